/*
 * Holds platform-wide counters and three feature switches used for a popup. The counters are
 * longs, so large cumulative totals do not overflow an int. Two switches start false, but sign-in
 * starts true. So an instance whose sign-in setter is never called reports sign-in as open, while
 * the other two features report closed.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * @ClassName: RewardWitchBean
 * @Description: 新增减息弹框
 */
public class RewardWitchBean implements Serializable {
    /**
     * @Field:
     * @Description: 累计借贷
     */
    private long BorrowSuccessAmount;
    /**
     * @Field:
     * @Description: 申请借款
     */
    private long ApplyLoanTotalAmount;
    /**
     * @Field:
     * @Description: 注册人数
     */
    private long RegisteredUsersTotalCount;
    /**
     * @Field:
     * @Description: 是否开启调查奖励
     */
    private boolean IsOpenInvestigationRewards = false;
    /**
     * @Field:
     * @Description: 是否开启减息
     */
    private boolean IsOpenPlatformRateDiscount = false;
    /**
     * @Field:
     * @Description: 是否开签到
     */
    private boolean IsOpenSignIn = true;

    /**
     * The value is a long, so a total of 3,000,000,000 fits here but would overflow an int.
     */
    public long getBorrowSuccessAmount() {
        return BorrowSuccessAmount;
    }

    public void setBorrowSuccessAmount(long borrowSuccessAmount) {
        BorrowSuccessAmount = borrowSuccessAmount;
    }

    public long getApplyLoanTotalAmount() {
        return ApplyLoanTotalAmount;
    }

    public void setApplyLoanTotalAmount(long applyLoanTotalAmount) {
        ApplyLoanTotalAmount = applyLoanTotalAmount;
    }

    public long getRegisteredUsersTotalCount() {
        return RegisteredUsersTotalCount;
    }

    public void setRegisteredUsersTotalCount(long registeredUsersTotalCount) {
        RegisteredUsersTotalCount = registeredUsersTotalCount;
    }

    /**
     * The getter drops the leading "Is" while the setter keeps it, so the two accessors do not
     * share one name stem.
     */
    public boolean isOpenInvestigationRewards() {
        return IsOpenInvestigationRewards;
    }

    public void setIsOpenInvestigationRewards(boolean isOpenInvestigationRewards) {
        IsOpenInvestigationRewards = isOpenInvestigationRewards;
    }

    public boolean isOpenPlatformRateDiscount() {
        return IsOpenPlatformRateDiscount;
    }

    public void setIsOpenPlatformRateDiscount(boolean isOpenPlatformRateDiscount) {
        IsOpenPlatformRateDiscount = isOpenPlatformRateDiscount;
    }

    /**
     * This reads true unless a setter turned it off, unlike the other two switches, which read
     * false by default.
     */
    public boolean isOpenSignIn() {
        return IsOpenSignIn;
    }

    public void setIsOpenSignIn(boolean isOpenSignIn) {
        IsOpenSignIn = isOpenSignIn;
    }
}
