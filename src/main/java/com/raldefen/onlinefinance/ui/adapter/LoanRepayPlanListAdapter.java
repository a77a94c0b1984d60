/*
 * Backs a list of repayment-plan groups: either day entries grouped under a yearMouth heading, or
 * month totals grouped by year. Each row shows a heading and hosts its own nested list, filled by
 * LoanRepayPlanListChildAdapter. setDayList and setMonthList each replace one source list and
 * switch the shared type flag, so the last setter called decides which list getCount, getItem and
 * getView read. Every getView builds a fresh child adapter, gives it the group's nested entries
 * through the matching child setter, and attaches it to the row's ListViewMaxHeight.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.loan.LoanRepayPlanDayBean;
import com.raldefen.onlinefinance.bean.loan.LoanRepayPlanMonthBean;
import com.raldefen.onlinefinance.view.ListViewMaxHeight;

import java.util.List;

/**
 * Description: 回款贷款计划适配器
 */
public class LoanRepayPlanListAdapter extends BaseAdapter {

    private Context mContext;
    private List<LoanRepayPlanDayBean> dayList;
    private List<LoanRepayPlanMonthBean> monthList;
    /**
     * Starts as TYPE_DAY, so before any setter is called getCount reads dayList, which is still
     * null, and reports 0 rows.
     */
    private int type = TYPE_DAY;

    // 按日回收的回款计划
    public static final int TYPE_DAY = 0;
    // 按月回收的回款计划
    public static final int TYPE_MONTH = 1;

    /**
     * UI Constructor
     */
    public LoanRepayPlanListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置数据 LoanRepayPlanDayBean
     * @param dayList
     */
    public void setDayList(List<LoanRepayPlanDayBean> dayList) {
        this.dayList = dayList;
        // Switching the mode here means a month list set earlier stays held but is no longer
        // shown.
        type = TYPE_DAY;
        notifyDataSetChanged();
    }

    /**
     * 设置数据 LoanRepayPlanMonthBean
     * @param monthList
     */
    public void setMonthList(List<LoanRepayPlanMonthBean> monthList) {
        this.monthList = monthList;
        type = TYPE_MONTH;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Only the list of the current mode is counted; for example, three day groups give 3 rows
        // even if a longer month list is also held.
        int count = 0;
        if (type == TYPE_DAY) {
            if (dayList != null) {
                count = dayList.size();
            }
        } else {
            if (monthList != null) {
                count = monthList.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here; ListView only asks for positions below getCount, which is 0
        // while the active list is null.
        return type == TYPE_DAY ? dayList.get(position) : monthList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(com.raldefen.onlinefinance.R.layout.adapter_loan_repay_plan_item, parent, false);
            viewHolder.yearMonthView = (TextView) convertView.findViewById(com.raldefen.onlinefinance.R.id.tv_year_month);
            viewHolder.planListView = (ListViewMaxHeight) convertView.findViewById(com.raldefen.onlinefinance.R.id.lv_plan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new child adapter on every bind keeps a recycled row from showing the previous group's
        // entries. The child setter called below switches the child into the same mode as this
        // adapter.
        final LoanRepayPlanListChildAdapter adapter = new LoanRepayPlanListChildAdapter(mContext);
        switch (type) {
            case TYPE_DAY:
                LoanRepayPlanDayBean dayBean = dayList.get(position);
                viewHolder.yearMonthView.setText(dayBean.yearMouth);
                adapter.setDayPlans(dayBean.loanPlans);
                break;
            case TYPE_MONTH:
                LoanRepayPlanMonthBean monthBean = monthList.get(position);
                // Year rows get the 年 suffix appended to the year value.
                viewHolder.yearMonthView.setText(monthBean.year + "年");
                adapter.setMonthAmounts(monthBean.monthRefundAmounts);
                break;
        }
        viewHolder.planListView.setAdapter(adapter);
        return convertView;
    }

    class ViewHolder {
        TextView yearMonthView;
        ListViewMaxHeight planListView;
    }
}
