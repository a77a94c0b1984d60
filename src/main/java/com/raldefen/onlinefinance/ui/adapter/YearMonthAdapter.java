/*
 * Offers a year and month picker: one row per year from 2014 through three years after the given
 * year, each row with a twelve-cell month grid. The selection is held in each YearItem's
 * selectedIndex, a zero-based month, or -1 for none. A month click clears every year's index,
 * marks the tapped cell, redraws the outer list and reports the year and the one-based month to
 * the listener. Each getView builds a new MonthGridAdapter for its YearItem, so a recycled row's
 * grid always shows its own year's selection.
 */
package com.raldefen.onlinefinance.ui.adapter;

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

public class YearMonthAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private OnMonthSelectedListener listener;
	private List<YearItem> years;

	class YearItem {
		int year;
		/**
		 * Values are the month labels; the grid position is the value minus 1.
		 */
		int[] months = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
		/**
		 * -1 means no month in this year is highlighted.
		 */
		int selectedIndex = -1;
		
		public YearItem(int year) {
			this.year = year;
		}
	}
	
	public YearMonthAdapter(Context context, int year, int month, OnMonthSelectedListener listener) {
		this.context = context;
		this.listener = listener;
		this.years = new ArrayList<YearItem>();
		// For year 2016 the rows are 2014 to 2019, six in all. If year + 3 is below 2014, for
		// example year 2010, the list is empty.
		for (int i = 2014; i <= year + 3; i++) {
			YearItem item = new YearItem(i);
			if (year == i) {
				// The month is one-based, so month 3 highlights index 2. A month outside 1 to 12
				// matches no cell, so none is highlighted.
				item.selectedIndex = month - 1;
			}
			years.add(item);
		}
	}

	@Override
	public int getCount() {
		return years.size();
	}

	@Override
	public Object getItem(int position) {
		return years.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YearItem item = years.get(position);
		
		YearViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.year_month_adapter_item, null);

			holder = new YearViewHolder();
			holder.yearText = (TextView) convertView.findViewById(R.id.tvYear);
			holder.monthGrid = ((GroupDataGridview) convertView.findViewById(R.id.gridView));
			
			convertView.setTag(holder);
		}else{
			holder = (YearViewHolder) convertView.getTag();
		}
		holder.yearText.setText(item.year + "年");
		// A new grid adapter on each bind ties a recycled row's grid to this row's YearItem.
		MonthGridAdapter gridAdapter = new MonthGridAdapter(item);
		holder.monthGrid.setAdapter(gridAdapter);
		return convertView;
	}
	
	class YearViewHolder{
		TextView yearText;
		GroupDataGridview monthGrid;
	}
	
	class MonthGridAdapter extends BaseAdapter implements View.OnClickListener {
		YearItem yearItem;
		
		public MonthGridAdapter(YearItem item) {
			this.yearItem = item;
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
			MonthViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.year_month_adapter_grid_item, null);
				holder = new MonthViewHolder();
				holder.monthText = (TextView) convertView.findViewById(R.id.tvMonth);

				convertView.setTag(holder);
			} else {
				holder = (MonthViewHolder) convertView.getTag();
			}
			holder.monthText.setText(yearItem.months[position] + "月");
			// Only the cell equal to selectedIndex gets white text on the blue rounded background;
			// every other cell is reset, because cells are recycled.
			if (position == yearItem.selectedIndex) {
				holder.monthText.setTextColor(context.getResources().getColor(R.color.white));
				holder.monthText.setBackgroundResource(R.drawable.icon_blue_corner_bg);
			} else {
				holder.monthText.setTextColor(context.getResources().getColor(R.color.color_5D5D5D));
				holder.monthText.setBackgroundResource(R.color.white);
			}
			// The position tag is read back in onClick.
			holder.monthText.setTag(position);
			holder.monthText.setOnClickListener(this);
			return convertView;
		}
		
		class MonthViewHolder {
			TextView monthText;
		}

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			// Every year is cleared, so at most one month is selected across the whole list.
			for (int i = 0; i < years.size(); i++) {
				YearItem item = years.get(i);
				item.selectedIndex = -1;
			}
			yearItem.selectedIndex = position;
			// Redrawing the outer list rebuilds each grid adapter, which applies the new
			// highlight. The listener must be non-null, and it receives selectedIndex + 1, for
			// example 5 for the sixth cell.
			YearMonthAdapter.this.notifyDataSetChanged();
			listener.onMonthSelected(yearItem.year, yearItem.selectedIndex + 1);
		}
	}

	@Override
	public void onClick(View view) {

	}
	
	public interface OnMonthSelectedListener {
	    public void onMonthSelected(int year, int month);
	}
}
