/*
 * Server side of the AIDL binder: each remote call is passed on to the IMEngine. Before the engine
 * starts or restarts, the client's callback is stored in the OnMessageCallListener. The engine
 * receives that listener rather than the raw callback, so every message and notice is routed
 * through the listener, which can cache or react to failures.
 */
package com.raldefen.onlinefinance.im.service;

import android.os.RemoteException;

import com.raldefen.onlinefinance.im.AIDLClient;
import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.c.IMEngine;
import com.belvoria.util.log.Logs;

public class AidlIntClient extends AIDLClient.Stub{

	private IMEngine client;
	private OnMessageCallListener mCallBackListener;

	public AidlIntClient(IMEngine client,OnMessageCallListener callback) {
		super();
		this.client = client;
		this.mCallBackListener=callback;
	}

	@Override
	public void startEngine(String ip, int port, AIDLInterface callBack)throws RemoteException {
		if(mCallBackListener!=null){
			mCallBackListener.setCallBack(callBack);
		}
		Logs.v("IP地址-地址", ""+ip);
		Logs.v("IP地址-端口", ""+port);
		client.startEngine(ip, port,mCallBackListener);
	}

	@Override
	public void stopEngine() throws RemoteException {
		client.stopEngine();
		
	}
	
	@Override
	public void restartIM(String ip, int port, AIDLInterface callBack)
			throws RemoteException {
		if(mCallBackListener!=null){
			mCallBackListener.setCallBack(callBack);
		}
		client.restartIM(ip, port,mCallBackListener);
		
	}

	@Override
	public int sendMessage(IMessage iMessage) throws RemoteException {
		Logs.logPrint("--IM--", "send msg "+iMessage.getCmd());
		 return client.sendMessage(iMessage);
	}

	@Override
	public void mainAppDead() {
		if(mCallBackListener!=null){
			mCallBackListener.dead();
		}
	}


	
}
