/*
 * Turns a charge form given as JSON into a URL plus a URL-encoded post body for a WebView to load.
 */
package com.raldefen.onlinefinance.bean.bankcard;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositPostBean implements Serializable {
    public String loadUrl;//需要加载的网页url，webview的url不携带任何参数，参数通过postData传过去
    public String paramsEncodeStr;//用于webview的postData的字符串，所有参数经过URLEncode.encode 方法编码

    public DepositPostBean(String loadUrl, String paramsEncodeStr) {
        this.loadUrl = loadUrl;
        this.paramsEncodeStr = paramsEncodeStr;
    }


    /**
     * 快钱充值格式为
     * {
     * "form": {
     * "action": "",//表单中，form节点的action
     * "params": {//表单中，form节点的内容
     * "key1": "value1",
     * "key2": "value3",
     * ...
     * }
     * }
     * }
     *
     * @param postHtml 表单 JSON 字符串
     * @param fromForm 来自form表单还是param对象
     */
    public static DepositPostBean getDepositPostBean(String postHtml, boolean fromForm) {
        // Only empty input gives null. Bad JSON still yields a bean, though its strings may be
        // empty.
        if (TextUtils.isEmpty(postHtml)) {
            return null;
        }
        String loadurl = "";//跳转url
        String paramsStr = "";//整合参数，形如 key=<encode>value</encode>
        try {
            JSONObject object = new JSONObject(postHtml);
            // With fromForm the real content sits under "form". If that key is missing, optString
            // gives "", the JSONObject constructor throws, and the catch leaves both strings
            // empty.
            if (fromForm) {
                object = new JSONObject(object.optString("form"));
            }
            loadurl = object.optString("action");
            JSONObject paramObject = new JSONObject(object.optString("params"));
            Iterator<String> paramIterator = paramObject.keys();
            // Builds key=value&key=value. Only the values are URL-encoded, so {"a":"1 2","b":"x"}
            // becomes "a=1+2&b=x".
            while (paramIterator.hasNext()) {
                String key = paramIterator.next() + "";
                paramsStr = paramsStr + key + "=" + getEncodeStr(paramObject.get(key).toString()) + "&";
            }
            // Drops the trailing "&" left by the loop.
            if (paramsStr.length() > 0) {
                paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new DepositPostBean(loadurl, paramsStr);
    }


    /**
     * Defaults to the wrapped {"form":{...}} layout.
     */
    public static DepositPostBean getDepositPostBean(String postHtml) {
        return getDepositPostBean(postHtml, true);
    }

    /**
     * Falls back to the unencoded string if UTF-8 encoding fails.
     */
    public static String getEncodeStr(String str) {
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * True only when both the URL and the body are empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(loadUrl) && TextUtils.isEmpty(paramsEncodeStr);
    }
}
