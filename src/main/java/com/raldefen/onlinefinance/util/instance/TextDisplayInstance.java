/*
 * Stores display texts keyed by text id, loaded from a JSON payload and looked up by key through
 * one lazily created shared instance. saveJson replaces the whole map on each call, and getValue
 * reads it, returning an empty string until a load has happened. The constants below are the ids
 * that callers pass to getValue.
 */
package com.raldefen.onlinefinance.util.instance;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文本显示 单例类
 */
public class TextDisplayInstance {
    /**
     * Private so that the only instance comes from getInstance.
     */
    private TextDisplayInstance() {

    }
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static TextDisplayInstance mInstance;
    private Map<String, String> mMap;
    public static TextDisplayInstance getInstance() {
        if (mInstance == null) {
            synchronized (TextDisplayInstance.class) {
                // Checked again inside the lock so that two threads passing the first check do not
                // both create an instance.
                if (mInstance == null) {
                    mInstance = new TextDisplayInstance();
                }
            }
        }
        return mInstance;
    }

    public void saveJson(String jsonArray) {
        // The map is built separately and assigned afterwards, so the previous texts are replaced
        // as a whole. If parsing fails, the entries read before the error are kept. A bad string
        // or a missing "TextList" leaves an empty map.
        Map<String, String> tempMap = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(jsonArray);
            JSONArray TempArray = jsonObject.getJSONArray("TextList");
            for (int i = 0; i < TempArray.length(); i++) {
                JSONObject tempJson = TempArray.getJSONObject(i);
                // optString yields an empty string for an absent field. With a duplicate TextId,
                // the later entry wins.
                tempMap.put(tempJson.optString("TextId"), tempJson.optString("DisplayText"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMap = tempMap;
    }

    /**
     * 根据key获取当前的提示
     */
    public String getValue(String key) {
        // Unloaded, empty or missing key all give "". A key mapped to "" also gives "".
        if (mMap == null || mMap.isEmpty() || !mMap.containsKey(key)) {
            return "";
        }
        return mMap.get(key);
    }

    /**
     * The first six keys select texts by waiting time, in ten-second ranges up to sixty.
     */
    public static final String KEY_1 = "JSJ_AUTH_WATING_0_10";//0-10秒
    public static final String KEY_2 = "JSJ_AUTH_WATING_10_20";//10-20秒
    public static final String KEY_3 = "JSJ_AUTH_WATING_20_30";//20-30秒
    public static final String KEY_4 = "JSJ_AUTH_WATING_30_40";//30-40秒
    public static final String KEY_5 = "JSJ_AUTH_WATING_40_50";//40-50秒
    public static final String KEY_6 = "JSJ_AUTH_WATING_50_60";//50-60秒
    public static final String KEY_7 = "JSJ_MOBILE_AUTH_ALTER_1";//标签二(H5)
    public static final String KEY_8 = "JSJ_MOBILE_AUTH_ALTER_2";//标签二(原生)
    public static final String KEY_9 = "JSJ_MOBILE_AUTH_ALTER_3";//标签二(短信发送失败)
    public static final String KEY_10 = "JSJ_AUTH_BASICINFO_XTS_1";//其他信息-家庭地址下面的小提示
    public static final String KEY_11 = "JSJ_AUTH_BASICINFO_XTS_2";//其他信息-通讯地址下面的小提示
    public static final String KEY_12 = "JSJ_AUTH_BASICINFO_XTS_3";//其他信息-常用电子邮箱下面的小提示
    public static final String KEY_13 = "JSJ_AUTH_BASICINFO_CURRENT_ADDRESS_INIT";//其他信息-"X之家"-详细地址提示文字
    public static final String KEY_14 = "JSJ_AUTH_BASICINFO_CONTACT_PAGE_TOP";//其他信息-通讯录页面顶部描述语
    public static final String KEY_15 = "JSJ_AUTH_BASICINFO_BOTTOM";//其他信息-底部描述语
    public static final String KEY_16 = "JSJ_AUTH_BASICINFO_COMPANY_NAME_INIT";//其他信息-公司名称填写提示
    public static final String KEY_17 = "JSJ_AUTH_BASICINFO_COMPANY_ADDRESS_INIT";//其他信息-公司地址填写提示
    public static final String KEY_18 = "JSJ_AUTH_BASICINFO_COMPANY_TEL_INIT";//其他信息-公司电话填写提示
    public static final String KEY_19 = "JSJ_AUTH_BASICINFO_COMPANY_TEL_NOTE";//其他信息-公司电话输入栏小提示
    public static final String KEY_20 = "JSJ_AUTH_BASICINFO_COMPANY_DEPARTMENT_INIT";//其他信息-工作部门填写提示
    public static final String KEY_21 = "JSJ_AUTH_BASICINFO_COMPANY_POSITION_INIT";//其他信息-职位填写提示
}
