/*
 * Two POST requests, each with a one-key JSON body built by send, carry either a user id or a
 * cover url under their task id. analysisBelvoRiaData wraps each answer in a ResponseInfo with no
 * page info and hasNextPage false, so these results are never paged.
 */
package com.raldefen.onlinefinance.im.controller.http.circle;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.util.log.Logs;

import org.json.JSONObject;

/**
 * Circle requests: the newest posts of a user (8609, a ResponseInfo of Blog list) and the circle
 * cover picture (8607).
 */
public class CircleController extends BaseController {
    public static final int TASK_UPDATE_BACKGROUND = 8607;
    public static final int TASK_NEWEST_MESSAGE = 8609;

    public CircleController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int returnCode) {
        // Task 8609 parses the text as a JSON array of Blog. Task 8607 keeps the raw text as the
        // data. Other codes give null.
        switch (returnCode) {
            case TASK_NEWEST_MESSAGE:
                return new ResponseInfo(JSON.parseArray(data, Blog.class), null, false);
            case TASK_UPDATE_BACKGROUND:
                return new ResponseInfo(data, null, false);
            default:
                return null;
        }
    }

    /**
     * Asks for the newest posts of the user with this IM id, sent under "objUserId".
     */
    public void queryMessageForNewest(int imId) {
        send(TASK_NEWEST_MESSAGE, R.string.im_circle_newest, "objUserId", imId);
    }

    public void updateBackGround(String url) {
        send(TASK_UPDATE_BACKGROUND, R.string.im_circle_background, "backgroundUrl", url);
    }

    /**
     * A put that throws is logged, and the request still goes out with an empty body.
     */
    private void send(int task, int path, String key, Object value) {
        HttpRequest2 request = new HttpRequest2(mediatorName, task, path);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
        } catch (Exception exp) {
            Logs.logE(exp);
        }
        body.addJSONBody(obj);
        request.setRequestBody(body);
        sendRequest(request);
    }
}
