/*
 * Plain data holder for one product: type code, icon, jump and banner URLs, amount range,
 * description and name.
 */
package com.raldefen.onlinefinance.bean.loan;

public class LoanHomePageProductBean {

    public int productType;

    public String iconUrl;

    public String jumpUrl;

    public double maxAmount;

    public double minAmount;

    public String bannerUrl;

    public String productDesc;

    public String productName;
}
