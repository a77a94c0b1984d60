/*
 * Holds an investigation's family section: the marriage, child, address and people values, each
 * read from JSON as text with an empty-string default. A null object leaves all four fields null.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 家庭情况
 */
public class ConfirmInvestigateFamilyInfo implements Serializable {
    /**
     * JSON keys, each read into the field of the matching name.
     */
    private static final String IS_MARRIED = "IsMarried";
    private static final String HAVE_CHILD = "HaveChild";
    private static final String FAMILY_ADDRESS = "FamilyAddress";
    private static final String PEOPLE = "People";
    private String People;

    private String FamilyAddress;

    private String HaveChild;

    private String IsMarried;

    public String getPeople() {
        return People;
    }

    public void setPeople(String people) {
        People = people;
    }

    public String getFamilyAddress() {
        return FamilyAddress;
    }

    public void setFamilyAddress(String familyAddress) {
        FamilyAddress = familyAddress;
    }

    public String getHaveChild() {
        return HaveChild;
    }

    public void setHaveChild(String haveChild) {
        HaveChild = haveChild;
    }

    public String getIsMarried() {
        return IsMarried;
    }

    public void setIsMarried(String isMarried) {
        IsMarried = isMarried;
    }

    /**
     * optString turns a non-string value such as a number or boolean into its text form, so every
     * field stays a String.
     */
    public ConfirmInvestigateFamilyInfo(JSONObject jsonObject) {
        if (null != jsonObject) {
            this.setIsMarried(jsonObject.optString(IS_MARRIED, ""));
            this.setHaveChild(jsonObject.optString(HAVE_CHILD, ""));
            this.setFamilyAddress(jsonObject.optString(FAMILY_ADDRESS, ""));
            this.setPeople(jsonObject.optString(PEOPLE, ""));
        }

    }

}
