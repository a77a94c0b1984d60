/*
 * Holds one practical-experience entry as five strings, read from a JSON object and written back,
 * as part of a list, into a JSON array using the same key names. Parsing turns missing keys into
 * empty strings. Serializing drops entries whose five fields are all empty, so blank rows added on
 * screen are not sent.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实习经历Bean
 */
public class InvestigateAptitudePracticeExperience implements Serializable {

    public static final String TAG_NAME = "PracticalExperience";
    public static final String PROJECT = "Project";
    public static final String BEGINTIME = "BeginTime";
    public static final String ENDTIME = "EndTime";
    public static final String ADDRESS = "Address";
    public static final String DESC = "Desc";

    public String project;//项目
    public String beginTime;//开始时间
    public String endTime;//结束时间
    public String address;//地址
    public String desc;//描述

    public InvestigateAptitudePracticeExperience() {
    }

    /**
     * A null object leaves all five fields null. A present object gives each field a non-null
     * value, "" for any absent key.
     */
    public InvestigateAptitudePracticeExperience(JSONObject jo) {
        if (jo != null) {
            project = jo.optString(PROJECT, "");
            beginTime = jo.optString(BEGINTIME, "");
            endTime = jo.optString(ENDTIME, "");
            address = jo.optString(ADDRESS, "");
            desc = jo.optString(DESC, "");
        }
    }

    /**
     * Returns null, not an empty array, when the list is null or empty. A list holding only blank
     * entries returns an empty array.
     */
    public static JSONArray getJsonObject(List<InvestigateAptitudePracticeExperience> list) {
        JSONArray jsonArray = null;
        if (list != null && list.size() > 0) {
            jsonArray = new JSONArray();
            try {
                for (InvestigateAptitudePracticeExperience practiceExperience : list) {
                    // An entry is kept when at least one field is non-empty. For example, one with
                    // only desc set is written with desc and "" or null for the rest, and a null
                    // field has its key omitted by JSONObject.put.
                    if (!(TextUtils.isEmpty(practiceExperience.project)
                            && TextUtils.isEmpty(practiceExperience.beginTime)
                            && TextUtils.isEmpty(practiceExperience.endTime)
                            && TextUtils.isEmpty(practiceExperience.address)
                            && TextUtils.isEmpty(practiceExperience.desc))) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(PROJECT, practiceExperience.project);
                        jsonObject.put(BEGINTIME, practiceExperience.beginTime);
                        jsonObject.put(ENDTIME, practiceExperience.endTime);
                        jsonObject.put(ADDRESS, practiceExperience.address);
                        jsonObject.put(DESC, practiceExperience.desc);
                        jsonArray.put(jsonObject);
                    }
                }
            } catch (JSONException e) {
                // An exception ends the loop, but the entries already added stay in the returned
                // array.
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

}
