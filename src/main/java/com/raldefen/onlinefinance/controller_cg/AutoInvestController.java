/*
 * Each public method posts one investment request under its own request code, with an empty
 * JSONObject, a paging body or a caller-supplied config bean as the body. When the reply comes
 * back, analysisBelvoRiaData uses that same code to choose the fastjson target type and wraps the
 * result in a ResponseInfo. The code decides the parse, not the URL: two pairs of methods share a
 * URL but are parsed into different beans. Every paged call goes through page(), so the page size
 * is the same for all lists here.
 */
package com.raldefen.onlinefinance.controller_cg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.CreditorSwitchBean;
import com.raldefen.onlinefinance.bean.invest.MyInvestListBean;
import com.raldefen.onlinefinance.bean.invest.MyInvestStatisticsBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.bean_cg.invest.AutoInvestBean;
import com.raldefen.onlinefinance.bean_cg.invest.AutoUserConfigBean;
import com.raldefen.onlinefinance.bean_cg.invest.BatchUserConfigBean;
import com.raldefen.onlinefinance.bean_cg.invest.InvestBackDayBean;
import com.raldefen.onlinefinance.bean_cg.invest.InvestBackMonthBean;
import com.raldefen.onlinefinance.bean_cg.invest.InvestorStatisticsBean;
import com.raldefen.onlinefinance.bean_cg.invest.MyInvestOrderBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 存管投资：自动/批量投标设置、投资前置条件、投资统计、投资订单、回款计划、投资记录、债转开关。
 * 结果以ResponseInfo交回，请求码即页面onHandBack的分支
 */
public class AutoInvestController extends BaseController {

    /**
     * Request codes tie each post to its branch in analysisBelvoRiaData; the three write
     * operations (save auto, save batch, close) have no branch and come back as the raw response
     * string.
     */
    public static final int SAVE_AUTO_INVEST = 13001;
    public static final int SAVE_BATCH_INVEST = 13002;
    public static final int CLOSE_AUTO_INVEST = 13003;
    public static final int AUTO_INVEST_CONFIG = 13004;
    public static final int BATCH_INVEST_CONFIG = 13005;
    public static final int INVESTOR_STATISTICS = 13007;
    public static final int DAY_BACK_PLAN = 13011;
    public static final int MONTH_BACK_PLAN = 13012;
    public static final int INVEST_ORDERS = 13014;
    public static final int PRECONDITION = 13038;
    public static final int INVEST_STATISTICS = 13074;
    public static final int MY_INVEST_LIST = 13075;
    public static final int CREDITOR_SWITCH = 13079;

    /**
     * Page size sent with every paged request; callers only choose the page number.
     */
    private static final int PAGE_SIZE = 10;

    public AutoInvestController(String mediatorName) {
        super(mediatorName);
    }

    /**
     * Maps the response text for a request code to a bean: single objects go through parseObject
     * and lists through parseArray, while any unlisted code keeps the text unchanged, so every
     * result is wrapped the same way.
     */
    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            // Auto and batch settings share one bean type, so a page tells them apart only by the
            // request code.
            case AUTO_INVEST_CONFIG:
            case BATCH_INVEST_CONFIG:
                bean = JSON.parseObject(data, AutoInvestBean.class);
                break;
            case PRECONDITION:
                bean = JSON.parseObject(data, PreconditionBean.class);
                break;
            case INVESTOR_STATISTICS:
                bean = JSON.parseObject(data, InvestorStatisticsBean.class);
                break;
            // Order and back-plan replies are JSON arrays, so they become Lists rather than single
            // beans.
            case INVEST_ORDERS:
                bean = JSON.parseArray(data, MyInvestOrderBean.class);
                break;
            case DAY_BACK_PLAN:
                bean = JSON.parseArray(data, InvestBackDayBean.class);
                break;
            case MONTH_BACK_PLAN:
                bean = JSON.parseArray(data, InvestBackMonthBean.class);
                break;
            case INVEST_STATISTICS:
                bean = JSON.parseObject(data, MyInvestStatisticsBean.class);
                break;
            case MY_INVEST_LIST:
                bean = JSON.parseObject(data, MyInvestListBean.class);
                break;
            case CREDITOR_SWITCH:
                bean = JSON.parseObject(data, CreditorSwitchBean.class);
                break;
            default:
                bean = data;
                break;
        }
        // Wrapping happens for every code, including the default, so callers always receive a
        // ResponseInfo whose data is a bean, a List or a String.
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    /**
     * Builds the common paging body; for example page(3) gives pageNumber 3 and pageSize 10, and
     * callers add their filters to the returned object.
     */
    private static JSONObject page(int pageNumber) {
        JSONObject body = new JSONObject();
        body.put("pageNumber", pageNumber);
        body.put("pageSize", PAGE_SIZE);
        return body;
    }

    public void getAutoInvestConfig() {
        post(AUTO_INVEST_CONFIG, R.string.url_get_auto_invest_new, new JSONObject());
    }

    public void getBatchInvestConfig() {
        post(BATCH_INVEST_CONFIG, R.string.url_get_batch_invest_new, new JSONObject());
    }

    /**
     * The config bean itself is passed as the body rather than a JSONObject; its reply falls to
     * the default branch as text.
     */
    public void saveAutoInvestConfig(AutoUserConfigBean config) {
        post(SAVE_AUTO_INVEST, R.string.url_save_auto_invest_new, config);
    }

    public void submitBatchInvest(BatchUserConfigBean config) {
        post(SAVE_BATCH_INVEST, R.string.url_save_batch_invest_new, config);
    }

    public void closeAutoInvest() {
        post(CLOSE_AUTO_INVEST, R.string.url_close_auto_invest, new JSONObject());
    }

    public void getInvestPrecondition() {
        post(PRECONDITION, R.string.url_precondition, new JSONObject());
    }

    /**
     * Posts to the same URL as loadInvestStatistics but under INVESTOR_STATISTICS, so the reply is
     * parsed as InvestorStatisticsBean instead of MyInvestStatisticsBean.
     */
    public void getInvestorStatistics() {
        post(INVESTOR_STATISTICS, R.string.url_get_my_invest_statistics_by_type, new JSONObject());
    }

    /**
     * Uses the same URL as loadMyInvestList; sending INVEST_ORDERS makes the reply parse as a list
     * of MyInvestOrderBean, with orderStatus as the only filter.
     */
    public void loadInvestOrders(int orderStatus, int pageNumber) {
        JSONObject body = page(pageNumber);
        body.put("orderStatus", orderStatus);
        post(INVEST_ORDERS, R.string.url_get_my_invest_list, body);
    }

    public void loadDayBackPlan(int pageNumber) {
        post(DAY_BACK_PLAN, R.string.url_day_stat, page(pageNumber));
    }

    public void loadMonthBackPlan(int pageNumber) {
        post(MONTH_BACK_PLAN, R.string.url_month_stat, page(pageNumber));
    }

    public void loadInvestStatistics() {
        post(INVEST_STATISTICS, R.string.url_get_my_invest_statistics_by_type, new JSONObject());
    }

    /**
     * Full filter set for the investment record list; startTime and endTime are sent as the given
     * longs, and the reply is parsed as one MyInvestListBean object rather than an array.
     */
    public void loadMyInvestList(int pageNumber, int productType, int status, long startTime, long endTime, int type) {
        JSONObject body = page(pageNumber);
        body.put("productType", productType);
        body.put("status", status);
        body.put("startTime", startTime);
        body.put("endTime", endTime);
        body.put("type", type);
        post(MY_INVEST_LIST, R.string.url_get_my_invest_list, body);
    }

    public void queryCreditorSwitch() {
        post(CREDITOR_SWITCH, R.string.url_get_creditor_switch, new JSONObject());
    }
}
