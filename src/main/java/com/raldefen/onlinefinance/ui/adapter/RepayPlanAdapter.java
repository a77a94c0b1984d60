/*
 * Shows a repayment plan grouped under date headers, in day or month mode chosen by
 * setDisplayMode. Every row uses one layout: getItemViewType asks isHeaderPosition whether a row
 * opens a new group, and getView shows or hides the label and divider, then fills the time and
 * amount. In day mode each row's content area carries its RepayPlan as a tag and uses the adapter
 * as click listener, so a tap runs onClick and then openPlanDetail, which starts the detail
 * activity with the plan's fields as extras; month-mode rows are not clickable.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.RepayPlan;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.Tools;

import java.util.Date;
import java.util.List;

public class RepayPlanAdapter extends BaseAdapter implements View.OnClickListener {
    public  static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    /**
     * 还款计划按月显示
     */
    public static final int MODE_MONTH = 1;
    /**
     * 还款计划按天显示
     */
    public static final int MODE_DAY = 0;
    private static final int VIEW_TYPE_COUNT = 2;
    private final String monthTitleFormat = "yyyy年M月";
    private final String yearTitleFormat = "yyyy年";

    private Context mContext;
    private LayoutInflater mInflater;

    private List<RepayPlan> mList;
    /**
     * Defaults to 0, which is MODE_DAY; setDisplayMode only stores the value, so it takes effect
     * at the next getView pass.
     */
    private int displayMode;

    public RepayPlanAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDisplayMode(int type) {
        displayMode = type;
    }

    public List<RepayPlan> getList() {
        return mList;
    }

    public void setData(List<RepayPlan> data) {
        if (data != null && !data.isEmpty()) {
            if (mList == null) {
                mList = data;
            } else {
                mList.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list outright, null included, while setData appends and ignores empty input.
     */
    public void refreshData(List<RepayPlan> data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    public RepayPlan getPlan(int position) {
        return mList.get(position);
    }

    @Override
    public Object getItem(int pos) {
        return getPlan(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and plain rows share one layout but report different types, so the ListView
        // recycles each kind within its own group.
        if (isHeaderPosition(position)) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        RepayViewHolder vh;
        if (convertView == null) {
            vh = new RepayViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_repay_plan, parent, false);
            vh.labelContainer = convertView.findViewById(R.id.label_view);
            vh.labelView = (TextView) convertView.findViewById(R.id.label);
            vh.timeView = (TextView) convertView.findViewById(R.id.time);
            vh.moneyView = (TextView) convertView.findViewById(R.id.money);
            vh.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
            vh.divideLine = convertView.findViewById(R.id.devide_line);
            vh.itemContentLayout = convertView.findViewById(R.id.item_content_layout);

            convertView.setTag(vh);
        } else {
            vh = (RepayViewHolder) convertView.getTag();
        }
        RepayPlan plan = getPlan(pos);
        switch (getItemViewType(pos)) {
            case VIEW_TYPE_HEADER:
                // Headers show a divider and a label that getTime builds from the row's own date;
                // plain rows hide both, which also clears a recycled header's state.
                vh.labelContainer.setVisibility(View.VISIBLE);
                vh.labelView.setText(getTime(plan.getBackDate()));
                vh.divideLine.setVisibility(View.VISIBLE);
                break;
            default:
                vh.labelContainer.setVisibility(View.GONE);
                vh.divideLine.setVisibility(View.GONE);
                break;
        }

        // Month mode shows the month number with 月, hides the arrow and clears the tag and
        // listener, so a row recycled from day mode stops reacting to taps; day mode shows the day
        // of month with 日 and makes the row open its plan.
        if (displayMode == MODE_MONTH) {
            String month = DateUtil.formatStr(plan.getBackDate(), "yyyy-MM", "M") + "月";
            vh.timeView.setText(month);
            vh.arrowView.setVisibility(View.GONE);
            vh.itemContentLayout.setTag(null);
            vh.itemContentLayout.setOnClickListener(null);
        } else {
            String date = DateUtil.formatStr(plan.getBackDate(), "yyyy-MM-dd", "d") + "日";
            vh.timeView.setText(date);
            vh.arrowView.setVisibility(View.VISIBLE);
            vh.itemContentLayout.setTag(plan);
            vh.itemContentLayout.setOnClickListener(this);
        }
        vh.moneyView.setText(Tools.formatNumberSplit(plan.getBackAmount()));
        return convertView;
    }

    private boolean isHeaderPosition(int position) {
        boolean isHeader = false;
        // Row 0 always starts a group; a later row starts one when its date falls in a different
        // year (month mode) or month (day mode) from the row before, so in day mode rows 0 to 2 in
        // one month and row 3 in the next put headers on rows 0 and 3.
        if (position == 0) {
            isHeader = true;
        } else if (position < mList.size()) {
            if (displayMode == MODE_MONTH) {
                Date firstDate = DateUtil.str2Date(getPlan(position - 1).getBackDate(), "yyyy-MM");
                Date secondDate = DateUtil.str2Date(getPlan(position).getBackDate(), "yyyy-MM");
                isHeader = !DateUtil.isSameYear(firstDate, secondDate);
            } else {
                Date firstDate = DateUtil.str2Date(getPlan(position - 1).getBackDate(), "yyyy-MM-dd");
                Date secondDate = DateUtil.str2Date(getPlan(position).getBackDate(), "yyyy-MM-dd");
                isHeader = !DateUtil.isSameMonth(firstDate, secondDate);
            }
        }
        return isHeader;
    }

    /**
     * Parses with the pattern for the current mode and formats the header text: a year in month
     * mode, a year and month in day mode.
     */
    public String getTime(String time) {
        if (displayMode == MODE_MONTH) {
            return DateUtil.formatStr(time, "yyyy-MM", "yyyy年");
        } else {
            return DateUtil.formatStr(time, "yyyy-MM-dd", "yyyy年M月");
        }
    }

    private void openPlanDetail(RepayPlan plan) {
        // Copies the plan's IDs, status, add date and load URL into extras; the project and
        // guarantee IDs become strings by concatenation, while the status stays an int.
        Intent intent = new Intent(mContext, MyguaranteeDitailHtml5Activity.class);
        Bundle bundle = new Bundle();
        //项目id
        bundle.putString("projectId", "" + plan.getProjectId());
        //担保ID
        bundle.putString("GuaranteeOrderId", "" + plan.getGuaranteeOrderId());
        //项目状态
        bundle.putInt("statusId", plan.getProjectStatus());//项目状态
        bundle.putString("projectAddDate", plan.getProjectAddDate());
        bundle.putString("loadServerUrl", plan.getLoadServerUrl());

        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    private class RepayViewHolder {
        View labelContainer;
        TextView labelView;
        TextView timeView;
        TextView moneyView;
        ImageView arrowView;
        View divideLine;
        View itemContentLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_content_layout:
                // Only views tagged with a RepayPlan open a detail screen; month-mode rows carry a
                // null tag and have no listener.
                if (v.getTag() != null && v.getTag() instanceof RepayPlan) {
                    openPlanDetail((RepayPlan) v.getTag());
                }
                break;
        }
    }
}
