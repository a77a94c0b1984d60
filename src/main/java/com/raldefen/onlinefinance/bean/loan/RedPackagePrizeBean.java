/*
 * Describes one coupon prize, decides whether it fits a given loan, and works out how much it is
 * worth. The suitable loan types come from the comma-separated suitProjectType, which getSuitTypes
 * splits once and caches. The type text, the type check and the interest calculation all reuse
 * that cached split. isCanUse combines the amount-and-term test of isCanUser with the type test of
 * isTypeSuit. For prize type 12 the two refreshPrizeValue methods overwrite prizeValue, one from a
 * plain amount and one by computing loan interest from a ParamRate.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class RedPackagePrizeBean extends BaseBean {

    public String prizeId;
    public String prizeName;
    public String prizeDescription;
    /**
     * Selects the rules: isCanUser handles only 11 and 12, and both refreshPrizeValue methods
     * change prizeValue only for 12.
     */
    public int prizeTypeId;
    public double prizeValue;
    public double maxDiscountAmount;//最高抵息额(针对点息券)
    /**
     * Divided by 10 wherever it is used, so a value of 2 takes 20% off the computed amount.
     */
    public double investRate;//投资比例
    public String effectiveStart;
    public String effectiveEnd;
    public String suitProjectType; // 适用的标种，逗号分隔
    /**
     * Minimum term in months, checked only for type 11 in isCanUser; 0 or less shows as no limit
     * in getSuitProjectLimitStr.
     */
    public int suitProjectLimit;
    /**
     * Term bounds for type 12. A value of 0 or less leaves that side open in
     * getDiscountSuitProjectLimitStr, and for the maximum also in isCanUser.
     */
    public int minSuitProjectLimit;
    public int maxSuitProjectLimit;
    /**
     * Inclusive amount bounds, checked only for type 11. Unlike the term limits, 0 here is a real
     * bound, so a maxSuitProjectAmount of 0 rejects any positive amount.
     */
    public double minSuitPojectAmount;
    public double maxSuitProjectAmount;
    /**
     * Months of interest a type 12 coupon may cover; 0 or less means the whole loan term is
     * counted.
     */
    public int numberMount;
    /**
     * Plain flags with setters; isCanUse(double, int, int) returns its result without storing it
     * in canUse.
     */
    private boolean canUse;
    private boolean checked;
    private String[] mSuitTypeStr;

    /**
     * Returns the cached array when it is non-empty. Otherwise it splits suitProjectType on commas
     * and caches the result, or returns null when suitProjectType is null. Once cached, a later
     * setSuitProjectType does not change the result. Entries are not trimmed, so "1, 3" yields "1"
     * and " 3".
     */
    public String[] getSuitTypes(){
        if (mSuitTypeStr != null && mSuitTypeStr.length > 0){
            return mSuitTypeStr;
        }
        if (suitProjectType == null){
            return null;
        }
        mSuitTypeStr = suitProjectType.split(",");
        return mSuitTypeStr;
    }

    /**
     * Any "0" returns the no-limit label at once, and codes 1 to 8 add their labels joined by 、.
     * Anything else, including entries with spaces, is skipped. Example: "1,3" gives 信用借、消费借 and
     * "1,0" gives 不限.
     */
    public String getSuitProjectTypeStr(){
        String[] types = getSuitTypes();
        if (types == null || types.length == 0) return "";
        String typesStr = "";
        for (String type: types){
            if (type.equals("0")) return "不限";
            if (type.equals("1")){
                typesStr += typesStr.length()==0?"信用借":"、信用借";
            }
            if (type.equals("2")){
                typesStr += typesStr.length()==0?"悄悄借":"、悄悄借";
            }
            if (type.equals("3")){
                typesStr += typesStr.length()==0?"消费借":"、消费借";
            }
            if (type.equals("4")){
                typesStr += typesStr.length()==0?"极速借":"、极速借";
            }
            if (type.equals("5")){
                typesStr += typesStr.length()==0?"卡贷":"、卡贷";
            }
            if (type.equals("6")){
                typesStr += typesStr.length()==0?"小易借":"、小易借";
            }
            if (type.equals("7")){
                typesStr += typesStr.length()==0?"社保借":"、社保借";
            }
            if (type.equals("8")){
                typesStr += typesStr.length()==0?"信用卡借":"、信用卡借";
            }
        }
        return typesStr;
    }

    public String getSuitProjectLimitStr(){
        int mSuitProjectLimit = this.suitProjectLimit;
        if (mSuitProjectLimit <= 0) return "不限";
        return  ">=" + String.valueOf(mSuitProjectLimit) + "个月";
    }

    /**
     * Treats 0 or less as an open side. Min 3 and max 12 gives 3-12个月, min 0 and max 12 gives
     * <=12个月, and min 3 and max 0 gives >=3个月.
     */
    public String getDiscountSuitProjectLimitStr(){
        if (minSuitProjectLimit <= 0 && maxSuitProjectLimit <=0 ){
            return "不限";
        } else if (minSuitProjectLimit <=0 && maxSuitProjectLimit >0 ){
            return "<=" + String.valueOf(maxSuitProjectLimit) + "个月";
        } else if (minSuitProjectLimit >0 && maxSuitProjectLimit <=0 ){
            return ">=" + String.valueOf(minSuitProjectLimit) + "个月";
        }else{
            return  String.valueOf(minSuitProjectLimit) + "-" + String.valueOf(maxSuitProjectLimit)+ "个月";
        }
    }

    public String getDiscountRateMonths(){
        int month = numberMount;
        if (month <=0){
            return "不限月份";
        }else{
            return month + "个月";
        }
    }

    /**
     * True only when both checks pass. Amount and months go to isCanUser and loanType goes to
     * isTypeSuit.
     */
    public boolean isCanUse(double mAmount, int months, int loanType){
        return isCanUser(mAmount,months) && isTypeSuit(loanType)  ;
    }


    public boolean isTypeSuit(int loanType){
        String[] types = getSuitTypes();
        if (types == null || types.length ==0 ) return false;
        // 确定对应的标种
        String type = "-1";
        // Only loan types 8, 9 and 10 map to a code (6, 7 and 8). Any other loanType keeps "-1",
        // which no entry equals, so it fits only when the list contains "0".
        switch (loanType){
            case 8:
                type = "6";
                break;
            case 9:
                type = "7";
                break;
            case 10:
                type = "8";
                break;
        }
        for (String suitType: types){
            if (suitType.equals(type) || suitType.equals("0")){
                return true;
            }
        }
        return false;
    }

    /**
     * Type 11: the amount must lie in [minSuitPojectAmount, maxSuitProjectAmount] inclusive and
     * months must be at least suitProjectLimit. Type 12: months must lie in [minSuitProjectLimit,
     * maxSuitProjectLimit] inclusive, a maxSuitProjectLimit of zero or less meaning no upper bound.
     * Any other type gives false.
     */
    public boolean isCanUser(double mAmount, int months) {

        boolean canUse = false;
        switch (prizeTypeId) {
            case 11:
                if (mAmount < minSuitPojectAmount || mAmount > maxSuitProjectAmount) {
                    canUse = false;
                } else {
                    if (months < suitProjectLimit) {
                        canUse = false;
                    } else {
                        canUse = true;
                    }
                }
                break;
            case 12: {
                // Example: min 3, max 0 and 24 months passes, because a max of 0 or less removes
                // the upper check; min 3, max 12 and 24 months fails.
                if (months < minSuitProjectLimit || (maxSuitProjectLimit > 0 && months > maxSuitProjectLimit)) {
                    canUse = false;
                } else {
                    canUse = true;
                }
            }
            break;
        }

        return canUse;

    }

    /**
     * For type 12 sets prizeValue to the amount minus its investRate tenth: 100 with investRate 2
     * gives 100 - 20 = 80. No maxDiscountAmount cap is applied here, and other types leave
     * prizeValue unchanged.
     */
    public void refreshPrizeValue(double discountAmount) {
        double discountValue = 0;
        if (prizeTypeId == 12) {
            double tmpValue = ((getInvestRate() * discountAmount) / 10);
            discountValue = discountAmount - tmpValue;
            this.prizeValue = discountValue;
        }

    }

    /**
     * The first parameter shadows the field of the same name and is used as the amount to compute
     * from. Other types write the current prizeValue back unchanged. Type 12 replaces it, with 0
     * when paramRate is null.
     */
    public void refreshPrizeValue(double minSuitPojectAmount, int mNumberMount, ParamRate paramRate){
        double tmpValue = getPrizeValue();

        if (prizeTypeId == 12) {//点息券
            tmpValue = calculateDiscountPrizeValue(minSuitPojectAmount,mNumberMount,paramRate);
        }

        setPrizeValue(tmpValue);
    }

    private double calculateDiscountPrizeValue(double discountAmount, int numberMount, ParamRate paramRate) {
        if (paramRate == null){
            return 0;
        }
        double discountValue = 0;

        double loanAmount = 0;
        // suitProjectType may be a comma list or null. Only a code 1 entry sets loanAmount;
        // otherwise it stays 0, so the result is 0. Example: 9000 with 5%
        // platform fee and 5% guarantee fee gives ceil(9000/0.9) = 10000.
        String[] suitTypes = getSuitTypes();
        for (int i = 0; suitTypes != null && i < suitTypes.length; i++) {
            if ("1".equals(suitTypes[i].trim())) {//信用抵用券应该按照 提供金额 计算
                loanAmount = Math.ceil(discountAmount / (1 - paramRate.getPlatformServiceFeeRate() / 100 - paramRate.getCommissionGuaranteRate() / 100));
                break;
            }
        }
        double calcInterest = 0;

        // Converts the annual percentage to a monthly fraction: 12 gives 12 / 12 / 100 = 0.01.
        double loanRateMonth = paramRate.getLoanRate() / 12 / 100;//月利率
        int useMonths = numberMount;
        // A positive coupon month count smaller than the loan term caps the months counted.
        if (getNumberMount() < numberMount && getNumberMount() > 0) {//如果点息券规定可以使用月份小于标的期限
            useMonths = getNumberMount();
        }
        switch (paramRate.getRepaymentType()) {
            // Types 1 and 3 use simple interest over the counted months: 10000 at 0.01 for 6
            // months gives 600.
            case 1:
                calcInterest = loanAmount * loanRateMonth * useMonths;
                break;
            // Sums the interest of the first useMonths periods of an equal-payment schedule over
            // the full numberMount term, where period k+1 charges on the principal left after k
            // payments. Capping months drops the later periods but keeps the schedule's shape. Any
            // other repayment type leaves calcInterest at 0.
            case 2:
                double totalInterest = 0;
                for (int mCurrentPeriod = 0; mCurrentPeriod < useMonths; mCurrentPeriod++) {
                    totalInterest += (loanAmount * loanRateMonth * (Math.pow((1 + loanRateMonth), numberMount) - Math.pow((1 + loanRateMonth), mCurrentPeriod)) / (Math.pow((1 + loanRateMonth), numberMount) - 1));
                }
                calcInterest = totalInterest;
                break;
            case 3:
                calcInterest = loanAmount * loanRateMonth * useMonths;
                break;
        }
        // 抵息券金额=计算的利息-投资的利息（投资利息=计算的利息*投资比例/10）
        discountValue = calcInterest - ((getInvestRate() * calcInterest) / 10);
        // Example: 600 with investRate 2 gives 480, and a maxDiscountAmount of 300 then caps it at
        // 300. A maxDiscountAmount of 0 turns any positive result into 0.
        if (discountValue > getMaxDiscountAmount()) {
            discountValue = getMaxDiscountAmount();
        }
        return discountValue;
    }

    public String getEffectiveEnd() {
        return effectiveEnd;
    }

    public void setEffectiveEnd(String effectiveEnd) {
        this.effectiveEnd = effectiveEnd;
    }

    public void setEffectiveStart(String effectiveStart) {
        this.effectiveStart = effectiveStart;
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
