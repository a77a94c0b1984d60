/*
 * Builds an audit report from a JSON object: photo strings, verification flags, rating and opinion
 * text, and a contact list parsed entry by entry into the inner ContactBean.
 */
package com.raldefen.onlinefinance.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type Audit report.
 */
public class AuditReport {

    public String Photo1;
    public String Photo2;
    public String Photo3;
    public int IsVerifyReport;
    public List<ContactBean> LinkmanList;
    public String AuditId;
    public int IsVerifyZhima;
    public String ZhimaLever;
    public String LibraOpinion;
    public String AuditDescribe;

    /**
     * Instantiates a new Audit report.
     *
     * @param jsonObject the json object
     */
    public AuditReport(JSONObject jsonObject) {
        // A null object leaves every field at its default: strings and the list null, flags 0; a
        // present object with a missing key gives "" for strings and 0 for ints instead.
        if (jsonObject != null) {
            Photo1 = jsonObject.optString("Photo1");
            Photo2 = jsonObject.optString("Photo2");
            Photo3 = jsonObject.optString("Photo3");
            IsVerifyReport = jsonObject.optInt("IsVerifyReport");
            LinkmanList = getLinkmanList(jsonObject.optJSONArray("LinkmanList"));
            AuditId = jsonObject.optString("AuditId");
            IsVerifyZhima = jsonObject.optInt("IsVerifyZhima");
            ZhimaLever = jsonObject.optString("ZhimaLever");
            LibraOpinion = jsonObject.optString("LibraOpinion");
            AuditDescribe = jsonObject.optString("AuditDescribe");
        }
    }

    /**
     * Gets linkman list.
     *
     * @param jsonArray the json array
     * @return the linkman list
     */
    public List<ContactBean> getLinkmanList(JSONArray jsonArray) {
        List<ContactBean> linkmanList = null;
        // Returns null, not an empty list, when the array is absent or empty, so callers must
        // check for null.
        if (jsonArray != null && jsonArray.length() > 0) {
            linkmanList = new ArrayList<ContactBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for a non-object entry, which still adds a contact
                // whose fields all stay null.
                JSONObject tempLinkman = jsonArray.optJSONObject(i);
                ContactBean linkman = new ContactBean(tempLinkman);
                linkmanList.add(linkman);
            }
        }
        return linkmanList;
    }


    /**
     * An inner class, so instances need an enclosing AuditReport; getLinkmanList, being an
     * instance method, supplies it.
     */
    public class ContactBean {
        public String Relationship;
        public String RealName;
        public String PhoneNo;

        public ContactBean(JSONObject jsonObject) {
            if (jsonObject != null) {
                Relationship = jsonObject.optString("Relationship");
                RealName = jsonObject.optString("RealName");
                PhoneNo = jsonObject.optString("PhoneNo");
            }
        }
    }
}
