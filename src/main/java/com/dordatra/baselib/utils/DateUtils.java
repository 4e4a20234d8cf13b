package com.dordatra.baselib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <b>描述:</b>日期格式化与友好时间显示
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A new SimpleDateFormat per call, because the class is not thread-safe and these helpers are
     * static.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Unparsable or null input gives null instead of an exception; callers check for null.
     */
    private static Date parse(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * 毫秒转为 yyyy-MM-dd
     */
    public static String getChangeTime(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * yyyy-MM-dd 转为日期
     */
    public static Date toDate2(String time) {
        return parse("yyyy-MM-dd", time);
    }

    /**
     * Tries the full date-time first, then the date alone; -1 means neither pattern matched.
     */
    private static long toMillis(String time) {
        Date date = parse("yyyy-MM-dd HH:mm:ss", time);
        if (date == null) {
            date = parse("yyyy-MM-dd", time);
        }
        return date == null ? -1 : date.getTime();
    }

    /**
     * 刚刚、N分钟前、今天显示时分、昨天、今年显示月日、往年显示年月日
     */
    public static String friendlyTime3(long millis) {
        long now = System.currentTimeMillis();
        // A time in the future gives a negative diff and so shows 刚刚.
        long diff = now - millis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division rounds down: 119 seconds ago gives 1分钟前.
            return diff / MINUTE + "分钟前";
        }
        // today becomes local midnight; times from then on show only HH:mm, and the 24 hours
        // before it count as yesterday.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (millis >= today.getTimeInMillis()) {
            return format("HH:mm", millis);
        }
        if (millis >= today.getTimeInMillis() - DAY) {
            return "昨天 " + format("HH:mm", millis);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format("MM-dd", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    public static String friendlyTime3(String time) {
        long millis = toMillis(time);
        // Unparsable input is shown as given; null becomes an empty string.
        return millis < 0 ? (time == null ? "" : time) : friendlyTime3(millis);
    }

    /**
     * 刚刚、N分钟前、N小时前、N天前，超过30天显示年月日
     */
    public static String friendlyTime(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        // Whole days only: 47 hours ago gives 1天前, and 30 days or more falls through to the full
        // date.
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format("yyyy-MM-dd", millis);
    }
}
