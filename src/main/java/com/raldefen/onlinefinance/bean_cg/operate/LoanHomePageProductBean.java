/*
 * Public-field holder for a loan product card on the home page.
 */
package com.raldefen.onlinefinance.bean_cg.operate;

public class LoanHomePageProductBean {
    public String iconUrl;
    public String productName;
    public String productDesc;
    public String bannerUrl;
    /**
     * Min and max amounts are strings, so they are not compared or validated as numbers here.
     */
    public String minAmount;
    public String maxAmount;

    // 产品类型 1 车贷, 2 房贷, 3 质押, 4 信用
    public int productType;

}
