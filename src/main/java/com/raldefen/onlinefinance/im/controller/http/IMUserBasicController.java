/*
 * Sends one POST request tagged with task 50000, whose JSON body is {"businessId": id}, through
 * the inherited sendRequest. analysisBelvoRiaData then turns the returned text for that task into
 * a BasicInfoData.
 */
package com.raldefen.onlinefinance.im.controller.http;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.BasicInfoData;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.util.log.Logs;

import org.json.JSONObject;

/**
 * Basic (loan and score) data of a user, answered as BasicInfoData under task 50000.
 */
public class IMUserBasicController extends BaseController {
    public static final int TASK_USER_BASIC = 50000;

    public IMUserBasicController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int returnCode) {
        // Only task 50000 is decoded, by filling a new BasicInfoData through decodeByJson. Any
        // other code returns null.
        if (returnCode == TASK_USER_BASIC) {
            BasicInfoData info = new BasicInfoData();
            info.decodeByJson(data);
            return info;
        }
        return null;
    }

    public void getUserBasicData(String businessId) {
        HttpRequest2 request = new HttpRequest2(mediatorName, TASK_USER_BASIC, R.string.im_user_basic_info);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject obj = new JSONObject();
        // If put throws, the error is logged and the request still goes out with an empty body. A
        // null businessId also leaves the body as {}, because JSONObject.put with a null value
        // removes the key.
        try {
            obj.put("businessId", businessId);
        } catch (Exception exp) {
            Logs.logE(exp);
        }
        body.addJSONBody(obj);
        request.setRequestBody(body);
        sendRequest(request);
    }
}
