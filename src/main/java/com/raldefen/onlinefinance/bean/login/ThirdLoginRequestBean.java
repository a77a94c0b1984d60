/*
 * Gathers the values of one login request: device, network and location details together with an
 * open id and a platform id. It is a plain mutable holder. A caller fills it through the setters
 * and reads each value back through the matching getter, with no checks, defaults or derived
 * values in between. String fields start as null and the three int fields as 0, so any field the
 * caller skips stays at that default.
 */
package com.raldefen.onlinefinance.bean.login;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the serialization id is computed from the class structure and
 * changes whenever a field is added, removed or retyped.
 */
public class ThirdLoginRequestBean implements Serializable {

    private String address;
    private String areaName;
    private String blackBox;
    private String brand;
    private String cityName;
    private String clientAccessIP;
    private String deviceId;
    /**
     * Stored as an int here, while UserLoginRequestBean keeps deviceType as a String, so copying
     * between the two needs a conversion.
     */
    private int deviceType;
    private String downChannel;
    /**
     * An int rather than a boolean, so any int is accepted with no range check, and it is 0 until
     * set.
     */
    private int dualSim;
    private String equipmentStatus;
    private String jiGuangPushId;
    /**
     * Latitude and longitude are kept as strings, not numbers, so no parsing or range check
     * happens here and the caller decides the format.
     */
    private String latitude;
    private String longitude;
    private String macAddress;
    /**
     * Named openId here with accessor getOpenId, while QqLoginBean and WeiChatUserInfo use openid
     * with getOpenid, so code copying between them must match each spelling.
     */
    private String openId;
    private String os;
    private String osVersion;
    private String phoneModel;
    /**
     * A primitive int that reads 0 when left unset, so a caller cannot tell a missing platform id
     * from an id of 0.
     */
    private int platformId;
    private String provinceName;
    private String resolution;
    private String simMobilePhone;
    private String wifiSSID;

    /**
     * Each getter returns the stored value as is and each setter overwrites it with no null or
     * empty check, so if a field is set twice the last value wins.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getClientAccessIP() {
        return clientAccessIP;
    }

    public void setClientAccessIP(String clientAccessIP) {
        this.clientAccessIP = clientAccessIP;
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

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }
}
