/*
 * Borrower basic information: flat string fields plus a nested Education object that holds the
 * education name and a checked flag. Parsing reads all of these. Serializing writes back only
 * ISNative and the Education object, not name, sex or birthday.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息Bean
 */
public class InvestigateBasicInfoBean {
    /**
     * 基本信息项  名称
     */
    public static final String ITEMKEY = "BasicInfo";
    public static final String ISNATIVE = "ISNative";//是否本地人
    public static final String EDUCATION = "Education";//学历
    public static final String EDUCATION_NAME = "EducationName";//学历
    public static final String BORROWER_NAME = "BorrowerName";//借款人姓名
    public static final String BORROWER_SEX = "BorrowerSex";//借款人性别
    public static final String CHECKED = "Checked";// check
    public static final String BORROWER_BIRTHDAYS = "BorrowerBirthDays";


    public String ISNative;//是否本地人
    public String BorrowerName;//借款人姓名
    public String BorrowerSex;//性别
    public String BorrowerBirthDays;//出生日期
    public String Education;//学历
    /**
     * 0 when the Education object or its Checked key is absent.
     */
    public int Checked;//是否核实


    public InvestigateBasicInfoBean() {
    }

    public InvestigateBasicInfoBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            ISNative = jsonObject.optString(ISNATIVE, "");
            BorrowerName = jsonObject.optString(BORROWER_NAME, "");
            BorrowerSex = jsonObject.optString(BORROWER_SEX, "");
            BorrowerBirthDays = jsonObject.optString(BORROWER_BIRTHDAYS, "");
            // Education is nested, as {"Education": {"EducationName": ..., "Checked": ...}}.
            // Without it, Education stays null and Checked stays 0.
            JSONObject jsonEducation = jsonObject.optJSONObject(EDUCATION);
            if (jsonEducation != null) {
                Education = jsonEducation.optString(EDUCATION_NAME, "");
                Checked = jsonEducation.optInt(CHECKED, 0);
            }
        }
    }

    /**
     * Serializes its argument rather than this instance, and returns null only for a null
     * argument. Checked is always written inside Education, while a null Education name has its
     * key omitted.
     */
    public JSONObject getJsonObject(InvestigateBasicInfoBean investigateBasicInfoBean) {
        JSONObject jsonObject = null;
        if (investigateBasicInfoBean != null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(ISNATIVE, investigateBasicInfoBean.ISNative);
                JSONObject educationObj = new JSONObject();
                educationObj.put(EDUCATION_NAME, investigateBasicInfoBean.Education);
                educationObj.put(CHECKED, investigateBasicInfoBean.Checked);
                jsonObject.put(EDUCATION, educationObj);
            } catch (JSONException e) {
                // On an exception the partially filled object is still returned.
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

}
