/*
 * Feeds investment beans to a list view and draws each one as a two-line AnoLoanRows row. The
 * first line is the nickname with an overdue marker, and the second is the amount and creation
 * time.
 */
package com.raldefen.onlinefinance.anoloan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyInvestmentBean;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 我的出借：借款人、出借金额、出借时间，逾期的标出
 */
public class AnoLoanInvestmentAdapter extends BaseAdapter {
    private int entryType;
    private Context context;
    private List<AnoLoanMyInvestmentBean> investments;

    public AnoLoanInvestmentAdapter(int entryType, Context context, List<AnoLoanMyInvestmentBean> investments) {
        this.entryType = entryType;
        this.context = context;
        this.investments = investments;
    }

    public AnoLoanMyInvestmentBean getInvestment(int position) {
        // There is no bounds or null check; it relies on getCount, which reports 0 for a null
        // list.
        return investments.get(position);
    }

    @Override
    public int getCount() {
        return investments == null ? 0 : investments.size();
    }

    @Override
    public Object getItem(int position) {
        return getInvestment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnoLoanMyInvestmentBean investment = getInvestment(position);
        // Only an IsOverDue of exactly 1 adds the 已逾期 marker. The detail line is the amount
        // formatted by FormatUtil.formatNumSplit2, then 元 and the creation time.
        return AnoLoanRows.bind(context, convertView,
                investment.getNickName() + (investment.getIsOverDue() == 1 ? "  已逾期" : ""),
                FormatUtil.formatNumSplit2(investment.getAmount()) + "元  " + investment.getCreateTime());
    }
}
