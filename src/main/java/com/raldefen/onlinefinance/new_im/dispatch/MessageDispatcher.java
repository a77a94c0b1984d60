/*
 * Routes incoming IM messages to command handlers and reacts to connection events. dispatch maps a
 * command number to a handler key by range, decrypts the body with AES when header bit 0x02 is
 * set, and calls the handler. A failure goes to onError with code 20000. process routes response
 * messages the same way to handleResponse. notify turns login, offline and network events into
 * reconnects, engine restarts and framework commands. The online flag gates reconnect attempts and
 * the restart after event 1001.
 */
package com.raldefen.onlinefinance.new_im.dispatch;

import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.bean.CfgBean;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.connection.ReconnectManager;
import com.raldefen.onlinefinance.new_im.listener.ImMessageListener;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler10;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler100;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler20;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler30;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler40;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler50;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler60;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler70;
import com.raldefen.onlinefinance.new_im.dispatch.handler.DefaultCmdHandler;
import com.raldefen.onlinefinance.new_im.dispatch.handler.ErrorCmdHandler;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.EnDecryptUtil;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.util.log.Logs;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageDispatcher implements ImMessageListener {
    /**
     * Command id sent through Facede in the -1001 and 1001 cases, with data 1 and 0 respectively.
     */
    private static final int C_NEEDRECONNET = 7777777;
    private static final int TYPE_LOGIN = 10;
    private static final int TYPE_LOGIN_RECEIVE = 11;
    private static final int TYPE_OFFLINE = 12;
    private static final int TYPE_NETWORK_DISABLE = 13;
    private static final int TYPE_NETWORK_ENABLE = 14;


    /**
     * Holds the key chosen by the most recent dispatch; it is -1 while mapping is in progress or
     * when mapping failed.
     */
    private int handlerType;
    private HashMap<Integer, CmdHandler> handlers;
    /**
     * Starts false and only notify type 1 sets it to true.
     */
    private AtomicBoolean online;

    public MessageDispatcher() {
        handlerType = 0;
        handlers = new HashMap<Integer, CmdHandler>();
        online = new AtomicBoolean(false);
        init();
    }

    /**
     * Keys match the values mapCmdToType returns: 5 covers unmatched commands, and 1000 is used
     * only when mapping fails in dispatch.
     */
    private void init() {
        handlers.clear();
        handlers.put(5, new DefaultCmdHandler());
        handlers.put(10, new CmdHandler10());
        handlers.put(20, new CmdHandler20());
        handlers.put(30, new CmdHandler30());
        handlers.put(40, new CmdHandler40());
        handlers.put(50, new CmdHandler50());
        handlers.put(60, new CmdHandler60());
        handlers.put(70, new CmdHandler70());
        handlers.put(100, new CmdHandler100());
        handlers.put(1000, new ErrorCmdHandler());
    }

    public void dispatch(IMessage message) {
        if (message == null) {
            return;
        }
        // Reset before mapping so that a failed mapping leaves -1 rather than the key from the
        // previous message.
        handlerType = -1;
        try {
            handlerType = mapCmdToType(message.getCmd());
        } catch (Exception e) {
            Logs.logE(e);

            // Mapping fails only for cmd 1000, which is reported through the error handler with
            // the message's callback.
            CmdHandler handler = handlers.get(1000);
            if (handler != null) {
                handler.onError(message.getCallBack(), 20000, "system error", "应用系统异常");
            }
            return;
        }
        CmdHandler handler = handlers.get(handlerType);
        if (handler != null) {
            try {
                // If bit 0x02 of the encryption flags is clear, the body is used as received.
                // Otherwise it is replaced with its AES decryption under MessageFactory.aesKey;
                // flags 3 give 3 & 2 = 2 and are decrypted, while flags 1 are not.
                if ((message.getHeader().getEncript() & 0x02) == 0) {
                    handler.handle(message);
                } else {

                    message.setBody(EnDecryptUtil.decryptDataWithAES(MessageFactory.aesKey.getBytes(), message.getBody()));
                    handler.handle(message);
                }
            } catch (Exception e) {
                Logs.logE(e);
                if (handler != null) {
                    handler.onError(message.getCallBack(), 20000, "system error", "应用系统异常");
                }
            }
        }
    }

    /**
     * Ranges are open below and closed above. For example, 1500 and 2000 give 10, 2001 gives 20,
     * 7500 gives 70, 10003 gives 100, and 500 or 9000 give 5, while 1000 throws.
     */
    private int mapCmdToType(int cmd) throws Exception {
        if (cmd == 1000)
            throw new Exception("cmd=1000  系统异常");
        return cmd > 1000 && cmd <= 2000 ? 10 : ((cmd > 2000 && cmd <= 3000) ? 20 : (cmd > 3000 && cmd <= 4000 ? 30
                : (cmd > 4000 && cmd <= 5000 ? 40 : (cmd > 5000 && cmd <= 6000 ? 50 : (cmd > 6000 && cmd <= 7000 ? 60
                : ((cmd > 7000 && cmd <= 8000 ? 70 : (cmd >= 10003 && cmd <= 10004 ? 100 : 5))))))));
    }


    /**
     * Uses the same mapping as dispatch but without decryption. cmd 1000 is only logged, and no
     * onError is called.
     */
    public void process(IMessage message) {
        try {
            CmdHandler handler = handlers.get(mapCmdToType(message.getCmd()));
            if (handler != null) {
                handler.handleResponse(message);
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }


    /**
     * Event handler: TYPE_* constants and the codes 1, 1001 and -1001 select the reaction.
     */
    public void notify(int type, int network, String address) {
        switch (type) {
            case TYPE_LOGIN_RECEIVE:
                reconnect();
                break;
            case TYPE_OFFLINE:
                reconnect();
                break;
            // Pending connects are cleared and the engine restarted; restartEngine reconnects only
            // when the stored configuration is valid.
            case TYPE_NETWORK_DISABLE:
                ReconnectManager.getInstance().clearConnecting();
                restartEngine();
                break;
            case TYPE_NETWORK_ENABLE:
                MessageSender.getInstance().resetEngine();
                restartEngine();
                break;
            // Behaves like reconnect(), but when the network is down or the dispatcher is not
            // online, it also posts C_NEEDRECONNET with data 1.
            case -1001:
                ReconnectManager.getInstance().clearConnecting();
                if (Tools.isNetWorkAvailable() && online.get()) {
                    ReconnectManager.getInstance().setListener(this);
                    ReconnectManager.getInstance().connectIfIdle();
                } else {
                    ICommand command = new ICommand(C_NEEDRECONNET);
                    command.setData(1);
                    Facede.getInstance().sendCommand(command);
                }
                break;
            case 1001:
                ICommand command = new ICommand(C_NEEDRECONNET);
                command.setData(0);
                Facede.getInstance().sendCommand(command);
                if (online.get()) {
                    new Thread() {
                        public void run() {
                            try {
                                // sleep takes milliseconds, so (int)(random * 5) + 1 gives a pause
                                // of 1 to 5 ms before the restart.
                                sleep((int) (Math.random() * 5) + 1);
                                restartEngine();
                            } catch (Exception e) {
                                Logs.logE(e);
                            }
                        }
                    }.start();

                }

                break;
            // The only place online becomes true; later reconnects and delayed restarts depend on
            // it.
            case 1:
                online.set(true);
                restartEngine();
                break;
            // Reconnect state is reset, then a login message with the account id and access token
            // is sent and command 5015 is posted, both only for a valid user.
            case TYPE_LOGIN:
                ReconnectManager.getInstance().reset();
                IMUser user = AccountUtil.getInstance().getUser();
                if (user.isValid()) {
                    IMessage imsg = MessageFactory.createLoginMessage(user.getAccountId(),
                            AccessTokenHelper.getToken().getToken());
                    MessageSender.getInstance().send(imsg);
                    command = new ICommand(5015);
                    Facede.getInstance().sendCommand(command);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Pending connects are always cleared; a new connect starts only when the network is available
     * and the dispatcher is online.
     */
    private void reconnect() {
        ReconnectManager.getInstance().clearConnecting();
        if (Tools.isNetWorkAvailable() && online.get()) {

            ReconnectManager.getInstance().setListener(this);
            ReconnectManager.getInstance().connectIfIdle();

        }
    }

    /**
     * Posts 5014, stops the engine, then connects to the configured IM address and port. If the
     * configuration is invalid, the engine stays stopped.
     */
    private void restartEngine() {
        ICommand command = new ICommand(5014);
        Facede.getInstance().sendCommand(command);
        MessageSender.getInstance().stopEngine();
        final CfgBean cfgBean = AccountUtil.getInstance().getCfgBean();
        if (cfgBean.isValid()) {
            MessageSender.getInstance().connect(cfgBean.getImIp(),
                    cfgBean.getImPort());
        }
    }

}
