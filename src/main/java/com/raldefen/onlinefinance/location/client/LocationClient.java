/*
 * Runs one high-accuracy AMap fix with address lookup per start. The result is converted by
 * toLocationInfo and passed to the current LocationListener as onSuccess, or as onFail with the
 * error text; a result arriving while no listener is set is dropped. The constructor is
 * package-private, so other code gets instances from LocationClientFactory, and LocationService
 * ends a client with onStop then onDestroy.
 */
package com.raldefen.onlinefinance.location.client;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.location.listener.LocationListener;

/**
 * 定位客户端：用高德定位，把结果转成LocationInfo交给监听者
 */
public class LocationClient implements AMapLocationListener {
    private final AMapLocationClient client;
    private LocationListener listener;

    LocationClient(Context context, LocationListener listener) {
        this.listener = listener;
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setNeedAddress(true)
                .setOnceLocation(true));
        client.setLocationListener(this);
    }

    public void setCallback(LocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        client.startLocation();
    }

    /**
     * 重新定位
     */
    public void relocate() {
        // Stopping first lets a new one-shot request start even when the previous one is still
        // running.
        client.stopLocation();
        client.startLocation();
    }

    public void onStop() {
        client.stopLocation();
    }

    public void onDestroy() {
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (listener == null) {
            return;
        }
        if (location == null || location.getErrorCode() != 0) {
            listener.onFail(location == null ? "定位失败" : location.getErrorInfo());
            return;
        }
        listener.onSuccess(toLocationInfo(location));
    }

    /**
     * Also used by LocationHelper; location must be non-null, since every field is read from it.
     */
    public static LocationInfo toLocationInfo(AMapLocation location) {
        LocationInfo info = new LocationInfo();
        info.setProvince(location.getProvince());
        info.setCity(location.getCity());
        info.setDistrict(location.getDistrict());
        info.setAddress(location.getAddress());
        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        info.setAccuracy(location.getAccuracy());
        return info;
    }
}
