/*
 * Dispatches the main screen's account broadcasts to a single listener by action string: being
 * kicked offline, an invalid login, a logout that passes an account id on, and a new notification.
 * Broadcasts that arrive before setListener is called, with no intent, or with no action are
 * dropped.
 */
package com.raldefen.onlinefinance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 主界面的账号/消息广播：异地登录、登录失效、退出登录解绑推送、新通知
 */
public class NewMessageBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_NEW_NOTIFICATION = "action_get_new_notification";
    public static final String ACTION_LOGIN_ELSEWHERE = "user_login_elsewhere";
    public static final String ACTION_LOGIN_INVALID = "user_login_invalid";
    public static final String ACTION_LOGOUT_JPUSH = "user_logout_jpush";

    /**
     * Only one listener is held; a later setListener replaces the earlier one, and setting null
     * makes onReceive ignore every broadcast.
     */
    private NewMessageListener listener;

    public interface NewMessageListener {
        void onKickedOffline();

        void onLoginStateUnchanged();

        void onUserLoginInvalid2();

        void registerPush(String accountId);

        void onSensitiveEdit(String correctName, int code);
    }

    public void setListener(NewMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_LOGIN_ELSEWHERE:
                listener.onKickedOffline();
                break;
            case ACTION_LOGIN_INVALID:
                listener.onUserLoginInvalid2();
                break;
            case ACTION_LOGOUT_JPUSH:
                // The account id comes from the "userId" extra; if the sender left it out,
                // getStringExtra returns null and that null is passed on as is.
                listener.registerPush(intent.getStringExtra("userId"));
                break;
            case ACTION_NEW_NOTIFICATION:
                listener.onLoginStateUnchanged();
                break;
            // Any other action, including one the receiver was registered for by mistake, is
            // ignored.
            default:
                break;
        }
    }
}
