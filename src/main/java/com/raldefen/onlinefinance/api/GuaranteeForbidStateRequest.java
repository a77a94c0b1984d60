/*
 * Adapts AutoInvestRequest so a caller builds it with a context and handler, then starts the
 * inherited forbid-state check through send().
 */
package com.raldefen.onlinefinance.api;

import android.content.Context;
import android.os.Handler;

import com.raldefen.onlinefinance.controller.AutoInvestRequest;

/**
 * 查询用户的自动担保禁止状态，结果以Handler消息交回
 */
public class GuaranteeForbidStateRequest extends AutoInvestRequest {

    public GuaranteeForbidStateRequest(Context context, Handler handler) {
        super(context, handler);
    }

    public void send() {
        checkForbidState();
    }
}
