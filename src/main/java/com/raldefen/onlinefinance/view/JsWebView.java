/*
 * A WebView with JavaScript enabled and a bridge object named WebViewJavascriptBridge. A page
 * calls callHandler(eventCode, data, callbackId); the call is moved to the main thread, where the
 * callbackId is recorded against the eventCode and the pair is handed to the registered
 * JsCallback. Native code later answers with dispatchEvent or invokeCallback, which look up the
 * recorded callback for that eventCode and run it via a javascript: URL, with the parameter passed
 * as a quoted string. sendToJs skips the lookup and calls a named function directly. An answer for
 * an eventCode has no effect until the page has called callHandler with that code.
 */
package com.raldefen.onlinefinance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.util.log.Logs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class JsWebView extends WebView {

    /**
     * Holds one entry per eventCode, the callbackId from the page's most recent callHandler; a
     * later call with the same code replaces the earlier id.
     */
    private Map<String, String> callbackIds;

    private JsCallback jsCallback;

    private Handler mHandler;

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JsWebView(Context context) {
        super(context);
        init();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        // JavascriptInterface methods are invoked on a WebView background thread. Posting through
        // this main-looper Handler keeps the map writes and the JsCallback calls on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        callbackIds = new HashMap<String, String>();
        WebSettings webSettings = this.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // Appends the app's own marker to the platform default user agent, so pages can still see
        // the normal browser identity.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + Tools.getUserAgentString());
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 启动数据库存储
        webSettings.setDatabaseEnabled(true);
        // This private app directory is used only as the geolocation database path below.
        String dir = OnLineApplication.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        // Pages reach the bridge as window.WebViewJavascriptBridge.
        this.addJavascriptInterface(new JavascriptBridge(), "WebViewJavascriptBridge");
    }

    public void setJsCallback(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    public interface JsCallback {
        public void onCallback(String eventCode, String data);
    }

    /**
     * H5调用原生：eventCode与数据
     */
    public interface JsWebViewCallback {
        void nativeExecute(String eventCode, String data);

        default boolean onTitleBack() {
            return false;
        }
    }

    /**
     * Wraps the newer callback type in a JsCallback; passing null clears the current callback.
     */
    public void setJsCallback(final JsWebViewCallback callback) {
        this.jsCallback = callback == null ? null : new JsCallback() {
            @Override
            public void onCallback(String eventCode, String data) {
                callback.nativeExecute(eventCode, data);
            }
        };
    }

    /** 回调H5（同dispatchEvent） */
    public void callJs(String eventCode, JSONObject param) {
        dispatchEvent(eventCode, param);
    }

    public void callJsCallback(String eventCode, JSONObject param) {
        dispatchEvent(eventCode, param);
    }

    public void callbackJs(String eventCode, JSONObject param) {
        dispatchEvent(eventCode, param);
    }

    /** 转义参数，使其可安全放入单引号包裹的JS字符串 */
    private static String toJsString(Object param) {
        // Backslashes are doubled before quotes are escaped; if the order were reversed, the
        // backslash added before each quote would be doubled too. For example, it's becomes it\'s,
        // and a\b becomes a\\b.
        return param.toString().replace("\\", "\\\\").replace("'", "\\'");
    }

    public void dispatchEvent(String eventCode, JSONObject param) {
        // If the page never registered a callback for this eventCode, or registered an empty one,
        // nothing is sent.
        String method = callbackIds.get(eventCode);
        if (method != null && !"".equals(method)) {
            // Callback text containing a brace is treated as an inline function expression. The
            // whole call is wrapped in parentheses so it parses as an expression and runs at once.
            if (method.contains("{")) {
                if (param == null) {
                    this.loadUrl("javascript:(" + method + "())");
                } else {
                    // The page receives the JSON as a string argument, not as an object, so the
                    // page side must parse it.
                    this.loadUrl("javascript:(" + method + "('" + toJsString(param) + "'))");
                }
            } else {
                Logs.logV("JsWebView", "eventCode:" + eventCode + "   method:" + method + "  param:" + param);
                try {
                    if (param == null) {
                        this.loadUrl("javascript:" + method + "()");
                    } else {
                        this.loadUrl("javascript:" + method + "('" + toJsString(param) + "')");
                    }
                } catch (Exception e) {
                    Log.e("JsWebView", "dispatchEvent failed, eventCode:" + eventCode, e);
                }
            }
        }
    }

    /**
     * Same lookup and call forms as dispatchEvent, but for a fastjson JSONObject, and the log
     * entry is written for both call forms.
     */
    public void invokeCallback(String eventCode, com.alibaba.fastjson.JSONObject param) {
        String method = callbackIds.get(eventCode);
        if (method != null && !"".equals(method)) {
            Logs.logV("callHandler:", "eventCode:" + eventCode + "   callbackId:" + method + "  param:" + param);
            if (method.contains("{")) {
                if (param == null) {
                    this.loadUrl("javascript:(" + method + "())");
                } else {
                    this.loadUrl("javascript:(" + method + "('" + toJsString(param) + "'))");
                }
            } else {
                try {
                    if (param == null) {
                        this.loadUrl("javascript:" + method + "()");
                    } else {
                        this.loadUrl("javascript:" + method + "('" + toJsString(param) + "')");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void sendToJs(String eventCode, String callbackName, com.alibaba.fastjson.JSONObject param) {
        // The callback name comes straight from the caller instead of from the callbackIds map.
        String method = callbackName;
        if (method != null && !"".equals(method)) {
            Logs.logV("callHandler:", "eventCode:" + eventCode + "   callbackId:" + method + "  param:" + param);

            if (method.contains("{")) {
                if (param == null) {
                    this.loadUrl("javascript:(" + method + "())");
                } else {
                    this.loadUrl("javascript:(" + method + "('" + toJsString(param) + "'))");
                }
            } else {
                try {
                    if (param == null) {
                        this.loadUrl("javascript:" + method + "()");
                    } else {
                        this.loadUrl("javascript:" + method + "('" + toJsString(param) + "')");
                    }
                } catch (Exception e) {
                    Log.e("JsWebView", "sendToJs failed, eventCode:" + eventCode, e);
                }
            }
        }
    }

    public class JavascriptBridge {
        @JavascriptInterface
        public void callHandler(final String eventCode, final String data, final String callbackId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The id is stored before the callback runs, so a dispatchEvent made from
                    // inside onCallback already finds it. The id is recorded even when no
                    // JsCallback is set.
                    callbackIds.put(eventCode, callbackId);
                    if (jsCallback != null) {
                        Log.d("callHandler:", eventCode + "  " + data + "  " + callbackId);
                        jsCallback.onCallback(eventCode, data);
                    }
                }
            });
        }
    }

}
