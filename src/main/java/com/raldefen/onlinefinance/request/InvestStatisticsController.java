/*
 * Requests investment statistics for the days of a month, for a single day, for the months of a
 * year and for the days of a month, then parses the replies. Each public method builds a JSON body
 * with fastjson and wraps it in a POST ApiRequest tagged with API version 1.0.0 and its request
 * id. It sends the request through BaseController.sendRequest. The data field of the reply comes
 * back to analysisBelvoRiaData with that id, which picks the bean type.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.bean.backmonenplan.DayInvestInfo;
import com.raldefen.onlinefinance.bean.backmonenplan.MonthEveryDayInvestStatus;
import com.raldefen.onlinefinance.bean.backmonenplan.MonthStat;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * Builds investment statistics requests. Each request id picks both the endpoint and how
 * analysisBelvoRiaData parses the reply.
 */
public class InvestStatisticsController extends BaseController {

    /**
     * Each id is both given to its ApiRequest and matched in analysisBelvoRiaData, so a changed
     * value changes both ends together.
     */
    public static final int REQUEST_MONTH_EVERY_DAY_INVEST_STATUS = 1001;

    public static final int REQUEST_DAY_INVEST_INFO = 1002;

    public static final int REQUEST_MONTH_STAT = 1003;

    public static final int REQUEST_DAY_STAT = 1004;

    public InvestStatisticsController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int resquestId) {
        ResponseInfo userinfo = new ResponseInfo();
        switch (resquestId) {
            case REQUEST_MONTH_EVERY_DAY_INVEST_STATUS:
                // parseArray expects the data to be a JSON array, and each element becomes one
                // MonthEveryDayInvestStatus.
                userinfo.setData(JSON.parseArray(data, MonthEveryDayInvestStatus.class));
                break;
            case REQUEST_DAY_INVEST_INFO:
                userinfo.setData(JSON.parseObject(data, DayInvestInfo.class));
                break;
            case REQUEST_MONTH_STAT:
                userinfo.setData(JSON.parseArray(data, MonthStat.class));
                break;
            case REQUEST_DAY_STAT:
                // Day statistics are parsed into the same MonthStat element type as the monthly
                // ones.
                userinfo.setData(JSON.parseArray(data, MonthStat.class));
                break;
            default:
                break;
        }
        return userinfo;
    }

    /**
     * 请求一个月中每一天的投资情况
     *
     * @param year  请求年份
     * @param month 月份
     */
    public void requestMonthEveryDayInvestStatus(int year, int month) {

        // year and month go into the body as given, with no range check, under the keys year and
        // month.
        JSONObject postJson = new JSONObject();
        postJson.put("year", year);
        postJson.put("month", month);

        ApiRequest request = new ApiRequest(mediatorName, REQUEST_MONTH_EVERY_DAY_INVEST_STATUS,
                R.string.url_get_month_every_day_invest_status);
        request.setRequestType(HTTP_TYPE.POST);
        // Unlike the bank card requests, each of these four requests sets API version 1.0.0.
        request.setApiVersion(VERSION_1_0_0);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(postJson.toJSONString()));

        sendRequest(request);
    }

    /**
     * 请求某天的投资情况
     *
     * @param date 某天
     */
    public void requestDayInvestInfo(String date) {

        JSONObject postJson = new JSONObject();
        // The date string is sent unchanged, in whatever format the caller gives.
        postJson.put("date", date);

        ApiRequest request = new ApiRequest(mediatorName, REQUEST_DAY_INVEST_INFO,
                R.string.url_get_day_invest_info);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion(VERSION_1_0_0);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(postJson.toJSONString()));

        sendRequest(request);
    }

    /**
     * 获得某年的月统计
     *
     * @param year 年
     */
    public void requestMonthStat(int year) {
        JSONObject postJson = new JSONObject();
        postJson.put("year", year);

        ApiRequest request = new ApiRequest(mediatorName, REQUEST_MONTH_STAT,
                R.string.url_month_stat);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion(VERSION_1_0_0);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(postJson.toJSONString()));

        sendRequest(request);
    }

    /**
     * 获得某月的日信息
     *
     * @param year  年
     * @param month 月
     */
    public void requestDayStat(int year, int month) {
        // The body has the same shape as in requestMonthEveryDayInvestStatus, but it goes with
        // REQUEST_DAY_STAT to the day statistics URL.
        JSONObject postJson = new JSONObject();
        postJson.put("year", year);
        postJson.put("month", month);

        ApiRequest request = new ApiRequest(mediatorName, REQUEST_DAY_STAT,
                R.string.url_day_stat);
        request.setRequestType(HTTP_TYPE.POST);
        request.setApiVersion(VERSION_1_0_0);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(postJson.toJSONString()));

        sendRequest(request);
    }

}
