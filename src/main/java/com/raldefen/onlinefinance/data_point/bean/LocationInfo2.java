/*
 * Longitude and latitude kept as strings and round-tripped through a "longitude,latitude" text;
 * parse reverses serialize as long as the longitude itself holds no comma.
 */
package com.raldefen.onlinefinance.data_point.bean;

import com.raldefen.onlinefinance.data_point.util.CommonUtils;

/**
 * 埋点用的位置信息，序列化为"经度,纬度"
 */
public class LocationInfo2 {

    private final String longitude;
    private final String latitude;

    public LocationInfo2(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public static LocationInfo2 parse(String value) {
        // Blank input or input without any comma gives null rather than a half-filled object.
        if (CommonUtils.isEmpty(value) || value.indexOf(',') < 0) {
            return null;
        }
        // The limit of 2 cuts at the first comma only, so "1.5,2,3" gives longitude "1.5" and
        // latitude "2,3".
        String[] parts = value.split(",", 2);
        return new LocationInfo2(parts[0], parts[1]);
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public boolean isComplete() {
        return !CommonUtils.isEmpty(longitude) && !CommonUtils.isEmpty(latitude);
    }

    public String serialize() {
        return longitude + "," + latitude;
    }
}
