/*
 * Gathers one registration request: a mobile number, a password, an SMS code and an inviter
 * number, together with app, device, network and location details. It is a plain mutable holder,
 * filled through the setters and read back through the getters, with no validation, defaults or
 * derived values. String fields start as null. The three int fields deviceType, dualSim and
 * mapType start as 0, so a skipped int field cannot be told apart from a real 0.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the serialization id is computed from the class structure and
 * shifts whenever fields change.
 */
public class UserRegisterRequestBean implements Serializable {

    private String address;
    private String appDownloadChannel;
    private String appVersion;
    private String areaName;
    private String brand;
    private String cityName;
    /**
     * An int here, matching ThirdLoginRequestBean but not UserLoginRequestBean, which keeps
     * deviceType as a String.
     */
    private int deviceType;
    private String downChannel;
    /**
     * A plain int with no range check, 0 until set.
     */
    private int dualSim;
    private String equipmentStatus;
    private String inviterMobileNo;
    /**
     * The client address is named ipAddress here, while both login request beans call it
     * clientAccessIP, so code filling all three must use each bean's own setter.
     */
    private String ipAddress;
    /**
     * Typed as a String, so it holds whatever text the caller sets and is null, not false, when
     * left unset.
     */
    private String isInvest;
    private String jiGuangPushId;
    /**
     * Coordinates are kept as text, with no parsing or range check here.
     */
    private String latitude;
    /**
     * Nothing here checks the form of loginMobileNo or inviterMobileNo, and the two may even hold
     * the same number.
     */
    private String loginMobileNo;
    private String longitude;
    private String macAddress;
    /**
     * A primitive int with no allowed range encoded here; it is 0 until setMapType runs.
     */
    private int mapType;
    /**
     * A single String, so any structure inside the text is up to the caller.
     */
    private String operators;
    private String os;
    private String osVersion;
    /**
     * The password and smsCode fields are independent: nothing here requires either one, and both
     * stay null if skipped.
     */
    private String password;
    private String phoneModel;
    private String provinceName;
    private String resolution;
    private String simMobilePhone;
    private String smsCode;
    private String wifiSSID;

    /**
     * Each getter returns the stored value unchanged and each setter overwrites it, so setting a
     * field twice keeps only the second value.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppDownloadChannel() {
        return appDownloadChannel;
    }

    public void setAppDownloadChannel(String appDownloadChannel) {
        this.appDownloadChannel = appDownloadChannel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDownChannel() {
        return downChannel;
    }

    public void setDownChannel(String downChannel) {
        this.downChannel = downChannel;
    }

    public int getDualSim() {
        return dualSim;
    }

    public void setDualSim(int dualSim) {
        this.dualSim = dualSim;
    }

    public String getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(String equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public String getInviterMobileNo() {
        return inviterMobileNo;
    }

    public void setInviterMobileNo(String inviterMobileNo) {
        this.inviterMobileNo = inviterMobileNo;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIsInvest() {
        return isInvest;
    }

    public void setIsInvest(String isInvest) {
        this.isInvest = isInvest;
    }

    public String getJiGuangPushId() {
        return jiGuangPushId;
    }

    public void setJiGuangPushId(String jiGuangPushId) {
        this.jiGuangPushId = jiGuangPushId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLoginMobileNo() {
        return loginMobileNo;
    }

    public void setLoginMobileNo(String loginMobileNo) {
        this.loginMobileNo = loginMobileNo;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSimMobilePhone() {
        return simMobilePhone;
    }

    public void setSimMobilePhone(String simMobilePhone) {
        this.simMobilePhone = simMobilePhone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }
}
