/*
 * Lets a borrower review and change an existing loan project. Loading is a chain: onCreate asks
 * BorrowRequester for the loan info, its reply (706) triggers the rate request, and the rate reply
 * (702) copies both into the shared LoanParams, fills the views, binds a LoanCalculator and asks
 * for the cost figures (710). The cost reply updates LoanParams and opens the cost breakdown page,
 * but only after the details link was tapped. Confirming needs the agreement box ticked and a
 * dialog OK; the modifyLoan result comes back through mHandler as 725, which hands the new amount,
 * rate and deadline back to the caller and finishes.
 */
package com.raldefen.onlinefinance.ui.activity;

import com.raldefen.onlinefinance.constant.OnlineConstant;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BorrowConfirmCostBean;
import com.raldefen.onlinefinance.bean.LoanInfo;
import com.raldefen.onlinefinance.bean.loan.FastLoanConfigResponse.ParamsRate;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.controller.BorrowRequester;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.fragment.loan.BorrowingCreditCostActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanCalculator;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanParams;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanParamsListener;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * loanParams is the working copy of the edit: applyLoanInfo fills it, LoanCalculator and the 710
 * reply update it, and the contract URL, cost request, result intent and modifyLoan call all read
 * from it.
 */
@ELayout(Layout = R.layout.my_loan_alter)
public class MyLoanAlterActivity extends BelvoRiaBaseActivity implements View.OnClickListener, LoanParamsListener {
    //借款标题
    @EWidget(id = R.id.tvProjectTitle)
    private TextView tvProjectTitle;
    //借款金额
    @EWidget(id = R.id.edtLoanMoney)
    private EditText edtLoanMoney;
    //借款费用
    @EWidget(id = R.id.tv_money_hint)
    private TextView tvMoneyHint;
    /**
     * Shows the contract amount, formatted without a decimal point by refreshViews.
     */
    @EWidget(id = R.id.tv_total_coat_hint)
    private TextView tvTotalCostHint;
    //借款交通费用
    @EWidget(id = R.id.tvTrafficCostResult)
    private TextView tvTrafficCostResult;
    //借款详情
    @EWidget(id = R.id.tvOptionLoanDeadline)
    private TextView loanDeadlineValueView;
    /**
     * These value views first get hints from the loaded loan in refreshViews; onParamsChanged
     * later writes real text over them.
     */
    @EWidget(id = R.id.tvOptionRepaymentType)
    private TextView repaymentTypeValueView;
    @EWidget(id = R.id.tvOptionGuaranteeMoney)
    private TextView guaranteeMoneyValueView;
    @EWidget(id = R.id.tvOptionLoanInterest)
    private TextView loanInterestValueView;
    //确认修改
    @EWidget(id = R.id.btn_alter_confirm)
    private Button btnAlterConfirm;
    /**
     * Tapping this requests the cost figures and, when they arrive, opens the cost breakdown page.
     */
    @EWidget(id = R.id.lay_details)
    private TextView layDetails;
    //同意相关协议
    @EWidget(id = R.id.checkBoxView)
    private CheckBoxViewTwo checkBoxView;
    //重新加载视图
    @EWidget(id = R.id.reloadview)
    protected ReloadTipsView reloadview;
    //////////////////////////////////////////////////////////////////////////////
    /**
     * 借款输入监听器
     */
    private LoanCalculator loanInputWatcher;
    /**
     * 借款信息
     */
    private LoanInfo loanInfo;
    /**
     * 项目利率信息
     */
    private ProjectManagerRate projectManagerRate;
    // 借款的项目ID
    private String mProjectId;
    /**
     * 借款参数
     */
    private LoanParams loanParams = new LoanParams(projectManagerRate);
    /**
     * 协调控制器
     */
    private AccountRequester myController;
    /**
     * Sends the loan-info, rate and cost requests, whose replies arrive in onHandBack; it is
     * created in onCreate, so fetchProjectInfo must not run before that.
     */
    private BorrowRequester alterPresenter;
    // 项目的状态
    private int projectStatusId;
    //借款最小金额
    private int loanMinAmount;
    //存储修改借款后，临时的数据，用于弹窗详情
    private Project projectDraft = null;
    //协议请求回来之后，请求详情标志,默认设置false
    private boolean isDetailsHand = false;
    /**
     * Receives AccountRequester results: 100 carries error text and 725 the modifyLoan result.
     * Returning false passes the message on to the Handler's own handleMessage, which this plain
     * Handler does not override.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //错误事件
                case 100:
                    if (msg.obj != null)
                        ToastUtil.showToast(msg.obj.toString());
                    break;
                //修改借款结果
                case 725:
                    ResultInfo info = (ResultInfo) msg.obj;
                    // Only result 1 counts as success; a null info or any other result leaves the
                    // page open with no message.
                    if (info != null && info.getResult() == 1) {
                        Intent intent = new Intent();
                        // These are the values the user last set in loanParams, not the ones first
                        // loaded from loanInfo.
                        intent.putExtra("loanMoney", loanParams.getLoanAmount());
                        intent.putExtra("loanRate", loanParams.getLoanRate());
                        intent.putExtra("loanDeadline", loanParams.getDeadline());
                        setResult(Activity.RESULT_OK, intent);
                        ToastUtil.showToast(R.string.alter_succeed_hint);
                        finish();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing ProjectId gives null, which is passed unchanged to every request; a missing
        // ProjectStatusId defaults to 1.
        mProjectId = this.getIntent().getStringExtra("ProjectId");
        projectStatusId = this
                .getIntent()
                .getIntExtra("ProjectStatusId",
                        1);
        loanParams.setProjectId(mProjectId);

        // init copies projectStatusId into loanParams, so the intent extras have to be read first.
        init();
        // Both requesters must exist before fetchProjectInfo below starts the load chain.
        alterPresenter = new BorrowRequester(mediatorName);
        myController = new AccountRequester(getApplicationContext(), mHandler);
        //请求接口
        fetchProjectInfo(true);
    }

    private void init() {
        //确认修改借款
        btnAlterConfirm.setOnClickListener(this);
        layDetails.setOnClickListener(this);
        loanParams.setProjectStatus(projectStatusId);
        //同意协议
        checkBoxView.setContentText(R.string.fast_loan_contract, 12, 0, 15);
        // The clickable part opens the contract page built from the current loanParams;
        // updateDrawState keeps the link colour but removes the underline.
        checkBoxView.setClickSpan(15, 27, 33, new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                //设置无下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                openContractAgreement();
            }
        });
    }

    /**
     * 加载界面信息
     *
     * @param isLoadPrject true加载loanInfo和projectManagerRate;
     *                     否则只加载projectManagerRate
     */
    private void fetchProjectInfo(boolean isLoadPrject) {
        // With no user id nothing is requested and the reload view is not switched to loading.
        if (!TextUtils.isEmpty(OnLineApplication.getCurrentUser().getUserId())) {
            // true starts the chain with the loan info (reply 706); false is called from that
            // reply to fetch the rates (reply 702).
            if (isLoadPrject) {
                reloadview.showLoading();
                alterPresenter
                        .requestLoanInfo(OnLineApplication.getCurrentUser().getUserId(),
                                mProjectId, 0,
                                "");
            } else {
                alterPresenter.requestProjectRate(
                        OnLineApplication.getCurrentUser().getUserId(),
                        mProjectId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_details:
                // Details work only after both loads succeeded; the flag tells the 710 reply to
                // open the cost page.
                if (null != loanInfo && null != projectManagerRate) {
                    //点击了获取详情
                    isDetailsHand = true;
                    // The progress is dismissed by onHandBack or onException when the cost reply
                    // or its error arrives.
                    showProgressNoCancle("");
                    requestProjectDetail();
                }
                break;
            case R.id.btn_alter_confirm:
                confirmAlter();
                break;
        }
    }

    /**
     * 请求项目详情
     */
    private void requestProjectDetail() {
        // A fresh Project snapshot of the edited values is made on each call; it is sent for
        // costing and later passed to the cost page.
        projectDraft = new Project();
        projectDraft.setTitle(loanParams.getTitle());
        projectDraft.setTotalAmount(loanParams.getLoanAmount());
        projectDraft.setInvestRate(loanParams.getLoanRate());
        projectDraft.setGuaranteeRate(loanParams.getGuaranteeRate());
        projectDraft.setDeadline(loanParams.getDeadline());
        // Coordinates are copied only when a point is set; applyLoanInfo sets one on every load.
        if (null != loanParams.getLatLonPoint()) {
            projectDraft.setLongitude(loanParams.getLatLonPoint().getLongitude());
            projectDraft.setLatitude(loanParams.getLatLonPoint().getLatitude());
        }
        projectDraft.setCity(loanParams.getCity());
        projectDraft.setArea(loanParams.getArea());
        projectDraft.setRepaymentTypeId(loanParams.getRepaymentType().Value);
        projectDraft.setBusinessDesc(loanParams.getBusinessDesc());
        projectDraft.setTrafficFee(loanParams.getTrafficFeeAmount());
        projectDraft.setPrizeId(loanParams.getPrizeId());
        alterPresenter.requestBorrowCost(projectDraft,
                1);
    }

    /**
     * 确认修改
     */
    private void confirmAlter() {
        // The agreement box must be ticked before the confirm dialog is shown.
        if (checkBoxView.isChecked()) {
            showConfirmDialog();
        } else {
            ToastUtil.showToast(R.string.read_loan_protocol_hint);
        }
    }

    /**
     * 创建合同地址
     *
     * @return 合同链接地址
     */
    private String buildContractUrl() {
        // Values are appended as they are, with no URL encoding. For example, deadline 6, contract
        // amount 10500 and loan amount 10000 give
        // "?deadLine=6&loanAmount=10500&handAmount=10000&...", so loanAmount carries the contract
        // amount and handAmount the loan amount.
        StringBuffer params = new StringBuffer();
        params.append("?");
        params.append("deadLine").append("=").append(loanParams.getDeadline());
        params.append("&");
        params.append("loanAmount").append("=")
                .append(loanParams.getContractAmount());
        params.append("&");
        params.append("handAmount").append("=").append(loanParams.getLoanAmount());
        params.append("&");
        params.append("loanProjectId").append("=")
                .append(loanParams.getProjectId());
        params.append("&");
        params.append("platformDuningServiceRate").append("=")
                .append(loanParams.getPlatformDuningServiceRate());
        params.append("&");
        params.append("platformManagerFee").append("=")
                .append(loanParams.getPlatformManagerFee());
        params.append("&");
        params.append("trafficFee").append("=").append(loanParams.getTrafficFee());
        params.append("&");
        params.append("loanRate").append("=").append(loanParams.getLoanRate());
        params.append("&");
        params.append("guaranteeRate").append("=").append(loanParams.getGuaranteeRate());
        params.append("&");
        params.append("repaymentType").append("=").append(loanParams.getRepaymentType().Value);
        params.append("&");
        params.append("userId").append("=")
                .append(OnLineApplication.getCurrentUser().getUserId());
        // The server base from UrlConfig, the contract path resource and the query string are
        // joined in that order.
        return UrlConfig.getBaseUrl()
                + getString(R.string.url_loan_contract)
                + params.toString();
    }

    /**
     * 打开借款协议
     */
    private void openContractAgreement() {
        // 打开合同协议
        String contractUrl = buildContractUrl();
        Intent urlIntent = new Intent(MyLoanAlterActivity.this,
                WebActivity.class);
        urlIntent.putExtra("title", getString(R.string.bid_borrowing_agreement_text));
        urlIntent.putExtra("url", contractUrl);
        startActivity(urlIntent);

    }

    @Override
    public void onHandBack(Object data, int responseCode) {
        super.onHandBack(data, responseCode);
        // Every reply clears the progress, whether it came from the details tap or not.
        dismissProgress();
        switch (responseCode) {
            //借款信息成功
            case 706:
                ResponseInfo responseInfo = (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() != null) {
                    // A loan-info reply only starts the rate request; the views are filled once
                    // both replies have arrived.
                    loanInfo = (LoanInfo) responseInfo.getData();
                    fetchProjectInfo(false);
                } else {
                    reloadview.showReload();
                }
                break;
            //项目费率信息成功
            case 702:
                responseInfo = (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() != null) {
                    this.projectManagerRate = (ProjectManagerRate) responseInfo
                            .getData();
                    // The order matters: syncRateParams edits the rate object, setProjectRate sets
                    // loanMinAmount, and applyLoanInfo fills loanParams; refreshViews and
                    // requestProjectDetail read what those three left.
                    if (null != this.projectManagerRate && null != loanInfo) {
                        syncRateParams();
                        setProjectRate(projectManagerRate);
                        applyLoanInfo(loanInfo);
                        refreshViews();
                        //防止连续两次请求详细信息。
                        isDetailsHand = false;
                        // This automatic request only refreshes the cost figures in loanParams;
                        // with the flag cleared, the 710 reply does not open the cost page.
                        requestProjectDetail();
                    }
                    reloadview.showContent();
                } else {
                    // A null reply or null data leaves the user on the reload view.
                    reloadview.showReload();
                }
                break;
            //费用计算信息成功
            case 710:
                dismissProgress();
                responseInfo = (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() != null) {
                    BorrowConfirmCostBean bean = (BorrowConfirmCostBean) responseInfo
                            .getData();
                    if (bean != null) {
                        // The server-calculated contract amount and fees replace those in
                        // loanParams, so buildContractUrl sends them to the contract page.
                        loanParams.setContractAmount(bean.getContractAmount());
                        loanParams.setPlatformDuningServiceRate(bean
                                .getPlatformDuningServiceRate());
                        loanParams.setPlatformManagerFee(bean
                                .getPlatformManagerFee());
                        //获取详情按钮点击之后才有详情数据
                        if(isDetailsHand)
                        {  Bundle bundle = new Bundle();
                            bundle.putSerializable(
                                    "borrow_cost_bean", bean);
                            bundle.putInt("borrow_repayment",
                                    loanParams.getRepaymentType().Value);
                            // requestProjectDetail sets projectDraft before each cost request, so
                            // it holds the values that were just costed.
                            if (projectDraft != null) {
                                bundle.putInt("borrow_cost_type",
                                        2);
                                bundle.putSerializable(
                                        "borrow_project",
                                        projectDraft);
                                Intent intent = new Intent(this,
                                        BorrowingCreditCostActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void onException(int requestId, int exceptionId,
                            String methodResultId, String message, String tip) {
        super.onException(requestId, exceptionId, methodResultId, message, tip);
        dismissProgress();
        // 根据请求的Method Id路由到相应的出错处理方法
        switch (requestId) {
            // 加载借款信息异常
            case 702:
            // A failure in either load shows the reload view; a failed cost request (710) gets
            // only the toast below.
            case 706:
                // 显示重新加载界面
                reloadview.showReload();
                break;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    /**
     * 确认借款弹出框
     */
    private void showConfirmDialog() {
        MessageDialog
                .create(this, DialogType.C_TYPE_TEXT)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                .setOnButtonClickListener(new DialogButtonListener() {

                    @Override
                    public boolean okBtnClick(MessageDialog messageDialog) {
                        // Network is checked when OK is tapped, not when the dialog opens.
                        if (Tools.isNetWorkAvailable()) {
                            submitAlter();
                        } else {
                            ToastUtil
                                    .showToast(R.string.common_network_is_not_avaliable);
                        }
                        return true;
                    }
                })
                .showDialog("", getString(R.string.bid_modif_loan_alerts_details), getString(R.string.common_confirm),
                        getString(R.string.common_cancel));
    }

    // 修改项目信息
    private void submitAlter() {
        // Only the project id, loan rate and guarantee rate go to modifyLoan; its result reaches
        // mHandler as 725.
        int loanRate = loanParams.getLoanRate();
        int guaranteeFeeRate = loanParams.getGuaranteeRate();
        myController.modifyLoan(mProjectId, loanRate,
                guaranteeFeeRate, 2);
    }

    /**
     * 加载借款信息
     *
     * @param loanInfo 返回借款信息实体类
     */
    private void applyLoanInfo(LoanInfo loanInfo) {
        // loanParams was built at field initialisation, while projectManagerRate was still null,
        // so the loaded rate object is passed in here.
        loanParams.setProjectManagerRate(projectManagerRate);
        loanParams.setLoanAmount((loanInfo.getBorrowerAmount()));
        // The (int) casts drop any fraction; for example a borrower rate of 12.5 becomes 12.
        loanParams.setTrafficFee((int) loanInfo.getTrafficFee());
        loanParams.setLoanRate((int) loanInfo.getBorrowerRate());
        loanParams.setGuaranteeRate((int) loanInfo.getGuaranteeRate());
        loanParams.setDeadline(loanInfo.getDeadline());
        OnlineConstant.RepaymentType repaymentType = OnlineConstant.RepaymentType
                .getByValue(loanInfo.getRepaymentTypeId());
        loanParams.setRepaymentType(repaymentType);
        loanParams.setCity(loanInfo.getCity());
        loanParams.setArea(loanInfo.getArea());
        // LatLonPoint takes latitude first, then longitude.
        LatLonPoint point = new LatLonPoint(loanInfo.getLatitude(),
                loanInfo.getLongitude());
        loanParams.setLatLonPoint(point);
        loanParams.setAmountUsedDesc(loanInfo.getAmountUsedDesc());
        loanParams.setTitle(loanInfo.getTitle());
        loanParams.setPrizeId(loanInfo.getPrizeId());
        loanParams.setContractAmount(loanInfo.getContractAmount());
    }

    /**
     * 刷新界面数据
     */
    private void refreshViews() {
        tvProjectTitle.setText("标题：" + loanInfo.getTitle());
        // 借款金额
        String moneyString = FormatUtil.formatNumberSplitDecimal(loanInfo
                .getBorrowerAmount());
        edtLoanMoney.setText(moneyString);
        // Puts the caret at the end of the formatted amount.
        edtLoanMoney.setSelection(moneyString.length());
        // 交通费用
        tvTrafficCostResult.setText(FormatUtil
                .formatNumberSplitDecimal(loanInfo.getTrafficFee())
                + "元");
        // Hints only; the real text comes from onParamsChanged when LoanCalculator reports a
        // change.
        loanDeadlineValueView.setHint(String.valueOf(loanParams.getDeadline())
                + "个月");
        repaymentTypeValueView.setHint(loanParams.getRepaymentType().FullDesc);
        guaranteeMoneyValueView.setHint(String.valueOf(loanParams
                .getGuaranteeRate())
                + "%");
        loanInterestValueView.setHint(String.valueOf(loanParams.getLoanRate())
                + "%");
        //借款金额提示
        tvMoneyHint.setText(getString(R.string.bid_borrowing_tips_loan_max_amount2, FormatUtil.formatNumberSplitNoPoint(loanMinAmount)));
        // 借款监听器
        loanInputWatcher = new LoanCalculator(this,
                loanParams, projectManagerRate);
        loanInputWatcher.bindAmountInput(edtLoanMoney).bindDeadlineView(loanDeadlineValueView).bindGuaranteeRateView(guaranteeMoneyValueView).bindInterestRateView(loanInterestValueView)
                .bindRepaymentTypeView(repaymentTypeValueView);
        loanInputWatcher.setParamsListener(this);
        // 借款总费用
        tvTotalCostHint.setText(FormatUtil.formatNumberSplitNoPoint(loanParams.getContractAmount()));
    }

    @Override
    public void onParamsChanged(LoanParams loanParams) {
        // This parameter hides the field of the same name; the views are updated from what
        // LoanCalculator passes in.
        if (loanParams != null) {
            repaymentTypeValueView.setText(loanParams.getRepaymentType().FullDesc);
            loanInterestValueView.setText(loanParams.getLoanRate() + "%");
            guaranteeMoneyValueView.setText(loanParams.getGuaranteeRate() + "%");
            loanDeadlineValueView.setText(loanParams.getDeadline() + "个月");
        }
    }

    /**
     * @param projectManagerRate the projectManagerRate to set
     */
    private void setProjectRate(ProjectManagerRate projectManagerRate) {
        this.projectManagerRate = projectManagerRate;
        // The minimum amount is truncated to int for the amount hint.
        this.loanMinAmount = (int) this.projectManagerRate
                .getLoanMinAmount();
    }

    /**
     * 同步费率数据
     */
    private void syncRateParams() {
        // The lower rate bound on every ParamsRate and on the rate object becomes the project's
        // current borrower rate, truncated, e.g. 12.5 gives 12.
        if (this.projectManagerRate != null && this.loanInfo != null) {
            this.projectManagerRate.setLoanMaxAmount((projectManagerRate
                    .getLoanMaxAmount()));
            if (this.projectManagerRate.getParamsRateList() != null) {
                for (ParamsRate r : this.projectManagerRate.getParamsRateList()) {
                    r.setLoanMinRate((int) loanInfo.getBorrowerRate());
                }
            }
            this.projectManagerRate
                    .setBorrowMinRate((int) loanInfo.getBorrowerRate());
        }
    }

    @Override
    protected String getSayingPageNo() {
        // Page id string this page gives to its base class.
        return getString(R.string.sd_page_borrow_update);
    }
}
