/*
 * Holds the figures for repaying a whole loan at once on the Kaola path: principal, total due with
 * interest, platform and guarantee fee totals, interest for the current period, the amount saved,
 * a debit card, and a 0/1 flag for whether repayment can proceed. Unlike FullAmountRepaymentBean
 * it has no base class, no balance fields and no recharge check, so any comparison against what
 * the user holds has to be made by the caller.
 */
package com.raldefen.onlinefinance.bean.loan;

public class KaolaFullAmountRepaymentBean {
        private double repaymentTotalAmount;//考拉全部还款还款本息总额 *
        private double repaymentCapitalTotal;//考拉全部还款还款金额
        /**
         * Both fee totals start at 0.00, which a double field would also default to, so an unset
         * fee reads as zero.
         */
        private double repaymentManagementFeeTotal = 0.00;//平台服务费*
        private double repaymentGuaranteeFeeTotal = 0.00;//担保服务费*
        /**
         * Only 0 and 1 are given meaning by the comment; nothing here checks the value.
         */
        private int canRefund;//考拉0=不能立即还款，1=可以立即还款
        private double currentPeriodInterest;//考拉当期利息
        private double economizeAmount;//考拉节省的金钱
        private String bankCard;//考拉用户储蓄卡

        public double getRepaymentTotalAmount() {
            return repaymentTotalAmount;
        }

        public void setRepaymentTotalAmount(double repaymentTotalAmount) {
            this.repaymentTotalAmount = repaymentTotalAmount;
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

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }
    }
