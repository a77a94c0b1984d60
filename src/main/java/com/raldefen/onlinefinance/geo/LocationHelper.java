/*
 * Wraps a location client so that a screen receives fixes through LocationCallback. start creates
 * the client lazily from the application context, with this object as its listener, and starts it.
 * On success the fix is saved to SharedPreference and then handed to the callback twice: first as
 * city, coordinates and accuracy through setCurrLocationInfo, then whole through onLocationResult.
 * On failure only onLocationFailure runs, and stop and destory do nothing until start has created
 * the client.
 */
package com.raldefen.onlinefinance.geo;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.location.client.LocationClient;
import com.raldefen.onlinefinance.location.client.LocationClientFactory;
import com.raldefen.onlinefinance.location.listener.LocationListener;
import com.raldefen.onlinefinance.util.SharedPreference;

public class LocationHelper implements LocationListener {

    private LocationCallback callback;
    private LocationClient locationClient;


    public LocationHelper(LocationCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // The client is created once and reused, so a repeated start restarts the same client.
        if (null == locationClient) {
            locationClient = LocationClientFactory.create(OnLineApplication.getInstance(), this);
        }
        locationClient.start();
    }

    public void stop() {
        if (null != locationClient) {
            locationClient.onStop();
        }
    }

    public void destory() {
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onSuccess(LocationInfo locationInfo) {
        SharedPreference.getInstance().setLocationInfo(
                locationInfo.getProvince(),
                locationInfo.getCity(),
                locationInfo.getDistrict(),
                locationInfo.getAddress(),
                locationInfo.getLatitude(),
                locationInfo.getLongitude(),
                locationInfo.getAccuracy());
        // The callback must be non-null whenever a result arrives, since it is called without a
        // check.
        callback.setCurrLocationInfo(locationInfo.getCity(), locationInfo.getLatitude(), locationInfo.getLongitude(), locationInfo.getAccuracy());
        callback.onLocationResult(locationInfo);

    }

    @Override
    public void onFail(String errorMessage) {
        // The error message is not passed on to the callback.
        callback.onLocationFailure();
    }

    public interface LocationCallback {
        public void onLocationResult(LocationInfo locationInfo);

        public void onLocationFailure();

        public void setCurrLocationInfo(String cityName, double latitude, double longitude, float accuracy);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }
}
