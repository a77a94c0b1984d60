/*
 * Pairs an auth id with its supplement state; decode reads both from a JSON object, overwriting
 * both fields on each call, and a missing key leaves 0 because optInt is used.
 */
package com.raldefen.onlinefinance.ui.activity.supplement.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MaintainData implements Serializable{
    private int AuthId;
    private int SupplementState;

    public void decode(JSONObject jsonObject){
        AuthId = jsonObject.optInt("AuthId");
        SupplementState = jsonObject.optInt("SupplementState");
    }

    public int getAuthId() {
        return AuthId;
    }

    public void setAuthId(int authId) {
        AuthId = authId;
    }

    public int getSupplementState() {
        return SupplementState;
    }

    public void setSupplementState(int supplementState) {
        SupplementState = supplementState;
    }
}
