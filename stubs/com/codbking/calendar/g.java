/*
 * Stand-in for the obfuscated date helper of com.codbking.calendar: a(Date) = {year, month, day}.
 */
package com.codbking.calendar;

import java.util.Calendar;
import java.util.Date;

public class g {

    public static int[] a(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }
}
