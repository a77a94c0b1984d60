/*
 * Drives repayment for one loan project. Each handle… entry point stores the host activity, its
 * mediator name and the project id, shows a progress indicator and sends a query through a lazily
 * created LoanRequest2. The host passes the responses to onHandBack with a type code. That method
 * caches the returned beans, opens the matching overdue, normal or prepayment dialog, and handles
 * transfer, repayment and refund-status results. Dialog callbacks then submit the repayment, ask
 * for a balance transfer or open recharge, and those responses come back through onHandBack.
 */
package com.raldefen.onlinefinance.util.helper;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.loan.FullAmountRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.ImmediateRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.KaolaFullAmountRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.KaolaImmediateRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.LoanTransferBean;
import com.raldefen.onlinefinance.bean.loan.RefoundOrderIdBean;
import com.raldefen.onlinefinance.bean.loan.RepayQueryBean;
import com.raldefen.onlinefinance.bean.loan.RepaymentSuccessBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.dialog.PrepaymentDialog;
import com.raldefen.onlinefinance.ui.dialog.PrepaymentDialogForKaola;
import com.raldefen.onlinefinance.ui.dialog.RechargeRepaymentDialog;
import com.raldefen.onlinefinance.ui.dialog.KaolaRepaymentDialog;
import com.raldefen.onlinefinance.ui.dialog.ImmediateRepaymentDialog;
import com.raldefen.onlinefinance.ui.dialog.KaolaRepaymentDialog2;
import com.raldefen.onlinefinance.ui.dialog.BidCallback;
import com.raldefen.onlinefinance.ui.dialog.RepaymentCallback;
import com.raldefen.onlinefinance.ui.dialog.RepaymentSuccessDialog;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.VerifyUtil;

public class RepayHelper {
    /**
     * Host activity used for progress, toasts and dialogs. Every handle… entry point sets it, and
     * onHandBack and the dialogs assume it is already set.
     */
    private BelvoRiaBaseActivity mContext;
    private long mProjectId;
    private LoanRequest2 mMyLoanController;
    private PrepaymentDialog mAdvancedPrepaymentDialog;
    private ImmediateRepaymentDialog mRepaymentDialogOverdue;
    private RechargeRepaymentDialog mRepaymentDialogNormal;
    /**
     * Kept so that a later balance-transfer result can write the new balances into it and rebind
     * the open dialog. clearInfos drops it after a successful repayment.
     */
    private FullAmountRepaymentBean mPreRepaymentBean;
    private ImmediateRepaymentBean mImmediateRepaymentBean;
    /**
     * Passed to LoanRequest2 only when that object is first created, so the name captured by the
     * first handle… call stays in effect for the life of this helper.
     */
    private String mMeditorName;

    private KaolaRepaymentDialog mRepaymentDialogNormalForKaola;
    private KaolaRepaymentDialog2 mRepaymentDialogOverdueForKaola;
    private KaolaFullAmountRepaymentBean mKaolaPreRepaymentBean;
    private PrepaymentDialogForKaola mAdvancedPrepaymentDialogForKaola;
    /**
     * Callback handed to every Kaola dialog. Each Kaola entry point replaces it.
     */
    private RepaymentCallback mRepaymentDialogCallBackForKaola;
    private int mRequestCode;

    /**
     * The request code is only stored here, and uiRecharge later hands it to
     * UIHelper.uiWebRecharge.
     */
    public RepayHelper(int requestCode) {
        mRequestCode = requestCode;
    }

    /**
     * Activity variant of the immediate repayment. It overwrites the context, mediator name and
     * project id before querying, so one helper serves whichever project was handled last.
     */
    public void handleImmediateRepay(BelvoRiaBaseActivity context, long projectId) {
        mContext = context;
        mMeditorName = context.mediatorName;
        mProjectId = projectId;
        getImmediateInfo();
    }

    public void handleImmediateRepayForKaola(BelvoRiaBaseActivity context, long projectId, RepaymentCallback mRepaymentDialogCallBackForKaola) {
        mContext = context;
        mMeditorName = context.mediatorName;
        mProjectId = projectId;
        this.mRepaymentDialogCallBackForKaola = mRepaymentDialogCallBackForKaola;
        getImmediateInfoForKaola();
    }

    /**
     * Fragment variant. The cast requires the fragment to be attached to a BelvoRiaBaseActivity,
     * and the mediator name comes from the fragment rather than the activity.
     */
    public void handleImmediateRepayForKaola(BelvoRiaBaseFragment fragment, long projectId, RepaymentCallback mRepaymentDialogCallBackForKaola) {
        mContext = (BelvoRiaBaseActivity) fragment.getActivity();
        mMeditorName = fragment.getMediatorName();
        mProjectId = projectId;
        this.mRepaymentDialogCallBackForKaola = mRepaymentDialogCallBackForKaola;
        getImmediateInfoForKaola();
    }

    public void handleImmediateRepay(BelvoRiaBaseFragment fragment, long projectId) {
        mContext = (BelvoRiaBaseActivity) fragment.getActivity();
        mMeditorName = fragment.getMediatorName();
        mProjectId = projectId;
        getImmediateInfo();
    }

    /**
     * Full-amount repayment. onHandBack expects its result as a FullAmountRepaymentBean and opens
     * the prepayment dialog from it.
     */
    public void handleAllRepay(BelvoRiaBaseActivity context, long projectId) {
        mContext = context;
        mMeditorName = context.mediatorName;
        mProjectId = projectId;
        getAllRepayInfo();

    }

    public void handleAllRepayForKaola(BelvoRiaBaseActivity context, long projectId, RepaymentCallback mRepaymentDialogCallBackForKaola) {
        mContext = context;
        mMeditorName = context.mediatorName;
        mProjectId = projectId;
        this.mRepaymentDialogCallBackForKaola = mRepaymentDialogCallBackForKaola;
        getAllRepayInfoForKaola();
    }

    public void handleAllRepayForKaola(BelvoRiaBaseFragment fragment, long projectId, RepaymentCallback mRepaymentDialogCallBackForKaola) {
        mContext = (BelvoRiaBaseActivity) fragment.getActivity();
        mMeditorName = fragment.getMediatorName();
        mProjectId = projectId;
        this.mRepaymentDialogCallBackForKaola = mRepaymentDialogCallBackForKaola;
        getAllRepayInfoForKaola();
    }

    /**
     * Queries only when VerifyUtil.dialogOpenLoanDeposit passes. Otherwise no progress is shown
     * and no request is sent.
     */
    private void getImmediateInfo() {
        if (VerifyUtil.dialogOpenLoanDeposit(mContext)) {
            mContext.showProgress(null);
            getMyLoanController().immediateRepayment(mProjectId);
        }
    }

    //树袋熊还款获取借款信息
    private void getImmediateInfoForKaola() {
        // Unlike getImmediateInfo, there is no deposit-account check. The progress indicator stays
        // up until onHandBack or onException dismisses it.
        mContext.showProgress(null);
        getMyLoanController().immediateRepaymentForKaola(mProjectId);
    }

    private void getAllRepayInfo() {
        if (VerifyUtil.dialogOpenLoanDeposit(mContext)) {
            mContext.showProgress(null);
            getMyLoanController().queryFullAmountRepayment(mProjectId);
        }
    }

    //树袋熊获取借款信息
    private void getAllRepayInfoForKaola() {
        mContext.showProgress(null);
        getMyLoanController().queryFullAmountRepaymentForKaola(mProjectId);
    }

    /**
     * 还款相关请求回调
     */
    public void onHandBack(ResponseInfo response, int type) {
        // Dispatches on the request type code. For 18005 and 18006 and their Kaola counterparts
        // 18105 and 18106, a getCanRefund() of 2 blocks the dialog and tells the user the bank is
        // still processing. Cases 18111 and 18112 close the progress with dismissDialog instead of
        // dismissProgress.
        switch (type) {
            case 18005://获取立即还款信息回调
                mContext.dismissProgress();
                if (response != null && response.getData() != null && response.getData() instanceof ImmediateRepaymentBean) {
                    ImmediateRepaymentBean bean = (ImmediateRepaymentBean) response.getData();
                    if (bean != null && bean.getCanRefund() == 2) {
                        ToastUtil.showToast("您好，您的还款银行正在处理，请勿重复提交");
                    } else {
                        // Cached so that a later transfer result can refresh the balances shown in
                        // this dialog.
                        mImmediateRepaymentBean = bean;
                        showRepaymentDialog(bean);
                    }
                }
                break;
            case 18006://获取提前还款信息回调
                mContext.dismissProgress();
                if (response != null && response.getData() != null && response.getData() instanceof FullAmountRepaymentBean) {
                    FullAmountRepaymentBean bean = (FullAmountRepaymentBean) response.getData();
                    if (bean != null && bean.getCanRefund() == 2) {
                        ToastUtil.showToast("您好，您的还款银行正在处理，请勿重复提交");
                    } else {
                        mPreRepaymentBean = bean;
                        showAdvanceRepaymentDialog(bean);
                    }
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
            case 18021://还款回调
                mContext.dismissProgress();
                if (response != null && response.getData() != null && response.getData() instanceof RepaymentSuccessBean) {
                    // Drops the cached beans and dialog references before showing the result, so a
                    // later transfer response cannot rebind them.
                    clearInfos();
                    RepaymentSuccessBean repaymentBean = (RepaymentSuccessBean) response.getData();
                    // Amounts at or below 0.0001 count as settled. A toRefundAmount of 12.5 opens
                    // RepaymentSuccessDialog, whose recharge action leads to uiRecharge, while
                    // 0.00005 goes straight to the success page.
                    if (repaymentBean.toRefundAmount > 0.0001) {
                        new RepaymentSuccessDialog(mContext, repaymentBean, mRepaymentSuccessDialogListener).show();
                    } else {
                        UIHelper.uiRepaymentSuccess(mContext, repaymentBean);
                    }
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
            case 18022://申请余额转账回调
                mContext.dismissProgress();
                if (response != null && response.getData() != null && response.getData() instanceof LoanTransferBean) {
                    LoanTransferBean loanTransferBean = (LoanTransferBean) response.getData();
                    // On success, the new payer and receiver balances go into whichever cached
                    // bean exists, and any open dialog is rebound, so it shows post-transfer
                    // balances without a new query.
                    if (loanTransferBean.transferSuccess) {
                        ToastUtil.ShowAlphaToast(R.drawable.icon_success, mContext.getString(R.string.transfer_success));
                        if (mImmediateRepaymentBean != null) {
                            mImmediateRepaymentBean.setBalanceAmountInvestor(loanTransferBean.payAccountBalance);
                            mImmediateRepaymentBean.setBalanceAmountBorrower(loanTransferBean.receiveAccountBalance);
                            if (mRepaymentDialogNormal != null) {
                                mRepaymentDialogNormal.showRepayment(mImmediateRepaymentBean);
                            }
                            if (mRepaymentDialogOverdue != null) {
                                mRepaymentDialogOverdue.bind(mImmediateRepaymentBean);
                            }
                        }
                        if (mPreRepaymentBean != null) {
                            mPreRepaymentBean.setBalanceAmountInvestor(loanTransferBean.payAccountBalance);
                            mPreRepaymentBean.setBalanceAmountBorrower(loanTransferBean.receiveAccountBalance);
                            if (mAdvancedPrepaymentDialog != null) {
                                mAdvancedPrepaymentDialog.setRepaymentBean(mPreRepaymentBean);
                            }
                        }
                    } else {
                        ToastUtil.ShowAlphaToast(R.drawable.icon_success, mContext.getString(R.string.transfer_fail));
                    }
                } else {
                    ToastUtil.ShowAlphaToast(R.drawable.icon_success, mContext.getString(R.string.transfer_fail));
                }
                break;


            // The Kaola immediate bean is not cached, because the transfer case only updates the
            // non-Kaola beans.
            case 18105://获取立即还款信息回调
                mContext.dismissProgress();
                if (response != null && response.getData() != null && response.getData() instanceof KaolaImmediateRepaymentBean) {
                    KaolaImmediateRepaymentBean bean = (KaolaImmediateRepaymentBean) response.getData();
                    if (bean != null && bean.getCanRefund() == 2) {
                        ToastUtil.showToast("您好，您的还款银行正在处理，请勿重复提交");
                    } else {
                        showRepaymentDialogForKaola(bean);
                    }
                }
                break;
            case 18106://获取提前还款信息回调
                mContext.dismissProgress();
                if (response != null && response.getData() != null && response.getData() instanceof KaolaFullAmountRepaymentBean) {
                    KaolaFullAmountRepaymentBean bean = (KaolaFullAmountRepaymentBean) response.getData();
                    if (bean != null && bean.getCanRefund() == 2) {
                        ToastUtil.showToast("您好，您的还款银行正在处理，请勿重复提交");
                    } else {
                        mKaolaPreRepaymentBean = bean;
                        showAdvanceRepaymentDialog(bean);
                    }
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
            // An empty refund order id ends the flow with a failure tip. Otherwise a countdown
            // starts, and each tick rewrites the progress message with the number of seconds left.
            case 18111:
                if (response != null && response.getData() != null && response.getData() instanceof RefoundOrderIdBean) {
                    RefoundOrderIdBean refoundOrderIdBean = (RefoundOrderIdBean) response.getData();
                    final String ordId = refoundOrderIdBean.getRefundOrderId();
                    if (StringUtil.isEmpty(ordId)) {
                        mContext.dismissDialog();
                        DialogUtil.showDialogSimpleTips(mContext, "还款失败，请稍后重新操作还款", "我已了解");
                    } else {
                        getmTimeCountDownHelper().setmOnProgressChangedListener(new TimeCountDownHelper.OnProgressChangedListener() {
                            @Override
                            public void onProgressChaged(int s) {
                                mContext.changeProgressMsg("等待还款处理结果..." + s + "秒");
                                // A negative tick means the countdown ran out without a code-2
                                // result. The timer stops, and the user is told the request has
                                // reached the bank.
                                if (s < 0) {
                                    getmTimeCountDownHelper().closeTimer();
                                    mContext.dismissDialog();
                                    DialogUtil.showDialogSimpleTips(mContext, "您好，您的还款请求已发送到银行，请耐心等待处理结果。", "我已了解");
                                } else if (s == 2) {
                                    getMyLoanController().queryRepay(ordId);
                                }
                            }
                        });
                        getmTimeCountDownHelper().startTimeCountDown();
                    }
                } else {
                    mContext.dismissDialog();
                    ToastUtil.showToast("请求失败");
                }
                break;
            case 18112:
                if (response != null && response.getData() != null && response.getData() instanceof RepayQueryBean) {
                    RepayQueryBean queryBean = (RepayQueryBean) response.getData();
                    // Only code 2 ends the wait early. Any other code does nothing, and the
                    // countdown keeps running until its negative tick.
                    if (queryBean != null && queryBean.code == 2) {
                        getmTimeCountDownHelper().closeTimer();
                        mContext.dismissDialog();
                        clearInfos();
                        // Builds the same RepaymentSuccessBean as type 18021, so the same 0.0001
                        // threshold chooses between the dialog and the success page.
                        RepaymentSuccessBean repaymentBean = queryBean.creatRepaySuccessBean();
                        if (repaymentBean.toRefundAmount > 0.0001) {
                            new RepaymentSuccessDialog(mContext, repaymentBean, mRepaymentSuccessDialogListener).show();
                        } else {
                            UIHelper.uiRepaymentSuccess(mContext, repaymentBean);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only clears the progress indicator: no toast is shown, and a running countdown is not
     * touched. The null check covers an exception arriving before any handle… call has set the
     * context.
     */
    public void onException(int type, String code, String message, String httpCode) {
        if (mContext != null) mContext.dismissProgress();
    }

    // 展现立即还款
    private void showRepaymentDialog(ImmediateRepaymentBean mRepaymentBean) {
        // 是否可还款
        if (mRepaymentBean.getRefundStatus() == 1) {
            // Nothing opens unless getRefundStatus() is 1. A positive overdue day count picks
            // ImmediateRepaymentDialog, and zero or less picks RechargeRepaymentDialog. Only the
            // chosen field is assigned, so the other may still hold an earlier dialog.
            if (mRepaymentBean.getOverdueDays() > 0) {// 逾期
                mRepaymentDialogOverdue = new ImmediateRepaymentDialog(mContext, mRepaymentDialogCallBack);
                mRepaymentDialogOverdue.showRepayment(mRepaymentBean);
            } else {// 非逾期
                mRepaymentDialogNormal = new RechargeRepaymentDialog(mContext, mRepaymentDialogCallBack);
                mRepaymentDialogNormal.displayRepayment(mRepaymentBean);
            }
        }
    }

    //树袋熊立即还款
    private void showRepaymentDialogForKaola(KaolaImmediateRepaymentBean mRepaymentBean) {
        // 是否可还款
        if (mRepaymentBean.getRefundStatus() == 1) {
            // Same choice as showRepaymentDialog, but with the Kaola dialogs, which report to the
            // caller's callback instead of mRepaymentDialogCallBack.
            if (mRepaymentBean.getOverdueDays() > 0) {// 逾期
                mRepaymentDialogOverdueForKaola = new KaolaRepaymentDialog2(mContext, mRepaymentDialogCallBackForKaola);
                mRepaymentDialogOverdueForKaola.showRepayment(mRepaymentBean);
            } else {// 非逾期
                mRepaymentDialogNormalForKaola = new KaolaRepaymentDialog(mContext, mRepaymentDialogCallBackForKaola);
                mRepaymentDialogNormalForKaola.displayRepayment(mRepaymentBean);
            }
        }
    }

    // 展现提前还款
    public void showAdvanceRepaymentDialog(FullAmountRepaymentBean repaymentBean) {
        // Builds a new dialog on each call and replaces the stored reference, which a transfer
        // result later uses to refresh it.
        mAdvancedPrepaymentDialog = new PrepaymentDialog(mContext, mRepaymentDialogCallBack);
        mAdvancedPrepaymentDialog.setRepaymentBean(repaymentBean);
        mAdvancedPrepaymentDialog.show();
    }

    //树袋熊提前还款
    public void showAdvanceRepaymentDialog(KaolaFullAmountRepaymentBean repaymentBean) {
        // Kaola prepayment dialog, wired to the caller-supplied RepaymentCallback.
        mAdvancedPrepaymentDialogForKaola = new PrepaymentDialogForKaola(mContext, mRepaymentDialogCallBackForKaola);
        mAdvancedPrepaymentDialogForKaola.setRepaymentBean(repaymentBean);
        mAdvancedPrepaymentDialogForKaola.show();
    }

    /**
     * Shared by the non-Kaola dialogs. It turns their button actions into requests whose results
     * come back through onHandBack.
     */
    private BidCallback mRepaymentDialogCallBack = new BidCallback() {

        @Override
        public void onRepayment(boolean isAllot, double toRefundAmount, int refundType) {
            // When isAllot is true, the recharge flow opens for the amount. When it is false, the
            // repayment is submitted with the dialog's refundType, and progress shows until the
            // response.
            if (isAllot) {// 充值
                uiRecharge(toRefundAmount);
            } else {// 申请还款
                mContext.showProgress("");
                getMyLoanController().submitRepay(mProjectId, refundType);
            }
        }

        @Override
        public void onAllot(double toRefundAmount) {
            // Requests a transfer of the given amount. The result arrives as a balance-transfer
            // response that refreshes the cached beans and dialogs.
            mContext.showProgress("");
            getMyLoanController().amountTransfer(toRefundAmount, 2, 3);
        }
    };

    /**
     * 充值回调
     */
    private RepaymentSuccessDialog.OnRechargeListener mRepaymentSuccessDialogListener = new RepaymentSuccessDialog.OnRechargeListener() {

        // Lets RepaymentSuccessDialog open recharge for the amount it reports.
        @Override
        public void onRecharge(double trfAmount) {
            uiRecharge(trfAmount);
        }
    };

    /**
     * Recharge needs an open loan deposit account. Without one, the account-opening flow is shown
     * instead of the web recharge page.
     */
    private void uiRecharge(double trfAmount) {
        if (VerifyUtil.isOpenLoanDeposit()) {
            UIHelper.uiWebRecharge(mContext, trfAmount, 3, mRequestCode);
        } else {
            DepositUtil.showDepositOpenAccount(mContext, DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
        }
    }

    /**
     * Resets only the non-Kaola beans and dialog references, so later transfer results no longer
     * update those dialogs.
     */
    public void clearInfos() {// 清除缓存
        mPreRepaymentBean = null;
        mImmediateRepaymentBean = null;
        mAdvancedPrepaymentDialog = null;
        mRepaymentDialogNormal = null;
        mRepaymentDialogOverdue = null;
    }

    /**
     * Created on first use and then reused. mMeditorName must already be set, which every handle…
     * entry point does before it queries.
     */
    public LoanRequest2 getMyLoanController() {
        if (mMyLoanController == null) {
            mMyLoanController = new LoanRequest2(mMeditorName);
        }
        return mMyLoanController;
    }

    private TimeCountDownHelper mTimeCountDownHelper;

    /**
     * Created once with whatever context is current at first use. Later calls reuse it even if
     * mContext has changed since.
     */
    public TimeCountDownHelper getmTimeCountDownHelper() {
        if (mTimeCountDownHelper == null) {
            mTimeCountDownHelper = new TimeCountDownHelper(mContext, 5);
        }
        return mTimeCountDownHelper;
    }

    /**
     * Stops a running countdown if one was ever created, and does nothing otherwise.
     */
    public void closeTimer() {
        if (mTimeCountDownHelper != null) {
            mTimeCountDownHelper.closeTimer();
        }
    }

}
