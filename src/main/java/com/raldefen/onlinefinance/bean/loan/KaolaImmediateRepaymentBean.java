/*
 * Holds the data for paying one instalment now on the Kaola path: amount, project id, current and
 * total periods, due date, overdue days, two separate status codes, a can-refund status and a
 * debit card. It has no base class, no balance fields and no recharge check, so unlike
 * ImmediateRepaymentBean it cannot tell whether the user must top up.
 */
package com.raldefen.onlinefinance.bean.loan;

public class KaolaImmediateRepaymentBean {
        private double amount;//考拉立即还款umount*
        private String projectId;//考拉标的projectId*
        private int currentPeriod;//考拉当前第几期
        /**
         * Kept as a long, matching ImmediateRepaymentBean, where writeTemp fills it with
         * System.currentTimeMillis().
         */
        private long refundDate;//考拉还款日
        private int totalPeriod;//考拉总共期数
        private int overdueDays;//考拉逾期天数
        /**
         * refundStatus and repayStatus are independent fields with their own accessors; setting
         * one leaves the other unchanged.
         */
        private int refundStatus;//考拉还款状态*
        private int repayStatus ;//考拉还款状态
        private int canRefund;//考拉立即还款状态*
        /**
         * Plain string; no format is checked here.
         */
        private String bankCard;//考拉用户储蓄卡



        public double getAmount() {
            return amount;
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

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getRepayStatus() {
            return repayStatus;
        }

        public void setRepayStatus(int repayStatus) {
            this.repayStatus = repayStatus;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }



    }
