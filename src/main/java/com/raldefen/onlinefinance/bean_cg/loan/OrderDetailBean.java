/*
 * Detail of one lending order: amounts, rates, time points and repayment progress, with one
 * derived label built from productType.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import java.io.Serializable;

// 出借详情Bean
public class OrderDetailBean implements Serializable {
    public long projectId;
    public String nickName;
    public String headImg;
    public double amount;
    public int deadline;
    public int deadlineUnit;
    public int productType;
    public double borrowRate;
    public double addRate;
    public double repayAmount;
    public String prize;
    public String message;
    public long orderCloseTime;
    public double fullScaleAmount;
    public long expireTime;
    public int status;
    public int submitTime;
    public long endTime;
    public long repayTime;
    public long remainRecuitTime;
    public long orderId;
    public long calInterTime;
    public double totalRepayPriInter;
    public int totalRepayPeriods;
    public double currentTotalAmount;
    public double currentRepayAmount;
    public int repaymentType;
    public int repayPeriod;
    public double interest;
    public int currentPeriod;
    public double contractAmount;

    // "productType": 产品类型：1.个人普通标；2.企业3.债券
    public String getProductTypeStr() {
        String productTypeString = "";
        // The switch has no default case, so any code other than 1, 2 or 3, including the default
        // 0, leaves the label as an empty string.
        switch (productType) {
            case 1:
                productTypeString = "个人标";
                break;
            case 2:
                productTypeString = "企业标";
                break;
            case 3:
                productTypeString = "债券标";
                break;
        }
        return productTypeString;
    }
}
