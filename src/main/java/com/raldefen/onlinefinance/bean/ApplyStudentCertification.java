/*
 * Response entity for opening or applying for student verification, carrying the verification
 * account name, result code, credited amount, an optional verification link, a status code and the
 * verification time. Fields are set only through the setters, with no parsing or checks in this
 * class.
 */
package com.raldefen.onlinefinance.bean;

/**
 * 功能：开通、申请学生验证的返回实体
 */

public class ApplyStudentCertification extends BaseBean {

    /**
     * Fixed stream version id; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String ErrorMsg;
    /**
     * 学信网用户名
     */
    private String XueXinUserName;
    /**
     * 认证结果
     */
    private int CreditResult;
    /**
     * 认证金额
     */
    private double CreditAmount;
    /**
     * 验证链接，可以为空
     */
    private String VerificationUrl;
    /**
     * 0表示该用户未进行学生认证；1表示该用户已报名学生认证，但并未成功出具认证书；
     * 2表示该用户已报名学生认证，且成功出具认证书；3表示用户通过手工通道进行学生认证，且已认证成功;
     * -1表示身份证不在认证范围内（即只针对应届生和往届生）
     */
    private int StudentCheckStatus;
    /**
     * 学信网对用户进行认证的时间
     */
    private String CreditDate;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public int getCreditResult() {
        return CreditResult;
    }

    public void setCreditResult(int creditResult) {
        CreditResult = creditResult;
    }

    public double getCreditAmount() {
        return CreditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        CreditAmount = creditAmount;
    }

    public String getXueXinUserName() {
        return XueXinUserName;
    }

    public void setXueXinUserName(String xueXinUserName) {
        XueXinUserName = xueXinUserName;
    }

    public String getVerificationUrl() {
        return VerificationUrl;
    }

    public void setVerificationUrl(String verificationUrl) {
        VerificationUrl = verificationUrl;
    }

    public int getStudentCheckStatus() {
        return StudentCheckStatus;
    }

    /**
     * Accepts any int; nothing restricts it to the documented values -1 through 3.
     */
    public void setStudentCheckStatus(int studentCheckStatus) {
        StudentCheckStatus = studentCheckStatus;
    }

    public String getCreditDate() {
        return CreditDate;
    }

    /**
     * The date stays an unparsed string, so callers format or compare it themselves.
     */
    public void setCreditDate(String creditDate) {
        CreditDate = creditDate;
    }
}
