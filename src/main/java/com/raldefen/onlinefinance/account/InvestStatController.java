/*
 * Requests investment statistics by day and by month and parses each reply into typed beans. Every
 * request method builds a fastjson JSONObject from its arguments and wraps it as a JSON body on a
 * POST ApiRequest with API version 1.0.0. It then sends the request through the base class, which
 * adds the token and checks the network. On response, analysisBelvoRiaData picks the bean type
 * from the same request code and wraps it in ResponseInfo.
 */
package com.raldefen.onlinefinance.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.backmonenplan.DayInvestInfo;
import com.raldefen.onlinefinance.bean.backmonenplan.MonthEveryDayInvestStatus;
import com.raldefen.onlinefinance.bean.backmonenplan.MonthStat;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 投资记录、月、日统计控制类
 */
public class InvestStatController extends BaseHttpController {

    /**
     * Each constant selects both the URL resource used when sending and the parse branch used on
     * reply. The values overlap with FlowLinkController's codes, and each controller interprets
     * them in its own switch.
     */
    public static final int MONTH_EVERY_DAY_INVEST_STATUS_CODE = 1001;
    public static final int DAY_INVEST_INFO_CODE = 1002;
    public static final int MONTH_STAT_CODE = 1003;
    public static final int DAY_STAT_CODE = 1004;

    public InvestStatController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestCode) {
        ResponseInfo info = new ResponseInfo();

        // An unmatched code still returns an empty ResponseInfo. Because it is non-null, the base
        // class hands it on instead of the raw data string.
        switch (requestCode) {
            case MONTH_EVERY_DAY_INVEST_STATUS_CODE:
                // The month status reply and both stat replies are JSON arrays parsed into lists,
                // while the day info reply is a single object.
                info.setData(JSON.parseArray(data, MonthEveryDayInvestStatus.class));
                break;
            case DAY_INVEST_INFO_CODE:
                info.setData(JSON.parseObject(data, DayInvestInfo.class));
                break;
            case MONTH_STAT_CODE:
                info.setData(JSON.parseArray(data, MonthStat.class));
                break;
            case DAY_STAT_CODE:
                // Daily stats reuse MonthStat as the element type, the same as the monthly stats.
                info.setData(JSON.parseArray(data, MonthStat.class));
                break;
        }
        return info;
    }

    /**
     * 获取月投资状态
     *
     * @param year
     * @param month
     */
    public void requestMonthEveryDayInvestStatus(int year, int month) {

        // The body is {"year":year,"month":month}. requestDayStat sends the same two fields to a
        // different URL and gets a list of MonthStat back.
        JSONObject object = new JSONObject();
        object.put("year", year);
        object.put("month", month);
        ApiRequest apiRequest = new ApiRequest(mediatorName, MONTH_EVERY_DAY_INVEST_STATUS_CODE, R.string
                .url_get_month_every_day_invest_status);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion(VERSION_1_0_0);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build()
                .addJSONBody(object.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 获取日投资信息
     *
     * @param date 日期
     */
    public void requestDayInvestInfo(String date) {

        JSONObject object = new JSONObject();
        // The date string goes into the body unchanged, in whatever format the caller passes.
        object.put("date", date);
        ApiRequest apiRequest = new ApiRequest(mediatorName, DAY_INVEST_INFO_CODE, R.string.url_get_day_invest_info);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion(VERSION_1_0_0);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build()
                .addJSONBody(object.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 获取月统计信息
     *
     * @param year 年
     */
    public void requestMonthStat(int year) {

        JSONObject object = new JSONObject();
        object.put("year", year);
        ApiRequest apiRequest = new ApiRequest(mediatorName, MONTH_STAT_CODE, R.string.url_month_stat);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion(VERSION_1_0_0);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build()
                .addJSONBody(object.toJSONString()));
        sendRequest(apiRequest);
    }

    /**
     * 获取天统计信息
     *
     * @param year  年
     * @param month 月
     */
    public void requestDayStat(int year, int month) {

        JSONObject object = new JSONObject();
        object.put("year", year);
        object.put("month", month);
        ApiRequest apiRequest = new ApiRequest(mediatorName, DAY_STAT_CODE, R.string.url_day_stat);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setApiVersion(VERSION_1_0_0);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build()
                .addJSONBody(object.toJSONString()));
        sendRequest(apiRequest);
    }
}
