/*
 * Loads the fortune-center data as JSON POSTs: the summary, four lists of due items paged ten at a
 * time, the credit-loan total, and guarantee and investment income. analysisBelvoRiaData parses
 * each reply by request code, using org.json model constructors for the due lists and fastjson for
 * the rest. For TOTAL_CREDIT_LOAN and the two income codes it parses the reply a second time to
 * attach a PageInfo. The summary and due lists get none. Page numbers and sizes from the caller go
 * straight into the body, and nothing here tracks which page is loaded.
 */
package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MyFortuneBean;
import com.raldefen.onlinefinance.bean.MyTotalCreditLoanBean;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueAdvanceMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueBorrowMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueGuaranteeMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueInvestMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.GuaranteeIncome;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.InvestmentIncome;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.PageInfo;

/**
 * 财富中心：我的财富、应还/应收/垫付列表、信用借款汇总、担保与投资收益。结果以ResponseInfo交回
 */
public class FortuneDataRequester extends BaseController {

    public static final int DUE_BORROW = 8311;
    public static final int DUE_GUARANTEE = 8313;
    public static final int DUE_INVEST = 8314;
    public static final int DUE_ADVANCE = 8315;
    public static final int MY_FORTUNE = 8316;
    public static final int TOTAL_CREDIT_LOAN = 8317;
    public static final int GUARANTEE_INCOME = 8350;
    public static final int INVESTMENT_INCOME = 8351;

    private static final int PAGE_SIZE = 10;

    public FortuneDataRequester(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        // This catch handles only org.json's JSONException from the four due-list constructors;
        // fastjson parse errors are a different exception class and propagate unchanged.
        try {
            switch (requestId) {
                case DUE_BORROW:
                    bean = new DueBorrowMdl(new org.json.JSONObject(data));
                    break;
                case DUE_GUARANTEE:
                    bean = new DueGuaranteeMdl(new org.json.JSONObject(data));
                    break;
                case DUE_INVEST:
                    bean = new DueInvestMdl(new org.json.JSONObject(data));
                    break;
                case DUE_ADVANCE:
                    bean = new DueAdvanceMdl(new org.json.JSONObject(data));
                    break;
                case MY_FORTUNE:
                    bean = JSON.parseObject(data, MyFortuneBean.class);
                    break;
                case TOTAL_CREDIT_LOAN:
                    bean = JSON.parseObject(data, MyTotalCreditLoanBean.class);
                    break;
                case GUARANTEE_INCOME:
                    bean = JSON.parseObject(data, GuaranteeIncome.class);
                    break;
                case INVESTMENT_INCOME:
                    bean = JSON.parseObject(data, InvestmentIncome.class);
                    break;
                default:
                    bean = data;
                    break;
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        // These three codes are the only ones whose request methods take a caller-chosen page
        // size, and the only ones given page info.
        if (requestId == GUARANTEE_INCOME || requestId == INVESTMENT_INCOME || requestId == TOTAL_CREDIT_LOAN) {
            // 收益列表按页加载：页码与总页数随回包交回
            JSONObject page = JSON.parseObject(data);
            PageInfo pageInfo = new PageInfo();
            // getIntValue returns 0 for a missing key, so a reply lacking PageIndex and TotalPages
            // is treated as its last page, while PageIndex 2 with TotalPages 5 leaves more to
            // load. Unlike ExperienceService, only isLastPage is set and hasNextPage is left
            // untouched.
            pageInfo.setCurrentIndex(page.getIntValue("PageIndex"));
            pageInfo.setTotolPages(page.getIntValue("TotalPages"));
            pageInfo.setLastPage(pageInfo.getCurrentIndex() >= pageInfo.getTotolPages());
            info.setPageInfo(pageInfo);
        }
        return info;
    }

    /**
     * Every request of this class is a JSON POST built here, and the request code set on
     * ApiRequest is what analysisBelvoRiaData later switches on.
     */
    private void post(int requestId, int urlId, JSONObject body) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }

    /**
     * Builds the shared paging body; callers add their own keys to the returned object before
     * posting.
     */
    private static JSONObject page(int pageNumber, int pageSize) {
        JSONObject body = new JSONObject();
        body.put("pageNumber", pageNumber);
        body.put("pageSize", pageSize);
        return body;
    }

    public void loadMyFortune() {
        post(MY_FORTUNE, R.string.url_fortune_my_fortune, new JSONObject());
    }

    public void getDueBorrowList(int pageNumber) {
        // The due lists always ask for PAGE_SIZE items, and their replies get no PageInfo from
        // this class.
        post(DUE_BORROW, R.string.url_fortune_due_borrow_list, page(pageNumber, PAGE_SIZE));
    }

    public void getDueGuaranteeList(int pageNumber) {
        post(DUE_GUARANTEE, R.string.url_fortune_due_guarantee_list, page(pageNumber, PAGE_SIZE));
    }

    public void getDueInvestList(int pageNumber) {
        post(DUE_INVEST, R.string.url_fortune_due_invest_list, page(pageNumber, PAGE_SIZE));
    }

    public void getDueAdvanceList(int pageNumber) {
        post(DUE_ADVANCE, R.string.url_fortune_due_advance_list, page(pageNumber, PAGE_SIZE));
    }

    public void requestMyTotalCreditLoan(int pageNumber, int pageSize, int displayMode) {
        JSONObject body = page(pageNumber, pageSize);
        // displayMode is added to the paging body, and the reply gets a PageInfo like the income
        // lists.
        body.put("displayMode", displayMode);
        post(TOTAL_CREDIT_LOAN, R.string.url_fortune_total_credit_loan, body);
    }

    public void requestGuaranteeIncome(int type, int pageNumber, int pageSize) {
        JSONObject body = page(pageNumber, pageSize);
        // type is the only key sent besides the paging pair.
        body.put("type", type);
        post(GUARANTEE_INCOME, R.string.url_fortune_guarantee_income, body);
    }

    public void requestInvestmentIncome(int pageNumber, int pageSize) {
        post(INVESTMENT_INCOME, R.string.url_fortune_investment_income, page(pageNumber, pageSize));
    }
}
