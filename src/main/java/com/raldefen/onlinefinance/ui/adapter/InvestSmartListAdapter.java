/*
 * Binds investment package entries into list rows. Each row shows a name, a rate with any bonus
 * rate, a term and a repayment method. It then shows either a sold-out state or the remaining
 * amount with a progress bar. The list is taken once in the constructor and read directly by
 * getCount and getView, so it must not be null. getView inflates a row only when no recycled view
 * is offered and keeps its child views in a holder. Each branch sets every toggled view's
 * visibility, so a recycled row never keeps another entry's state. Tapping a row opens the
 * package's detail screen by packageId.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.InvestSmartMarkBean;
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.UIHelper;

import java.util.List;

public class InvestSmartListAdapter extends BaseAdapter {
    private Context mContext;
    private List<InvestSmartMarkBean> mList;

    public InvestSmartListAdapter(Context context, List<InvestSmartMarkBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; its size is the row count.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvestSmartItemHolder investSmartItemHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_invest_smart_list_item, parent, false);
            investSmartItemHolder = new InvestSmartItemHolder(convertView);
            convertView.setTag(investSmartItemHolder);
        } else {
            investSmartItemHolder = (InvestSmartItemHolder) convertView.getTag();
        }

        // Final so that the click listener created below opens this row's package.
        final InvestSmartMarkBean mark = mList.get(position);

        investSmartItemHolder.smartName.setText(mark.title);
        // packageType 2 shows the novice label here. Further down, unless the project is sold out,
        // it also shows the novice invite in place of the remaining-amount layout.
        if (mark.packageType == 2) {
            investSmartItemHolder.noviceTitle.setVisibility(View.VISIBLE);
        } else {
            investSmartItemHolder.noviceTitle.setVisibility(View.GONE);
        }
        // borrowRate is kept as a fraction and multiplied by 100 for display, so 0.08 goes to the
        // formatter as 8.0.
        investSmartItemHolder.rate.setText(FormatUtil.formatDoubleDeleteUselessZero(100 * mark.borrowRate));
        if (mark.activityInfo != null){
            if (TextUtils.isEmpty(mark.activityInfo.activityTitle)) {
                investSmartItemHolder.activityTitle.setVisibility(View.GONE);
            } else {
                investSmartItemHolder.activityTitle.setVisibility(View.VISIBLE);
                investSmartItemHolder.activityTitle.setText(mark.activityInfo.activityTitle);
            }
            if (mark.activityInfo.increaseInterest > 0) {
                // addRate carries the percent sign for the base rate plus any bonus. With
                // increaseInterest 1.5 the row shows the rate followed by '%+1.5%'. Without a
                // bonus it is just '%'.
                investSmartItemHolder.addRate.setText("%" + "+" + FormatUtil.formatDoubleDeleteUselessZero(mark.activityInfo.increaseInterest) + "%");
            } else {
                investSmartItemHolder.addRate.setText("%");
            }
        } else {
            // With no activity info the title is hidden and only a bare percent sign follows the
            // rate, the same as the zero-bonus case.
            investSmartItemHolder.activityTitle.setVisibility(View.GONE);
            investSmartItemHolder.addRate.setText("%");
        }
        investSmartItemHolder.deadline.setText(String.valueOf(mark.deadline));
        // deadlineUnit 1 is shown as months (个月); every other value is shown as days (天).
        if (mark.deadlineUnit == 1) {
            investSmartItemHolder.deadlineUnit.setText("个月");
        } else {
            investSmartItemHolder.deadlineUnit.setText("天");
        }
        investSmartItemHolder.repayWay.setText(LoanConstants.RepayTypes.getRepayTypeName(mark.repaymentType));
        // projectStatus 2 is the sold-out state: the amount text becomes 已抢光, the progress bar is
        // hidden and the none view is shown.
        if (mark.projectStatus == 2) {
            investSmartItemHolder.investAmount.setText("已抢光");
            investSmartItemHolder.inviteNovice.setVisibility(View.GONE);
            investSmartItemHolder.investAmountLayout.setVisibility(View.VISIBLE);
            investSmartItemHolder.noneView.setVisibility(View.VISIBLE);
            investSmartItemHolder.progressBar.setVisibility(View.GONE);
        } else {
            if (mark.packageType == 2) {
                investSmartItemHolder.inviteNovice.setVisibility(View.VISIBLE);
                investSmartItemHolder.investAmountLayout.setVisibility(View.GONE);
                investSmartItemHolder.progressBar.setVisibility(View.VISIBLE);
                investSmartItemHolder.noneView.setVisibility(View.GONE);
            } else {
                investSmartItemHolder.inviteNovice.setVisibility(View.GONE);
                investSmartItemHolder.investAmountLayout.setVisibility(View.VISIBLE);
                investSmartItemHolder.progressBar.setVisibility(View.VISIBLE);
                investSmartItemHolder.noneView.setVisibility(View.GONE);
            }
            // Remaining amounts under 10000 get a 元 suffix; larger ones are shown as formatted,
            // with no suffix added.
            if (mark.investingAmount < 10000) {
                investSmartItemHolder.investAmount.setText("剩余" + FormatUtil.formatAmount(mark.investingAmount) + "元");
            } else {
                investSmartItemHolder.investAmount.setText("剩余" + FormatUtil.formatAmount(mark.investingAmount));
            }
            // Progress counts the amount already invested. With contractAmount 50000 and
            // investingAmount 20000, the bar shows 30000 of 50000. Both values are cut to int
            // first.
            investSmartItemHolder.progressBar.setMax((int) mark.contractAmount);
            investSmartItemHolder.progressBar.setProgress((int) (mark.contractAmount - mark.investingAmount));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.uiMarkSmartDetail(mContext, mark.packageId, false);
            }
        });
        return convertView;
    }
    /**
     * Looks up each child view once per inflated row; every id must exist in
     * adapter_invest_smart_list_item.
     */
    class InvestSmartItemHolder{
        TextView smartName;
        TextView noviceTitle;
        TextView activityTitle;
        TextView rate;
        TextView addRate;
        TextView deadline;
        TextView deadlineUnit;
        TextView repayWay;
        TextView inviteNovice;
        TextView investAmount;
        LinearLayout investAmountLayout;
        ProgressBar progressBar;
        View noneView;

        public InvestSmartItemHolder(View view){
            smartName = (TextView) view.findViewById(R.id.tv_smart_name);
            noviceTitle = (TextView) view.findViewById(R.id.tv_novice_title);
            activityTitle = (TextView) view.findViewById(R.id.tv_activity_title);
            rate = (TextView) view.findViewById(R.id.tv_rate);
            addRate = (TextView) view.findViewById(R.id.tv_add_rate);
            deadline = (TextView) view.findViewById(R.id.tv_deadline);
            deadlineUnit = (TextView) view.findViewById(R.id.tv_deadline_unit);
            repayWay= (TextView) view.findViewById(R.id.tv_repay_way);
            inviteNovice = (TextView) view.findViewById(R.id.tv_invest_novice);
            investAmount = (TextView) view.findViewById(R.id.tv_invest_amount);
            investAmountLayout = (LinearLayout) view.findViewById(R.id.ll_invest_amount);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_invest_progress);
            noneView = view.findViewById(R.id.view_invest_none);
        }
    }
}
