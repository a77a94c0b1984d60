/*
 * Stand-in for com.codbking.calendar.CalendarBean (CalendarView, codbking), the day bean:
 * year, X = month (1-12), day.
 */
package com.codbking.calendar;

public class CalendarBean {
    public int year;
    public int X;
    public int day;
    /** true for days of the previous/next month shown to fill the grid */
    public boolean otherMonth;

    public CalendarBean(int year, int month, int day) {
        this.year = year;
        this.X = month;
        this.day = day;
    }
}
