package com.raldefen.onlinefinance.new_im.dispatch.handler;

import com.raldefen.onlinefinance.im.bean.IMessage;

/**
 * Takes the messages the dispatcher cannot route (cmd 1000); their callbacks get the error.
 */
public class ErrorCmdHandler extends CmdHandler {

    @Override
    public void handle(IMessage message) throws Exception {
        onError(message.getCallBack(), 20000, "system error", "应用系统异常");
    }
}
