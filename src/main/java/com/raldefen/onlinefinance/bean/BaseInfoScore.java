/*
 * Turns a JSON array of objects into a list of item-name and score pairs: getBaseInfoScore walks
 * the array in order and builds one BaseInfoScore per element through the JSON constructor.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoScore implements Serializable {

    private final static String ITEM_NAME = "ItemName";
    private final static String SCORE = "Score";
    private String ItemName;
    private int Score;

    public static List<BaseInfoScore> getBaseInfoScore(JSONArray jsonArray)
            throws JSONException {
        List<BaseInfoScore> infoScoreList = new ArrayList<BaseInfoScore>();
        // A null array yields an empty list, not null; an element that is not an object makes
        // getJSONObject throw JSONException to the caller.
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                BaseInfoScore baseInfoScore = new BaseInfoScore(itemObject);
                infoScoreList.add(baseInfoScore);
            }
        }

        return infoScoreList;
    }

    public BaseInfoScore(JSONObject itemObject) throws JSONException {

        // The has() checks leave ItemName null and Score 0 when a key is missing, but a present
        // Score that is not a number throws.
        if (itemObject.has(ITEM_NAME)) {
            ItemName = itemObject.getString(ITEM_NAME);
        }
        if (itemObject.has(SCORE)) {
            Score = itemObject.getInt(SCORE);
        }
    }

    public BaseInfoScore() {

    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        this.ItemName = itemName;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        this.Score = score;
    }


}
