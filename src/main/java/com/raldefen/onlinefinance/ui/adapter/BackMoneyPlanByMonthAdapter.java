/*
 * Shows one row per MonthStat and lets at most one month be expanded at a time. getView reuses row
 * holders and calls bindItem, which draws a checked month with detail entries fetched from the
 * callback, and an unchecked one with just its header. Tapping a header runs onClick, which clears
 * isCheck on every other month and toggles the tapped one. It then either redraws the list or
 * hands the newly checked month to the callback's onMonthSelected.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.backmonenplan.MonthStat;
import com.raldefen.onlinefinance.view.BackMoneyPlanByMonthItem;

import java.util.List;

public class BackMoneyPlanByMonthAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<MonthStat> monthStats;
    private MonthStatCallback listener;

    public BackMoneyPlanByMonthAdapter(Context context, List<MonthStat> monthStats, MonthStatCallback listener) {

        this.context = context;
        this.monthStats = monthStats;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return monthStats.size();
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
        MonthViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.back_money_plan_bymonth_item, null);
            viewHolder = new MonthViewHolder();
            viewHolder.item = (BackMoneyPlanByMonthItem) convertView.findViewById(R.id.itemTitle);
            viewHolder.alphaView = convertView.findViewById(R.id.viewAlpha);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.itemContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MonthViewHolder) convertView.getTag();
        }

        // The header gets the adapter as click listener and the MonthStat as tag on every bind, so
        // onClick reads the current row's data even after the holder is recycled.
        bindItem(viewHolder, monthStats.get(position));
        viewHolder.item.setOnClickListener(this);
        viewHolder.item.setTag(monthStats.get(position));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        MonthStat tag = (MonthStat) v.getTag();

        // Comparison is by identity, so only the tapped object keeps its flag and at most one
        // month stays expanded.
        for (int i = 0; i < monthStats.size(); i++) {
            if (tag != monthStats.get(i))
                monthStats.get(i).isCheck = false;
        }

        tag.isCheck = !tag.isCheck;

        // Collapsing only needs a redraw; on expanding, this method does not call
        // notifyDataSetChanged itself and passes the month to the listener instead.
        if (!tag.isCheck) {
            notifyDataSetChanged();
        } else {
            listener.onMonthSelected(tag);
        }
    }

    class MonthViewHolder {
        BackMoneyPlanByMonthItem item;
        View alphaView;
        LinearLayout contentLayout;
    }

    private void bindItem(MonthViewHolder holder, MonthStat monthStat) {
        // Detail views from an earlier bind are cleared first because holders are reused across
        // positions.
        holder.contentLayout.removeAllViews();
        if (monthStat.isCheck) {
            holder.alphaView.setVisibility(View.VISIBLE);

            holder.item.bind(monthStat, false, true);
            // A null detail list leaves the expanded month showing only its header.
            List<MonthStat> month = listener.getDetailList(monthStat);
            if (month != null) {
                for (int i = 0; i < month.size(); i++) {
                    BackMoneyPlanByMonthItem detailItem = new BackMoneyPlanByMonthItem(context);
                    detailItem.bind(month.get(i), true, false);
                    // Every detail except the last gets a divider; with three details, the first
                    // two show one.
                    if (i != month.size() - 1)
                        detailItem.setDividerVisible(true);
                    holder.contentLayout.addView(detailItem);
                }
            }
        } else {
            holder.alphaView.setVisibility(View.GONE);
            holder.item.bind(monthStat, false, false);
        }
    }

    /**
     * Supplies selection handling and the detail rows of an expanded month; getDetailList is
     * called on each bind of a checked month.
     */
    public interface MonthStatCallback {
        void onMonthSelected(MonthStat monthStat);

        List<MonthStat> getDetailList(MonthStat monthStat);
    }
}
