/*
 * Application-start record: a thin subclass of AbstractPointing with no fields of its own, so its
 * JSON is the parent's; PointingBatch files instances under its StartTrace key.
 */
package com.raldefen.onlinefinance.data_point.bean;

import android.content.Context;

/**
 * 应用启动记录
 */
public class AppStartPointing extends AbstractPointing {

    private AppStartPointing(String eventName, String time, String pageId, String backPageId, String sessionId,
                             String userId, Context context) {
        super(eventName, time, pageId, backPageId, sessionId, userId, context);
    }

    /**
     * Only way to build one, since the constructor is private.
     */
    public static AppStartPointing create(String eventName, String time, String pageId, String backPageId,
                                          String sessionId, String userId, Context context) {
        return new AppStartPointing(eventName, time, pageId, backPageId, sessionId, userId, context);
    }
}
