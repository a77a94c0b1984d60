/*
 * Builds JSON POST bodies for each step of a loan application and parses the replies by request
 * code. Most submit-style methods take the current bill from LoanBillHolder and pair it with a
 * fixed loanType (8, 9, 10 or 14) and a per-product code. They also store the caller's callback,
 * so analysisBelvoRiaData can pass the check-limit result to it. Every send goes through post,
 * which records the request so that onRetry can resend it unchanged. The three LoanFlowListener
 * load hooks do nothing here.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.bean.loan.LoanBillFeeBean;
import com.raldefen.onlinefinance.bean.loan.LoanCheckLimitBean;
import com.raldefen.onlinefinance.bean.loan.LoanConfigBean;
import com.raldefen.onlinefinance.bean.loan.LoanPreviewContractUrlBean;
import com.raldefen.onlinefinance.bean.loan.LoanSubmitSuccessInfoBean;
import com.raldefen.onlinefinance.bean.loan.RedPackagePrizeBean;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
import com.raldefen.onlinefinance.ui.activity.loan.LoanFlowListener;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanSubmitChecker.LoanCheckResultCallback;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 借款申请流程：借款配置、借款预览(费用)、红包、合同、提交/回退提交/审核确认/提额重提、提交成功信息。
 * 结果以ResponseInfo交回页面onHandBack(请求码即LoanFlowListener的CODE_xxx)；提交类请求的准入结果另交给传入的回调
 */
public class LoanRequest extends BaseController implements LoanFlowListener {

    /** 提交类请求共用一个回调，后一次提交会替换前一次的 */
    private LoanCheckResultCallback submitCallback;
    /** 最近一次发出的请求，onRetry时重发 */
    private ApiRequest lastRequest;

    public LoanRequest(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestCode) {
        // The request code that came back decides how the data is parsed.
        ResponseInfo responseInfo = new ResponseInfo();
        switch (requestCode) {
            case CODE_1001:
            case CODE_1002:
            case CODE_1003:
            case CODE_1008:
                // All four config codes parse into the same LoanConfigBean; the code alone shows
                // which loan type the config is for.
                responseInfo.setData(JSON.parseObject(data, LoanConfigBean.class));
                break;
            case CODE_1004:
                responseInfo.setData(JSON.parseObject(data, LoanBillFeeBean.class));
                break;
            case CODE_1007:
                responseInfo.setData(JSON.parseArray(data, RedPackagePrizeBean.class));
                break;
            case CODE_12106:
                responseInfo.setData(JSON.parseArray(data, LoanPreviewContractUrlBean.class));
                break;
            case CODE_13012:
                responseInfo.setData(JSON.parseObject(data, LoanSubmitSuccessInfoBean.class));
                break;
            case CODE_13010:
                // The save reply is not parsed, and the ResponseInfo is returned with no data.
                break;
            default:
                // 提交类请求：准入测额结果
                LoanCheckLimitBean checkLimitBean = JSON.parseObject(data, LoanCheckLimitBean.class);
                responseInfo.setData(checkLimitBean);
                // The bean still goes back in the ResponseInfo when no callback was ever stored.
                if (submitCallback != null) {
                    submitCallback.onCheckResult(checkLimitBean);
                }
                break;
        }
        return responseInfo;
    }

    private void post(int requestCode, int urlId, JSONObject json) {
        ApiRequest request = new ApiRequest(mediatorName, requestCode, urlId);
        // Every request in this class is a JSON POST built here.
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        // Stored before sending, so onRetry can resend this request even if no reply to it ever
        // arrived.
        lastRequest = request;
        sendRequest(request);
    }

    /**
     * A null bill gives only the type, for example {"loanType":8}; otherwise the project id,
     * amount, term, usage, prize type and prize id are added as well.
     */
    private static JSONObject billJson(int loanType, LoanBill bill) {
        JSONObject json = new JSONObject();
        json.put("loanType", loanType);
        if (bill != null) {
            json.put("projectId", bill.getProjectId());
            json.put("loanAmount", bill.getLoanAmount());
            json.put("loanTerm", bill.getLoanTerm());
            json.put("loanUsage", bill.getLoanUsage());
            json.put("prizeType", bill.getPrizeType());
            json.put("prizeId", bill.getPrizeId());
        }
        return json;
    }

    private void submit(int requestCode, int loanType, LoanBill bill, int urlId, LoanCheckResultCallback callback) {
        // The callback is replaced before the request goes out, so the reply to this submit is
        // passed to this callback.
        this.submitCallback = callback;
        post(requestCode, urlId, billJson(loanType, bill));
    }

    /**
     * 借款配置，请求码即配置类型：1001信用卡贷、1002小额信贷、1003社保贷、1008消费贷
     */
    public void loadConfigByType(int requestCode) {
        // Maps the config code to the server's loanType: CODE_1001 gives 10, CODE_1002 gives 8,
        // CODE_1003 gives 9, and any other code, including CODE_1008, gives 14.
        int loanType = requestCode == CODE_1001 ? 10 : requestCode == CODE_1002 ? 8 : requestCode == CODE_1003 ? 9 : 14;
        JSONObject json = new JSONObject();
        json.put("loanType", loanType);
        // The config code is also used as the request code, so the reply comes back under the same
        // code and is parsed as LoanConfigBean.
        post(requestCode, R.string.url_loan_config, json);
    }

    /**
     * 借款预览（费用明细）
     */
    public void requestLoanPreview(LoanBill bill, int loanType, boolean isIncreaseAmount) {
        JSONObject json = billJson(loanType, bill);
        // The preview body is the bill body plus the isIncreaseAmount flag.
        json.put("isIncreaseAmount", isIncreaseAmount);
        post(CODE_1004, R.string.url_loan_preview, json);
    }

    public void requestLoanCostFee(LoanBill bill, int loanType, boolean isIncreaseAmount) {
        requestLoanPreview(bill, loanType, isIncreaseAmount);
    }

    /**
     * 借款可用红包
     */
    public void loadPrizeListByProjectType(int projectType) {
        JSONObject json = new JSONObject();
        json.put("projectType", projectType);
        post(CODE_1007, R.string.url_loan_prize_list, json);
    }

    /**
     * 借款合同地址列表
     */
    public void loadContractUrl() {
        // Sends loanType 0 and the bill held in LoanBillHolder, not one passed in by the caller.
        post(CODE_12106, R.string.url_loan_contract_url_list, billJson(0, LoanBillHolder.getLoanBill()));
    }

    /**
     * 保存借款申请的金额、期限、用途
     */
    public void saveBillInfo(int loanType, LoanBill bill) {
        post(CODE_13010, R.string.url_loan_save_bill_info, billJson(loanType, bill));
    }

    public void submitSmallLoan(LoanCheckResultCallback callback) {
        // The loanType values match loadConfigByType (8 small, 9 social security, 10 credit card,
        // 14 consume). Submit, back-submit and audit-confirm differ only in URL and request code.
        submit(CODE_13004, 8, LoanBillHolder.getLoanBill(), R.string.url_loan_submit, callback);
    }

    public void submitSocialSecurityLoan(LoanCheckResultCallback callback) {
        submit(CODE_13005, 9, LoanBillHolder.getLoanBill(), R.string.url_loan_submit, callback);
    }

    public void submitCreditCardLoan(LoanCheckResultCallback callback) {
        submit(CODE_13006, 10, LoanBillHolder.getLoanBill(), R.string.url_loan_submit, callback);
    }

    public void submitConsumeLoan(LoanCheckResultCallback callback) {
        submit(CODE_13007, 14, LoanBillHolder.getLoanBill(), R.string.url_loan_submit, callback);
    }

    public void backSubmitSmallLoan(LoanCheckResultCallback callback) {
        submit(CODE_13008, 8, LoanBillHolder.getLoanBill(), R.string.url_loan_back_submit, callback);
    }

    public void backSubmitSocialSecurityLoan(LoanCheckResultCallback callback) {
        submit(CODE_13009, 9, LoanBillHolder.getLoanBill(), R.string.url_loan_back_submit, callback);
    }

    public void backSubmitCreditCardLoan(LoanCheckResultCallback callback) {
        submit(CODE_13013, 10, LoanBillHolder.getLoanBill(), R.string.url_loan_back_submit, callback);
    }

    public void backSubmitConsumeLoan(LoanCheckResultCallback callback) {
        submit(CODE_13014, 14, LoanBillHolder.getLoanBill(), R.string.url_loan_back_submit, callback);
    }

    public void auditConfirmSmallLoan(LoanCheckResultCallback callback) {
        submit(CODE_13001, 8, LoanBillHolder.getLoanBill(), R.string.url_loan_audit_confirm, callback);
    }

    public void auditConfirmSocialSecurityLoan(LoanCheckResultCallback callback) {
        submit(CODE_13002, 9, LoanBillHolder.getLoanBill(), R.string.url_loan_audit_confirm, callback);
    }

    public void auditConfirmCreditCardLoan(LoanCheckResultCallback callback) {
        submit(CODE_13003, 10, LoanBillHolder.getLoanBill(), R.string.url_loan_audit_confirm, callback);
    }

    public void auditConfirmConsumeLoan(LoanCheckResultCallback callback) {
        submit(CODE_13021, 14, LoanBillHolder.getLoanBill(), R.string.url_loan_audit_confirm, callback);
    }

    /**
     * 提额后重新提交借款
     */
    public void resubmitLoanAmountIncrease(int loanType, LoanBill bill, LoanCheckResultCallback callback) {
        // Unlike the other submit calls, the type and bill come from the caller rather than from
        // LoanBillHolder.
        submit(CODE_13000, loanType, bill, R.string.url_loan_resubmit_increase_amount, callback);
    }

    /**
     * 借款提交成功信息（按借款金额）
     */
    @Override
    public void onAmountChanged(double amount) {
        JSONObject json = new JSONObject();
        json.put("loanAmount", amount);
        // Every amount change sends a request, and that request replaces lastRequest, so a retry
        // resends the latest amount.
        post(CODE_13012, R.string.url_loan_submit_success_info, json);
    }

    /**
     * 重发最近一次的请求
     */
    @Override
    public void onRetry() {
        // Before any request has been sent, lastRequest is null and a retry does nothing;
        // otherwise the same ApiRequest object is sent again.
        if (lastRequest != null) {
            sendRequest(lastRequest);
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFailed() {
    }
}
