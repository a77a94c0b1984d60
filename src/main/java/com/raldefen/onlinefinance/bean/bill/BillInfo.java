/*
 * An older bill record with capitalised private fields behind plain getters and setters. Two
 * helpers derive display values: a status label and a company-account flag.
 */
package com.raldefen.onlinefinance.bean.bill;

import java.io.Serializable;

/**
 * 我的账单- 详情
 */

public class BillInfo implements Serializable {
    private double FundAmount;
    private String FundImage;//图片地址
    private long FundId;
    private long CreateTime;
    private String FundTitle;//标题 【出借 返回】
    private int FundStatus;
    private int ProjectType;//项目类型:1信贷；2:房抵,3公投/并购PE
    private String BankCode;//绑定银行卡银行code
    /**
     * Defaults to -1, which means no monthly total is shown.
     */
    private double MonthTotalAmount = -1;//月总计金额 -1表示不需 要显示
    private String FundMonth;//我的账单 要展示的月份
    private int accountType;//1超级账号 0是个人账号

    /**
     * 1 gives "处理中", 2 gives "交易成功" and 3 gives "交易关闭". Any other status, including 0, falls back
     * to "处理中".
     */
    public String getStatusDesc() {
        if (FundStatus == 1) {
            return "处理中";
        } else if (FundStatus == 2) {
            return "交易成功";
        } else if (FundStatus == 3) {
            return "交易关闭";
        }
        return "处理中";
    }

    /**
     * 是否是企业账户
     */
    public boolean isAccountTypeCompany() {
        // Only accountType 1 counts as the company account; 0 or any other value returns false.
        return accountType == 1;
    }

    public double getFundAmount() {
        return FundAmount;
    }

    public void setFundAmount(double fundAmount) {
        FundAmount = fundAmount;
    }

    public String getFundImage() {
        return FundImage;
    }

    public void setFundImage(String fundImage) {
        FundImage = fundImage;
    }


    public long getFundId() {
        return FundId;
    }

    public void setFundId(long fundId) {
        FundId = fundId;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public String getFundTitle() {
        return FundTitle;
    }

    public void setFundTitle(String fundTitle) {
        FundTitle = fundTitle;
    }

    public int getFundStatus() {
        return FundStatus;
    }

    public void setFundStatus(int fundStatus) {
        FundStatus = fundStatus;
    }

    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int projectType) {
        ProjectType = projectType;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public double getMonthTotalAmount() {
        return MonthTotalAmount;
    }

    public void setMonthTotalAmount(double monthTotalAmount) {
        MonthTotalAmount = monthTotalAmount;
    }

    public String getFundMonth() {
        return FundMonth;
    }

    public void setFundMonth(String fundMonth) {
        FundMonth = fundMonth;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
