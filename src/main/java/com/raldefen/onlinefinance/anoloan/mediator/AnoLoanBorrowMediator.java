/*
 * Turns each anonymous-loan action into a JSON POST and each reply's data back into model objects,
 * with the request codes below linking the two sides. Public methods fill a fastjson body, often
 * starting from project(), and post() sends it with a URL string resource and optional pipe data.
 * analysisBelvoRiaData switches on the code: paged lists go through setPage, some beans are built
 * from org.json, and others come from fastjson binding. Most cases return a ResponseInfo, but the
 * investment detail and the three profit lists return their bean directly, and codes without a
 * case get the raw data string.
 */
package com.raldefen.onlinefinance.anoloan.mediator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowConfigurationBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowProjectBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowSuccessBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanDetailDataBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanImmeidateMoneyBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanInvestmentBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyInvestmentBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyInvestmentDetailBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyLoanBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyMakeSpreadsBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyMakeSpreadsDetailBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyPersonBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanPlanBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanProfitBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanProjectInfoBean;
import com.raldefen.onlinefinance.anoloan.model.AnoloanImmeidateSuccessBean;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;

import java.util.ArrayList;

/**
 * 悄悄借（匿名借款）的请求：借款发布与配置、借款详情、出借、还款、我的借款/出借/赚利差列表、收款计划。
 * 应答的 data 按请求码解析成对应的 anoloan.model 实体；列表应答为 {items, pageIndex, totalPages}，
 * 页码信息放进 ResponseInfo 的 PageInfo；请求时附带的 pipe 数据原样放回 ResponseInfo.pipData。
 */
public class AnoLoanBorrowMediator extends BaseController {

    /**
     * Request codes: each sending method tags its request with one, and analysisBelvoRiaData
     * switches on the same value to pick a parser, so each value must stay distinct.
     */
    public static final int MY_LOAN_LIST = 8700;
    public static final int MY_PERSON_INFO = 8701;
    public static final int PROJECT_INFO = 8702;
    public static final int LOAN_DETAIL = 8703;
    public static final int IMMEDIATE_MONEY = 8704;
    public static final int SUBMIT_REPAYMENT = 8705;
    public static final int MY_INVESTMENTS = 8706;
    public static final int MY_INVESTMENT_DETAIL = 8707;
    public static final int MY_SPREADS = 8708;
    public static final int SPREADS_DETAIL = 8709;
    public static final int BORROW_PROJECTS = 8710;
    public static final int BORROW_CONFIGURATION = 8711;
    public static final int SUBMIT_LOAN = 8712;
    /**
     * The three profit codes must stay consecutive from 9001, because the profit case subtracts
     * BORROW_INTEREST_LIST to get the bean's type 0, 1 or 2.
     */
    public static final int BORROW_INTEREST_LIST = 9001;
    public static final int LEND_PROFIT_LIST = 9002;
    public static final int SPREAD_PROFIT_LIST = 9003;
    public static final int PLAN_LIST = 9004;
    public static final int INVEST_INFO = 9005;
    public static final int CONFIRM_INVEST = 9006;
    public static final int CANCEL = 9007;

    /**
     * Page size sent with the home-page project list and the three "my" lists; the profit lists
     * take their size from the caller instead.
     */
    private static final int PAGE_SIZE = 10;

    public AnoLoanBorrowMediator(String mediatorName) {
        super(mediatorName);
    }

    /**
     * Reads the id from the application's current user at each call rather than keeping a copy.
     */
    public String getUserId() {
        return OnLineApplication.getCurrentUser().getUserId();
    }

    @Override
    public Object[] analysisData(String data, int requestId, PageInfo pageInfo, HttpResponse httpResponse) {
        Object[] objects = super.analysisData(data, requestId, pageInfo, httpResponse);
        // Pipe data is copied only when slot 1 of the base result is a ResponseInfo and a response
        // exists. Cases that return a bean directly, such as the profit lists or the investment
        // detail, never carry it.
        if (objects[1] instanceof ResponseInfo && httpResponse != null) {
            ((ResponseInfo) objects[1]).setPipData(httpResponse.getPipeData());
        }
        return objects;
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        // One ResponseInfo per reply; only cases that go through setPage with an object reply get
        // a PageInfo, so callers must check the result type per request code.
        ResponseInfo info = new ResponseInfo();
        switch (requestId) {
            case MY_LOAN_LIST:
                setPage(info, data, AnoLoanMyLoanBean.class);
                break;
            case MY_PERSON_INFO:
                // the bean reads itself from an org.json object (it has no other constructor)
                info.setData(new AnoLoanMyPersonBean(orgJson(data)));
                break;
            case PROJECT_INFO:
                // the bean reads itself from an org.json object (it has no other constructor)
                try {
                    info.setData(new AnoLoanProjectInfoBean(new org.json.JSONObject(data)));
                } catch (org.json.JSONException e) {
                    // A malformed reply leaves data null instead of throwing, so the screen must
                    // cope with a null project.
                    info.setData(null);
                }
                break;
            case LOAN_DETAIL:
                info.setData(JSON.parseObject(data, AnoLoanDetailDataBean.class));
                break;
            case IMMEDIATE_MONEY:
                info.setData(JSON.parseObject(data, AnoLoanImmeidateMoneyBean.class));
                break;
            case SUBMIT_REPAYMENT:
                info.setData(JSON.parseObject(data, AnoloanImmeidateSuccessBean.class));
                break;
            case MY_INVESTMENTS:
                // the bean reads itself from an org.json object (it has no other constructor)
                setPage(info, data, JSONObject.class);
                // setPage parsed the items as fastjson objects; each one is serialized again and
                // read back as org.json. The PageInfo that setPage set stays on info while data is
                // replaced by the bean list.
                ArrayList<AnoLoanMyInvestmentBean> investments = new ArrayList<>();
                // setPage always leaves a list in data, empty when items is missing, so this cast
                // holds.
                for (Object item : (java.util.List<?>) info.getData()) {
                    investments.add(new AnoLoanMyInvestmentBean(orgJson(((JSONObject) item).toJSONString())));
                }
                info.setData(investments);
                break;
            case MY_INVESTMENT_DETAIL:
                // its screen takes the bean itself, not a ResponseInfo
                return new AnoLoanMyInvestmentDetailBean(orgJson(data));
            case MY_SPREADS:
                setPage(info, data, AnoLoanMyMakeSpreadsBean.class);
                break;
            case SPREADS_DETAIL:
                // the bean reads its sections from an org.json object, keys as the server names them
                try {
                    info.setData(new AnoLoanMyMakeSpreadsDetailBean(new org.json.JSONObject(data)));
                } catch (org.json.JSONException e) {
                    info.setData(null);
                }
                break;
            case BORROW_PROJECTS:
                // the bean reads itself from an org.json object (it has no setters)
                setPage(info, data, JSONObject.class);
                ArrayList<AnoLoanBorrowProjectBean> projects = new ArrayList<>();
                // A JSONException on any item drops the whole page to null data, not just that
                // item; the PageInfo from setPage is kept.
                try {
                    for (Object item : (java.util.List<?>) info.getData()) {
                        projects.add(AnoLoanBorrowProjectBean.createBorrowProject(new org.json.JSONObject(((JSONObject) item).toJSONString())));
                    }
                    info.setData(projects);
                } catch (org.json.JSONException e) {
                    info.setData(null);
                }
                break;
            case BORROW_CONFIGURATION:
                // both beans build themselves from the server's keys (null when one is missing)
                try {
                    info.setData(AnoLoanBorrowConfigurationBean.createConfiguration(new org.json.JSONObject(data)));
                } catch (org.json.JSONException e) {
                    info.setData(null);
                }
                break;
            case SUBMIT_LOAN:
                // This factory takes the raw data string, unlike the org.json-built beans above.
                info.setData(AnoLoanBorrowSuccessBean.createAnoLoanBorrowSuccessBean(data));
                break;
            case BORROW_INTEREST_LIST:
            case LEND_PROFIT_LIST:
            case SPREAD_PROFIT_LIST:
                // its screen takes the bean itself; the type (0, 1, 2) picks the reply's keys; its
                // TatolCount is the reply's page count
                AnoLoanProfitBean profit = new AnoLoanProfitBean(data, requestId - BORROW_INTEREST_LIST);
                // The reply is parsed a second time only to read the capitalised TotalPages key
                // (setPage reads totalPages); a missing key reads as 0.
                profit.setTatolCount(JSON.parseObject(data).getIntValue("TotalPages"));
                return profit;
            case PLAN_LIST:
                // the rows stand under "Plans"; the bean has only its all-fields constructor
                ArrayList<AnoLoanPlanBean> plans = new ArrayList<>();
                // A reply without the Plans array gives an empty list rather than null, because
                // the loop guard checks rows on each pass.
                JSONArray rows = JSON.parseObject(data).getJSONArray(AnoLoanPlanBean.PLANS);
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    JSONObject plan = rows.getJSONObject(i);
                    // Missing numeric fields read as 0 through getDoubleValue and getIntValue, and
                    // a missing Date reads as null.
                    plans.add(new AnoLoanPlanBean(plan.getString("Date"), plan.getDoubleValue("Receipt"),
                            plan.getDoubleValue("Refund"), plan.getDoubleValue("EarnSpread"), plan.getIntValue("IsOverDue")));
                }
                info.setData(plans);
                break;
            case INVEST_INFO:
                info.setData(JSON.parseObject(data, AnoLoanInvestmentBean.class));
                break;
            default:
                // Any other code, including CONFIRM_INVEST and CANCEL, hands back the raw data
                // string unparsed.
                info.setData(data);
                break;
        }
        return info;
    }

    /** the beans that read themselves from org.json get null (their defaults) for a malformed reply */
    private static org.json.JSONObject orgJson(String data) {
        try {
            return new org.json.JSONObject(data);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** 列表应答：items 为列表，pageIndex / totalPages 为页码 */
    private static void setPage(ResponseInfo info, String data, Class<?> itemClass) {
        // The trim needs a non-null reply string.
        String trimmed = data.trim();
        // A bare array reply is accepted too; then no PageInfo is set and hasNextPage keeps
        // ResponseInfo's default.
        if (trimmed.startsWith("[")) {
            info.setData(JSON.parseArray(trimmed, itemClass));
            return;
        }
        JSONObject page = JSON.parseObject(trimmed);
        JSONArray items = page.getJSONArray("items");
        // A missing items key yields an empty list, so the casts in the list cases still hold.
        info.setData(items == null ? new ArrayList<>() : JSON.parseArray(items.toJSONString(), itemClass));
        PageInfo pageInfo = new PageInfo();
        pageInfo.setCurrentIndex(page.getIntValue("pageIndex"));
        pageInfo.setTotolPages(page.getIntValue("totalPages"));
        // Example: pageIndex 3 of totalPages 3 gives first false, last true and no next page,
        // while pageIndex 1 of 5 gives first true and last false. With both keys missing, both
        // read 0, so the page counts as first and last with no next page.
        pageInfo.setFirstPage(pageInfo.getCurrentIndex() <= 1);
        pageInfo.setLastPage(pageInfo.getCurrentIndex() >= pageInfo.getTotolPages());
        info.setPageInfo(pageInfo);
        info.setHasNextPage(!pageInfo.isLastPage());
    }

    /**
     * Every request goes out as a JSON POST with version 1.0.0. The body is serialized here once,
     * so edits made to the JSONObject after this call have no effect.
     */
    private void post(int requestId, int urlRes, JSONObject body, Object pipeData) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlRes);
        request.setRequestType(HTTP_TYPE.POST);
        request.setVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        request.setPipeData(pipeData);
        sendRequest(request);
    }

    /**
     * Shared starting body for each per-project request; callers add their own fields after it.
     */
    private static JSONObject project(String projectId) {
        JSONObject body = new JSONObject();
        body.put("projectId", projectId);
        return body;
    }

    /** 首页好友的借款，projectId 为上一页最后一项，为空时取第一页 */
    public void loadProjects(double latitude, double longitude, String projectId) {
        JSONObject body = new JSONObject();
        body.put("latitude", latitude);
        body.put("longitude", longitude);
        body.put("projectId", projectId);
        body.put("pageSize", PAGE_SIZE);
        // The pipe data is a Boolean, true when projectId is null or empty, so the reply tells
        // whether this load started from the first page.
        post(BORROW_PROJECTS, R.string.url_anoloan_projects, body, projectId == null || projectId.length() == 0);
    }

    /** 借款配置：type 0 新借款，1 再借一笔（带原 projectId） */
    public void loadAnoLoanConfig(int type, String projectId) {
        requestConfiguration(type, projectId);
    }

    public void requestConfiguration(int type, String projectId) {
        JSONObject body = project(projectId);
        body.put("type", type);
        post(BORROW_CONFIGURATION, R.string.url_anoloan_configuration, body, null);
    }

    /**
     * Builds the full loan body. Friends are sent only as their business ids, and a null friends
     * list becomes an empty friendIds array.
     */
    public void submitAnoLoan(int type, String projectId, double amount, int rateId, String deadline, String loanUsage,
                              String loanInfo, int loanMonth, int timeout, ArrayList<UserInfo> friends,
                              double longitude, double latitude, String district, String city,
                              String payPassword, int prizeId) {
        JSONObject body = project(projectId);
        body.put("type", type);
        body.put("amount", amount);
        body.put("rateId", rateId);
        body.put("deadline", deadline);
        body.put("loanUsage", loanUsage);
        body.put("loanInfo", loanInfo);
        body.put("loanMonth", loanMonth);
        body.put("timeout", timeout);
        JSONArray friendIds = new JSONArray();
        if (friends != null) {
            for (UserInfo friend : friends) {
                friendIds.add(friend.getBusinessId());
            }
        }
        body.put("friendIds", friendIds);
        body.put("longitude", longitude);
        body.put("latitude", latitude);
        body.put("district", district);
        body.put("city", city);
        body.put("payPassword", payPassword);
        body.put("prizeId", prizeId);
        // The pipe data is a two-element array: the amount as a string and the original friends
        // list. For example, amount 500.0 becomes "500.0".
        post(SUBMIT_LOAN, R.string.url_anoloan_submit, body, new Object[]{String.valueOf(amount), friends});
    }

    /** 再借一笔，参数同 submitAnoLoan */
    public void submitLoan(int type, String projectId, double amount, int rateId, String deadline, String approveCode,
                           String remark, int loanMonth, int timeout, ArrayList<UserInfo> friends,
                           double longitude, double latitude, String district, String city,
                           String payPassword, int prizeId) {
        // Arguments pass by position, so approveCode is sent as loanUsage and remark as loanInfo.
        submitAnoLoan(type, projectId, amount, rateId, deadline, approveCode, remark, loanMonth, timeout, friends,
                longitude, latitude, district, city, payPassword, prizeId);
    }

    public void loadLoanDetail(String projectId) {
        post(LOAN_DETAIL, R.string.url_anoloan_detail, project(projectId), null);
    }

    public void loadDetail(String projectId) {
        loadLoanDetail(projectId);
    }

    public void getProjectInfo(String projectId) {
        post(PROJECT_INFO, R.string.url_anoloan_project_info, project(projectId), null);
    }

    /** 出借前取可出借信息 */
    public void sendInvest(String projectId) {
        post(INVEST_INFO, R.string.url_anoloan_invest_info, project(projectId), null);
    }

    /** payPassword: the pay password dialog's text; message: the confirm popup's words to the borrower */
    public void confirmInvest(String projectId, double amount, String payPassword, String message) {
        JSONObject body = project(projectId);
        body.put("amount", amount);
        body.put("message", message);
        body.put("payPassword", payPassword);
        post(CONFIRM_INVEST, R.string.url_anoloan_invest, body, null);
    }

    /**
     * requestRepaymentAmount and getRepaymentDetail send this same request, so all three get an
     * AnoLoanImmeidateMoneyBean reply.
     */
    public void requestImmediateMoney(String projectId) {
        post(IMMEDIATE_MONEY, R.string.url_anoloan_repayment_amount, project(projectId), null);
    }

    public void requestRepaymentAmount(String projectId) {
        requestImmediateMoney(projectId);
    }

    public void getRepaymentDetail(String projectId) {
        requestImmediateMoney(projectId);
    }

    /** 还款：amount 为本次还款金额 */
    public void submitRepayment(String projectId, String amount) {
        // amount is sent as a string here, unlike confirmInvest's double. Both repayment methods
        // share the code and URL, so the parser cannot tell them apart; each body carries only its
        // own field.
        JSONObject body = project(projectId);
        body.put("amount", amount);
        post(SUBMIT_REPAYMENT, R.string.url_anoloan_repay, body, null);
    }

    /** 还款：带支付密码 */
    public void confirmRepayment(String projectId, String payPassword) {
        JSONObject body = project(projectId);
        body.put("payPassword", payPassword);
        post(SUBMIT_REPAYMENT, R.string.url_anoloan_repay, body, null);
    }

    public void cancelBorrow(String projectId) {
        post(CANCEL, R.string.url_anoloan_cancel, project(projectId), null);
    }

    /** 不借了 (the owner's page): the loan is cancelled and what was lent goes back ("refund"); 不再借了 (cancelBorrow) ends its lending */
    public void cancelLoan(String projectId) {
        // This uses the same code and URL as cancelBorrow and differs only in the refund flag 1;
        // fluentPut returns the body, so it can be passed inline.
        post(CANCEL, R.string.url_anoloan_cancel, project(projectId).fluentPut("refund", 1), null);
    }

    public void cancelSpreads(String projectId) {
        // This has a different URL but shares the CANCEL code, so its reply also comes back as the
        // raw string.
        post(CANCEL, R.string.url_anoloan_cancel_spreads, project(projectId), null);
    }

    public void requestMyLoanList(int state, String sortField, int ascending, int pageIndex) {
        // Only this list sends the page index as pipe data, so its reply can say which page it
        // answers; ascending is sent under the key order.
        post(MY_LOAN_LIST, R.string.url_anoloan_my_loans, pageBody(state, sortField, ascending, pageIndex), pageIndex);
    }

    public void requestMySpreads(int type, String sortField, int order, int pageIndex) {
        post(MY_SPREADS, R.string.url_anoloan_my_spreads, pageBody(type, sortField, order, pageIndex), null);
    }

    public void loadMyInvestments(int type, int pageIndex, int order, String sortField) {
        // The argument order here differs from pageBody's (type, sortField, order, pageIndex), so
        // check the order when editing calls.
        post(MY_INVESTMENTS, R.string.url_anoloan_my_investments, pageBody(type, sortField, order, pageIndex), null);
    }

    /**
     * Common body for the three "my" lists. The first argument always goes under the key type,
     * whatever the caller names it, for example state.
     */
    private static JSONObject pageBody(int type, String sortField, int order, int pageIndex) {
        JSONObject body = new JSONObject();
        body.put("type", type);
        body.put("sortField", sortField);
        body.put("order", order);
        body.put("pageIndex", pageIndex);
        body.put("pageSize", PAGE_SIZE);
        return body;
    }

    public void requestMyInvestmentDetail(String projectId) {
        post(MY_INVESTMENT_DETAIL, R.string.url_anoloan_my_investment_detail, project(projectId), null);
    }

    public void requestSpreadsDetail(String projectId) {
        post(SPREADS_DETAIL, R.string.url_anoloan_spreads_detail, project(projectId), null);
    }

    public void loadMyPersonInfo() {
        post(MY_PERSON_INFO, R.string.url_anoloan_my_person, new JSONObject(), null);
    }

    public void loadPlanList(int ascending) {
        JSONObject body = new JSONObject();
        // ascending is sent under the key order; the plan list has no paging fields.
        body.put("order", ascending);
        post(PLAN_LIST, R.string.url_anoloan_plan, body, null);
    }

    public void loadBorrowInterestList(int sort, int pageIndex, int pageSize) {
        // Unlike the other lists, the caller chooses pageSize here; the reply's page count is read
        // in the profit case.
        post(BORROW_INTEREST_LIST, R.string.url_anoloan_borrow_interest, profitBody(sort, pageIndex, pageSize), null);
    }

    public void loadLendProfitList(int sort, int pageIndex, int pageSize) {
        post(LEND_PROFIT_LIST, R.string.url_anoloan_lend_profit, profitBody(sort, pageIndex, pageSize), null);
    }

    public void loadSpreadProfitList(int sort, int pageIndex, int pageSize) {
        post(SPREAD_PROFIT_LIST, R.string.url_anoloan_spread_profit, profitBody(sort, pageIndex, pageSize), null);
    }

    private static JSONObject profitBody(int sort, int pageIndex, int pageSize) {
        JSONObject body = new JSONObject();
        body.put("sort", sort);
        body.put("pageIndex", pageIndex);
        body.put("pageSize", pageSize);
        return body;
    }
}
