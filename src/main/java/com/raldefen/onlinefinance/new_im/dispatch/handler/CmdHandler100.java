/*
 * Sends the custom-service-transfer message to one CustomServiceTransferHandler that lives as long
 * as this handler. Any other cmd is dropped here and does not fall back to the base handling.
 */
package com.raldefen.onlinefinance.new_im.dispatch.handler;

import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.handler.CustomServiceTransferHandler;

/**
 * Cmds 10003-10004: custom service transfer.
 */
public class CmdHandler100 extends CmdHandler {
    public static final int CMD_CUSTOM_SERVICE_TRANSFER_ACK = 10004;
    private final CustomServiceTransferHandler transferHandler = new CustomServiceTransferHandler();

    @Override
    public void handle(IMessage message) throws Exception {
        if (message.getCmd() == CustomServiceTransferHandler.CMD_CUSTOM_SERVICE_TRANSFER) {
            transferHandler.process(message);
        }
    }
}
