/*
 * Builds and sends the loan module's POST requests, and turns their JSON responses into typed
 * beans. Each sending method puts its arguments into a fastjson JSONObject and builds an
 * ApiRequest from the shared mediatorName, an int code and a URL string resource. It then hands
 * the request to sendRequest. analysisBelvoRiaData later receives the same code and picks the bean
 * class, wrapping the result in a ResponseInfo. The four limit-check methods differ: each first
 * stores its callback in the one shared loanCheckCallback field, and the response branch hands the
 * parsed bean to that callback instead of putting it in ResponseInfo.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.FullAmountRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.ImmediateRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.KaolaFullAmountRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.KaolaImmediateRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.LoanBackDetailBean;
import com.raldefen.onlinefinance.bean.loan.LoanCheckLimitBean;
import com.raldefen.onlinefinance.bean.loan.LoanDetailBean;
import com.raldefen.onlinefinance.bean.loan.LoanIndexBean;
import com.raldefen.onlinefinance.bean.loan.LoanRepayPlanDayBean;
import com.raldefen.onlinefinance.bean.loan.LoanRepayPlanMonthBean;
import com.raldefen.onlinefinance.bean.loan.LoanTransferBean;
import com.raldefen.onlinefinance.bean.loan.LoanVoucherAuditInfoQueryBean;
import com.raldefen.onlinefinance.bean.loan.LoanVoucherImgUploadBean;
import com.raldefen.onlinefinance.bean.loan.MyLoanEndedBean;
import com.raldefen.onlinefinance.bean.loan.MyLoanGoingBean;
import com.raldefen.onlinefinance.bean.loan.RefoundOrderIdBean;
import com.raldefen.onlinefinance.bean.loan.RefundGuideBean;
import com.raldefen.onlinefinance.bean.loan.RepayQueryBean;
import com.raldefen.onlinefinance.bean.loan.RepaymentSuccessBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanLimitChecker.LoanLimitResultCallback;
import com.raldefen.onlinefinance.util.StringUtil;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

import java.util.List;

/**
 * Builds the loan-related POST requests. Each request carries one of the codes below, and
 * analysisBelvoRiaData receives that same code to decide which bean the response body becomes. The
 * codes must stay distinct within this class, or two endpoints would share one parsing branch.
 */
public class LoanRequest2 extends BaseController {
    /**
     * Shared by cancelProject and publishProject, so the two responses cannot be told apart by
     * code; analysisBelvoRiaData has no case for it, so both yield a ResponseInfo with no data
     * set.
     */
    public static final int CODE_PROJECT_ACTION = 18001;
    public static final int CODE_LOAN_DETAIL = 18003;
    public static final int CODE_LOAN_INDEX = 18004;
    public static final int CODE_IMMEDIATE_REPAYMENT = 18005;
    public static final int CODE_FULL_AMOUNT_REPAYMENT = 18006;
    public static final int CODE_MY_LOAN_GOING = 18007;
    public static final int CODE_MY_LOAN_ENDED = 18008;
    public static final int CODE_LOAN_PLAN_DAY = 18009;
    public static final int CODE_LOAN_PLAN_MONTH = 18010;

    /**
     * Of this group, analysisBelvoRiaData parses 18021, 18022 and 18023 into beans; 18024 falls
     * through to default.
     */
    public static final int CODE_REPAYMENT_SUCCESS = 18021;
    public static final int CODE_AMOUNT_TRANSFER = 18022;
    public static final int CODE_REFUND_GUIDE = 18023;
    public static final int CODE_APP_REPAYMENT_FOR_KAOLA = 18024;

    /**
     * Only 18027 has a parse branch; responses for 18025 and 18026 come back as a ResponseInfo
     * with no data.
     */
    public static final int CODE_UPLOAD_COST_VOUCHER = 18025;
    public static final int CODE_SUBMIT_COST_VOUCHER= 18026;
    public static final int CODE_QUERY_COST_VOUCHER_INFO = 18027;

    /**
     * Separate codes from 18005 and 18006 so that the ForKaola variants parse into their own bean
     * classes even though their request bodies have the same shape.
     */
    public static final int CODE_IMMEDIATE_REPAYMENT_KAOLA = 18105;
    public static final int CODE_FULL_AMOUNT_REPAYMENT_KAOLA = 18106;

    //检测借款额度接口
    public static final int CODE_LOAN_CHECK_SMALL = 18107;//小额信贷贷款申请准入检测
    public static final int CODE_LOAN_CHECK_SOCIAL_SECURITY = 18108;//社保贷准入测额信息
    public static final int CODE_LOAN_CHECK_CREDIT_CARD = 18109;//信用卡贷款准入测额信息
    /**
     * Numbered apart from the 18107–18112 run but handled by the same limit-check branch as the
     * three codes above it.
     */
    public static final int CODE_LOAN_CHECK = 18130;//准入测额信息
    public static final int CODE_LOAN_BACK_DETAIL = 18110;//查询拟还款信息接口
    public static final int CODE_SUBMIT_REPAY = 18111;//提交还款申请（订单）
    public static final int CODE_QUERY_REPAY= 18112;// 查询还款结果

    /**
     * Holds only the callback from the most recent check* call; it is never cleared, so it stays
     * set after the result is delivered.
     */
    private LoanLimitResultCallback loanCheckCallback;


    /**
     * mediatorName is passed to the base class and reused by every ApiRequest built here, which
     * ties each response to that mediator.
     */
    public LoanRequest2(String mediatorName) {
        super(mediatorName);
    }


    /**
     * 取消项目
     *
     * @param projectId    项目ID
     * @param cancelReason 取消原因
     */
    public void cancelProject(long projectId, String cancelReason) {
        JSONObject json = new JSONObject();
        json.put("projectId", projectId);
        // The body key is spelled cancerReason, so the server receives the reason under that exact
        // key, not under the parameter's name.
        json.put("cancerReason", cancelReason);

        // Unlike publishProject, no API version is set here, so the request carries whatever
        // default ApiRequest holds.
        ApiRequest request = new ApiRequest(mediatorName, CODE_PROJECT_ACTION, R.string.url_loan_cancel_project);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        // fastjson writes projectId as a JSON number, for example {"projectId":42,...}, because it
        // is put as a long.
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 发布项目
     *
     * @param projectId 项目ID
     */
    public void publishProject(long projectId) {
        JSONObject json = new JSONObject();
        json.put("projectId", projectId);

        ApiRequest request = new ApiRequest(mediatorName, CODE_PROJECT_ACTION, R.string.url_loan_publish_project);
        request.setRequestType(HTTP_TYPE.POST);
        // Sets version 1.0.0 explicitly, as most methods below do; cancelProject,
        // queryLoanBackDetail and queryLoanDetail leave it at the default.
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 查询拟还款信息接口
     *
     * @param projectId    项目ID
     */
    public void queryLoanBackDetail(long projectId) {
        JSONObject json = new JSONObject();
        json.put("projectId", projectId);

        // The response is parsed into a LoanBackDetailBean by the CODE_LOAN_BACK_DETAIL case.
        ApiRequest request = new ApiRequest(mediatorName, CODE_LOAN_BACK_DETAIL, R.string.url_loan_back_detail);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 借款详情页数据查询
     *
     * @param projectId 项目ID
     */
    public void queryLoanDetail(long projectId) {
        JSONObject json = new JSONObject();
        json.put("projectId", projectId);

        // Reply arrives under CODE_LOAN_DETAIL and becomes a LoanDetailBean.
        ApiRequest request = new ApiRequest(mediatorName, CODE_LOAN_DETAIL, R.string.url_loan_detail);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 提前还款结算接口
     *
     * @param projectId 项目ID
     */
    public void immediateRepayment(long projectId) {
        JSONObject json = new JSONObject();
        json.put("projectId", projectId);

        // Same body as immediateRepaymentForKaola; only the code and URL differ, and they decide
        // which bean the reply becomes.
        ApiRequest request = new ApiRequest(mediatorName, CODE_IMMEDIATE_REPAYMENT, R.string.url_immediate_repayment);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 提前还款结算接口(考拉借贷专用)
     *
     * @param projectId 项目ID
     */
    public void immediateRepaymentForKaola(long projectId) {
        JSONObject json = new JSONObject();
        json.put("projectId", projectId);

        // Reply is parsed as KaolaImmediateRepaymentBean instead of ImmediateRepaymentBean.
        ApiRequest request = new ApiRequest(mediatorName, CODE_IMMEDIATE_REPAYMENT_KAOLA, R.string.url_immediate_repayment_for_kaola);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 查询一次性结清还款数据
     *
     * @param projectId 项目ID
     */
    public void queryFullAmountRepayment(long projectId) {
        JSONObject json = new JSONObject();
        json.put("projectId", projectId);

        // Reply becomes a FullAmountRepaymentBean.
        ApiRequest request = new ApiRequest(mediatorName, CODE_FULL_AMOUNT_REPAYMENT, R.string.url_query_full_amount_repayment);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 查询一次性结清还款数据(考拉借贷专用)
     *
     * @param projectId 项目ID
     */
    public void queryFullAmountRepaymentForKaola(long projectId) {
        JSONObject json = new JSONObject();
        json.put("projectId", projectId);

        // Reply becomes a KaolaFullAmountRepaymentBean through its own code.
        ApiRequest request = new ApiRequest(mediatorName, CODE_FULL_AMOUNT_REPAYMENT_KAOLA, R.string.url_query_full_amount_repayment_for_kaola);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 借款首页详情
     */
    public void queryLoanIndex() {
        // No media type or body is set, so the POST goes out without a JSON payload; the reply is
        // parsed as a LoanIndexBean.
        ApiRequest request = new ApiRequest(mediatorName, CODE_LOAN_INDEX, R.string.url_loan_index_query);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }

    /**
     * 查询我借款的列表（筹款中与借款中）
     *
     * @param pageNumbeer 页数
     */
    public void queryMyLoanGoing(int pageNumbeer) {
        JSONObject json = new JSONObject();
        // pageNumber is sent as a JSON number, while pageSize is fixed at 10 and sent as the
        // string "10"; page 3, for example, gives {"pageNumber":3,"pageSize":"10"}.
        json.put("pageNumber", pageNumbeer);
        json.put("pageSize", String.valueOf(10));

        // The reply must be an object whose "items" field holds the list; analysisBelvoRiaData
        // parses only that field into MyLoanGoingBean entries.
        ApiRequest request = new ApiRequest(mediatorName, CODE_MY_LOAN_GOING, R.string.url_my_loan_going_query);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 查询我借款的列表(已结束)
     *
     * @param pageNumbeer 页数
     */
    public void queryMyLoanEnded(int pageNumbeer) {
        JSONObject json = new JSONObject();
        json.put("pageNumber", pageNumbeer);
        json.put("pageSize", String.valueOf(10));

        // Same paging body as queryMyLoanGoing; the "items" list becomes MyLoanEndedBean entries.
        ApiRequest request = new ApiRequest(mediatorName, CODE_MY_LOAN_ENDED, R.string.url_my_loan_ended_query);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 查询每日还款计划
     *
     * @param pageNumbeer 页数
     */
    public void queryLoanPlanDay(int pageNumbeer) {
        JSONObject json = new JSONObject();
        json.put("pageNumber", pageNumbeer);
        json.put("pageSize", String.valueOf(10));

        // Same paging body; "items" becomes a list of LoanRepayPlanDayBean.
        ApiRequest request = new ApiRequest(mediatorName, CODE_LOAN_PLAN_DAY, R.string.url_loan_plan_day_query);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 查询每月还款计划
     *
     * @param pageNumbeer 页数
     */
    public void queryLoanPlanMonth(int pageNumbeer) {
        JSONObject json = new JSONObject();
        json.put("pageNumber", pageNumbeer);
        json.put("pageSize", String.valueOf(10));

        // Same paging body; "items" becomes a list of LoanRepayPlanMonthBean.
        ApiRequest request = new ApiRequest(mediatorName, CODE_LOAN_PLAN_MONTH, R.string.url_loan_plan_month_query);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 提交还款申请（订单）
     * @param projectId 项目ID
     * @param refundType 还款类型
     */
    public void submitRepay(long projectId, int refundType) {
		JSONObject json = new JSONObject();
		json.put("projectId", projectId);
		// refundType is sent as a JSON number; its allowed values are not checked here.
		json.put("refundType", refundType);

        // The reply is parsed as a RefoundOrderIdBean; queryRepay takes a refundOrderId string to
        // ask for a repayment result.
        ApiRequest request = new ApiRequest(mediatorName, CODE_SUBMIT_REPAY, R.string.url_submit_repay);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 查询还款结果
     * @param refundOrderId 还款订单ID
     */
    public void queryRepay(String refundOrderId) {
        JSONObject json = new JSONObject();
		// The id goes into the body as a JSON string, unchanged.
		json.put("refundOrderId", refundOrderId);

        ApiRequest request = new ApiRequest(mediatorName, CODE_QUERY_REPAY, R.string.url_query_repay);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    //请求App还款（考拉借贷还款）
    public void appRepaymentForKaola(long projectId, int type) {
        // Concatenating with "" turns the long into its decimal text, so projectId 42 is sent as
        // "42", a JSON string, unlike the other methods, which send it as a number.
        appRepaymentForKaola("" + projectId, type);
    }

    public void appRepaymentForKaola(String projectId, int type) {
        JSONObject json = new JSONObject();
        json.put("projectId", projectId);
        // type is sent as given; CODE_APP_REPAYMENT_FOR_KAOLA has no parse branch, so callers get
        // a ResponseInfo with no data.
        json.put("type", type);

        ApiRequest request = new ApiRequest(mediatorName, CODE_APP_REPAYMENT_FOR_KAOLA, R.string.url_app_repayment_for_kaola);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    //请求还款指引
    public void queryRefundGuide() {
        // Sent without a body or media type; an empty reply is turned into explicit null data
        // rather than parsed.
        ApiRequest request = new ApiRequest(mediatorName, CODE_REFUND_GUIDE, R.string.url_refund_guide);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        sendRequest(request);
    }

    //提交转账信息
    public void amountTransfer(double amount, int payAccountUserRole, int receiveAccountUserRole) {
        JSONObject json = new JSONObject();
        // amount is a double and is written as a JSON number, so 100.5 becomes 100.5 in the body.
        json.put("amount", amount);
        json.put("payAccountUserRole", payAccountUserRole);//付款账户用户角色
        json.put("receiveAccountUserRole", receiveAccountUserRole);//收款账户用户角色

        // The reply is parsed as a LoanTransferBean.
        ApiRequest request = new ApiRequest(mediatorName, CODE_AMOUNT_TRANSFER, R.string.url_amount_transfer);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /**
     * 构建上传凭证请求（不发送）
     * @param imgContent 图片内容
     */
    public HttpRequest uploadCostVoucher(String imgContent) {
        // Builds the request but does not send it; the caller receives the HttpRequest and must
        // send it itself.
        JSONObject json = new JSONObject();
        json.put("imgContent", imgContent);

        // imgContent is placed in the JSON body as one string field, with no size limit applied
        // here.
        ApiRequest request = new ApiRequest(mediatorName, CODE_UPLOAD_COST_VOUCHER, R.string.url_upload_cost_voucher);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        return request;
    }

    /***
     * 提交凭证接口
     * @param projectId 项目ID
     * @param loanDesc 资金用途描述
     * @param loanVoucherImgList 凭证上传图片列表
     */
    public void submitCostVoucher(String projectId, List<LoanVoucherImgUploadBean> loanVoucherImgList, String loanDesc) {
        JSONObject json = new JSONObject();
        json.put("loanDesc", loanDesc);
        // fastjson serializes the bean list into a JSON array of objects inside the body.
        json.put("loanVoucherImgList", loanVoucherImgList);
        json.put("projectId", projectId);

        ApiRequest request = new ApiRequest(mediatorName, CODE_SUBMIT_COST_VOUCHER, R.string.url_submit_cost_voucher);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }

    /***
     * 获取凭证信息接口
     * @param borrowUserId 借款人ID
     * @param projectId 项目ID
     */
    public void queryCostVoucherInfo(String borrowUserId, String projectId) {
        JSONObject json = new JSONObject();
        // borrowUserId is left out of the body entirely when StringUtil.isEmpty reports it empty,
        // so the server sees only projectId in that case.
        if (!StringUtil.isEmpty(borrowUserId)) {
            json.put("borrowUserId", borrowUserId);
        }
        json.put("projectId", projectId);

        // The reply is parsed as a LoanVoucherAuditInfoQueryBean.
        ApiRequest request = new ApiRequest(mediatorName, CODE_QUERY_COST_VOUCHER_INFO, R.string.url_query_cost_voucher_info);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion("1.0.0");
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(json.toJSONString()));
        sendRequest(request);
    }


    @Override
    protected Object analysisBelvoRiaData(String belvoria, int errCode) {
        ResponseInfo responseInfo = new ResponseInfo();
        switch (errCode) {
            case CODE_LOAN_DETAIL:
                responseInfo.setData(JSON.parseObject(belvoria, LoanDetailBean.class));
                break;
            case CODE_LOAN_INDEX:
                responseInfo.setData(JSON.parseObject(belvoria, LoanIndexBean.class));
                break;
            case CODE_IMMEDIATE_REPAYMENT:
                responseInfo.setData(JSON.parseObject(belvoria, ImmediateRepaymentBean.class));
                break;
            case CODE_IMMEDIATE_REPAYMENT_KAOLA:
                responseInfo.setData(JSON.parseObject(belvoria, KaolaImmediateRepaymentBean.class));
                break;
            case CODE_FULL_AMOUNT_REPAYMENT:
                responseInfo.setData(JSON.parseObject(belvoria, FullAmountRepaymentBean.class));
                break;
            case CODE_FULL_AMOUNT_REPAYMENT_KAOLA:
                responseInfo.setData(JSON.parseObject(belvoria, KaolaFullAmountRepaymentBean.class));
                break;
            case CODE_MY_LOAN_GOING:
                // fastjson returns null for an empty body, which skips the branch and leaves data
                // unset; otherwise "items" is re-serialized with toString and parsed as an array.
                JSONObject jsonGoing = JSON.parseObject(belvoria);
                if (jsonGoing != null) {
                    responseInfo.setData(JSON.parseArray(jsonGoing.get("items").toString(), MyLoanGoingBean.class));
                }
                break;
            case CODE_MY_LOAN_ENDED:
                // Same "items" unwrapping as the going list, producing MyLoanEndedBean entries.
                JSONObject jsonEnded = JSON.parseObject(belvoria);
                if (jsonEnded != null) {
                    responseInfo.setData(JSON.parseArray(jsonEnded.get("items").toString(), MyLoanEndedBean.class));
                }
                break;
            case CODE_LOAN_PLAN_DAY:
                // Same "items" unwrapping, producing LoanRepayPlanDayBean entries.
                JSONObject jsonDay = JSON.parseObject(belvoria);
                if (jsonDay != null) {
                    responseInfo.setData(JSON.parseArray(jsonDay.get("items").toString(), LoanRepayPlanDayBean.class));
                }
                break;
            case CODE_LOAN_PLAN_MONTH:
                // Same "items" unwrapping, producing LoanRepayPlanMonthBean entries.
                JSONObject jsonMonth = JSON.parseObject(belvoria);
                if (jsonMonth != null) {
                    responseInfo.setData(JSON.parseArray(jsonMonth.get("items").toString(), LoanRepayPlanMonthBean.class));
                }
                break;
            // Parses a RepaymentSuccessBean when a reply arrives tagged with
            // CODE_REPAYMENT_SUCCESS.
            case CODE_REPAYMENT_SUCCESS:
                responseInfo.setData(JSON.parseObject(belvoria, RepaymentSuccessBean.class));
                break;
            case CODE_AMOUNT_TRANSFER:
                responseInfo.setData(JSON.parseObject(belvoria, LoanTransferBean.class));
                break;
            case CODE_REFUND_GUIDE:
                // An empty reply is allowed here and gives null data instead of a parse attempt.
                if (StringUtil.isEmpty(belvoria)) {
                    responseInfo.setData(null);
                } else {
                    responseInfo.setData(JSON.parseObject(belvoria, RefundGuideBean.class));
                }
                break;
            case CODE_QUERY_COST_VOUCHER_INFO:
                responseInfo.setData(JSON.parseObject(belvoria, LoanVoucherAuditInfoQueryBean.class));
                break;
            // All four check codes fall into one branch, so the bean goes to whichever callback
            // the latest check* call stored, whichever endpoint answered.
            case CODE_LOAN_CHECK_SMALL:
            case CODE_LOAN_CHECK_SOCIAL_SECURITY:
            case CODE_LOAN_CHECK_CREDIT_CARD:
            case CODE_LOAN_CHECK:
                // 额度检测结果直接交给回调，不放入响应数据
                LoanCheckLimitBean loanCheckLimitBean = JSON.parseObject(belvoria,LoanCheckLimitBean.class);
                // With no callback stored, the parsed bean is discarded and the caller gets only
                // the empty ResponseInfo.
                if (loanCheckCallback != null){
                    loanCheckCallback.onLimitResult(loanCheckLimitBean);
                }
                break;
            case CODE_LOAN_BACK_DETAIL:
                // The reply is parsed as a LoanBackDetailBean.
                responseInfo.setData(JSON.parseObject(belvoria, LoanBackDetailBean.class));
                break;
            case CODE_SUBMIT_REPAY:
                // The reply becomes a RefoundOrderIdBean.
                responseInfo.setData(JSON.parseObject(belvoria, RefoundOrderIdBean.class));
                break;
            case CODE_QUERY_REPAY:
                // The reply becomes a RepayQueryBean.
                responseInfo.setData(JSON.parseObject(belvoria, RepayQueryBean.class));
                break;

            // Codes with no case here, such as CODE_PROJECT_ACTION or CODE_UPLOAD_COST_VOUCHER,
            // return the ResponseInfo with no data.
            default:

                break;
        }
        return responseInfo;
    }

    public void checkSmallLoan(LoanLimitResultCallback loanLimitResultCallback) {
        // The callback must be stored before sending so the response branch in analysisBelvoRiaData
        // can reach it.
        this.loanCheckCallback = loanLimitResultCallback;

        // The code chosen here routes the reply into the shared limit-check branch.
        ApiRequest request = new ApiRequest(mediatorName, CODE_LOAN_CHECK_SMALL, R.string.url_loan_check_for_small);

        // If reading location or building the body throws, the catch skips setRequestBody, and the
        // request is still sent as a JSON POST, just without a body.
        try {
            JSONObject json = new JSONObject();

            // getLocationInfo() is called once for each field, six calls in all, so the fields
            // come from separate reads.
            json.put("city", LocationHelper.getLocationInfo().getCity());
            // fromSource is always 1 for these check requests.
            json.put("fromSource", 1);
            json.put("latitude", LocationHelper.getLocationInfo().getLatitude());
            json.put("longitude", LocationHelper.getLocationInfo().getLongitude());
            json.put("province", LocationHelper.getLocationInfo().getProvince());
            // The body's "area" field takes the location's district.
            json.put("area", LocationHelper.getLocationInfo().getDistrict());

            RequestBody body = RequestBody.build().addJSONBody(json.toJSONString());
            request.setRequestBody(body);
        } catch (Exception e) {
        }
        // Request type and media type are set after the try block, so they apply even when
        // building the body failed.
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    /**
     * Same body and flow as checkSmallLoan; a check started before an earlier reply arrives
     * replaces the stored callback, so both replies reach this one.
     */
    public void checkSocialSecurityLoan(LoanLimitResultCallback loanLimitResultCallback) {
        this.loanCheckCallback = loanLimitResultCallback;

        // Differs from checkSmallLoan only in this code and URL.
        ApiRequest request = new ApiRequest(mediatorName, CODE_LOAN_CHECK_SOCIAL_SECURITY, R.string.url_loan_check_for_social_security);
        try {
            JSONObject json = new JSONObject();

            json.put("city", LocationHelper.getLocationInfo().getCity());
            json.put("fromSource", 1);
            json.put("latitude", LocationHelper.getLocationInfo().getLatitude());
            json.put("longitude", LocationHelper.getLocationInfo().getLongitude());
            json.put("province", LocationHelper.getLocationInfo().getProvince());
            json.put("area", LocationHelper.getLocationInfo().getDistrict());

            RequestBody body = RequestBody.build().addJSONBody(json.toJSONString());
            request.setRequestBody(body);
        } catch (Exception e) {
        }
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    /**
     * Same flow as checkSmallLoan, aimed at the credit-card check endpoint.
     */
    public void checkCreditCardLoan(LoanLimitResultCallback loanLimitResultCallback) {
        this.loanCheckCallback = loanLimitResultCallback;

        // The code and URL are the only differences from the other check methods.
        ApiRequest request = new ApiRequest(mediatorName, CODE_LOAN_CHECK_CREDIT_CARD, R.string.url_loan_check_for_credit_card);
        try {
            JSONObject json = new JSONObject();

            json.put("city", LocationHelper.getLocationInfo().getCity());
            json.put("fromSource", 1);
            json.put("latitude", LocationHelper.getLocationInfo().getLatitude());
            json.put("longitude", LocationHelper.getLocationInfo().getLongitude());
            json.put("province", LocationHelper.getLocationInfo().getProvince());
            json.put("area", LocationHelper.getLocationInfo().getDistrict());

            RequestBody body = RequestBody.build().addJSONBody(json.toJSONString());
            request.setRequestBody(body);
        } catch (Exception e) {
        }
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    /**
     * Same flow as the other check methods, under CODE_LOAN_CHECK.
     */
    public void checkLoan(LoanLimitResultCallback loanLimitResultCallback) {
        this.loanCheckCallback = loanLimitResultCallback;

        // Uses the general CODE_LOAN_CHECK, which analysisBelvoRiaData handles in the same branch
        // as the three specific check codes.
        ApiRequest request = new ApiRequest(mediatorName, CODE_LOAN_CHECK, R.string.url_loan_check);
        try {
            JSONObject json = new JSONObject();

            json.put("city", LocationHelper.getLocationInfo().getCity());
            json.put("fromSource", 1);
            json.put("latitude", LocationHelper.getLocationInfo().getLatitude());
            json.put("longitude", LocationHelper.getLocationInfo().getLongitude());
            json.put("province", LocationHelper.getLocationInfo().getProvince());
            json.put("area", LocationHelper.getLocationInfo().getDistrict());

            RequestBody body = RequestBody.build().addJSONBody(json.toJSONString());
            request.setRequestBody(body);
        } catch (Exception e) {
        }
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

}
