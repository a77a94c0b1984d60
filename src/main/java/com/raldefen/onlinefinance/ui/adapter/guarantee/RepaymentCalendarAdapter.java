/*
 * Draws day cells for the calendar library's CaledarAdapter callback. Each cell shows its day
 * number; isRepaymentDay turns the cell's year, month and day into a zero-padded key and looks for
 * a RepaymentDateBean starting with it, and that result drives the selected state and colour.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.RepaymentDateBean;

import java.util.List;
import java.util.Locale;

/**
 * The day cells of the repayment calendar: a day with a repayment (RepaymentDate yyyy-MM-dd) is
 * marked, days of other months are grey.
 */
public class RepaymentCalendarAdapter implements CaledarAdapter {

    private final Context context;
    private final List<RepaymentDateBean> dates;

    public RepaymentCalendarAdapter(Context context, List<RepaymentDateBean> dates) {
        this.context = context;
        this.dates = dates;
    }

    private boolean isRepaymentDay(CalendarBean bean) {
        if (dates == null) {
            return false;
        }
        // Locale.US keeps the digits ASCII to compare with the stored text; year 7, month 3, day 5
        // becomes "0007-03-05".
        String day = String.format(Locale.US, "%04d-%02d-%02d", bean.year, bean.month, bean.day);
        for (RepaymentDateBean date : dates) {
            // A prefix test, so a stored value with a time after the date still matches; the
            // linear scan stops at the first hit.
            if (date.RepaymentDate != null && date.RepaymentDate.startsWith(day)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText(String.valueOf(bean.day));
        boolean repayment = isRepaymentDay(bean);
        cell.setSelected(repayment);
        // Other-month grey takes precedence over the repayment colour, though such a cell can
        // still be selected.
        cell.setTextColor(bean.otherMonth ? Color.LTGRAY : repayment ? Color.parseColor("#F04F2E") : Color.parseColor("#333333"));
        return cell;
    }
}
