/*
 * Wraps the platform DatePickerDialog around a stored year, month and day, which showPicker uses
 * as the picker's starting date. A confirmed pick overwrites those fields before it is passed on
 * to the optional listener, so the next showPicker on the same instance opens at the last chosen
 * date. Month is zero-based as in DatePicker, so March is 2.
 */
package com.raldefen.onlinefinance.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 日期选择（月份从0开始，与DatePicker一致）
 */
public class DateSelectDialog {
    private final Activity activity;
    private final DateSetListener listener;
    private int year;
    private int month;
    private int day;

    public interface DateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public DateSelectDialog(Activity activity, DateSetListener listener, int year, int month, int day) {
        this.activity = activity;
        this.listener = listener;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void showPicker() {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                year = y;
                month = m;
                day = d;
                if (listener != null) {
                    listener.onDateSet(view, y, m, d);
                }
            }
        }, year, month, day).show();
    }
}
