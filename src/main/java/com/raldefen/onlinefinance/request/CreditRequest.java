/*
 * Queries the user's credit investments, guarantees, credit loan info and authorization history,
 * and maps each JSON reply to a bean. Each query method gets a POST JSON request from
 * buildRequest, adds a paging body where needed, and calls sendRequest. analysisBelvoRiaData
 * switches on the same request code to pick the bean and always returns a ResponseInfo. Paged
 * bodies use PAGE_SIZE, either through the PageQuery holder or a hand-built JSONObject, and both
 * produce the same pageNumber and pageSize keys.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.bean.guarantee.GuaranteeDetailsBean;
import com.raldefen.onlinefinance.bean.guarantee.MyGuaranteeListBean;
import com.raldefen.onlinefinance.bean.invest.AuthHistoryListBean;
import com.raldefen.onlinefinance.bean.invest.MyCreditInvestListBean;
import com.raldefen.onlinefinance.bean.loan.CreditLoanListBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

public class CreditRequest extends BaseController{

    /**
     * Rows per page for every paged query in this class; both PageQuery and the hand-built bodies
     * read it.
     */
    public static final int PAGE_SIZE = 10;
    public static final int INVEST_RECORD = 24001; //投资记录 24001
    public static final int GUARANTEE_DETAILS = 24003; //担保详情 24003
    public static final int GUARANTEE_RECORD = 24004; //担保记录 24004
    public static final int CREDIT_LOAN_INFO = 24006; //债权担保信息 24006
    public static final int ORGIN_INVEST_RECORD = 24008; //机构出借记录 24008
    public static final int AUTH_HISTORY = 24009; //授权历史记录 24009

    public CreditRequest(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String result, int requestCode) {
        // Created before the switch, so every code, known or not, yields a non-null ResponseInfo.
        ResponseInfo responseInfo = new ResponseInfo();
        switch (requestCode) {
            case INVEST_RECORD:
            // User and institution investment records share one reply shape, and both are parsed
            // into MyCreditInvestListBean.
            case ORGIN_INVEST_RECORD:
                MyCreditInvestListBean myCreditInvestListBean = JSON.parseObject(result, MyCreditInvestListBean.class);
                responseInfo.setData(myCreditInvestListBean);
                break;
            case GUARANTEE_RECORD:
                MyGuaranteeListBean myGuaranteeListBean = JSON.parseObject(result, MyGuaranteeListBean.class);
                responseInfo.setData(myGuaranteeListBean);
                break;
            case GUARANTEE_DETAILS:
                GuaranteeDetailsBean guaranteeDetailsBean = JSON.parseObject(result, GuaranteeDetailsBean.class);
                responseInfo.setData(guaranteeDetailsBean);
                break;
            case CREDIT_LOAN_INFO:
                CreditLoanListBean creditLoanListBean = JSON.parseObject(result, CreditLoanListBean.class);
                responseInfo.setData(creditLoanListBean);
                break;
            case AUTH_HISTORY:
                AuthHistoryListBean authHistoryListBean = JSON.parseObject(result, AuthHistoryListBean.class);
                responseInfo.setData(authHistoryListBean);
                break;
            default:
                // Unknown codes keep the raw reply string as data instead of a bean.
                responseInfo.setData(result);
                break;
        }
        return responseInfo;
    }

    /**
     * 创建请求
     * @param requestId 请求ID
     * @param uri 请求接口
     * @return ApiRequest
     */
    private ApiRequest buildRequest(int requestId, int uri) {
        // Sets only the method and media type, with no API version and no body; callers add a body
        // when the endpoint needs one.
        ApiRequest apiRequest = new ApiRequest(mediatorName, requestId, uri);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        return apiRequest;
    }

    /**
     * 获取用户债权投资记录
     *
     * @param pageNumber
     */
    public void queryCreditInvestRecord(int pageNumber) {
        ApiRequest apiRequest = buildRequest(INVEST_RECORD, R.string.url_get_credit_invest_record);

        PageQuery pageQuery = new PageQuery(pageNumber);
        // fastjson serializes PageQuery's public fields, so pageNumber 3 becomes a body with
        // pageNumber 3 and pageSize 10.
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(pageQuery)));
        sendRequest(apiRequest);
    }

    /**
     * 获取机构债权投资记录
     *
     * @param pageNumber
     */
    public void queryOrginInvestRecord(int pageNumber) {
        ApiRequest apiRequest = buildRequest(ORGIN_INVEST_RECORD, R.string.url_get_orgin_invest_record);
        PageQuery pageQuery = new PageQuery(pageNumber);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(pageQuery)));
        sendRequest(apiRequest);
    }

    /**
     * 获取授权历史记录
     *
     * @param pageNumber
     */
    public void queryAuthHistory(int pageNumber,String authType) {
        ApiRequest apiRequest = buildRequest(AUTH_HISTORY, R.string.url_get_auth_history);
        JSONObject jb = new JSONObject();
        jb.put("pageNumber", pageNumber);
        jb.put("pageSize", PAGE_SIZE);
        // authType is passed through unchanged alongside the paging fields.
        jb.put("authType",authType);
        // On a fastjson JSONObject, toString() returns the same JSON text as toJSONString().
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toString()));
        sendRequest(apiRequest);
    }

    /**
     * 获取用户债权担保记录
     *
     * @param pageNumber
     */
    public void queryCreditGuaranteeRecord(int pageNumber) {
        ApiRequest apiRequest = buildRequest(GUARANTEE_RECORD, R.string.url_get_credit_guarantee_record);
        PageQuery pageQuery = new PageQuery(pageNumber);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(pageQuery)));
        sendRequest(apiRequest);
    }

    /**
     * 担保详情
     */
    public void queryGuaranteeDetails() {
        ApiRequest apiRequest = buildRequest(GUARANTEE_DETAILS, R.string.url_get_guarantee_details);
        // Sent with no body, so the endpoint receives no paging or id parameters.
        sendRequest(apiRequest);
    }

    /**
     * 查看债权个人信息
     *
     * @param pageNumber
     */
    public void queryCreditLoanList(int pageNumber) {
        ApiRequest apiRequest = buildRequest(CREDIT_LOAN_INFO,R.string.url_get_credit_loan_info_list);
        JSONObject jb = new JSONObject();
        jb.put("pageNumber", pageNumber);
        jb.put("pageSize", PAGE_SIZE);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(jb.toString()));
        sendRequest(apiRequest);
    }

    /**
     * Inner holder serialized as the paging body; pageSize is fixed by PAGE_SIZE and only
     * pageNumber varies per call.
     */
    class PageQuery {
        public int pageSize = PAGE_SIZE;
        public int pageNumber;

        public PageQuery(int pageNumber) {
            this.pageNumber = pageNumber;
        }
    }
}
