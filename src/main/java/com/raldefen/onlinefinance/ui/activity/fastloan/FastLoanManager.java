/*
 * Holds, in one process-wide instance, the state of a single fast-loan flow: config, loan info,
 * project id, publish response, an editable LoanDraft and the FastLoanParams sent onward. init()
 * swaps all of these for empty values, so it has to run at the start of a flow or data from an
 * earlier loan stays visible. setLoanInfo copies server loan fields into the draft. The draft's
 * values then become the query string of the contract page opened in NWWebViewActivity.
 * startBorrowing stores the final params before it opens the cost screen. Several accessors are
 * second names for the same fields, so the config and the withhold info are one object.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.FastLoanConfigResponse;
import com.raldefen.onlinefinance.bean.LoanInfo;
import com.raldefen.onlinefinance.bean.PublishLoanResponse;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.constant.ServerUrlConfig;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

/**
 * 快借助手管理类
 */
public class FastLoanManager {

    /**
     * volatile makes the double-checked locking in getInstance work: another thread can never see
     * a reference to a half-built manager.
     */
    private static volatile FastLoanManager instance = null;
    private FastLoanConfigResponse configResponse;
    private LoanInfo loanInfo;
    private String projectId;
    private PublishLoanResponse publishResponse;
    private LoanDraft draft = new LoanDraft();
    private FastLoanParams fastLoanParams = new FastLoanParams();

    private FastLoanManager() {
    }

    public static FastLoanManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two managers.
        if (instance == null) {
            synchronized (FastLoanManager.class) {
                if (instance == null) {
                    instance = new FastLoanManager();
                }
            }
        }
        return instance;
    }

    /**
     * Draft and params are replaced by new objects, not cleared. Code that kept the old references
     * keeps the old values.
     */
    public void init() {
        configResponse = null;
        loanInfo = null;
        projectId = null;
        draft = new LoanDraft();
        fastLoanParams = new FastLoanParams();
        publishResponse = null;
    }

    public PublishLoanResponse getPublishResponse() {
        return publishResponse;
    }

    public void setPublishResponse(PublishLoanResponse publishResponse) {
        this.publishResponse = publishResponse;
    }

    public FastLoanConfigResponse getConfigResponse() {
        return configResponse;
    }

    public void setConfigResponse(FastLoanConfigResponse configResponse) {
        // Compares references, so passing the same object again is a no-op, while an equal but
        // distinct object still replaces the stored one.
        if (this.configResponse != configResponse) {
            this.configResponse = configResponse;
        }
    }

    public LoanDraft getDraft() {
        return draft;
    }

    public void setDraft(LoanDraft draft) {
        this.draft = draft;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setLoanInfo(LoanInfo loanInfo) {
        this.loanInfo = loanInfo;
        // A null loanInfo is stored, but the draft keeps whatever values it already had.
        if (this.loanInfo != null) {
            draft.setLoanAmount(loanInfo.getBorrowerAmount());
            draft.setLoanTitle(loanInfo.getTitle());
            draft.setAmountUsedDesc(this.loanInfo.getAmountUsedDesc());
            // The cast drops the fraction, so a borrower rate of 8.9 is stored as 8.
            draft.setLoanRate((int) this.loanInfo.getBorrowerRate());
            draft.setLoanTime(loanInfo.getDeadline());
            // The repayment type is looked up from its numeric id. buildContractUrl falls back to
            // EXPIRE_PRINCIPAL_INTEREST if the draft ends up with no type.
            draft.setRepaymentType(OnlineConstant.RepaymentType.getByValue(this.loanInfo.getRepaymentTypeId()));
            draft.setContractAmount(loanInfo.getContractAmount());
            draft.setPrizeId(loanInfo.getPrizeId());
        }
    }

    /**
     * 判断当前借款信息是否符合要求
     */
    public boolean isLoanSettingsOk() {
        // Needs a loan time of at least 1, an amount of at least 1 and a non-empty title, all read
        // from the draft. isReady applies the same rule to fastLoanParams, which is a separate
        // object.
        return (draft.getLoanTime() >= 1 && !(draft.getLoanAmount() < 1) &&
                !TextUtils.isEmpty(draft.getLoanTitle()));
    }

    /**
     * 查看借款协议
     */
    public static void openContract(Context activity, String fileId, LoanDraft draft) {
        // The page address comes from the draft's current values, so the draft has to be filled,
        // for example through setLoanInfo, before the contract is opened.
        String url = buildContractUrl(activity, draft);
        Intent intent = new Intent(activity, NWWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 查看委托授权书
     */
    public static void openEntrust(Context context, String fileId) {
        StringBuilder oStringBuilder = new StringBuilder();
        oStringBuilder.append("?");
        // The current user is read before fileId is examined, so a logged-in user is needed even
        // when fileId alone decides the URL.
        oStringBuilder.append("userId").append("=").append(OnLineApplication.getCurrentUser().getUserId());
        String url;
        // An empty fileId opens the platform's default authorization page for this user. Any other
        // fileId is used as the complete URL unchanged.
        if (TextUtils.isEmpty(fileId)) {
            url = ServerUrlConfig.getCivetUrl()
                    + context.getResources().getString(R.string.url_loan_weituo)
                    + oStringBuilder.toString();
        } else {
            url = fileId;
        }

        Intent intent = new Intent(context, NWWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 构建查看协议的URL
     */
    private static String buildContractUrl(Context activity, LoanDraft draft) {
        // Parameters go in a fixed order joined by "&", and userId comes last with no trailing
        // separator. Note the mapping: handAmount carries the draft's loan amount, while
        // loanAmount carries its contract amount.
        StringBuffer sb = new StringBuffer();
        sb.append("?");

        sb.append("speedLoanCreditGuaranteeFee")
                .append("=").append(draft.getSpeedLoanCreditGuaranteeFee()).append("&");

        sb.append("handAmount")
                .append("=").append(draft.getLoanAmount()).append("&");

        sb.append("deadLine")
                .append("=").append(draft.getLoanTime()).append("&");

        sb.append("loanAmount")
                .append("=").append(draft.getContractAmount()).append("&");

        sb.append("loanRate")
                .append("=").append(draft.getLoanRate()).append("&");

        // Used when the draft has no repayment type, so the URL always contains a numeric
        // repaymentType.
        int repaymentType = OnlineConstant.RepaymentType.EXPIRE_PRINCIPAL_INTEREST.Value;
        if (draft.getRepaymentType() != null) {
            repaymentType = draft.getRepaymentType().Value;
        }
        sb.append("repaymentType")
                .append("=").append(repaymentType).append("&");

        sb.append("platformServiceFee")
                .append("=").append(draft.getPlatformServiceFee()).append("&");

        sb.append("commissionGuaranteFee")
                .append("=").append(draft.getCommissionGuaranteeFee()).append("&");

        sb.append("userId")
                .append("=").append(OnLineApplication.getCurrentUser().getUserId());

        return ServerUrlConfig.getCivetUrl() + activity.getResources().getString(R.string.url_loan_contract2)
                + sb.toString();
    }

    public LoanInfo getLoanInfo() {
        return loanInfo;
    }


    public FastLoanParams getFastLoanParams() {
        return fastLoanParams;
    }

    public void setFastLoanParams(FastLoanParams fastLoanParams) {
        this.fastLoanParams = fastLoanParams;
    }

    /** 快借配置，与 getConfigResponse 为同一份 */
    public FastLoanConfigResponse getFastLoanConfig() {
        return configResponse;
    }

    public void setFastLoanConfig(FastLoanConfigResponse configResponse) {
        // Goes through setConfigResponse, so the same reference check applies.
        setConfigResponse(configResponse);
    }

    /** 代扣信息（是否支持、是否已开通）在快借配置中 */
    public FastLoanConfigResponse getWithholdInfo() {
        return configResponse;
    }

    /** 用户额度信息（含额度是否有更新）随借款信息返回 */
    public LoanInfo getUserLimit() {
        return loanInfo;
    }

    public void setPublishLoanResponse(PublishLoanResponse publishResponse) {
        setPublishResponse(publishResponse);
    }

    /** 金额、期限与标题都已填写 */
    public boolean isReady() {
        // Same rule as isLoanSettingsOk, applied to fastLoanParams rather than the draft.
        return fastLoanParams.getDeadline() >= 1 && !(fastLoanParams.getLoanAmount() < 1)
                && !TextUtils.isEmpty(fastLoanParams.getTitle());
    }

    /** 查看委托代扣协议（即委托授权书）：url 为空时打开平台默认页 */
    public void openContract(Context context, String url) {
        // This instance method takes (Context, String), so it does not clash with the static
        // three-argument openContract. It opens the authorization page, not the loan contract.
        openEntrust(context, url);
    }

    /** 不需确认费用时直接进入借款提交：由费用确认页检查额度并发布借款 */
    public void startBorrowing(Context context, String loanTypeName, FastLoanParams params) {
        // The params are stored before the cost activity starts, so later reads of
        // getFastLoanParams return them. params must have a non-null repayment type, because its
        // Value is read on the next line.
        this.fastLoanParams = params;
        Intent intent = new Intent(context, BorrowingFastCostActivity.class);
        intent.putExtra("repayment_type_id", params.getRepaymentType().Value);
        intent.putExtra("loanTypeName", loanTypeName);
        context.startActivity(intent);
    }

}
