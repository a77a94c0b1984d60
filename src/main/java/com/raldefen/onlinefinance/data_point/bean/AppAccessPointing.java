/*
 * Page-visit record: a thin subclass of AbstractPointing that adds no fields, so its JSON is
 * exactly the parent's; PointingBatch files instances of this class under its PageTrace key.
 */
package com.raldefen.onlinefinance.data_point.bean;

import android.content.Context;

/**
 * 页面访问记录
 */
public class AppAccessPointing extends AbstractPointing {

    private AppAccessPointing(String eventName, String time, String pageId, String backPageId, String sessionId,
                              String userId, Context context) {
        super(eventName, time, pageId, backPageId, sessionId, userId, context);
    }

    /**
     * Only way to build one, since the constructor is private.
     */
    public static AppAccessPointing create(String eventName, String time, String pageId, String backPageId,
                                           String sessionId, String userId, Context context) {
        return new AppAccessPointing(eventName, time, pageId, backPageId, sessionId, userId, context);
    }
}
