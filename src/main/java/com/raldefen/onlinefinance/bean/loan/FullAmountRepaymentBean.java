/*
 * Holds the figures for repaying a whole loan at once: principal, total due with interest, fee
 * totals, borrower and investor balances, and status flags. Callers fill it through the setters,
 * or take the prefilled instance from writeTemp, then ask isNeedRecharge and getNeedAmount whether
 * the borrower's balance covers the total. Both checks read only repaymentTotalAmount and
 * balanceAmountBorrower, so those two fields must be set before either is called.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class FullAmountRepaymentBean extends BaseBean {
    private double repaymentTotalAmount;//全部还款还款本息总额 *
    private double balanceAmountBorrower;//用户账户余额
    private double balanceAmountInvestor;//投资者账户余额
    private double repaymentCapitalTotal;//全部还款还款金额
    private double repaymentManagementFeeTotal = 0.00;//平台服务费*
    private double repaymentGuaranteeFeeTotal = 0.00;//担保服务费*
    /**
     * Stored as an int, 0 or 1 by its comment; nothing in this class reads or checks the value.
     */
    private int borrowerActive;//账户是否激活: 0-未激活，1-已激活*
    private double accountAvailableBlance;//账户可用余额
    private int canRefund;//0=不能立即还款，1=可以立即还款
    private String overDueInfo;//期是否逾期
    private double currentPeriodInterest;//当期利息
    private double economizeAmount;//节省的金钱


    public double getAccountAvailableBlance() {
        return accountAvailableBlance;
    }

    public void setAccountAvailableBlance(double accountAvailableBlance) {
        this.accountAvailableBlance = accountAvailableBlance;
    }

    public double getBalanceAmountBorrower() {
        return balanceAmountBorrower;
    }

    public void setBalanceAmountBorrower(double balanceAmountBorrower) {
        this.balanceAmountBorrower = balanceAmountBorrower;
    }

    public double getBalanceAmountInvestor() {
        return balanceAmountInvestor;
    }

    public void setBalanceAmountInvestor(double balanceAmountInvestor) {
        this.balanceAmountInvestor = balanceAmountInvestor;
    }


    public int getBorrowerActive() {
        return borrowerActive;
    }

    public void setBorrowerActive(int borrowerActive) {
        this.borrowerActive = borrowerActive;
    }

    public double getCurrentPeriodInterest() {
        return currentPeriodInterest;
    }

    public void setCurrentPeriodInterest(double currentPeriodInterest) {
        this.currentPeriodInterest = currentPeriodInterest;
    }

    public double getEconomizeAmount() {
        return economizeAmount;
    }

    public void setEconomizeAmount(double economizeAmount) {
        this.economizeAmount = economizeAmount;
    }

    public double getRepaymentCapitalTotal() {
        return repaymentCapitalTotal;
    }

    public void setRepaymentCapitalTotal(double repaymentCapitalTotal) {
        this.repaymentCapitalTotal = repaymentCapitalTotal;
    }

    public double getRepaymentManagementFeeTotal() {
        return repaymentManagementFeeTotal;
    }

    public void setRepaymentManagementFeeTotal(double repaymentManagementFeeTotal) {
        this.repaymentManagementFeeTotal = repaymentManagementFeeTotal;
    }

    public double getRepaymentTotalAmount() {
        return repaymentTotalAmount;
    }

    public void setRepaymentTotalAmount(double repaymentTotalAmount) {
        this.repaymentTotalAmount = repaymentTotalAmount;
    }

    public String getOverDueInfo() {
        return overDueInfo;
    }

    public void setOverDueInfo(String overDueInfo) {
        this.overDueInfo = overDueInfo;
    }

    public double getRepaymentGuaranteeFeeTotal() {
        return repaymentGuaranteeFeeTotal;
    }

    public void setRepaymentGuaranteeFeeTotal(double repaymentGuaranteeFeeTotal) {
        this.repaymentGuaranteeFeeTotal = repaymentGuaranteeFeeTotal;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(int canRefund) {
        this.canRefund = canRefund;
    }

    /**
     * Builds a bean with fixed figures. canRefund is never set, so it stays 0. The total due,
     * 2574.04, exceeds the 2574.03 balance by roughly 0.01, so isNeedRecharge on the result
     * returns true.
     */
    public static FullAmountRepaymentBean writeTemp(){
        FullAmountRepaymentBean bean = new FullAmountRepaymentBean();
        bean.setRepaymentTotalAmount(2574.04);
        bean.setBalanceAmountBorrower(2574.03);
        bean.setBalanceAmountInvestor(0);
        bean.setRepaymentCapitalTotal(2100);
        bean.setBorrowerActive(1);
        bean.setCurrentPeriodInterest(1);
        bean.setEconomizeAmount(92.6);
        bean.setRepaymentManagementFeeTotal(50);
        bean.setAccountAvailableBlance(1000.00);
        bean.setOverDueInfo("逾期");
        bean.setRepaymentGuaranteeFeeTotal(10);

        return bean;
    }

	/**
	 * True only when the shortfall from getNeedAmount is above zero; a balance equal to or larger
	 * than the total gives false.
	 */
	public boolean isNeedRecharge() {
		return getNeedAmount() > 0;
	}
	
	/**
	 * Subtracts the borrower balance from the full repayment total; the fee totals and
	 * accountAvailableBlance are not included. A negative result means a surplus: a total of 2000
	 * with a balance of 2500 gives -500.
	 */
	public double getNeedAmount() {
		return repaymentTotalAmount - balanceAmountBorrower;
	}
}
