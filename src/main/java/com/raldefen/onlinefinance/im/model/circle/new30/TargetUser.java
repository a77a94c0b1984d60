/*
 * Lists the users targeted by a circle message: ids and nicknames of mentioned users, plus two id
 * lists stored under the enable and disable keys. ArrayUtils converts between JSON arrays and Java
 * arrays in both directions. On read, at and at_nickname are always converted, while enable and
 * disable are set only when their keys exist. getAtUserString joins the nicknames into one display
 * string.
 */
package com.raldefen.onlinefinance.im.model.circle.new30;

import com.raldefen.onlinefinance.util.ArrayUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目标用户实体
 */
public class TargetUser implements Serializable {
    public static final String AT = "at";
    public static final String AT_NICKNAME = "at_nickname";
    public static final String ENABLE = "enable";
    public static final String DISABLE = "disable";

    /**
     * 被@用户id
     */
    private int[] at;
    /**
     * 被@用户昵称
     */
    private String[] atNickName;
    private int[] enable;
    private int[] disable;

    public TargetUser(JSONObject jsonObject) {
        if(jsonObject != null) {
            setAt(ArrayUtils.jsonArrayToIntegerArray(jsonObject.optJSONArray(TargetUser.AT)));
            setAtNickName(ArrayUtils.jsonArrayToStringArray(jsonObject.optJSONArray(TargetUser.AT_NICKNAME)));
            // enable and disable stay null when their keys are absent from the object.
            if(jsonObject.has(TargetUser.ENABLE)) {
                setEnable(ArrayUtils.jsonArrayToIntegerArray(jsonObject.optJSONArray(TargetUser.ENABLE)));
            }
            if(jsonObject.has(TargetUser.DISABLE)) {
                setDisable(ArrayUtils.jsonArrayToIntegerArray(jsonObject.optJSONArray(TargetUser.DISABLE)));
            }
        }
    }

    public JSONObject getJsonObject(){
        final JSONObject jsonObject=new JSONObject();
        try {
            // All four keys are passed on every call, whether or not their arrays were ever set.
            jsonObject.put(TargetUser.AT,ArrayUtils.arrayToJsonArray(getAt()));
            jsonObject.put(TargetUser.AT_NICKNAME,ArrayUtils.arrayToJsonArray(getAtNickName()));
            jsonObject.put(TargetUser.ENABLE,ArrayUtils.arrayToJsonArray(getEnable()));
            jsonObject.put(TargetUser.DISABLE,ArrayUtils.arrayToJsonArray(getDisable()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 被@用户是否为空
     *
     * @return true如果为空
     */
    public boolean isAtUserEmpty() {
        // Checks only the id array; nicknames may be present while this still reports empty.
        return (at == null || at.length == 0);
    }

    /**
     * 获得被AT用户字符串
     * @return String
     */
    public String getAtUserString(){
        if (atNickName == null || atNickName.length == 0) {
            return "";
        }
        // Appends each nickname followed by the separator, then deletes the last separator.
        // Example: nicknames A and B give A、B. A nickname that itself contains the separator is
        // unaffected, because lastIndexOf finds the trailing one.
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < atNickName.length; ++i) {
            sb.append(atNickName[i]);
            sb.append("、");
        }
        //去掉末尾的分隔符
        sb.deleteCharAt(sb.lastIndexOf("、"));
        return sb.toString();
    }

    public TargetUser() {
    }

    /**
     * 被@用户

     * @return
     */
    public int[] getAt() {
        return at;
    }

    public void setAt(int[] at) {
        this.at = at;
    }

    /**
     * 被@用户昵称

     * @return
     */
    public String[] getAtNickName() {
        return atNickName;
    }

    public void setAtNickName(String[] atNickName) {
        this.atNickName = atNickName;
    }

    /**
     * 可见用户

     * @return
     */
    public int[] getEnable() {
        return enable;
    }

    public void setEnable(int[] enable) {
        this.enable = enable;
    }

    /**
     * 不可见用户

     * @return
     */
    public int[] getDisable() {
        return disable;
    }

    public void setDisable(int[] disable) {
        this.disable = disable;
    }
}
