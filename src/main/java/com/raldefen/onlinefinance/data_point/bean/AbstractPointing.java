/*
 * Holds one user-action record and serialises it: the constructor captures event, page and session
 * values plus the device id and app version, and toJson writes them together with fixed OS fields.
 */
package com.raldefen.onlinefinance.data_point.bean;

import android.content.Context;
import android.os.Build;

import com.raldefen.onlinefinance.data_point.util.DeviceInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条用户行为记录
 */
public abstract class AbstractPointing {

    protected String eventName;
    protected String time;
    protected String pageId;
    protected String backPageId;
    protected String sessionId;
    protected String userId;
    protected String deviceId;
    protected String appVersion;

    protected AbstractPointing(String eventName, String time, String pageId, String backPageId, String sessionId,
                               String userId, Context context) {
        this.eventName = eventName;
        this.time = time;
        this.pageId = pageId;
        this.backPageId = backPageId;
        this.sessionId = sessionId;
        this.userId = userId;
        this.deviceId = DeviceInfo2.getDeviceId();
        // Any failure reading the package version, a null context included, leaves appVersion
        // empty instead of aborting construction.
        try {
            this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            this.appVersion = "";
        }
    }

    /**
     * A null userId becomes an empty string, other null fields are dropped by org.json put, and
     * osVersion is read at serialisation time.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("eventName", eventName);
        json.put("time", time);
        json.put("pageId", pageId);
        json.put("backPageId", backPageId);
        json.put("sessionId", sessionId);
        json.put("userId", userId == null ? "" : userId);
        json.put("deviceId", deviceId);
        json.put("appVersion", appVersion);
        json.put("os", "android");
        json.put("osVersion", Build.VERSION.RELEASE);
        return json;
    }
}
