/*
 * WebView built on JsWebView that makes dispatchEvent public as invokeJsCallback, passing an event
 * code and JSON parameters through unchanged.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;

import org.json.JSONObject;

/**
 * 带JS桥的WebView（H5详情页用）
 */
public class MyWebView extends JsWebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 回调H5注册的callback
     */
    public void invokeJsCallback(String eventCode, JSONObject param) {
        dispatchEvent(eventCode, param);
    }
}
