/*
 * Runs the IM engine behind an AIDL binder and relays its output to the client app. onBind hands
 * out one AidlIntClient that is wired to the shared engine and uses this service as its listener.
 * The client's callback, stored through setCallBack, receives messages and notices. A message that
 * the callback fails to take is cached and replayed on the next setCallBack. A failed notice or
 * network report instead broadcasts ACTION so the main process restarts its service. A
 * connectivity receiver registered in onCreate feeds netChanged.
 */
package com.raldefen.onlinefinance.im.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;

import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.c.IMEngineHolder;
import com.belvoria.util.log.LogManager;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 新聊天协议的新聊天server
 */
public class IMService extends Service implements NetChangeListener,OnMessageCallListener{
	
	private static final String  ACTION="android.intent.action.BELVORIA_IM_NOTIFY";
	private AidlIntClient aidlInterClient;
	private AIDLInterface callBack;
	private NetChangReciever receiver;
	private List<IMessage> cacheMessageList;
	public IMService() {
		super();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logs.logPrint("--IM--", "IM service  created...");
		// On a fresh instance receiver is null and nothing is unregistered; this only matters when
		// a receiver is already held.
		unregistBroadCast();
		registBroadcast();
		//开启log
		try {
			ApplicationInfo appInfo = getApplication().getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			//取出日志开关配置
			boolean isDebug=appInfo.metaData.getBoolean("LogAble");
			if(isDebug){
				String logPath=Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "belvoria" +
						File.separator + "log" + File.separator + "log_im";
				LogManager.getInstance().initLogManager(2,logPath);
			}
		} catch (Exception e) {
			Logs.logE(e);
		}

	}
	
	private void registBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		receiver= new NetChangReciever(this);
		this.registerReceiver(receiver, filter);
	}
	
	private void unregistBroadCast(){
		try{
			if(receiver!=null){
				this.unregisterReceiver(receiver);
			}
		}catch(Exception e){
			
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Built once per service instance, so every bind returns the same binder.
		if(aidlInterClient==null){
			aidlInterClient=new AidlIntClient(IMEngineHolder.getEngine(),this);
		}
		Logs.logPrint("--IM--", "onBind the app ");
		return aidlInterClient;
	}
	
	@Override
	public void onDestroy() {
		try{
			Logs.logPrint("--IM--", "im onDestory");
			unregistBroadCast();
			if(aidlInterClient!=null){
				aidlInterClient.stopEngine();
			}
			// Tells the client that the IM side is ending. Any exception here is printed, and
			// super.onDestroy still runs.
			callBack.imDead();
			aidlInterClient=null;
			callBack=null;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void setCallBack(AIDLInterface callback) {
		this.callBack=callback;
		// Replays cached messages through receiveMsg. The cache is copied and cleared first, so a
		// message that fails again is re-cached and the loop does not run over a list that is
		// changing.
		if(cacheMessageList!=null&&cacheMessageList.size()>0){
			if(this.callBack!=null){
				List<IMessage> msgList=new ArrayList<IMessage>();
				msgList.addAll(cacheMessageList);
				cacheMessageList.clear();
				for(int i=0;i<msgList.size();i++){
					this.receiveMsg(msgList.get(i));
				}
				msgList.clear();
			}
		}
	}
	
	@Override
	public void receiveMsg(IMessage iMessage) {
		// With a null callback the message is dropped without being cached. Only an exception
		// thrown by the callback caches the message for replay.
		try{
			if(iMessage!=null&&callBack!=null)
				callBack.receiveMsg(iMessage);
		}catch(Exception ex){
			Logs.logE(ex);
			if(cacheMessageList==null){
				cacheMessageList=new ArrayList<IMessage>();
			}
			cacheMessageList.add(iMessage);
		}
	}

	@Override
	public void notify(int notify, int arg1, String arg2) {
		try {
			// A null callback throws here as well, so a missing client is treated like a dead one
			// and triggers the restart broadcast.
			callBack.notify(notify, arg1, arg2);
		} catch (Exception e) {
			Logs.logE(e);
			startMainJCService();
		}
	}

	@Override
	public void dead() {
		Logs.logPrint("--IM--", "main app die");
		startMainJCService();
	}


	/**
	 * 描述：启动主进程的长连接服务
	 */
	private void startMainJCService() {
		// Blocks the calling thread for 500 ms before broadcasting.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		//没收到回调，试图启动JC
		Logs.logPrint("--IM--", "主进程可能已经挂掉，尝试启动主进程服务 ");
		Intent intent=new Intent();
		intent.setAction(ACTION);
		IMService.this.sendBroadcast(intent);
	}

	@Override
	public void netChanged(int state) {
		if(callBack!=null){
			try{
				// Codes 1001 and -1001 tell the client that the network came up or went down. With
				// no callback the change is ignored.
				if(state==STATE_NET_OK){
					callBack.notify(1001, 0, "");
				}else{
					callBack.notify(-1001, 0, "");
				}
			}catch(Exception ex){
				Logs.logE(ex);
				startMainJCService();
			}
		}
	}
	
}
