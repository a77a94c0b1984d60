// Stand-in for the Sobot chat SDK's date helper (com.sobot.chat.utils.DateUtil), which no registry
// serves; the app borrows it to parse "yyyy-MM-dd" dates.
package com.sobot.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    public static final String DATE_FORMAT2 = "yyyy-MM-dd";

    /** The date in the given format as a Calendar; null when it does not parse. */
    public static Calendar stringToCalendar(String dateStr, String format) {
        if (dateStr == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(dateStr));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
