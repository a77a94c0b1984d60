/*
 * Renders a user's credit loans as list rows by filling in BaseDataAdapter's hooks. getLayoutId
 * names the row layout, createHolder and bindItemViews create and wire a CreditLoanViewHolder, and
 * bindItem casts each entry and hands it to fillData. fillData switches on loan status to show
 * either the repayment summary (status 3) or the loan detail block (statuses 4 and 5), with the
 * matching label, remark colour and action buttons. Contract and pay taps go to a
 * CreditLoanActionListener set through setListener. With no listener set, the taps do nothing.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.CreditLoanInfoBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

public class CreditLoanInfoAdapter extends BaseDataAdapter{
    
    private CreditLoanActionListener listener;

    /**
     * The list is untyped; bindItem casts each entry to CreditLoanInfoBean, so any other element
     * type throws ClassCastException when bound.
     */
    public CreditLoanInfoAdapter(Context context, List listData) {
        super(context, listData);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.item_credit_loan_info;
    }

    @Override
    protected Object createHolder() {
        // Goes through the protected newViewHolder so a subclass can supply its own holder type.
        return newViewHolder();
    }

    @Override
    protected void bindItemViews(Object holder, View baseView) {
        // The casts here and in bindItem tie this adapter to CreditLoanViewHolder and
        // CreditLoanInfoBean. Subclasses can change one step by overriding findViews or fillData.
        findViews((CreditLoanViewHolder)holder,baseView);
    }

    @Override
    protected void bindItem(Object entry, Object holder) {
        fillData((CreditLoanInfoBean)entry,(CreditLoanViewHolder)holder);
    }
    
    protected CreditLoanViewHolder newViewHolder() {
        return new CreditLoanViewHolder();
    }
    
    /**
     * Looks up all fifteen holder views. loanDescView is kept as a plain View because only its
     * visibility is ever changed.
     */
    protected void findViews(CreditLoanViewHolder holder, View convertView){
        holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
        holder.date = (TextView)convertView.findViewById(R.id.tv_date);
        holder.statusView = (ImageView)convertView.findViewById(R.id.status_view);
        holder.loanDescView = convertView.findViewById(R.id.rl_loan_desc);
        holder.needRepay = (TextView)convertView.findViewById(R.id.tv_need_repay);
        holder.loanTime = (TextView)convertView.findViewById(R.id.tv_loan_time);
        holder.repayDate = (TextView)convertView.findViewById(R.id.tv_repay_date);
        holder.loanDescLayout = (LinearLayout)convertView.findViewById(R.id.ll_loan_desc);
        holder.deadline = (TextView)convertView.findViewById(R.id.tv_deadline);
        holder.rate = (TextView)convertView.findViewById(R.id.tv_rate);
        holder.repaidAmount = (TextView)convertView.findViewById(R.id.tv_repaid_amount);
        holder.repayTip = (TextView)convertView.findViewById(R.id.tv_repay_tip);
        holder.operationLayout = (LinearLayout)convertView.findViewById(R.id.ll_operation);
        holder.toContract = (TextView)convertView.findViewById(R.id.tv_to_contract);
        holder.toPay = (TextView)convertView.findViewById(R.id.tv_to_pay);
    }
    
    protected void fillData(CreditLoanInfoBean bean,CreditLoanViewHolder holder){
        holder.tvTitle.setText(bean.getProjectTitle());
        // The publish time is formatted as "yyyy-MM-dd HH:mm" and followed by "发布".
        holder.date.setText(DateUtil.formatStr(bean.getPublishTime(), "yyyy-MM-dd HH:mm") + "发布");
        holder.statusView.setVisibility(View.VISIBLE);
        // Status 3 shows the need-repay label and the summary block (amount due, term, due date),
        // with the remark in color_FF6040 and both buttons. Status 4 shows the succeeded icon and
        // the detail block, with the remark in color_828282 and only the contract button.
        switch (bean.getStatus()) {
            case 3:
                holder.statusView.setImageResource(R.drawable.icon_label_need_repay);
                holder.loanDescView.setVisibility(View.VISIBLE);
                holder.loanDescLayout.setVisibility(View.GONE);
                holder.needRepay.setText(FormatUtil.formatNumber(bean.getPendingRepaymentTotalAmount()));
                holder.loanTime.setText("" + bean.getDeadline());
                holder.repayDate.setText(DateUtil.formatStr(bean.getRefundDate(), "yyyy-MM-dd") + "到期");
                holder.repayTip.setVisibility(View.VISIBLE);
                holder.repayTip.setTextColor(getContext().getResources().getColor(R.color.color_FF6040));
                holder.repayTip.setText(bean.getProjectRemark());
                holder.operationLayout.setVisibility(View.VISIBLE);
                holder.toContract.setVisibility(View.VISIBLE);
                holder.toPay.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.statusView.setImageResource(R.drawable.icon_project_succeed);
                holder.loanDescView.setVisibility(View.GONE);
                holder.loanDescLayout.setVisibility(View.VISIBLE);
                holder.deadline.setText("" + bean.getDeadline());
                holder.rate.setText(FormatUtil.formatNumberSplitDecimal(bean.getBorrowRate()));
                holder.repaidAmount.setText(FormatUtil.formatNumberSplitNoPoint(bean.getContractAmount()));
                holder.repayTip.setVisibility(View.VISIBLE);
                holder.repayTip.setTextColor(getContext().getResources().getColor(R.color.color_828282));
                holder.repayTip.setText(bean.getProjectRemark());
                holder.operationLayout.setVisibility(View.VISIBLE);
                holder.toContract.setVisibility(View.VISIBLE);
                holder.toPay.setVisibility(View.GONE);
                break;
            // The remark is made INVISIBLE, so it keeps its space. Hiding operationLayout hides
            // both buttons, even though their own visibility is left as it was.
            case 5:
                holder.statusView.setImageResource(R.drawable.icon_project_failured);
                holder.loanDescView.setVisibility(View.GONE);
                holder.loanDescLayout.setVisibility(View.VISIBLE);
                holder.deadline.setText("" + bean.getDeadline());
                holder.rate.setText(FormatUtil.formatNumberSplitDecimal(bean.getBorrowRate()));
                holder.repaidAmount.setText(FormatUtil.formatNumberSplitNoPoint(bean.getContractAmount()));
                holder.repayTip.setVisibility(View.INVISIBLE);
                holder.operationLayout.setVisibility(View.GONE);
                break;
            // Any other status changes nothing past the title, date and statusView visibility. A
            // reused row therefore keeps the blocks, texts and icon of the entry it showed before.
            default:
                break;
        }
        // The URL travels as the view's tag, so the listener reads the URL of whatever bean was
        // last bound to this row.
        holder.toContract.setTag(bean.getContractUrl());
        holder.toContract.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String url = (String)v.getTag();
                // The listener is read at tap time, not bind time, so calling setListener after
                // rows are bound still takes effect.
                if(listener != null){
                    listener.onContractClick(url);
                }
            }
        });
        holder.toPay.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onPayClick();
                }
            }
        });
        
    }

    public void setListener(CreditLoanActionListener listener) {
        this.listener = listener;
    }

    /**
     * Has no constructor; findViews fills every field right after createHolder.
     */
    public class CreditLoanViewHolder{
        private TextView tvTitle;
        
        private TextView date;
        
        private ImageView statusView;
        
        private View loanDescView;
        
        private TextView needRepay;
        
        private TextView loanTime;
        
        private TextView repayDate;
        
        private LinearLayout loanDescLayout;
        
        private TextView deadline;
        
        private TextView rate;
        
        private TextView repaidAmount;
        
        private TextView repayTip;
        
        private LinearLayout operationLayout;
        
        private TextView toContract;
        
        private TextView toPay;
    }
    
    /**
     * onContractClick receives the tag set in fillData, which may be null if the bean has no
     * contract URL. onPayClick carries no data.
     */
    public interface CreditLoanActionListener{
        
        void onContractClick(String url);
        
        void onPayClick();
    }
}
