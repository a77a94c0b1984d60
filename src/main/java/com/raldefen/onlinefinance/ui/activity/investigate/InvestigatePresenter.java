/*
 * Builds JSON POST requests for the investigation screens and parses their replies. Every public
 * method puts its fields into a fastjson body, usually one started by project with the projectId,
 * and sends it through post with its own request code. The base controller later hands the raw
 * reply and that code to analysisBelvoRiaData, which picks the parser, and the result reaches the
 * mediator under the same code. The confirm-identity reply comes back as a ResultInfo; every other
 * reply is wrapped in a ResponseInfo.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.MyInvestigateStatisticsBean;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.CheckBorrowerIdentityInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateConfirmAddressBean;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateInformationInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigationInformation;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尽调接口: the investigation items, the borrower's identity and address checks, the loan change,
 * the report and the statistics. Each reply comes back to the mediator under its request code.
 */
public class InvestigatePresenter extends BaseController {

    /**
     * Each code travels out with its request and comes back with its reply, so these values are
     * how the parser and the receiver recognise a reply; no two of them may be equal.
     */
    public static final int LOAD_INFORMATION = 9999;
    public static final int LOAD_ITEM = 10000;
    public static final int SAVE_ITEM = 10001;
    public static final int LOAD_BID_INVESTIGATE_INFO = 10002;
    public static final int LOAD_BORROWER_IDENTITY = 10003;
    public static final int DENY_BORROWER_IDENTITY = 10004;
    public static final int CONFIRM_BORROWER_IDENTITY = 10005;
    public static final int LOAD_ADDRESS = 10006;
    public static final int SAVE_ADDRESS = 10007;
    public static final int INVESTIGATE_STATISTICS = 10009;
    public static final int ADJUST_LOAN = 10010;
    public static final int CANCEL_LOAN_ADJUST = 10011;
    public static final int SUBMIT_REPORT = 10012;

    public InvestigatePresenter(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo responseInfo = new ResponseInfo();
        try {
            // This branch returns before the shared ResponseInfo is used, so a receiver gets a
            // ResultInfo for this code. If the reply is not valid JSON, the catch below returns a
            // ResponseInfo with null data instead.
            if (requestId == CONFIRM_BORROWER_IDENTITY) {
                // 确认身份的结果以ResultInfo交回：Result与Status均为1才算确认成功
                JSONObject result = new JSONObject(data);
                // Message becomes the text of the ResultInfo; a missing Result or Status is read
                // as 0 through optInt.
                ResultInfo resultInfo = new ResultInfo(result.optString("Message"), null);
                resultInfo.setResult(result.optInt("Result"));
                resultInfo.setStatus(result.optInt("Status"));
                return resultInfo;
            }
            switch (requestId) {
                case LOAD_INFORMATION:
                    // Two parsers are used. fastjson binds LOAD_INFORMATION and LOAD_ADDRESS
                    // straight to bean classes, while the other typed replies are parsed with
                    // org.json and passed to constructors that read their own fields.
                    responseInfo.setData(JSON.parseObject(data, InvestigateInformationInfo.class));
                    break;
                case LOAD_BID_INVESTIGATE_INFO:
                    responseInfo.setData(new InvestigationInformation(new JSONObject(data)));
                    break;
                case LOAD_BORROWER_IDENTITY:
                    responseInfo.setData(new CheckBorrowerIdentityInfo(new JSONObject(data)));
                    break;
                case LOAD_ADDRESS:
                    responseInfo.setData(JSON.parseObject(data, InvestigateConfirmAddressBean.class));
                    break;
                case SAVE_ADDRESS:
                    // Only the Result field is kept, boxed as an Integer; a reply without it
                    // yields 0.
                    responseInfo.setData(Integer.valueOf(new JSONObject(data).optInt("Result")));
                    break;
                case INVESTIGATE_STATISTICS:
                    responseInfo.setData(new MyInvestigateStatisticsBean(new JSONObject(data)));
                    break;
                // LOAD_ITEM, SAVE_ITEM, DENY_BORROWER_IDENTITY, ADJUST_LOAN, CANCEL_LOAN_ADJUST
                // and SUBMIT_REPORT have no case of their own, so their receivers get the raw
                // reply string.
                default:
                    responseInfo.setData(data);
                    break;
            }
        } catch (JSONException e) {
            // An org.json parse failure in any case leaves the ResponseInfo with null data.
            responseInfo.setData(null);
        }
        return responseInfo;
    }

    /**
     * Shared sender: every request is a JSON POST at API version VERSION_1_0_0, addressed by a URL
     * string resource and tagged with the request code that routes its reply.
     */
    private void post(int requestId, int urlRes, com.alibaba.fastjson.JSONObject body) {
        ApiRequest apiRequest = new ApiRequest(mediatorName, requestId, urlRes);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion(VERSION_1_0_0);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        // The body is turned into a string here, so only the fields put before this call are sent.
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * Starts most bodies: a fresh object holding only projectId, to which callers add their own
     * fields.
     */
    private static com.alibaba.fastjson.JSONObject project(String projectId) {
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("projectId", projectId);
        return body;
    }

    /** 尽调资料列表 */
    public void loadInvestigateInformation(String projectId) {
        post(LOAD_INFORMATION, R.string.url_investigate_information, project(projectId));
    }

    /** 读取一项尽调资料 */
    public void loadItem(String projectId, String itemKey) {
        com.alibaba.fastjson.JSONObject body = project(projectId);
        body.put("itemKey", itemKey);
        post(LOAD_ITEM, R.string.url_investigate_item, body);
    }

    /** 保存一项尽调资料: its description and its sub-items */
    public void saveItem(String projectId, String itemKey, String description, JSONObject subItems) {
        com.alibaba.fastjson.JSONObject body = project(projectId);
        body.put("itemKey", itemKey);
        body.put("Description", description);
        // The org.json sub-items are copied into fastjson by printing and re-parsing them, so they
        // are sent as a nested object rather than a quoted string; null is put as null.
        body.put("SubItems", subItems == null ? null : JSON.parseObject(subItems.toString()));
        post(SAVE_ITEM, R.string.url_investigate_item_save, body);
    }

    /** 尽调报告确认页的信息 */
    public void loadBidInvestigateInfo(String borrowerUserId, String projectId) {
        com.alibaba.fastjson.JSONObject body = project(projectId);
        body.put("borrowerUserId", borrowerUserId);
        post(LOAD_BID_INVESTIGATE_INFO, R.string.url_investigate_bid_info, body);
    }

    /** 借款人身份信息 */
    public void loadBorrowerIdentity(String projectId) {
        post(LOAD_BORROWER_IDENTITY, R.string.url_investigate_borrower_identity, project(projectId));
    }

    /** 确认借款人身份 */
    public void confirmBorrowerIdentity(String projectId) {
        com.alibaba.fastjson.JSONObject body = project(projectId);
        // Confirm and deny post to the same URL and differ in checkStatus (1 here, 0 in
        // denyBorrowerIdentity). They also differ in the request code, which decides how the reply
        // is parsed.
        body.put("checkStatus", 1);
        post(CONFIRM_BORROWER_IDENTITY, R.string.url_investigate_borrower_identity_check, body);
    }

    /** 借款人身份不符 */
    public void denyBorrowerIdentity(String projectId) {
        com.alibaba.fastjson.JSONObject body = project(projectId);
        body.put("checkStatus", 0);
        post(DENY_BORROWER_IDENTITY, R.string.url_investigate_borrower_identity_check, body);
    }

    /** 借款人的地址 */
    public void loadAddressInfo(String borrowerUserId) {
        // Keyed by the borrower's user id rather than a project, so this body is built without
        // project.
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("borrowerUserId", borrowerUserId);
        post(LOAD_ADDRESS, R.string.url_investigate_address, body);
    }

    /** 保存尽调地点 */
    public void saveInvestigateAddress(String projectId, int addressType, String address, boolean sameAddress, String detail) {
        com.alibaba.fastjson.JSONObject body = project(projectId);
        body.put("addressType", addressType);
        body.put("address", address);
        // The boolean goes out as 1 or 0.
        body.put("isSame", sameAddress ? 1 : 0);
        body.put("detailAddress", detail);
        post(SAVE_ADDRESS, R.string.url_investigate_address_save, body);
    }

    /** 尽调统计 */
    public void requestInvestigateStatistics(String userId) {
        // Keyed by user id, not by project.
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("userId", userId);
        post(INVESTIGATE_STATISTICS, R.string.url_investigate_statistics, body);
    }

    /** 修改借款: amount, reason, rates, term and repayment type */
    public void adjustLoan(String projectId, Object loanAmount, String reason, Object guaranteeRate, Object investRate, Object loanTime, Object repaymentType) {
        com.alibaba.fastjson.JSONObject body = project(projectId);
        // The Object parameters are put as given, so fastjson writes each one in its own JSON
        // type: a String amount goes out as a JSON string and a number as a JSON number.
        body.put("loanAmount", loanAmount);
        body.put("reason", reason);
        body.put("guaranteeRate", guaranteeRate);
        body.put("investRate", investRate);
        body.put("loanTime", loanTime);
        body.put("repaymentType", repaymentType);
        post(ADJUST_LOAN, R.string.url_investigate_adjust_loan, body);
    }

    /** 取消修改借款 */
    public void cancelLoanAdjust(String projectId) {
        // Sends only the projectId; the reply arrives as the raw string under CANCEL_LOAN_ADJUST.
        post(CANCEL_LOAN_ADJUST, R.string.url_investigate_adjust_loan_cancel, project(projectId));
    }

    /** 提交尽调报告 */
    public void submitReport(String projectId, int submitType, String evaluation, String tags, String images, String remark) {
        com.alibaba.fastjson.JSONObject body = project(projectId);
        // submitType is passed through as given. tags and images are already strings, so whatever
        // list format they hold is set by the caller.
        body.put("submitType", submitType);
        body.put("evaluation", evaluation);
        body.put("tags", tags);
        body.put("images", images);
        body.put("remark", remark);
        post(SUBMIT_REPORT, R.string.url_investigate_report_submit, body);
    }
}
