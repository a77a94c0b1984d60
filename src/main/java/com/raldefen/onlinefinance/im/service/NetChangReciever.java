/*
 * Turns connectivity broadcasts into NetChangeListener calls. On each broadcast it checks the
 * active network and reports STATE_NET_OK only when a network exists and is both available and
 * connected. Otherwise it reports STATE_NET_DISABLED. IMService registers it for the connectivity
 * action.
 */
package com.raldefen.onlinefinance.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvoria.util.log.Logs;

public class NetChangReciever extends BroadcastReceiver {
	
	public static final String ACTION="android.net.conn.CONNECTIVITY_CHANGE";
	
	private NetChangeListener listener;
	
	public NetChangReciever(NetChangeListener listener){
		this.listener=listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Having no active network counts as disabled, the same as a network that is present but
		// not connected.
		if (activeNetInfo != null&& activeNetInfo.isAvailable()&&activeNetInfo.isConnected()) {
			Logs.logPrint("--IM--","网络连接成功");
			if(listener!=null){
				listener.netChanged(NetChangeListener.STATE_NET_OK);
			}
		}else {
			Logs.logPrint("--IM--","网络断开");
			if(listener!=null){
				listener.netChanged(NetChangeListener.STATE_NET_DISABLED);
			}
		}
	}
}
