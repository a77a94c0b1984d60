/*
 * Lets the user pick a year and month on two wheels, then returns either the first day of that
 * month in milliseconds or an "all" choice through DateSelectListener. The constructor builds the
 * years from 2014 through the current year and a full 1–12 month list. onCreate sets up the window
 * and buttons, derives the starting year and month from the given time, and loads the wheels. The
 * month wheel is rebuilt whenever the year changes, so months later than now cannot be picked in
 * the current year. selectedYear and selectedMonth are written by the wheel listeners and read on
 * confirm.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.view.dateWheelPicker.DateWheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * selectedMonth is 1-based (1–12), unlike Calendar's 0-based months.
     */
    private int selectedYear, selectedMonth;

    private Context mContext;

    /**
     * The initial time in epoch milliseconds; only its year and month are used.
     */
    private long mTime;

    private boolean showAll;

    private DateSelectListener listener;

    private DateWheelPicker yearPicker, monthPicker;

    private List<Integer> years, months;

    public DatePickerDialog(Context context, long time, boolean showAll, DateSelectListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.mTime = time;
        this.showAll = showAll;
        this.years = buildYears();
        this.months = buildMonths();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置显示位置
        params.gravity = Gravity.BOTTOM;

        // 设置背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        setContentView(R.layout.dialog_bill_date);
        initView();
        // initSelectedDate must run before initData, which needs selectedYear to build the month
        // list and to position both wheels.
        initSelectedDate();
        initData();
    }

    public void initView() {
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView all = (TextView) findViewById(R.id.tv_all);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        yearPicker = (DateWheelPicker) findViewById(R.id.wv_year);
        monthPicker = (DateWheelPicker) findViewById(R.id.wv_month);
        if (showAll) {
            all.setVisibility(View.VISIBLE);
        } else {
            all.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(this);
        all.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    private void initData() {
        yearPicker.setData(years);
        yearPicker.setOnItemSelectedListener(yearListener);

        monthPicker.setData(buildMonthsForYear(selectedYear));
        monthPicker.setOnItemSelectedListener(monthListener);

        // Positions are applied in a Runnable posted 10 ms later, after onCreate has returned. If
        // the initial year or month is missing from the lists, for example a time before 2014, the
        // index is -1 and position 0 is used instead.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int yearIndex = years.indexOf(selectedYear);
                // This looks up the full 1–12 list, but the wheel holds 1..maxMonth in the same
                // order, so the indexes match: month 5 is index 4 in both.
                int monthIndex = months.indexOf(selectedMonth);
                yearPicker.setSelectedItemPosition(yearIndex >= 0 ? yearIndex : 0);
                monthPicker.setSelectedItemPosition(monthIndex >= 0 ? monthIndex : 0);
            }
        }, 10);
    }

    private DateWheelPicker.OnItemSelectListener yearListener = new DateWheelPicker.OnItemSelectListener() {
        @Override
        public void onItemSelected(DateWheelPicker picker, Object data, int position) {
            selectedYear = years.get(position);
            // Picking the current year shortens the wheel to the months up to now; any other year
            // gets all twelve.
            monthPicker.setData(buildMonthsForYear(selectedYear));
        }
    };

    private DateWheelPicker.OnItemSelectListener monthListener = new DateWheelPicker.OnItemSelectListener() {
        @Override
        public void onItemSelected(DateWheelPicker picker, Object data, int position) {
            // A position maps directly to a month because both lists start at 1 and step by 1, so
            // position 0 is month 1.
            selectedMonth = months.get(position);
        }
    };

    private void initSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(mTime));
        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added and March is stored as 3.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = getScreenWidth(mContext);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                onConfirmClicked();
                break;

            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_all:
                onAllClicked();
                break;
        }
    }

    private void onAllClicked() {
        dismiss();
        listener.onAllSelected();
    }

    private void onConfirmClicked() {
        dismiss();
        Calendar calendar = Calendar.getInstance();
        // The month goes back to 0-based and the day is pinned to 1. The time of day stays as read
        // by getInstance, in the default time zone, so selectedMonth 3 gives the first of March at
        // the current clock time.
        calendar.set(selectedYear, selectedMonth - 1, 1);
        long time = calendar.getTimeInMillis();
        listener.onDateSelected(time);
    }

    private List<Integer> buildYears() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int currentYear = calendar.get(Calendar.YEAR);
        // The wheel's first year is fixed; the list gains one entry each calendar year, so five
        // years past the start it holds six years.
        int startYear = 2014;

        List<Integer> years = new ArrayList<>();
        for (int i = startYear; i <= currentYear; i++) {
            years.add(i);
        }
        return years;
    }

    private List<Integer> buildMonths() {
        List<Integer> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        return months;
    }

    private List<Integer> buildMonthsForYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;

        // For the current year the list stops at the present month: if now is month 7 the list is
        // 1–7. Other years get 1–12.
        int maxMonth = nowYear == year ? nowMonth : 12;
        List<Integer> months = new ArrayList<>();
        for (int i = 1; i <= maxMonth; i++) {
            months.add(i);
        }

        return months;
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public interface DateSelectListener {

        public void onDateSelected(long time);

        public void onAllSelected();
    }
}
