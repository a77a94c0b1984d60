/*
 * Parses the personal-qualification section of a survey into three lists: practical experience,
 * qualification certificates and winning records. Each list is built only when its key is present,
 * by passing every array element to that item type's JSON constructor.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资质的实体类
 */
public class InvestigatePersonalNaturalBean implements Serializable {
    /**
     * Public key name for this section; nothing in this class reads it.
     */
    public final static String ITEMKEY = "PersonalQualification";

    //实践经历
    public List<InvestigateAptitudePracticeExperience> mPersonalNaturalList;
    //学历证书
    public List<InvestigateJobQfCertificate> mQfcertificateList;
    //获奖记录
    public List<InvestigateAptitudeWinningRecords> mWinningRecordsList;

    /**
     * A list stays null when its key is absent and is empty when its array is empty. All three
     * sections share one try block. If a value is not an array or an element is not an object, the
     * exception is printed. The list being filled keeps only the items added before the failure,
     * and every later section is skipped.
     */
    public InvestigatePersonalNaturalBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (jsonObject.has("PracticalExperience")) {
                    JSONArray personArray = jsonObject.getJSONArray("PracticalExperience");
                    mPersonalNaturalList = new ArrayList<InvestigateAptitudePracticeExperience>();
                    for (int i = 0; i < personArray.length(); i++) {
                        JSONObject personalNaturaObj = personArray.getJSONObject(i);
                        InvestigateAptitudePracticeExperience personalNatural = new InvestigateAptitudePracticeExperience(personalNaturaObj);
                        mPersonalNaturalList.add(personalNatural);
                    }
                }

                if (jsonObject.has("StudentQualificationCertificate")) {
                    JSONArray qfArray = jsonObject.getJSONArray("StudentQualificationCertificate");
                    mQfcertificateList = new ArrayList<InvestigateJobQfCertificate>();
                    for (int i = 0; i < qfArray.length(); i++) {
                        JSONObject qfcertificateObj = qfArray.getJSONObject(i);
                        InvestigateJobQfCertificate record = new InvestigateJobQfCertificate(qfcertificateObj);
                        mQfcertificateList.add(record);
                    }
                }

                if (jsonObject.has("WinningRecord")) {
                    JSONArray recordArray = jsonObject.getJSONArray("WinningRecord");
                    mWinningRecordsList = new ArrayList<InvestigateAptitudeWinningRecords>();
                    for (int i = 0; i < recordArray.length(); i++) {
                        JSONObject recordObj = recordArray.getJSONObject(i);
                        InvestigateAptitudeWinningRecords record = new InvestigateAptitudeWinningRecords(recordObj);
                        mWinningRecordsList.add(record);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves all three lists null, the same state the JSON constructor gives for a null object.
     */
    public InvestigatePersonalNaturalBean() {
    }

}
