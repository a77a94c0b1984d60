/*
 * Holds the state returned by login: user id, nickname, head image, mobile number, token and
 * signatures, plus role and verification flags and the borrower and guarantee review statuses.
 * Fields are reached through getter and setter pairs. getNickName and getImSign turn null into an
 * empty string, and userId and mobileNo start as empty strings rather than null. getIdentityName
 * maps the int identity code to a display label through a switch on four constants. The two token
 * accessors are synchronized, unlike the others.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class LoginResponse extends BaseResponse implements Serializable {

    /**
     * An explicit id keeps deserialization working when fields are added, since Java would
     * otherwise compute a new id from the class shape; getSerialversionuid exposes it without an
     * instance.
     */
    private static final long serialVersionUID = 1L;
    private String nickName;// 昵称
    private String status;// 返回状态
    private String desc;


    private String userId = "";// 用户ID

    private String HeadImage;// 用户头像

    /**
     * Before setBorrowerStatus runs, the int default 0 reads as 待审核 under the codes listed here;
     * GuaranteeStatus behaves the same way.
     */
    private int BorrowerStatus;// <0:无借款身份，0：待审核，1：已通过，2：不通过>
    private int GuaranteeStatus;// <0:无借款身份，0：待审核，1：已通过，2：不通过>

    private boolean IsBorrower;// 判断是否是借款人，true为借款人，false为投资人
    private boolean IsValidateIdentity;// 验证是否已通过身份认证
    private boolean IsBank;// 验证是否绑定银行卡
    private boolean IsPayPwd;// 验证是否设置过支付密码
    /**
     * Starts at -1 rather than 0, so an id that was never set can be told apart from one set to 0.
     */
    private int ProjectId = -1;
    private boolean IsValidateFadada;//法大大签名

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    private int SpeedLoanCreditAmount;//需要弹出急速借款认证的闪屏
    /**
     * The code that getIdentityName switches on; the default 0 gives 未填写.
     */
    private int identity;

    public boolean isBigLawOpenState() {
        return bigLawOpenState;
    }

    public void setBigLawOpenState(boolean bigLawOpenState) {
        this.bigLawOpenState = bigLawOpenState;
    }

    private boolean bigLawOpenState;

    /**
     * 法大大自动签署
     */
    private boolean IsValidateFadadaAutoSign;

    public boolean isValidateFadadaAutoSign() {
        return IsValidateFadadaAutoSign;
    }

    public void setIsValidateFadadaAutoSign(boolean isValidateFadadaAutoSign) {
        IsValidateFadadaAutoSign = isValidateFadadaAutoSign;
    }

    public boolean isValidateFadada() {
        return IsValidateFadada;
    }

    public void setIsValidateFadada(boolean isValidateFadada) {
        IsValidateFadada = isValidateFadada;
    }

    public boolean isIsValidateMobile() {
        return IsValidateMobile;
    }

    public void setIsValidateMobile(boolean isValidateMobile) {
        IsValidateMobile = isValidateMobile;
    }

    private boolean IsValidateMobile;
    private IMServer imserver;

    public IMServer getImserver() {
        return imserver;
    }

    public void setImserver(IMServer imserver) {
        this.imserver = imserver;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    private int fromType;

    /**
     * Used as case labels in getIdentityName; they work there because they are compile-time
     * constants.
     */
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;

    /**
     * Returns an empty string instead of null so callers can display or concatenate it without a
     * check, even though the field itself may still be null.
     */
    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns null only if setUserId(null) was called, since the field starts as an empty string.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    private String password;// 密码

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isIsBorrower() {
        return IsBorrower;
    }

    public void setIsBorrower(boolean isBorrower) {
        IsBorrower = isBorrower;
    }

    public boolean isIsValidateIdentity() {
        return IsValidateIdentity;
    }

    public void setIsValidateIdentity(boolean isValidateIdentity) {
        IsValidateIdentity = isValidateIdentity;
    }

    public boolean isIsBank() {
        return IsBank;
    }

    public void setIsBank(boolean isBank) {
        IsBank = isBank;
    }

    public boolean isIsPayPwd() {
        return IsPayPwd;
    }

    public void setIsPayPwd(boolean isPayPwd) {
        IsPayPwd = isPayPwd;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getBorrowerStatus() {
        return BorrowerStatus;
    }

    public void setBorrowerStatus(int borrowerStatus) {
        BorrowerStatus = borrowerStatus;
    }

    public int getGuaranteeStatus() {
        return GuaranteeStatus;
    }

    public void setGuaranteeStatus(int guaranteeStatus) {
        GuaranteeStatus = guaranteeStatus;
    }

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Both token accessors lock on this instance, so a token written on one thread is seen by a
     * later read on another; the other fields have no such guard.
     */
    public synchronized String getToken() {
        return token;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    private String token;

    private String mobileNo="";

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    private String imSign;

    /**
     * Returns an empty string instead of null, as getNickName does.
     */
    public String getImSign() {
        return imSign == null ? "" : imSign;
    }

    public void setImSign(String imSign) {
        this.imSign = imSign;
    }

    //身份
    public String getIdentityName() {
        // For example, identity 3 gives 工薪族, the same label as 2, while 5 or any negative code
        // falls to default and gives an empty string.
        switch (identity) {
            case ZERO:
                return "未填写";
            case ONE:
                return "学生";
            case TWO:
                return "工薪族";
            case THREE:
                return "工薪族";
            default:
                return "";
        }
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    /**
     * This accessor pair drops the Is prefix, unlike isIsBorrower, so JavaBeans introspection sees
     * the property as investigator rather than isInvestigator.
     */
    public boolean isInvestigator() {
        return IsInvestigator;
    }

    public void setInvestigator(boolean isInvestigator) {
        IsInvestigator = isInvestigator;
    }

    private boolean IsInvestigator;

    public int getSpeedLoanCreditAmount() {
        return SpeedLoanCreditAmount;
    }

    public void setSpeedLoanCreditAmount(int speedLoanCreditAmount) {
        SpeedLoanCreditAmount = speedLoanCreditAmount;
    }

    /**
     * An int defaulting to 0; the class attaches no meaning to its values.
     */
    private int ShowWarnWindow;

    public int getShowWarnWindow() {
        return ShowWarnWindow;
    }

    public void setShowWarnWindow(int showWarnWindow) {
        ShowWarnWindow = showWarnWindow;
    }
}
