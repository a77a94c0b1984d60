/*
 * Fills rows of an AdapterView from a list of InvestSmartMarkBean items and opens the detail
 * screen when a row is tapped. getView reuses a recycled row or inflates one, caching its views in
 * a SmartMarkItemHolder stored in the tag, then sets each view from the bean at that position.
 * Because rows are recycled, every condition sets the visibility of the views it controls in both
 * of its branches, so nothing leaks from the row's previous item. Numeric codes in the bean decide
 * what is shown: package type, activity info, deadline unit and project status.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.InvestSmartMarkBean;
import com.raldefen.onlinefinance.constant.CommonConstants;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.UIHelper;

import java.util.List;

/**
 * Holds the list by reference; getCount and getItem read it on every call, and ids are simply
 * positions.
 */
public class InvestSmartMarkAdapter extends BaseAdapter {
    private Context mContext;
    private List<InvestSmartMarkBean> smartMarkList;

    public InvestSmartMarkAdapter(Context context, List<InvestSmartMarkBean> smartMarkList) {
        this.mContext = context;
        this.smartMarkList = smartMarkList;
    }

    @Override
    public int getCount() {
        return smartMarkList.size();
    }

    @Override
    public Object getItem(int position) {
        return smartMarkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //忽略holder判空，因为绝对有，所以直接就getTag了
        SmartMarkItemHolder holder ;
        // Inflating with parent but attachToRoot false gives the row the parent's layout params
        // without adding it; the AdapterView adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_invest_smart_list_item, parent, false);
            holder = new SmartMarkItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SmartMarkItemHolder) convertView.getTag();
        }

        // Final so the click listener below captures the bean for this position rather than
        // whichever bean the row shows later.
        final InvestSmartMarkBean bean = smartMarkList.get(position);
        holder.smartNameText.setText(bean.title);
        // The repaymentType code is turned into a display name by the shared constants.
        holder.repayWayText.setText(CommonConstants.RepayType.repayTypeName(bean.repaymentType));
        // packageType 2 shows the novice badge; any other value hides it.
        if (bean.packageType == 2) {
            holder.noviceImage.setVisibility(View.VISIBLE);
        } else {
            holder.noviceImage.setVisibility(View.GONE);
        }
        // borrowRate is a fraction scaled to a percentage before formatting, e.g. 0.25 becomes
        // 25.0; the percent sign itself comes from addRateText below.
        holder.rateText.setText(FormatUtil.formatDoubleDeleteUselessZero(bean.borrowRate * 100));
        // With no activity info, or with a title that TextUtils.isEmpty treats as empty (null or
        // zero length), the title view is hidden.
        if (bean.activityInfo != null) {
            if (TextUtils.isEmpty(bean.activityInfo.activityTitle)) {
                holder.activityTitleText.setVisibility(View.GONE);
            } else {
                holder.activityTitleText.setVisibility(View.VISIBLE);
                holder.activityTitleText.setText(bean.activityInfo.activityTitle);
            }
            // A positive increase is formatted and wrapped between "%+" and "%", following the
            // base rate; zero or a negative value leaves only "%".
            if (bean.activityInfo.increaseInterest > 0) {
                holder.addRateText.setText("%+" + FormatUtil.formatDoubleDeleteUselessZero(bean.activityInfo.increaseInterest) + "%");
            } else {
                holder.addRateText.setText("%");
            }
        } else {
            // Same result as the zero-increase case, so rows without activity info look like rows
            // with no bonus rate.
            holder.activityTitleText.setVisibility(View.GONE);
            holder.addRateText.setText("%");
        }
        // deadlineUnit 1 means months (个月); any other value, including 0, is shown in days (天).
        if (bean.deadlineUnit == 1) {
            holder.deadlineText.setText(String.valueOf(bean.deadline) + "个月");
        } else {
            holder.deadlineText.setText(String.valueOf(bean.deadline)+"天");
        }
        // projectStatus 2 swaps the available-amount block for the sold-out image; other statuses
        // show investingAmount formatted as an amount.
        if (bean.projectStatus == 2) {
            holder.investAmountLayout.setVisibility(View.GONE);
            holder.noneImage.setVisibility(View.VISIBLE);
        } else {
            holder.investAmountLayout.setVisibility(View.VISIBLE);
            holder.noneImage.setVisibility(View.GONE);
            holder.investAmountText.setText(FormatUtil.formatAmount(bean.investingAmount));
        }

        // A new listener is attached on every bind, replacing the one from the row's earlier use,
        // so a tap opens the packageId of the bean currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转专享详情
                UIHelper.uiMarkSmartDetail(mContext, bean.packageId, false);
            }
        });
        return convertView;
    }

    /**
     * Holder with package-private fields read directly by getView; one is created per inflated row
     * and kept in that row's tag.
     */
    class SmartMarkItemHolder {
        TextView smartNameText;         //专享名称
        TextView repayWayText;          //还款方式
        TextView activityTitleText;     //活动标题
        TextView rateText;              //利率
        TextView addRateText;           //增息利率
        TextView deadlineText;          //期限
        TextView investAmountText;      //可投金额
        LinearLayout investAmountLayout;//可投金额布局，已抢光时隐藏
        ImageView noneImage;            //已抢光的图标
        ImageView noviceImage;          // 新手的图标

        /**
         * Looks up each view once; an id missing from adapter_invest_smart_list_item leaves its
         * field null.
         */
        public SmartMarkItemHolder(View convertView) {
            smartNameText = (TextView) convertView.findViewById(R.id.tv_smart_name);
            repayWayText = (TextView) convertView.findViewById(R.id.tv_repay_way);
            activityTitleText = (TextView) convertView.findViewById(R.id.tv_activity_title);
            rateText = (TextView) convertView.findViewById(R.id.tv_rate);
            addRateText = (TextView) convertView.findViewById(R.id.tv_add_rate);
            deadlineText = (TextView) convertView.findViewById(R.id.tv_deadline);
            investAmountText = (TextView) convertView.findViewById(R.id.tv_invest_amount);
            investAmountLayout = (LinearLayout) convertView.findViewById(R.id.ll_invest_amount);
            noneImage = (ImageView) convertView.findViewById(R.id.iv_invest_none);
            noviceImage = (ImageView) convertView.findViewById(R.id.iv_invest_novice);
        }
    }
}
