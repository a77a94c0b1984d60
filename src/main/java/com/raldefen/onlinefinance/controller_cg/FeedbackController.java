/*
 * Posts feedback text and asks for the user's identity details; only the identity reply is parsed,
 * into UserIdentityBean, while the feedback reply and any other code yield null.
 */
package com.raldefen.onlinefinance.controller_cg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.userdata.UserIdentityBean;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 意见反馈与身份信息
 */
public class FeedbackController extends BaseController {

    public static final int USER_IDENTITY = 17004;
    public static final int FEEDBACK = 17006;

    public FeedbackController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        if (requestId == USER_IDENTITY) {
            return JSON.parseObject(data, UserIdentityBean.class);
        }
        // FEEDBACK falls through here, so its result carries no parsed data.
        return null;
    }

    /**
     * @param type 1问题反馈 2建议反馈
     */
    public void sendFeedback(String content, int type) {
        // The type value is sent as given; the body holds only content and type.
        JSONObject body = new JSONObject();
        body.put("content", content);
        body.put("type", type);
        post(FEEDBACK, R.string.url_user_feedback, body);
    }

    public void queryUserIdentity() {
        post(USER_IDENTITY, R.string.url_user_identity_info, new JSONObject());
    }
}
