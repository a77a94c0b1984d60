/*
 * Coupon data from the server, with helpers that turn its limits into display text, test whether
 * the coupon fits a loan, and for type 12 recompute prizeValue as the amount it can take off.
 * getSuitTypes parses suitProjectType once and caches the result in mSuitTypeStr, and both the
 * display text and the type check read from that cache. isCanUse with three arguments joins the
 * range check isCanUser with the type check isTypeSuit. The two refreshPrizeValue overloads
 * overwrite prizeValue only when prizeTypeId is 12. The canUse and checked flags are only set by
 * callers, and isCanUse() with no arguments just returns the stored canUse.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import com.raldefen.onlinefinance.bean.BaseBean;
import com.raldefen.onlinefinance.loan.fastloan.bean.ParamRate;

import java.util.Arrays;

// 红包Bean
public class RedPackagePrizeBean extends BaseBean {
    public String prizeId;
    /**
     * isCanUser and refreshPrizeValue act only on ids 11 and 12. Any other id fails isCanUser and
     * keeps its prizeValue.
     */
    public int prizeTypeId;
    public String effectiveStart;
    public String effectiveEnd;
    public String prizeDescription;

    /**
     * 减息券：可减息的月数，小于等于0表示不限月份
     */
    public int numberMount;

    /**
     * 现金券：现金券类型
     * prizeTypeId = 11
     * 适用项目期限
     */
    public int suitProjectLimit;

    /**
     * 减息券：折扣率（以折计）
     */
    public double investRate;

    /**
     * 减息券：减息券类型
     * prizeTypeId = 12
     * 可选项目期限自
     */
    public int minSuitProjectLimit;

    /**
     * 可选项目期限至
     */
    public int maxSuitProjectLimit;

    /**
     * This cap applies to the amount calculateDiscountPrizeValue returns, so with the default 0,
     * no positive discount survives.
     */
    public double maxDiscountAmount;
    public String prizeName;

    /**
     * prizeTypeId = 12
     * 减息券：接口返回类型为：double
     */
    public double prizeValue;

    /**
     * For type 11, isCanUser treats these two values as inclusive bounds on the loan amount.
     */
    public double minSuitPojectAmount;
    public double maxSuitProjectAmount;
    /**
     * A comma-separated list of type codes. A "0" anywhere means every type, both in the display
     * text and in isTypeSuit.
     */
    public String suitProjectType;

    /**
     * 是否可用
     */
    private boolean canUse;

    /**
     * UI自用字段
     */
    private String[] mSuitTypeStr;

    private boolean checked;

    /**
     * The array is parsed lazily and cached. Once it is filled, setSuitProjectType does not clear
     * it, so the codes reflect suitProjectType as it was at the first successful call. For
     * example, "1,4" becomes ["1","4"], and a spaced entry like " 4" would not match "4".
     */
    public String[] getSuitTypes() {
        if (mSuitTypeStr != null && mSuitTypeStr.length > 0) {
            return mSuitTypeStr;
        }

        // A null type list returns null and caches nothing, so a later call parses again once a
        // value is set.
        if (this.suitProjectType == null) {
            return null;
        }
        mSuitTypeStr = suitProjectType.split(",");
        return mSuitTypeStr;
    }

    /**
     * Recognizes only codes 1 to 8 and joins their labels with "、". For example, "1,4" gives
     * "信用借、极速借". A "0" returns "不限" at once, even after other codes, as in "1,0", and unknown
     * codes add nothing.
     */
    public String getSuitProjectTypeStr() {
        String[] types = getSuitTypes();
        if (types == null || types.length == 0) {
            return "";
        }
        String str = "";
        for (String s : types) {
            if ("0".equals(s)) {
                return "不限";
            }
            if ("1".equals(s)) {
                str += str.length() == 0 ? "信用借" : "、信用借";
            }
            if ("2".equals(s)) {
                str += str.length() == 0 ? "悄悄借" : "、悄悄借";
            }
            if ("3".equals(s)) {
                str += str.length() == 0 ? "消费借" : "、消费借";
            }
            if ("4".equals(s)) {
                str += str.length() == 0 ? "极速借" : "、极速借";
            }
            if ("5".equals(s)) {
                str += str.length() == 0 ? "卡贷" : "、卡贷";
            }
            if ("6".equals(s)) {
                str += str.length() == 0 ? "小易借" : "、小易借";
            }
            if ("7".equals(s)) {
                str += str.length() == 0 ? "社保借" : "、社保借";
            }
            if ("8".equals(s)) {
                str += str.length() == 0 ? "信用卡借" : "、信用卡借";
            }
        }
        return str;
    }

    public String getSuitProjectLimitStr() {
        // A value of 0 or less means no limit. For example, 6 gives ">=6个月".
        return suitProjectLimit <= 0 ? "不限" : (">=" + String.valueOf(suitProjectLimit) + "个月");
    }

    public String getDiscountSuitProjectLimitStr() {
        String str = "";
        // There are four cases, where 0 or less means open on that side. For example, min 0 and
        // max 12 give "<=12个月", min 6 and max 0 give ">=6个月", and min 3 and max 12 give "3-12个月".
        if (minSuitProjectLimit <= 0 && maxSuitProjectLimit <= 0) {
            str = "不限";
        } else if (minSuitProjectLimit <= 0 && maxSuitProjectLimit > 0) {
            str = "<=" + String.valueOf(maxSuitProjectLimit) + "个月";
        } else if (minSuitProjectLimit > 0 && maxSuitProjectLimit <= 0) {
            str = ">=" + String.valueOf(minSuitProjectLimit) + "个月";
        } else {
            str = String.valueOf(minSuitProjectLimit) + "-" + String.valueOf(maxSuitProjectLimit) + "个月";
        }

        return str;
    }

    public String getDiscountRateMonths() {
        // For example, numberMount 3 gives "3个月", and 0 or a negative value gives "不限月份".
        return numberMount <= 0 ? "不限月份" : String.valueOf(numberMount) + "个月";
    }

    //是否可用 计算可否使用期限以及额度
    public boolean isCanUse(double amount, int suitProjectLimit, int repayType) {
        // The parameter suitProjectLimit hides the field of the same name and is passed on as the
        // month. The && skips the type check once the range check fails.
        return isCanUser(amount, suitProjectLimit) && isTypeSuit(repayType);
    }

    //判断类型是否符合
    public boolean isTypeSuit(int repayType) {
        String[] types = getSuitTypes();
        // With no parsed type list, the coupon never suits any repayType.
        if (types == null || types.length == 0) {
            return false;
        }
        // Only repayType 8, 9 and 10 map to codes "6", "7" and "8". Any other repayType leaves
        // "-1", which matches nothing, so only a "0" in the list lets it pass. For example,
        // repayType 8 with "1,6" gives true, while repayType 3 with "1,6" gives false.
        String type = "-1";
        switch (repayType) {
            //卡贷
            case 8:
                type = "6";
                break;
            //社保消费卡贷
            case 9:
                type = "7";
                break;
            //信用卡贷
            case 10:
                type = "8";
                break;
        }

        boolean isSuit = false;
        for (String suitType : types) {
            if (suitType.equals(type) || suitType.equals("0")) {
                isSuit = true;
                break;
            }
        }

        return isSuit;
    }

    //是否符合折扣范围
    public boolean isCanUser(double amount, int month) {
        // For type 11, with min 1000, max 50000 and suitProjectLimit 6: an amount of 20000 over 12
        // months passes, 3 months fails, and 60000 fails. Any type other than 11 or 12 returns
        // false.
        boolean isCan = false;
        switch (prizeTypeId) {
            case 11:
                if (!(amount < minSuitPojectAmount) && !(amount > maxSuitProjectAmount)) {
                    if (month >= suitProjectLimit) {
                        isCan = true;
                    }
                }
                break;
            case 12:
                // Type 12: month must lie within minSuitProjectLimit..maxSuitProjectLimit, where a
                // maxSuitProjectLimit of 0 or less sets no upper limit.
                if (month >= minSuitProjectLimit && (maxSuitProjectLimit <= 0 || month <= maxSuitProjectLimit)) {
                    isCan = true;
                }
                break;
        }
        return isCan;
    }

    //转换prizeValue
    public void refreshPrizeValue(double amount) {
        if (prizeTypeId == 12) {
            // investRate counts in tenths. For example, amount 200 with investRate 9.5 gives 200 -
            // 9.5*200/10 = 10. The value depends only on amount, so repeated calls with the same
            // amount give the same result.
            prizeValue = amount - getInvestRate() * amount / 10.0;
        }
    }

    //转换prizeValue
    public void refreshPrizeValue(double amount, int repayType, ParamRate paramRate) {
        double tempPrizeValue = getPrizeValue();
        // Type 12 gets a freshly computed value, while every other type has its own prizeValue
        // written back unchanged. repayType is handed on as the period count used by the interest
        // formula.
        tempPrizeValue = prizeTypeId == 12 ?
                calculateDiscountPrizeValue(amount, repayType, paramRate) : tempPrizeValue;//计算可用额度
        setPrizeValue(tempPrizeValue);//重设可用额度
    }

    //折扣券可减金额
    private double calculateDiscountPrizeValue(double amount, int type, ParamRate paramRate) {
        double discountRate = 0;
        // A null paramRate yields 0, so a type-12 coupon then shows a prizeValue of 0.
        if (paramRate == null) {
            return discountRate;
        }
        // fullAmount stays 0 unless the type list holds "1" exactly, since "0" does not count
        // here. In that case the discount works out to 0.
        double fullAmount = 0;
        // 借款金额 / (1 - 平台服务费率 - 担保服务费率)，向上取整
        String[] suitTypes = getSuitTypes();
        switch (suitTypes != null && Arrays.asList(suitTypes).contains("1") ? 1 : 0) {
            case 1:
                fullAmount = paramRate.getPlatformServiceFeeRate() / 100;
                double guaranteServiceRate = paramRate.getCommissionGuaranteRate() / 100;
                // Fee rates are percentages. For example, amount 10000 with fees of 3 and 2 gives
                // 10000 / (1 - 0.03 - 0.02) = 10526.3, which rounds up to 10527.
                fullAmount = amount / (1 - fullAmount - guaranteServiceRate);
                fullAmount = Math.ceil(fullAmount);
                break;
            default:
                break;
        }

        // 按还款方式计算可减息月数内的利息
        double discount = 0;
        // This divides loanRate by 12 and 100 to get a per-period rate. For example, 12 gives
        // 0.01.
        double rateYear = paramRate.getLoanRate() / 12.0 / 100.0;
        // The coupon covers numberMount periods only when that is above 0 and below the total. For
        // example, numberMount 3 with 12 periods gives 3, while 0 or 20 gives 12.
        int month = getNumberMount() < type && getNumberMount() > 0 ? getNumberMount() : type;
        switch (paramRate.getRepaymentType()) {
            case 2:
                // Each pass adds the interest of period i+1 of an n-period equal-installment
                // schedule on fullAmount. At i = 0 this reduces to fullAmount*rate, for example
                // 10527*0.01 = 105.27.
                for (int i = 0; i < month; i++) {
                    discount += fullAmount * rateYear
                            * (Math.pow(1 + rateYear, type) - Math.pow(1 + rateYear, i))
                            / (Math.pow(1 + rateYear, type) - 1);
                }
                break;
            case 1:
            case 3: {
                // Repayment types 1 and 3 use flat interest. For example, 10527 * 0.01 * 3 =
                // 315.81.
                discount = fullAmount * rateYear * month;
                break;
            }
            default:
                discount = 0;
                break;
        }
        // This keeps (10 - investRate)/10 of the interest. With investRate 8, 315.81 becomes
        // 63.162, and a maxDiscountAmount of 50 then cuts it to 50.
        discountRate = discount - getInvestRate() * discount / 10.0;
        discountRate = discountRate > getMaxDiscountAmount() ? getMaxDiscountAmount() : discountRate;

        return discountRate;
    }

    //geter和seter
    public String getEffectiveEnd() {
        return effectiveEnd;
    }

    public void setEffectiveEnd(String effectiveEnd) {
        this.effectiveEnd = effectiveEnd;
    }

    public void setEffectiveStart(String prizeTime) {
        this.effectiveStart = prizeTime;
    }

    public String getEffectiveStart() {
        return effectiveStart;
    }

    public double getInvestRate() {
        return investRate;
    }

    public void setInvestRate(double investRate) {
        this.investRate = investRate;
    }

    public double getMaxDiscountAmount() {
        return maxDiscountAmount;
    }

    public void setMaxDiscountAmount(double maxDiscountAmount) {
        this.maxDiscountAmount = maxDiscountAmount;
    }

    public double getMaxSuitProjectAmount() {
        return maxSuitProjectAmount;
    }

    public void setMaxSuitProjectAmount(double maxSuitProjectAmount) {
        this.maxSuitProjectAmount = maxSuitProjectAmount;
    }

    public int getMaxSuitProjectLimit() {
        return maxSuitProjectLimit;
    }

    public void setMaxSuitProjectLimit(int maxSuitProjectLimit) {
        this.maxSuitProjectLimit = maxSuitProjectLimit;
    }

    public double getMinSuitPojectAmount() {
        return minSuitPojectAmount;
    }

    public void setMinSuitPojectAmount(double minSuitPojectAmount) {
        this.minSuitPojectAmount = minSuitPojectAmount;
    }

    public int getMinSuitProjectLimit() {
        return minSuitProjectLimit;
    }

    public void setMinSuitProjectLimit(int minSuitProjectLimit) {
        this.minSuitProjectLimit = minSuitProjectLimit;
    }

    public int getNumberMount() {
        return numberMount;
    }

    public void setNumberMount(int numberMount) {
        this.numberMount = numberMount;
    }

    public String getPrizeDescription() {
        return prizeDescription;
    }

    public void setPrizeDescription(String prizeDescription) {
        this.prizeDescription = prizeDescription;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getPrizeTypeId() {
        return prizeTypeId;
    }

    public void setPrizeTypeId(int prizeTypeId) {
        this.prizeTypeId = prizeTypeId;
    }

    public double getPrizeValue() {
        return prizeValue;
    }

    public void setPrizeValue(double prizeValue) {
        this.prizeValue = prizeValue;
    }

    public int getSuitProjectLimit() {
        return suitProjectLimit;
    }

    public void setSuitProjectLimit(int suitProjectLimit) {
        this.suitProjectLimit = suitProjectLimit;
    }

    public String getSuitProjectType() {
        return suitProjectType;
    }

    public void setSuitProjectType(String suitProjectType) {
        this.suitProjectType = suitProjectType;
    }

    /**
     * This returns the flag stored by setCanUse and does not run the range or type checks of the
     * three-argument isCanUse.
     */
    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
