package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The type Bid credit list data bean.
 */
public class BidCreditListDataBean implements Serializable {
    /**
     * This tab title is paired with the list below.
     */
    private String mTitle;// 页签标题
    private List<BidCreditDataBean> bidCreditDataBeanList;

    /**
     * Gets bid credit data bean list.
     *
     * @return the bid credit data bean list
     */
    public List<BidCreditDataBean> getBidCreditDataBeanList() {
        // Returns null until the setter runs, because the list field is not initialised.
        return bidCreditDataBeanList;
    }

    /**
     * Sets bid credit data bean list.
     *
     * @param bidCreditDataBeanList the bid credit data bean list
     */
    public void setBidCreditDataBeanList(
            List<BidCreditDataBean> bidCreditDataBeanList) {
        this.bidCreditDataBeanList = bidCreditDataBeanList;
    }

    /**
     * Gets m title.
     *
     * @return the m title
     */
    public String getmTitle() {
        return mTitle;
    }

    /**
     * Sets m title.
     *
     * @param mTitle the m title
     */
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

}
