/*
 * Gathers into one request object an openId with its nickname and head image, a login mobile
 * number with an SMS code, the app's id, version and channels, the device's brand, model, OS and
 * identifiers, the network and SIM details, and the location as text and coordinates. It is a
 * plain holder with a getter and a setter for each field, no checks and no defaults beyond Java's
 * own, so text fields are null and int fields 0 until set.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

public class BindThridOpenIdRequestBean implements Serializable {

    /**
     * address, areaName, cityName and provinceName are separate texts, and nothing keeps them
     * consistent with latitude and longitude.
     */
    private String address;
    /**
     * appDownloadChannel and downChannel are two separate fields; setting one leaves the other
     * null.
     */
    private String appDownloadChannel;
    private String appId;
    private String appVersion;
    private String areaName;
    /**
     * blackBox is held as text and only passed through; nothing here builds or reads it.
     */
    private String blackBox;
    private String brand;
    private String cityName;
    private String deviceId;
    /**
     * deviceType, mapType and platformId are int codes defaulting to 0, and the class does not
     * limit them.
     */
    private int deviceType;
    private String downChannel;
    /**
     * dualSim is an int, not a boolean, so it can hold more than two states.
     */
    private int dualSim;
    /**
     * equipmentStatus is free text, not a code.
     */
    private String equipmentStatus;
    private String headImage;
    /**
     * jiGuangPushId is plain text kept as given, null until set.
     */
    private String jiGuangPushId;
    /**
     * Latitude and longitude are text here, unlike the double coordinates in the place search
     * bean, so callers turn numbers into strings before setting them.
     */
    private String latitude;
    /**
     * loginMobileNo and simMobilePhone are two separate texts, and nothing here compares them.
     */
    private String loginMobileNo;
    private String longitude;
    /**
     * macAddress, deviceId and wifiSSID are held as plain text and returned as set.
     */
    private String macAddress;
    private int mapType;
    private String nickName;
    /**
     * openId is stored as given. The class does not check that it is present, so a missing value
     * stays null in the request.
     */
    private String openId;
    private String os;
    private String osVersion;
    private String phoneModel;
    private int platformId;
    private String provinceName;
    /**
     * resolution is one text value rather than separate width and height ints.
     */
    private String resolution;
    private String simMobilePhone;
    /**
     * smsCode is text, so leading zeros survive; a code such as 012345 keeps all six digits.
     */
    private String smsCode;
    /**
     * wifiSSID stays null when not set, for example when the device has no Wi-Fi connection to
     * report.
     */
    private String wifiSSID;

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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public String getBlackBox() {
        return blackBox;
    }

    public void setBlackBox(String blackBox) {
        this.blackBox = blackBox;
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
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
