/*
 * Holds one group's id and name read from a JSON object. A missing key leaves that field as an
 * empty string, and a null object throws a NullPointerException.
 */
package com.raldefen.onlinefinance.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 用户所在群组（group_id, group_name）
 */
public class Group implements Serializable {

    public String group_id;
    public String group_name;

    public Group(JSONObject json) {
        group_id = json.optString("group_id");
        group_name = json.optString("group_name");
    }
}
