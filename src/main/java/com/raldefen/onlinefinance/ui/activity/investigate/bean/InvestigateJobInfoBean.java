/*
 * Groups the job section of a home visit: the work history list, social insurance and the work
 * certificate. It reads and writes them under the WorkExperience, SocialInsurance and
 * WorkCertificate keys. Parsing and writing of each part are delegated to that part's own
 * constructor or static getJsonObject, so this class only decides which keys are present.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家访打印-进件类型-职业信息
 */
public class InvestigateJobInfoBean implements Serializable {

    public static final String ITEMKEY = "DepartmentInfo";

    public List<InvestigateJobWorkExperience> mWorkExperience;//工作经历信息
    public InvestigateSocietyInsuranceBean mSocietyInsurance;//社保信息
    public InvestigateJobWokingCertificate mWokingCertificate;//工作证明

    public InvestigateJobInfoBean() {

    }

    /**
     * A section is parsed only when its key exists; otherwise its field stays null. All three
     * sections share one try, in the order work history, social insurance, certificate. If a
     * strict get call fails in work history (value not an array, or an element not an object), the
     * later two stay null, and the list keeps the entries added before the failure.
     */
    public InvestigateJobInfoBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            if (jsonObject.has("WorkExperience")) {
                JSONArray jsonArray = jsonObject.getJSONArray("WorkExperience");
                mWorkExperience = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    InvestigateJobWorkExperience bean = new InvestigateJobWorkExperience(jsonArray.getJSONObject(i));
                    mWorkExperience.add(bean);
                }
            }

            if (jsonObject.has("SocialInsurance")) {
                // optJSONObject returns null when the value is not an object, and that null is
                // passed on to the constructor instead of throwing.
                JSONObject jsonObj = jsonObject.optJSONObject("SocialInsurance");
                mSocietyInsurance = new InvestigateSocietyInsuranceBean(jsonObj);    // 社保信息
            }

            if (jsonObject.has("WorkCertificate")) {
                mWokingCertificate = new InvestigateJobWokingCertificate(jsonObject.getJSONObject("WorkCertificate"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null for a null bean. When a delegate returns null, its key is left out, because
     * JSONObject.put with a null value stores no mapping.
     */
    public static JSONObject getJsonObject(InvestigateJobInfoBean jobInfoBean) {
        JSONObject jsonObject = null;
        if (jobInfoBean != null) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("WorkExperience", InvestigateJobWorkExperience.getJsonObject(jobInfoBean.mWorkExperience));
                jsonObject.put("WorkCertificate", InvestigateJobWokingCertificate.getJsonObject(jobInfoBean.mWokingCertificate));
                jsonObject.put("SocialInsurance", InvestigateSocietyInsuranceBean.getJsonObject(jobInfoBean.mSocietyInsurance));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
