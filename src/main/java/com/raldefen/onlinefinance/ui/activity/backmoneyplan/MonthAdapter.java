/*
 * Lists monthly returned-money summaries in which at most one month at a time is expanded to show
 * its per-day stats. Expansion state lives in each MonthStat.isCheck inside the caller's list. A
 * tap on a month header clears every other month's flag and toggles its own; collapsing refreshes
 * this adapter directly, while expanding goes to MonthDataSource.onMonthChecked. When binding an
 * expanded month, bindMonthView asks MonthDataSource.getMonthStats for that month's day entries
 * and adds one view for each.
 */
package com.raldefen.onlinefinance.ui.activity.backmoneyplan;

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

public class MonthAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Shared with the caller; onClick changes the isCheck flags of its elements in place.
     */
    private List<MonthStat> monthStats;
    private MonthDataSource listener;

    public MonthAdapter(Context context, List<MonthStat> monthStats, MonthDataSource listener) {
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
        MonthViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.back_money_plan_bymonth_item, null);
            holder = new MonthViewHolder();
            holder.item = (BackMoneyPlanByMonthItem)convertView.findViewById(R.id.itemTitle);
            holder.alphaView = convertView.findViewById(R.id.viewAlpha);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.itemContent);
            convertView.setTag(holder);
        } else {
            holder = (MonthViewHolder) convertView.getTag();
        }
        bindMonthView(holder, monthStats.get(position));
        // Listener and tag are reset on every bind because a recycled view may now show a
        // different month.
        holder.item.setOnClickListener(this);
        holder.item.setTag(monthStats.get(position));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        MonthStat stat = (MonthStat) v.getTag();
        for(int i = 0; i < monthStats.size(); i++) {
            // Compared by reference, so only the tapped instance keeps its flag, and every other
            // month is collapsed.
            if(stat != monthStats.get(i)) {
                monthStats.get(i).isCheck = false;
            }
        }
        stat.isCheck = !stat.isCheck;

        // Collapsing redraws here; expanding calls onMonthChecked without notifying, leaving the
        // refresh to the listener.
        if (!stat.isCheck) {
            notifyDataSetChanged();
        } else {
            listener.onMonthChecked(stat);
        }
    }

    interface MonthDataSource {
        void onMonthChecked(MonthStat stat);
        List<MonthStat> getMonthStats(MonthStat stat);
    }

    class MonthViewHolder {
        BackMoneyPlanByMonthItem item;
        LinearLayout contentLayout;
        View alphaView;
    }

    //绑定月份信息
    private void bindMonthView(MonthViewHolder holder, MonthStat stat) {
        // Cleared first because a recycled view may still hold day rows from a previously expanded
        // month.
        holder.contentLayout.removeAllViews();
        if (stat.isCheck) {
            holder.alphaView.setVisibility(View.VISIBLE);
            holder.item.bind(stat, false, true);
            // If this returns null, the header is drawn as expanded but no day rows are added.
            List<MonthStat> dayStats = listener.getMonthStats(stat);
            if (dayStats != null) {
                for (int j = 0; j < dayStats.size(); j++) {
                    BackMoneyPlanByMonthItem item = new BackMoneyPlanByMonthItem(context);
                    item.bind(dayStats.get(j), true, false);
                    // Every row but the last gets a divider, e.g. three days give dividers under
                    // the first two.
                    if (j != dayStats.size() - 1) {
                        item.setDividerVisible(true);
                    }
                    holder.contentLayout.addView(item);
                }
            }
        } else {
            holder.alphaView.setVisibility(View.GONE);
            holder.item.bind(stat, false, false);
        }
    }
}
