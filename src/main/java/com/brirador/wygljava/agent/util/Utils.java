/*
 * Static helpers shared across the app: string settings in one private preferences file, device
 * and Wi-Fi facts from Android services, display measures, reflection that turns an entity's
 * public fields into ContentValues for a local table, GBK byte widths for printer layout,
 * BigDecimal-based arithmetic and rounding of doubles, and plain file reads and writes. Only
 * isFastDoubleClick keeps state between calls, in two static fields. getFixedString builds on
 * getBytesLength, and WoyouBytesUtils also delegates to getBytesLength.
 */
package com.brirador.wygljava.agent.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;

import com.brirador.wygljava.agent.annotation.NoSqlField;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Random;
import java.util.UUID;

/**
 * General helpers: stored settings, device facts, numbers, text, files.
 */
public class Utils {

    /**
     * The preferences file behind getData and setData; both open it in MODE_PRIVATE.
     */
    private static final String DATA_FILE = "data";
    /**
     * The last click that isFastDoubleClick saw; all controls share it, so a click on another
     * control starts a new comparison.
     */
    private static int lastClickId;
    private static long lastClickTime;

    /** A stored setting; "" when it was never set. */
    public static String getData(Context context, String key) {
        return context.getSharedPreferences(DATA_FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setData(Context context, String key, String value) {
        // commit() writes to disk before it returns, on the calling thread.
        context.getSharedPreferences(DATA_FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The drawable of that name, or 0. */
    public static int getResIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package can't be found, the result is an empty string.
            return "";
        }
    }

    /** Compares dot-separated version names part by part, as numbers where both parts are numbers. */
    public static int compareVersionName(String a, String b) {
        // split takes a regular expression, so the dot must be escaped.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A missing part counts as "0", so "1.2" and "1.2.0" compare as equal.
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // Numeric parts compare as numbers, so "1.10" is newer than "1.9". If either part
                // isn't a number, for example "2a" against "10", they compare as strings and "10"
                // sorts first. Only the sign of the result matters.
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public static boolean checkPackage(Context context, String packageName) {
        try {
            // The lookup throws NameNotFoundException when the package isn't installed, and that
            // case returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The device's id, the same for each call on one device. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID is returned as "".
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public static String getDeviceIMEI(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getMacAddress(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String getConnectWifiMac(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static String getConnectWifiSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        // getSSID can return the name wrapped in double quotes; the quotes are removed here.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    private static WifiInfo getWifiInfo(Context context) {
        // The Wi-Fi service comes from the application context, which outlives any single screen.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static int[] getDisplayWidthAndHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The system dimension is looked up by name; if the platform doesn't define it, the result
        // is 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // The system flag is read by name; if it isn't defined, the result is false.
        return id > 0 && res.getBoolean(id);
    }

    /** The view's measured width and height. */
    public static int[] getMeasureWH(View view) {
        // An UNSPECIFIED spec of size 0 lets the view take the size its content wants, with no
        // limit from a parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static Drawable tintDrawable(Context context, int drawableId, String color) {
        // mutate() keeps the tint from changing other users of the same drawable. Color.parseColor
        // throws on a malformed colour string.
        Drawable drawable = DrawableCompat.wrap(context.getResources().getDrawable(drawableId).mutate());
        DrawableCompat.setTint(drawable, Color.parseColor(color));
        return drawable;
    }

    /** A second click on the same control within half a second. */
    public static boolean isFastDoubleClick(int id) {
        long now = System.currentTimeMillis();
        // For example, the same id 300 ms later gives true, and a different id gives false however
        // soon it comes.
        boolean fast = id == lastClickId && now - lastClickTime < 500;
        // The last click is recorded on every call, even a fast one, so a run of clicks less than
        // 500 ms apart keeps returning true.
        lastClickId = id;
        lastClickTime = now;
        return fast;
    }

    /** The public fields of an entity as the column values of its row (@NoSqlField left out). */
    public static ContentValues Reflect(Object entity) {
        ContentValues cv = new ContentValues();
        // getFields returns public fields only, inherited ones included.
        for (Field f : entity.getClass().getFields()) {
            // Static fields and fields marked @NoSqlField are not columns.
            if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(NoSqlField.class)) {
                continue;
            }
            try {
                Object v = f.get(entity);
                if (v == null) {
                    // Null values are left out of the row instead of being stored as null.
                    continue;
                }
                if (v instanceof Integer) {
                    cv.put(f.getName(), (Integer) v);
                } else if (v instanceof Long) {
                    cv.put(f.getName(), (Long) v);
                } else if (v instanceof Short) {
                    cv.put(f.getName(), (Short) v);
                } else if (v instanceof Double) {
                    cv.put(f.getName(), (Double) v);
                } else if (v instanceof Float) {
                    cv.put(f.getName(), (Float) v);
                } else if (v instanceof Boolean) {
                    // Booleans are stored as 1 or 0. Values of any type not listed here, such as
                    // BigDecimal, are dropped.
                    cv.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof String) {
                    cv.put(f.getName(), (String) v);
                }
            } catch (IllegalAccessException e) {
                // public fields only
            }
        }
        return cv;
    }

    /** The key's occurrences in the text shown in the colour. */
    public static SpannableString highLightKeyText(int color, String text, String key) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        // Null text gives an empty result. An empty key returns early, because indexOf("") would
        // match at the same index forever.
        if (text == null || TextUtils.isEmpty(key)) {
            return s;
        }
        // Each search resumes after the previous match, so matches never overlap: "aa" in "aaa"
        // marks only the first two characters.
        for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
            s.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** The width of the text in GBK bytes (a Chinese character counts two), as a printer lays it. */
    public static int getBytesLength(String text) {
        // GBK encodes ASCII in one byte and Chinese characters in two, so "A中" measures 3.
        return text == null ? 0 : text.getBytes(Charset.forName("GBK")).length;
    }

    /** The text cut to at most that many GBK bytes. */
    public static String getFixedString(String text, int bytes) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            // The kept prefix plus the next character is measured each time. A character that
            // would go past the limit ends the text: "中文A" cut to 3 bytes gives "中".
            if (getBytesLength(sb.toString() + ch) > bytes) {
                break;
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    public static boolean hasChineseChar(String text) {
        // The range U+4E00 to U+9FA5 covers the common CJK ideographs. matches() must match the
        // whole text, hence .* on both sides.
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    public static boolean isMobilePhone(String phone) {
        // Eleven digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** Half-width characters to full-width ones. */
    public static String ToSBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                // A space becomes the ideographic space U+3000.
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                // Printable ASCII from 33 to 126 moves by 65248 into the full-width forms: 'A'
                // (65) becomes U+FF21.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    public static double doubleAdd(double a, double b) {
        // Going through Double.toString keeps the short decimal form, so 0.1 + 0.2 gives 0.3, not
        // 0.30000000000000004.
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double doubleSub(double a, double b) {
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /** The number rounded half up to that many decimals, as text with exactly those decimals. */
    public static String getRound(double value, int scale) {
        // For example, 2.345 at scale 2 gives "2.35" and 1.5 gives "1.50". toPlainString avoids
        // exponent notation.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static double getRoundDown(double value, int scale) {
        // ROUND_DOWN cuts toward zero, so -1.239 at scale 2 gives -1.23.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** Six random digits. */
    public static String getUUIDNumber() {
        // Zero-padded to six digits, so 42 becomes "000042". Values range from 0 to 999999 and may
        // repeat.
        return String.format("%06d", new Random().nextInt(1000000));
    }

    public static void deleteFile(File file) {
        // A directory's children are deleted first, because File.delete removes only an empty
        // directory. The results of delete are not checked.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    public static String readFileSdcardFile(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            // The buffer is sized by available() and filled by a single read.
            byte[] buf = new byte[in.available()];
            int n = in.read(buf);
            // Math.max stops an end-of-stream result of -1 from becoming a negative length. Any
            // exception, including a missing file, gives "".
            return new String(buf, 0, Math.max(n, 0), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void writeFileSdcardFile(String path, String text) {
        File file = new File(path);
        // Missing parent folders are created before the file is opened.
        file.getParentFile().mkdirs();
        // FileOutputStream replaces any existing content of the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            // A failure is only printed; the caller gets no sign of it.
            e.printStackTrace();
        }
    }
}
