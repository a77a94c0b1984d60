/*
 * Holds the outcome of a credit-card credit-line application as plain fields on top of BaseBean:
 * prompt message, granted amount, result and check-status codes, verification link,
 * re-enter-password flag, bound email and security state. Values enter only through the setters,
 * and each getter returns the stored value unchanged.
 */
package com.raldefen.onlinefinance.bean;

public class ApplyCreditCarBill extends BaseBean {

    /**
     * Changing this value makes instances of this class serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    // 提示信息
    private String msg;
    // 信卡授信额度申请的结果  --- 额度的大小
    private double CreditAmount;
    // 信卡授信额度申请的结果  --- 成功或者失败
    private int CreditResult;
    // 信卡授信额度申请的状态  --- 等待处理或者审核中或者处理完毕
    private int CreditCardCheckStatus;
    // 验证链接
    private String VerificationUrl;
    // 是否需要在输入一次邮箱密码
    private int NeedAgainPwd;
    // 绑定的邮箱
    private String CardEmail;
    //安全认证状态
    private int SecurityState;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The amount is a binary double, so a value such as 0.1 is held approximately; until it is set
     * it reads 0.0.
     */
    public double getCreditAmount() {
        return CreditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        CreditAmount = creditAmount;
    }

    public String getCardEmail() {
        return CardEmail;
    }

    public void setCardEmail(String cardEmail) {
        CardEmail = cardEmail;
    }

    public int getCreditResult() {
        return CreditResult;
    }

    public void setCreditResult(int creditResult) {
        CreditResult = creditResult;
    }

    public int getCreditCardCheckStatus() {
        return CreditCardCheckStatus;
    }

    public void setCreditCardCheckStatus(int creditCardCheckStatus) {
        CreditCardCheckStatus = creditCardCheckStatus;
    }

    public String getVerificationUrl() {
        return VerificationUrl;
    }

    public void setVerificationUrl(String verificationUrl) {
        VerificationUrl = verificationUrl;
    }

    /**
     * Int codes that were never set read as 0, so a stored 0 cannot be told apart from a missing
     * value.
     */
    public int getNeedAgainPwd() {
        return NeedAgainPwd;
    }

    public void setNeedAgainPwd(int needAgainPwd) {
        NeedAgainPwd = needAgainPwd;
    }

    public int getSecurityState() {
        return SecurityState;
    }

    public void setSecurityState(int securityState) {
        SecurityState = securityState;
    }
}
