/*
 * Builds the registration request and parses the server's login and registration replies. register
 * URL-encodes phone, password and nickname, adds them with the other profile fields and device
 * identifiers under the RegisterKeys and CommonKeys names, and sends a POST tagged with action
 * 10001. analysisBelvoRiaData handles replies for actions 1000 and 10001. It maps the nested user
 * object to LoginResponse and adds the warning, credit, project and token fields read beside it.
 */
package com.raldefen.onlinefinance.business.login;

import com.google.gson.Gson;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.device.DeviceInfoHelper;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.util.log.Logs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginRequest extends BaseRequester {

    public LoginRequest(String mediatorName) {
        super(mediatorName);
    }

    /**
     * Turns the raw reply text into a ResponseInfo chosen by action code. Actions 1000 and 10001
     * parse a login reply, and any other action returns an empty ResponseInfo with no data.
     */
    @Override
    public Object analysisBelvoRiaData(String data, int action, PageInfo pageInfo, boolean isMergeData) throws Exception {
        ResponseInfo<LoginResponse> responseInfo;
        switch (action) {
            // 登录回调码
            case 1000:
            case 10001:
                responseInfo = new ResponseInfo<LoginResponse>();
                // data must be a JSON object string. Otherwise the JSONObject constructor throws,
                // and the exception leaves this method as its throws clause allows.
                JSONObject jsonObject1 = new JSONObject(data);
                Gson gson = new Gson();
                // The user field holds the account as nested JSON text that Gson maps onto
                // LoginResponse. The remaining fields are read from the top level.
                LoginResponse response = gson.fromJson(jsonObject1.optString(CommonKeys.KEY_USER), LoginResponse.class);
                // Missing fields fall back to defaults: ShowWarnWindow 0, SpeedLoanCreditAmount 0
                // and ProjectId -1.
                response.setShowWarnWindow(jsonObject1.optInt("ShowWarnWindow", 0));
                response.setSpeedLoanCreditAmount(jsonObject1.optInt("SpeedLoanCreditAmount", 0));
                response.setProjectId(jsonObject1.optInt("ProjectId", -1));
                // The token sits beside user, not inside it, and becomes an empty string when
                // absent.
                String token = jsonObject1.optString(CommonKeys.KEY_USER_TOKEN);
                response.setToken(token);
                responseInfo.setData(response);
                return responseInfo;
            default:
                responseInfo = new ResponseInfo<LoginResponse>();
                return responseInfo;
        }
    }

    /**
     * 注册请求接口
     */
    public void register(String strPhone, String strPass, String strNickName, String strHeadImage, String strEmail, String strip, String fromType,
                         String regType, String userTypeId, String strDevType, String slatitude, String slongitude, String strInviteUserPhone, String pushRegInfo, String strCode) {
        // Only phone, password and nickname are URL-encoded; for example, a nickname "a b" is sent
        // as "a+b". The other fields go as given. enNickName starts as the raw nickname, so it
        // still holds a value if encoding throws.
        String enNickName = strNickName;
        try {
            strPhone = URLEncoder.encode(strPhone, "utf-8");
            strPass = URLEncoder.encode(strPass, "utf-8");
            enNickName = URLEncoder.encode(strNickName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logs.logE(e);
        }
        // 注册登录
        ApiRequest apiRequest = new ApiRequest(mediatorName,
                10001, R.string.url_login_register_server);
        // Action 10001 tags this request and matches the 10001 case in analysisBelvoRiaData. The
        // path comes from the string resource url_login_register_server.
        apiRequest.addParams(RegisterKeys.KEY_NICK_NAME, enNickName);
        apiRequest.addParams(RegisterKeys.KEY_PHONE, strPhone);
        apiRequest.addParams(RegisterKeys.KEY_PASSWORD, strPass);
        apiRequest.addParams(RegisterKeys.KEY_MSG_CODE, strCode);
        apiRequest.addParams(RegisterKeys.KEY_HEAD_IMAGE, strHeadImage);
        apiRequest.addParams(RegisterKeys.KEY_EMAIL, strEmail);
        apiRequest.addParams(RegisterKeys.KEY_STR_IP, strip);
        apiRequest.addParams(RegisterKeys.KEY_FROM_TYPE, fromType);
        apiRequest.addParams(RegisterKeys.KEY_REG_TYPE, regType);
        apiRequest.addParams(RegisterKeys.KEY_USER_TYPE_ID, userTypeId);
        apiRequest.addParams(RegisterKeys.KEY_DEV_TYPE, strDevType);
        apiRequest.addParams(RegisterKeys.KEY_LATITUDE, slatitude);
        apiRequest.addParams(RegisterKeys.KEY_LONGITUDE, slongitude);
        apiRequest.addParams(RegisterKeys.KEY_INVITE_USER_PHONE, strInviteUserPhone);
        apiRequest.addParams(RegisterKeys.KEY_REGISTRATION_ID, pushRegInfo);
        // Each registration also carries the device ID, channel ID, MAC address and Android ID,
        // read from helpers at call time.
        apiRequest.addParams(CommonKeys.KEY_REQUEST_DID, DeviceInfoHelper.getDeviceId());
        apiRequest.addParams(CommonKeys.KEY_REQUEST_CHANNEL_ID, Tools.getChannelId());
        apiRequest.addParams(CommonKeys.KEY_REQUEST_MAC, Tools.getMacAddress());
        apiRequest.addParams(CommonKeys.KEY_REQUEST_ANDROID_ID, Tools.getAndroidId());
        // The request goes out as a POST, and sendRequest is inherited from BaseRequester.
        apiRequest.setRequestType(HTTP_TYPE.POST);
        sendRequest(apiRequest);
    }

    /**
     * 注册接口常量
     */
    interface RegisterKeys extends CommonKeys {
        /**
         * Server field names for registration. Because RegisterKeys extends CommonKeys, it also
         * exposes the shared device and token keys.
         */
        String KEY_HEAD_IMAGE = "HeadImage";
        String KEY_LONGITUDE = "Longitude";
        String KEY_LATITUDE = "Latitude";
        String KEY_INVITE_USER_PHONE = "InviteUserPhone";
        String KEY_REGISTRATION_ID = "RegistrationId";
        String KEY_NICK_NAME = "NickName";
        String KEY_PASSWORD = "PassWord";
        String KEY_MSG_CODE = "MsgCode";
        String KEY_PHONE = "Phone";
        String KEY_EMAIL = "Email";
        String KEY_FROM_TYPE = "FromType";
        String KEY_REG_TYPE = "RegType";
        String KEY_USER_TYPE_ID = "UserTypeId";
        String KEY_DEV_TYPE = "DevType";
        String KEY_STR_IP = "StrIP";
    }

    /**
     * Keys shared by requests and login replies: the device fields sent with register, and the
     * userToken and user fields read from the reply in analysisBelvoRiaData.
     */
    public interface CommonKeys {
        /**
         * 设备唯一识别码
         */
        String KEY_REQUEST_DID = "did";
        String KEY_REQUEST_CHANNEL_ID = "channelId";
        String KEY_REQUEST_MAC = "mac";
        String KEY_REQUEST_ANDROID_ID = "androidId";

        /**
         * 所有登录返回的常量，包含登录和注册,用户token
         **/
        String KEY_USER_TOKEN = "userToken";
        String KEY_USER = "user";
    }

}
