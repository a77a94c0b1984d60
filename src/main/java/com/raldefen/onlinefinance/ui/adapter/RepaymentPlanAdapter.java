/*
 * Renders repayment plan rows in layout_repay_plan through the hooks of BaseDataAdapter.
 * createHolder makes the holder, bindItemViews looks up its views, and bindItem fills it from a
 * RepaymentPlanBean. These hooks cast their Object arguments, so the holder must be the one made
 * by newHolder and the list items must be RepaymentPlanBean. Each row shows the refund date, the
 * total, the principal, interest and fee breakdown, and a guarantee fee only when it is non-zero.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.RepaymentPlanBean;
import com.raldefen.onlinefinance.util.DateUtil;

import java.util.List;

public class RepaymentPlanAdapter extends BaseDataAdapter {

    public RepaymentPlanAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void bindItemViews(Object holder, View parent) {
        initHolder((ViewHolder) holder, parent);
    }

    @Override
    protected void bindItem(Object data, Object holder) {
        fillRepayPlan((RepaymentPlanBean) data,(ViewHolder)holder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_repay_plan;
    }

    @Override
    protected Object createHolder() {
        return newHolder();
    }

    /**
     * Overridable factory; an override must still return this ViewHolder type, because
     * bindItemViews and bindItem cast to it.
     */
    protected ViewHolder newHolder() {
        return new ViewHolder();
    }

    protected void initHolder(ViewHolder holder, View contentView) {
        holder.timeText = (TextView) contentView.findViewById(R.id.tv_repay_time);
        holder.amountText = (TextView) contentView.findViewById(R.id.tv_repay_amount_month);
        holder.principalText = (TextView) contentView.findViewById(R.id.tv_repay_fee_one);
        holder.feeText = (TextView) contentView.findViewById(R.id.tv_repay_fee_two);
    }

    protected void fillRepayPlan(RepaymentPlanBean planBean, ViewHolder holder){
        holder.timeText.setText(DateUtil.formatStr(planBean.getRefundDate()));
        holder.amountText.setText("¥" + planBean.getRepaymentTotalAmount());
        // Joins principal, interest and platform fee into one line as the getters' values print.
        String componentFmt = "含本金" + planBean.getPrincipal() + "+利息" + planBean.getInterest() + "+平台管理费"+planBean.getPlatformManageFee();
        holder.principalText.setText(componentFmt);
        double dGuaranteeServiceFee = planBean.getGuaranteeServiceFee();
        // Only an exact zero hides the fee line; visibility is set in both branches so a reused
        // row never keeps the state it had for earlier data.
        if (dGuaranteeServiceFee == 0) {
            holder.feeText.setVisibility(View.GONE);
        }else {
            holder.feeText.setVisibility(View.VISIBLE);
            holder.feeText.setText("+担保服务费" + dGuaranteeServiceFee);
        }
    }

    /**
     * Static so that it can be created without an adapter instance.
     */
    public static class ViewHolder{
        private TextView timeText;
        private TextView amountText;
        private TextView principalText;
        private TextView feeText;
    }
}
