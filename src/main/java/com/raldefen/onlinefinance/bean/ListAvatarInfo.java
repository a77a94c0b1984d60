/*
 * Turns a JSON array of user entries into a list of records, each holding a user id, a nickname
 * and a head image.
 */
package com.raldefen.onlinefinance.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表中显示的头像信息（担保人列表等）
 */
public class ListAvatarInfo implements Serializable {

    public String UserId;
    public String NickName;
    public String HeadImage;

    /**
     * Never returns null: a null array gives an empty list. An entry that is not a JSON object is
     * skipped, so the list can be shorter than the array; an array of three items with one number
     * among them yields two records.
     */
    public static List<ListAvatarInfo> parseList(JSONArray array) {
        List<ListAvatarInfo> list = new ArrayList<ListAvatarInfo>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                ListAvatarInfo info = new ListAvatarInfo();
                // A key missing from an entry becomes an empty string rather than null.
                info.UserId = json.optString("UserId");
                info.NickName = json.optString("NickName");
                info.HeadImage = json.optString("HeadImage");
                list.add(info);
            }
        }
        return list;
    }
}
