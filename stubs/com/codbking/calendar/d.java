/*
 * Stand-in for the obfuscated day bean of com.codbking.calendar (CalendarView, codbking):
 * year, X = month (1-12), day.
 */
package com.codbking.calendar;

public class d {
    public int year;
    public int X;
    public int day;
    /** true for days of the previous/next month shown to fill the grid */
    public boolean otherMonth;

    public d(int year, int month, int day) {
        this.year = year;
        this.X = month;
        this.day = day;
    }
}
