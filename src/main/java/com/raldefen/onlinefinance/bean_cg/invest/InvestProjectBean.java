/*
 * Serializable project entry: config id, period and a rate range as public strings, plus a private
 * type text reached through a getter and setter.
 */
package com.raldefen.onlinefinance.bean_cg.invest;

import java.io.Serializable;

public class InvestProjectBean implements Serializable {

    public String configId;
    public String period;
    public String rateBegin;
    public String rateEnd;
    private String investTypeStr;

    public String getInvestTypeStr() {
        return investTypeStr;
    }

    public void setInvestTypeStr(String investTypeStr) {
        this.investTypeStr = investTypeStr;
    }
}
