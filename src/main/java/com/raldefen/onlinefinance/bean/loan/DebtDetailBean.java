/*
 * Public-field detail of a creditor-rights sale: amounts and discount, remaining term, rate, both
 * parties' ids and profiles, agreement links, a status code and countdown, and the underlying
 * project. Only isTransfer derives anything, turning istransfer into a boolean.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

public class DebtDetailBean implements Serializable {
    //债权
    public double amount;
    public int remainingDeadlineMonth;
    /**
     * offAmount and offPercent are stored separately; nothing here computes one from the other or
     * from amount.
     */
    public double offAmount;
    public double saleAmount;
    public String creditorProductServiceAgreementUrl;
    //    是否支持债权转让 0：不支持 1：支持
    public int istransfer;
    public double borrowRate;
    public String creditorNickName;
    public String creditorHeadImage;
    public int creditorGender;
    public int favorableType;
    public String expireTime;
    public double assigneeInterest;
    public String commonProblemUrl;
    public int creditorBelvoriaScore;
    public String currentTime;
    public String creditorRiskAgreementUrl;
    public String borrowUserId;
    public String protocolNumber;
    public double offPercent;
    public long creditorSaleDetailId;
    public String endDate;
    //    转让人用户ID
    public String creditorUserId;
    public int deadline;
    public int remainingDeadlineDay;
    public String creditorAgreementUrl;
    //    0：待成交 1：转让中 2：已成交 3：已失效 4:已取消
    public int status;
    /**
     * Stored as a raw long; nothing here counts it down or compares it with currentTime, which is
     * a string.
     */
    public  long countDownTime;
    public String borrowRateDesc;
    public double interest;
    public long investOrderId;

    public long projectId;

    public String productPresentationUrl;

    public String guaranteeModelH5Url;

    public String loanUsage;

    public int repaymentType;

    public int borrowerType;

    public int projectType;

    /**
     * True only when istransfer is 1; 0 or any other code gives false.
     */
    public boolean isTransfer() {
        return istransfer == 1;
    }

}
