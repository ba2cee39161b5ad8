package com.brideria.common.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Log of the H5 bridge: each line goes to logcat under its module tag and into the log of the
 * page that initLog started; submitLog writes that log to the app's files (gaia_log.txt) and
 * starts it anew.
 */
public class LogUtil {
    public static final String TAG_MODULE_COMMON = "GAIA_COMMON";
    public static final String TAG_MODULE_ERROR = "GAIA_ERROR";
    public static final String TAG_MODULE_WEB = "GAIA_WEB";
    public static final String TAG_MODULE_BEACON = "GAIA_BEACON";
    public static final String TAG_MODULE_GPS = "GAIA_GPS";
    public static final String TAG_MODULE_WIFI = "GAIA_WIFI";

    private static final StringBuilder sLog = new StringBuilder();

    public static synchronized void initLog(String url) {
        sLog.setLength(0);
        sLog.append("page ").append(url).append('\n');
    }

    public static synchronized void Log(String tag, String message) {
        Log.d(tag, message);
        sLog.append(tag).append(' ').append(message).append('\n');
    }

    public static void L(Context context, String message, String tag) {
        Log(tag, message);
    }

    public static synchronized void submitLog(Context context) {
        File file = new File(context.getFilesDir(), "gaia_log.txt");
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(sLog.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG_MODULE_ERROR, "submitLog " + e.getMessage());
        }
        sLog.setLength(0);
    }
}
