/*
 * Static helpers that parse and format dates with SimpleDateFormat in the default locale and time
 * zone, and build relative labels for lists. Parsing is strict, and failures come back as null, 0
 * or an empty string instead of exceptions. parse first reads a long digit string as epoch
 * milliseconds, then tries each entry of PARSE_PATTERNS in order, and several formatting and
 * comparison methods build on it. A new formatter is created on every call.
 */
package com.raldefen.onlinefinance.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT2 = "yyyy-MM-dd";

    /**
     * Order matters: the first pattern that parses wins, and a parse may succeed on a leading
     * prefix, so longer forms are listed before their date-only prefixes.
     */
    private static final String[] PARSE_PATTERNS = {DATE_FORMAT, "yyyy-MM-dd HH:mm", DATE_FORMAT2,
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMdd"};

    /**
     * 毫秒时间按格式输出
     */
    public static String formatStr(long time, String pattern) {
        // Uses the default time zone, so the same long can print differently on devices in
        // different zones.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 日期字符串从一种格式转为另一种
     */
    public static String formatStr(String date, String fromPattern, String toPattern) {
        Date d = str2Date(date, fromPattern);
        // Unparsable input gives "" here, unlike formatStr(date, pattern), which returns the input
        // as it came.
        return d == null ? "" : date2Str(d, toPattern);
    }

    public static String getFormatDateStr(String date, String fromPattern, String toPattern) {
        return formatStr(date, fromPattern, toPattern);
    }

    /**
     * 日期字符串（或毫秒数字符串）按格式输出
     */
    public static String formatStr(String date, String pattern) {
        Date d = parse(date);
        // Unparsable text comes back unchanged and null becomes "". For example, "abc" stays
        // "abc", while yyyy-MM-dd HH:mm text with pattern yyyy-MM-dd keeps only the day part.
        return d == null ? (date == null ? "" : date) : date2Str(d, pattern);
    }

    /**
     * 日期字符串只取年月日
     */
    public static String formatStr(String date) {
        return formatStr(date, DATE_FORMAT2);
    }

    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Ten or more digits are read as epoch milliseconds, so an eight-digit yyyyMMdd string
        // still reaches the patterns.
        if (date.matches("^\\d{10,}$")) {
            return new Date(Long.parseLong(date));
        }
        for (String p : PARSE_PATTERNS) {
            Date d = str2Date(date, p);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    public static String date2Str(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A null pattern falls back to DATE_FORMAT.
        return new SimpleDateFormat(pattern == null ? DATE_FORMAT : pattern, Locale.getDefault()).format(date);
    }

    public static Date str2Date(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            sdf.setLenient(false);
            return sdf.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar stringToCalendar(String date, String pattern) {
        Date d = str2Date(date, pattern);
        if (d == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar;
    }

    public static String formtYMD(Date date) {
        return date2Str(date, DATE_FORMAT2);
    }

    public static String getCurDataStr(String pattern) {
        return date2Str(new Date(), pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒
     */
    public static long getStringToDateLong(String date) {
        Date d = str2Date(date, DATE_FORMAT);
        // 0 stands for unparsable input, so callers cannot tell it apart from the epoch itself.
        return d == null ? 0 : d.getTime();
    }

    /**
     * "yyyy-MM-dd" 转毫秒
     */
    public static long getCurStringToDateLong(String date) {
        Date d = str2Date(date, DATE_FORMAT2);
        return d == null ? 0 : d.getTime();
    }

    /**
     * start不晚于end（同为yyyy-MM-dd）
     */
    public static boolean isDateCompare(String start, String end) {
        Date s = parse(start);
        Date e = parse(end);
        // Equal dates count as in order, and either side failing to parse gives false. Any format
        // parse accepts works, not only yyyy-MM-dd.
        return s != null && e != null && !s.after(e);
    }

    /**
     * 补零成两位
     */
    public static String getDoubleNumberString(int number) {
        // For example, 7 gives "07" and 12 stays "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public static String getDoubleNumberString(String number) {
        try {
            return getDoubleNumberString(Integer.parseInt(number.trim()));
        } catch (Exception e) {
            // Non-numeric or null input comes back as it was.
            return number;
        }
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time so only year and month decide the result. month is
        // 1-based here and converted to Calendar's 0-based MONTH, e.g. month 2 of a leap year
        // gives 29.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameYear(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    public static boolean isSameMonth(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);
        // The year is checked too, because equal month numbers in different years are not the same
        // month.
        return isSameYear(d1, d2) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    public static boolean isToday(Date date) {
        // Compares the yyyy-MM-dd text of both dates, so the device's default time zone decides
        // the day boundary.
        return date != null && formtYMD(date).equals(formtYMD(new Date()));
    }

    /**
     * 会话列表时间：今天显示时分，今年显示月日，更早显示年月日
     */
    public static String formatTime2(long time) {
        // Zero or negative times give an empty string.
        if (time <= 0) {
            return "";
        }
        Date date = new Date(time);
        if (isToday(date)) {
            return date2Str(date, "HH:mm");
        }
        if (isSameYear(date, new Date())) {
            return date2Str(date, "MM-dd");
        }
        return date2Str(date, DATE_FORMAT2);
    }

    /**
     * 几号
     */
    public static String getDay(long time) {
        return formatStr(time, "d");
    }

    /**
     * 今天/昨天/月日
     */
    public static String getDayString(long time) {
        Date date = new Date(time);
        if (isToday(date)) {
            return "今天";
        }
        // A time counts as yesterday when adding exactly 24 hours lands on today's date.
        if (isToday(new Date(time + 24L * 60 * 60 * 1000))) {
            return "昨天";
        }
        return date2Str(date, "MM-dd");
    }

    /**
     * 刚刚、x分钟前、x小时前、x天前，更早显示日期
     */
    public static String getStandardDate(long time) {
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        // Integer division truncates, e.g. a 90-minute diff shows 1小时前. A future time gives a
        // negative diff and so also shows 刚刚, and from 30 days on the plain date is shown.
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return date2Str(new Date(time), DATE_FORMAT2);
    }
}
