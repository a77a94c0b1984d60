/*
 * Carries one phone-carrier check: what the server sends (number, carrier type and name,
 * password-recovery link, captcha image, and whether province and captcha are needed) is read in
 * the JSON constructor, while province, password and check code have no JSON source and come only
 * through setters. A null json leaves every field null or 0.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class AuthPhone implements Serializable{

    /**
     *   手机号
     */
    private String MobileNo;

    /**
     *  服务商（1，移动2，联通3，电信）
     */
    private int ServiceProviderType;

    /**
     * 服务商名字
     */
    private String ServiceProviderName;

    /**
     * 找回手机服务密码地址
     */
    private String FindPwdUrl;

    /**
     * 验证码图片
     */
    private String VerificationCodeImg;

    /**
     * 是否需要输入省(1需要，0不需要）
     */
    private int NeedProvince;

    /**
     * 是否需要验证码图片(1需要，0不需要）
     */
    private int NeedVerificationCodeImg;
    /**
     * Set only through setters; the JSON constructor never fills these three.
     */
    private String provice;
    private String pwd;
    private String CheckCode;

    /**
     * Match the 1, 2, 3 numbering in the ServiceProviderType field comment, so
     * getServiceProviderType() can be compared against them.
     */
    public static  final  int SERVICE_TYPE_MOBILE=1;
    public static  final  int SERVICE_TYPE_LIANTONG=2;
    public static  final  int SERVICE_TYPE_DIANXIN=3;
    public AuthPhone()
    {}

    /**
     * Reads only the seven server keys; any other keys in json are ignored.
     */
    public AuthPhone(JSONObject json)
    {
        if (json != null) {
            // optString gives an empty string and optInt gives 0 for a missing key, so absent
            // NeedProvince or NeedVerificationCodeImg read as 0, not needed.
            this.MobileNo = json.optString("MobileNo");
            this.ServiceProviderType = json.optInt("ServiceProviderType");
            this.ServiceProviderName = json.optString("ServiceProviderName");
            this.FindPwdUrl = json.optString("FindPwdUrl");
            this.VerificationCodeImg = json.optString("VerificationCodeImg");
            this.NeedProvince = json.optInt("NeedProvince");
            this.NeedVerificationCodeImg = json.optInt("NeedVerificationCodeImg");
        }
    }




    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.MobileNo = mobileNo;
    }

    public int getServiceProviderType() {
        return ServiceProviderType;
    }

    public void setServiceProviderType(int serviceProviderType) {
        this.ServiceProviderType = serviceProviderType;
    }

    public String getServiceProviderName() {
        return ServiceProviderName;
    }

    public void setServiceProviderName(String serviceProviderName) {
        this.ServiceProviderName = serviceProviderName;
    }

    public String getFindPwdUrl() {
        return FindPwdUrl;
    }

    public void setFindPwdUrl(String findPwdUrl) {
        this.FindPwdUrl = findPwdUrl;
    }

    public String getVerificationCodeImg() {
        return VerificationCodeImg;
    }

    public void setVerificationCodeImg(String verificationCodeImg) {
        this.VerificationCodeImg = verificationCodeImg;
    }

    public int getNeedProvince() {
        return NeedProvince;
    }

    public void setNeedProvince(int needProvince) {
        this.NeedProvince = needProvince;
    }

    public int getNeedVerificationCodeImg() {
        return NeedVerificationCodeImg;
    }

    public void setNeedVerificationCodeImg(int needVerificationCodeImg) {
        this.NeedVerificationCodeImg = needVerificationCodeImg;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String checkCode) {
        this.CheckCode = checkCode;
    }


}
