package com.raldefen.onlinefinance.new_im.handler;

import com.raldefen.onlinefinance.im.bean.IMessage;
import com.squareup.wire.Wire;

/**
 * Handler of one kind of incoming message; the dispatch handlers pass the messages of its cmd.
 */
public abstract class MessageHandler {
    protected Wire wire = new Wire();

    public abstract void process(IMessage message) throws Exception;

    public abstract void onError(IMessage message) throws Exception;
}
