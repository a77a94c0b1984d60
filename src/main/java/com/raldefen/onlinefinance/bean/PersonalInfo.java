/*
 * Holds one user's personal record as plain serializable state: an education entry and three sets
 * of address fields. Each field is read and written only through its own getter and setter, with
 * no checks or derived values, so any field may be null until it is set.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * @Description: 个人信息bean
 */

public class PersonalInfo implements Serializable {

    /**
     * Fixed serial version; changing it makes instances serialized earlier fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setUserId is called, since no constructor fills it.
     */
    private String UserId;//用户ID

    /**
     * Primitive int, so an education type that was never set reads as 0 rather than null.
     */
    private int GraducationTypeId;//学历类型id
    /**
     * Kept as free text; no format or range is enforced for the year.
     */
    private String EntryShcollYear;//入学年度
    private String University;//院校

    //户籍地址
    private String HouseHoldProvince;//省份
    private String HouseHoldCity;//城市

    //出生地址
    private String OriginProvince;//省份
    private String OriginCity;//城市

    //居住地址
    private String LivingProvince;//省份
    private String LivingCity;//城市
    /**
     * Only the living address has these two finer levels; the household and origin addresses stop
     * at city.
     */
    private String LivingArea;//区级
    private String LivingAddress;//详细地址

    /**
     * Stored as given; the bean does no check against that service.
     */
    private String GETalCode;//教育部学籍验证互联网阳光平台查询校验码

    /**
     * The accessors below copy values in and out directly, with no trimming, defaulting or null
     * checks, so callers see exactly what the last setter stored.
     */
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getGraducationTypeId() {
        return GraducationTypeId;
    }

    public void setGraducationTypeId(int graducationTypeId) {
        GraducationTypeId = graducationTypeId;
    }

    public String getEntryShcollYear() {
        return EntryShcollYear;
    }

    public void setEntryShcollYear(String entryShcollYear) {
        EntryShcollYear = entryShcollYear;
    }

    public String getUniversity() {
        return University;
    }

    public void setUniversity(String university) {
        University = university;
    }

    public String getHouseHoldProvince() {
        return HouseHoldProvince;
    }

    public void setHouseHoldProvince(String houseHoldProvince) {
        HouseHoldProvince = houseHoldProvince;
    }

    public String getHouseHoldCity() {
        return HouseHoldCity;
    }

    public void setHouseHoldCity(String houseHoldCity) {
        HouseHoldCity = houseHoldCity;
    }

    public String getOriginProvince() {
        return OriginProvince;
    }

    public void setOriginProvince(String originProvince) {
        OriginProvince = originProvince;
    }

    public String getOriginCity() {
        return OriginCity;
    }

    public void setOriginCity(String originCity) {
        OriginCity = originCity;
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

    public String getGETalCode() {
        return GETalCode;
    }

    public void setGETalCode(String gETalCode) {
        GETalCode = gETalCode;
    }
}
