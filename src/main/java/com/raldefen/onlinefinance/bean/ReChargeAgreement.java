/*
 * Holds a single no_agree text value, null until set; nothing else is stored.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class ReChargeAgreement implements Serializable {

    private String no_agree;

    public String getNo_agree() {
        return no_agree;
    }

    public void setNo_agree(String no_agree) {
        this.no_agree = no_agree;
    }
}
