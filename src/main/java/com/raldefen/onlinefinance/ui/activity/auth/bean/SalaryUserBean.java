/*
 * Extends BasicInfo with the profile fields of a salaried applicant: education, marital status,
 * children, living place, contact-form status, identity re-upload flag and earlier photos, email
 * and month limit. decodeSalaryUserBean fills all of them from one JSON object in a single pass,
 * and the getters and setters expose them afterwards. isHasContactInfo reads the contact-status
 * code.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用于 用户信息-工薪阶层认证
 */
public class SalaryUserBean extends BasicInfo implements Serializable {
    private String DegreeType;//学历
    private String MaritalStatus;//婚姻状况
    private String HavingChildren;//是否有子女
    private String LivingType;//居住类型
    private String LivingProvince; //居住地址所在省份
    private String LivingCity;//居住地址所在城市
    private String LivingArea;//居住地址所在区域
    private String LivingAddress;//居住地址详细信息
    private int ReserveContactPersonInfo;//0：未填写家庭联系人姓名，电话、单位信息，手机号 1：已填写 2：不需要填写
    private int IdentityReUpload;//身份认证是否再次上传  0：不需要 1：需要
    private int identityAuthId; //用户身份认证信息ID
    private int EducationVerifyState;
    private UploadInformation IDCardPhotos; //用户之前上传的身份认证图片
    private int IsUpdate; //是否更改了邮箱地址
    /**
     * Returns true only for status 1. Both 0 (not filled) and 2 (not required) give false, so a
     * caller that must skip the contact step for 2 has to read getReserveContactPersonInfo
     * directly.
     */
    public boolean isHasContactInfo() {
        return ReserveContactPersonInfo == 1;
    }
    private int LimitMonth;             //申请月限
    private String UserEmail;

    public int getEducationVerifyState() {
        return EducationVerifyState;
    }

    public void setEducationVerifyState(int educationVerifyState) {
        EducationVerifyState = educationVerifyState;
    }

    /**
     * A null argument leaves every field untouched. Otherwise every field declared here is
     * overwritten, even when its key is absent: optString gives "" and optInt gives 0. For
     * example, a missing ReserveContactPersonInfo reads as 0, so isHasContactInfo returns false.
     * Nothing from BasicInfo is decoded here.
     */
    public void decodeSalaryUserBean(JSONObject jsonObject) {
        if (null != jsonObject) {
            DegreeType = jsonObject.optString("DegreeType");
            MaritalStatus = jsonObject.optString("MaritalStatus");
            HavingChildren = jsonObject.optString("HavingChildren");
            LivingType = jsonObject.optString("LivingType");
            LivingProvince = jsonObject.optString("LivingProvince");
            LivingCity = jsonObject.optString("LivingCity");
            LivingArea = jsonObject.optString("LivingArea");
            LivingAddress = jsonObject.optString("LivingAddress");
            ReserveContactPersonInfo = jsonObject.optInt("ReserveContactPersonInfo");
            IdentityReUpload = jsonObject.optInt("IdentityReUpload");
            // The JSON key is IdentityAuthId while the field is the lowercase identityAuthId. The
            // key string, not the field name, decides what is read.
            identityAuthId = jsonObject.optInt("IdentityAuthId");
            EducationVerifyState = jsonObject.optInt("EducationVerifyState");
            // Always replaces IDCardPhotos with a new UploadInformation. When the key is missing,
            // optJSONObject returns null, and that constructor leaves the photo list null and
            // IsUploaded at 0.
            IDCardPhotos = new UploadInformation(jsonObject.optJSONObject("IDCardPhotos"));
            IsUpdate = jsonObject.optInt("IsUpdate");
            LimitMonth = jsonObject.optInt("LimitMonth");
            // optString returns "" when UserEmail is missing, so an empty email cannot be told
            // apart from an absent one.
            UserEmail = jsonObject.optString("UserEmail");
        }
    }

    public void setDegreeType(String degreeType) {
        DegreeType = degreeType;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public String getHavingChildren() {
        return HavingChildren;
    }

    public void setHavingChildren(String havingChildren) {
        HavingChildren = havingChildren;
    }

    public String getLivingType() {
        return LivingType;
    }

    public void setLivingType(String livingType) {
        LivingType = livingType;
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

    public int getReserveContactPersonInfo() {
        return ReserveContactPersonInfo;
    }

    public void setReserveContactPersonInfo(int reserveContactPersonInfo) {
        ReserveContactPersonInfo = reserveContactPersonInfo;
    }

    public int getIdentityReUpload() {
        return IdentityReUpload;
    }

    public void setIdentityReUpload(int identityReUpload) {
        IdentityReUpload = identityReUpload;
    }

    public int getIdentityAuthId() {
        return identityAuthId;
    }

    public void setIdentityAuthId(int identityAuthId) {
        this.identityAuthId = identityAuthId;
    }

    public UploadInformation getIDCardPhotos() {
        return IDCardPhotos;
    }

    public void setIDCardPhotos(UploadInformation IDCardPhotos) {
        this.IDCardPhotos = IDCardPhotos;
    }

    public String getDegreeType() {
        return DegreeType;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }

    public int getLimitMonth() {
        return LimitMonth;
    }

    public void setLimitMonth(int limitMonth) {
        LimitMonth = limitMonth;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }
}
