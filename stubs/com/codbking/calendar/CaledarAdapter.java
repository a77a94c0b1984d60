/*
 * Stand-in for com.codbking.calendar.CaledarAdapter (CalendarView, codbking): builds the view of
 * one day cell. The app's RepaymentCalendarAdapter implements it.
 */
package com.codbking.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface CaledarAdapter {
    View getView(View convertView, ViewGroup parentView, CalendarBean bean);
}
