/*
 * Holds the reply to a debt investment confirmation. interfaceMode is compared with the two
 * constants to choose between showing a web page and going straight to the success page.
 * parseParamJson turns the gateway parameter JSON into an encoded form string for that page.
 */
package com.raldefen.onlinefinance.bean.loan;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 债权投资确认
 */
public class DebtInvestConfrimBean implements Serializable {

    public static final int INTENTFACE_MODE_WEB = 1;//web页面展示方式

    public String action;
    public String gateWayParamsJson;

    public static final int INTENTFACE_MODE_SUCCESS = 2;//直接跳转投资成功页面
    public int interfaceMode;
    public long investOrderId;

    /**
     * Walks every key of gateWayParamsJson and joins key=encodedValue pairs with &. For example,
     * {"a":"1 2","b":3} becomes a=1+2&b=3. Keys are not encoded, and pairs follow the order that
     * keys() returns.
     */
    public String parseParamJson() {
        String params = "";
        if (!TextUtils.isEmpty(gateWayParamsJson)) {
            try {
                JSONObject jsonObject = new JSONObject(gateWayParamsJson);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = "" + iterator.next();
                    params += key + "=" + getEncodeStr(jsonObject.get(key).toString()) + "&";
                }
                // Drops the & added after the last pair. For an empty JSON object params stays
                // empty and nothing is cut.
                if (params.length() > 0)
                    params = params.substring(0, params.length() - 1);
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here for bad input, before any pair is
                // built. Malformed or empty-object JSON therefore both give an empty string, and
                // the error is only logged.
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Encodes with UTF-8 form rules, so spaces become +. If the charset were unsupported, the
     * exception is logged and the input is returned unchanged.
     */
    public static String getEncodeStr(String s) {
        try {
            s = URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

}
