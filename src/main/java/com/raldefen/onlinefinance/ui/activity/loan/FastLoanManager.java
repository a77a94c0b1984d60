/*
 * Holds the state of one fast loan application in a single shared instance: the source loan,
 * project id, publish response, server config and the editable apply settings. setLoanInfo copies
 * the loan's fields into the apply settings, and isLoanSettingsOk checks those settings before
 * they are used. The static helpers build a webview URL from the settings or the current user and
 * open NWWebViewActivity with it. Because the instance outlives screens, init must be called to
 * clear one application's state before starting another.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.ApplyFastLoanSettings;
import com.raldefen.onlinefinance.bean.loan.FastLoanConfigResponse;
import com.raldefen.onlinefinance.bean.loan.LoanInfo;
import com.raldefen.onlinefinance.bean.loan.PublishLoanResponse;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

/**
 * @Description 闪电贷管理
 */
public class FastLoanManager {
    private LoanInfo loanInfo;
    private String projectId;
    private PublishLoanResponse publishLoanResponse;
    /**
     * Starts non-null and init replaces it with a fresh object, so it is only null after
     * setApplySettings(null).
     */
    private ApplyFastLoanSettings applySettings = new ApplyFastLoanSettings();
    private FastLoanConfigResponse fastLoanConfig;
    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see the reference before the constructor's writes.
     */
    private volatile static FastLoanManager instance = null;


    private FastLoanManager() {
    }

    public static FastLoanManager getInstance() {

        // The unsynchronized check skips locking once the instance exists.
        if (instance == null) {
            synchronized (FastLoanManager.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first to enter creates the instance.
                if (instance == null)
                    instance = new FastLoanManager();
            }
        }
        return instance;
    }

    /**
    *@Description 重置数据
    */
    public void init() {
        this.fastLoanConfig = null;
        this.loanInfo = null;
        this.projectId = null;
        // A new settings object is assigned rather than the old one cleared, so code still holding
        // the previous settings keeps its old values.
        this.applySettings = new ApplyFastLoanSettings();
        this.publishLoanResponse = null;
    }

    public PublishLoanResponse getPublishLoanResponse() {
        return publishLoanResponse;
    }

    public void setPublishLoanResponse(PublishLoanResponse publishLoanResponse) {
        this.publishLoanResponse = publishLoanResponse;
    }

    public FastLoanConfigResponse getFastLoanConfig() {
        return fastLoanConfig;
    }

    public void setFastLoanConfig(FastLoanConfigResponse fastLoanConfig) {
        // The comparison is by reference and the field ends up equal to the argument either way,
        // null included.
        if (this.fastLoanConfig != fastLoanConfig)
            this.fastLoanConfig = fastLoanConfig;
    }

    public ApplyFastLoanSettings getApplySettings() {
        return applySettings;
    }

    public void setApplySettings(ApplyFastLoanSettings applySettings) {
        this.applySettings = applySettings;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
    *@param info 借款信息
    *@Description 给申请的投资标赋值
    */
    public void setLoanInfo(LoanInfo info) {
        loanInfo = info;
        // A null info clears loanInfo but leaves the values copied by an earlier call in
        // applySettings.
        if (loanInfo != null) {
            /*借款金额*/
            applySettings.setLoanAmount(loanInfo.getBorrowerAmount());
            /*标的名称*/
            applySettings.setLoanTitle(loanInfo.getTitle());
            /*借款用途*/
            applySettings.setLoanDescription(loanInfo.getAmountUsedDesc());
            /*借款利率*/
            applySettings.setLoanInterestRate((int)loanInfo.getBorrowerRate());
            /*借款期限*/
            applySettings.setLoanTime(loanInfo.getDeadline());
            /*还款类型*/
            applySettings.setRepayType(OnlineConstant.RepaymentType.getByValue(loanInfo.getRepaymentTypeId()));
            /*合同金额*/
            applySettings.setContractAmount(loanInfo.getContractAmount());
            /*奖品id*/
            applySettings.setPrizeId(loanInfo.getPrizeId());
        }
    }

    /**
     *@Description 借款设置是否完整
     */
    public boolean isLoanSettingsOk() {
        // Needs a term of at least 1, an amount of at least 1 and a non-empty title; rate and
        // repay type are not checked, so a term of 0 fails even with amount 5000 and a title.
        return applySettings.getLoanTime() >= 1 && !(applySettings.getLoanAmount() < 1)
                && !TextUtils.isEmpty(applySettings.getLoanTitle());
    }

    /**
    *@Description 打开正在创建的闪电贷的合同
    */
    public static void openContractWebView(
            Context context,String url,ApplyFastLoanSettings applySettings) {
        // The URL is built only from applySettings and the current user.
        String fullUrl = buildContractUrl(context,applySettings);
        Intent intent = new Intent(context, NWWebViewActivity.class);
        intent.putExtra("url",fullUrl);
        context.startActivity(intent);
    }

    /**
     *@Description 打开借款委托书webview
     */
    public static void openLoanWebView(Context context,String url) {
        StringBuilder params = new StringBuilder();
        params.append("?");
        // The current user is read even when a url is supplied, so a user must be logged in.
        params.append("userId").append("=").append(OnLineApplication.getCurrentUser().getUserId());
        // A supplied url is used unchanged; only a null or empty one is replaced by the default
        // page with the userId query.
        if(TextUtils.isEmpty(url)) {
            url = ServerConfig.getApiUrl() + context.getResources().getString(R.string.url_loan_weituo) + params.toString();
        }
        Intent intent = new Intent(context, NWWebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public LoanInfo getLoanInfo() {
        return loanInfo;
    }

    /**
    *@Description 闪电贷打开借款合同的请求参数
    */
    private static String buildContractUrl(Context context,ApplyFastLoanSettings applySettings){
        StringBuffer param = new StringBuffer();
        param.append("?");
        param.append("speedLoanCreditGuaranteeFee").append("=").append(applySettings.getSpeedLoanCreditGuaranteeFee());
        param.append("&");
        // The server's handAmount is filled from the loan amount, while its loanAmount below is
        // filled from the contract amount.
        param.append("handAmount").append("=").append(applySettings.getLoanAmount());
        param.append("&");
        param.append("deadLine").append("=").append(applySettings.getLoanTime());
        param.append("&");
        param.append("loanAmount").append("=").append(applySettings.getContractAmount());
        param.append("&");
        param.append("loanRate").append("=").append(applySettings.getLoanInterestRate());
        param.append("&");
        // With no repay type set, the value of EXPIRE_PRINCIPAL_INTEREST is sent.
        int repayType = OnlineConstant.RepaymentType.EXPIRE_PRINCIPAL_INTEREST.Value;
        if(applySettings.getRepayType() != null){
            repayType = applySettings.getRepayType().Value;
        }
        param.append("repaymentType").append("=").append(repayType);
        param.append("&");
        param.append("platformServiceFee").append("=").append(applySettings.getPlatformServiceFee());
        param.append("&");
        param.append("commissionGuaranteFee").append("=").append(applySettings.getCommissionGuaranteFee());
        param.append("&");
        param.append("userId").append("=").append(OnLineApplication.getCurrentUser().getUserId());
        // The result looks like apiUrl + contract path +
        // "?speedLoanCreditGuaranteeFee=…&handAmount=…&…&userId=…", with each value appended as
        // its plain string form.
        return ServerConfig.getApiUrl() + context.getResources().getString(R.string.url_loan_contract2) + param.toString() ;
    }
}
