package com.raldefen.onlinefinance.new_im;

import android.content.Context;
import android.content.Intent;

import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.db.core.DBManager;

/**
 * What the app calls to talk to the IM engine: send requests, (re)connect, log out.
 */
public class MessageSender {
    private static MessageSender instance;

    public static synchronized MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    public void send(IMessage message) {
        IMClient.getIMClient().sendMessage(message);
    }

    public void sendMessage(IMessage message) {
        send(message);
    }

    /**
     * Starts the engine on the IM server; false when the engine service is not bound yet.
     */
    public boolean connect(String ip, int port) {
        return IMClient.getIMClient().startEngine(ip, port);
    }

    public void stopEngine() {
        IMClient.getIMClient().stopEngine();
    }

    /**
     * Forgets the login of the dropped connection; the next connect logs in again.
     */
    public void resetEngine() {
        IMClient.getIMClient().setIsLogin(false);
    }

    /**
     * Whether the IM login is up, or a started engine is still connecting or logging in.
     */
    public boolean isRunning() {
        return IMClient.getIMClient().getIsLogin() || IMClient.getIMClient().getIsConnecting();
    }

    public void logout() {
        IMClient.getIMClient().logOut();
    }

    public void logout(Context context) {
        logout();
        release(context);
    }

    /**
     * Closes the account's IM databases and stops the IM service of the app.
     */
    public void release(Context context) {
        DBManager.getInstance().closeAllDb(context.getApplicationContext());
        context.stopService(new Intent(context, NewIMServer.class));
    }
}
