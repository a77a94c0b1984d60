/*
 * Answers a server heartbeat by echoing the received message back with its cmd set to 508.
 */
package com.raldefen.onlinefinance.new_im.handler;

import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.belvoria.util.log.Logs;

/**
 * 心跳
 */
public class HeartbeatHandler extends MessageHandler {
    public static final int CMD_HEARTBEAT = 508;

    @Override
    public void process(IMessage message) throws Exception {
        // The incoming IMessage itself is modified and sent, so its body and seq go back
        // unchanged.
        message.setCmd(CMD_HEARTBEAT);
        Logs.v("--IM--", "收到一个心跳，回复一个心跳");
        MessageSender.getInstance().send(message);
    }

    @Override
    public void onError(IMessage e) throws Exception {

    }

}
