/*
 * Lists loan products on the loan home page, one row per LoanHomePageProductBean, with views
 * cached in a ViewHolder kept as each row's tag. Each row shows the product name, description,
 * amount range and a source mark chosen by productType, plus a top spacer on the first row only.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.LoanHomePageProductBean;

import java.util.List;

public class LoanHomePageProductAdapter extends BaseAdapter {
    private Context mContext;
    private List<LoanHomePageProductBean> products;
	public LoanHomePageProductAdapter(Context mContext, List<LoanHomePageProductBean> products) {
		this.mContext = mContext;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_loan_home_page_product_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Missing name or description shows as empty text. The int casts turn amounts like 1000.5
		// and 50000 into 1000~50000. productType 99 picks one mark drawable and every other value
		// the other.
		LoanHomePageProductBean bean = products.get(position);
		
		// 项目标题
		holder.titleView.setText(TextUtils.isEmpty(bean.productName) ? "" : bean.productName);
		// 标的描述
		holder.descView.setText(TextUtils.isEmpty(bean.productDesc) ? "" : bean.productDesc);
		// 金额范围
		holder.scopeView.setText((int)bean.minAmount + "~" + (int)bean.maxAmount);
		// 标识
		holder.sourceMarkImage.setBackgroundResource(bean.productType == 99 ? R.drawable.icon_tuandai_mark : R.drawable.icon_belvoria_mark);
		// 顶部间隔
		holder.topSpacer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		// The spacer is set on every bind, so a recycled first row moved to a later position loses
		// it again.
		return convertView;
	}
	
	/**
	 * Finds the spacer, mark and three text views once per inflated row.
	 */
	private class ViewHolder {
		private View topSpacer;// 间隔
		private ImageView sourceMarkImage;
		private TextView titleView, descView, scopeView;
		
		public ViewHolder(View convertView) {
			topSpacer = convertView.findViewById(R.id.topSpc);
			sourceMarkImage = (ImageView) convertView.findViewById(R.id.iv_source_mark);
			titleView = (TextView) convertView.findViewById(R.id.tv_project_title);
			descView = (TextView) convertView.findViewById(R.id.tv_project_desc);
			scopeView = (TextView) convertView.findViewById(R.id.tv_scope_value);
		}
	}
	
}
