/*
 * Carries the amounts of one computed repayment plan: principal, interest, their sum, the overall
 * total and a platform fee. Each field is set on its own. Nothing keeps the sum equal to principal
 * plus interest, so callers must not assume the figures agree. All amounts are doubles and carry
 * binary rounding.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * @ClassName: RepaymentPlan
 * @Description: 还款计划单
 */
public class RepaymentPlan implements Serializable {
    /**
     * @Field:
     * @Description: 本息和
     */
    private double PrincipalInterest;
    /**
     * @Field:
     * @Description: 本金
     */
    private double Principal;
    /**
     * @Field:
     * @Description: 利息
     */
    private double Interest;
    /**
     * @Field:
     * @Description: 总共的还款金额
     */
    private double RepaymentTotalAmount;
    /**
     * @Field:
     * @Description: 按月计算没有这个字段
     */
    private double PlanType;
    /**
     * @Field:
     * @Description: 平台服务费
     */
    private double PlatFormManageFee;

    /**
     * Returned as set; it is not recomputed from the principal and interest getters.
     */
    public double getPrincipalInterest() {
        return PrincipalInterest;
    }

    public void setPrincipalInterest(double principalInterest) {
        PrincipalInterest = principalInterest;
    }

    public double getPrincipal() {
        return Principal;
    }

    public void setPrincipal(double principal) {
        Principal = principal;
    }

    public double getInterest() {
        return Interest;
    }

    public void setInterest(double interest) {
        Interest = interest;
    }

    public double getRepaymentTotalAmount() {
        return RepaymentTotalAmount;
    }

    public void setRepaymentTotalAmount(double repaymentTotalAmount) {
        RepaymentTotalAmount = repaymentTotalAmount;
    }

    /**
     * Despite the name, the type is stored as a double, and it reads 0.0 when the server leaves it
     * out.
     */
    public double getPlanType() {
        return PlanType;
    }

    public void setPlanType(double planType) {
        PlanType = planType;
    }

    public double getPlatFormManageFee() {
        return PlatFormManageFee;
    }

    public void setPlatFormManageFee(double platFormManageFee) {
        PlatFormManageFee = platFormManageFee;
    }
}
