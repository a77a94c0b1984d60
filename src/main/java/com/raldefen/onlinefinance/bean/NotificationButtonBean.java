/*
 * Describes an action button attached to a message: a numeric button type, a label and a set of
 * key-value parameters read from JSON. params is transient, so the custom writeObject/readObject
 * pair carries it across serialization as a HashMap of strings. When the server label is empty,
 * getTitle supplies a fixed label by type and caches it in the field.
 */
package com.raldefen.onlinefinance.bean;

import android.content.ContentValues;

import com.raldefen.onlinefinance.util.StringUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中的按钮
 */
public class NotificationButtonBean implements Serializable {

    public static final int TYPE_TEL = 1;//打电话

    /**
     * {"label":"语音电话","params":{"PhoneNo":"10000000000"},"buttonType":16}
     */

    public int type;
    public String title;
    /**
     * Null when the JSON had no params key; otherwise a possibly empty set whose values are all
     * strings.
     */
    public transient ContentValues params;

    public NotificationButtonBean() {

    }

    /**
     * Writes the default fields first and then one map object, or null when params is null;
     * readObject must read in this same order. Each value goes through getAsString, so every value
     * is stored as text.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        HashMap<String, String> map = null;
        if (params != null) {
            map = new HashMap<>();
            for (String key : params.keySet()) {
                map.put(key, params.getAsString(key));
            }
        }
        out.writeObject(map);
    }

    /**
     * Rebuilds params from the map written after the default fields. A null map leaves params
     * null, matching what was written.
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        HashMap<String, String> map = (HashMap<String, String>) in.readObject();
        if (map != null) {
            params = new ContentValues();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * A missing buttonType gives 0 and a missing label gives an empty string. params is set only
     * when that key exists.
     */
    public NotificationButtonBean(JSONObject jsonObject) {
        if (null != jsonObject) {
            type = jsonObject.optInt("buttonType");
            title = jsonObject.optString("label");
            if (type == 99 || type == 98) {
                if (jsonObject.has("params")) {
                    params = getJSONParams(jsonObject.optString("params"));
                }
            } else {
                if (jsonObject.has("params")) {
                    params = getJSONParams(jsonObject.optString("params"));
                }
            }
        }
    }

    /**
     * optString hands over a nested params object as its JSON text, and this method parses that
     * text again. Each value is copied as its toString text, so {"n":1} yields key n with value
     * "1". Text that is not an object is caught and gives an empty set, never null.
     */
    private ContentValues getJSONParams(String param) {
        JSONObject obj;
        ContentValues contentValues = new ContentValues();

        try {
            obj = new JSONObject(param);
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = obj.get(key).toString();
                contentValues.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return contentValues;
    }

    /**
     * Never returns null. An element that is not a JSON object throws inside the loop, is caught
     * and skipped, so the result can be shorter than the array.
     */
    public static ArrayList<NotificationButtonBean> getList(JSONArray array) {
        ArrayList<NotificationButtonBean> buttonBeans = new ArrayList<>();

        if (null != array && array.length() > 0) {
            NotificationButtonBean buttonBean;
            JSONObject object;
            int size = array.length();
            for (int i = 0; i < size; i++) {
                try {
                    object = array.getJSONObject(i);
                    if (null != object) {
                        buttonBean = new NotificationButtonBean(object);
                        buttonBeans.add(buttonBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return buttonBeans;
    }

    /**
     * When StringUtil reports the title empty, a fixed label is chosen by type and stored back
     * into title, so later calls return it directly. Types 15 and 24 share a label, as do 21 and
     * 25. An unlisted type leaves title unchanged, and the empty title is returned.
     */
    public String getTitle() {
        if (StringUtil.isEmpty(title)) {
            switch (type) {
                case 1:
                    title = "充值";
                    break;
                case 2:
                    title = "钱小二";
                    break;
                case 6:
                    title = "发布借款";
                    break;
                case 9:
                    title = "联系尽调人";
                    break;
                case 11:
                    title = "借款详情";
                    break;
                case 12:
                    title = "项目群";
                    break;
                case 13:
                    title = "马上担保";
                    break;
                case 14:
                    title = "你我学院";
                    break;
                case 15:
                case 24:
                    title = "担保详情";
                    break;
                case 16:
                    title = "电话";
                    break;
                case 17:
                    title = "消息";
                    break;
                case 18:
                    title = "抢单";
                    break;
                case 19:
                    title = "尽调小助手";
                    break;
                case 21:
                case 25:
                    title = "投资详情";
                    break;
                case 22:
                    title = "马上查看";
                    break;
                case 23:
                    title = "我的财富";
                    break;
                case 28:
                    title = "马上修改";
                    break;
                case 29:
                    title = "查看账单";
                    break;
                case 30:
                    title = "查看银行卡";
                    break;
                case 34:
                    title = "重新授权";
                    break;
                case 35:
                    title = "自动投资";
                    break;
                case 36:
                    title = "风险评测";
                    break;
                default:
                    break;
            }
        }

        return title;
    }
}
