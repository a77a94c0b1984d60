/*
 * Builds a fixed four-row list of returned-money plans for one day, one row per investment group,
 * rebuilding every row from the DayInvestSource snapshot on each getView call. createGroupView
 * picks the group's plan list, then inflates a child view for each plan and an installment row for
 * each Info through createDayInfoView. Each installment row carries its Info as a tag and shares
 * this adapter as click listener, so onClick can open the matching order detail. getMaxGroupType
 * marks which group is last with data, so the bottom view appears only once, under the final plan
 * of that group.
 */
package com.raldefen.onlinefinance.ui.activity.backmoneyplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.backmonenplan.DayInvestInfo;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIHelper;

import java.util.List;

public class DayInvestAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Queried afresh on every row build, so new data shows once the list is redrawn; it may return
     * null.
     */
    private DayInvestSource source;

    public DayInvestAdapter(Context context, DayInvestSource source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public int getCount() {
        // Always four rows, one per group in the order used by createGroupView; a group with no
        // plans still takes a row but renders as an empty View.
        return 4;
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
        // convertView is not reused: each call inflates and fills a new group view.
        return createGroupView(position);
    }

    @Override
    public void onClick(View v) {
        // Only installment rows built in createGroupView get this listener, and their tag is the
        // Info they show; the null check skips a view with no tag.
        DayInvestInfo.Info info = (DayInvestInfo.Info)v.getTag();
        if(info != null) {
            UIHelper.uiInvestOrderDetail(context, info.investOrderId);
        }

    }

    /**
     * Supplies the current day data; a null result makes every group render as an empty View.
     */
    interface DayInvestSource {
        DayInvestInfo getInfo();
    }

    private View createDayInfoView(DayInvestInfo.Info info) {
        View item = LayoutInflater.from(context).inflate(R.layout.back_money_plan_byday_item_son_son, null);
        TextView tvTitle = (TextView) item.findViewById(R.id.tvTitle);
        TextView tvMoney = (TextView) item.findViewById(R.id.tvMoney);
        TextView tvTips = (TextView) item.findViewById(R.id.tvTips);
        TextView tvStatus = (TextView) item.findViewById(R.id.tvStatus);
        // deadlineUnit 1 gives a month suffix plus the period progress; any other value gives a
        // day suffix and no progress, e.g. totalPeriod 12, currentPeriod 3, unit 1 gives
        // "12个月(3/12期)", unit 0 gives "12天".
        String duration = "" + info.totalPeriod + (info.deadlineUnit == 1 ? "个月" : "天");
        if (info.deadlineUnit == 1) {
            duration += "(" + info.currentPeriod + "/" + info.totalPeriod + "期)";
        }
        // borrowRate is treated as a fraction and scaled by 100 before formatting, with "%"
        // appended to the result.
        String title = duration + "   " + FormatUtil.formatDoubleDeleteUselessZero(info.borrowRate * 100) + "%";
        tvTitle.setText(title);
        tvMoney.setText(FormatUtil.formatNumberSplit(info.unreceivedAmount) + "元");
        String desc = "";
        // Gray is set first as the default, so only codes 1 and 2 override the color.
        tvStatus.setTextColor(context.getResources().getColor(R.color.color_8C8C8C));
        // A status outside 1 to 9 matches no case, leaving desc empty and the status text blank.
        switch (info.status) {
            case 1:
                desc = "待回款";
                tvStatus.setTextColor(context.getResources().getColor(R.color.color_FFB316));
                break;
            case 2:
                desc = "逾期中";
                tvStatus.setTextColor(context.getResources().getColor(R.color.color_F56212));
                break;
            case 3:
                desc = "转让中";
                break;
            case 4:
                desc = "已按时回款";
                break;
            case 5:
                desc = "已提前结清";
                break;
            case 6:
                desc = "已提前回款";
                break;
            case 7:
                desc = "已转让";
                break;
            case 8:
                desc = "逾期已回款";
                break;
            case 9:
                desc = "已结清";
                break;
        }
        // Tips appear only when advanceOverdueDays is non-empty and the status is 2 (expected
        // advance text) or 5, 6 or 8 (due-return text); otherwise tvTips keeps the layout's own
        // visibility.
        if (!StringUtil.isEmpty(info.advanceOverdueDays)) {
            if (info.status == 2) {
                tvTips.setText("预计" + info.advanceOverdueDays + "垫付");
                tvTips.setVisibility(View.VISIBLE);
            } else if (info.status == 5 || info.status == 6 || info.status == 8) {
                tvTips.setText("应于" + info.advanceOverdueDays + "回款");
                tvTips.setVisibility(View.VISIBLE);
            }
        }
        tvStatus.setText(desc);
        return item;
    }

    /**
     * Created per createGroupView call, not recycled; it inflates the group header and the
     * container that plan views are added to.
     */
    class DayGroupHolder {
        View view;
        TextView tvTitle;
        LinearLayout contentLayout;
        public DayGroupHolder() {
            view = LayoutInflater.from(context).inflate(R.layout.back_money_plan_byday_item, null);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            contentLayout = (LinearLayout) view.findViewById(R.id.layContent);
        }
    }

    //返回最后一个有数据的分组位置（1~3），都没有时返回0
    private int getMaxGroupType() {
        int group = 0;
        DayInvestInfo info = source.getInfo();
        if (info != null) {
            // Groups are checked from the highest index down, so the first non-empty list gives
            // the last group with data. Group 0 is never checked, so when only packageOrders has
            // data the result is 0, which still matches group 0 in createGroupView.
            if (info.debtOrders != null && info.debtOrders.size() > 0) {
                group = 3;
            } else if (info.mortgageLoans != null && info.mortgageLoans.size() > 0) {
                group = 2;
            } else if (info.creditsLoans != null && info.creditsLoans.size() > 0) {
                group = 1;
            }
        }
        return group;
    }

    private View createGroupView(int groupIndex) {
        DayGroupHolder holder = new DayGroupHolder();
        DayInvestInfo source = this.source.getInfo();
        View view;
        if (source == null) {
            view = new View(context);
        } else {
            List<DayInvestInfo.InvestorPlans> plans = null;
            // Recomputed for each group row, so the bottom view follows the current data.
            int max = getMaxGroupType();
            switch (groupIndex) {
                case 0://智能投
                    plans = source.packageOrders;
                    holder.tvTitle.setText("智能投");
                    break;
                case 1://信用标
                    plans = source.creditsLoans;
                    holder.tvTitle.setText("信用标");
                    break;
                case 2://抵押标
                    plans = source.mortgageLoans;
                    holder.tvTitle.setText("抵押标");
                    break;
                case 3://转让区
                    plans = source.debtOrders;
                    holder.tvTitle.setText("转让区");
                    break;
            }

            // A null or empty list, or an index outside 0 to 3 that leaves plans null, yields an
            // empty View instead of the header.
            if (plans == null || plans.size() == 0) {
                view = new View(context);
            } else {
                for (int i = 0; i < plans.size(); i++) {
                    View sonView = LayoutInflater.from(context).inflate(R.layout.back_money_plan_byday_item_son, null);
                    ((TextView) sonView.findViewById(R.id.tvTitle)).setText("订单编号" + plans.get(i).investOrderId);
                    LinearLayout layContent = (LinearLayout) sonView.findViewById(R.id.layContent);
                    List<DayInvestInfo.Info> infoList = plans.get(i).investorPlans;
                    for (int j = 0; j < infoList.size(); j++) {
                        View infoItem = createDayInfoView(infoList.get(j));
                        // The Info tag is what onClick reads to find the investOrderId.
                        infoItem.setTag(infoList.get(j));
                        infoItem.setOnClickListener(DayInvestAdapter.this);
                        layContent.addView(infoItem);
                    }
                    // Example: debtOrders empty and mortgageLoans holding two plans gives max 2,
                    // so only the second mortgage plan shows its bottom view.
                    if (groupIndex == max && i == plans.size() - 1) {
                        sonView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
                    }
                    holder.contentLayout.addView(sonView);
                }
                // The holder's view now holds the header title plus every plan view added above.
                view = holder.view;
            }
        }

        return view;
    }

}
