/*
 * Holds an applicant list and its maximum count, filled from a JSON object whose keys may be
 * absent; Investor.getInvestors parses each list element.
 */
package com.raldefen.onlinefinance.bean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调查者申请列表信息实体
 *
 */
public class InvestigatorApplyInfo {
    private int ApplyMaxPeopleCount;  //最大申请人数
    private List<Investor> ApplyPeopleList; //申请者列表数据

    public InvestigatorApplyInfo() {

    }

    /**
     * A parse error is printed and swallowed, so the object keeps whatever was set before it. For
     * example, a bad ApplyMaxPeopleCount leaves the count at 0 and the list null, because the list
     * is read afterward.
     */
    public InvestigatorApplyInfo(JSONObject jsonObject) {
        try {
            if (jsonObject.has("ApplyMaxPeopleCount")) {
                setApplyMaxPeopleCount(jsonObject.getInt("ApplyMaxPeopleCount"));
            }
            if (jsonObject.has("ApplyPeopleList")) {
                setApplyPeopleList(Investor.getInvestors(jsonObject.getJSONArray("ApplyPeopleList")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getApplyMaxPeopleCount() {
        return ApplyMaxPeopleCount;
    }

    public void setApplyMaxPeopleCount(int ApplyMaxPeopleCount) {
        this.ApplyMaxPeopleCount = ApplyMaxPeopleCount;
    }

    public List<Investor> getApplyPeopleList() {
        return ApplyPeopleList;
    }

    public void setApplyPeopleList(List<Investor> ApplyPeopleList) {
        this.ApplyPeopleList = ApplyPeopleList;
    }


}
