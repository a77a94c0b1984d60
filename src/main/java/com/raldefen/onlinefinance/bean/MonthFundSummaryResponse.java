/*
 * Carries a monthly fund summary. It holds a Result code and Message, a TotalCount and a raw Data
 * string, and overall income and fee totals. It also holds per-month figures for investment,
 * guarantee, advance payments, recharge, withdrawal, borrowing and repayment, plus a list of month
 * and income pairs in the nested IncomeSummary type. Fields have package-private access, so code
 * in the same package can read them directly as well as through the accessors. No method computes
 * any figure from others; each is stored as given.
 */
package com.raldefen.onlinefinance.bean;

import java.util.List;

public class MonthFundSummaryResponse extends BaseBean {
    /**
     * An integer status code with Message as its text; the class does not interpret either, and
     * Result defaults to 0.
     */
    int Result;
    String Message;
    /**
     * 总统计条数
     */
    int TotalCount;
    /**
     * 数据内容
     */
    String Data;
    /**
     * 利息收益总额
     */
    double InterestIncome;
    /**
     * 担保收益总额
     */
    double GuaranteeIncome;
    /**
     * 提现审核收益总额
     */
    double InvestigationIncome;
    /**
     * 平台代偿收益总额
     */
    double PlatformPayIncome;
    /**
     * 投资管理费总额
     */
    double InvestmentFee;
    /**
     * 担保管理费总额
     */
    double GuaranteeFee;
    /**
     * 借款管理费总额
     */
    double BorrowFee;
    /**
     * 提现费总额
     */
    double WithdrawFee;
    /**
     * 月总投资
     */
    double MonthInvestmentPayout;
    /**
     * 月总投资收款
     */
    double MonthInvestmentPayback;
    /**
     * 月总担保
     */
    double MonthGuaranteePayout;
    /**
     * 月总担保还款
     */
    double MonthGuaranteePayback;
    /**
     * 月总我代偿，即我的借款逾期，担保人帮我把钱先打给了投资人
     */
    double MonthGuaranteeAdvancePayout;
    /**
     * 月总我的代偿还款，即为我的此月还款是还给担保人的，而不是直接还给投资人
     */
    double MonthGuaranteeAdvancePayback;
    /**
     * 月总担保收入
     */
    double MonthGuaranteeIncome;
    /**
     * 月总平台代偿收益
     */
    double MonthPlatformPayIncome;
    /**
     * 月总充值
     */
    double MonthRecharge;
    /**
     * 月总提现
     */
    double MonthWithdraw;
    /**
     * 月总借款
     */
    double MonthBorrow;
    /**
     * 月总还款
     */
    double MonthRepayment;

    /**
     * Static nested, so instances exist without an outer object; each pairs a Month string with an
     * Income double, and the outer IncomeSummaryList holds them in caller order.
     */
    static public class IncomeSummary {
        // 月份
        String Month;
        // 收益
        double Income;

        /**
         * Month is plain text with no date check, so ordering items by it compares characters, not
         * calendar months.
         */
        public String getMonth() {
            return Month;
        }

        public void setMonth(String month) {
            Month = month;
        }

        public double getIncome() {
            return Income;
        }

        public void setIncome(double income) {
            Income = income;
        }
    }

    /**
     * Null until set; it holds IncomeSummary entries separately from the Data string.
     */
    List<IncomeSummary> IncomeSummaryList;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    /**
     * Data is a raw String, separate from IncomeSummaryList; nothing here parses it or checks that
     * TotalCount matches its content or the list size.
     */
    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    /**
     * Totals like this are held apart from the Month figures; no method sums the monthly values
     * into them.
     */
    public double getInterestIncome() {
        return InterestIncome;
    }

    public void setInterestIncome(double interestIncome) {
        InterestIncome = interestIncome;
    }

    public double getGuaranteeIncome() {
        return GuaranteeIncome;
    }

    public void setGuaranteeIncome(double guaranteeIncome) {
        GuaranteeIncome = guaranteeIncome;
    }

    public double getInvestigationIncome() {
        return InvestigationIncome;
    }

    public void setInvestigationIncome(double investigationIncome) {
        InvestigationIncome = investigationIncome;
    }

    public double getPlatformPayIncome() {
        return PlatformPayIncome;
    }

    public void setPlatformPayIncome(double platformPayIncome) {
        PlatformPayIncome = platformPayIncome;
    }

    public double getInvestmentFee() {
        return InvestmentFee;
    }

    public void setInvestmentFee(double investmentFee) {
        InvestmentFee = investmentFee;
    }

    public double getGuaranteeFee() {
        return GuaranteeFee;
    }

    public void setGuaranteeFee(double guaranteeFee) {
        GuaranteeFee = guaranteeFee;
    }

    public double getBorrowFee() {
        return BorrowFee;
    }

    public void setBorrowFee(double borrowFee) {
        BorrowFee = borrowFee;
    }

    public double getWithdrawFee() {
        return WithdrawFee;
    }

    public void setWithdrawFee(double withdrawFee) {
        WithdrawFee = withdrawFee;
    }

    /**
     * Payout and MonthInvestmentPayback are separate figures and their difference is not stored;
     * for example, a payout of 500.0 and a payback of 200.0 give a net of 300.0 only if the caller
     * subtracts them.
     */
    public double getMonthInvestmentPayout() {
        return MonthInvestmentPayout;
    }

    public void setMonthInvestmentPayout(double monthInvestmentPayout) {
        MonthInvestmentPayout = monthInvestmentPayout;
    }

    public double getMonthInvestmentPayback() {
        return MonthInvestmentPayback;
    }

    public void setMonthInvestmentPayback(double monthInvestmentPayback) {
        MonthInvestmentPayback = monthInvestmentPayback;
    }

    public double getMonthGuaranteePayout() {
        return MonthGuaranteePayout;
    }

    public void setMonthGuaranteePayout(double monthGuaranteePayout) {
        MonthGuaranteePayout = monthGuaranteePayout;
    }

    public double getMonthGuaranteePayback() {
        return MonthGuaranteePayback;
    }

    public void setMonthGuaranteePayback(double monthGuaranteePayback) {
        MonthGuaranteePayback = monthGuaranteePayback;
    }

    /**
     * Like the investment pair, payout and MonthGuaranteeAdvancePayback are stored separately, so
     * any net advance for the month has to be computed by the caller.
     */
    public double getMonthGuaranteeAdvancePayout() {
        return MonthGuaranteeAdvancePayout;
    }

    public void setMonthGuaranteeAdvancePayout(double monthGuaranteeAdvancePayout) {
        MonthGuaranteeAdvancePayout = monthGuaranteeAdvancePayout;
    }

    public double getMonthGuaranteeAdvancePayback() {
        return MonthGuaranteeAdvancePayback;
    }

    public void setMonthGuaranteeAdvancePayback(double monthGuaranteeAdvancePayback) {
        MonthGuaranteeAdvancePayback = monthGuaranteeAdvancePayback;
    }

    public double getMonthGuaranteeIncome() {
        return MonthGuaranteeIncome;
    }

    public void setMonthGuaranteeIncome(double monthGuaranteeIncome) {
        MonthGuaranteeIncome = monthGuaranteeIncome;
    }

    public double getMonthPlatformPayIncome() {
        return MonthPlatformPayIncome;
    }

    public void setMonthPlatformPayIncome(double monthPlatformPayIncome) {
        MonthPlatformPayIncome = monthPlatformPayIncome;
    }

    public double getMonthRecharge() {
        return MonthRecharge;
    }

    public void setMonthRecharge(double monthRecharge) {
        MonthRecharge = monthRecharge;
    }

    public double getMonthWithdraw() {
        return MonthWithdraw;
    }

    public void setMonthWithdraw(double monthWithdraw) {
        MonthWithdraw = monthWithdraw;
    }

    public double getMonthBorrow() {
        return MonthBorrow;
    }

    public void setMonthBorrow(double monthBorrow) {
        MonthBorrow = monthBorrow;
    }

    public double getMonthRepayment() {
        return MonthRepayment;
    }

    public void setMonthRepayment(double monthRepayment) {
        MonthRepayment = monthRepayment;
    }

    /**
     * Returns the stored list reference itself, so edits made through it change this object.
     */
    public List<IncomeSummary> getIncomeSummaryList() {
        return IncomeSummaryList;
    }

    public void setIncomeSummaryList(List<IncomeSummary> incomeSummaryList) {
        IncomeSummaryList = incomeSummaryList;
    }
}
