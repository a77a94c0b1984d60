/*
 * Carries an auth id, its name and a supplement state. It has no decode method;
 * SupplementDataState fills a list of these through Gson, which matches the capitalized field
 * names to the JSON keys.
 */
package com.raldefen.onlinefinance.ui.activity.supplement.bean;

import java.io.Serializable;

public class AuthInfo implements Serializable{
    private int AuthId;
    private String AuthName;
    private int SupplementState;

    public int getAuthId() {
        return AuthId;
    }

    public void setAuthId(int authId) {
        AuthId = authId;
    }

    public String getAuthName() {
        return AuthName;
    }

    public void setAuthName(String authName) {
        AuthName = authName;
    }

    public int getSupplementState() {
        return SupplementState;
    }

    public void setSupplementState(int supplementState) {
        SupplementState = supplementState;
    }
}
