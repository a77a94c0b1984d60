/*
 * Wraps the fast-loan setup requests: each method posts an empty or projectId body under its
 * request code, and analysisBelvoRiaData turns the reply into the bean for that code inside a
 * ResponseInfo. The open-city reply is an array and becomes a List of FastBorrowAccreditCity. Both
 * authorisation-URL requests share AuthUrlBean, so a page tells them apart only by code.
 * updateSocialSecurity has no request of its own and reuses the social-security URL request.
 */
package com.raldefen.onlinefinance.controller_cg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.bean_cg.auth.FastBorrowAccreditCity;
import com.raldefen.onlinefinance.bean_cg.auth.SocialSecurityDetailBean;
import com.raldefen.onlinefinance.bean_cg.auth.SpeedLoanCreditResultBean;
import com.raldefen.onlinefinance.bean_cg.loan.AuthStatusBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 极速借款：开通城市、信用登记、认证状态、社保与信用卡授权地址。结果以ResponseInfo交回
 */
public class LoanOpenCityController extends BaseController {

    /**
     * Codes are used both to send and to route the parsed reply; a code without a case below
     * returns the raw text.
     */
    public static final int CREDIT_INFO = 12011;
    public static final int AUTH_STATUS = 12018;
    public static final int SOCIAL_SECURITY_AUTH_URL = 12022;
    public static final int SOCIAL_SECURITY_DETAIL = 12023;
    public static final int OPEN_CITIES = 12024;
    public static final int CREDIT_CARD_LOGIN_URL = 12025;

    public LoanOpenCityController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case CREDIT_INFO:
                bean = JSON.parseObject(data, SpeedLoanCreditResultBean.class);
                break;
            case AUTH_STATUS:
                bean = JSON.parseObject(data, AuthStatusBean.class);
                break;
            // Social-security and credit-card authorisation replies parse into one bean type.
            case SOCIAL_SECURITY_AUTH_URL:
            case CREDIT_CARD_LOGIN_URL:
                bean = JSON.parseObject(data, AuthUrlBean.class);
                break;
            case SOCIAL_SECURITY_DETAIL:
                bean = JSON.parseObject(data, SocialSecurityDetailBean.class);
                break;
            case OPEN_CITIES:
                bean = JSON.parseArray(data, FastBorrowAccreditCity.class);
                break;
            default:
                bean = data;
                break;
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    public void loadCities() {
        post(OPEN_CITIES, R.string.url_speed_loan_open_cities, new JSONObject());
    }

    /**
     * projectId is taken as a String here and sent without conversion.
     */
    public void requestCreditInfo(String projectId) {
        JSONObject body = new JSONObject();
        body.put("projectId", projectId);
        post(CREDIT_INFO, R.string.url_speed_loan_credit_info, body);
    }

    public void requestAuthStatus() {
        post(AUTH_STATUS, R.string.url_speed_loan_auth_status, new JSONObject());
    }

    public void requestSocialSecurityAuthUrl() {
        post(SOCIAL_SECURITY_AUTH_URL, R.string.url_social_security_auth, new JSONObject());
    }

    /**
     * Refreshing social security means fetching a new authorisation URL, so the reply arrives
     * under SOCIAL_SECURITY_AUTH_URL, not under a separate code.
     */
    public void updateSocialSecurity() {
        requestSocialSecurityAuthUrl();
    }

    public void querySocialSecurityDetail() {
        post(SOCIAL_SECURITY_DETAIL, R.string.url_speed_loan_social_security_detail, new JSONObject());
    }

    public void requestCreditCardLoginUrl() {
        post(CREDIT_CARD_LOGIN_URL, R.string.url_get_credit_card_auth_url, new JSONObject());
    }
}
