/*
 * Reports the push registration id and device location, and reads the gesture-password timeout.
 * Replies go to a Handler rather than to a caller-named mediator. The constructor makes a mediator
 * name and registers a HandlerMediator for it with the given Handler. analysisBelvoRiaData wraps
 * each reply in a ResultInfo, and the private post sends every request as a JSON POST under that
 * name.
 */
package com.raldefen.onlinefinance.controller;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 推送注册、位置上报、手势密码超时配置。结果以Handler消息交回：what为请求码，obj为ResultInfo
 */
public class SensitiveController extends BaseController {

    public static final int BIND_PUSH = 3;
    public static final int GESTURE_OVERTIME = 6;
    public static final int UPLOAD_LOCATION = 7;
    public static final int REGISTRATION_ID = 8;

    public SensitiveController(Context context, Handler handler) {
        // Appending System.nanoTime gives each instance its own mediator name instead of one
        // shared by the class.
        super(SensitiveController.class.getSimpleName() + System.nanoTime());
        OnLineApplication.getContext().registIMeditor(new HandlerMediator(mediatorName, handler));
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        // The raw reply string goes into the ResultInfo for every request code.
        ResultInfo info = new ResultInfo("", data);
        // fastjson's getIntValue gives 0 when the overtime key is missing, so an absent value
        // reads as a zero timeout.
        if (requestId == GESTURE_OVERTIME) {
            // 手势密码超时（毫秒）放在totalCount里
            info.setTotalCount(JSON.parseObject(data).getIntValue("overtime"));
        }
        return info;
    }

    private void post(int requestId, int urlId, JSONObject body) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        // The body is serialized with fastjson's toJSONString and sent as a JSON POST; every
        // public method below goes through here.
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }

    public void bindPush(String imAccountId, String registrationId, boolean isUnbind) {
        JSONObject body = new JSONObject();
        body.put("imAccountId", imAccountId);
        body.put("registrationId", registrationId);
        body.put("isUnbind", isUnbind);
        post(BIND_PUSH, R.string.url_push_save_user_device_data, body);
    }

    /**
     * Posts under REGISTRATION_ID to the same URL as bindPush, but sends userId and isBind in
     * place of imAccountId and isUnbind.
     */
    public void updatePushRegistration(String userId, String registrationId, boolean isBind) {
        JSONObject body = new JSONObject();
        body.put("userId", userId);
        body.put("registrationId", registrationId);
        body.put("isBind", isBind);
        post(REGISTRATION_ID, R.string.url_push_save_user_device_data, body);
    }

    /**
     * Uses the same REGISTRATION_ID code and URL as updatePushRegistration, so the Handler gets
     * the same what value for replies from either method.
     */
    public void uploadRegistrationId(String registrationId) {
        JSONObject body = new JSONObject();
        body.put("registrationId", registrationId);
        post(REGISTRATION_ID, R.string.url_push_save_user_device_data, body);
    }

    public void requestGestureOvertime() {
        post(GESTURE_OVERTIME, R.string.url_get_user_gesture_overtime, new JSONObject());
    }

    /**
     * Province, city and district are sent under the keys provinceName, cityName and areaName.
     */
    public void uploadLocation(double longitude, double latitude, String province, String city, String district,
                               String address) {
        JSONObject body = new JSONObject();
        body.put("longitude", longitude);
        body.put("latitude", latitude);
        body.put("provinceName", province);
        body.put("cityName", city);
        body.put("areaName", district);
        body.put("address", address);
        post(UPLOAD_LOCATION, R.string.url_user_upload_location, body);
    }
}
