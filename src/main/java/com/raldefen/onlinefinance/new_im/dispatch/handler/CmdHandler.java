/*
 * Base class for handlers of reply cmds from the IM engine. A subclass registers each reply cmd
 * together with the Wire message class to parse it into. handle looks up the cmd, unwraps the
 * MsgBody envelope, parses the inner bytes and reads a public error field by reflection. When
 * there is no error, or its code is 0, the value from result goes to the request callback's
 * successFul. Otherwise onRefused sets the ImClientState flag and sends the RESULT_N1000 command,
 * and the callback's fail gets the code and texts. Both callback calls are posted to the main
 * looper, so they run after handle returns.
 */
package com.raldefen.onlinefinance.new_im.dispatch.handler;

import android.os.Handler;
import android.os.Looper;

import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.client.state.ImClientState;
import com.raldefen.onlinefinance.new_im.constants.ImConstants;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.MsgBody;
import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the cmds of one range (see MessageDispatcher). A reply (even cmd) registered with
 * response() is parsed and handed to the callback of its request; a refused one (error code not
 * 0) goes to its fail. Callbacks run on the main thread.
 */
public abstract class CmdHandler {
    /**
     * A single handler on the main looper, shared by all subclasses; posting to it from any thread
     * runs the callbacks on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final Wire wire = new Wire();
    /**
     * Filled by response(); registering the same cmd twice keeps only the last type.
     */
    private final Map<Integer, Class<? extends Message>> responses = new HashMap<Integer, Class<? extends Message>>();

    protected void response(int cmd, Class<? extends Message> type) {
        responses.put(cmd, type);
    }

    public void handle(IMessage message) throws Exception {
        Class<? extends Message> type = responses.get(message.getCmd());
        if (type == null) {
            // A cmd without a registered type is dropped here: no parse happens and no callback is
            // called.
            return;
        }
        Message ack = parse(message, type);
        // errorOf gives null when the reply class has no public field named error, or when that
        // field holds something else; isOk treats null as success.
        errorinfo error = errorOf(ack);
        if (isOk(error)) {
            success(message, result(message, ack));
        } else {
            // The flag and command are set before the fail callback is even posted, so screens see
            // the refusal first.
            onRefused(message, error.error_code);
            onError(message.getCallBack(), error.error_code, ByteStrUtil.avoidNull(error.error_info),
                    ByteStrUtil.avoidNull(error.error_client_show));
        }
    }

    /**
     * A request was refused: open screens learn it through command -1000 and ImClientState.
     */
    protected void onRefused(IMessage message, int errorCode) {
        ImClientState.clientError = true;
        sendCommand(ImConstants.ResultCodes.RESULT_N1000, errorCode);
    }

    public void handleResponse(IMessage message) throws Exception {
        handle(message);
    }

    public void onError(final MessageCallback callBack, final int errorCode, final String errorInfo, final String businessInfo) {
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.fail(errorCode, errorInfo, businessInfo);
                }
            });
        }
    }

    /**
     * What the callback of a reply gets: the reply itself unless a handler says otherwise.
     */
    protected Object result(IMessage message, Message ack) {
        return ack;
    }

    protected <T extends Message> T parse(IMessage message, Class<T> type) throws Exception {
        MsgBody body = wire.parseFrom(message.getBody(), MsgBody.class);
        // A two-stage parse: the message bytes are a MsgBody whose body field holds the real reply
        // bytes. Parse exceptions leave handle, and no callback is called for that message.
        return wire.parseFrom(body.body.toByteArray(), type);
    }

    protected void success(IMessage message, final Object data) {
        final MessageCallback callBack = message.getCallBack();
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.successFul(data);
                }
            });
        }
    }

    /**
     * Answers a notification of the server with the given cmd under its seq.
     */
    protected void ack(IMessage message, int cmd, Message body) {
        IMessage reply = MessageFactory.buildMessage(cmd, body, null);
        // The answer reuses the notification's seq, so it pairs with the message it answers.
        reply.setSeq(message.getSeq());
        MessageSender.getInstance().send(reply);
    }

    protected void sendCommand(int id, Object data) {
        ICommand command = new ICommand(id);
        command.setData(data);
        Facede.getInstance().sendCommand(command);
    }

    protected static boolean isOk(errorinfo error) {
        // Example: a missing error, a null error_code or a code of 0 all count as success; a code
        // of 20 counts as a refusal.
        return error == null || error.error_code == null || error.error_code == 0;
    }

    private static errorinfo errorOf(Message ack) {
        try {
            // getField finds only public fields, inherited ones included; any reflection failure
            // counts as no error.
            Object error = ack.getClass().getField("error").get(ack);
            return error instanceof errorinfo ? (errorinfo) error : null;
        } catch (Exception e) {
            return null;
        }
    }
}
