/*
 * Builds and sends the bill and wealth-center queries, and turns each JSON reply string into a
 * typed bean. Each query method fills a fastjson JSONObject body, wraps it in a POST JSON
 * ApiRequest, and passes it to sendRequest. The ApiRequest is tagged with one of the request-code
 * constants and a URL string resource. analysisBelvoRiaData switches on that same code to choose
 * the bean class. Most replies come back wrapped in a ResponseInfo, but the BILL_DETAILS reply is
 * returned as the bare bean. buildBillProjectDetail only builds a request and leaves sending it to
 * its caller.
 */
package com.raldefen.onlinefinance.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.bill.BillDetailBean;
import com.raldefen.onlinefinance.bean.bill.BillDetailsBean;
import com.raldefen.onlinefinance.bean.bill.BillMonthBean;
import com.raldefen.onlinefinance.bean.bill.BillProjectBean;
import com.raldefen.onlinefinance.bean.bill.BillTimeNewBean;
import com.raldefen.onlinefinance.bean.bill.BillTypeNewBean;
import com.raldefen.onlinefinance.bean.bill.WealthCenterBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 账单Controller
 */
public class BillRequest extends BaseController{
    /**
     * 账单项目 1104
     */
    public static final int BILL_PROJECT =  1104;
    /**
     * 月账单汇总 1106
     */
    public static final int BILL_MONTH =  1106;
    /**
     * 月账单详情 1107
     */
    public static final int BILL_DETAIL =  1107;

    /**
     * 账单类型 1108
     */
    public static final int BILL_TYPE_NEW = 1108;

    /**
     * 账单时间 1109
     */
    public static final int BILL_TIME_NEW = 1109;

    /**
     * 账单详情 11003
     */
    public static final int BILL_DETAILS = 11003;

    /**
     * 财富 1118
     */
    public static final int WEALTH_CENTER =  1118;

    /**
     * Passes the name up to BaseController; every instance query then puts mediatorName on its
     * ApiRequest.
     */
    public BillRequest(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String result, int requestCode) {
        // Stays null until a case matches; unknown codes return null from the default branch, so
        // they yield no ResponseInfo at all.
        ResponseInfo responseInfo = null;
        switch (requestCode) {
            case BILL_TYPE_NEW:
                responseInfo = new ResponseInfo();
                // Bill types arrive as a JSON array, so the data here is a List of BillTypeNewBean
                // rather than a single bean.
                responseInfo.setData(JSONArray.parseArray(result, BillTypeNewBean.class));
                break;
            case BILL_TIME_NEW:
                responseInfo = new ResponseInfo();
                // JSONArray.parseObject is the static JSON.parseObject inherited by JSONArray, so
                // this reply is read as one BillTimeNewBean object, not as a list.
                responseInfo.setData(JSONArray.parseObject(result, BillTimeNewBean.class));
                break;
            case BILL_PROJECT:
                responseInfo = new ResponseInfo();
                responseInfo.setData(JSONObject.parseObject(result, BillProjectBean.class));
                break;
            case BILL_MONTH:
                responseInfo = new ResponseInfo();
                responseInfo.setData(JSONObject.parseObject(result, BillMonthBean.class));
                break;
            case BILL_DETAIL:
                responseInfo = new ResponseInfo();
                responseInfo.setData(JSONObject.parseObject(result, BillDetailBean.class));
                break;
            case WEALTH_CENTER:
                responseInfo = new ResponseInfo();
                // Same inherited parseObject as above: the wealth-center reply becomes a single
                // WealthCenterBean.
                responseInfo.setData(JSONArray.parseObject(result, WealthCenterBean.class));
                break;
            case BILL_DETAILS:
                // Returned directly without a ResponseInfo wrapper, so this code hands back a
                // BillDetailsBean itself.
                return JSON.parseObject(result, BillDetailsBean.class);
            default :
                return null;
        }
        return responseInfo;
    }

    /**
     * 账单详情
     * @param billId
     */
    public void queryBillDetails(String billId) {
        // Tagged BILL_DETAILS, the one code whose reply analysisBelvoRiaData returns unwrapped.
        ApiRequest apiRequest = new ApiRequest(mediatorName, BILL_DETAILS, R.string.url_get_bill_detail);
        JSONObject jb = new JSONObject();
        apiRequest.setRequestType(HTTP_TYPE.POST);
        // billId must be a decimal number string: Long.parseLong throws NumberFormatException for
        // null, empty or non-numeric input before anything is sent, and "42" goes out as the JSON
        // number 42.
        jb.put("billId", Long.parseLong(billId));
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(jb)));
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(apiRequest);
    }

    /**
     * 账单项目详情 票据
     *
     * @param projectId
     */
    public static HttpRequest buildBillProjectDetail(long projectId) {
        // Static, so it uses a fixed mediator name and request code instead of an instance's
        // mediatorName, and it returns the request for the caller to send rather than calling
        // sendRequest.
        JSONObject jb = new JSONObject();
        jb.put("projectId", projectId);
        ApiRequest apiRequest = new ApiRequest("adapter", 12, R.string.url_bill_project_detail);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        // The token is read from the application context at build time, so a token set afterwards
        // is not seen by a request that is already built.
        AccessToken accessToken=OnLineApplication.getContext().getToken();
        // The token header is added only when a non-empty token exists; otherwise the request is
        // built without it.
        if (!TextUtils.isEmpty(accessToken.getToken())) {
            apiRequest.addHeader("token",accessToken.getToken());
        }
        return apiRequest;
    }

    /**
     * 账单类型
     */
    public void queryBillTypes() {
        JSONObject jb = new JSONObject();
        jb.put("projectId","");
        // The reply to this code is parsed as an array by the BILL_TYPE_NEW case.
        ApiRequest apiRequest = new ApiRequest(mediatorName, BILL_TYPE_NEW, R.string.url_bill_type_new);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 账单时间
     * @param pageNumber
     * @param filterType  筛选类别
     * @param yearMonth
     * @param orderId
     * @param accountId
     */
    public void queryBillDate(int pageNumber, String filterType, String yearMonth, String orderId, long accountId) {
        // The page size is fixed at ten rows; the caller only chooses pageNumber.
        JSONObject jb = new JSONObject();
        jb.put("pageNumber", pageNumber);
        jb.put("pageSize", 10);
        // Optional filters are added only when set, so absent values become missing keys rather
        // than empty strings or zero. For example, pageNumber 2, filterType "1", empty yearMonth,
        // null orderId and accountId 0 give {pageNumber:2, pageSize:10, filterType:"1"}.
        if (!TextUtils.isEmpty(filterType)) {
            jb.put("filterType", filterType);
        }
        if (!TextUtils.isEmpty(yearMonth)) {
            jb.put("yearMonth", yearMonth);
        }
        if (!TextUtils.isEmpty(orderId)) {
            jb.put("orderId", orderId);
        }

        // An accountId of zero or below means no account filter and is left out of the body.
        if (accountId>0) {
            jb.put("accountId", accountId);
        }

        ApiRequest apiRequest = new ApiRequest(mediatorName, BILL_TIME_NEW, R.string.url_bill_date);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 账单项目 1104
     * @param pageNumber
     */
    public void queryBillProjects(int pageNumber) {
        JSONObject jb = new JSONObject();
        jb.put("pageNumber", pageNumber);
        jb.put("pageSize", 10);
        // Uses the same fixed page size of ten as queryBillDate, and its reply is parsed as
        // BillProjectBean.
        ApiRequest apiRequest = new ApiRequest(mediatorName, BILL_PROJECT, R.string.url_bill_project);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 月账单汇总 1106
     * @param billMonth
     */
    public void queryBillMonth(String billMonth) {
        JSONObject jb = new JSONObject();
        // billMonth goes out exactly as given; no format check is made here.
        jb.put("billMonth", billMonth);
        ApiRequest apiRequest = new ApiRequest(mediatorName, BILL_MONTH, R.string.url_bill_month);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 月账单详情 1107
     * @param billId
     */
    public void queryBillDetail(long billId) {
        JSONObject jb = new JSONObject();
        // Takes the id as a long, unlike queryBillDetails, and its reply is parsed as a
        // BillDetailBean inside a ResponseInfo.
        jb.put("billId", billId);
        ApiRequest apiRequest = new ApiRequest(mediatorName, BILL_DETAIL, R.string.url_bill_detail);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toJSONString()));
        sendRequest(apiRequest);
    }
    /**
     * 财富中心 1118
     */
    public void queryWealthCenter(){
        // No request body is set, so the query is identified only by its request code and URL.
        ApiRequest apiRequest = new ApiRequest(mediatorName, WEALTH_CENTER, R.string.url_get_wealth_center);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion("1.0.0");
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        sendRequest(apiRequest);
    }

}
