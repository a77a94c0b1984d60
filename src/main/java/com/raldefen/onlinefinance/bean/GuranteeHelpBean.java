/*
 * A plain holder for three texts: an amount, a tip and a unit. Each is kept as a String and stays
 * null until its setter runs. Nothing here parses the amount or checks the unit.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class GuranteeHelpBean implements Serializable {

    private String money;
    private String tips;
    private String unit;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
