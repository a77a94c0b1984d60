/*
 * Stand-in for com.codbking.calendar.CalendarBean (CalendarView, codbking), the day bean:
 * year, month (1-12), day.
 */
package com.codbking.calendar;

public class CalendarBean {
    public int year;
    public int month;
    public int day;
    /** true for days of the previous/next month shown to fill the grid */
    public boolean otherMonth;

    public CalendarBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
