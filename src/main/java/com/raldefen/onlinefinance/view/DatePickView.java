/*
 * Displays one month as a Sunday-first grid of day cells, each marked with a status dot supplied
 * by DayStatusListener and optionally checked. setYearMonth rebuilds the shared days list with one
 * DayItem per cell, day 0 for cells outside the month, and DayAdapter renders that list. Cell
 * clicks go through selectDay, which keeps one day checked, toggles the total panel and reports
 * the choice to the listener. The calendar and listener are set only by the three-argument
 * constructor, and setYearMonth and getView dereference them, so both rely on that constructor
 * having been used.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.backmonenplan.DayInvestInfo;
import com.raldefen.onlinefinance.im.ui.view.GroupDataGridview;
import com.raldefen.onlinefinance.ui.dialog.CommonDialogs;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期显示
 */
public class DatePickView extends LinearLayout implements View.OnClickListener{
    private GroupDataGridview gridView;
    private DayAdapter adapter;
    private View totalLayout;
    private TextView willReceiveView,receivedView,totalCountView;

    /**
     * Used only to turn year and month into a date whose week count sizes the grid.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Reference date; the cell matching its year, month and day shows a today marker instead of
     * its number.
     */
    private Calendar calendar;
    /**
     * weekCount is the number of grid rows and stays 0 until setYearMonth runs, so the adapter
     * shows no cells before then.
     */
    private int month, year, weekCount;//当前月份
    private List<DayItem> days;
    private DayStatusListener listener;

    public DatePickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DatePickView(Context context, Calendar calendar, DayStatusListener listener) {
        this(context, null, 0);
        this.calendar = calendar;
        this.listener = listener;
    }

    public DatePickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        View view = inflate(getContext(), R.layout.date_pick_view, this);
        gridView = (GroupDataGridview) view.findViewById(R.id.gridView);
        adapter = new DayAdapter();
        gridView.setAdapter(adapter);

        totalLayout = view.findViewById(R.id.layTotal);
        willReceiveView = (TextView) view.findViewById(R.id.tvWill);
        receivedView = (TextView) view.findViewById(R.id.tvOver);
        totalCountView = (TextView) view.findViewById(R.id.tvTotalCount);
        days = new ArrayList<>();
    }

    /**
     * Clicking the panel shows the back-money tips dialog; a null investInfo changes only
     * visibility and keeps the earlier texts.
     */
    public void setTotalInfo(boolean isVisibility, DayInvestInfo investInfo){
        totalLayout.setVisibility(isVisibility?VISIBLE:GONE);
        totalLayout.setOnClickListener(this);
        if (investInfo != null){
            willReceiveView.setText("待收" + FormatUtil.formatNumSplit2(investInfo.unreceivedAmount)+"元");
            receivedView.setText("已收" + FormatUtil.formatNumSplit2(investInfo.receivedAmount)+"元");
            totalCountView.setText("共"+investInfo.num+"笔");
        }
    }

    public GroupDataGridview getGridView() {
        return gridView;
    }

    public void setYearMonth(int year, int month, int defaultDay) {
        this.year = year;
        this.month = month;
        days.clear();
        Calendar now = Calendar.getInstance();
        try {
            // Month 3, for example, gives "<year>-3", which the yyyy-MM pattern still parses; if
            // parsing fails, now keeps the current time and the row count comes from the current
            // month.
            now.setTime(monthFormat.parse(year + "-" + month));
        } catch (ParseException e) {

        }
        now.setFirstDayOfWeek(Calendar.SUNDAY);
        // With Sunday as first day this is the number of rows the month spans, and the grid holds
        // seven cells per row.
        int actualMaximum = now.getActualMaximum(Calendar.WEEK_OF_MONTH);
        this.weekCount = actualMaximum;
        for (int i = 0; i < actualMaximum * 7; i++) {
            Calendar c = Calendar.getInstance();
            // clear drops the current time fields so only year, month, week and weekday decide the
            // date.
            c.clear();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month - 1);
            c.setFirstDayOfWeek(Calendar.SUNDAY);
            // Row i/7+1 and weekday (i+1)%7, so cell 0 asks for the Sunday of week 1, which may
            // fall in the previous month; hence the year and month check below.
            c.set(Calendar.WEEK_OF_MONTH, i / 7 + 1);
            c.set(Calendar.DAY_OF_WEEK, (i + 1) % 7);
            DayItem item = new DayItem();
            //判断此日期是否属于当前月份
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) {
                item.day = c.get(Calendar.DAY_OF_MONTH);
                // Status is asked from the listener for real days only; getView draws 1 and 2 as
                // dots.
                item.status = listener.getDayStatus(year, month, item.day);

                // At most one cell can match defaultDay, so a day outside the month leaves nothing
                // checked.
                if (item.day == defaultDay){
                    item.isCheck = true;
                }
            } else {
                // Cells from adjacent months keep day 0, which getView renders blank and disabled
                // and selectDay ignores.
                item.day = 0;
            }
            days.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    public int getWeeks(){
        return weekCount;
    }


    public int getCheckedDayOnLines(){
        // Returns the row of the first checked cell, or 0 when none is checked; a check at index
        // 17 gives row 2.
        int line = 0;
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).isCheck){
                line = i/7;
                break;
            }
        }
        return line;
    }

    public List<DayItem> getCheckedLineDatas(){
        int startLine = getCheckedDayOnLines()*7;
        // The result is a subList view backed by days, not a separate list.
        return days.subList(startLine, startLine+7);
    }

    class DayAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // Equals days.size() once setYearMonth has run.
            return weekCount * 7;
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new view is inflated for every position; the recycled view passed in is not
            // reused.
            view = LayoutInflater.from(getContext()).inflate(R.layout.date_pick_view_item, null);
            TextView monthView = (TextView) view.findViewById(R.id.tvMonth);
            ImageView imgStatus = (ImageView) view.findViewById(R.id.imgStatus);
            DayItem dayItem = days.get(position);
            view.setTag(dayItem);
            view.setOnClickListener(this);
            monthView.setBackgroundResource(R.color.white);
            imgStatus.setImageDrawable(null);

            if (dayItem != null && dayItem.day > 0) {
                monthView.setText(String.valueOf(dayItem.day));
                // Compares against the injected calendar, so the today marker appears only when
                // the displayed year and month match it.
                if (calendar.get(Calendar.YEAR) == year
                        && calendar.get(Calendar.MONTH) + 1 == month
                        && calendar.get(Calendar.DAY_OF_MONTH) == dayItem.day) {
                    monthView.setText("今");
                }
                view.setEnabled(true);
                //显示状态
                if (dayItem.status == 2){
                    imgStatus.setImageResource(R.drawable.bg_circle_black_gray);
                }else if (dayItem.status == 1){
                    imgStatus.setImageResource(R.drawable.bg_circle_yellow);
                }
                //选中
                if (dayItem.isCheck){
                    monthView.setTextColor(getContext().getResources().getColor(R.color.white));
                    monthView.setBackgroundResource(R.drawable.icon_blue_corner_bg);
                }else{
                    monthView.setTextColor(getContext().getResources().getColor(R.color.color_5D5D5D));
                    monthView.setBackgroundResource(R.color.white);
                }
            } else {
                monthView.setText("");
                view.setEnabled(false);
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            // The tag set in getView links the clicked cell to its DayItem.
            DayItem item = (DayItem) v.getTag();
            selectDay(item);
        }
    }

    @Override
    public void onClick(View view) {
        CommonDialogs.showBackMoneyTips(getContext());
    }

    /**
     * 选中某天
     */
    public void selectDay(DayItem day){
        if (day != null && day.day > 0) {
            // Clicking the already checked day does nothing, so the listener is not notified twice
            // for it.
            if (!day.isCheck) {
                //首先重置所有选中
                for (DayItem dayItem : days) {
                    dayItem.isCheck = false;
                }
                day.isCheck = true;
                adapter.notifyDataSetChanged();
                // Status 0 hides the total panel; any other status shows it.
                if (day.status == 0){
                    totalLayout.setVisibility(GONE);
                }else{
                    totalLayout.setVisibility(VISIBLE);
                }
                listener.onDaySelected(year, month, day.day);
            }
        }
    }

    /**
     * 日期状态及选中回调
     */
    public interface DayStatusListener{
        /**
         * 获取日期状态，初始化显示状态
         */
        int getDayStatus(int year, int month, int day);

        /**
         * 日期选中事件
         */
        void onDaySelected(int year, int month, int day);
    }


    public static class DayItem{
        /**
         * 0 marks a padding cell outside the displayed month.
         */
        public int day;// 日期号
        /**
         * Filled from DayStatusListener.getDayStatus.
         */
        public int status;
        public boolean isCheck;
    }

}
