/*
 * Holds an applicant's display data as plain strings with getters and setters: names, a photo URL,
 * a mobile number, a partner number, and a living address split into province, city, area and
 * street. It implements Serializable, so it can be passed between screens in an Intent or Bundle.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * renaming a field changes it, and copies serialized before the change no longer read back.
 */
public class ApplyInvestInfo implements Serializable{

    private String ApplyName;  //申请人姓名
    private String PhotoUrl;  //申请人头像
    private String MobileNo;  //手机号码
    private String LivingAddress;  //居住地址
    private String LivingArea;  //居住地址区
    private String LivingCity;  //居住地市
    private String LivingProvince;  //居住地省
    private String PartnerNumber;  //代理号
    private String RealName; //真实姓名

    public String getRealNamePinyin() {
        return RealNamePinyin;
    }

    public void setRealNamePinyin(String realNamePinyin) {
        RealNamePinyin = realNamePinyin;
    }

    /**
     * Declared after its accessors, but it is an ordinary instance field and is serialized like
     * the others.
     */
    private String RealNamePinyin;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getPartnerNumber() {
        return PartnerNumber;
    }

    public void setPartnerNumber(String partnerNumber) {
        PartnerNumber = partnerNumber;
    }

    public String getLivingProvince() {
        return LivingProvince;
    }

    public void setLivingProvince(String livingProvince) {
        LivingProvince = livingProvince;
    }

    public String getLivingCity() {
        return LivingCity;
    }

    public void setLivingCity(String livingCity) {
        LivingCity = livingCity;
    }

    public String getLivingArea() {
        return LivingArea;
    }

    public void setLivingArea(String livingArea) {
        LivingArea = livingArea;
    }

    public String getLivingAddress() {
        return LivingAddress;
    }

    public void setLivingAddress(String livingAddress) {
        LivingAddress = livingAddress;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getApplyName() {
        return ApplyName;
    }

    public void setApplyName(String applyName) {
        ApplyName = applyName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }
}
