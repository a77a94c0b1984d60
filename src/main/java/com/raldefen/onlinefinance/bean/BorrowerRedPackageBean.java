/*
 * Holds one borrower red-package record filled through setters, and decides whether that package
 * applies to a given loan amount and term. The two-argument isCanUser reads PrizeType, the month
 * limits and the string amount bounds, and writes no field. The isChecked and isCanUser flags are
 * plain values that only their setters change. isContainSuitTypes looks for a type name in the
 * SuitTypes array.
 */
package com.raldefen.onlinefinance.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BorrowerRedPackageBean implements Serializable {

    private double DiscountRate;//折扣比例
    private int DiscountRateMonths;//折扣月数

    /**
     * Same value as the -1 PrizeType noted on that field, so code can test for it by name.
     */
    public static final int PRIZE_DO_NOT_USE_RED_PACKAGE =  -1;
    private int PrizeId;
    private String PrizeName;
    private String PrizeDescription;
    private String ApplyDate;

    private int PrizeType;//-1不使用红包
    /**
     * Only type 11 in the two-argument isCanUser reads this as its minimum months; type 12 reads
     * MinSuitProjectLimit and MaxSuitProjectLimit instead.
     */
    private int SuitProjectLimit;
    private String EffectiveStart;
    private String EffectiveEnd;
    //是否选中
    private boolean isChecked = false;

    //可不可用
    private boolean isCanUser = false;
    /**
     * Stored as a double, but its setter takes an int, so only whole amounts can be set that way.
     */
    private double MaxDiscountAmount;
    private String PrizeValue;

    //金额
    private String MaxSuitProjectAmount;
    /**
     * Both amount bounds are kept as text and parsed on each eligibility check, so they must hold
     * numbers such as "1000" whenever PrizeType is 11.
     */
    private String MinSuitProjectAmount;
    private int MinSuitProjectLimit;
    private int MaxSuitProjectLimit;
    /**
     * May be null or empty; isContainSuitTypes returns false in both cases instead of failing.
     */
    private String[] SuitTypes;

    public String getPrizeValue() {
        return PrizeValue;
    }

    public void setPrizeValue(String prizeValue) {
        PrizeValue = prizeValue;
    }

    public String getMaxSuitProjectAmount() {
        return MaxSuitProjectAmount;
    }

    public void setMaxSuitProjectAmount(String maxSuitProjectAmount) {
        MaxSuitProjectAmount = maxSuitProjectAmount;
    }

    public String getMinSuitProjectAmount() {
        return MinSuitProjectAmount;
    }

    public void setMinSuitProjectAmount(String minSuitProjectAmount) {
        MinSuitProjectAmount = minSuitProjectAmount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String[] getSuitTypes() {
        return SuitTypes;
    }

    public void setSuitTypes(String[] suitTypes) {
        SuitTypes = suitTypes;
    }

    public int getPrizeId() {
        return PrizeId;
    }

    public void setPrizeId(int prizeId) {
        PrizeId = prizeId;
    }

    public String getPrizeName() {
        return PrizeName;
    }

    public void setPrizeName(String prizeName) {
        PrizeName = prizeName;
    }

    public String getPrizeDescription() {
        return PrizeDescription;
    }

    public void setPrizeDescription(String prizeDescription) {
        PrizeDescription = prizeDescription;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String applyDate) {
        ApplyDate = applyDate;
    }

    public int getSuitProjectLimit() {
        return SuitProjectLimit;
    }

    public void setSuitProjectLimit(int suitProjectLimit) {
        SuitProjectLimit = suitProjectLimit;
    }

    /**
     * Returns only the stored flag; it does not run the amount and month check done by the
     * two-argument overload.
     */
    public boolean isCanUser() {
        return isCanUser;
    }

    public void setCanUser(boolean canUser) {
        isCanUser = canUser;
    }

    public void setEffectiveEnd(String effectiveEnd) {
        EffectiveEnd = effectiveEnd;
    }

    public String getEffectiveEnd() {
        return EffectiveEnd;
    }

    /**
     * Only PrizeType 12 and 11 can return true; any other type, including -1, returns false. Type
     * 12 checks only the months, inclusive of both limits, and ignores the amount; a
     * MaxSuitProjectLimit of 0 or less sets no upper limit. Type 11 needs
     * the amount within the inclusive string bounds and months >= SuitProjectLimit. For example,
     * with min "1000", max "5000" and a limit of 3, the pair (5000, 3) gives true and (5000.01, 3)
     * gives false.
     */
    public boolean isCanUser(double projectAmount,int months){

        // Starting at false means an unknown type, or type 11 with a missing bound, falls through
        // to false.
        boolean result = false;
        switch (PrizeType){
            case 12:
            // A MinSuitProjectLimit of 0 accepts any month count of 0 or more, so with min 0 and
            // max 0 every non-negative term passes.
            result = (months >= MinSuitProjectLimit && (MaxSuitProjectLimit <= 0 || months <= MaxSuitProjectLimit));
            break;
            case 11:
            // TextUtils.isEmpty is true for both null and "", so a missing bound gives false
            // without parsing.
            if(!TextUtils.isEmpty(MinSuitProjectAmount) && !TextUtils.isEmpty(MaxSuitProjectAmount)){
                // Nothing here catches NumberFormatException, so a bound such as "abc" throws out
                // of this method instead of returning false.
                result = !(projectAmount < Double.parseDouble(MinSuitProjectAmount)) && !(projectAmount > Double.parseDouble(MaxSuitProjectAmount))
                && months >= SuitProjectLimit;
            }
            break;
            default:
            break;
        }

        return result;
    }

    public boolean isContainSuitTypes(String typeName){
        if(SuitTypes !=null && SuitTypes.length >0){
            for(int i = 0;i<SuitTypes.length;i++){
                // The match is exact and case-sensitive. Null entries in the array never match,
                // but a null typeName throws NullPointerException once the array has an element.
                if(typeName.equals(SuitTypes[i])){
                    return true;
                }
            }
        }
        return false;
    }

    public String getEffectiveStart() {
        return EffectiveStart;
    }

    public void setEffectiveStart(String effectiveStart) {
        EffectiveStart = effectiveStart;
    }

    public int getPrizeType() {
        return PrizeType;
    }

    public void setPrizeType(int prizeType) {
        PrizeType = prizeType;
    }

    public double getDiscountRate() {
        return DiscountRate;
    }

    public void setDiscountRate(double discountRate) {
        DiscountRate = discountRate;
    }

    public int getDiscountRateMonths() {
        return DiscountRateMonths;
    }

    public void setDiscountRateMonths(int discountRateMonths) {
        DiscountRateMonths = discountRateMonths;
    }

    public int getMinSuitProjectLimit() {
        return MinSuitProjectLimit;
    }

    public void setMinSuitProjectLimit(int minSuitProjectLimit) {
        MinSuitProjectLimit = minSuitProjectLimit;
    }

    public int getMaxSuitProjectLimit() {
        return MaxSuitProjectLimit;
    }

    public void setMaxSuitProjectLimit(int maxSuitProjectLimit) {
        MaxSuitProjectLimit = maxSuitProjectLimit;
    }

    public double getMaxDiscountAmount() {
        return MaxDiscountAmount;
    }

    /**
     * Widens the int argument to the double field, so a value of 200 reads back as 200.0.
     */
    public void setMaxDiscountAmount(int maxDiscountAmount) {
        MaxDiscountAmount = maxDiscountAmount;
    }
}
