/*
 * Shows one loan project as a native header filled from a detail query, above a web page loaded
 * from the intent URL, and lets the web page drive loan actions such as repaying, cancelling,
 * signing and resubmitting. Requests go out through the LoanRequest2 controller and their answers
 * come back asynchronously in onHandBack, keyed by command id, while failures arrive in
 * onException. Repayment runs as a chain: a query fills a dialog, the dialog triggers a submit,
 * recharge or transfer, and a bank submission is then polled on a countdown until a success dialog
 * or success screen appears. The last immediate and full-amount repayment beans and their dialogs
 * are kept in fields, so a later transfer result can refresh the balances they show.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.FullAmountRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.ImmediateRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.bean.loan.LoanDetailBean;
import com.raldefen.onlinefinance.bean.loan.LoanTransferBean;
import com.raldefen.onlinefinance.bean.loan.RefoundOrderIdBean;
import com.raldefen.onlinefinance.bean.loan.RepayQueryBean;
import com.raldefen.onlinefinance.bean.loan.RepaymentSuccessBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.activity.auth.LoanInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.view.SignAuthDialog;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
import com.raldefen.onlinefinance.ui.activity.loan.RepaymentPlanActivity;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanSubmitChecker;
import com.raldefen.onlinefinance.ui.activity.loan.sign.SignDialogCallback;
import com.raldefen.onlinefinance.ui.activity.loan.sign.SignDialogFactory;
import com.raldefen.onlinefinance.ui.activity.loan.voucher.CostVoucherUploadActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWBlendWebViewActivity;
import com.raldefen.onlinefinance.ui.activity.webview.JsResponseBuilder;
import com.raldefen.onlinefinance.ui.dialog.BidCallback;
import com.raldefen.onlinefinance.ui.dialog.ImmediateRepaymentDialog;
import com.raldefen.onlinefinance.ui.dialog.PrepaymentDialog;
import com.raldefen.onlinefinance.ui.dialog.RechargeRepaymentDialog;
import com.raldefen.onlinefinance.ui.dialog.RepaymentSuccessDialog;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.VerifyUtil;
import com.raldefen.onlinefinance.util.helper.TimeCountDownHelper;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.MyStatusTextView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.HashMap;

@ELayout(Layout = R.layout.activity_loan_detail)
@SuppressLint("SetJavaScriptEnabled")
public class MyLoanDetailHtml5Activity extends NWBlendWebViewActivity implements View.OnClickListener, SignAuthDialog.SignAuthListener, ReloadTipsView.OnReloadDataListener {
    /**
     * Request codes for activities started for a result, matched in onNiWooActivityResult: the
     * signature screen, a page reload, and the web recharge started by uiRecharge.
     */
    private static final int REQUEST_SIGNATURE = 100;
    private static final int REQUEST_RELOAD = 101;
    private static final int REQUEST_RECHARGE = 102;

    /**
     * Created lazily by the first confirmLoan action and then reused for later confirmations.
     */
    private SignDialogCallback loanSignDialog;
    private final String TITLE = "借款详情";
    /**
     * Read from the intent in loadIntentParams and defaults to 0 when the extra is absent; every
     * request in this screen is keyed by it.
     */
    private long projectId;
    private String url;
    /**
     * Filled by bindLoanDetail and forwarded as a string to the signature screen, so it stays 0
     * until a detail response has arrived.
     */
    private double contractAmount;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.rl_head)
    private View headView;
    @EWidget(id = R.id.reload_tips_view)
    private ReloadTipsView reloadTipsView;
    @EWidget(id = R.id.tvStatus)
    private MyStatusTextView statusTextView;
    @EWidget(id = R.id.tv_date)
    private TextView dateTextView;
    @EWidget(id = R.id.tv_project_id)
    private TextView projectIdTextView;
    @EWidget(id = R.id.txtProjectTitle)
    private TextView projectTitleTextView;
    @EWidget(id = R.id.ivArrow)
    private ImageView arrowImage;
    @EWidget(id = R.id.tvBadLoanTips)
    private TextView badLoanTipsTextView;
    @EWidget(id = R.id.ivPhoto)
    private CircleImageView photoImageView;
    @EWidget(id = R.id.webview_detail)
    private JsWebView mWebView;

    /**
     * Created on first use by getmTimeCountDownHelper and closed in onDestroy; use that getter
     * rather than the field.
     */
    private TimeCountDownHelper mTimeCountDownHelper;
    private LoanRequest2 mMyLoanController;

    /**
     * Cached when a repayment dialog is shown, so a later transfer result can write new balances
     * into the bean and re-render the dialog.
     */
    private ImmediateRepaymentBean mImmediateRepaymentBean;
    private FullAmountRepaymentBean mPreRepaymentBean;

    /**
     * The three dialogs stay null until their flow runs once; the transfer branch of onHandBack
     * refreshes only the ones that exist.
     */
    private PrepaymentDialog prepaymentDialog;
    private RechargeRepaymentDialog immediateRepaymentDialog;
    private ImmediateRepaymentDialog overdueRepaymentDialog;
    /**
     * Runs only after the user confirms the cancel prompt opened by the cancelLoan web action; the
     * answer returns in onHandBack, which then closes the screen with RESULT_OK.
     */
    DialogUtil.OnConfirmListener cancelLoanListener = new DialogUtil.OnConfirmListener() {

        @Override
        public void confirm(String msg) {
            showProgress("");
            mMyLoanController.cancelProject(projectId, "您已取消借款!");
        }
    };

    /**
     * The order matters: the controller must exist and projectId and url must be read before
     * onResume uses them to query and load.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        init();
        loadIntentParams();
        initViews();
        initWebSettings();
    }

    private void init() {
        mMyLoanController = new LoanRequest2(mediatorName);
    }

    /**
     * Sends the title-bar back button through onBackPressed, so it steps back through web history
     * before it leaves the screen.
     */
    private void initViews() {
        mTitleView.setOnBackCall(new TitleView.BackCallListener() {
            @Override
            public boolean onBack() {
                onBackPressed();
                return true;
            }
        });
        headView.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
    }


    /**
     * Re-queries the detail and reloads the page every time the screen returns to the foreground,
     * including after signature or recharge screens, so the shown status stays current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadLoanDetail();
        loadPageUrl();
    }

    /**
     * Makes sure the page URL carries the project id. The check ignores case: "/loan?projectId=7"
     * is left as it is, while "/loan?a=1" has "ProjectId=7" added by Tools.getUrl. An empty or
     * missing URL is left untouched, and loadPageUrl then shows the error state.
     */
    private void loadIntentParams() {
        Intent intent = getIntent();
        projectId = intent.getLongExtra("projectId", 0);
        url = intent.getStringExtra("url");

        String lowerCaseUrl = TextUtils.isEmpty(url) ? "" : url.toLowerCase();
        if (!TextUtils.isEmpty(lowerCaseUrl) && !lowerCaseUrl.contains("projectid")) {
            url = Tools.getUrl(url, "ProjectId=" + projectId);
        }
    }

    /**
     * With no network the query is skipped without any message; the header keeps its earlier
     * content.
     */
    private void loadLoanDetail() {
        if (Tools.isNetWorkAvailable()) {
            mMyLoanController.queryLoanDetail(projectId);
        }
    }

    /**
     * The page loads only when a URL exists and the network is up; otherwise the reload view shows
     * its error, and its retry calls onReload.
     */
    public void loadPageUrl() {
        if (!TextUtils.isEmpty(url) && Tools.isNetWorkAvailable()) {
            reloadTipsView.showLoading();
            mWebView.loadUrl(url);
        } else {
            reloadTipsView.showError();
        }
    }

    @Override
    public void onHandBack(Object data, int cmdId) {
        super.onHandBack(data, cmdId);
        // Casts every payload to ResponseInfo; the branches below then check the type of its data.
        ResponseInfo info = data == null ? null : (ResponseInfo) data;
        switch (cmdId) {
            // Finishes with RESULT_OK so the calling screen can tell the loan was cancelled.
            case 18001:
                dismissProgress();
                ToastUtil.showToast("取消成功");
                setResult(RESULT_OK);
                finish();

                break;
            case 18003:
                dismissProgress();
                // A null or unexpected payload shows the reload error view instead of the header.
                if (info != null && info.getData() != null && info.getData() instanceof LoanDetailBean) {
                    bindLoanDetail((LoanDetailBean) info.getData());
                } else {
                    reloadTipsView.setVisibility(View.VISIBLE);
                    reloadTipsView.showError();
                }

                break;
            // 立即还款

            case 18005:
                dismissProgress();
                if (info != null && info.getData() != null && info.getData() instanceof ImmediateRepaymentBean) {
                    ImmediateRepaymentBean repaymentBean = (ImmediateRepaymentBean) info.getData();
                    // When canRefund is 2 a toast warns against a repeated submission and no
                    // dialog opens; any other value opens the repayment dialog.
                    if (repaymentBean != null && repaymentBean.getCanRefund() == 2) {
                        ToastUtil.showToast("您好，您的还款银行正在处理，请勿重复提交");
                    } else {
                        showRepaymentDialog(repaymentBean);
                    }

                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
            // 全额还款
            case 18006:
                dismissProgress();
                if (info != null && info.getData() != null && info.getData() instanceof FullAmountRepaymentBean) {
                    FullAmountRepaymentBean repaymentBean = (FullAmountRepaymentBean) info.getData();
                    // Same canRefund check as the immediate-repayment branch, but it opens the
                    // full-amount prepayment dialog.
                    if (repaymentBean != null && repaymentBean.getCanRefund() == 2) {
                        ToastUtil.showToast("您好，您的还款银行正在处理，请勿重复提交");
                    } else {
                        showAdvanceRepaymentDialog(repaymentBean);
                    }

                } else {
                    ToastUtil.showToast("请求失败");
                }


                break;

            case 18021:
                //发送给js
                dismissProgress();
                // The web page is told of success before the payload is checked, so its popup
                // callback fires even if the bean turns out to be missing.
                mWebView.invokeCallback("showPopop", JsResponseBuilder.buildMapResponse(JsResponseBuilder.SUCCESS_CODE, "success", (HashMap) null));
                if (info != null && info.getData() != null && info.getData() instanceof RepaymentSuccessBean) {
                    RepaymentSuccessBean successBean = (RepaymentSuccessBean) info.getData();
                    // Amounts up to 0.0001 count as fully repaid, which absorbs floating-point
                    // residue. A toRefundAmount of 0.00005 opens the success screen, while 12.5
                    // opens the dialog that offers a recharge for the rest.
                    if (successBean.toRefundAmount > 0.0001) {
                        //尚未还款全部，充值
                        RepaymentSuccessDialog repaymentSuccessDialog = new RepaymentSuccessDialog(this, successBean, mRepaymentSuccessDialogListener);
                        repaymentSuccessDialog.show();
                    } else {
                        //已经全部还完
                        UIHelper.uiRepaymentSuccess(context, successBean);
                    }

                } else {
                    ToastUtil.showToast("请求失败");
                }

                break;
            case 18022:
                dismissProgress();
                if (info != null && info.getData() != null && info.getData() instanceof LoanTransferBean) {
                    LoanTransferBean transferBean = (LoanTransferBean) info.getData();
                    // On success, the returned payer and receiver balances are copied into
                    // whichever cached repayment bean exists, and any dialog already built for it
                    // is redrawn, so the user can continue repaying without a new query.
                    if (transferBean.transferSuccess) {
                        ToastUtil.ShowAlphaToast(R.drawable.icon_success, getString(R.string.transfer_success));

                        if (mImmediateRepaymentBean != null) {
                            mImmediateRepaymentBean.setBalanceAmountInvestor(transferBean.payAccountBalance);
                            mImmediateRepaymentBean.setBalanceAmountBorrower(transferBean.receiveAccountBalance);
                            if (immediateRepaymentDialog != null) {
                                immediateRepaymentDialog.showRepayment(mImmediateRepaymentBean);
                            }

                            if (overdueRepaymentDialog != null) {
                                overdueRepaymentDialog.bind(mImmediateRepaymentBean);
                            }
                        }

                        if (mPreRepaymentBean != null) {
                            mPreRepaymentBean.setBalanceAmountInvestor(transferBean.payAccountBalance);
                            mPreRepaymentBean.setBalanceAmountBorrower(transferBean.receiveAccountBalance);
                            if (prepaymentDialog != null) {
                                prepaymentDialog.setRepaymentBean(mPreRepaymentBean);
                            }
                        }

                    } else {
                        // A failed transfer and a missing payload show the same failure toast; the
                        // cached beans are left unchanged.
                        ToastUtil.ShowAlphaToast(R.drawable.icon_success, getString(R.string.transfer_fail));
                    }

                } else {
                    ToastUtil.ShowAlphaToast(R.drawable.icon_success, getString(R.string.transfer_fail));
                }


                break;
            //银行还款
            case 18111:
                // Starts polling after a bank repayment has been submitted. An empty refund order
                // id ends the flow with a tip. Otherwise the shared countdown's listener is
                // replaced, and that listener captures the order id for the status query.
                if (info != null && info.getData() != null && info.getData() instanceof RefoundOrderIdBean) {
                    RefoundOrderIdBean refoundOrderIdBean = (RefoundOrderIdBean) info.getData();
                    String refundOrderId = refoundOrderIdBean.getRefundOrderId();
                    if (StringUtil.isEmpty(refundOrderId)) {
                        dismissDialog();
                        DialogUtil.showDialogSimpleTips(this, "还款失败，请稍后重新操作还款", "我已了解");
                        return;
                    }
                    getmTimeCountDownHelper().setmOnProgressChangedListener(new TimeCountDownHelper.OnProgressChangedListener() {
                        @Override
                        public void onProgressChaged(int currentTime) {
                            changeProgressMsg("等待还款处理结果..." + currentTime + "秒");
                            // Once the count drops below zero, polling stops and the user is told
                            // the request is still with the bank. The only status query is sent
                            // when the count reports 2.
                            if (currentTime < 0) {
                                getmTimeCountDownHelper().closeTimer();
                                dismissDialog();
                                DialogUtil.showDialogSimpleTips(MyLoanDetailHtml5Activity.this, "你好，您的还款请求已发送到银行，请耐心等待处理结果。", "我已了解");
                            } else if (currentTime == 2) {
                                mMyLoanController.queryRepay(refundOrderId);
                            }
                        }
                    });

                    getmTimeCountDownHelper().startTimeCountDown();


                } else {
                    dismissProgress();
                    ToastUtil.showToast("请求失败");
                }

                break;
            case 18112:
                // Only code 2 counts as success; it stops the countdown and shows the same success
                // choice as the direct repayment branch. Any other code changes nothing, so the
                // countdown keeps running until it times out.
                if (info != null && info.getData() != null && info.getData() instanceof RepayQueryBean) {
                    RepayQueryBean repayQueryBean = (RepayQueryBean) info.getData();
                    //成功
                    if (repayQueryBean != null && repayQueryBean.code == 2) {
                        getmTimeCountDownHelper().closeTimer();
                        dismissDialog();
                        RepaymentSuccessBean repaymentSuccessBean = repayQueryBean.creatRepaySuccessBean();
                        if (repaymentSuccessBean.toRefundAmount > 0.0001) {
                            //尚未还款全部，充值
                            RepaymentSuccessDialog repaymentSuccessDialog = new RepaymentSuccessDialog(this, repaymentSuccessBean, mRepaymentSuccessDialogListener);
                            repaymentSuccessDialog.show();
                        } else {
                            //已经全部还完
                            UIHelper.uiRepaymentSuccess(this, repaymentSuccessBean);
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int cmd, int code, String msg, String exception) {
        super.onException(cmd, code, msg, exception);
        switch (cmd) {
            case 18005:
                mWebView.invokeCallback("showPopop", JsResponseBuilder.buildMapResponse(String.valueOf(code), msg, (HashMap) null));
                break;
            case 18006:
                mWebView.invokeCallback("showPopop", JsResponseBuilder.buildMapResponse(String.valueOf(code), msg, (HashMap) null));
                break;
        }

    }

    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{9001};
    }

    @Override
    public void onHandCommand(int messageId, Object data) {
        super.onHandCommand(messageId, data);
    }

    /**
     * Fills the native header. A company borrower gets a fixed icon; anyone else gets the head
     * image loaded as a thumbnail, with the avatar drawable shown while loading and if loading
     * fails.
     */
    private void bindLoanDetail(LoanDetailBean data) {
        if (data == null) {
            return;
        }
        headView.setVisibility(View.VISIBLE);
        projectIdTextView.setText("项目ID：" + projectId);
        projectTitleTextView.setText(data.getProjectTitle());
        dateTextView.setText(data.getProjectTime());

        if (data.isborrowerTypeCompany()) {
            photoImageView.setImageResource(R.drawable.icon_company);
        } else {
            FinalBitmap finalBitmap = FinalBitmap.create(context);
            BitmapDisplayConfig config = finalBitmap.loadDefautConfig();
            config.setLoadingBitmapRes(R.drawable.avater);
            config.setLoadfailBitmapRes(R.drawable.avater);
            finalBitmap.displayThumbnail(photoImageView, data.getHeadImage(), config);
        }

        // Stored for startSignature, which forwards it to the signature screen.
        contractAmount = data.getContractAmount();
        statusTextView.setRepaymentStatus(badLoanTipsTextView, data.getDisplayStatus());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                UIHelper.uiMarkDetail(this, projectId);
                break;
        }
    }

    @Override
    public void onReload() {
        loadLoanDetail();
        loadPageUrl();
    }

    /**
     * Agree and decline both open the signature screen, differing only in the keyboolean extra.
     */
    @Override
    public void onAgree() {
        startSignature(true);
    }

    @Override
    public void onDecline() {
        startSignature(false);
    }

    /**
     * The amount goes as String.valueOf of a double, so 5000 is sent as "5000.0". A RESULT_OK
     * return publishes the project in onNiWooActivityResult.
     */
    private void startSignature(boolean keyBoolean) {
        Intent itnet = new Intent(getApplicationContext(), SignatureActivity.class);
        itnet.putExtra("keyboolean", keyBoolean);
        itnet.putExtra("projectid", projectId);
        itnet.putExtra("type", 1);
        itnet.putExtra("amount", String.valueOf(contractAmount));
        startActivityForResult(itnet, REQUEST_SIGNATURE);
    }

    /**
     * Web history is stepped back first. The title and header are then reset, because a web page
     * may have changed them through setNavBar or setNativeViewVisible.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            mTitleView.setTitle("借款详情");
            headView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示还款弹框
     */
    private void showRepaymentDialog(ImmediateRepaymentBean immediateRepaymentBean) {
        mImmediateRepaymentBean = immediateRepaymentBean;
        //只有处在还款中状态下，才可以还款
        if (immediateRepaymentBean.getRefundStatus() == 1) {
            //逾期还款
            if (immediateRepaymentBean.getOverdueDays() > 0) {
                overdueRepaymentDialog = new ImmediateRepaymentDialog(this, mRepaymentDialogCallBack);
                overdueRepaymentDialog.showRepayment(immediateRepaymentBean);
            } else {
                //即时还款
                immediateRepaymentDialog = new RechargeRepaymentDialog(this, mRepaymentDialogCallBack);
                immediateRepaymentDialog.displayRepayment(immediateRepaymentBean);
            }
        }

    }

    /**
     * Builds a new prepayment dialog on each call and caches it with its bean, so a transfer
     * result can update the balances it shows.
     */
    public void showAdvanceRepaymentDialog(FullAmountRepaymentBean repaymentBean) {
        mPreRepaymentBean = repaymentBean;
        prepaymentDialog = new PrepaymentDialog(this, mRepaymentDialogCallBack);
        prepaymentDialog.setRepaymentBean(repaymentBean);
        prepaymentDialog.setCanceledOnTouchOutside(true);
        prepaymentDialog.show();

    }

    /**
     * Shared by all three repayment dialogs. When type is true the user must recharge the given
     * amount first; otherwise repayment is submitted with the dialog's source, and the answer
     * starts the bank-polling branch. onAllot starts a balance transfer whose result is handled in
     * onHandBack.
     */
    private BidCallback mRepaymentDialogCallBack = new BidCallback() {
        @Override
        public void onRepayment(boolean type, double cast, int source) {
            if (type) {
                uiRecharge(cast);
            } else {
                showProgress("");
                mMyLoanController.submitRepay(projectId, source);
            }
        }

        @Override
        public void onAllot(double amount) {
            showProgress("");
            mMyLoanController.amountTransfer(amount, 2, 3);
        }
    };

    /**
     * Used by both success branches when an amount is still owed, and sends the user to recharge
     * that amount.
     */
    private RepaymentSuccessDialog.OnRechargeListener mRepaymentSuccessDialogListener = new RepaymentSuccessDialog.OnRechargeListener() {
        @Override
        public void onRecharge(double rechargeAmount) {
            uiRecharge(rechargeAmount);
        }
    };

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A returned signature publishes the project
        // only when a real project id was read.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_SIGNATURE:
                    if (projectId > 0) {
                        showProgress(null);
                        mMyLoanController.publishProject(projectId);
                    }
                    break;
                case REQUEST_RELOAD:
                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    }
                    break;
                case REQUEST_RECHARGE:
                    // The recharge screen's "data" extra is passed as the message to the
                    // recharge-success screen.
                    String message = data.getStringExtra("data");
                    UIHelper.uiRechargeSuccess(context, message);
                    break;
            }

        }
    }

    /**
     * Recharge goes through the web flow only when the loan deposit account is open; otherwise the
     * user is prompted to open one, and no result comes back here.
     */
    private void uiRecharge(double cast) {
        if (VerifyUtil.isOpenLoanDeposit()) {
            int source = 3;
            UIHelper.uiWebRecharge(this, cast, source, REQUEST_RECHARGE);
        } else {
            DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
        }
    }

    @Override
    public JsWebView getWebView() {
        return mWebView;
    }

    @Override
    public void onCustomNavAction(String method, JSONObject paramsJson) {
        super.onCustomNavAction(method, paramsJson);
        if (!StringUtil.empty(method)) {
            switch (method) {
                case "repayNow":
                    if (VerifyUtil.dialogOpenLoanDeposit(MyLoanDetailHtml5Activity.this)) {
                        // 即时还款
                        showProgress(null);
                        mMyLoanController.immediateRepayment(projectId);
                    }

                    break;

                case "advanceRepay":
                    if (VerifyUtil.dialogOpenLoanDeposit(this)) {
                        // 提前还款（全额还款）
                        showProgress(null);
                        mMyLoanController.queryFullAmountRepayment(projectId);
                    }
                    break;

                case "cancelLoan":
                    // Cancelling needs an explicit confirmation; cancelLoanListener sends the
                    // request.
                    DialogUtil.showDialogTips(MyLoanDetailHtml5Activity.this, "确定取消该笔借款？", "确定", cancelLoanListener);

                    break;
                case "fadadaAuth":
                    // The dialog reports back through onAgree or onDecline on this activity.
                    new SignAuthDialog(MyLoanDetailHtml5Activity.this, "在各项协议上加盖电子签章，为您的借款提供法律保障！", this).show();

                    break;

            }
        }
    }

    @Override
    public void onCustomAction(String method, JSONObject paramsJson) {
        super.onCustomAction(method, paramsJson);
        if (!StringUtil.empty(method)) {
            switch (method) {
                //联系借款人
                case "contactLoanUser":
                    try {
                        String userId = paramsJson.getString("loanUserId");
                        if (!TextUtils.isEmpty(userId)) {
                            businessIdToSingleChat(userId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "loanBidIsReturned":
                    // Rebuilds the loan bill from the page's fields and stores it in
                    // LoanBillHolder before the loan form opens, so the form can show the returned
                    // bid with its reason.
                    LoanBill mLoanBill = new LoanBill();
                    mLoanBill.setLoanAmount(Double.parseDouble(paramsJson.getString("contractAmount")));
                    mLoanBill.setLoanTerm(paramsJson.getIntValue("deadline"));
                    mLoanBill.setLoanUsage(paramsJson.getString("loanTitle"));
                    mLoanBill.setPrizeType(paramsJson.getIntValue("prizeType"));
                    mLoanBill.setPrizeId(paramsJson.getString("prizeId")); //使用的奖券Id
                    LoanBillHolder.setLoanBill(mLoanBill);
                    int productType = paramsJson.getIntValue("productType");
                    String reason = paramsJson.getString("reason");
                    Bundle bundle = new Bundle();
                    bundle.putInt("loanType", productType);
                    bundle.putBoolean("isLoanBack", true);
                    bundle.putString("backReason", reason);
                    changeView(LoanInfoActivity.class, bundle);

                    break;
                case "confirmLoan":
                    LoanBill mLoanBill2 = new LoanBill();
                    mLoanBill2.setLoanAmount(Double.parseDouble(paramsJson.getString("contractAmount")));
                    mLoanBill2.setLoanTerm(paramsJson.getIntValue("deadline"));
                    mLoanBill2.setLoanUsage(paramsJson.getString("loanTitle"));
                    mLoanBill2.setPrizeType(paramsJson.getIntValue("prizeType"));
                    mLoanBill2.setPrizeId(paramsJson.getString("prizeId")); //使用的奖券Id
                    // Stored the same way as for a returned bid; the sign dialog's confirm then
                    // runs the submit check for the product type the page sent.
                    LoanBillHolder.setLoanBill(mLoanBill2);
                    final int productType2 = paramsJson.getIntValue("productType");
                    if (loanSignDialog == null) {
                        loanSignDialog = SignDialogFactory.create();
                    }
                    loanSignDialog.showSignDialog(MyLoanDetailHtml5Activity.this, "为保障您的合法权益，请在各项协议上加盖电子签章", new SignDialogCallback.SignDialogListener() {

                        @Override
                        public void onInfoRequested() {

                        }

                        @Override
                        public void onConfirm() {
                            new LoanSubmitChecker(MyLoanDetailHtml5Activity.this, productType2, LoanSubmitChecker.TYPE_THIRD).submit();
                        }
                    });

                    break;
                case "loanRepayDetail":
                    String loanAmount = paramsJson.getString("handAmount");
                    String loanTerm = paramsJson.getString("loanTerm");
                    // The page sends the amount and term as strings, and they are parsed here
                    // before going to the repayment plan screen.
                    Intent myIntent = new Intent(MyLoanDetailHtml5Activity.this, RepaymentPlanActivity.class);
                    myIntent.putExtra("intentLoanAmount", Double.parseDouble(loanAmount));
                    myIntent.putExtra("intentLoanTerm", Integer.parseInt(loanTerm));
                    startActivity(myIntent);

                    break;
                //设置成本凭证
                case "setVoucher":
                    // This return leaves the whole method, not just the switch, when no logged-in
                    // user id is available.
                    if (OnLineApplication.getUser_2() == null || OnLineApplication.getUser_2().getUserId() == null) {
                        ToastUtil.showToast("服务器繁忙！");
                        return;
                    }
                    Intent costVoucherIntent = new Intent(MyLoanDetailHtml5Activity.this, CostVoucherUploadActivity.class);
                    costVoucherIntent.putExtra("BorrowerUserId", OnLineApplication.getUser_2().getUserId());
                    costVoucherIntent.putExtra("projectId", projectId + "");
                    startActivity(costVoucherIntent);
                    break;

            }
        }
    }

    @Override
    public void setNavBar(boolean visible, int navOperation, String title, String bgStyle, String clickFunc, String btnList) {
        super.setNavBar(visible, navOperation, title, bgStyle, clickFunc, btnList);
        if (visible) {
            mTitleView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                mTitleView.setTitle(title);
            } else {
                mTitleView.setTitle(TITLE);
            }

        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNativeViewVisible(boolean visible) {
        super.setNativeViewVisible(visible);
        if (visible) {
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getContentView() {
        return mTitleView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dismissProgress();
        if (hasLoadError) {
            reloadTipsView.setVisibility(View.VISIBLE);
            reloadTipsView.showError();
        } else {
            reloadTipsView.hide();
        }
    }


    /**
     * Creates the countdown on first use with 5 and reuses it, so each bank repayment replaces the
     * listener of the same instance.
     */
    public TimeCountDownHelper getmTimeCountDownHelper() {
        if (mTimeCountDownHelper == null) {
            mTimeCountDownHelper = new TimeCountDownHelper(this, 5);
        }
        return mTimeCountDownHelper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCountDownHelper != null) {
            mTimeCountDownHelper.closeTimer();
        }
    }
}
