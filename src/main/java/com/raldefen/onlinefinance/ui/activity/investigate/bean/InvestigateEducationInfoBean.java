/*
 * Education information: graduation level, school, time, professional and a verified flag. Level,
 * school, professional and verified are stored through setters from EducationInfoBase, and only
 * the graduation time lives in this class. The same keys are used for parsing and for serializing.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestigateEducationInfoBean extends EducationInfoBase {


    public static final String TAG_NAME = "EducationInfo";

    public static final String GRADUATION_LEVEL = "GraduationLevel";
    /**
     * The key is "GraduateSchool", and both parsing and serializing use it.
     */
    public static final String GRADUATION_SCHOOL = "GraduateSchool";
    public static final String GRADUATION_TIME = "GraduationTime";
    public static final String GRADUATION_PROFESSIONAL = "GraduationProfessional";
    private String GraduationTime;



    public InvestigateEducationInfoBean() {
    }

    public InvestigateEducationInfoBean(JSONObject jo) {
        if (jo != null) {
            // optString with no default gives "" for missing keys, so the string fields end up
            // non-null after parsing.
            setGraduationLevel(jo.optString(GRADUATION_LEVEL));
            setGraduateSchool(jo.optString(GRADUATION_SCHOOL));
            setGraduationTime(jo.optString(GRADUATION_TIME));
            setGraduationProfessional(jo.optString(GRADUATION_PROFESSIONAL));
            // Verified defaults to 1 when absent.
            setVerified(jo.optInt("Verified", 1));
        }
    }

    public String getGraduationTime() {
        return GraduationTime;
    }

    public void setGraduationTime(String graduationTime) {
        GraduationTime = graduationTime;
    }

    /**
     * Returns null for a null argument or when a put throws. Verified is written as a string, so 1
     * becomes "1". Parsing reads it with optInt, which also accepts numeric strings.
     */
    public static JSONObject getJsonObject(InvestigateEducationInfoBean educationInfoBean) {
        if (educationInfoBean != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(GRADUATION_LEVEL, educationInfoBean.getGraduationLevel());
                jsonObject.put(GRADUATION_SCHOOL, educationInfoBean.getGraduateSchool());
                jsonObject.put(GRADUATION_TIME, educationInfoBean.getGraduationTime());
                jsonObject.put(GRADUATION_PROFESSIONAL, educationInfoBean.getGraduationProfessional());
                jsonObject.put("Verified", String.valueOf(educationInfoBean.getVerified()));
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
