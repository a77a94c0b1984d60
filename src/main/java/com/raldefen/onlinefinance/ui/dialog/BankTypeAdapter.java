/*
 * Binds bank beans to rows of a list, one row per bean. Each row shows the bank icon, the name, a
 * withholding notice, combined amount limits, a check mark and a maintenance status. getView
 * inflates a row only once and caches its child views in a ViewHolder stored as the row's tag. It
 * then fills every part of the row from the bean at that position. Because rows are recycled, each
 * visible part is set in both branches of its condition.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import com.raldefen.onlinefinance.bean.bankcard.BankTypeBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;

import java.util.List;

public class BankTypeAdapter extends BaseAdapter {
	private List<BankTypeBean> bankList;//列表bank
	private Context context;
	//是否有单子的选择状态
	private boolean isSelect;

	/**
	 * The list is held by reference, so flag changes made by the owner show after
	 * notifyDataSetChanged. With isSelect false, no check mark is ever drawn.
	 */
	public BankTypeAdapter(Context context, List<BankTypeBean> banks, boolean isSelect) {
		this.context = context;
		this.bankList = banks;
		this.isSelect = isSelect;
	}

	@Override
	public int getCount() {
		return bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
		if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_support_bink, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_support_bank_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_support_bank_name);
            viewHolder.withholdView = (TextView) convertView.findViewById(R.id.tv_with_holding);
            viewHolder.tipsView = (TextView) convertView.findViewById(R.id.tv_tips);
            viewHolder.chooseView = (ImageView) convertView.findViewById(R.id.iv_support_bank_choose);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
		} else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
		BankTypeBean bean = bankList.get(position);

        viewHolder.iconView.setImageResource(BankConstant.getByCode(bean.bankCode).ResourceId);
        viewHolder.nameView.setText(bean.bankName);
        // Only a value of exactly 1 appends the suffix; the plain name was already set just above,
        // so other values keep it.
        if (bean.isRecommend == 1){
            viewHolder.nameView.setText(bean.bankName + "(推荐)");
        }
        // The notice shows only when the bank does not support withholding.
        viewHolder.withholdView.setVisibility(bean.isSupportWithhold ? View.GONE : View.VISIBLE);

		// Both branches are needed because a recycled row may still carry the check image of an
		// earlier bank.
		if (isSelect && bean.isChoosed) {
            viewHolder.chooseView.setImageResource(R.drawable.home_icon_choose);
		} else {
            viewHolder.chooseView.setImageDrawable(null);
		}
        String tips = "";

		String line = ",";
		// Only positive limits are added, joined by a comma. For example, a per-transaction limit
		// of 0, a daily limit D and a monthly limit M give "每日限额" + format(D) + "元,每月限额" +
		// format(M) + "元". If all three are zero, tips stays empty and the view is hidden.
		if (bean.adealMaxAmount > 0) {
			tips = "单笔限额" + FormatUtil.formatAmount(bean.adealMaxAmount) + "元";
		}
		if (bean.dayMaxAmount > 0) {
			tips += (StringUtil.isEmpty(tips) ? "" : line) + "每日限额" + FormatUtil.formatAmount(bean.dayMaxAmount) + "元";
		}
		if (bean.monthMaxAmount > 0) {
			tips += (StringUtil.isEmpty(tips) ? "" : line) + "每月限额" + FormatUtil.formatAmount(bean.monthMaxAmount) + "元";
		}
        viewHolder.tipsView.setText(tips);
        if (StringUtil.isEmpty(tips)){
            viewHolder.tipsView.setVisibility(View.GONE);
        } else {
            viewHolder.tipsView.setVisibility(View.VISIBLE);
        }
		// An isMaintain of 1 shows the status label; any other value hides it.
		if (bean.isMaintain == 1){
            viewHolder.statusView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.statusView.setVisibility(View.GONE);
        }
		return convertView;
	}
	
	class ViewHolder{
		ImageView iconView;
		TextView nameView;
		TextView withholdView;
        TextView tipsView;
        ImageView chooseView;
		TextView statusView;
	}
}
