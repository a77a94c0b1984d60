/*
 * Requests the IM login config for a user over HTTP and turns the reply into an IMConfigMdl.
 * getImLoginConfig posts a JSON body with userId and token tagged with task 8004, and
 * analysisBelvoRiaData decodes a reply carrying that task code. The two meet only through the
 * shared task constant, so changing it on one side breaks the other.
 */
package com.raldefen.onlinefinance.im.controller.http;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.raldefen.onlinefinance.im.model.IMConfigMdl;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.util.log.Logs;

import org.json.JSONObject;

/**
 * IM login config of the logged-in user (IM account and the IM server's host and port), answered
 * to the mediator as an IMConfigMdl under task 8004.
 */
public class IMConfigController extends BaseController {
    public static final int TASK_IM_LOGIN_CONFIG = 8004;

    public IMConfigController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int returnCode) {
        IMConfigMdl config = null;
        // Only task 8004 is decoded; any other code returns null, as does a reply that fails to
        // decode, so a null result means no usable config.
        switch (returnCode) {
            case TASK_IM_LOGIN_CONFIG:
                config = new IMConfigMdl();
                try {
                    config.decode(data);
                } catch (Exception ex) {
                    Logs.logE(ex);
                    // Drops the partly filled model so a half-decoded config is never returned.
                    config = null;
                }
                break;
        }
        return config;
    }

    public void getImLoginConfig(String userId, String token) {
        // The task code given here is the value analysisBelvoRiaData switches on.
        HttpRequest2 request = new HttpRequest2(mediatorName, TASK_IM_LOGIN_CONFIG, R.string.im_login_config);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("token", token);
        } catch (Exception exp) {
            // A put failure is only logged; the body is still sent, possibly without userId or
            // token.
            Logs.logE(exp);
        }
        body.addJSONBody(obj);
        request.setRequestBody(body);
        // Asynchronous: the result reaches the mediator named in the constructor rather than being
        // returned here.
        sendRequest(request);
    }
}
