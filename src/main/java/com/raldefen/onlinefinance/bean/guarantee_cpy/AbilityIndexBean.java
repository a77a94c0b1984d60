/*
 * Turns one JSON response into an ability-index record. The whole object feeds a HomeHeaderBean
 * tagged with the ABILITYINDEX type. The nested AbilityIndexDetail object supplies twelve string
 * fields that callers read directly. If that nested key is absent or is not an object, the string
 * fields stay null, but headerBean is still built.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 能力指数详情bean
 */
public class AbilityIndexBean implements Serializable {
    public String avgMonthInvestigation;
    public String avgMonthGuarantor;
    public String guarantorQuota;
    public String currentProjOverdue;
    public String currentSeriousOverdue;
    public String allProjOverdue;
    public String allSeriousOverdue;
    public String advancePayTime;
    public String followGuarantor;
    public String followInvestment;
    public String evaluationScore;
    public String investigationReportQualified;
    /**
     * Stays null when the no-argument constructor is used or the constructor gets a null object.
     */
    public HomeHeaderBean headerBean=null;

    public AbilityIndexBean(){
    }

    /**
     * A null argument leaves every field null, headerBean included.
     */
    public AbilityIndexBean(JSONObject jsonObject){
        if (jsonObject!=null){
            headerBean=new HomeHeaderBean(jsonObject, HomeHeaderBean.AbilityIndexType.ABILITYINDEX);
            if (jsonObject.has("AbilityIndexDetail")){
                JSONObject indexJO=null;
                try {
                    // getJSONObject throws when the value is not a JSON object; the catch below
                    // then prints the trace and the detail fields remain null.
                    indexJO = jsonObject.getJSONObject("AbilityIndexDetail");
                    if (indexJO!=null){
                        // optString gives an empty string for a key missing from the detail
                        // object, so a detail object with only some keys yields empty strings
                        // rather than nulls.
                        avgMonthInvestigation=indexJO.optString("AvgMonthInvestigation");
                        avgMonthGuarantor=indexJO.optString("AvgMonthGuarantor");
                        guarantorQuota=indexJO.optString("GuarantorQuota");
                        currentProjOverdue=indexJO.optString("CurrentProjOverdue");
                        currentSeriousOverdue=indexJO.optString("CurrentSeriousOverdue");
                        allProjOverdue=indexJO.optString("AllProjOverdue");
                        allSeriousOverdue=indexJO.optString("AllSeriousOverdue");
                        advancePayTime=indexJO.optString("AdvancePayTime");
                        followGuarantor=indexJO.optString("FollowGuarantor");
                        followInvestment=indexJO.optString("FollowInvestment");
                        evaluationScore=indexJO.optString("EvaluationScore");
                        investigationReportQualified=indexJO.optString("InvestigationReportQualified");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
