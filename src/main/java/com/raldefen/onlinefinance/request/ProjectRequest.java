/*
 * Sends the project, borrower-assessment, debt and project-list queries, and turns each JSON reply
 * into a bean inside a ResponseInfo. Each query method builds an optional fastjson JSONObject body
 * and wraps it in a POST JSON ApiRequest. That request carries one request-code constant and a URL
 * string resource, and is passed to sendRequest. analysisBelvoRiaData matches the code to a bean
 * class. The two project-list codes instead keep the raw reply and add paging state read from its
 * PageIndex and TotalPages fields.
 */
package com.raldefen.onlinefinance.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.bean.invest.BidDetailBean;
import com.raldefen.onlinefinance.bean.invest.CompanyBean;
import com.raldefen.onlinefinance.bean.invest.InvestRecordBean;
import com.raldefen.onlinefinance.bean.invest.OrgInfoBean;
import com.raldefen.onlinefinance.bean.invest.PersonDrawBean;
import com.raldefen.onlinefinance.bean.invest.RemitPlanBean;
import com.raldefen.onlinefinance.bean.loan.AuditReportBean;
import com.raldefen.onlinefinance.bean.loan.DebtDetailBean;
import com.raldefen.onlinefinance.bean.loan.DebtInvestCheckBean;
import com.raldefen.onlinefinance.bean.loan.DebtInvestConfrimBean;
import com.raldefen.onlinefinance.bean.loan.DebtInvestSuccessBean;
import com.raldefen.onlinefinance.bean.loan.DebtNotifyBean;
import com.raldefen.onlinefinance.bean.loan.LoanUserDataInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * Each request code below both picks the endpoint's reply parser in analysisBelvoRiaData and tags
 * the ApiRequest it is sent with.
 */
public class ProjectRequest extends BaseController {

    // 借款人资料及评估
    public static final int LOAN_USER_DATA_INFO = 19001;
    // 投标详情
    public static final int BID_DETAIL = 19003;
    // 回款计划
    public static final int REMIT_PLAN = 19004;
    // 用户画像
    public static final int PERSON_DRAW = 19005;
    // 投资记录
    public static final int INVEST_RECORD = 19006;
    // 企业风控
    public static final int COMPANY_INFO = 19007;
    // 机构信审
    public static final int ORG_INFO = 19008;
    // 借款人资料及评估
    public static final int AUDIT_REPORT = 19009;
    // 企业风控评估
    public static final int COMPANY_AUDIT_REPORT = 19010;
    // 债权详情
    public static final int DEBT_DETAIL = 19011;
    // 预定债权
    public static final int DEBT_INVEST_CHECK = 19012;
    // 确认购买债权
    public static final int DEBT_INVEST_CONFIRM = 19013;
    // 提醒债权人还款
    public static final int DEBT_NOTIFY = 19014;
    // 债权确认获取成功信息
    public static final int DEBT_INVEST_SUCCESS = 19015;
    /** 担保项目列表 */
    public static final int GUARANTEE_PROJECTS = 8360;
    /** 投资项目列表 */
    public static final int INVEST_PROJECTS = 8361;

    public ProjectRequest(String mediatorName) {
        super(mediatorName);
    }

    /**
     * 结果解析
     */
    @Override
    protected Object analysisBelvoRiaData(String result, int requestCode) {
        // Made before the switch, so every code, including unknown ones, returns a non-null
        // ResponseInfo.
        ResponseInfo responseInfo = new ResponseInfo();
        switch (requestCode) {
            case LOAN_USER_DATA_INFO:
                LoanUserDataInfoBean loanUserDataInfoBean = JSON.parseObject(result, LoanUserDataInfoBean.class);
                responseInfo.setData(loanUserDataInfoBean);
                break;
            case BID_DETAIL:
                BidDetailBean bidDetailBean = JSON.parseObject(result, BidDetailBean.class);
                responseInfo.setData(bidDetailBean);
                break;
            case REMIT_PLAN:
                RemitPlanBean remitPlanBean = JSON.parseObject(result, RemitPlanBean.class);
                responseInfo.setData(remitPlanBean);
                break;
            case PERSON_DRAW:
                PersonDrawBean personDrawBean = JSON.parseObject(result, PersonDrawBean.class);
                responseInfo.setData(personDrawBean);
                break;
            case INVEST_RECORD:
                InvestRecordBean investRecordBean = JSON.parseObject(result, InvestRecordBean.class);
                responseInfo.setData(investRecordBean);
                break;
            case COMPANY_INFO:
                CompanyBean companyBean = JSON.parseObject(result, CompanyBean.class);
                responseInfo.setData(companyBean);
                break;
            case ORG_INFO:
                OrgInfoBean orgInfoBean = JSON.parseObject(result, OrgInfoBean.class);
                responseInfo.setData(orgInfoBean);
                break;
            case AUDIT_REPORT:
            // The borrower and company audit-report replies are parsed into the same
            // AuditReportBean, so only the request code tells them apart.
            case COMPANY_AUDIT_REPORT:
                AuditReportBean auditReportBean = JSON.parseObject(result, AuditReportBean.class);
                responseInfo.setData(auditReportBean);
                break;
            case DEBT_DETAIL:
                DebtDetailBean debtDetailBean = JSON.parseObject(result, DebtDetailBean.class);
                responseInfo.setData(debtDetailBean);
                break;
            case DEBT_INVEST_CHECK:
                DebtInvestCheckBean debtInvestCheckBean = JSON.parseObject(result, DebtInvestCheckBean.class);
                responseInfo.setData(debtInvestCheckBean);
                break;
            case DEBT_INVEST_CONFIRM:
                DebtInvestConfrimBean debtInvestConfrimBean = JSON.parseObject(result, DebtInvestConfrimBean.class);
                responseInfo.setData(debtInvestConfrimBean);
                break;
            case DEBT_NOTIFY:
                DebtNotifyBean debtNotifyBean = JSON.parseObject(result, DebtNotifyBean.class);
                responseInfo.setData(debtNotifyBean);
                break;
            case DEBT_INVEST_SUCCESS:
                DebtInvestSuccessBean debtInvestSuccessBean = JSON.parseObject(result, DebtInvestSuccessBean.class);
                responseInfo.setData(debtInvestSuccessBean);
                break;
            // The list screen reads the raw string itself (RiskWaring, List); the page comes along
            // as PageInfo and the echoed page number as pip data.
            case GUARANTEE_PROJECTS:
            case INVEST_PROJECTS:
                responseInfo.setData(result);
                // The reply is parsed a second time as a generic JSONObject just to read the
                // paging fields; getIntValue yields 0 for a missing key.
                JSONObject page = JSON.parseObject(result);
                PageInfo pageInfo = new PageInfo();
                pageInfo.setCurrentIndex(page.getIntValue("PageIndex"));
                pageInfo.setTotolPages(page.getIntValue("TotalPages"));
                // A page is the last one once its index reaches the total. PageIndex 3 of
                // TotalPages 3 gives lastPage true, while PageIndex 2 of 5 leaves a next page. A
                // reply with neither field reads 0 >= 0 and counts as the last page.
                pageInfo.setLastPage(pageInfo.getCurrentIndex() >= pageInfo.getTotolPages());
                responseInfo.setPageInfo(pageInfo);
                // hasNextPage is always the opposite of lastPage, so the two flags never disagree.
                responseInfo.setHasNextPage(!pageInfo.isLastPage());
                responseInfo.setPipData(pageInfo.getCurrentIndex());
                break;
            default:
                // Unknown codes keep the raw string as data and get no paging info.
                responseInfo.setData(result);
                break;
        }
        return responseInfo;
    }

    /**
     * 查询借款人资料及评估信息
     *
     * @param projectId
     * @param borrowUserId
     * @param projectType
     */
    public void queryLoanUserData(long projectId, String borrowUserId, int projectType) {
        // projectType goes out as a number and borrowUserId as a string; queryAuditReport sends
        // the same three keys to a different endpoint.
        JSONObject jb = new JSONObject();
        jb.put("projectId", projectId);
        jb.put("borrowUserId", borrowUserId);
        jb.put("projectType", projectType);
        // The request code ties the reply back to the matching case in analysisBelvoRiaData.
        ApiRequest apiRequest = new ApiRequest(mediatorName, LOAN_USER_DATA_INFO, R.string.url_loan_user_data_info);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 查询企业风控
     *
     * @param projectId
     */
    public void queryCompanyInfo(long projectId) {
        JSONObject jb = new JSONObject();
        jb.put("projectId", projectId);
        // Only the project id is sent, and the reply is parsed as a CompanyBean under
        // COMPANY_INFO.
        ApiRequest apiRequest = new ApiRequest(mediatorName, COMPANY_INFO, R.string.url_loan_user_data_info_company);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }
    
    /**
     * 机构信审
     * @param projectId
     */
    public void queryOrgInfo(long projectId) {
        JSONObject jb = new JSONObject();
        jb.put("projectId", projectId);
        // The ORG_INFO tag makes the reply an OrgInfoBean.
        ApiRequest apiRequest = new ApiRequest(mediatorName, ORG_INFO, R.string.url_orgloan_query_org_info);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 投标详情
     *
     * @param projectId
     */
    public void queryProjectDetail(long projectId) {
        JSONObject jb = new JSONObject();
        jb.put("projectId", projectId);
        // The BID_DETAIL code pairs this project-info endpoint with BidDetailBean.
        ApiRequest apiRequest = new ApiRequest(mediatorName, BID_DETAIL, R.string.url_query_project_info_detail);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 回款计划
     *
     * @param projectId
     */
    public void queryInvestorPlan(long projectId) {
        JSONObject jb = new JSONObject();
        jb.put("projectId", projectId);
        // The REMIT_PLAN tag makes the reply a RemitPlanBean for the given project.
        ApiRequest apiRequest = new ApiRequest(mediatorName, REMIT_PLAN, R.string.url_list_project_investor_plan);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 用户画像
     *
     * @param projectId
     */
    public void postUserPortrait(long projectId, final String borrowUserId) {
        JSONObject jb = new JSONObject();
        jb.put("projectId", projectId);
        jb.put("borrowUserId", borrowUserId);
        // The PERSON_DRAW tag makes the reply a PersonDrawBean.
        ApiRequest apiRequest = new ApiRequest(mediatorName, PERSON_DRAW, R.string.url_post_user_portrait);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 投资记录
     *
     * @param requestType
     * @param projectId
     * @param pageNumber
     * @param pageSize
     */
    public void queryInvestOrderList(int requestType, long projectId, int pageNumber, int pageSize) {
        // Page size comes from the caller here. requestType is only a body field and does not
        // change the ApiRequest's HTTP method, which stays POST.
        JSONObject jb = new JSONObject();
        jb.put("requestType", requestType);
        jb.put("projectId", projectId);
        jb.put("pageNumber", pageNumber);
        jb.put("pageSize", pageSize);
        ApiRequest apiRequest = new ApiRequest(mediatorName, INVEST_RECORD, R.string.url_project_invest_order_list);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 借款人资料及评估
     *
     * @param projectId
     */
    public void queryAuditReport(String borrowUserId, long projectId, int projectType) {
        // Same body as queryLoanUserData, but tagged AUDIT_REPORT, so the reply is read as
        // AuditReportBean instead of LoanUserDataInfoBean.
        JSONObject jb = new JSONObject();
        jb.put("borrowUserId", borrowUserId);
        jb.put("projectId", projectId);
        jb.put("projectType", projectType);
        ApiRequest apiRequest = new ApiRequest(mediatorName, AUDIT_REPORT, R.string.url_loan_user_audit_report);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 企业风控
     *
     * @param borrowUserId
     * @param projectId
     * @param projectType
     */
    public void queryCompanyAuditReport(String borrowUserId, long projectId, int projectType) {
        JSONObject jb = new JSONObject();
        jb.put("borrowUserId", borrowUserId);
        jb.put("projectId", projectId);
        jb.put("projectType", projectType);
        // Tagged COMPANY_AUDIT_REPORT, which analysisBelvoRiaData handles exactly like
        // AUDIT_REPORT.
        ApiRequest apiRequest = new ApiRequest(mediatorName, COMPANY_AUDIT_REPORT, R.string.url_loan_company_audit_report);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 查询债权详情
     *
     * @param creditorId
     * @param borrowUserId
     */
    public void queryDebtDetail(long creditorId, String borrowUserId) {
        JSONObject jb = new JSONObject();
        // The creditorId parameter is sent under the key creditorSaleDetailId.
        jb.put("creditorSaleDetailId", creditorId);
        // saleUserId is added only when borrowUserId is non-empty, so the detail can be requested
        // without a seller id.
        if (!TextUtils.isEmpty(borrowUserId)) {
            jb.put("saleUserId", borrowUserId);
        }
        ApiRequest apiRequest = new ApiRequest(mediatorName, DEBT_DETAIL, R.string.url_debt_detail);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 预定债权
     *
     * @param creditorId
     * @param borrowUserId
     */
    public void queryCreditPrecondition(long creditorId, String borrowUserId) {
        JSONObject jb = new JSONObject();
        jb.put("creditorSaleDetailId", creditorId);
        // Here saleUserId is always put. fastjson's default serialization drops a null value,
        // which leaves only creditorSaleDetailId in the body.
        jb.put("saleUserId", borrowUserId);
        ApiRequest apiRequest = new ApiRequest(mediatorName, DEBT_INVEST_CHECK, R.string.url_credit_precondition);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 确认购买债权
     *
     * @param creditorId
     * @param borrowUserId
     */
    public void confirmCredit(long creditorId, double investMoney, String borrowUserId) {
        JSONObject jb = new JSONObject();
        jb.put("creditorSaleDetailId", creditorId);
        // The double goes out as a JSON number, so 1000.5 stays 1000.5; no rounding to cents
        // happens here.
        jb.put("amount", investMoney);
        // The value that other debt calls send as saleUserId is sent here under
        // creditorSaleDetailUserId.
        jb.put("creditorSaleDetailUserId", borrowUserId);
        ApiRequest apiRequest = new ApiRequest(mediatorName, DEBT_INVEST_CONFIRM, R.string.url_credit_confirm);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 查询债权确认成功信息
     *
     * @param investmentId
     */
    public void querySuccessInfo(long investmentId) {
        JSONObject jb = new JSONObject();
        // investmentId is sent under the key investOrderId, and the reply becomes a
        // DebtInvestSuccessBean.
        jb.put("investOrderId", investmentId);
        ApiRequest apiRequest = new ApiRequest(mediatorName, DEBT_INVEST_SUCCESS, R.string.url_credit_success_info);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 提醒债权人还款
     *
     */
    public void notifyCredit() {
        // No body is sent, so the reminder carries only its request code and URL.
        ApiRequest apiRequest = new ApiRequest(mediatorName, DEBT_NOTIFY, R.string.url_credit_notify);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(apiRequest);
    }

    /**
     * 担保项目列表
     */
    public void requestGuaranteeProjects(int pageIndex, int pageSize, int sortType, double longitude, double latitude) {
        JSONObject jb = new JSONObject();
        // Keys are capitalized here, matching the PageIndex and TotalPages fields that
        // analysisBelvoRiaData reads back for this code.
        jb.put("PageIndex", pageIndex);
        jb.put("PageSize", pageSize);
        jb.put("SortType", sortType);
        // Coordinates go out as JSON numbers, and nothing here checks their range.
        jb.put("Longitude", longitude);
        jb.put("Latitude", latitude);
        ApiRequest apiRequest = new ApiRequest(mediatorName, GUARANTEE_PROJECTS, R.string.url_guarantee_projects);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 投资项目列表
     */
    public void requestInvestProjects(int pageIndex, int pageSize, int sortType, double longitude, double latitude, int filterType) {
        // The only differences from requestGuaranteeProjects are the extra FilterType key and the
        // INVEST_PROJECTS code; both replies take the same paging path in analysisBelvoRiaData.
        JSONObject jb = new JSONObject();
        jb.put("PageIndex", pageIndex);
        jb.put("PageSize", pageSize);
        jb.put("SortType", sortType);
        jb.put("Longitude", longitude);
        jb.put("Latitude", latitude);
        jb.put("FilterType", filterType);
        ApiRequest apiRequest = new ApiRequest(mediatorName, INVEST_PROJECTS, R.string.url_invest_projects);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

}
