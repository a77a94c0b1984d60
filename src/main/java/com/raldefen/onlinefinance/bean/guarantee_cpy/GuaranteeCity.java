/*
 * Serializable holder for a city-name list, a living city and an int status; each setter stores
 * the reference it is given, and each getter returns it unchanged.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class GuaranteeCity extends BaseBean implements Serializable {

    private List<String> CityList;

    private String LivingCity;

    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public List<String> getCityList() {
        return CityList;
    }

    public void setCityList(List<String> cityList) {
        CityList = cityList;
    }

    public String getLivingCity() {
        return LivingCity;
    }

    public void setLivingCity(String livingCity) {
        LivingCity = livingCity;
    }

}
