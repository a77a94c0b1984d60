/*
 * Parses a user's guarantee-forbid state from a JSON string, and malformed JSON throws to the
 * caller. The field defaults mark the user as forbidden with a preset message, but fromJson
 * overwrites both: a missing forbidState becomes 0 and a missing tip becomes an empty string.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户担保禁止状态
 * forbidState: 0不禁止 1禁止
 * tip: 如果禁止了，给用户的提示信息
 */
public class UserGuaranteeForbidStateData implements Serializable {
    public int forbidState = 1;
    public String tip = "你的担保资格已被禁止，如有疑问，请联系在线客服！";

    public static UserGuaranteeForbidStateData fromJson(String json) throws JSONException {
        UserGuaranteeForbidStateData data = new UserGuaranteeForbidStateData();
        JSONObject jsonO = new JSONObject(json);
        data.forbidState = jsonO.optInt("forbidState");
        data.tip = jsonO.optString("tip");
        return data;
    }
}
