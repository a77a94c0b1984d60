/*
 * Shows one row per IncreaseLoanAmountBean with the type's name, a type icon, a status icon and,
 * optionally, the amount range the item can add. The range is controlled by one flag that only
 * notifyDataSetChanged(boolean) changes, and that call also redraws the list.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.userdata.IncreaseLoanAmountBean;

import java.util.List;

public class IncreaseLoanAmountAdapter extends BaseAdapter {
    private Context mContext;
    private List<IncreaseLoanAmountBean> beans;
    /**
     * Starts false, so ranges stay hidden until notifyDataSetChanged(true) is called.
     */
    private boolean showAmountRange;

	public IncreaseLoanAmountAdapter(Context mContext, List<IncreaseLoanAmountBean> beans) {
		this.mContext = mContext;
		this.beans = beans;
	}
	
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_increase_loan_amount_item, parent, false);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_increase);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_increase_name);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_auth_type);
			holder.rangeView = (TextView) convertView.findViewById(R.id.tv_increase_amount_range);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final IncreaseLoanAmountBean bean = beans.get(position);
		// 名称
		holder.nameView.setText(IncreaseLoanAmountBean.getIncreaseTypeName(bean.type));
		// 图标
		switch (bean.type) {
		// Types 1 to 4 each pick an icon; any other type leaves the image view as it was.
		case 1:
			holder.typeIcon.setImageResource(R.drawable.icon_education);
			break;
		case 2:
			holder.typeIcon.setImageResource(R.drawable.icon_jd);
			break;
		case 3:
			holder.typeIcon.setImageResource(R.drawable.icon_credit);
			break;
		case 4:
			holder.typeIcon.setImageResource(R.drawable.icon_social);
			break;
		}

		// 状态icon显示
		switch (bean.status) {
		// Statuses 0 to 3 each pick an icon; any other status leaves the image view as it was.
		case 0:
			holder.statusIcon.setImageResource(R.drawable.icon_no_auth);
			break;
		case 1:
			holder.statusIcon.setImageResource(R.drawable.icon_auth_authorised);
			break;
		case 2:
			holder.statusIcon.setImageResource(R.drawable.icon_fastloan_tips_finish);
			break;
		case 3:
			holder.statusIcon.setImageResource(R.drawable.icon_fastloan_tips_over);
			break;
		}

		if (showAmountRange) {
			holder.rangeView.setVisibility(View.VISIBLE);
			// With integer amounts 1000 and 5000, this reads (增加1000~5000额度).
			holder.rangeView.setText("(增加" + bean.minimumAmount + "~" + bean.maximumAmount + "额度)");
		} else {
			holder.rangeView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

    // 是否显示金额范围
    public void notifyDataSetChanged(boolean show) {
        // Overloads the BaseAdapter method; the flag is stored before the no-argument call, so the
        // redraw already sees the new value.
        showAmountRange = show;
        notifyDataSetChanged();
    }

	private class ViewHolder {
		ImageView typeIcon, statusIcon;
		TextView nameView, rangeView;
	}
}
