/*
 * Wraps a list of amount options with one authentication flag; the list starts null until
 * assigned.
 */
package com.raldefen.onlinefinance.bean.userdata;

import java.util.List;

public class IncreaseTheAmountOfLoanBean {
    public List<IncreaseLoanAmountBean> list;

    public boolean isAuthenticated;

    public boolean isAuthenticated() {
        return isAuthenticated;
    }

    /**
     * The setter drops the is prefix, following boolean bean naming for the field isAuthenticated.
     */
    public void setAuthenticated(boolean authenticated) {
        isAuthenticated = authenticated;
    }
}
