/*
 * Holds one address as province, city, county and detail parts plus a separate display string, and
 * is Serializable so it can be passed between pages. buildBundle packs only the four parts into a
 * Bundle for the address picker page; the display string stays out of it.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import android.os.Bundle;

import java.io.Serializable;

public class Address implements Serializable {

    private String city;
    private String county;
    private String detail;
    private String province;
    private String showAddress;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getShowAddress() {
        return showAddress;
    }

    public void setShowAddress(String showAddress) {
        this.showAddress = showAddress;
    }

    /**
     * 选择地址页面的参数：省、市、区和详细地址
     */
    public Bundle buildBundle() {
        // The county goes in under "area_name", and the detail key uses a different naming style,
        // so the receiving page must read exactly these keys. Null parts are stored as null
        // values, and showAddress is never written here.
        Bundle bundle = new Bundle();
        bundle.putString("province_name", province);
        bundle.putString("city_name", city);
        bundle.putString("area_name", county);
        bundle.putString("KEY_DETAIL_ADDRESS", detail);
        return bundle;
    }
}
