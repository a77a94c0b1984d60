/*
 * Holds the data for paying the current instalment of a loan now: the amount due, borrower and
 * investor balances, project id, period counters, due date, overdue days and status codes. Callers
 * fill it through the setters or take writeTemp's prefilled copy, then use isNeedRecharge and
 * getNeedAmount to see whether the borrower balance covers amount. Those two checks depend only on
 * amount and balanceAmountBorrower.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class ImmediateRepaymentBean extends BaseBean {
	    private double amount;//立即还款umount*
        private double balanceAmountBorrower;//账户余额*
        private double balanceAmountInvestor;//投资者账户余额
        private String projectId;//标的projectId*
        private int borrowerActive;//账户是否激活
        private int currentPeriod;//当前第几期
        /**
         * Stored as a long; writeTemp fills it with System.currentTimeMillis(), which is
         * milliseconds since the epoch.
         */
        private long refundDate;//还款日
        private int totalPeriod;//总共期数
        private int overdueDays;//逾期天数
        private int refundStatus;//还款状态*
        private int canRefund;//立即还款状态*


    public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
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



        public int getCurrentPeriod() {
            return currentPeriod;
        }

        public void setCurrentPeriod(int currentPeriod) {
            this.currentPeriod = currentPeriod;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public long getRefundDate() {
            return refundDate;
        }

        public void setRefundDate(long refundDate) {
            this.refundDate = refundDate;
        }


        public int getTotalPeriod() {
            return totalPeriod;
        }

        public void setTotalPeriod(int totalPeriod) {
            this.totalPeriod = totalPeriod;
        }

        public int getOverdueDays() {
            return overdueDays;
        }

        public void setOverdueDays(int overdueDays) {
            this.overdueDays = overdueDays;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getCanRefund() {
            return canRefund;
        }

        public void setCanRefund(int canRefund) {
            this.canRefund = canRefund;
        }

        /**
         * Builds a bean with fixed values: a 1000 payment against a 600 balance, period 1 of 6,
         * not overdue. projectId stays null and canRefund stays 0 because neither is set.
         * getNeedAmount on the result gives 400, so isNeedRecharge returns true.
         */
        public static ImmediateRepaymentBean writeTemp(){
            ImmediateRepaymentBean bean = new ImmediateRepaymentBean();
            bean.setAmount(1000);
            bean.setBalanceAmountBorrower(600);
            bean.setBalanceAmountInvestor(700);
            bean.setBorrowerActive(1);
            bean.setCurrentPeriod(1);
            bean.setRefundDate(System.currentTimeMillis());
            bean.setTotalPeriod(6);
            bean.setOverdueDays(0);
            bean.setRefundStatus(1);

            return bean;
        }

		/**
		 * True only when amount exceeds the borrower balance; an exact match or a surplus returns
		 * false.
		 */
		public boolean isNeedRecharge() {
			return getNeedAmount() > 0;
        }
		
		/**
		 * Shortfall the borrower must top up: amount minus balanceAmountBorrower, for example 1000
		 * - 600 = 400. The result goes negative when the balance is larger.
		 */
		public double getNeedAmount() {
			return amount - balanceAmountBorrower;
		}

		
    }
