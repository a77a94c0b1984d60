/*
 * A thin wrapper: send starts the inherited forbid-state query, and AutoInvestRequest handles both
 * the request and the reply to the Handler.
 */
package com.raldefen.onlinefinance.request;

import android.content.Context;
import android.os.Handler;

import com.raldefen.onlinefinance.controller.AutoInvestRequest;

/**
 * 查询用户的自动投标禁止状态，结果以Handler消息交回
 */
public class ForbidStateRequest extends AutoInvestRequest {

    public ForbidStateRequest(Context context, Handler handler) {
        super(context, handler);
    }

    public void send() {
        queryInvestForbidState();
    }
}
