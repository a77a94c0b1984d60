/*
 * Carries limits and defaults: bounds for borrowing and guarantee rates, deadline and fee choices
 * with their defaults, amount limits, available credit, investigator allowances and two lists of
 * detail objects. It holds state only, with no constructor logic, no validation and no link
 * between paired values such as a minimum and maximum rate. It is marked deprecated, so compilers
 * warn wherever it is referenced.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class ProjectManagerData implements Serializable {

    /**
     * Rate bounds are stored as ints, and nothing enforces that each minimum stays at or below its
     * maximum.
     */
    private int   BorrowMinRate;
    private int   BorrowMaxRate;
    private int   GuarantMinRate;
    private int   GuarantMaxRate;
    /**
     * The array getters and setters pass the same array reference through, so editing a returned
     * array changes this object's state.
     */
    private int[] DeadLineList;
    /**
     * The default deadline is held apart from DeadLineList, and nothing checks that it appears in
     * that list; the same holds for DefaultTrafficFee and TrafficFeeList.
     */
    private int   DeaLineDefault;
    private int[] TrafficFeeList;
    private int   DefaultTrafficFee;

    /**
     * The amount limits are doubles, with no ordering enforced between minimum and maximum.
     */
    private double LimitProjectMinMoney;
    private double LimitProjectMaxMoney;

    private double CreditAviAmount;

    //调查员补贴金额
    private double investigatorSuccAllowanceMoney;
    /**
     * Separate amounts for the two outcomes, both 0 until set.
     */
    private double investigatorFailAllowanceMoney;

    //默认利率
    private List<DefaultParamsRate> ParamsRateList;


    /**
     * The field and its type share the name InvestorRangeList. In the getter and setter, the bare
     * name as an expression refers to the field, while the generic argument refers to the type.
     */
    private List<InvestorRangeList> InvestorRangeList;



    public int getGuarantMinRate() {
        return GuarantMinRate;
    }

    public void setGuarantMinRate(int guarantMinRate) {
        GuarantMinRate = guarantMinRate;
    }

    public int getGuarantMaxRate() {
        return GuarantMaxRate;
    }

    public void setGuarantMaxRate(int guarantMaxRate) {
        GuarantMaxRate = guarantMaxRate;
    }


    public double getLimitProjectMinMoney() {
        return LimitProjectMinMoney;
    }

    public void setLimitProjectMinMoney(double limitProjectMinMoney) {
        LimitProjectMinMoney = limitProjectMinMoney;
    }

    public double getLimitProjectMaxMoney() {
        return LimitProjectMaxMoney;
    }

    public void setLimitProjectMaxMoney(double limitProjectMaxMoney) {
        LimitProjectMaxMoney = limitProjectMaxMoney;
    }

    public double getCreditAviAmount() {
        return CreditAviAmount;
    }

    public void setCreditAviAmount(double creditAviAmount) {
        CreditAviAmount = creditAviAmount;
    }

    public double getInvestigatorSuccAllowanceMoney() {
        return investigatorSuccAllowanceMoney;
    }

    public void setInvestigatorSuccAllowanceMoney(double investigatorSuccAllowanceMoney) {
        this.investigatorSuccAllowanceMoney = investigatorSuccAllowanceMoney;
    }

    public double getInvestigatorFailAllowanceMoney() {
        return investigatorFailAllowanceMoney;
    }

    public void setInvestigatorFailAllowanceMoney(double investigatorFailAllowanceMoney) {
        this.investigatorFailAllowanceMoney = investigatorFailAllowanceMoney;
    }

    /**
     * Returns the stored list itself, not a copy, as getParamsRateList also does; both are null
     * until set.
     */
    public List<InvestorRangeList> getInvestorRangeList() {
        return InvestorRangeList;
    }

    public void setInvestorRangeList(List<InvestorRangeList> investorRangeList) {
        InvestorRangeList = investorRangeList;
    }

    public int getBorrowMinRate() {
        return BorrowMinRate;
    }

    public void setBorrowMinRate(int borrowMinRate) {
        BorrowMinRate = borrowMinRate;
    }

    public int getBorrowMaxRate() {
        return BorrowMaxRate;
    }

    public void setBorrowMaxRate(int borrowMaxRate) {
        BorrowMaxRate = borrowMaxRate;
    }

    public int[] getDeadLineList() {
        return DeadLineList;
    }

    public void setDeadLineList(int[] deadLineList) {
        DeadLineList = deadLineList;
    }

    public int getDeaLineDefault() {
        return DeaLineDefault;
    }

    public void setDeaLineDefault(int deaLineDefault) {
        DeaLineDefault = deaLineDefault;
    }

    public int[] getTrafficFeeList() {
        return TrafficFeeList;
    }

    public void setTrafficFeeList(int[] trafficFeeList) {
        TrafficFeeList = trafficFeeList;
    }


    public List<DefaultParamsRate> getParamsRateList() {
        return ParamsRateList;
    }

    public void setParamsRateList(List<DefaultParamsRate> paramsRateList) {
        ParamsRateList = paramsRateList;
    }

    public int getDefaultTrafficFee() {
        return DefaultTrafficFee;
    }

    public void setDefaultTrafficFee(int defaultTrafficFee) {
        DefaultTrafficFee = defaultTrafficFee;
    }


}
