package com.raldefen.onlinefinance.new_im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the IM screens. Patterns are written as the callers write them (YYYY year, MM
 * month, DD day, hh hour, mm minute).
 */
public class TimeUtils {

    /**
     * Time of a list entry: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd" this year, else
     * "yyyy-MM-dd"; empty for no time.
     */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format("HH:mm", time);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return format("HH:mm", time);
            } else if (days == 1) {
                return "昨天 " + format("HH:mm", time);
            }
            return format("MM-dd", time);
        }
        return format("yyyy-MM-dd", time);
    }

    public static String formatTime(String pattern, long time) {
        return getTimeFormat(pattern, time);
    }

    public static String getTimeFormat(String pattern, long time) {
        return format(pattern.replace("YYYY", "yyyy").replace("DD", "dd").replace("hh", "HH"), time);
    }

    public static String formatTimeDetail(Long time) {
        return time == null ? "" : format("yyyy-MM-dd HH:mm", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
