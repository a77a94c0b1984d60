/*
 * Stand-in for com.codbking.calendar.CalendarView (codbking): the 6 x 7 day grid of one month,
 * cells made by the CaledarAdapter; a tap on a cell calls OnItemClickListener.onItemClick(view,
 * position, day).
 */
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }

    private final List<CalendarBean> days = new ArrayList<>();
    private OnItemClickListener listener;

    public CalendarView(Context context, int year, int month) {
        super(context);
        setOrientation(VERTICAL);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        c.add(Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < 42; i++) {
            CalendarBean bean = new CalendarBean(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            bean.otherMonth = bean.month != month;
            days.add(bean);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    void setAdapter(CaledarAdapter adapter) {
        removeAllViews();
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                final int position = row * 7 + col;
                final CalendarBean bean = days.get(position);
                final View cell = adapter.getView(null, line, bean);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(cell, position, bean);
                        }
                    }
                });
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
