/*
 * Carries an integer State and a GuaranteeRankCode string through plain getters and setters;
 * because it is Serializable, it can travel in an Intent extra or Bundle.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

public class ApplyCityBean implements Serializable{

    private int State;
    private String GuaranteeRankCode;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getGuaranteeRankCode() {
        return GuaranteeRankCode;
    }

    public void setGuaranteeRankCode(String guaranteeRankCode) {
        GuaranteeRankCode = guaranteeRankCode;
    }
}
