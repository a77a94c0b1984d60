/*
 * Stand-in for com.codbking.calendar.CalendarUtil, the calendar's date helper: getYMD(Date) =
 * {year, month, day}.
 */
package com.codbking.calendar;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    public static int[] getYMD(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }
}
