/*
 * Wraps the AMap location client in two ways. An instance owns a high-accuracy client with address
 * lookup, built in the constructor and driven by start and stop; each fix is saved and passed to
 * the page's LocationListener, and failures call onLocationFailure. The static locate builds a
 * one-shot client per call, destroys it on its first result, saves a good fix and reports to a
 * LocationCallback. Both paths save through saveLocation, and getLocationInfo reads the latest
 * saved location back.
 */
package com.raldefen.onlinefinance.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.location.callback.LocationCallback;
import com.raldefen.onlinefinance.location.client.LocationClient;
import com.raldefen.onlinefinance.util.SharedPreference;

/**
 * 定位：最近一次的位置（getLocationInfo）、一次性定位（locate/startLocation/requestLocation），
 * 以及页面自己控制开始/停止的连续定位（实例）
 */
public class LocationHelper implements AMapLocationListener {
    /**
     * Shared by every instance and by locate; null until the first good fix in this process.
     */
    private static LocationInfo lastLocationInfo;

    /**
     * Null after stop; start builds a fresh client, so a page can stop and start again.
     */
    private AMapLocationClient client;
    private LocationListener listener;

    /**
     * 页面的定位回调
     */
    public interface LocationListener {
        void onLocationResult(AMapLocation location);

        void onLocationFailure();

        void setCurrLocationInfo(String city, double latitude, double longitude, float accuracy);
    }

    public LocationHelper(LocationListener listener) {
        this.listener = listener;
        client = createClient();
    }

    private AMapLocationClient createClient() {
        AMapLocationClient c = new AMapLocationClient(OnLineApplication.getContext());
        c.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setNeedAddress(true));
        c.setLocationListener(this);
        return c;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (client == null) {
            client = createClient();
        }
        client.startLocation();
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Any non-zero error code counts as failure; such a result is neither saved nor passed on
        // as a fix.
        if (location == null || location.getErrorCode() != 0) {
            if (listener != null) {
                listener.onLocationFailure();
            }
            return;
        }
        saveLocation(LocationClient.toLocationInfo(location));
        // both callbacks of one fix go to the page listening when it came (a page may stop and
        // drop its listener in the first)
        LocationListener current = listener;
        if (current != null) {
            current.setCurrLocationInfo(location.getCity(), location.getLatitude(), location.getLongitude(), location.getAccuracy());
            current.onLocationResult(location);
        }
    }

    /**
     * Keeps the fix in memory and also writes it to SharedPreference, so getLocationInfo can fall
     * back to it when the in-memory copy is null.
     */
    private static void saveLocation(LocationInfo info) {
        lastLocationInfo = info;
        SharedPreference.getInstance().setLocationInfo(info.getProvince(), info.getCity(), info.getDistrict(),
                info.getAddress(), info.getLatitude(), info.getLongitude(), info.getAccuracy());
    }

    /**
     * 最近一次定位到的位置（本次启动未定位过则取保存的位置）
     */
    public static LocationInfo getLocationInfo() {
        // The fallback is built fresh on each call from saved preferences; district and accuracy
        // are not read back, so they stay null and 0 here.
        if (lastLocationInfo == null) {
            SharedPreference sp = SharedPreference.getInstance();
            LocationInfo info = new LocationInfo();
            info.setProvince(sp.getLocationProvinceName());
            info.setCity(sp.getLocationCityName());
            info.setAddress(sp.getAddress());
            info.setLatitude(sp.getLatitude());
            info.setLongitude(sp.getLongitude());
            return info;
        }
        return lastLocationInfo;
    }

    /**
     * 定位一次，结果保存后交给callback（可为null）
     */
    public static void locate(Context context, final LocationCallback callback) {
        // A new client per call, on the application context, so several calls run independently.
        final AMapLocationClient once = new AMapLocationClient(context.getApplicationContext());
        once.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setNeedAddress(true)
                .setOnceLocation(true));
        once.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Stopped and destroyed before the result is examined, so the client is released
                // whether the fix succeeded or failed.
                once.stopLocation();
                once.onDestroy();
                if (location == null || location.getErrorCode() != 0) {
                    if (callback != null) {
                        // A null location gets a fixed failure text; otherwise AMap's own error
                        // info is passed.
                        callback.onFail(location == null ? "定位失败" : location.getErrorInfo());
                    }
                    return;
                }
                LocationInfo info = LocationClient.toLocationInfo(location);
                saveLocation(info);
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }
        });
        once.startLocation();
    }

    /**
     * Same as locate; requestLocation below is too.
     */
    public static void startLocation(Context context, LocationCallback callback) {
        locate(context, callback);
    }

    public static void requestLocation(Context context, LocationCallback callback) {
        locate(context, callback);
    }
}
