/*
 * Fills a grid with one bill project's classified amounts; each cell shows a description and an
 * amount. The list is replaced as a whole through refreshData, and a null or empty list gives no
 * cells.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.BillProject;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

public class BillProjectClassifyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BillProject.ItemProject> mList;

	public BillProjectClassifyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the held list and redraws. BillProjectAdapter calls this each time it binds the row
	 * that owns this grid.
	 */
	public void refreshData(List<BillProject.ItemProject> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (null == mList || mList.isEmpty())
			return 0;
		else
			return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getItemProject(arg0);
	}

	public BillProject.ItemProject getItemProject(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		ClassifyViewHolder holder;
		if (convertView == null) {
			holder = new ClassifyViewHolder();
			convertView = inflater.inflate(R.layout.adapter_bill_project_classify, group, false);
			holder.descView = (TextView)convertView.findViewById(R.id.desc);
			holder.amountView = (TextView)convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else
			holder = (ClassifyViewHolder) convertView.getTag();

		BillProject.ItemProject item = getItemProject(position);
		holder.descView.setText(item.codeDesc);
		// Items without a description show no amount.
		if (!TextUtils.isEmpty(item.codeDesc)) {
			// Only positive amounts count as income and turn green; zero and negative amounts both
			// take the orange expense colour. Both branches format with
			// FormatUtil.formatNumSplit2, so only the colour differs.
			if (item.amount > 0){//收入
				holder.amountView.setText(FormatUtil.formatNumSplit2(item.amount));
				holder.amountView.setTextColor(Color.parseColor("#1FBA66"));
			} else {//支出
				holder.amountView.setText(FormatUtil.formatNumSplit2(item.amount));
				holder.amountView.setTextColor(Color.parseColor("#FF7E4B"));
			}
		} else {
			// The text must be cleared here because cells are recycled and would otherwise keep an
			// earlier cell's amount.
			holder.amountView.setText("");
		}
		return convertView;
	}

	private class ClassifyViewHolder {
		TextView descView;
		TextView amountView;
	}
}
