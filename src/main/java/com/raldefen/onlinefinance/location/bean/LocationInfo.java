/*
 * Serializable holder for one location. It is filled from an AMapLocation by
 * LocationClient.toLocationInfo, or from saved preferences by LocationHelper.getLocationInfo.
 */
package com.raldefen.onlinefinance.location.bean;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    /**
     * Copied from AMapLocation.getAccuracy. Like district, which stays null, it stays 0 when the
     * object is rebuilt from preferences.
     */
    private float accuracy;
    private String address;
    private String city;
    private String district;
    /**
     * Latitude and longitude are copied exactly as the AMap result gives them, with no conversion.
     */
    private double latitude;
    private double longitude;
    private String province;

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
