/*
 * Sends every borrowing-flow request through the inherited post with a request code. When the
 * reply arrives, analysisBelvoRiaData picks a bean type by that code and wraps it in a
 * ResponseInfo. Several public methods are aliases that forward to another method, so two names
 * can produce the identical request. PUBLISH is shared by submitSignature and publishLoan, and
 * SUBMIT_LOAN_INFO by submitLoanInfo and submitProject, so a page cannot tell either pair apart by
 * code alone. Codes without a case, such as UPDATE_LOAN_INFO, CONFIRM_FAST_LOAN and
 * DELETE_PROJECT, come back with the raw reply string as data.
 */
package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BorrowConfirmCostBean;
import com.raldefen.onlinefinance.bean.FastLoanConfigResponse;
import com.raldefen.onlinefinance.bean.LoanInfo;
import com.raldefen.onlinefinance.bean.LoanLimitCheckingResult;
import com.raldefen.onlinefinance.bean.LoanTypeInfoListResponse;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.bean.PublishLoanResponse;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 借款：费率、借款信息、费用计算、发布、准入测额。结果以ResponseInfo交回，请求码即页面onHandBack的分支
 */
public class BorrowRequester extends BaseController {

    public static final int RATE = 702;
    public static final int PUBLISH = 704;
    public static final int LOAN_INFO = 706;
    public static final int BORROW_COST = 710;
    public static final int FAST_LOAN_CONFIG = 1002;
    public static final int CONFIRM_FAST_LOAN = 1003;
    public static final int LOAN_LIMIT = 1008;
    public static final int LOAN_TYPES = 1001;
    /** data为新项目的id */
    public static final int SUBMIT_LOAN_INFO = 1005;
    public static final int UPDATE_LOAN_INFO = 1006;
    public static final int DELETE_PROJECT = 707;

    public BorrowRequester(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case RATE:
                bean = JSON.parseObject(data, ProjectManagerRate.class);
                break;
            case PUBLISH:
                // PUBLISH replies are read with org.json rather than fastjson, and a malformed
                // body surfaces as the IllegalArgumentException thrown by jsonObject.
                bean = new PublishLoanResponse(jsonObject(data));
                break;
            case LOAN_INFO:
                bean = JSON.parseObject(data, LoanInfo.class);
                break;
            case BORROW_COST:
                bean = JSON.parseObject(data, BorrowConfirmCostBean.class);
                break;
            case FAST_LOAN_CONFIG:
                bean = JSON.parseObject(data, FastLoanConfigResponse.class);
                break;
            case LOAN_LIMIT:
                bean = JSON.parseObject(data, LoanLimitCheckingResult.class);
                break;
            case LOAN_TYPES:
                bean = JSON.parseObject(data, LoanTypeInfoListResponse.class);
                break;
            default:
                bean = data;
                break;
        }
        // Every code, including the unparsed ones, is wrapped the same way, so callers always read
        // getData() from a ResponseInfo.
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    /**
     * Converts org.json's checked JSONException into an unchecked IllegalArgumentException so it
     * can leave analysisBelvoRiaData, which declares no checked exceptions here.
     */
    private static org.json.JSONObject jsonObject(String data) {
        try {
            return new org.json.JSONObject(data);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void requestMaterial(String userId, String projectId) {
        requestProjectRate(userId, projectId);
    }

    /**
     * The area argument is forwarded as the province argument of checkLoanLimit, so the reply
     * arrives under LOAN_LIMIT, not RATE.
     */
    public void requestRate(int type, String projectId, String area, String city) {
        checkLoanLimit(type, projectId, area, city);
    }

    public void requestProjectRate(String userId, String projectId) {
        post(RATE, R.string.url_borrow_project_rate, params("userId", userId, "projectId", projectId));
    }

    /**
     * confirmFlag becomes the borrowType of requestBorrowCost, and the reply arrives under
     * BORROW_COST rather than PUBLISH.
     */
    public void publishProject(Project project, int confirmFlag) {
        requestBorrowCost(project, confirmFlag);
    }

    public void requestLoanInfo(String userId, String projectId, int type, String loanType) {
        post(LOAN_INFO, R.string.url_borrow_loan_info, params("userId", userId, "projectId", projectId, "type", type, "loanType", loanType));
    }

    public void requestProject(String userId, String projectId, int type, String loanType) {
        requestLoanInfo(userId, projectId, type, loanType);
    }

    public void submitSignature(String projectId, String orderNo) {
        post(PUBLISH, R.string.url_borrow_submit_signature, params("projectId", projectId, "orderNo", orderNo));
    }

    public void requestBorrowCost(Project project, int borrowType) {
        // The project is first turned into a fastjson object so borrowType can sit beside its own
        // fields; any borrowType already present in the serialized project is overwritten.
        JSONObject body = (JSONObject) JSON.toJSON(project);
        body.put("borrowType", borrowType);
        post(BORROW_COST, R.string.url_borrow_cost, body);
    }

    public void requestBorrow(Project project, int borrowType) {
        requestBorrowCost(project, borrowType);
    }

    public void requestProjectInfo(String projectId) {
        post(FAST_LOAN_CONFIG, R.string.url_borrow_fast_loan_config, params("projectId", projectId));
    }

    public void confirmFastLoan(String projectId) {
        post(CONFIRM_FAST_LOAN, R.string.url_borrow_confirm_fast_loan, params("projectId", projectId));
    }

    public void checkLoanLimit(int loanType, String projectId, String province, String city) {
        post(LOAN_LIMIT, R.string.url_borrow_check_limit, params("loanType", loanType, "projectId", projectId, "province", province, "city", city));
    }

    public void requestLoanTypes() {
        post(LOAN_TYPES, R.string.url_loan_type_list, new JSONObject());
    }

    public void submitLoanInfo(LoanInfo loanInfo) {
        // The LoanInfo object itself is handed to post as the body, and the reply shares code
        // SUBMIT_LOAN_INFO with submitProject.
        post(SUBMIT_LOAN_INFO, R.string.url_loan_submit_info, loanInfo);
    }

    /**
     * 保存借款草稿，data为新项目的id
     */
    public void submitProject(Project project) {
        post(SUBMIT_LOAN_INFO, R.string.url_loan_submit_info, project);
    }

    public void updateLoanInfo(String projectId, LoanInfo loanInfo) {
        // This uses the same conversion as requestBorrowCost: projectId is added to the serialized
        // LoanInfo and replaces any projectId field it already has.
        JSONObject body = (JSONObject) JSON.toJSON(loanInfo);
        body.put("projectId", projectId);
        post(UPDATE_LOAN_INFO, R.string.url_loan_update_info, body);
    }

    /**
     * @param transactionId 签章交易号
     */
    public void publishLoan(String projectId, String transactionId) {
        // Shares the PUBLISH code with submitSignature, so both replies are parsed as
        // PublishLoanResponse.
        post(PUBLISH, R.string.url_loan_publish_project, params("projectId", projectId, "transactionId", transactionId));
    }

    public void deleteProject(String projectId) {
        // DELETE_PROJECT has no parse case, so its data is the raw reply string.
        post(DELETE_PROJECT, R.string.url_loan_delete_project, params("projectId", projectId));
    }
}
