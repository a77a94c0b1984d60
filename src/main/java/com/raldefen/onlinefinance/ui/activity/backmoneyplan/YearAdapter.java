/*
 * Backs a year-and-month picker: each row is one year from 2014 up to three years past the checked
 * year, with a grid of the twelve months inside. The picked month is stored per YearItem as a
 * zero-based selectedMonthIndex, where -1 means none. A tap on a month cell clears the index in
 * every year, sets it on the tapped year, redraws the outer list so that each grid gets a fresh
 * MonthGridAdapter, and then reports the year and a one-based month to OnMonthSelectedListener.
 */
package com.raldefen.onlinefinance.ui.activity.backmoneyplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.ui.view.GroupDataGridview;

import java.util.ArrayList;
import java.util.List;

public class YearAdapter extends BaseAdapter implements View.OnClickListener {

    private List<YearItem> yearItems;
    private Context context;
    private OnMonthSelectedListener listener;

    public interface OnMonthSelectedListener {
        void onMonthSelected(int year, int month);
    }

    class YearItem {
        int year;
        /**
         * Cell position i shows month i + 1.
         */
        int[] months = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        /**
         * Index into months; -1 means no month in this year is highlighted.
         */
        int selectedMonthIndex = -1;

        public YearItem(int year) {
            this.year = year;
        }
    }

    class YearViewHolder {
        TextView yearText;
        GroupDataGridview grid;
    }

    public YearAdapter(Context context, int checkYear, int checkMonth, OnMonthSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        yearItems = new ArrayList<>();
        // Example: checkYear 2020 and checkMonth 5 give rows 2014 to 2023 (ten years), with index
        // 4 selected in 2020. A checkYear below 2011 makes the loop run zero times and leaves the
        // list empty.
        for (int i = 2014; i <= (checkYear + 3); i++) {
            YearItem item = new YearItem(i);
            if (checkYear == i) {
                // Converted to zero-based without a range check; a value outside 1 to 12 yields an
                // index no cell matches, so nothing is highlighted.
                item.selectedMonthIndex = checkMonth - 1;
            }
            yearItems.add(item);
        }
    }

    @Override
    public int getCount() {
        return yearItems.size();
    }

    @Override
    public Object getItem(int position) {
        return yearItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearViewHolder holder;
        YearItem yearItem = yearItems.get(position);
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.year_month_adapter_item, null);
            holder = new YearViewHolder();
            holder.yearText = (TextView) convertView.findViewById(R.id.tvYear);
            holder.grid = (GroupDataGridview) convertView.findViewById(R.id.gridView);
            convertView.setTag(holder);
        } else {
            holder = (YearViewHolder) convertView.getTag();
        }
        holder.yearText.setText(yearItem.year + "年");
        // A new grid adapter on every bind keeps the grid in step with the YearItem's current
        // selection, even when the row view is recycled.
        holder.grid.setAdapter(new MonthGridAdapter(yearItem));
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }


    class MonthGridAdapter extends BaseAdapter implements View.OnClickListener {
        YearItem yearItem;
        public MonthGridAdapter(YearItem yearItem) {
            this.yearItem = yearItem;
        }

        @Override
        public int getCount() {
            return yearItem.months.length;
        }

        @Override
        public Object getItem(int position) {
            return yearItem.months[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridMonthHolder holder;
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.year_month_adapter_grid_item, null);
                holder = new GridMonthHolder();
                holder.monthText = (TextView) convertView.findViewById(R.id.tvMonth);
                convertView.setTag(holder);
            } else {
                holder = (GridMonthHolder) convertView.getTag();
            }
            holder.monthText.setText(yearItem.months[position] + "月");
            // Only the cell whose position equals selectedMonthIndex is drawn highlighted; all
            // other cells are reset to plain, since cells are recycled.
            if (position == yearItem.selectedMonthIndex) {
                holder.monthText.setTextColor(context.getResources().getColor(R.color.white));
                holder.monthText.setBackgroundResource(R.drawable.icon_blue_corner_bg);
            } else {
                holder.monthText.setTextColor(context.getResources().getColor(R.color.color_5D5D5D));
                holder.monthText.setBackgroundResource(R.color.white);
            }

            // The boxed position is what onClick unboxes to find the tapped cell.
            holder.monthText.setTag(position);
            holder.monthText.setOnClickListener(this);
            return convertView;
        }
        class GridMonthHolder {
            TextView monthText;
        }

        @Override
        public void onClick(View v) {
            int clickedIndex = (int) v.getTag();
            // Every year is cleared so that the selection stays unique across the whole list, not
            // just within this year.
            for(int i = 0; i < yearItems.size(); i++) {
                yearItems.get(i).selectedMonthIndex = -1;
            }
            yearItem.selectedMonthIndex = clickedIndex;
            // Redrawing the outer list rebuilds every grid, which removes the old highlight from
            // other years.
            YearAdapter.this.notifyDataSetChanged();
            // Converted back to a calendar month, e.g. tapping the third cell reports 3.
            listener.onMonthSelected(yearItem.year, yearItem.selectedMonthIndex + 1);
        }
    }
}
