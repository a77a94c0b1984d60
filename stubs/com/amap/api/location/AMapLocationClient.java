// Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient), which no
// registry serves. There is no positioning here: each startLocation answers once, on the main
// thread, with the location a test or a run has set through setStandInLocation. By default none is
// set, so the answer is the SDK's failure (error code 13, no fix), and without a location
// permission it is error code 12, as the SDK answers.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static AMapLocation standInLocation;

    /** The location every client answers with from now on; null for none (the default). */
    public static void setStandInLocation(AMapLocation location) {
        standInLocation = location;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            AMapLocation location;
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                location = new AMapLocation("lbs");
                location.setErrorCode(12);
                location.setErrorInfo("缺少定位权限");
            } else if (standInLocation == null) {
                location = new AMapLocation("lbs");
                location.setErrorCode(13);
                location.setErrorInfo("定位失败，没有可用的定位信息");
            } else {
                location = new AMapLocation(standInLocation);
                location.setProvince(standInLocation.getProvince());
                location.setCity(standInLocation.getCity());
                location.setDistrict(standInLocation.getDistrict());
                location.setAddress(standInLocation.getAddress());
                location.setTime(System.currentTimeMillis());
            }
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(answer);
        handler.post(answer);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(answer);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
