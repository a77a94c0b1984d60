/*
 * User-action record that carries the parent's common fields plus an event key and label;
 * PointingBatch files instances under its ClickTrace key.
 */
package com.raldefen.onlinefinance.data_point.bean;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户事件记录
 */
public class AppEventPointing extends AbstractPointing {

    private String eventKey;
    private String eventLabel;

    private AppEventPointing(String eventType, String eventKey, String eventLabel, String time, String pageId,
                             String backPageId, String sessionId, String userId, Context context) {
        super(eventType, time, pageId, backPageId, sessionId, userId, context);
        this.eventKey = eventKey;
        this.eventLabel = eventLabel;
    }

    /**
     * eventType fills the parent's event-name slot, while eventKey and eventLabel are kept in this
     * subclass.
     */
    public static AppEventPointing create(String eventType, String eventKey, String eventLabel, String time,
                                          String pageId, String backPageId, String sessionId, String userId,
                                          Context context) {
        return new AppEventPointing(eventType, eventKey, eventLabel, time, pageId, backPageId, sessionId, userId, context);
    }

    /**
     * Builds on the parent's JSON and adds the two extra fields; with org.json, putting a null
     * value removes that key, so a null key or label is simply absent from the output.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("eventKey", eventKey);
        json.put("eventLabel", eventLabel);
        return json;
    }
}
