/*
 * Every request here is a POST tagged with a task id. Its JSON body is built by send from
 * alternating key and value arguments, and analysisBelvoRiaData later picks the parser by that id.
 * A user's details come back as NewUserDetailInfo. Both name changes come back as a
 * SensitiveResponseBean parsed by fastjson. The location upload has no parsed result.
 */
package com.raldefen.onlinefinance.im.controller.http;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.SensitiveResponseBean;
import com.raldefen.onlinefinance.im.model.NewUserDetailInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.util.log.Logs;

import org.json.JSONObject;

/**
 * User requests of the IM screens: a user's details (8015), nickname and guarantee-company name
 * changes checked for sensitive words (10006, 10005), and the user's location (8022).
 */
public class UserController extends BaseController {
    public static final int TASK_USER_DETAIL = 8015;
    public static final int TASK_UPDATE_NAME = 10006;
    public static final int TASK_UPDATE_GUARANTEE_NAME = 10005;
    public static final int TASK_UPLOAD_LOCATION = 8022;

    public UserController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int returnCode) {
        // Task 8015 returns the NewUserDetailInfo even when decode throws, so the caller may get
        // an object that is only partly filled. Tasks 10006 and 10005 share one parse. Task 8022
        // and any other code return null.
        switch (returnCode) {
            case TASK_USER_DETAIL:
                NewUserDetailInfo info = new NewUserDetailInfo();
                try {
                    info.decode(data);
                } catch (Exception e) {
                    Logs.logE(e);
                }
                return info;
            case TASK_UPDATE_NAME:
            case TASK_UPDATE_GUARANTEE_NAME:
                return JSON.parseObject(data, SensitiveResponseBean.class);
            default:
                return null;
        }
    }

    /**
     * The int id is boxed and sent under the key "objUserId".
     */
    public void getUserInfoByBusinessId(int imId) {
        send(TASK_USER_DETAIL, R.string.im_userinfo_detail, "objUserId", imId);
    }

    public void postUpdateName(String userId, String nickName) {
        send(TASK_UPDATE_NAME, R.string.im_update_nickname, "userId", userId, "nickName", nickName);
    }

    public void postUpdateGuaranteeName(String userId, String name) {
        send(TASK_UPDATE_GUARANTEE_NAME, R.string.im_update_guarantee_name, "userId", userId, "guaranteeName", name);
    }

    /**
     * Both coordinates go into the body as numbers, longitude first.
     */
    public void uploadLocation(double longitude, double latitude) {
        send(TASK_UPLOAD_LOCATION, R.string.im_upload_location, "longitude", longitude, "latitude", latitude);
    }

    /**
     * keyValues is read in pairs, with each key at an even index and its value right after it.
     */
    private void send(int task, int path, Object... keyValues) {
        HttpRequest2 request = new HttpRequest2(mediatorName, task, path);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject obj = new JSONObject();
        try {
            // The loop runs only while a full pair remains, so a trailing key without a value is
            // skipped: with three arguments only indexes 0 and 1 are put. A key that is not a
            // String throws ClassCastException, which the catch logs. The pairs put before it are
            // still sent.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                obj.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception exp) {
            Logs.logE(exp);
        }
        body.addJSONBody(obj);
        request.setRequestBody(body);
        sendRequest(request);
    }
}
