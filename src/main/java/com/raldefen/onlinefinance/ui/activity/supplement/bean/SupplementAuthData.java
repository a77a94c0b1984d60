/*
 * Decodes an identity, an auth name, a credit flag and a nested list of AuthIdData from one JSON
 * object, with the list going through Gson and the scalar values through the opt getters.
 */
package com.raldefen.onlinefinance.ui.activity.supplement.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplementAuthData implements Serializable{
    private int Identity;
    private String AuthName;
    private int IsCredit;
    private List<AuthIdData> authDataList = new ArrayList<>();

    public SupplementAuthData decode(JSONObject jsonObject){
        // optString returns the ListAuths array as JSON text, which Gson turns into AuthIdData
        // objects; if the key is absent, the empty string makes Gson return null, replacing the
        // initial empty list.
        authDataList = new Gson().fromJson(jsonObject.optString("ListAuths"), new TypeToken<List<AuthIdData>>(){}.getType());
        Identity = jsonObject.optInt("Identity");
        AuthName = jsonObject.optString("AuthName");
        IsCredit = jsonObject.optInt("IsCredit");
        return null;
    }

    public int getIdentity() {
        return Identity;
    }

    public void setIdentity(int identity) {
        Identity = identity;
    }

    public List<AuthIdData> getAuthDataList() {
        return authDataList;
    }

    public void setAuthDataList(List<AuthIdData> authDataList) {
        this.authDataList = authDataList;
    }

    public String getAuthName() {
        return AuthName;
    }

    public void setAuthName(String authName) {
        AuthName = authName;
    }

    public int getIsCredit() {
        return IsCredit;
    }

    public void setIsCredit(int isCredit) {
        IsCredit = isCredit;
    }
}
