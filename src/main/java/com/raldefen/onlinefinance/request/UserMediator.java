/*
 * Wraps the app's user-account HTTP endpoints: each public method builds a POST ApiRequest with a
 * JSON media type, an integer code from the constant table and a URL string resource, adds a JSON
 * body when the endpoint takes arguments, and passes it to the inherited sendRequest. When a reply
 * comes back, analysisBelvoRiaData gets its raw text together with that same code and turns it
 * into the object handed on, which may be a parsed bean, a list, a boxed int, a ResponseInfo
 * wrapper, the raw string or null. Some parses also change global state: login-type replies
 * install a new AccessToken and user on OnLineApplication, basic-info replies are stored on the
 * application context and saved through UserSaveUtils, and the personal-index reply is kept on
 * OnLineApplication. The class keeps no fields of its own besides the constants, so a request
 * method and the switch case that reads its reply are linked only by the shared code.
 */
package com.raldefen.onlinefinance.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.deposit.DepositInfoResponseBean;
import com.raldefen.onlinefinance.bean.login.BindThridOpenIdRequestBean;
import com.raldefen.onlinefinance.bean.login.MyBindThirdBean;
import com.raldefen.onlinefinance.bean.login.ThirdBindOpenIdResponseBean;
import com.raldefen.onlinefinance.bean.login.ThirdLoginRequestBean;
import com.raldefen.onlinefinance.bean.login.ThirdLoginResponseBean;
import com.raldefen.onlinefinance.bean.login.UserLoginRequestBean;
import com.raldefen.onlinefinance.bean.login.UserLoginResponseBean;
import com.raldefen.onlinefinance.bean.login.UserRegisterRequestBean;
import com.raldefen.onlinefinance.bean.userdata.MyPageGuideLanguageBean;
import com.raldefen.onlinefinance.bean.userdata.MyselfIndexBean;
import com.raldefen.onlinefinance.bean.userdata.NickNameStateResponseBean;
import com.raldefen.onlinefinance.bean.userdata.PasswordManagementResponseBean;
import com.raldefen.onlinefinance.bean.userdata.QueryAutoRepaymentInfoBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.bean.userdata.UserIsChangeMobileNoBean;
import com.raldefen.onlinefinance.bean.withHold.SMSCodeBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignResultBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignStatusBean;
import com.raldefen.onlinefinance.im.controller.cache.UserSaveUtils;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

public class UserMediator extends BaseController {

    /**
     * Each code tags a request and comes back as protocolType in analysisBelvoRiaData. The values
     * must stay distinct, because a duplicate would make the switch fail to compile. The 25xxx
     * codes and NOVICE_TASK_ENTRANCE sit outside the 160xx range.
     */
    public static final int USER_BASIC_SMS = 16001;
    /**
     * USER_REGISTER and USER_LOGIN are the only request codes here whose replies reach the switch
     * as the raw string or through the session-setting branch; most other codes map to a bean
     * class or to null.
     */
    public static final int USER_REGISTER = 16002;
    public static final int USER_LOGIN = 16003;
    public static final int USER_BASIC_INFO = 16004;
    //设置头像
    public static final int SET_HEAD_IMAGE = 16005;

    /**
     * These five codes are declared out of numeric order, and GET_SMS_CODE and WITH_HOLD_SIGN use
     * a separate 25xxx range; the switch matches on value, so declaration order does not matter.
     */
    public static final int CONFIRMATION_MOBILE_NO = 16031;
    public static final int CHECK_WITHHOLD_STATUS = 16032;
    public static final int MY_PAGE_GUIDE_LANGUAGE = 16033;
    public static final int GET_SMS_CODE = 25001;
    public static final int WITH_HOLD_SIGN = 25002;

    //修改昵称
    public static final int UPDATE_NICK_NAME = 16006;
    //重置登录密码
    public static final int LOGIN_PWD_SMS_RESET = 16007;

    public static final int MYSELF_INDEX = 16008;
    /**
     * This code is requested through a different ApiRequest constructor that takes an extra
     * boolean (true), unlike every other request in this class.
     */
    public static final int NOVICE_TASK_ENTRANCE = 1700;

    public static final int DEPOSIT_INFO = 16009;

    public static final int UPDATE_PERSONAL_SIGN = 16010;

    public static final int NICK_NAME_STATE = 16011;

    public static final int SMS_STATUS = 16012;
    public static final int THIRD_LOGIN = 16013;
    public static final int THIRD_BIND_OPEN_ID = 16014;
    public static final int THIRD_UNBIND_OPEN_ID = 16015;
    public static final int THIRD_BIND_LIST = 16016;

    public static final int PASSWORD_MANAGEMENT = 16017;
    public static final int MODIFY_PASSWORD = 16018;
    public static final int MODIFY_TRADE_PASSWORD = 16019;
    public static final int MODIFY_DEPOSIT_MOBILE = 16020;
    public static final int ENABLE_NONE_PASSWORD_INVEST = 16021;
    public static final int DISABLE_NONE_PASSWORD_INVEST = 16022;

    public static final int SHOW_WINDOW_CALLBACK = 16023;
    public static final int USER_FORBIDDEN = 16024;

    public static final int ENABLE_AUTO_REPAYMENT = 16025;
    public static final int DISABLE_AUTO_REPAYMENT = 16026;
    public static final int AUTO_REPAYMENT_INFO = 16027;

    public static final int IS_CHANGE_MOBILE_NO = 16028;
    public static final int REAL_NAME_CHANGE_PHONE_NUMBER = 16029;
    public static final int SMS_CHANGE_MOBILE_NO = 16030;

    /**
     * Each ApiRequest built below passes the inherited mediatorName together with its code, so the
     * reply can be routed back here by that name and code.
     */
    public UserMediator(String mediatorName) {
        super(mediatorName);
    }

    /**
     * Maps a reply to its result purely by protocolType. A code with no case of its own, such as
     * LOGIN_PWD_SMS_RESET, falls to default and yields null, as do the many cases that only break.
     * A new request code therefore needs a case here whenever its caller expects more than null.
     */
    @Override
    protected Object analysisBelvoRiaData(String response, int protocolType) {
        // Built on every call but used only by CHECK_WITHHOLD_STATUS, GET_SMS_CODE and
        // WITH_HOLD_SIGN; for all other codes it is dropped.
        ResponseInfo responseInfo = new ResponseInfo();
        Object any = null;
        switch (protocolType) {
            case USER_BASIC_SMS:
                break;
            case USER_REGISTER:
                // Registration hands back the unparsed response text, so listeners for
                // USER_REGISTER must parse it themselves.
                any = response;
                break;
            case USER_LOGIN:
                // The null check below covers a parse that yields null; the same text is parsed a
                // second time into LoginResponse when the user is stored, so both classes must
                // accept the login reply format.
                UserLoginResponseBean login = JSON.parseObject(response, UserLoginResponseBean.class);
                any = login;
                // Parsing a login response also signs the user in. The token is stored only when
                // it is non-empty, together with an empty second field and the userId, and the
                // reply is then kept as the login user (UserSaveUtils), so a failed login leaves
                // the current token and user untouched. THIRD_LOGIN and THIRD_BIND_OPEN_ID
                // below follow the same rule. A new login-type code needs this step too, or later
                // requests keep the old session.
                if (login != null && !TextUtils.isEmpty(((UserLoginResponseBean)any).getToken())) {
                    OnLineApplication.getContext().setToken(new AccessToken(((UserLoginResponseBean)any).getToken(), "", ((UserLoginResponseBean)any).getUserId()));
                    OnLineApplication.setUser(JSON.parseObject(response, LoginResponse.class));
                }
                break;
            case USER_BASIC_INFO:
                // There is no token or null check here: whatever the parse returns is both set on
                // the application context and written through UserSaveUtils, so the in-memory and
                // saved basic info are always replaced together.
                UserBasicInfoResponseBean basic = JSON.parseObject(response, UserBasicInfoResponseBean.class);
                any = basic;
                OnLineApplication.getContext().setUserBasicInfo((UserBasicInfoResponseBean) any);
                UserSaveUtils.saveBasicInfo((UserBasicInfoResponseBean) any);
                break;
            case SET_HEAD_IMAGE:
                break;
            case UPDATE_NICK_NAME:
                break;
            case MYSELF_INDEX:
                // Besides being returned, the parsed index is kept as a static on
                // OnLineApplication, so other screens can read the last reply without requesting
                // it again.
                MyselfIndexBean myselfIndex = JSON.parseObject(response, MyselfIndexBean.class);
                any = myselfIndex;
                OnLineApplication.setMyselfIndexBean(myselfIndex);
                break;
            case NOVICE_TASK_ENTRANCE:
                // Only the isShowNoviceTaskEntrance field is kept, boxed as an Integer. fastjson's
                // getIntValue yields 0 when the key is absent, so {"isShowNoviceTaskEntrance":1}
                // gives 1 while {} gives 0.
                JSONObject jsonObject = JSON.parseObject(response);
                any = jsonObject.getIntValue("isShowNoviceTaskEntrance");
                break;
            case DEPOSIT_INFO:
                any = JSON.parseObject(response, DepositInfoResponseBean.class);
                break;
            case THIRD_LOGIN:
                // A third-party login installs a session exactly like a password login, using the
                // token and userId from this reply.
                ThirdLoginResponseBean thirdLogin = JSON.parseObject(response, ThirdLoginResponseBean.class);
                any = thirdLogin;
                if (thirdLogin != null && !TextUtils.isEmpty(thirdLogin.getToken())) {
                    OnLineApplication.getContext().setToken(new AccessToken(thirdLogin.getToken(), "", thirdLogin.getUserId()));
                    OnLineApplication.setUser(JSON.parseObject(response, LoginResponse.class));
                }
                break;
            case THIRD_BIND_OPEN_ID:
                // Binding an open id can also sign the user in: when the reply carries a non-empty
                // token, the session and the stored user are replaced.
                ThirdBindOpenIdResponseBean bindOpenId = JSON.parseObject(response, ThirdBindOpenIdResponseBean.class);
                any = bindOpenId;
                if (bindOpenId != null && !TextUtils.isEmpty(bindOpenId.getToken())) {
                    OnLineApplication.getContext().setToken(new AccessToken(bindOpenId.getToken(), "", bindOpenId.getUserId()));
                    OnLineApplication.setUser(JSON.parseObject(response, LoginResponse.class));
                }
                break;
            case THIRD_UNBIND_OPEN_ID:
                break;
            case THIRD_BIND_LIST:
                // This reply is a JSON array, so the result is a List of MyBindThirdBean, not a
                // single bean.
                any = JSON.parseArray(response, MyBindThirdBean.class);
                break;
            case PASSWORD_MANAGEMENT:
                any = JSON.parseObject(response, PasswordManagementResponseBean.class);
                break;
            case MODIFY_PASSWORD:
                break;
            case MODIFY_TRADE_PASSWORD:
                // MODIFY_TRADE_PASSWORD, MODIFY_DEPOSIT_MOBILE, ENABLE_NONE_PASSWORD_INVEST and
                // ENABLE_AUTO_REPAYMENT all convert the reply through
                // DepositPostBean.getDepositPostBean with false, while their disable counterparts
                // return null.
                any = DepositPostBean.getDepositPostBean(response, false);
                break;
            case MODIFY_DEPOSIT_MOBILE:
                any = DepositPostBean.getDepositPostBean(response, false);
                break;
            case ENABLE_NONE_PASSWORD_INVEST:
                any = DepositPostBean.getDepositPostBean(response, false);
                break;
            case DISABLE_NONE_PASSWORD_INVEST:
                break;
            case ENABLE_AUTO_REPAYMENT:
                any = DepositPostBean.getDepositPostBean(response, false);
                break;
            case DISABLE_AUTO_REPAYMENT:
                break;
            case USER_FORBIDDEN:
                break;
            case SHOW_WINDOW_CALLBACK:
                break;
            case AUTO_REPAYMENT_INFO:
                any = JSON.parseObject(response, QueryAutoRepaymentInfoBean.class);
                break;
            case IS_CHANGE_MOBILE_NO:
                any = JSON.parseObject(response, UserIsChangeMobileNoBean.class);
                break;

            case REAL_NAME_CHANGE_PHONE_NUMBER:
                break;
            case CONFIRMATION_MOBILE_NO:
                break;
            case SMS_CHANGE_MOBILE_NO:
                break;
            case CHECK_WITHHOLD_STATUS:
                // This case and GET_SMS_CODE and WITH_HOLD_SIGN return the ResponseInfo wrapper
                // holding the parsed bean, not the bean itself, so their listeners must unwrap it.
                responseInfo.setData(JSON.parseObject(response, WithHoldSignStatusBean.class));
                any = responseInfo;
                break;
            case MY_PAGE_GUIDE_LANGUAGE:
                any = JSON.parseObject(response, MyPageGuideLanguageBean.class);
                break;
            case GET_SMS_CODE:
                responseInfo.setData(JSON.parseObject(response, SMSCodeBean.class));
                any = responseInfo;
                break;
            case WITH_HOLD_SIGN:
                responseInfo.setData(JSON.parseObject(response, WithHoldSignResultBean.class));
                any = responseInfo;
                break;
            case UPDATE_PERSONAL_SIGN:
                break;
            case NICK_NAME_STATE:
                any = JSON.parseObject(response, NickNameStateResponseBean.class);
                break;
            case SMS_STATUS:
                break;
            default:
                break;
        }
        // Stays null for every case that only breaks and for unknown codes, so callers of those
        // codes can only react to the reply arriving, not to its content.
        return any;
    }

    /**
     * smsType is placed into the JSON as a bare number and mobile goes through JSON.toJSONString,
     * which adds quotes and escapes. For example, smsType 1 and mobile "123" give {"bizType":1,
     * "loginMobileNo":"123"}; a null mobile gives "loginMobileNo":null.
     */
    public void sendSmsCode(String mobile, int smsType) {
        ApiRequest request = new ApiRequest(mediatorName, USER_BASIC_SMS, R.string.url_user_basic_sms);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);

        request.setRequestBody(RequestBody.build().addJSONBody(

                "{\"" + "bizType\"" + ":" + smsType + ", \"" +
                        "loginMobileNo\"" + ":" + JSON.toJSONString(mobile) + "}"));

        sendRequest(request);
    }

    public void register(UserRegisterRequestBean requestBean) {
        // The whole request bean is serialized by fastjson, so the field names of
        // UserRegisterRequestBean become the JSON keys sent.
        ApiRequest request = new ApiRequest(mediatorName, USER_REGISTER, R.string.url_user_register);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(requestBean)));
        sendRequest(request);
    }

    public void login(UserLoginRequestBean requestBean) {
        // The reply comes back under USER_LOGIN, and its parse is what replaces the stored token
        // and user; this method itself changes no state.
        ApiRequest request = new ApiRequest(mediatorName, USER_LOGIN, R.string.url_user_login);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);

        request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(requestBean)));

        sendRequest(request);
    }

    public void requestBasicInfo() {
        // Sent without a body; the reply replaces the cached and saved basic info when it is
        // parsed.
        ApiRequest request = new ApiRequest(mediatorName, USER_BASIC_INFO, R.string.url_user_basic_info);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void setHeadImage(String headImage) {
        ApiRequest request = new ApiRequest(mediatorName, SET_HEAD_IMAGE, R.string.url_user_set_head_image);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        // Only headImage is sent, as a quoted JSON string; the reply for SET_HEAD_IMAGE is not
        // parsed and reaches listeners as null.
        request.setRequestBody(RequestBody.build().addJSONBody("{\"" + "headImage\":" + JSON.toJSONString(headImage) + "}"));
        sendRequest(request);
    }

    public void updateNickName(String nickName, int updateType) {
        ApiRequest request = new ApiRequest(mediatorName, UPDATE_NICK_NAME, R.string.url_user_update_nick_name);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        // updateType is wrapped in quotes, so it is sent as a string and not a number: updateType
        // 2 with nickName "Al" gives {"nickName":"Al","updateType":"2"}.
        request.setRequestBody(RequestBody.build().addJSONBody("{\"" +
                "nickName\":" + JSON.toJSONString(nickName) + "," +
                "\"updateType\":" + "\"" + updateType + "\"}"));
        sendRequest(request);
    }

    public void requestNickNameState() {
        // The reply is parsed into NickNameStateResponseBean under NICK_NAME_STATE.
        ApiRequest request = new ApiRequest(mediatorName, NICK_NAME_STATE, R.string.url_user_get_nick_name_state);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void updatePersonalSign(String personalSign) {
        // personalSign is escaped by JSON.toJSONString, so quotes or backslashes in the text
        // cannot break the body; the reply is returned as null.
        ApiRequest request = new ApiRequest(mediatorName, UPDATE_PERSONAL_SIGN, R.string.url_user_update_personal_sign);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody("{\"personalSign\":" + JSON.toJSONString(personalSign) + "}"));
        sendRequest(request);
    }

    public void resetLoginPassword(String phoneNumber, String password, String smsCode) {
        // LOGIN_PWD_SMS_RESET has no case in analysisBelvoRiaData, so its reply falls to default
        // and reaches listeners as null. All three string values go through JSON.toJSONString and
        // are sent in the order loginMobileNo, password, smsCode.
        ApiRequest request = new ApiRequest(mediatorName, LOGIN_PWD_SMS_RESET, R.string.url_login_pwd_sms_reset);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody("{" +
                "\"loginMobileNo\":" + JSON.toJSONString(phoneNumber) + "," +
                "\"password\":" + JSON.toJSONString(password) + "," +
                "\"smsCode\":" + JSON.toJSONString(smsCode) +
                "}"));
        sendRequest(request);
    }

    public void requestPageGuideLanguage() {
        // No body is sent; the reply is parsed into MyPageGuideLanguageBean.
        ApiRequest request = new ApiRequest(mediatorName, MY_PAGE_GUIDE_LANGUAGE, R.string.url_my_page_guide_language);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void requestMyselfIndex() {
        // The reply both returns a MyselfIndexBean and overwrites the copy kept on
        // OnLineApplication.
        ApiRequest request = new ApiRequest(mediatorName, MYSELF_INDEX, R.string.url_myself_index);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void requestNoviceTaskEntrance() {
        // The fourth constructor argument is true here only; the reply yields a boxed int flag,
        // not a bean.
        ApiRequest request = new ApiRequest(mediatorName, NOVICE_TASK_ENTRANCE, R.string.url_home_page_novice_task_entrance, true);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void requestNewerTaskInfo() {
        // Sends the very same request and code as requestNoviceTaskEntrance, so its reply is
        // parsed to the same int.
        requestNoviceTaskEntrance();
    }

    public void requestDepositInfo() {
        ApiRequest request = new ApiRequest(mediatorName, DEPOSIT_INFO, R.string.url_deposit_info);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    /**
     * Only the mobile number is sent, under loginMobileNo as in sendSmsCode; the SMS_STATUS reply
     * is returned as null.
     */
    public void requestSmsStatus(String phoneNumber) {
        ApiRequest request = new ApiRequest(mediatorName, SMS_STATUS, R.string.url_get_sms_status);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody("{\"loginMobileNo\":" + JSON.toJSONString(phoneNumber) + "}"));
        sendRequest(request);
    }

    public void thirdLogin(ThirdLoginRequestBean requestBean) {
        // The request bean is serialized whole; the THIRD_LOGIN reply may carry a token that
        // replaces the current session.
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.THIRD_LOGIN, R.string.url_third_login);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(requestBean)));
        sendRequest(request);
    }

    public void bindThirdOpenId(BindThridOpenIdRequestBean requestBean) {
        // The THIRD_BIND_OPEN_ID reply can replace the session too when it holds a token, so
        // calling this while signed in may switch the stored user.
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.THIRD_BIND_OPEN_ID, R.string.url_third_bind_open_id);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(requestBean)));
        sendRequest(request);
    }

    public void unbindThirdOpenId(String openId, int platformID) {
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.THIRD_UNBIND_OPEN_ID, R.string.url_third_unbind_open_id);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        // platformID is inserted as a bare number and openId is quoted and escaped: openId "x"
        // with platformID 3 gives {"openId": "x","platformId": 3}.
        request.setRequestBody(RequestBody.build().addJSONBody("{" +
                "\"openId\": " + JSON.toJSONString(openId) + "," +
                "\"platformId\": " + platformID +
                "}"));
        sendRequest(request);
    }

    public void requestThirdBindList() {
        // The reply is parsed with parseArray into a list, one entry per bound account.
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.THIRD_BIND_LIST, R.string.url_third_get_bind_list);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void requestPasswordManagement() {
        // No body is sent; the reply is parsed into PasswordManagementResponseBean.
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.PASSWORD_MANAGEMENT, R.string.url_password_management);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void modifyPassword(String oldPwd, String newPwd) {
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.MODIFY_PASSWORD, R.string.url_modify_password);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        // newPwd is sent twice, as newPassword and newPasswordTwice, so any check that the user
        // typed the new password the same way twice has to be done by the caller before this
        // point.
        request.setRequestBody(RequestBody.build().addJSONBody("{" +
                "\"newPassword\": " + JSON.toJSONString(newPwd) + "," +
                "\"newPasswordTwice\": " + JSON.toJSONString(newPwd) + "," +
                "\"oldPassword\": " + JSON.toJSONString(oldPwd) +
                "}"));
        sendRequest(request);
    }

    public void requestModifyTradePassword() {
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.MODIFY_TRADE_PASSWORD, R.string.url_modify_trade_password);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        // Unlike the no-argument requests that set no body, this and requestModifyDepositMobile
        // send an explicit empty JSON object.
        request.setRequestBody(RequestBody.build().addJSONBody("{}"));
        sendRequest(request);
    }

    public void requestModifyDepositMobile() {
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.MODIFY_DEPOSIT_MOBILE, R.string.url_modify_deposit_mobile);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody("{}"));
        sendRequest(request);
    }

    public void setNoPasswordInvest(boolean isEnable) {
        ApiRequest request;
        // The flag picks the code and URL together, which also decides the parse: enabling returns
        // a DepositPostBean, while disabling returns null.
        if (isEnable) {
            request = new ApiRequest(mediatorName, UserMediator.ENABLE_NONE_PASSWORD_INVEST, R.string.url_enable_none_password_invest);
        } else {
            request = new ApiRequest(mediatorName, UserMediator.DISABLE_NONE_PASSWORD_INVEST, R.string.url_disable_none_password_invest);
        }
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void requestShowWindowCallback() {
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.SHOW_WINDOW_CALLBACK, R.string.url_show_window_callback);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    /**
     * forbidType is sent as a quoted string; the USER_FORBIDDEN reply is returned as null.
     */
    public void forbidUser(String forbidType) {
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.USER_FORBIDDEN, R.string.url_user_forbidden);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody("{\"forbidType\":" + JSON.toJSONString(forbidType) + "}"));
        sendRequest(request);
    }

    public void requestOperationCheck(String forbidType) {
        // Only forwards to forbidUser, so the request and its reply code are identical.
        forbidUser(forbidType);
    }

    /**
     * Chooses the enable or disable endpoint and code as a pair, sending no body; only the enable
     * reply is turned into a DepositPostBean.
     */
    public void setAutoRepayment(boolean isEnable) {
        ApiRequest request;
        if (isEnable) {
            request = new ApiRequest(mediatorName, UserMediator.ENABLE_AUTO_REPAYMENT, R.string.url_enable_auto_repayment);
        } else {
            request = new ApiRequest(mediatorName, UserMediator.DISABLE_AUTO_REPAYMENT, R.string.url_disable_auto_repayment);
        }
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void requestAutoRepaymentInfo() {
        // The reply is parsed into QueryAutoRepaymentInfoBean under AUTO_REPAYMENT_INFO.
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.AUTO_REPAYMENT_INFO, R.string.url_auto_repatment_info);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void requestIsChangeMobileNo() {
        // No body is sent; the reply is parsed into UserIsChangeMobileNoBean.
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.IS_CHANGE_MOBILE_NO, R.string.url_is_change_mobile_no);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    public void verifyRealNameForPhoneChange(String realName,
                                             String idCard,
                                             String bankAccountNo,
                                             int accountType) {
        // Built with fastjson's JSONObject, so every value is escaped on serialization;
        // accountType is sent as a number under the key "type", and with fastjson's default
        // settings a null argument's key is left out of the body.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("realName", realName);
        jsonObject.put("idCard", idCard);
        jsonObject.put("bankAccountNo", bankAccountNo);
        jsonObject.put("type", accountType);
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.REAL_NAME_CHANGE_PHONE_NUMBER, R.string.url_real_name_change_phone_number);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    public void changeMobileNo(String mobileNo, String smsCode) {
        // Only the new number and the SMS code are sent, under mobileNo and smsCode; the
        // SMS_CHANGE_MOBILE_NO reply is returned as null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobileNo", mobileNo);
        jsonObject.put("smsCode", smsCode);


        ApiRequest request = new ApiRequest(mediatorName, UserMediator.SMS_CHANGE_MOBILE_NO, R.string.url_sms_change_mobile_no);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    public void confirmMobileNo(String mobileNo, String smsCode, int smsType) {
        // Sends the same two keys as changeMobileNo plus smsType as a numeric "type", under a
        // separate code and URL.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobileNo", mobileNo);
        jsonObject.put("smsCode", smsCode);
        jsonObject.put("type", smsType);
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.CONFIRMATION_MOBILE_NO, R.string.url_confirmation_mobile_no);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(jsonObject.toJSONString()));
        sendRequest(request);
    }

    public void requestWithholdStatus() {
        // No body is sent; the reply is returned as a ResponseInfo wrapping a
        // WithHoldSignStatusBean.
        ApiRequest request = new ApiRequest(mediatorName, UserMediator.CHECK_WITHHOLD_STATUS, R.string.url_check_withhold_status);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        sendRequest(request);
    }

    //获取短信验证码
    public void requestSmsCode(){
        // Unlike sendSmsCode, which uses USER_BASIC_SMS and sends a number and type, this request
        // has no body, and its reply comes back wrapped in ResponseInfo around an SMSCodeBean.
        ApiRequest apiRequest = new ApiRequest(mediatorName, GET_SMS_CODE, R.string.url_get_sms_code);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        sendRequest(apiRequest);
    }

    public void signWithhold(String orderId, String smsCode){
        // orderId and smsCode go in a JSONObject so they are escaped on serialization; the
        // WITH_HOLD_SIGN reply is returned as a ResponseInfo wrapping a WithHoldSignResultBean.
        JSONObject body = new JSONObject();
        body.put("orderId", orderId);
        body.put("smsCode", smsCode);
        ApiRequest apiRequest = new ApiRequest(mediatorName, WITH_HOLD_SIGN, R.string.url_with_hold_sign);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestType(HTTP_TYPE.POST);
        apiRequest.setMediaType(MediaType.TYPE_JSON);
        apiRequest.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(apiRequest);
    }
}
