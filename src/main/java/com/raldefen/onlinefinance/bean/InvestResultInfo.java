/*
 * Holds the outcome of an investment order as parsed from a server JSON reply. The constructor
 * reads each field by its key, and the nested prize type carries the coupon details the reply may
 * attach under UsedPrizeInfo. Flag fields are plain ints rather than booleans, so a missing key
 * reads the same as 0. Every field except ProjectId comes from the JSON; ProjectId changes only
 * through its setter. The setters let callers adjust values after parsing, and nothing here checks
 * ranges.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @description 投资结果信息
 *
 */

public class InvestResultInfo implements Serializable {
    /**
     * Prize details nested in the result. It must be Serializable itself because the outer class
     * holds it as a field, and serializing the outer object would otherwise fail with
     * NotSerializableException. The outer constructor writes its private fields directly, which
     * Java allows because a nested class's private members are visible to the enclosing class.
     */
    static public class InvestRedPetInfo implements Serializable {

        private String PrizeDesc;
        /**
         * Stays 0.0 when no UsedPrizeInfo object arrives, because the constructor then leaves this
         * holder untouched. When the object exists but lacks the key, optDouble gives NaN instead.
         */
        private double PrizeValue;
        private int NumberMount;
        private double InvestRate;
        private int PrizeTypeId;

        public String getPrizeDesc() {
            return PrizeDesc;
        }

        public void setPrizeDesc(String prizeDesc) {
            this.PrizeDesc = prizeDesc;
        }

        public double getPrizeValue() {
            return PrizeValue;
        }

        public void setPrizeValue(double prizeValue) {
            this.PrizeValue = prizeValue;
        }

        public int getNumberMount() {
            return NumberMount;
        }

        public void setNumberMount(int numberMount) {
            this.NumberMount = numberMount;
        }

        public double getInvestRate() {
            return InvestRate;
        }

        public void setInvestRate(double investRate) {
            this.InvestRate = investRate;
        }

        public int getPrizeTypeId() {
            return PrizeTypeId;
        }

        public void setPrizeTypeId(int prizeTypeId) {
            this.PrizeTypeId = prizeTypeId;
        }
    }

    /**
     * The constructor never reads this from JSON, so it stays null until setProjectId is called.
     */
    private String ProjectId;	// 项目Id
    private double Amount;		// 投资金额
    private int IsNewUser;		// 是否新注册用户

    private int IsShowFreeInvestPwdTip;
    private int IsShowAutoInvestTip;
    private int OrderStatusId;
    /**
     * Like Amount and InterestRate, this becomes NaN rather than 0 when the reply lacks the key,
     * because optDouble defaults to NaN; any arithmetic on it then also yields NaN.
     */
    private double Revenue;
    private String InvestOrderId;
    private InvestRedPetInfo UsedPrizeInfo;
    private int IsShowActivityIssue; //是否提示优惠劵有效期的警示信息（0,不弹出提示窗，1弹出提示窗）
    private int ProjectType;//新手标（0,不是新手标，1是新手标）
    private int Deadline;  //标的期限
    private double InterestRate; //标的利率
    private int IsExistExperiencePrize; //是否存在体验金红包

    /**
     * obj must be non-null, since every line dereferences it. Missing int keys read as 0, missing
     * strings as the empty string and missing doubles as NaN. For example, a reply of
     * {"Amount":100} gives Amount 100.0, OrderStatusId 0 and Revenue NaN.
     */
    public InvestResultInfo(JSONObject obj) {
        Deadline = obj.optInt("Deadline");
        InterestRate = obj.optDouble("InterestRate");
        IsExistExperiencePrize = obj.optInt("IsExistExperiencePrize");
        IsShowActivityIssue = obj.optInt("IsShowActivityIssue");
        Amount = obj.optDouble("Amount");
        IsNewUser = obj.optInt("IsNewUser");
        IsShowFreeInvestPwdTip = obj.optInt("IsShowFreeInvestPwdTip");
        IsShowAutoInvestTip = obj.optInt("IsShowAutoInvestTip");
        OrderStatusId = obj.optInt("OrderStatusId");
        Revenue = obj.optDouble("Revenue");
        InvestOrderId = obj.optString("InvestOrderId");
        ProjectType = obj.optInt("ProjectType");
        // optJSONObject returns null when the key is absent or holds something other than an
        // object.
        JSONObject job = obj.optJSONObject("UsedPrizeInfo");
        // Created unconditionally, so getUsedPrizeInfo is non-null right after construction. With
        // no prize object, its fields keep Java defaults: a null description and zeros.
        UsedPrizeInfo = new InvestRedPetInfo();
        if (job != null) {
            UsedPrizeInfo.PrizeDesc = job.optString("PrizeDesc");
            UsedPrizeInfo.PrizeValue = job.optDouble("PrizeValue");
            UsedPrizeInfo.NumberMount = job.optInt("NumberMount");
            UsedPrizeInfo.InvestRate = job.optDouble("InvestRate");
            UsedPrizeInfo.PrizeTypeId = job.optInt("PrizeTypeId");
        }
    }

    public int getIsExistExperiencePrize() {
        return IsExistExperiencePrize;
    }

    public void setIsExistExperiencePrize(int isExistExperiencePrize) {
        this.IsExistExperiencePrize = isExistExperiencePrize;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        this.ProjectId = projectId;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        this.Amount = amount;
    }

    public int getIsNewUser() {
        return IsNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.IsNewUser = isNewUser;
    }

    public int getIsShowFreeInvestPwdTip() {
        return IsShowFreeInvestPwdTip;
    }

    public void setIsShowFreeInvestPwdTip(int isShowFreeInvestPwdTip) {
        this.IsShowFreeInvestPwdTip = isShowFreeInvestPwdTip;
    }

    public int getIsShowAutoInvestTip() {
        return IsShowAutoInvestTip;
    }

    public void setIsShowAutoInvestTip(int isShowAutoInvestTip) {
        this.IsShowAutoInvestTip = isShowAutoInvestTip;
    }

    public int getOrderStatusId() {
        return OrderStatusId;
    }

    public void setOrderStatusId(int orderStatusId) {
        this.OrderStatusId = orderStatusId;
    }

    public double getRevenue() {
        return Revenue;
    }

    public void setRevenue(double revenue) {
        this.Revenue = revenue;
    }

    public String getInvestOrderId() {
        return InvestOrderId;
    }

    public void setInvestOrderId(String investOrderId) {
        this.InvestOrderId = investOrderId;
    }

    public InvestRedPetInfo getUsedPrizeInfo() {
        return UsedPrizeInfo;
    }

    public void setUsedPrizeInfo(InvestRedPetInfo usedPrizeInfo) {
        this.UsedPrizeInfo = usedPrizeInfo;
    }

    public int getIsShowActivityIssue() {
        return IsShowActivityIssue;
    }

    public void setIsShowActivityIssue(int isShowActivityIssue) {
        this.IsShowActivityIssue = isShowActivityIssue;
    }

    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int projectType) {
        this.ProjectType = projectType;
    }

    public int getDeadline() {
        return Deadline;
    }

    public void setDeadline(int deadline) {
        Deadline = deadline;
    }

    public double getInterestRate() {
        return InterestRate;
    }

    public void setInterestRate(double interestRate) {
        InterestRate = interestRate;
    }
}
