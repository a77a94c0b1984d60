/*
 * Overrides handle for two cmds and passes every other cmd to the registered-reply path of
 * CmdHandler. A successful login reply marks IMClient logged in, resets the reconnect state,
 * refreshes sessions and stores any login prompt; a refused one marks the client logged out and
 * sends the error code as a command. A forced-offline notice is first acknowledged under its own
 * seq. The client then logs out, screens get command RESULT_6666027 and a login-elsewhere
 * broadcast goes out.
 */
package com.raldefen.onlinefinance.new_im.dispatch.handler;

import android.content.Intent;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.connection.ReconnectManager;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.constants.ImConstants;
import com.raldefen.onlinefinance.new_im.pb.user.forced_offline_ntf;
import com.raldefen.onlinefinance.new_im.pb.msghead.OrdinaryResponse;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin_ack;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.raldefen.onlinefinance.receiver.NewMessageBroadcastReceiver;
import com.belvoria.util.log.Logs;

/**
 * Cmds 1001-2000: login, logout and the notice that the account logged in elsewhere.
 */
public class CmdHandler10 extends CmdHandler {
    public static final int CMD_LOGIN = 1001;
    public static final int CMD_LOGIN_ACK = 1002;
    public static final int CMD_FORCED_OFFLINE = 1005;
    /**
     * The answer to notice 1005 is sent as cmd 1006.
     */
    public static final int CMD_FORCED_OFFLINE_ACK = 1006;

    @Override
    public void handle(IMessage message) throws Exception {
        switch (message.getCmd()) {
            case CMD_LOGIN_ACK: {
                ulogin_ack ack = parse(message, ulogin_ack.class);
                if (isOk(ack.error)) {
                    Logs.v("--IM--", "IM login ok");
                    IMClient.getIMClient().setIsLogin(true);
                    ReconnectManager.getInstance().reset();
                    // the 消息 tab's badge counts the sessions kept unread from before (a restart)
                    SessionManager.getInstance().notifyChanged();
                    if (ack.login_prompt != null) {
                        AccountUtil.getInstance().setLoginPrompt(ack.login_prompt);
                    }
                } else {
                    // isOk returned false here, which means both ack.error and its error_code are
                    // non-null, so reading them cannot throw.
                    Logs.v("--IM--", "IM login refused " + ack.error.error_code);
                    IMClient.getIMClient().setIsLogin(false);
                    // The command id is the server's error code itself, with the client-facing
                    // text as data (empty when absent).
                    sendCommand(ack.error.error_code, ByteStrUtil.avoidNull(ack.error.error_client_show));
                }
                break;
            }
            case CMD_FORCED_OFFLINE: {
                forced_offline_ntf ntf = parse(message, forced_offline_ntf.class);
                // The ack with err_no 0 is sent before logOut below runs.
                ack(message, CMD_FORCED_OFFLINE_ACK, new OrdinaryResponse.Builder().err_no(0).build());
                // The prompt is stored before logout so that it is already set when screens react
                // to the command and broadcast below.
                AccountUtil.getInstance().setLoginPrompt(AccountUtil.LOGIN_PROMPT_OTHER_PHONE);
                IMClient.getIMClient().logOut();
                sendCommand(ImConstants.ResultCodes.RESULT_6666027,
                        ntf.error == null ? "" : ByteStrUtil.avoidNull(ntf.error.error_client_show));
                // MainActivity's receiver logs the user out
                OnLineApplication.getContext().sendBroadcast(new Intent(NewMessageBroadcastReceiver.ACTION_LOGIN_ELSEWHERE));
                break;
            }
            default:
                // All other cmds fall back to the registered-reply handling of the base class.
                super.handle(message);
                break;
        }
    }
}
