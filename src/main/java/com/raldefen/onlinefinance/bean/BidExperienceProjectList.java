/*
 * Parses the experience-project list response into BidExperienceProject items plus an activity
 * status code.
 */
package com.raldefen.onlinefinance.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：体验标列表
 */
public class BidExperienceProjectList {
    private static final String PROJECT_LIST = "ProjectList";
    private static final String MAKE_MONEY_ACTIVITY_STATUS = "MakeMoneyActivityStatus";

    /**
     * Starts empty so it is never null, even for null input or a missing array.
     */
    public List<BidExperienceProject> ProjectList = new ArrayList<>();
    public int MakeMoneyActivityStatus;

    public BidExperienceProjectList(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray(PROJECT_LIST);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object entry yields null here and still adds an item with all default
                    // fields.
                    BidExperienceProject item = new BidExperienceProject(jsonArray.optJSONObject(i));
                    ProjectList.add(item);
                }
            }
            MakeMoneyActivityStatus = jsonObject.optInt(MAKE_MONEY_ACTIVITY_STATUS);
        }
    }
}
