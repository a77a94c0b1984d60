/*
 * Confirms a submitted loan application and fills in its details once the server replies. onCreate
 * reads the applyLoanType extra, and loadData then takes the LoanBill held by LoanBillHolder and,
 * when there is one, sends its amount through LoanRequest. The reply under key 13012 fills amount,
 * term, fee, rebind notice and bank card, and may show an overdue notice dialog. applyLoanType 2
 * swaps the waiting text and titles for a success message, while any other value highlights the
 * substring 0769 inside the waiting text. The service link and the my-loans button both finish
 * this page.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.bean.loan.LoanSubmitSuccessInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleCommentTextView;
import com.raldefen.onlinefinance.request.LoanRequest;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;

/**
 * 类描述：申请借款提交成功页
 */
@ELayout(Layout = R.layout.activity_loan_submit_success_info)
public class LoanSubmitSuccessActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private LoanRequest presenter;
    private LoanBill loanBill;
    /**
     * -1 when the extra is absent; only the value 2 changes the text shown.
     */
    private int applyLoanType;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // Extras are read before initView, which branches on applyLoanType.
        readIntentExtras();
        loadData();
        initView();
        initListener();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            applyLoanType = getIntent().getIntExtra("applyLoanType", -1);
        }
    }

    private void initView() {
        initHelpLink();
        if (applyLoanType == 2) {
            TextView tvWaitingAuditConclusion = (TextView) findViewById(R.id.tv_waiting_audit_conclusion);
            tvWaitingAuditConclusion.setText("恭喜您借款申请成功，预计会在1至3个工作日内将款项打入您填写的银行卡账户中。");
            TitleView titleView = (TitleView) findViewById(R.id.title_view);
            titleView.setTitle("借款申请成功");
            TextView tv_status = (TextView)findViewById(R.id.tv_status);
            tv_status.setText("借款申请成功");
        } else {
            initAuditConclusion();
        }
    }

    private void initHelpLink() {
        final TextView btnQx2 = (TextView) findViewById(R.id.btnQx2);
        String contractTip = "如有疑问，请联系钱小二";
        // In this fixed text the service phrase starts after index 0, so the check passes and the
        // span is always set.
        int linkSeq = contractTip.indexOf("钱小二");
        if(linkSeq>0){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(contractTip);
            // ServiceLinkSpan handles the tap and the colour; the movement method makes the span
            // respond to taps.
            builder.setSpan(new ServiceLinkSpan(), linkSeq, linkSeq + "钱小二".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            btnQx2.setText(builder, TextView.BufferType.SPANNABLE);
            btnQx2.setMovementMethod(CircleCommentTextView.ClickMovementMethod.getInstance());
        }
    }

    private void loadData() {
        // Without a held bill no request is made, so the amount, fee and bank fields stay as the
        // layout defines them.
        loanBill = LoanBillHolder.getLoanBill();

        //获取借款申请成功信息。
        if (loanBill != null) {
            showProgress("");
            // The reply arrives in onHandBack under key 13012 and fills the details.
            getPresenter().onAmountChanged(loanBill.getLoanAmount());
        }
    }

    private void initAuditConclusion() {
        TextView tvWaitingAuditConclusion = (TextView) findViewById(R.id.tv_waiting_audit_conclusion);
        String content = getString(R.string.tv_waiting_audit_conclusion);
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_1FBA66));
        // Colours the four characters from the start of 0769; when the text lacks it or it starts
        // at index 0, no colour is applied.
        int startIndex = content.indexOf("0769");
        if (startIndex > 0) {
            spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + "0769".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvWaitingAuditConclusion.setText(spannableString);
    }

    private void initListener() {
        findViewById(R.id.btnMyLoan).setOnClickListener(this);
    }

    @Override
    public void onHandBack(Object obj, int actionKey) {
        super.onHandBack(obj, actionKey);
        // Cast for every key, before the key is checked.
        ResponseInfo responseInfo = (ResponseInfo) obj;
        switch (actionKey) {
            case 13012:// 借款申请提交信息.
                dismissDialog();
                if (responseInfo != null && responseInfo.getData() != null) {
                    showSuccessInfo((LoanSubmitSuccessInfoBean) responseInfo.getData());
                }
                break;
            default:
                break;
        }
    }

    private void showSuccessInfo(LoanSubmitSuccessInfoBean successInfoBean) {
        showOverdueDialog(successInfoBean);
        TextView tvApplyAmount = (TextView) findViewById(R.id.tv_apply_amount);
        // Amount and term come from the locally held bill, not from the reply.
        tvApplyAmount.setText(FormatUtil.formatNumSplit2(loanBill.getLoanAmount()));

        TextView tvLoanDeadline = (TextView) findViewById(R.id.tv_loan_deadline);
        tvLoanDeadline.setText(String.valueOf(loanBill.getLoanTerm() + "个月"));

        TextView tvBill = (TextView) findViewById(R.id.tv_bill_of_charge);
        // The rate is multiplied by 100 for display, e.g. a rate of 0.5 shows 50.0% inside the
        // brackets, followed by the fee from the reply.
        tvBill.setText("（借款金额*" + successInfoBean.getWithdrawFeeRate() * 100.0 + "%）" + successInfoBean.getWithdrawFee());

        TextView tvNotifyTwo = (TextView) findViewById(R.id.tv_notify_two);
        if (successInfoBean.hasRebindApply) {
            tvNotifyTwo.setVisibility(View.VISIBLE);
        } else {
            tvNotifyTwo.setVisibility(View.GONE);
        }

        showBankInfo(successInfoBean);
    }

    /**
     * 显示借款申请成功提示弹窗。
     * @param successInfoBean 借款申请成功信息。
     */
    private void showOverdueDialog(LoanSubmitSuccessInfoBean successInfoBean) {
        // The dialog appears only when applyLoanSuccessPromptStatus is 1; an empty link URL falls
        // back to a fixed forum thread address.
        if (successInfoBean != null && successInfoBean.applyLoanSuccessPromptStatus == 1) {
            String applyLoanSuccessLinkUrl = successInfoBean.getApplyLoanSuccessLinkUrl();
            if (StringUtil.isEmpty(applyLoanSuccessLinkUrl)) applyLoanSuccessLinkUrl = "http://bbs.forum.example/thread-16426-1-1.html";
            DialogUtil.showOverDueNotifyDialog(this, applyLoanSuccessLinkUrl);
        }
    }

    private void showBankInfo(LoanSubmitSuccessInfoBean successInfoBean) {
        // An exception from a missing card, a missing bank type or a bank code lookup is caught
        // and printed, so the bank views may stay partly or wholly unfilled.
        try {
            TextView tvBankName = (TextView) findViewById(R.id.tv_bank_name);
            // Shows the last 4 characters of the account number in brackets, followed by the bank
            // name.
            tvBankName.setText("（尾号" + StringUtil.getEndStr(successInfoBean.bankCard.bankAccountNo, 4) + "）" +
                    successInfoBean.getBankCard().bankType.bankName);

            BankConstant bank = BankConstant.getByCode(successInfoBean.getBankCard().bankType.bankCode);
            ImageView ivBankLabel = (ImageView) findViewById(R.id.iv_bank_label);
            ivBankLabel.setImageResource(bank.ResourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMyLoan: // 我的借款
                changeView(MyLoanListActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created on first use with the mediator name and reused afterwards.
     */
    private LoanRequest getPresenter() {
        if (presenter == null) {
            presenter = new LoanRequest(getMediatorName());
        }
        return presenter;
    }

    /**
     * 描述： 联系客服
     */
    private void contactService() {
        // Unlike the help link on the limit page, this page is finished after tozhici.
        tozhici();
        finish();
    }

    /**
     * 类描述：跳转到客服Span
     */
    class ServiceLinkSpan extends ClickableSpan {
        public ServiceLinkSpan() {
        }

        @Override
        public void onClick(View v) {
            contactService();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The link colour is set after the base styling, so it replaces the default link
            // colour.
            ds.setColor(getResources().getColor(R.color.color_19BBFC));
        }
    }
}
