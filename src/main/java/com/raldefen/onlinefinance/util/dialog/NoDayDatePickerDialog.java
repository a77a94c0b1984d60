/*
 * A date picker dialog that lets the user choose only a year and a month. The day is always passed
 * as 3, and after the dialog is shown the day column is hidden by reading the picker's private
 * "mDaySpinner" field through reflection. The title is kept in step as "year/month" with a 1-based
 * month. On SDK levels above 10 the picker itself is bounded between 1900-01 and the current time.
 * On older levels onDateChanged snaps any selection outside that range back to the current month
 * or to January 1900.
 */
package com.raldefen.onlinefinance.util.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.util.DateUtil;

import java.lang.reflect.Field;
import java.util.Date;

public class NoDayDatePickerDialog extends DatePickerDialog {

    private Date now;//格式化后的设备的当前时间
    /**
     * Calendar year and 1-based month of the current time, filled in by init; onDateChanged reuses
     * them to rebuild the upper bound.
     */
    private int currentYear;
    private int currentMonth;

    public NoDayDatePickerDialog(Context context,
                                 OnDateSetListener callBack, int year, int monthOfYear) {
        // The day argument is 3 here, in the other constructor and in both clamps in
        // onDateChanged; the day column itself is hidden in show().
        super(context, callBack, year, monthOfYear,
                3);
        init(year, monthOfYear);
    }

    public NoDayDatePickerDialog(Context context, int theme,
                                 OnDateSetListener callBack, int year, int monthOfYear) {
        super(context, theme, callBack, year, monthOfYear,
                3);
        init(year, monthOfYear);
    }

    private void init(int year, int monthOfYear) {
        // monthOfYear is 0-based, so monthOfYear 11 is shown as month 12.
        setTitle(year + "/" + (monthOfYear+1));
        // setMaxDate and setMinDate on the DatePicker exist only from API 11, so older devices get
        // the range check in onDateChanged instead.
        if (Build.VERSION.SDK_INT > 10) {
            //设置不能选择大于今天的时间
            getDatePicker().setMaxDate(new Date().getTime());
            //设置不能小于1900年的时间
            getDatePicker().setMinDate(DateUtil.str2Date("1900-1", "yyyy-MM").getTime());
        }
        // Date.getYear counts years from 1900 and getMonth is 0-based, hence the +1900 and +1.
        Date date = new Date();
        currentYear = date.getYear()+1900;
        currentMonth = date.getMonth()+1;
        now = DateUtil.str2Date(currentYear+"-"+currentMonth, "yyyy-MM");
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        super.onDateChanged(view, year, monthOfYear, dayOfMonth);
        setTitle(year + "/" + (monthOfYear+1));
        // Only on old SDKs, where the picker has no min/max of its own.
        if (Build.VERSION.SDK_INT <= 10) {
            Date date = DateUtil.str2Date(year+"-"+(monthOfYear+1), "yyyy-MM");
            // A month after the current one is reset to the current month; currentMonth-1 turns
            // the stored 1-based month back into the 0-based value updateDate expects.
            if (date.getTime()>now.getTime()){
                updateDate(currentYear,currentMonth-1,3);
            }else if (date.getTime() < DateUtil.str2Date("1900-1", "yyyy-MM").getTime()){
                // A month before 1900-01 is reset to January 1900 (month 0).
                updateDate(1900,0,3);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Depth-first search of the shown window's decor view for the first DatePicker.
        DatePicker mDatePicker =findDatePicker((ViewGroup) this.getWindow().getDecorView());
        if (mDatePicker != null) {
            Class<? extends DatePicker> datePickerClassClass = mDatePicker.getClass();
            try {
                // getDeclaredField looks only at the runtime class itself, not its superclasses.
                // If the field is absent or is not a LinearLayout, the exception is caught and
                // printed, and the day column stays visible.
                Field field =datePickerClassClass.getDeclaredField("mDaySpinner");
                field.setAccessible(true);
                LinearLayout linearLayout=(LinearLayout) field.get(mDatePicker);
                linearLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks children in order and recurses into nested groups, returning the first DatePicker
     * found; returns null when group is null or none exists.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }
}
