/*
 * Holds a user's fund-center figures as private strings behind getter and setter pairs: balances
 * and amounts in transit, earnings, platform gifts, expenses, account dates, pending returns,
 * frozen sums and totals. Because each amount is a String, values such as null pass through
 * unparsed, and any arithmetic needs explicit parsing by the caller. A boolean flag records
 * whether money data exists, and toString prints the values on one line.
 */
package com.raldefen.onlinefinance.bean_cg.userdata;

public class FortuneCenterBean {

    /**
     * amountTotal : null      合计本金
     * borrowerAvailableBalance : null     可使用余额
     * investorAvailableBalance : null   可使用余额
     * onWayAmount : null                在途金额
     * dueInCorpusInterest : null        待还本息
     * guaranteeCashDeposit : null       可提现保证金 
     * advance : null                    垫款 
     * otherAmount : null                其他
     * incomeTotal : null                投资与赚钱
     * investIncome : null               投资收益
     * researchIncome : null             调研费收益
     * guaranteeIncome : null            保证金收益
     * platformGiven : null              平台赠送
     * platformProvide : null            平台提供
     * userRedPacket : null              用户红包
     * payTotal : null                   支出合计
     * investFee : null                  投资费用
     * guaranteeIncomeFee : null         可提现保证金
     * borrowFee : null                  借款费用
     * withdrawFee : null                            13提现和扣费
     * rechargeTotal : null              账户充值
     * withdrawTotal : null              申请提现
     * registerDate : 2016年7月17日 星期日  16明天属性当前时间
     * registerDay : 6                   26明天属性当前时间的天
     * dueInCorpus : null                32待回款本息
     * dueInInterest : null              33待回款利息 
     * investFreeze : null               41投资冻结
     * guaranteeFreeze : null            42保证金冻结
     * repaymentFreeze : null            43还款垫资冻结
     * withdrawFreeze : null             44提现冻结
     * investTotal : null                30投资总额
     * borrowTotal : null                31借款总额 
     */
    //合计
    private String amountTotal;
    /**
     * Balance held as a borrower, kept apart from investorAvailableBalance; both are text and stay
     * null until set.
     */
    private String borrowerAvailableBalance;
    private String investorAvailableBalance;
    /**
     * Amount in transit, stored as given; no rounding or unit change happens in this class.
     */
    private String onWayAmount;
    private String dueInCorpusInterest;
    private String guaranteeCashDeposit;
    private String advance;
    private String otherAmount;

    //投资与赚钱
    private String incomeTotal;
    private String investIncome;
    private String researchIncome;
    private String guaranteeIncome;
    private String investGive;

    //平台赠送
    private String platformGiven;
    private String platformProvide;
    private String userRedPacket;

    /**
     * The only non-String field; as a primitive it defaults to false until setExistMoneyData is
     * called, so an unset bean reads as having no money data.
     */
    private boolean isExistMoneyData;

    //支出合计
    private String payTotal;
    /**
     * Expense parts are grouped under payTotal only by the comments; no code links them.
     */
    private String investFee;
    private String guaranteeIncomeFee;
    private String borrowFee;
    private String withdrawFee;
    private String rechargeTotal;
    private String withdrawTotal;

    //账户信息
    private String registerDate;
    /**
     * Register day is text, such as 6 in the sample, not an int, so parse it before comparing or
     * counting.
     */
    private String registerDay;
    private String dueInCorpus;
    private String dueInInterest;
    private String investFreeze;
    private String guaranteeFreeze;
    private String repaymentFreeze;
    private String withdrawFreeze;
    private String investTotal;
    private String borrowTotal;

    /**
     * Reads creditorSaleFee, whose field is declared after this pair; Java lets methods use
     * instance fields declared later in the class.
     */
    public String getCreditorSaleFee() {
        return creditorSaleFee;
    }

    public void setCreditorSaleFee(String creditorSaleFee) {
        this.creditorSaleFee = creditorSaleFee;
    }

    /**
     * Not in the sample listing above; it starts as null like the other strings.
     */
    private String creditorSaleFee;

    /**
     * Returns the stored string as is, including null, so callers that show or parse it must
     * handle both null and non-numeric text.
     */
    public String getAmountTotal() {
        return amountTotal;
    }

    /**
     * Overwrites without validation; any text, empty or null, is accepted.
     */
    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    public String getBorrowerAvailableBalance() {
        return borrowerAvailableBalance;
    }

    public void setBorrowerAvailableBalance(String borrowerAvailableBalance) {
        this.borrowerAvailableBalance = borrowerAvailableBalance;
    }

    /**
     * Investor and borrower balances stay separate, and no combined value is offered; add them
     * after parsing if a total is needed.
     */
    public String getInvestorAvailableBalance() {
        return investorAvailableBalance;
    }

    public void setInvestorAvailableBalance(String investorAvailableBalance) {
        this.investorAvailableBalance = investorAvailableBalance;
    }

    public String getOnWayAmount() {
        return onWayAmount;
    }

    public void setOnWayAmount(String onWayAmount) {
        this.onWayAmount = onWayAmount;
    }

    /**
     * Returns the combined principal-and-interest figure as stored, not derived from dueInCorpus
     * plus dueInInterest.
     */
    public String getDueInCorpusInterest() {
        return dueInCorpusInterest;
    }

    public void setDueInCorpusInterest(String dueInCorpusInterest) {
        this.dueInCorpusInterest = dueInCorpusInterest;
    }

    public String getGuaranteeCashDeposit() {
        return guaranteeCashDeposit;
    }

    public void setGuaranteeCashDeposit(String guaranteeCashDeposit) {
        this.guaranteeCashDeposit = guaranteeCashDeposit;
    }

    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public String getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    /**
     * Returns the income total as stored; it is not recomputed from investIncome, researchIncome
     * and guaranteeIncome.
     */
    public String getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(String incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public String getInvestIncome() {
        return investIncome;
    }

    public void setInvestIncome(String investIncome) {
        this.investIncome = investIncome;
    }

    public String getResearchIncome() {
        return researchIncome;
    }

    public void setResearchIncome(String researchIncome) {
        this.researchIncome = researchIncome;
    }

    public String getGuaranteeIncome() {
        return guaranteeIncome;
    }

    public void setGuaranteeIncome(String guaranteeIncome) {
        this.guaranteeIncome = guaranteeIncome;
    }

    /**
     * Platform gift total; platformProvide and userRedPacket have their own pairs and are not
     * summed into it here.
     */
    public String getPlatformGiven() {
        return platformGiven;
    }

    public void setPlatformGiven(String platformGiven) {
        this.platformGiven = platformGiven;
    }

    public String getPlatformProvide() {
        return platformProvide;
    }

    public void setPlatformProvide(String platformProvide) {
        this.platformProvide = platformProvide;
    }

    public String getUserRedPacket() {
        return userRedPacket;
    }

    public void setUserRedPacket(String userRedPacket) {
        this.userRedPacket = userRedPacket;
    }

    /**
     * Returns the expense total as stored, independent of investFee, borrowFee and withdrawFee.
     */
    public String getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(String payTotal) {
        this.payTotal = payTotal;
    }

    public String getInvestFee() {
        return investFee;
    }

    public void setInvestFee(String investFee) {
        this.investFee = investFee;
    }

    /**
     * The sample listing gives this value the same label as guaranteeCashDeposit, so keep the two
     * apart when wiring views.
     */
    public String getGuaranteeIncomeFee() {
        return guaranteeIncomeFee;
    }

    public void setGuaranteeIncomeFee(String guaranteeIncomeFee) {
        this.guaranteeIncomeFee = guaranteeIncomeFee;
    }

    public String getBorrowFee() {
        return borrowFee;
    }

    public void setBorrowFee(String borrowFee) {
        this.borrowFee = borrowFee;
    }

    /**
     * Withdrawal fee, separate from withdrawTotal, the requested withdrawal amount below.
     */
    public String getWithdrawFee() {
        return withdrawFee;
    }

    public void setWithdrawFee(String withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    public String getRechargeTotal() {
        return rechargeTotal;
    }

    public void setRechargeTotal(String rechargeTotal) {
        this.rechargeTotal = rechargeTotal;
    }

    public String getWithdrawTotal() {
        return withdrawTotal;
    }

    public void setWithdrawTotal(String withdrawTotal) {
        this.withdrawTotal = withdrawTotal;
    }

    /**
     * Returns the registration date as preformatted display text rather than a timestamp, so date
     * math needs parsing first.
     */
    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    /**
     * Returns the day count string unchanged; an absent value comes back as null, not zero.
     */
    public String getRegisterDay() {
        return registerDay;
    }

    public void setRegisterDay(String registerDay) {
        this.registerDay = registerDay;
    }

    public String getDueInCorpus() {
        return dueInCorpus;
    }

    public void setDueInCorpus(String dueInCorpus) {
        this.dueInCorpus = dueInCorpus;
    }

    public String getDueInInterest() {
        return dueInInterest;
    }

    public void setDueInInterest(String dueInInterest) {
        this.dueInInterest = dueInInterest;
    }

    /**
     * Four frozen amounts follow, for investing, guarantee, repayment and withdrawal; there is no
     * total frozen field, so sum them after parsing if needed.
     */
    public String getInvestFreeze() {
        return investFreeze;
    }

    public void setInvestFreeze(String investFreeze) {
        this.investFreeze = investFreeze;
    }

    public String getGuaranteeFreeze() {
        return guaranteeFreeze;
    }

    public void setGuaranteeFreeze(String guaranteeFreeze) {
        this.guaranteeFreeze = guaranteeFreeze;
    }

    public String getRepaymentFreeze() {
        return repaymentFreeze;
    }

    public void setRepaymentFreeze(String repaymentFreeze) {
        this.repaymentFreeze = repaymentFreeze;
    }

    public String getWithdrawFreeze() {
        return withdrawFreeze;
    }

    public void setWithdrawFreeze(String withdrawFreeze) {
        this.withdrawFreeze = withdrawFreeze;
    }

    /**
     * Investment total as stored; no code ties it to the income or expense groups.
     */
    public String getInvestTotal() {
        return investTotal;
    }

    public void setInvestTotal(String investTotal) {
        this.investTotal = investTotal;
    }

    public String getBorrowTotal() {
        return borrowTotal;
    }

    public void setBorrowTotal(String borrowTotal) {
        this.borrowTotal = borrowTotal;
    }

    /**
     * Accessors for investGive, which sits with the income fields but has no label in the sample
     * listing.
     */
    public String getInvestGive() {
        return investGive;
    }

    public void setInvestGive(String investGive) {
        this.investGive = investGive;
    }


    /**
     * The getter name implies a property called existMoneyData while the field is
     * isExistMoneyData; JavaBean introspection sees the property name, and field reflection sees
     * the field name.
     */
    public boolean isExistMoneyData() {
        return isExistMoneyData;
    }

    /**
     * Pairs with isExistMoneyData above; the parameter name differs from the field, so the plain
     * assignment needs no this prefix.
     */
    public void setExistMoneyData(boolean existMoneyData) {
        isExistMoneyData = existMoneyData;
    }

    /**
     * Builds one line of field values by string concatenation; null fields print as the word null
     * instead of throwing.
     */
    @Override
    public String toString() {
        // Prints the boolean flag last, after all amount fields, even though it is declared among
        // the income fields.
        return "FortuneCenterBean{" +
                "amountTotal=" + amountTotal +
                ", borrowerAvailableBalance=" + borrowerAvailableBalance +
                ", investorAvailableBalance=" + investorAvailableBalance +
                ", onWayAmount=" + onWayAmount +
                ", dueInCorpusInterest=" + dueInCorpusInterest +
                ", guaranteeCashDeposit=" + guaranteeCashDeposit +
                ", advance=" + advance +
                ", otherAmount=" + otherAmount +
                ", incomeTotal=" + incomeTotal +
                ", investIncome=" + investIncome +
                ", researchIncome=" + researchIncome +
                ", guaranteeIncome=" + guaranteeIncome +
                ", platformGiven=" + platformGiven +
                ", platformProvide=" + platformProvide +
                ", userRedPacket=" + userRedPacket +
                ", payTotal=" + payTotal +
                ", investFee=" + investFee +
                ", guaranteeIncomeFee=" + guaranteeIncomeFee +
                ", borrowFee=" + borrowFee +
                ", withdrawFee=" + withdrawFee +
                ", rechargeTotal=" + rechargeTotal +
                ", withdrawTotal=" + withdrawTotal +
                ", registerDate=" + registerDate +
                ", registerDay=" + registerDay +
                ", dueInCorpus=" + dueInCorpus +
                ", dueInInterest=" + dueInInterest +
                ", investFreeze=" + investFreeze +
                ", guaranteeFreeze=" + guaranteeFreeze +
                ", repaymentFreeze=" + repaymentFreeze +
                ", withdrawFreeze=" + withdrawFreeze +
                ", investTotal=" + investTotal +
                ", borrowTotal=" + borrowTotal +
                ", isExistMoneyData=" + isExistMoneyData +
                '}';
    }
}
