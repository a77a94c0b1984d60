/*
 * Holds a user's security settings: ID number, mobile, whether a payment password exists, real
 * name, password-free investment status and a safety-set flag. It has no JSON constructor, so each
 * field keeps its default (null, false or 0) until a setter assigns it.
 */
package com.raldefen.onlinefinance.bean;

public class SafetyResponse {

    /**
     * IdentityCard : 身份证号码
     * Mobile : 手机号码
     * HavePayPwd : 是否设置了支付密码
     * RealName : 真实姓名
     * FreeInvestPwdStatus : 免密投资状态
     */

    private String IdentityCard;
    private String Mobile;
    /**
     * The only boolean field; FreeInvestPwdStatus and IsSafetySet are int codes whose values are
     * not defined in this class.
     */
    private boolean HavePayPwd;
    private String RealName;
    private int FreeInvestPwdStatus;
    //  用来判断用户是否设置了安全设置
    private int IsSafetySet;

    public String getIdentityCard() {
        return IdentityCard;
    }

    public void setIdentityCard(String IdentityCard) {
        this.IdentityCard = IdentityCard;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public boolean isHavePayPwd() {
        return HavePayPwd;
    }

    public void setHavePayPwd(boolean HavePayPwd) {
        this.HavePayPwd = HavePayPwd;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public int getFreeInvestPwdStatus() {
        return FreeInvestPwdStatus;
    }

    public void setFreeInvestPwdStatus(int FreeInvestPwdStatus) {
        this.FreeInvestPwdStatus = FreeInvestPwdStatus;
    }

    public int getIsSafetySet() {
        return IsSafetySet;
    }

    public void setIsSafetySet(int isSafetySet) {
        IsSafetySet = isSafetySet;
    }
}
