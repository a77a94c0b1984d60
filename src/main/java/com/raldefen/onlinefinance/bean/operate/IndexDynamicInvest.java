/*
 * Wraps the list of investment ranges; getItems and setItems read and write the public field
 * directly, so both names reach the same list, which is null until set.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;
import java.util.List;

public class IndexDynamicInvest implements Serializable {
    /**
     * A fixed ID keeps earlier serialized forms readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 18801801824L;

    public List<ProvincialInvestmentlistBean> provincialInvestmentlist;

    public List<ProvincialInvestmentlistBean> getItems() {
        return provincialInvestmentlist;
    }

    public void setItems(List<ProvincialInvestmentlistBean> items) {
        this.provincialInvestmentlist = items;
    }
}
