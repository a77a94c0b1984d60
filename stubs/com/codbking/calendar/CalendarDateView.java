/*
 * Stand-in for com.codbking.calendar.CalendarDateView (codbking): a pager of months, starting at
 * the current month; each page is a CalendarView filled by the adapter, and day taps go to the
 * listener set with setOnItemClickListener.
 */
package com.codbking.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

public class CalendarDateView extends ViewPager {
    private static final int MONTHS = 1200;
    private static final int START = MONTHS / 2;
    private CaledarAdapter adapter;
    private CalendarView.OnItemClickListener listener;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CaledarAdapter calendarAdapter) {
        this.adapter = calendarAdapter;
        final Calendar now = Calendar.getInstance();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MONTHS;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Calendar c = (Calendar) now.clone();
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, position - START);
                CalendarView view = new CalendarView(getContext(), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
                view.setAdapter(adapter);
                view.setOnItemClickListener(new CalendarView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos, CalendarBean bean) {
                        if (listener != null) {
                            listener.onItemClick(v, pos, bean);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(START, false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
