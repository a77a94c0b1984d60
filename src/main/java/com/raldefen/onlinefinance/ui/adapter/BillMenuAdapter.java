/*
 * Backs a list of bill menu titles and draws one of them in a selected style. The selection index
 * starts at -1, and in that state getView highlights any row titled "全部". Once setSelectedPosition
 * picks a row, only the row at that index is highlighted.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.BillMenuBean;

import java.util.ArrayList;

public class BillMenuAdapter extends BaseAdapter
{
	private LayoutInflater inflater;

	/*** 标题 */
	private ArrayList<BillMenuBean > menuItems;

	private Context mContext;
	/**
	 * -1 means nothing has been picked yet. Any other value is compared with row positions as
	 * given, with no range check.
	 */
	private int selectedPosition = -1;

	public BillMenuAdapter(Context context, ArrayList<BillMenuBean > items)
	{
		inflater = LayoutInflater.from(context);
		mContext = context;
		setMenuItems(items);
	}

	/**
	 * A null list becomes an empty one, so getCount never needs a null check. A non-null list is
	 * kept by reference, not copied. This method does not refresh the list itself.
	 */
	public void setMenuItems(ArrayList<BillMenuBean > items)
	{
		if(items == null)
		{
			this.menuItems = new ArrayList<BillMenuBean >();
		}
		else
		{
			this.menuItems = items;
		}

	}

	@Override
	public int getCount()
	{
		return menuItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getMenuItem(position);
	}

	/**
	 * 返回标题
	 * */
	public BillMenuBean  getMenuItem(int position)
	{
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return getMenuItem(position).hashCode();
	}

	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
		// Redraws the visible rows so the old highlight is cleared and the new one is drawn.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.popup_catagery_bill_item, parent, false);
			// The item layout's root view is cast directly to TextView, so that layout's root must
			// be a TextView.
			holder.tvTitle = (TextView) convertView;
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		BillMenuBean  item = getMenuItem(position);
		holder.tvTitle.setText(item.getTitle());
		// Example: with nothing picked, a row 0 titled "全部" gets the selected background and
		// color. After setSelectedPosition(2), only row 2 does.
		if (selectedPosition == -1 && "全部".equals(item.getTitle()))
		{
			holder.tvTitle.setBackgroundResource(R.drawable.marry_item_bg_selected);
			holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_1FBA66));
		}
		else if (position == selectedPosition)
		{
			holder.tvTitle.setBackgroundResource(R.drawable.marry_item_bg_selected);
			holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_1FBA66));
		}
		else
		{
			// Every branch sets both the background and the text color, because a recycled view
			// keeps the look of the last row it showed.
			holder.tvTitle.setBackgroundResource(R.drawable.marry_item_bg);
			holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_828282));
		}
		return convertView;
	}

	private class ViewHolder
	{
		TextView tvTitle;
	}
}
