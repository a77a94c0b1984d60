/*
 * Holds a user's security and account setup state: login, gesture and fingerprint password flags,
 * password-free bidding, custody account stage, unsettled-loan flag, auto repayment and
 * withholding status. All are plain ints. The public constants name the expected values so callers
 * can compare against them. Only password-free bidding has a boolean helper, and it compares
 * against a literal 1. withholdOpenStatus has no matching constants.
 */
package com.raldefen.onlinefinance.bean_cg.userbasic;

/**
 * Funtion:密码管理 接口bean
 */
public class PasswordManagementResponseBean {
    /**
     * accountStatus : 1
     * nonePwdInvestStatus : 0
     * fingerPrintPwdSettingStatus : 0
     * loginPwdSettingStatus : 1
     * gesturePwdSettingStatus : 1
     */
    // 登录密码开启标识:  0:未开启  1：已开启
    public static final int LOGIN_PWD_STATUS_OFF = 0;   //未开启
    /**
     * The OFF/ON pairs for the different features share the values 0 and 1, so a constant from one
     * group compares equal to another group's field. Pick the group that matches the getter.
     */
    public static final int LOGIN_PWD_STATUS_ON = 1;     //开启

    // 手势密码开启标识:  0:未开启  1：已开启
    public static final int GESTURE_PWD_STATUS_OFF = 0;   //未开启
    public static final int GESTURE_PWD_STATUS_ON = 1;     //开启


    // 存管账户开通状态:  0:账户未开通  1：已开通未激活 2：已激活
    public static final int ACCOUNT_STATUS_NOT_OPEN = 0;     //存管账户未开通
    /**
     * accountStatus has three stages instead of two. Checking only for "not open" misses an
     * account that is open but not yet active.
     */
    public static final int ACCOUNT_STATUS_NOT_ACTIVE = 1;   //存管账户未激活
    public static final int ACCOUNT_STATUS_ACTIVE = 2;   //存管账户已激活

    // 免密投标开通状态:  0:未开通 1：已开通
    public static final int NONE_PWD_STATUS_OFF = 0;     //免密投标未开通
    public static final int NONE_PWD_STATUS_ON = 1;     //免密投标已开通

    // 指纹密码开通状态:  0:未开通 1：已开通
    public static final int FINGER_PRINT_PWD_STATUS_OFF = 0;   //未开通
    public static final int FINGER_PRINT_PWD_STATUS_ON = 1;     //已开通

    // 存在未结清借款:  0:否 1：是
    public static final int EXIST_NOT_SETTLE_LOAN = 1;     //存在

    // 自动还款开通状态 0:未开通 1：已开通
    public static final int AUTO_REPAYMENT_STATUS_OFF = 0;     //未开通
    /**
     * EXIST_NOT_SETTLE_LOAN has no matching "no loan" constant. Callers test
     * getExistNotSettlementLoan() against 1 and treat anything else as none.
     */
    public static final int AUTO_REPAYMENT_STATUS_ON = 1;     //已开通

    /**
     * 是否存在未结清借款 0:否，1：是
     */
    private int existNotSettlementLoan;
    /**
     * 手势密码开启标识 1:已开启
     */
    private int gesturePwdSettingStatus;
    /**
     * 指纹密码 0:未开通 1：已开通
     */
    private int fingerPrintPwdSettingStatus;
    /**
     * 免密投资开通状态：0:未开通 1：已开通
     */
    private int nonePwdInvestStatus;
    /**
     * 存管账户开通状态 :  0:账户未开通  1：已开通未激活 2：已激活
     */
    private int accountStatus;
    /**
     * 登录密码 1:已开启 0:未开启
     */
    private int loginPwdSettingStatus;
    /**
     * 自动还款开通状态 0:未开通 1：已开通
     */
    private int autoRepaymentStatus;
    /**
     * 代扣开通状态
     */
    private int withholdOpenStatus;

    /**
     * Each getter returns the stored int unchanged. No value is checked against the constants
     * above.
     */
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
     * Equivalent to comparing nonePwdInvestStatus with NONE_PWD_STATUS_ON, since both equal 1. Any
     * value other than 1 gives false.
     */
    public boolean isOpenNonePwdInvest() {
        return nonePwdInvestStatus == 1;
    }

    public int getAutoRepaymentStatus() {
        return autoRepaymentStatus;
    }

    public void setAutoRepaymentStatus(int autoRepaymentStatus) {
        this.autoRepaymentStatus = autoRepaymentStatus;
    }

    /**
     * Defaults to 0, so until it is set the bean reports no unsettled loan.
     */
    public int getExistNotSettlementLoan() {
        return existNotSettlementLoan;
    }

    public void setExistNotSettlementLoan(int existNotSettlementLoan) {
        this.existNotSettlementLoan = existNotSettlementLoan;
    }

    /**
     * The class defines no constants or helper for this status, so its values are not fixed here.
     */
    public int getWithholdOpenStatus() {
        return withholdOpenStatus;
    }

    public void setWithholdOpenStatus(int withholdOpenStatus) {
        this.withholdOpenStatus = withholdOpenStatus;
    }
}
