/*
 * Turns connectivity broadcasts into one of two NetChangeListener states: OK when the active
 * network is connected, disabled otherwise.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raldefen.onlinefinance.im.service.NetChangeListener;

/**
 * 登录相关页面的网络变化广播接收器：网络断开或恢复时通知监听者。
 */
public class LoginNetChangeReceive extends BroadcastReceiver {

    private final NetChangeListener listener;

    public LoginNetChangeReceive(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No manager or no active network counts as disconnected.
        boolean connected = info != null && info.isConnected();
        listener.netChanged(connected ? NetChangeListener.STATE_NET_OK : NetChangeListener.STATE_NET_DISABLED);
    }
}
