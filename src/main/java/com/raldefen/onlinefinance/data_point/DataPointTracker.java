/*
 * Keeps analytics events in static memory and hands them to a single-thread executor as UploadTask
 * jobs, which report back through UploadCallback. init must run first: until it sets the executor,
 * events can still be cached, but no upload is submitted. trackEvent caches an event and uploads
 * five at a time; trackEventImmediate uploads one event at once; flushCachedEvents drains the
 * cache in batches of up to five. Every event carries the current session id and, when it is
 * non-empty, the common params map.
 */
package com.raldefen.onlinefinance.data_point;

import android.content.Context;
import android.text.TextUtils;

import com.raldefen.onlinefinance.data_point.util.SessionIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataPointTracker {
	/**
	 * Once 1000 events are cached, new ones are not added, but cacheEvent still checks whether a
	 * batch can start.
	 */
	private static final int MAX_CACHE_SIZE = 1000;
	private static ArrayList<EventData> cachedEvents = new ArrayList<EventData>();
	/**
	 * Holds the batch that cacheEvent is uploading. While it is non-empty, no new automatic batch
	 * starts, and the upload callback clears it.
	 */
	private static ArrayList<EventData> mList = new ArrayList<EventData>();
	private static Context mContext = null;
	private static boolean isDebug = false;
	private static String sessionId = "";
	private static ExecutorService mExecutor;
	private static HashMap<String, String> commonParamsMap;


	public static void init(Context context, boolean debug) {
		mContext = context;
		isDebug = debug;
		// Each call creates a new single-thread executor, so tasks run one at a time in submit
		// order.
		mExecutor = Executors.newSingleThreadExecutor();
	}

	public static void trackEvent(String event_id, String event_entry, ArrayList<HashMap<String, String>> entries) {
		EventData eventData = buildEvent(event_id, event_entry, entries);
		if(null != eventData) {
			cacheEvent(eventData);
		}
	}

	public static void trackEventImmediate(String event_id, String event_entry, ArrayList<HashMap<String, String>> entries) {
		EventData eventData = buildEvent(event_id, event_entry, entries);
		if(null != eventData) {
			sendEvent(eventData);
		}
	}

	public static void sendDeviceInfo() {
		if(null != mExecutor) {
			// Device and user uploads pass no events and no callback; they differ only in the
			// entries and the type string.
			UploadTask task = new UploadTask(null, null, "device");
			task.prepare(null, mContext, isDebug);
			mExecutor.submit(task);
		}
	}

	public static void sendUserInfo(ArrayList<HashMap<String, String>> entries) {
		if(null != mExecutor) {
			UploadTask task = new UploadTask(null, entries, "user");
			task.prepare(null, mContext, isDebug);
			mExecutor.submit(task);
		}
	}

	public static void endSession() {
		if(null != mContext) {
			// The end event goes out immediately under the old session id, and only then is a new
			// id generated, so the next event starts a fresh session.
			trackEventImmediate("会话结束", "9", null);
			sessionId = SessionIdGenerator.generate();
		}
	}

	public static void flushCachedEvents() {
		try {
			if(cachedEvents != null) {
				int count = cachedEvents.size();
				ArrayList<EventData> flushList = new ArrayList<EventData>();
				// Below five events the whole cache goes out as one batch, which is an empty batch
				// when the cache is empty.
				if(count < 5) {
					flushList.addAll(cachedEvents);
					cachedEvents.removeAll(flushList);
					sendTrace(flushList);
				} else {
					// send in batches of at most five events
					int c = (count % 5 == 0) ? (count / 5) : (count / 5 + 1);
					for(int i = 0; i < c; ++i) {
						ArrayList<EventData> list = new ArrayList<EventData>();
						for(int k = 0; k < 5 && k < cachedEvents.size(); ++k) {
							list.add(cachedEvents.get(k));
						}
						// removeAll matches by equals, which EventData does not override, so only
						// these exact objects leave the cache.
						cachedEvents.removeAll(list);
						sendTrace(list);
					}
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private static void sendTrace(final ArrayList<EventData> events) {
		if(null != mExecutor) {
			UploadTask task =  new UploadTask(events, null, "trace");
			task.prepare(new UploadCallback() {

				@Override
				public void onResult(boolean result) {
					// Both outcomes clear the batch, so a failed batch does not return to the
					// cache.
					if(result) {
						if(null != events)
							events.clear();
					}else {
						if(null != events)
							events.clear();
					}
				}
			}, mContext, isDebug);
			mExecutor.submit(task);
		}
	}

	private static EventData buildEvent(String event_id, String event_entry, ArrayList<HashMap<String, String>> entries) {
		EventData eventData = new EventData();

		if(!TextUtils.isEmpty(event_id)) {
			eventData.event_id = event_id;
		}else {
			eventData.event_id = "";
		}

		if(!TextUtils.isEmpty(event_entry)) {
			eventData.event_entry = event_entry;
		}else {
			eventData.event_entry = "";
		}

		// The id is created lazily on the first event and reused until endSession replaces it.
		if(TextUtils.isEmpty(sessionId)) {
			sessionId = SessionIdGenerator.generate();
			eventData.session_id = sessionId;
		}else {
			eventData.session_id = sessionId;
		}
		eventData.time = System.currentTimeMillis();
		// A null entries list leaves the field null. The caller's list and the common map are
		// stored by reference, so later changes to them show up in events that have not yet been
		// uploaded.
		if(null != entries) {
			eventData.entries = entries;
		}
		// An empty map counts as no map, and commonParams stays null.
		if(null != commonParamsMap && commonParamsMap.size() > 0) {
			eventData.commonParams = commonParamsMap;
		}
		return eventData;
	}

	private static void sendEvent(final EventData eventData) {
		if(null != mExecutor) {
			final ArrayList<EventData> list = new ArrayList<EventData>();
			list.add(eventData);
			UploadTask task = new UploadTask(list, null, "trace");
			task.prepare(null, mContext, isDebug);
			mExecutor.submit(task);
		}
	}

	private static void cacheEvent(EventData eventData){
		if(cachedEvents == null) {
			cachedEvents = new ArrayList<EventData>();
		}
		if(cachedEvents != null && cachedEvents.size() < MAX_CACHE_SIZE) {
			cachedEvents.add(eventData);
		}
		// upload five cached events once no other batch is pending
		if(cachedEvents != null && cachedEvents.size() >= 5 && mList.size() == 0 && null != mExecutor) {
			for(int i=0;i<5;++i) {
				mList.add(cachedEvents.get(i));
			}
			cachedEvents.removeAll(mList);
			if(null != mExecutor) {
				UploadTask task = new UploadTask(mList, null, "trace");
				task.prepare(new UploadCallback() {

					@Override
					public void onResult(boolean result) {
						// Clearing mList on either result is what lets the next cacheEvent start
						// another batch. The failed events are not re-queued.
						if(result) {
							if(null != mList)
								mList.clear();
						}else {
							if(null != mList)
								mList.clear();
						}
					}
				}, mContext, isDebug);
				mExecutor.submit(task);
			}
		}

	}

	public static void setCommonParams(HashMap<String, String> commonParams) {
		// The caller's map itself is stored and attached to every event built afterwards while it
		// is non-empty.
		commonParamsMap = commonParams;
	}

	public static HashMap<String, String> getCommonParams() {
		return commonParamsMap;
	}
}
