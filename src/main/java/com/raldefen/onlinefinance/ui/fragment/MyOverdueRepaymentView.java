/*
 * A compound view that inflates a guarantee repayment layout into itself, fills it with counts and
 * amounts of overdue guaranteed projects, and relays taps on its recharge button to a
 * caller-supplied listener. Construction inflates the layout and binds the child views;
 * showOverdueInfo then writes the data into them; setRootViewVisibile shows or collapses the
 * inflated content.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MyGuarangeeOverdue;
import com.raldefen.onlinefinance.ui.activity.investigate.view.ItemLabelView;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.TextViewUtils;

public class MyOverdueRepaymentView extends LinearLayout implements View.OnClickListener {
    /**
     * May stay null, in which case recharge taps are silently ignored.
     */
    private OnRechargeClickListener overdueClickListener;
    private ItemLabelView principalView;
    private ItemLabelView overdueFineView;
    private ItemLabelView totalView;
    private TextView tvOverdueTips;
    private TextView btnRecharge;
    private View rootView;

    public OnRechargeClickListener getMyOverdueOnClickListener() {
        return overdueClickListener;
    }

    public void setMyOverdueOnClickListener(OnRechargeClickListener overdueClickListener) {
        this.overdueClickListener = overdueClickListener;
    }

    public MyOverdueRepaymentView(Context context) {
        this(context, null);
    }

    public MyOverdueRepaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // With a null parent the layout root's own layout_ attributes are not applied; addView
        // gives it default params from this LinearLayout.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_myguarantee_repayment, null);
        // Child views are bound, and the click handler attached, only when inflation returned a
        // view.
        if (rootView != null) {
            addView(rootView);
            tvOverdueTips = (TextView) rootView.findViewById(R.id.myGuaranteeRepayment);
            principalView = (ItemLabelView) rootView.findViewById(R.id.myGuaranteeRepaymentPrincipal);
            overdueFineView = (ItemLabelView) rootView.findViewById(R.id.myGuaranteeRepaymentoverdue);
            totalView = (ItemLabelView) rootView.findViewById(R.id.myGuaranteeRepaymentTotal);
            btnRecharge = (TextView) rootView.findViewById(R.id.btnRecharge);
            btnRecharge.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; the recharge button is the only view registered with this handler.
        switch (v.getId()) {
            case R.id.btnRecharge:
                if (overdueClickListener != null) {
                    overdueClickListener.onRechargeClick(v);
                }
                break;
        }
    }

    public void setRootViewVisibile(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            // GONE collapses the inflated content and its space, while this LinearLayout itself
            // keeps its own visibility.
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示逾期相关信息
     * @param overdue
     */
    public void showOverdueInfo(MyGuarangeeOverdue overdue) {
        String tipStr = "亲，" + "您担保的项目有" + overdue.getBadCount() + "笔严重逾期、" + overdue.getOverdueCount() + "笔逾期，请您尽快垫付，以免产生滞纳金";
        // keyStr must match a substring of tipStr exactly so the highlight can locate it; with 2
        // bad and 3 overdue it is "2笔严重逾期、3笔逾期".
        String keyStr = overdue.getBadCount() + "笔严重逾期、" + overdue.getOverdueCount() + "笔逾期";
        tvOverdueTips.setText(tipStr);
        TextViewUtils.highLight(tvOverdueTips, Color.parseColor("#F56212"), 0, new String[]{keyStr});
        // Each amount is formatted by FormatUtil.formatMoneySplit and suffixed with the yuan unit.
        principalView.setValueText(FormatUtil.formatMoneySplit(overdue.getPrincipalAmount()) + "元");
        overdueFineView.setValueText(FormatUtil.formatMoneySplit(overdue.getOverdueFineAmount()) + "元");
        // The total shown is the need-advice amount from the bean, not a sum computed here.
        totalView.setValueText(FormatUtil.formatMoneySplit(overdue.getNeedAdviceAmount()) + "元");
    }

    /**
     * 点击事件的回调接口
     */
    public interface OnRechargeClickListener {

        /**
         * Receives the tapped recharge button view.
         */
        public void onRechargeClick(View v);
    }
}
