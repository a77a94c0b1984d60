/*
 * Handles the heartbeat, the one cmd outside the ranges, by passing it to a single
 * HeartbeatHandler. Every other cmd that reaches this handler is ignored, without the base
 * handling.
 */
package com.raldefen.onlinefinance.new_im.dispatch.handler;

import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.handler.HeartbeatHandler;

/**
 * Cmds outside the ranges: the server's heartbeat, answered with cmd 508.
 */
public class DefaultCmdHandler extends CmdHandler {
    public static final int CMD_HEARTBEAT_REQUEST = 507;
    private final HeartbeatHandler heartbeatHandler = new HeartbeatHandler();

    @Override
    public void handle(IMessage message) throws Exception {
        if (message.getCmd() == CMD_HEARTBEAT_REQUEST) {
            heartbeatHandler.process(message);
        }
    }
}
