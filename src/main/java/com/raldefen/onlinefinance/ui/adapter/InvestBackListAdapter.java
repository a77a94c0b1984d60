/*
 * Shows an investment repayment calendar in one of two modes chosen by setType. Day mode lists
 * InvestBackDayBean groups, each with a year-month label and a nested list of its repayment
 * details; month mode lists InvestBackMonthBean totals with a year label and a
 * capital-plus-interest amount. Each mode keeps its own list, set through setDayData or
 * setMonthData, and getCount, getItem and getView all read the list of the current mode. In both
 * modes a row shows its label only when it differs from the previous row's, so equal neighbours
 * read as one section.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean_cg.invest.InvestBackDayBean;
import com.raldefen.onlinefinance.bean_cg.invest.InvestBackMonthBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.ListViewMaxHeight;

import java.util.List;

public class InvestBackListAdapter extends BaseAdapter {
    private static final int TYPE_DAY = 0;
    private static final int TYPE_MONTH = 1;
    private Context mContext;

    /**
     * Starts in day mode; only TYPE_DAY is tested, so any other value selects the month list.
     */
    private int type = TYPE_DAY;
    private List<InvestBackDayBean> dayList;
    private List<InvestBackMonthBean> monthList;
    /**
     * 字体样式 本金+利息
     */
    private String capitalInterestFormat = "<font color=\"#404040\">%s</font>+<font color=\"#1FBA66\">%s</font>";

    private static final int TYPE_COUNT = 2;

    public InvestBackListAdapter(Context context) {
        mContext = context;
    }

    public void setDayData(List<InvestBackDayBean> list) {
        this.dayList = list;
        notifyDataSetChanged();
    }

    public void setMonthData(List<InvestBackMonthBean> list) {
        this.monthList = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the mode; rows change the next time the list asks for views, such as after a
     * data setter notifies.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the mode, not the position, so all rows share one type at a time; with
        // two types declared, the ListView only hands back a convertView inflated for the current
        // mode, which keeps the holder cast in getView matching the layout.
        if (type == TYPE_DAY) {
            return TYPE_DAY;
        } else {
            return TYPE_MONTH;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        int count;
        if (type == TYPE_DAY) {
            count = dayList == null ? 0 : dayList.size();
        } else {
            count = monthList == null ? 0 : monthList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return type == TYPE_DAY ? dayList.get(position) : monthList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_DAY:
                DayViewHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new DayViewHolder();
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.adapter_invest_back_day_item, parent, false);
                    viewHolder.yearContainer = (FrameLayout) convertView.findViewById(R.id.fl_year);
                    viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
                    viewHolder.yearDivider = convertView.findViewById(R.id.v_year_divider);
                    viewHolder.dayListView = (ListViewMaxHeight) convertView.findViewById(R.id.lv_day_back);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (DayViewHolder) convertView.getTag();
                }

                InvestBackDayBean dayBean = dayList.get(position);
                String yearMouth = dayBean.yearMouth;
                // Row 0 always shows its label; later rows compare their year-month string with
                // the previous row's, so rows labelled A, A, B show the label on rows 0 and 2
                // only.
                if (position == 0) {
                    viewHolder.yearContainer.setVisibility(View.VISIBLE);
                    viewHolder.yearDivider.setVisibility(View.VISIBLE);
                } else {
                    String lastYearMonth = dayList.get(position - 1).yearMouth;
                    if (lastYearMonth.equals(yearMouth)) {
                        //如果和上次的年月相同，则隐藏年月
                        viewHolder.yearContainer.setVisibility(View.GONE);
                        viewHolder.yearDivider.setVisibility(View.GONE);
                    } else {
                        // Visibility is set in every branch because a recycled row may arrive with
                        // the label hidden.
                        viewHolder.yearContainer.setVisibility(View.VISIBLE);
                        viewHolder.yearDivider.setVisibility(View.VISIBLE);
                    }
                }
                viewHolder.dateView.setText(yearMouth);
                //一天的所有还款信息列表
                InvestBackDayDetailAdapter dayAdapter = new InvestBackDayDetailAdapter(mContext, dayBean.details);
                viewHolder.dayListView.setAdapter(dayAdapter);
                break;
            case TYPE_MONTH:
                MonthViewHolder monthViewHolder = null;
                if (convertView == null) {
                    monthViewHolder = new MonthViewHolder();
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.adapter_invest_back_month_item, parent, false);
                    monthViewHolder.monthContainer = (FrameLayout) convertView.findViewById(R.id.fl_month);
                    monthViewHolder.yearView = (TextView) convertView.findViewById(R.id.tv_year);
                    monthViewHolder.monthView = (TextView) convertView.findViewById(R.id.tv_month);
                    monthViewHolder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);

                    convertView.setTag(monthViewHolder);
                } else {
                    monthViewHolder = (MonthViewHolder) convertView.getTag();
                }

                InvestBackMonthBean monthBean = monthList.get(position);
                String date = monthBean.yearMonth;
                // The first four characters are the year and the rest the month, so a
                // six-character value yields a four-character year and a two-character month; a
                // string shorter than four characters makes substring throw.
                String year = date.substring(0, 4);//年
                String month = date.substring(4, date.length());//月
                if (position == 0) {
                    monthViewHolder.monthContainer.setVisibility(View.VISIBLE);
                } else {
                    // Only the year part is compared, so all months of one year share a single
                    // year header, unlike day mode, which compares the whole year-month string.
                    String lastYear = monthList.get(position - 1).yearMonth.substring(0, 4);
                    if (lastYear.equals(year)) {
                        //如果和上一条的年份相同，则隐藏年份
                        monthViewHolder.monthContainer.setVisibility(View.GONE);
                    } else {
                        monthViewHolder.monthContainer.setVisibility(View.VISIBLE);
                    }
                }
                monthViewHolder.yearView.setText(year + "年");
                monthViewHolder.monthView.setText(month + "月");
                //文字资本加利息
                String str = String.format(capitalInterestFormat, FormatUtil.formatNumSplit2(monthBean.totalCapital),
                        FormatUtil.formatNumSplit2(monthBean.totalInterest));
                //设置金额
                monthViewHolder.moneyView.setText(Html.fromHtml(str));
                break;
        }
        return convertView;

    }

    class DayViewHolder {
        FrameLayout yearContainer;
        TextView dateView;
        View yearDivider;
        ListViewMaxHeight dayListView;

    }

    class MonthViewHolder {
        FrameLayout monthContainer;
        TextView yearView;
        TextView monthView;
        TextView moneyView;
    }
}
