/*
 * Shows the user's loan home screen. Each onResume fetches a LoanIndexBean, and the response fills
 * the current-month repayment list, the credit-record and credit-value entries and the amount
 * totals. The list adapter reports repay and early-clearance taps back to this activity. A plan
 * whose canRefund is not 1 is refused; otherwise it is kept in currentRefundPlan and handed to the
 * lazily built RepayHelper, which for one channelCode answers through
 * mRepaymentDialogCallBackForKaola. Every response and error also goes to that helper, and the
 * menu entries open other loan screens after sending a tracking event.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.KaolaFullAmountRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.KaolaImmediateRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.LoanIndexBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.MyLoanIndexListAdapter;
import com.raldefen.onlinefinance.ui.dialog.RepaymentCallback;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.helper.InvitePopWindowHelper;
import com.raldefen.onlinefinance.util.helper.RepayHelper;
import com.raldefen.onlinefinance.view.ListViewMaxHeight;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

@ELayout(Layout = R.layout.activity_my_loan_index)
public class MyLoanIndexActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyLoanIndexListAdapter.OnRepayClickListener {

    /**
     * Request code the RepayHelper is built with; onNiWooActivityResult matches results against it
     * to open the recharge success screen.
     */
    private static final int REQUEST_CODE_RECHARGE = 102;

    @EWidget(id = R.id.ll_credit_loan_record)
    LinearLayout creditLoanRecordLayout;
    @EWidget(id = R.id.layout_credit_value)
    View creditValueLayout;
    @EWidget(id = R.id.lv_loan)
    ListViewMaxHeight loanListView;
    @EWidget(id = R.id.tv_current_repay)
    TextView currentRepayText;
    @EWidget(id = R.id.tv_repay_amount)
    TextView repayAmountText;
    @EWidget(id = R.id.tv_need_repay_total_amount)
    TextView needRepayTotalText;
    @EWidget(id = R.id.tv_fast_loan_limit)
    TextView fastLoanLimitText;

    @EWidget(id = R.id.tv_my_loan)
    TextView myLoanText;
    @EWidget(id = R.id.tv_repay_plan)
    TextView repayPlanText;
    @EWidget(id = R.id.tv_loan_bill)
    TextView loanBillText;
    private MyLoanIndexListAdapter loanListAdapter;
    private LoanRequest2 myLoanController;
    private RepayHelper repayHelper;
    /**
     * Latest index response; it stays null until the first successful load, which is why the
     * credit-value click checks it.
     */
    private LoanIndexBean loanIndex;
    /**
     * Plan the user last tapped to repay; the callbacks below mark it as submitted, so it must be
     * set before the helper calls back.
     */
    private LoanIndexBean.CurrMonthRefundPlansBean currentRefundPlan;
    /**
     * Handles the two repayment confirmations for plans sent through the ForKaola helper methods.
     * Both submitting paths set canRefund to 2 and refresh the list, so the same plan cannot be
     * submitted again while the bank is processing it.
     */
    private RepaymentCallback mRepaymentDialogCallBackForKaola = new RepaymentCallback() {
        @Override
        public void onImmediateRepayment(KaolaImmediateRepaymentBean repayInfo) {
            super.onImmediateRepayment(repayInfo);
            if (repayInfo.getOverdueDays() < 0) {//未到还款日，直接弹框
                DialogUtil.showDialogSimpleTips(MyLoanIndexActivity.this, "请保证尾号" + repayInfo.getBankCard() + "银行卡余额大于" + repayInfo.getAmount() + ",系统将在还款日自动扣款", "我知道了");
            } else {
                // Due today or overdue: block further taps on this plan, then submit. An
                // overdueDays of 0 sends mode 0 and any positive value sends mode 2, e.g. 3 days
                // overdue sends 2.
                currentRefundPlan.canRefund = 2;
                loanListAdapter.notifyDataSetChanged();
                DialogUtil.showDialogSimpleTips(MyLoanIndexActivity.this, "请保证尾号" + loanIndex.bankAccountLast + "银行卡余额大于" + repayInfo.getAmount() + ",系统将在今天内自动扣款", "我知道了");
                myLoanController.appRepaymentForKaola(repayInfo.getProjectId(), repayInfo.getOverdueDays() == 0 ? 0 : 2);
            }
        }

        @Override
        public void onFullAmountRepayment(KaolaFullAmountRepaymentBean repayInfo) {
            super.onFullAmountRepayment(repayInfo);
            currentRefundPlan.canRefund = 2;
            loanListAdapter.notifyDataSetChanged();
            DialogUtil.showDialogSimpleTips(MyLoanIndexActivity.this, "请保证尾号" + loanIndex.bankAccountLast + "银行卡余额大于" + repayInfo.getRepaymentTotalAmount() + ",系统将在今天内自动扣款", "我知道了");
            // Full repayment always submits mode 1 with the stored plan's projectId rather than an
            // id taken from repayInfo.
            myLoanController.appRepaymentForKaola(currentRefundPlan.projectId, 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request object is bound to this screen's mediatorName, so its responses come back
        // through onHandBack and onException below.
        myLoanController = new LoanRequest2(mediatorName);
        initView();
        initInviteView();
    }

    private void initInviteView() {
        // Fills the invite banner, passing 6; the link-click callback is empty, so a click adds no
        // action here.
        InvitePopWindowHelper.changeInivtieViewContent(this, 6,
                findViewById(R.id.layout_invite), new InvitePopWindowHelper.OnLineLinkUrLClickListener() {
                    @Override
                    public void onLineLinkUrlClick() {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the amounts and canRefund flags after returning from
        // repayment, recharge or detail screens.
        loadData();
    }

    private void initView() {
        // The adapter reports item clicks and the repay buttons inside rows to this activity.
        loanListAdapter = new MyLoanIndexListAdapter(context);
        loanListView.setAdapter(loanListAdapter);
        loanListView.setOnItemClickListener(this);
        loanListAdapter.setRepayListener(this);

        myLoanText.setOnClickListener(this);
        repayPlanText.setOnClickListener(this);
        loanBillText.setOnClickListener(this);
        creditLoanRecordLayout.setOnClickListener(this);


        // Same view as creditValueLayout; its click is handled under the R.id.layout_credit_value
        // case.
        findViewById(R.id.layout_credit_value).setOnClickListener(this);
    }

    private void loadData() {
        // When offline only a toast is shown, and the previously loaded data stays on screen.
        if (Tools.isNetWorkAvailable()) {
            showProgress(null);
            myLoanController.queryLoanIndex();
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object object, int requestCode) {
        super.onHandBack(object, requestCode);
        ResponseInfo responseInfo = (ResponseInfo) object;
        // The repay helper sees every response first, whatever its request code, so repayment
        // flows it started continue from here.
        getRepayHelper().onHandBack(responseInfo, requestCode);
        switch (requestCode) {
            // Only 18004 is handled here, and its data is cast to LoanIndexBean. An empty response
            // just closes the progress dialog and keeps the old display.
            case 18004:
                dismissProgress();
                if (responseInfo != null && responseInfo.getData() != null) {
                    loanIndex = (LoanIndexBean) responseInfo.getData();
                    refreshLoanInfo();
                }
                break;
        }
    }

    @Override
    public void onException(int requestCode, int errorCode, String errorMSG, String url, String state) {
        super.onException(requestCode, errorCode, errorMSG, url, state);
        switch (requestCode) {
            case 18024:
                // For request 18024 the error text TRD21002 gets its own tips dialog; the helper
                // still receives the error afterwards.
                if (errorMSG != null && errorMSG.equals("TRD21002"))
                    DialogUtil.showDialogSimpleTips(MyLoanIndexActivity.this, "您已还本期，请次日再操作全额还款，谢谢。", "我知道了");
                break;
        }
        getRepayHelper().onException(requestCode, errorMSG, url, state);
    }

    private void refreshLoanInfo() {
        // 加载 loan 列表
        List<LoanIndexBean.CurrMonthRefundPlansBean> refundList = loanIndex.currMonthRefundPlans;
        // A null or empty list hides the ListView instead of showing an empty adapter.
        if (refundList != null && refundList.size() > 0) {
            loanListView.setVisibility(View.VISIBLE);
            loanListAdapter.setHeadImg(loanIndex.headImage);
            loanListAdapter.refreshData(refundList);
        } else {
            loanListView.setVisibility(View.GONE);
        }

        //网贷征信信息菜单，hadCredit：1是拥有。默认隐藏
        creditLoanRecordLayout.setVisibility(
                loanIndex.hadCredit == null || !loanIndex.hadCredit.equals("1") ? View.GONE : View.VISIBLE);

        currentRepayText.setText(FormatUtil.formatNumSplit2(loanIndex.toRepayCurrentMonth));
        needRepayTotalText.setText(FormatUtil.formatNumSplit2(loanIndex.toRepayAmountTotal));

        // The entry is shown only with a non-empty creditValueUrl, which the click handler opens
        // in the web view.
        if (StringUtil.isEmpty(loanIndex.creditValueUrl)) {
            creditValueLayout.setVisibility(View.GONE);
        } else {
            creditValueLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_loan:
                trackPointEvent(R.string.pd_click_ullp_click_mine_loan);
                changeView(MyLoanListActivity.class);
                break;

            case R.id.layout_credit_value:
                // Checked again because the view can be tapped before the first response sets
                // loanIndex.
                if (loanIndex != null && !StringUtil.isEmpty(loanIndex.creditValueUrl)) {
                    Intent intent = new Intent(this, NWWebViewActivity.class);
                    intent.putExtra("url", loanIndex.creditValueUrl);
                    startActivity(intent);
                }
                break;
            case R.id.tv_repay_plan:
                trackPointEvent(R.string.pd_click_ullp_click_repayment_plan);
                changeView(LoanRepayPlanActivity.class);

                break;
            case R.id.tv_loan_bill:
                trackPointEvent(R.string.pd_click_ullp_click_mine_loan_bill);
                UIHelper.uiMyBillNew(context, null);
                break;

            case R.id.ll_credit_loan_record:
                changeView(CreditLoanInfoListActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row opens that plan's web detail page using its webUrl and projectId.
        LoanIndexBean.CurrMonthRefundPlansBean refundPlan = loanListAdapter.getRefundPlan(position);
        UIHelper.uiMyLoanDetailHtml(this, refundPlan.webUrl, refundPlan.projectId);
    }

    @Override
    public void onRepayClick(final LoanIndexBean.CurrMonthRefundPlansBean refundPlan) {
        trackPointEvent(R.string.pd_click_ullp_click_repay_now);
        // canRefund 1 means the plan can be repaid; any other value, such as the 2 set after
        // submission, only shows a toast.
        if (refundPlan.canRefund != 1) {
            ToastUtil.showToast("您好，您的还款银行正在处理，请勿重复提交");
            return;
        }
        // Stored before the helper call so the callback above can later mark this plan.
        currentRefundPlan = refundPlan;
        // Plans with this channelCode use the helper's ForKaola flow and report back through
        // mRepaymentDialogCallBackForKaola; all other plans use the generic immediate repay.
        if ("kaolalicai".equals(refundPlan.channelCode)) {
            getRepayHelper().handleImmediateRepayForKaola(this, refundPlan.projectId, mRepaymentDialogCallBackForKaola);
        } else {
            getRepayHelper().handleImmediateRepay(this, refundPlan.projectId);
        }
    }

    @Override
    public void onEarlyClearanceClick(final LoanIndexBean.CurrMonthRefundPlansBean refundPlan) {
        trackPointEvent(R.string.pd_click_ullp_click_settle_before);
        if (refundPlan.canRefund != 1) {
            ToastUtil.showToast("您好，您的还款银行正在处理，请勿重复提交");
            return;
        }
        currentRefundPlan = refundPlan;
        // Same channel split as immediate repay, but it goes through the full-amount helper
        // methods.
        if ("kaolalicai".equals(refundPlan.channelCode)) {
            getRepayHelper().handleAllRepayForKaola(this, refundPlan.projectId, mRepaymentDialogCallBackForKaola);
        } else {
            getRepayHelper().handleAllRepay(this, refundPlan.projectId);
        }
    }

    private RepayHelper getRepayHelper() {
        // Created on first use and kept, so its timer and state persist across calls until
        // onDestroy.
        if (repayHelper == null) {
            repayHelper = new RepayHelper(REQUEST_CODE_RECHARGE);
        }

        return repayHelper;
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the recharge request code is handled; a result other than RESULT_OK does nothing.
        if (requestCode == REQUEST_CODE_RECHARGE) {
            if (resultCode == Activity.RESULT_OK) {
                String params = data.getStringExtra("data");
                UIHelper.uiRechargeSuccess(context, params);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (repayHelper != null) {
            // The timer is stopped only if a helper was created; calling getRepayHelper here would
            // build one just to close it.
            repayHelper.closeTimer();
        }

    }


    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_user_loan_layout);
    }

    /**
     * Sends a click event under one fixed category and this page's name, with an empty label and a
     * value of 0; resId names the element that was clicked.
     */
    private void trackPointEvent(int resId) {
        OnLineApplication.getPointingControl().addPointEvent(
                getString(R.string.pd_category_4_5_4_new), "",
                getString(resId),
                getString(R.string.pd_page_user_loan_layout),
                0);
    }
}
