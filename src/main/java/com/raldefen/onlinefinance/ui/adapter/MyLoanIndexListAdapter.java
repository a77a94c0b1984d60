/*
 * Lists the current month's repayment plans; each row shows the project ID, due date, amount, a
 * countdown or overdue notice, and buttons to repay or to clear the loan early. The owner pushes
 * data through refreshData and receives button taps through an OnRepayClickListener set with
 * setRepayListener. Each click reads the plan from the tapped button's tag, so the callback gets
 * the plan bound to that row at the time of the tap, even after views are recycled.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.LoanIndexBean.CurrMonthRefundPlansBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

public class MyLoanIndexListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference; null means no rows.
     */
    private List<CurrMonthRefundPlansBean> refundPlans;
    /**
     * May be null, in which case button taps are ignored.
     */
    private OnRepayClickListener repayListener;
    private FinalBitmap finalBitmap;
    private BitmapDisplayConfig displayConfig;

    private String headImg;

    /**
     * Sets up an image loader with rounded corners and an avatar drawable shown both while loading
     * and on failure.
     */
    public MyLoanIndexListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.finalBitmap = FinalBitmap.create(context);
        this.displayConfig = finalBitmap.loadDefautConfig();
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    public void setHeadImg(String url) {
        this.headImg = url;
    }

    /**
     * Replaces the backing list by reference and redraws; passing null empties the list.
     */
    public void refreshData(List<CurrMonthRefundPlansBean> bA) {
        this.refundPlans = bA;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return refundPlans == null ? 0 : refundPlans.size();
    }

    @Override
    public Object getItem(int position) {
        return getRefundPlan(position);
    }

    public CurrMonthRefundPlansBean getRefundPlan(int position) {
        return refundPlans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoanIndexViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new LoanIndexViewHolder();
            convertView = inflater.inflate(R.layout.adapter_my_loan_info, parent, false);
            viewHolder.projectIdText = (TextView) convertView.findViewById(R.id.tv_project_id);
            viewHolder.repayDateText = (TextView) convertView.findViewById(R.id.tv_repay_date);
            viewHolder.repayMoneyText = (TextView) convertView.findViewById(R.id.tv_repay_money);
            viewHolder.repayButton = (TextView) convertView.findViewById(R.id.btn_repay);
            viewHolder.periodTipText = (TextView) convertView.findViewById(R.id.tv_period_tip);
            viewHolder.repayAllButton = (TextView) convertView.findViewById(R.id.btn_repay_all);
            // Keeps the button's original label from the layout, so a recycled row can restore it
            // after the in-progress state has replaced it.
            viewHolder.repayAllText = viewHolder.repayAllButton.getText();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LoanIndexViewHolder) convertView.getTag();
        }
        CurrMonthRefundPlansBean bean = getRefundPlan(position);
        viewHolder.projectIdText.setText("项目ID：" + bean.projectId);

        // The due date is reformatted to year-month-day through DateUtil before it is shown after
        // the repayment-date label.
        String refundDate = DateUtil.formatStr(bean.refundDate, "yyyy-MM-dd");
        viewHolder.repayDateText.setText("还款日期 " + refundDate);
        viewHolder.repayMoneyText.setText(String.valueOf(bean.amount));
        // Zero or more days shows a countdown to the due date; negative days show an overdue count
        // with the sign dropped, so for days = -3 the orange number reads 3.
        if (bean.days >= 0) {
            String text = "距还款还有<font color='#F88702'>" + bean.days + "</font>天";
            viewHolder.periodTipText.setText(Html.fromHtml(text));
        } else {
            String text = "还款已逾期<font color='#F88702'>" + Math.abs(bean.days) + "</font>天";
            viewHolder.periodTipText.setText(Html.fromHtml(text));
        }

        // The label and enabled state are reset on every bind because a recycled row may still
        // show the disabled in-progress state.
        viewHolder.repayButton.setText("立即还款");
        viewHolder.repayButton.setEnabled(true);
        // The plan is stored on the button and read back from the clicked view, so the listener
        // always acts on whichever plan the button is bound to now.
        viewHolder.repayButton.setTag(bean);
        viewHolder.repayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrMonthRefundPlansBean refundPlansBean = (CurrMonthRefundPlansBean) v.getTag();
                if (repayListener != null) {
                    repayListener.onRepayClick(refundPlansBean);
                }
            }
        });
        // A showEarlyClearance of 0 hides the early-clearance button but keeps its space in the
        // layout, because INVISIBLE still takes room.
        if (bean.showEarlyClearance == 0) {
            viewHolder.repayAllButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.repayAllButton.setVisibility(View.VISIBLE);
            // Restores the label saved at inflation and re-enables the button, undoing any
            // in-progress state from an earlier bind.
            viewHolder.repayAllButton.setText(viewHolder.repayAllText);
            viewHolder.repayAllButton.setEnabled(true);
            viewHolder.repayAllButton.setTag(bean);
            viewHolder.repayAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CurrMonthRefundPlansBean bean = (CurrMonthRefundPlansBean) v.getTag();
                    if (repayListener != null) {
                        repayListener.onEarlyClearanceClick(bean);
                    }
                }
            });
        }

        // Refund through this channel is already in progress
        if ("kaolalicai".equals(bean.channelCode) && bean.canRefund == 2) {
            // This step runs after both buttons are set up so that it overrides their labels; both
            // read as repaying and are disabled, including an early-clearance button that stays
            // invisible.
            viewHolder.repayButton.setText("还款中");
            viewHolder.repayButton.setEnabled(false);
            viewHolder.repayAllButton.setText("还款中");
            viewHolder.repayAllButton.setEnabled(false);
        }
        return convertView;
    }

    public void setRepayListener(OnRepayClickListener repayListener) {
        this.repayListener = repayListener;
    }

    /**
     * Callbacks for the two row buttons; each one receives the plan bound to the tapped row.
     */
    public interface OnRepayClickListener {
        void onRepayClick(CurrMonthRefundPlansBean refundPlans);

        void onEarlyClearanceClick(CurrMonthRefundPlansBean refundPlans);
    }

    /**
     * Holds the row's views plus the early-clearance button's layout label, captured when the row
     * is inflated.
     */
    private class LoanIndexViewHolder {
        TextView projectIdText;
        TextView repayDateText;
        TextView repayMoneyText;
        TextView periodTipText;
        TextView repayButton;
        TextView repayAllButton;
        CharSequence repayAllText;
    }
}
