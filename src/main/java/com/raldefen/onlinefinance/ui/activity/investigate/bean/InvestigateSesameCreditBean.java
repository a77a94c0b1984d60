/*
 * Holds whether a Sesame Credit score exists and the score itself, both as strings, and converts
 * them to and from JSON.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 芝麻信用 Bean
 */
public class InvestigateSesameCreditBean implements Serializable {
    private String HaveScore;
    private String Score;

    private static final String HAVE_SCORE = "HaveScore";
    private static final String SCORE = "Score";

    public String getHaveScore() {
        return HaveScore;
    }

    public void setHaveScore(String haveScore) {
        HaveScore = haveScore;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    /**
     * Missing keys become empty strings, never null.
     */
    public InvestigateSesameCreditBean(JSONObject jsonObject) {
        this();

        if (jsonObject != null) {
            setHaveScore(jsonObject.optString(HAVE_SCORE, ""));
            setScore(jsonObject.optString(SCORE, ""));
        }
    }

    public InvestigateSesameCreditBean() {
    }

    /**
     * Returns null for a null bean or if put throws. HaveScore is left out when null or empty, but
     * Score is written whenever it is non-null. A bean parsed from JSON that had no score
     * therefore still sends Score as an empty string.
     */
    public static JSONObject beanToJson(InvestigateSesameCreditBean bean) {
        JSONObject jsonObject = null;
        if (bean != null) {
            JSONObject result = new JSONObject();

            try {
                if (!TextUtils.isEmpty(bean.getHaveScore())) {
                    result.put(HAVE_SCORE, bean.getHaveScore());
                }

                if (bean.getScore() != null) {
                    result.put(SCORE, bean.getScore());
                }
                jsonObject = result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
