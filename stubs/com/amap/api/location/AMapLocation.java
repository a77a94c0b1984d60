// Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation), which no registry
// serves: a Location with its address parts and the SDK's error code (0 = a fix).
package com.amap.api.location;

import android.location.Location;

/**
 * This stub keeps only province, city, district, address and the error fields. The SDK's fix also
 * carries more, such as street and city code, which it has no getters for here.
 */
public class AMapLocation extends Location {

    private String province;
    private String city;
    private String district;
    private String address;
    private int errorCode;
    private String errorInfo;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
