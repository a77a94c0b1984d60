/*
 * Holds the credit section of an investigation, parsed from JSON. CreditType chooses the source.
 * Type 2 parses an embedded JSON string into a PersonalCreditBean. Type 1 copies a URL array into
 * CreditReportList and then wraps each URL as an InvestigateImage. For a non-null input both lists
 * are created, and they are empty for any other type.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.bean.PersonalCreditBean;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateImage;
import com.raldefen.onlinefinance.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 征信信息
 */
public class ConfirmInvestigateCreditInfo implements Serializable {
    private static final String CREDIT_REPORT = "CreditReport";
    private static final String BIGDATE_ADVISE = "BigDateAdvise";
    private static final String CREDIT_TYPE = "CreditType";
    private static final String JSON_CREDIT_REPORT = "JsonCreditReport";
    private static final String AUDITOR_ADVISE = "AuditorAdvise";


    /**
     * The two recognised CreditType values; the constructor treats any other value as having no
     * credit data.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_ONLINE = 2;

    /**
     * -1 after parsing means the key was missing or not numeric; it stays 0 when the constructor
     * gets null.
     */
    private int CreditType;
    private List<String> CreditReportList;
    private List<InvestigateImage> investigateImages;
    private PersonalCreditBean JsonCreditReport;
    private String BigDateAdvise;
    private String AuditorAdvise;

    public int getCreditType() {
        return CreditType;
    }

    public void setCreditType(int creditType) {
        CreditType = creditType;
    }

    public PersonalCreditBean getJsonCreditReport() {
        return JsonCreditReport;
    }

    public void setJsonCreditReport(PersonalCreditBean jsonCreditReport) {
        JsonCreditReport = jsonCreditReport;
    }

    /**
     * Returns the same list as getCreditReportList, and setCreditReport replaces that same field.
     */
    public List<String> getCreditReport() {
        return CreditReportList;
    }

    public void setCreditReport(List<String> creditReport) {
        CreditReportList = creditReport;
    }

    public String getBigDateAdvise() {
        return BigDateAdvise;
    }

    public void setBigDateAdvise(String bigDateAdvise) {
        BigDateAdvise = bigDateAdvise;
    }

    public String getAuditorAdvise() {
        return AuditorAdvise;
    }

    public List<String> getCreditReportList() {
        return CreditReportList;
    }

    public void setCreditReportList(List<String> creditReportList) {
        CreditReportList = creditReportList;
    }

    public List<InvestigateImage> getInvestigateImages() {
        return investigateImages;
    }

    /**
     * Replacing either list here or in the setters does not update the other, so they match only
     * as built by the constructor.
     */
    public void setInvestigateImages(List<InvestigateImage> investigateImages) {
        this.investigateImages = investigateImages;
    }

    public void setAuditorAdvise(String auditorAdvise) {
        AuditorAdvise = auditorAdvise;
    }

    /**
     * A null object leaves all references null and CreditType at 0.
     */
    public ConfirmInvestigateCreditInfo(JSONObject jsonObject) {
        if (null != jsonObject) {
            this.setBigDateAdvise(jsonObject.optString(BIGDATE_ADVISE, ""));
            this.setAuditorAdvise(jsonObject.optString(AUDITOR_ADVISE, ""));
            // optInt also accepts a numeric string, so "2" is read as TYPE_ONLINE.
            this.setCreditType(jsonObject.optInt(CREDIT_TYPE, -1));
            // Both lists are created before the type check, so callers get empty lists, not null,
            // for types like 3 or -1.
            CreditReportList = new ArrayList<String>();
            investigateImages = new ArrayList<InvestigateImage>();
            if(this.CreditType != -1){
                if(this.CreditType == TYPE_ONLINE){
                    try {
                        // The report arrives as a string that holds JSON and is parsed a second
                        // time; a malformed string throws JSONException in new JSONObject, which
                        // is caught, and JsonCreditReport stays null.
                        String json = jsonObject.optString(JSON_CREDIT_REPORT);
                        if (!StringUtil.isEmpty(json)) {
                            PersonalCreditBean creditBean = new PersonalCreditBean(new JSONObject(json));
                            setJsonCreditReport(creditBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(this.CreditType == TYPE_IMAGE){
                    // optJSONArray gives null when the key is missing or not an array, and the
                    // loop is then skipped.
                    JSONArray array = jsonObject.optJSONArray(CREDIT_REPORT);
                    if (null != array && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            CreditReportList.add(array.optString(i));
                        }
                    }
                    // Builds one image per URL in the same order, e.g. ["u1","u2"] gives two
                    // images with small URLs u1 and u2.
                    if (null != CreditReportList && CreditReportList.size() > 0) {
                        for (int i = 0; i < CreditReportList.size(); i++) {
                            InvestigateImage image = new InvestigateImage();
                            image.setSmallImageUrl(CreditReportList.get(i));
                            investigateImages.add(image);
                        }
                    }
                }
            }
        }
    }
}
