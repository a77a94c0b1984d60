/*
 * Extends BasicInfo with the profile fields of a student applicant: current living address,
 * home-town address, a chat-account number, contact-form status, identity auth id and earlier
 * identity photos. decodeStudentUserBean copies them from one JSON object and the accessors expose
 * them. isHasContact reads the contact-status code.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用于 用户信息-学生用户
 */
public class StudentUserBean extends BasicInfo implements Serializable {
    private String LivingProvince;//居住省份
    private String LivingCity;//居住城市
    private String LivingArea;//居住所在区域
    private String LivingAddress;//居住地址详细信息
    private String QQNumber;//QQ或微信号
    private String FamilyProvince;//家乡所在省份
    private String FamilyCity;//家乡城市
    private String FamilyArea;//家乡所在区域
    private String FamilyAddress;//家乡详细地址
    private int ReserveContactPersonInfo;//0：未填写家庭联系人姓名，电话、单位信息，手机号 1：已填写 2：不需要填写
    private int IdentityAuthId;//身份认证ID，0：未申请或删除 -1：审核中，不能修改
    private UploadInformation IDCardPhotos; //身份信息历史数据
    private int IdentityReUpload;//身份认证是否再次上传  0：不需要 1：需要

    /**
     * Returns true only for 1. Both 0 and 2 return false, even though 2 means filling is not
     * required.
     */
    public boolean isHasContact() {
        return ReserveContactPersonInfo == 1;
    }

    /**
     * Does nothing for a null argument. Otherwise all thirteen fields declared here are
     * overwritten, with "" for missing string keys and 0 for missing int keys. A missing
     * IdentityAuthId therefore reads as 0, the same as "not applied or deleted", and never as -1.
     */
    public void decodeStudentUserBean(JSONObject jsonObject) {

        if (null != jsonObject) {
            LivingProvince = jsonObject.optString("LivingProvince");
            LivingCity = jsonObject.optString("LivingCity");
            LivingArea = jsonObject.optString("LivingArea");
            LivingAddress = jsonObject.optString("LivingAddress");
            QQNumber = jsonObject.optString("QQNumber");
            FamilyProvince = jsonObject.optString("FamilyProvince");
            FamilyCity = jsonObject.optString("FamilyCity");
            FamilyArea = jsonObject.optString("FamilyArea");
            FamilyAddress = jsonObject.optString("FamilyAddress");
            ReserveContactPersonInfo = jsonObject.optInt("ReserveContactPersonInfo");
            IdentityAuthId = jsonObject.optInt("IdentityAuthId");
            // Always builds a new UploadInformation. A missing IDCardPhotos object gives one with
            // IsUploaded at 0 and a null photo list, so callers must null-check getPhoto().
            IDCardPhotos = new UploadInformation(jsonObject.optJSONObject("IDCardPhotos"));
            IdentityReUpload = jsonObject.optInt("IdentityReUpload");
        }
    }

    public int getIdentityReUpload() {
        return IdentityReUpload;
    }

    public void setIdentityReUpload(int identityReUpload) {
        IdentityReUpload = identityReUpload;
    }

    /**
     * Setters only change this object. This class declares no method that writes JSON, so changes
     * are not encoded anywhere by it.
     */
    public void setLivingAddress(String livingAddress) {
        LivingAddress = livingAddress;
    }

    public String getQQNumber() {
        return QQNumber;
    }

    public String getLivingAddress() {
        return LivingAddress;
    }

    public String getFamilyAddress() {
        return FamilyAddress;
    }

    public void setQQNumber(String QQNumber) {
        this.QQNumber = QQNumber;
    }

    public String getFamilyProvince() {
        return FamilyProvince;
    }

    public void setFamilyProvince(String familyProvince) {
        FamilyProvince = familyProvince;
    }

    public String getFamilyCity() {
        return FamilyCity;
    }

    public void setFamilyCity(String familyCity) {
        FamilyCity = familyCity;
    }

    public String getFamilyArea() {
        return FamilyArea;
    }

    public void setFamilyArea(String familyArea) {
        FamilyArea = familyArea;
    }

    public void setFamilyAddress(String familyAddress) {
        FamilyAddress = familyAddress;
    }

    public int getReserveContactPersonInfo() {
        return ReserveContactPersonInfo;
    }

    public void setReserveContactPersonInfo(int reserveContactPersonInfo) {
        ReserveContactPersonInfo = reserveContactPersonInfo;
    }

    public int getIdentityAuthId() {
        return IdentityAuthId;
    }

    public void setIdentityAuthId(int identityAuthId) {
        IdentityAuthId = identityAuthId;
    }

    public UploadInformation getIDCardPhotos() {
        return IDCardPhotos;
    }

    public void setIDCardPhotos(UploadInformation idCardPhotos) {
        IDCardPhotos = idCardPhotos;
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
}
