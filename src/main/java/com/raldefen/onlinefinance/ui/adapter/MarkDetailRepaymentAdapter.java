/*
 * Shows the repayment plan records of one claim as rows of receive date, total amount, receivable
 * amount and receivable rate, each number passed through Tools.formatNumberSplit. setData appends
 * a page of records to what is held, while refreshData replaces the held contents. Both ignore
 * null or empty input, so neither can empty the list. getCount, getItem and getView all read the
 * single list that both setters maintain.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.RemitPlanBean;
import com.raldefen.onlinefinance.util.Tools;

import java.util.List;

/**
 * Description: 债权回款计划 Adapter
 */
public class MarkDetailRepaymentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<RemitPlanBean.ReceivableRecordsBean> mList;

    /**
     * UI Constructor
     *
     * @param context
     */
    public MarkDetailRepaymentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<RemitPlanBean.ReceivableRecordsBean> bills) {
        // An empty page is ignored without a redraw, so loading a page with no records keeps what
        // is already shown.
        if (bills == null || bills.isEmpty()) {
            return;
        }
        if (mList == null) {
            // The first non-empty page is kept by reference, so later pages are appended into that
            // same list object the caller passed.
            mList = bills;
        } else {
            mList.addAll(bills);
        }
        notifyDataSetChanged();
    }

    public void refreshData(List<RemitPlanBean.ReceivableRecordsBean> bills) {
        if (bills == null || bills.isEmpty()) {
            return;
        }
        // When bills is already the held list, clearing it first would empty the source before
        // addAll, so it is only reassigned. Otherwise the held list is cleared and refilled in
        // place.
        if (mList == null || mList == bills) {
            mList = bills;
        } else {
            mList.clear();
            mList.addAll(bills);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mList != null && !mList.isEmpty()) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    /**
     * Unchecked lookup, valid only for positions below getCount.
     */
    public RemitPlanBean.ReceivableRecordsBean getRecord(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_mark_detail_payment, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.a_item11);
            viewHolder.totalAmountView = (TextView) convertView.findViewById(R.id.a_item12);
            viewHolder.receivableAmountView = (TextView) convertView.findViewById(R.id.a_item13);
            viewHolder.receivableRateView = (TextView) convertView.findViewById(R.id.a_item14);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RemitPlanBean.ReceivableRecordsBean bill = getRecord(position);
        viewHolder.dateView.setText(bill.getReceiveDate());
        viewHolder.totalAmountView.setText(Tools.formatNumberSplit(bill.getTotalAmount()));
        viewHolder.receivableAmountView.setText(Tools.formatNumberSplit(bill.getReceivableAmount()));
        viewHolder.receivableRateView.setText(Tools.formatNumberSplit(bill.getReceivableRate()));
        return convertView;
    }

    private class ViewHolder {
        private TextView dateView; // 日期
        private TextView totalAmountView; // 回款债权总金额
        private TextView receivableAmountView; // 应回款总金额
        private TextView receivableRateView; // 应回款总利息
    }
}
