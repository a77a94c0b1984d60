/*
 * Holds two city-name arrays, one for accredited cities and one for hot cities, set and returned
 * by reference and null until set.
 */
package com.raldefen.onlinefinance.bean;

public class FastLoanSupportCityResponse {
    private String[] AccreditCity;
    private String[] HotCity;

    public String[] getAccreditCity() {
        return AccreditCity;
    }

    public void setAccreditCity(String[] accreditCity) {
        AccreditCity = accreditCity;
    }

    public String[] getHotCity() {
        return HotCity;
    }

    public void setHotCity(String[] hotCity) {
        HotCity = hotCity;
    }
}
