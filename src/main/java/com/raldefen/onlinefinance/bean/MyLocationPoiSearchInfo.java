/*
 * Holds one place found near a location: its latitude and longitude, its distance, a title and an
 * address.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class MyLocationPoiSearchInfo implements Serializable {

    private String address;
    private String title;
    private double latitude;
    private double longitude;
    private int distance;

    /**
     * Leaves the coordinates and distance at 0 and the texts at null. Coordinates and distance
     * have no setters, so only the five-argument constructor can set them.
     */
    public MyLocationPoiSearchInfo() {
    }

    public MyLocationPoiSearchInfo(double latitude, double longitude, int distance, String title, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.title = title;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The distance is an int with no unit stated here, stored as given.
     */
    public int getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
