package com.brirador.wygljava.agent.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates: the server sends and takes "/Date(milliseconds+0800)/"; screens show yyyy-MM-dd forms.
 */
public class DataUtils {

    public static final String FORMAT_SHORT = "yyyy-MM-dd";
    public static final String FORMAT_NORMAL = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";

    private static final Pattern SERVER_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", FORMAT_LONG,
            FORMAT_NORMAL, FORMAT_SHORT, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMdd"};

    /**
     * Reads a server date ("/Date(ms+0800)/"), milliseconds as text (as the screens hand on a
     * clock's time) or a date in one of the usual text forms; null when the text is none of them.
     */
    public static Date getDate(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Matcher m = SERVER_DATE.matcher(str);
        if (m.find()) {
            return new Date(Long.parseLong(m.group(1)));
        }
        if (str.matches("-?\\d{10,}")) {
            return new Date(Long.parseLong(str));
        }
        for (String p : PATTERNS) {
            Date d = getDate(str, p);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    public static Date getDate(String str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            sdf.setLenient(false);
            return sdf.parse(str);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    public static String getDateStrFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * A date text in one format (or the server form) written in another; "" when it can't be
     * read.
     */
    public static String getDateStrFormat(String str, String fromFormat, String toFormat) {
        Date date = getDate(str, fromFormat);
        return getDateStrFormat(date == null ? getDate(str) : date, toFormat);
    }

    /** A date text (server or plain form) shown in the given format; "" when it can't be read. */
    public static String getDateTimeFormatCustom(String str, String format) {
        return getDateStrFormat(getDate(str), format);
    }

    public static String getDateTimeFormatShort(String str) {
        return getDateTimeFormatCustom(str, FORMAT_SHORT);
    }

    public static String getDateTimeFormatNormal(String str) {
        return getDateTimeFormatCustom(str, FORMAT_NORMAL);
    }

    public static String getDateTimeFormatLong(String str) {
        return getDateTimeFormatCustom(str, FORMAT_LONG);
    }

    public static String getDateNormalFormat(String str) {
        return getDateTimeFormatCustom(str, "yyyy/MM/dd");
    }

    public static String getDateNormalFormatShort(String str) {
        return getDateTimeFormatShort(str);
    }

    public static String getNowToFormatShort() {
        return getDateStrFormat(new Date(), FORMAT_SHORT);
    }

    public static String getNowToFormatNormal() {
        return getDateStrFormat(new Date(), FORMAT_NORMAL);
    }

    public static String getNowToFormatLong() {
        return getDateStrFormat(new Date(), FORMAT_LONG);
    }

    public static String getNowToFormatSlash() {
        return getDateStrFormat(new Date(), "yyyy/MM/dd");
    }

    public static String getNowToFormatChargeV8() {
        return getDateStrFormat(new Date(), "yyyyMMddHHmmss");
    }

    /** Now in the server form. */
    public static String getNowToFormatMilliseconds() {
        return getFormatTimestamp(System.currentTimeMillis());
    }

    public static String getFormatTimestamp(long time) {
        return "/Date(" + time + "+0800)/";
    }

    /** A date in the server form. */
    public static String getDateTimeStr(Date date) {
        return date == null ? "" : getFormatTimestamp(date.getTime());
    }

    public static String getDateTimeStr(String str) {
        return getDateTimeStr(getDate(str));
    }

    /** A server-form date as yyyy-MM-dd HH:mm:ss. */
    public static String getDateTimeStr2(String str) {
        return getDateTimeFormatLong(str);
    }

    public static Date getDateAfter(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static boolean isSameDate(Date a, Date b) {
        return getDateStrFormat(a, FORMAT_SHORT).equals(getDateStrFormat(b, FORMAT_SHORT));
    }

    /** The day of the week as the character after 星期. */
    public static String getWeekDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return "日一二三四五六".substring(cal.get(Calendar.DAY_OF_WEEK) - 1, cal.get(Calendar.DAY_OF_WEEK));
    }

    /** The time between two date texts as 天/小时/分钟. */
    public static String getTimeDifference(String start, String end) {
        Date s = getDate(start);
        Date e = getDate(end);
        if (s == null || e == null) {
            return "";
        }
        long minutes = Math.abs(e.getTime() - s.getTime()) / 60000;
        StringBuilder sb = new StringBuilder();
        if (minutes >= 1440) {
            sb.append(minutes / 1440).append("天");
        }
        if (minutes % 1440 >= 60) {
            sb.append(minutes % 1440 / 60).append("小时");
        }
        sb.append(minutes % 60).append("分钟");
        return sb.toString();
    }

    /**
     * The minutes between a work time and a check time (HH:mm): by how much the check was late
     * (late) or early; with showHour, over an hour shows as 小时 and 分钟.
     */
    public static String getTimeDiff(String workTime, String checkTime, boolean late, boolean showHour) {
        Date w = getDate(workTime, "HH:mm");
        Date c = getDate(checkTime, "HH:mm");
        if (w == null || c == null) {
            return "";
        }
        long minutes = (late ? c.getTime() - w.getTime() : w.getTime() - c.getTime()) / 60000;
        if (showHour && minutes >= 60) {
            return minutes / 60 + "小时" + minutes % 60 + "分钟";
        }
        return minutes + "分钟";
    }

    /** A date text in a compact series form (yyyy.MM.dd). */
    public static String getSeriesFormatDate(String str) {
        return getDateTimeFormatCustom(str, "yyyy.MM.dd");
    }
}
