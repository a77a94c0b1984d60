/*
 * Fills the nested list inside one repayment-plan group; each row shows a date label, a formatted
 * amount and a detail arrow. The parent adapter calls either setDayPlans or setMonthAmounts, which
 * stores that list and sets the mode flag that getCount, getItem and getView all branch on. Day
 * rows show the day of refundDate followed by 日 and open the loan detail page when tapped. Month
 * rows show the month followed by 月 and hide the arrow.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.loan.LoanRepayPlanDayBean;
import com.raldefen.onlinefinance.bean.loan.LoanRepayPlanMonthBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.UIHelper;

import java.util.List;

public class LoanRepayPlanListChildAdapter extends BaseAdapter {

    private Context mContext;
    private List<LoanRepayPlanDayBean.LoanPlansBean> dayPlans;
    private List<LoanRepayPlanMonthBean.MonthRefundAmountsBean> monthAmounts;
    /**
     * Holds TYPE_DAY or TYPE_MONTH from the parent adapter. Its default of 0 equals TYPE_DAY, so
     * an adapter whose setters were never called counts the null dayPlans and shows nothing.
     */
    private int type;

    public LoanRepayPlanListChildAdapter(Context context) {
        this.mContext = context;
    }

    public void setDayPlans(List<LoanRepayPlanDayBean.LoanPlansBean> dayPlans) {
        this.dayPlans = dayPlans;
        type = LoanRepayPlanListAdapter.TYPE_DAY;
        notifyDataSetChanged();
    }

    public void setMonthAmounts(List<LoanRepayPlanMonthBean.MonthRefundAmountsBean> monthAmounts) {
        this.monthAmounts = monthAmounts;
        type = LoanRepayPlanListAdapter.TYPE_MONTH;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // Null and empty lists both give 0; otherwise the count is the size of the list for the
        // current mode, e.g. four month totals give 4 rows.
        if (type == LoanRepayPlanListAdapter.TYPE_DAY) {
            if (dayPlans != null && !dayPlans.isEmpty()) {
                count = dayPlans.size();
            }
        } else {
            if (monthAmounts != null && !monthAmounts.isEmpty()) {
                count = monthAmounts.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return type == LoanRepayPlanListAdapter.TYPE_DAY ? dayPlans.get(position) : monthAmounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(com.raldefen.onlinefinance.R.layout.adapter_loan_repay_plan_item_child, parent, false);
            viewHolder.dateView = (TextView) convertView.findViewById(com.raldefen.onlinefinance.R.id.tv_date);
            viewHolder.moneyView = (TextView) convertView.findViewById(com.raldefen.onlinefinance.R.id.tv_money);
            viewHolder.arrowView = (ImageView) convertView.findViewById(com.raldefen.onlinefinance.R.id.iv_detail_arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case LoanRepayPlanListAdapter.TYPE_DAY:
                // Declared final so the click listener below can capture this row's plan. The
                // listener is replaced on every bind, so a recycled row opens the plan it
                // currently shows.
                final LoanRepayPlanDayBean.LoanPlansBean plan = dayPlans.get(position);
                viewHolder.dateView.setText(DateUtil.getDay(plan.refundDate) + "日");
                viewHolder.moneyView.setText(FormatUtil.formatNumSplit2(plan.amount));
                viewHolder.arrowView.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.uiMyLoanDetailHtml(mContext, plan.h5Url, plan.projectId);
                    }
                });
                break;
            case LoanRepayPlanListAdapter.TYPE_MONTH:
                LoanRepayPlanMonthBean.MonthRefundAmountsBean amount = monthAmounts.get(position);
                viewHolder.dateView.setText(amount.month + "月");
                viewHolder.moneyView.setText(FormatUtil.formatNumSplit2(amount.totalAmount));
                // GONE rather than INVISIBLE, so month rows leave no space for the arrow; no click
                // listener is set in this mode.
                viewHolder.arrowView.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Caches the three child views found once at inflation. It is stored as the row's tag so
     * recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView dateView;
        TextView moneyView;
        ImageView arrowView;
    }
}
