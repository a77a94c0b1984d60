/*
 * Holds the account's security settings as int status fields, covering login, gesture and
 * fingerprint passwords, password-free investing, auto repayment, withholding and pending loans.
 * Named constants sit alongside them for the values those fields take. Only password-free
 * investing has a boolean helper; callers must compare the other states against the constants
 * themselves. Unset fields stay 0, which equals every OFF constant and ACCOUNT_STATUS_NOT_OPEN, so
 * an empty response reads as everything off and the account not opened.
 */
package com.raldefen.onlinefinance.bean.userdata;

public class PasswordManagementResponseBean {

    /**
     * Account status runs 0, 1 and 2 from not opened to active; getAccountStatus returns the raw
     * int, so compare it against these constants.
     */
    public static final int ACCOUNT_STATUS_NOT_OPEN = 0;// 未开户
    public static final int ACCOUNT_STATUS_NOT_ACTIVE = 1;// 未激活
    public static final int ACCOUNT_STATUS_ACTIVE = 2; // 激活
    /**
     * 登录密码设置状态(0未设置 1设置)
     */
    private int loginPwdSettingStatus;

    /**
     * 手势密码设置状态(0未设置 1设置)
     */
    private int gesturePwdSettingStatus;

    /**
     * 账户开户状态
     */
    private int accountStatus;

    /**
     * 是否开通免密投资(0关闭 1开通)
     */
    private int nonePwdInvestStatus;

    /**
     * 指纹密码设置状态(0未设置 1设置)
     */
    private int fingerPrintPwdSettingStatus;

    /**
     * 是否开通指纹密码(0关闭,1开通)
     */
    public static final int FINGER_PRINT_PWD_STATUS_ON = 1;
    /**
     * Each ON and OFF pair uses 1 and 0, the same scheme as the setting-status field comments.
     */
    public static final int FINGER_PRINT_PWD_STATUS_OFF = 0;
    public static final int LOGIN_PWD_STATUS_ON = 1;
    public static final int LOGIN_PWD_STATUS_OFF = 0;
    public static final int GESTURE_PWD_STATUS_ON = 1;
    public static final int GESTURE_PWD_STATUS_OFF = 0;
    public static final int NONE_PWD_STATUS_ON = 1;
    public static final int NONE_PWD_STATUS_OFF = 0;

    /**
     * 是否开通自动还款(0未开通 1开通)
     */
    public static final int AUTO_REPAYMENT_STATUS_ON = 1;
    public static final int AUTO_REPAYMENT_STATUS_OFF = 0;
    /**
     * Has a getter and setter but no boolean helper, unlike nonePwdInvestStatus.
     */
    private int autoRepaymentStatus;

    /**
     * 代扣开通状态
     */
    private int withholdOpenStatus;

    /**
     * 是否存在待结算借款(1有)
     */
    public static final int EXIST_NOT_SETTLE_LOAN = 1;
    /**
     * Compared against EXIST_NOT_SETTLE_LOAN; the default 0 reads as no pending loan.
     */
    private int existNotSettlementLoan;

    public int getLoginPwdSettingStatus() {
        return loginPwdSettingStatus;
    }

    public void setLoginPwdSettingStatus(int loginPwdSettingStatus) {
        this.loginPwdSettingStatus = loginPwdSettingStatus;
    }

    public int getGesturePwdSettingStatus() {
        return gesturePwdSettingStatus;
    }

    public void setGesturePwdSettingStatus(int gesturePwdSettingStatus) {
        this.gesturePwdSettingStatus = gesturePwdSettingStatus;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getNonePwdInvestStatus() {
        return nonePwdInvestStatus;
    }

    public void setNonePwdInvestStatus(int nonePwdInvestStatus) {
        this.nonePwdInvestStatus = nonePwdInvestStatus;
    }


    public int getFingerPrintPwdSettingStatus() {
        return fingerPrintPwdSettingStatus;
    }

    public void setFingerPrintPwdSettingStatus(int fingerPrintPwdSettingStatus) {
        this.fingerPrintPwdSettingStatus = fingerPrintPwdSettingStatus;
    }

    /**
     * True only for the value 1; both 0 and any unexpected code read as not enabled.
     */
    public boolean isOpenNonePwdInvest() {
        return nonePwdInvestStatus == NONE_PWD_STATUS_ON;
    }

    public int getAutoRepaymentStatus() {
        return autoRepaymentStatus;
    }

    public void setAutoRepaymentStatus(int autoRepaymentStatus) {
        this.autoRepaymentStatus = autoRepaymentStatus;
    }

    public int getExistNotSettlementLoan() {
        return existNotSettlementLoan;
    }

    public void setExistNotSettlementLoan(int existNotSettlementLoan) {
        this.existNotSettlementLoan = existNotSettlementLoan;
    }

    public int getWithholdOpenStatus() {
        return withholdOpenStatus;
    }

    public void setWithholdOpenStatus(int withholdOpenStatus) {
        this.withholdOpenStatus = withholdOpenStatus;
    }
}
