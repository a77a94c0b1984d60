/*
 * Static event tracker that stamps each event with the current session id and time, then either
 * queues it for batches of five or uploads it at once. All uploads run as DataPointUploader tasks
 * on one single-thread executor created by init, so nothing is sent before init; without it, send
 * calls do nothing, while track still builds and queues events. Shared static state covers the
 * pending queue, the batch in flight, the session id and the common parameters. endSession sends a
 * session-end event, then starts a new session id.
 */
package com.raldefen.onlinefinance.data_point;

import android.content.Context;
import android.text.TextUtils;

import com.raldefen.onlinefinance.data_point.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PointTracker {
	// 数据待发送队列
	private static ArrayList<PointEvent> pendingEvents = new ArrayList<PointEvent>();
	/**
	 * Batch handed to the uploader by enqueue; a new batch starts only when this list is empty,
	 * which happens when the upload callback clears it.
	 */
	private static ArrayList<PointEvent> mList = new ArrayList<PointEvent>();
	private static ExecutorService mExecutor;
	// 数据待发送队列最大值
	private static final int MAX_PENDING = 1000;
	private static HashMap<String, String> commonParams;
	private static Context mContext = null;
	private static boolean isDebug = false;
	private static String sessionId = "";
	
	// 初始化
	public static void init(Context context, boolean isDebugModel) {
		mContext = context;
		isDebug = isDebugModel;
		// A single thread runs submitted uploads one at a time, in submit order.
		mExecutor = Executors.newSingleThreadExecutor();
	}
	
	/**
	 * 打点事件
	 * @param event_id 事件ID
	 * @param entry 事件标号
	 * @param paramList 自定义栏位
	 */
	public static void track(String event_id, String entry, ArrayList<HashMap<String, String>> paramList) {
		PointEvent event = buildEvent(event_id, entry, paramList);
		if(event==null){
			return;
		}

		enqueue(event);
	}
	
	
	public static void trackImmediately(String event_id, String entry, ArrayList<HashMap<String, String>> paramList) {
		PointEvent event = buildEvent(event_id, entry, paramList);
		if(event==null){
			return;
		}
		sendNow(event);
	}
	
	
	/** 上报设备信息 */
	public static void reportDevice(){
		if (mExecutor != null) {
			DataPointUploader uploader = new DataPointUploader(null, null, "device");
			uploader.init(null, mContext, isDebug);
			mExecutor.submit(uploader);
		}
	}
	
	/**
	 * 上报用户扩展属性
	 */
	public static void reportUser(ArrayList<HashMap<String, String>> paramList){
		if (mExecutor != null) {
			DataPointUploader uploader = new DataPointUploader(null, paramList, "user");
			uploader.init(null, mContext, isDebug);
			mExecutor.submit(uploader);
		}
	}
	
	public static void endSession(){
		if(mContext != null){
			// Sent before the id changes, so this event still carries the ending session id.
			trackImmediately("会话结束", "9", null);
			sessionId = CommonUtils.createSessionId();
		}
	}
	
	/** 清除待发送队列 */
	public static void flushPending(){
		try {
			if(pendingEvents != null) {
				int count = pendingEvents.size();
				// Fewer than five pending events go out as one batch; otherwise they are split
				// into batches of at most five.
				if(count < 5){
					ArrayList<PointEvent> temp = new ArrayList<PointEvent>();
					temp.addAll(pendingEvents);
					pendingEvents.removeAll(temp);
					sendBatch(temp);
				} else {
					// Rounds up, e.g. 12 events give 12/5 + 1 = 3 batches of 5, 5 and 2.
					int pack = count%5==0?count/5:count/5+1;
					for(int n = 0; n < pack; n++){
						ArrayList<PointEvent> temp = new ArrayList<PointEvent>();
						// Always reads from the front, since removeAll below drops the taken
						// events and the next pass starts at the following ones.
						for(int i = 0; i < 5 && i < pendingEvents.size(); i++){
							temp.add(pendingEvents.get(i));
						}
						pendingEvents.removeAll(temp);
						sendBatch(temp);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	

	/** 批量发送数据 */
	private static void sendBatch(final ArrayList<PointEvent> events) {
		if (mExecutor != null) {
			DataPointUploader uploader = new DataPointUploader(events, null, "trace");
			uploader.init(new UploadCallback() {
				
				@Override
				public void onResult(boolean isSuccess) {
					// Both branches clear the list, so a failed batch is not retried.
					if(isSuccess){
						if(events != null){
							events.clear();
						}
					} else {
						if(events != null){
							events.clear();
						}
					}
				}
			}, mContext, isDebug);
			mExecutor.submit(uploader);
		}
	}

	/** 构造要发送的一条数据 */
	private static PointEvent buildEvent(String event_id,String entry, ArrayList<HashMap<String, String>> paramList) {
		PointEvent event = new PointEvent();
		if(!TextUtils.isEmpty(event_id)) {
			event.event_id = event_id;
		} else {
			event.event_id = "";
		}
		if(!TextUtils.isEmpty(entry)) {
			event.event_entry = entry;
		} else {
			event.event_entry = "";
		}
		
		// The session id is created lazily on the first event and reused until endSession replaces
		// it.
		if(TextUtils.isEmpty(sessionId)){
			sessionId = CommonUtils.createSessionId();
			event.session_id = sessionId;
		} else {
			event.session_id = sessionId;
		}
		
		event.time = System.currentTimeMillis();
		if(paramList != null){
			// The list is stored by reference, as is commonParams below, so later changes to
			// either map show in events still queued.
			event.paramList = paramList;
		}

		if(commonParams != null && commonParams.size() > 0){
			event.commonParams = commonParams;
		}
		return event;
	}
	
	private static void sendNow(PointEvent event){
		if (mExecutor != null) {
			ArrayList<PointEvent> temp = new ArrayList<PointEvent>();
			temp.add(event);
			DataPointUploader uploader = new DataPointUploader(temp, null, "trace");
			uploader.init(null, mContext, isDebug);
			mExecutor.submit(uploader);
		}
	}
	
	/** 将事件放入发送队列, 当满足一定大小时启动发送 */
	private static void enqueue(PointEvent event) {
		if (pendingEvents == null) {
			pendingEvents = new ArrayList<PointEvent>();
		}

		// A full queue skips the add but still runs the batch check below.
		if (pendingEvents != null && pendingEvents.size() < MAX_PENDING) {
			pendingEvents.add(event);
		}

		if(pendingEvents != null){
			if(pendingEvents.size() < 5){
			} else {
				// Sends only when no batch is in flight; e.g. a sixth event arriving while mList
				// is busy stays pending until a later call or flushPending.
				if(mList.size() == 0 && mExecutor != null){
					for(int i = 0; i < 5; i++){
						mList.add(pendingEvents.get(i));
					}
					// PointEvent does not override equals, so this removes exactly the five
					// objects just copied, by identity.
					pendingEvents.removeAll(mList);
					if (mExecutor != null) {
						DataPointUploader uploader = new DataPointUploader(mList, null, "trace");
						uploader.init(new UploadCallback() {
							
							@Override
							public void onResult(boolean isSuccess) {
								if(isSuccess){
									if(mList != null){
										mList.clear();
									}
								} else {
									if(mList != null){
										mList.clear();
									}
								}
							}
						}, mContext, isDebug);
						mExecutor.submit(uploader);
					}
				}
			}
		}
	}

	public static void setCommonParams(HashMap<String, String> commonParams) {
		PointTracker.commonParams = commonParams;
	}

	public static HashMap<String, String> getCommonParams() {
		return PointTracker.commonParams;
	}
}
