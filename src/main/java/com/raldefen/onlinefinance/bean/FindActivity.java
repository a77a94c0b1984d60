/*
 * Holds two int flags that decode reads from a JSONObject, where optInt turns a missing or
 * unconvertible key into 0.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 发现页面 活动的红点是否显示
 */
public class FindActivity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int hasHot;
    public int hasNew;

    public void decode(JSONObject obj) {
        hasHot = obj.optInt("hasHot");//热门活动的红点是否显示
        hasNew = obj.optInt("hasNew");//获取最新活动的红点是否显示
    }

}
