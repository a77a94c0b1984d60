/*
 * Holds the data for the withdrawal page: the default account role, T0 and T1 availability and
 * their corner marks, the bank card, fee rates, amount limits and the account list. The fee-rate
 * fields have initialisers, so they keep those values unless a setter overwrites them. The amount
 * limits and the maximum fee start at 0.0. The nested BankCardBean wraps a BankTypeBean, and
 * AccountListBean stores boxed Integer and BigDecimal fields whose getters replace null with 0 or
 * BigDecimal.ZERO.
 */
package com.raldefen.onlinefinance.bean.withdraw;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提现首页收费信息-实体
 */
public class WithdrawIndexResponseBean {

    /**
     * 提现账户角色
     */
    private int defaultWithdrawAccountRole;
    /**
     * T0提现是否可提现
     */
    private boolean t0Enable;
    /**
     * T0提现角标
     */
    private String t0WithdrawMark;
    /**
     * T1提现是否可提现
     */
    private boolean t1Enable;
    /**
     * T1提现角标
     */
    private String t1WithdrawMark;
    /**
     * 银行卡信息
     */
    private BankCardBean bankCard;

    /**
     * 提现手续费率
     */
    private double withdrawFeeRate = 0.0002;
    /**
     * 快速提现手续费率
     */
    private double fastWithdrawFeeRate = 0.0004;
    /**
     * 最大提现手续费
     */
    private double maxWithdrawFeeAmount;

    /**
     * 活动期内，提现手续费率
     */
    private double activityWithdrawFeeRate = 0.0001;
    /**
     * 活动期内，快速提现手续费率
     */
    private double activityFastWithdrawFeeRate = 0.0002;
    /**
     * 最小提现金额
     */
    private double minWithdrawAmount;
    /**
     * 最大提现金额
     */
    private double maxWithdrawAmount;

    /**
     * 账户列表
     */
    private List<AccountListBean> accountList;


    public int getDefaultWithdrawAccountRole() {
        return defaultWithdrawAccountRole;
    }

    public void setDefaultWithdrawAccountRole(int defaultWithdrawAccountRole) {
        this.defaultWithdrawAccountRole = defaultWithdrawAccountRole;
    }

    /**
     * T0 and T1 availability both default to false, so neither option is enabled until set.
     */
    public boolean isT0Enable() {
        return t0Enable;
    }

    public void setT0Enable(boolean t0Enable) {
        this.t0Enable = t0Enable;
    }

    public String getT0WithdrawMark() {
        return t0WithdrawMark;
    }

    public void setT0WithdrawMark(String t0WithdrawMark) {
        this.t0WithdrawMark = t0WithdrawMark;
    }

    public boolean isT1Enable() {
        return t1Enable;
    }

    public void setT1Enable(boolean t1Enable) {
        this.t1Enable = t1Enable;
    }

    public String getT1WithdrawMark() {
        return t1WithdrawMark;
    }

    public void setT1WithdrawMark(String t1WithdrawMark) {
        this.t1WithdrawMark = t1WithdrawMark;
    }

    public BankCardBean getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCardBean bankCard) {
        this.bankCard = bankCard;
    }

    /**
     * Overload taking a boxed Integer that unboxes into the int field; passing null throws
     * NullPointerException.
     */
    public void setDefaultWithdrawAccountRole(Integer defaultWithdrawAccountRole) {
        this.defaultWithdrawAccountRole = defaultWithdrawAccountRole;
    }

    /**
     * Defaults to 0.0002, that is 0.02%, unless set.
     */
    public double getWithdrawFeeRate() {
        return withdrawFeeRate;
    }

    public void setWithdrawFeeRate(double withdrawFeeRate) {
        this.withdrawFeeRate = withdrawFeeRate;
    }

    /**
     * Defaults to 0.0004, twice the normal withdrawal rate.
     */
    public double getFastWithdrawFeeRate() {
        return fastWithdrawFeeRate;
    }

    public void setFastWithdrawFeeRate(double fastWithdrawFeeRate) {
        this.fastWithdrawFeeRate = fastWithdrawFeeRate;
    }

    /**
     * Defaults to 0.0001, half the normal rate of 0.0002.
     */
    public double getActivityWithdrawFeeRate() {
        return activityWithdrawFeeRate;
    }

    public void setActivityWithdrawFeeRate(double activityWithdrawFeeRate) {
        this.activityWithdrawFeeRate = activityWithdrawFeeRate;
    }

    /**
     * Defaults to 0.0002, half the normal fast rate of 0.0004.
     */
    public double getActivityFastWithdrawFeeRate() {
        return activityFastWithdrawFeeRate;
    }

    public void setActivityFastWithdrawFeeRate(double activityFastWithdrawFeeRate) {
        this.activityFastWithdrawFeeRate = activityFastWithdrawFeeRate;
    }

    /**
     * Has no initialiser, so it reads 0.0 until set, unlike the rate fields.
     */
    public double getMaxWithdrawFeeAmount() {
        return maxWithdrawFeeAmount;
    }

    public void setMaxWithdrawFeeAmount(double maxWithdrawFeeAmount) {
        this.maxWithdrawFeeAmount = maxWithdrawFeeAmount;
    }

    /**
     * Both limits default to 0.0 until set.
     */
    public double getMinWithdrawAmount() {
        return minWithdrawAmount;
    }

    public void setMinWithdrawAmount(double minWithdrawAmount) {
        this.minWithdrawAmount = minWithdrawAmount;
    }

    public double getMaxWithdrawAmount() {
        return maxWithdrawAmount;
    }

    public void setMaxWithdrawAmount(double maxWithdrawAmount) {
        this.maxWithdrawAmount = maxWithdrawAmount;
    }

    public List<AccountListBean> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountListBean> accountList) {
        this.accountList = accountList;
    }


    /**
     * 提现银行信息-实体
     */
    public static class BankCardBean {

        /**
         * 银行卡唯一标识
         */
        private String bankCardId;
        /**
         * 银行账号
         */
        private String bankAccountNo;
        /**
         * 银行类型
         */
        private BankTypeBean bankType;

        public String getBankCardId() {
            return bankCardId;
        }

        public void setBankCardId(String bankCardId) {
            this.bankCardId = bankCardId;
        }

        public String getBankAccountNo() {
            return bankAccountNo;
        }

        public void setBankAccountNo(String bankAccountNo) {
            this.bankAccountNo = bankAccountNo;
        }

        /**
         * Holds the bank's code and name in a nested BankTypeBean; it is null until set.
         */
        public BankTypeBean getBankType() {
            return bankType;
        }

        public void setBankType(BankTypeBean bankType) {
            this.bankType = bankType;
        }

        /**
         * 银行卡信息-实体
         */
        public static class BankTypeBean {

            /**
             * 银行简称
             */
            private String bankCode;
            /**
             * 银行名称
             */
            private String bankName;

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }
        }
    }

    /**
     * One withdrawable account. The role codes 2 (invest) and 3 (loan) are the values
     * getAccountRole can report for those two account kinds.
     */
    public static class AccountListBean {
        /**
         * 投资户账户角色码
         */
        public static final int ACCOUNT_ROLE_INVEST = 2;
        /**
         * 借款户账户角色码
         */
        public static final int ACCOUNT_ROLE_LOAN = 3;
        /**
         * 是否为激活账户
         */
        private Integer activeAccount;
        /**
         * 账户账号
         */
        private String accountNo;
        /**
         * 账户角色码
         */
        private Integer accountRole;
        /**
         * 账户唯一标识
         */
        private String accountId;
        /**
         * 可用余额
         */
        private double availableAmount;
        /**
         * 快速提现可提金额
         */
        private BigDecimal fastWithdrawEnableAmount;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        /**
         * A null role reads as 0, which equals neither ACCOUNT_ROLE_INVEST nor ACCOUNT_ROLE_LOAN.
         */
        public int getAccountRole() {
            return accountRole == null ? 0 : accountRole;
        }

        /**
         * Takes a primitive int, so the setter itself never stores null; a null can only arrive by
         * other means, such as field deserialisation.
         */
        public void setAccountRole(int accountRole) {
            this.accountRole = accountRole;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        /**
         * Stored as a double, while the fast-withdraw amount below uses BigDecimal.
         */
        public double getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(double availableAmount) {
            this.availableAmount = availableAmount;
        }

        /**
         * A null flag reads as 0.
         */
        public int getActiveAccount() {
            return activeAccount == null ? 0 : activeAccount;
        }

        public void setActiveAccount(int activeAccount) {
            this.activeAccount = activeAccount;
        }

        /**
         * Returns BigDecimal.ZERO when unset, so callers can compare or add to it without a null
         * check.
         */
        public BigDecimal getFastWithdrawEnableAmount() {
            return fastWithdrawEnableAmount == null ? BigDecimal.ZERO : fastWithdrawEnableAmount;
        }

        public void setFastWithdrawEnableAmount(BigDecimal fastWithdrawEnableAmount) {
            this.fastWithdrawEnableAmount = fastWithdrawEnableAmount;
        }
    }
}
