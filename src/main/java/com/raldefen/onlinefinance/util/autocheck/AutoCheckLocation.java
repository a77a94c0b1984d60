/*
 * Asynchronous diagnostic step that asks LocationHelper for the current location. On success it
 * logs the city, address and coordinates; on failure it logs the error text. The callback given to
 * check is kept in mCallback, gets onCheckEnd from whichever result arrives, and is then cleared,
 * so that one check call ends only once.
 */
package com.raldefen.onlinefinance.util.autocheck;

import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.location.callback.LocationCallback;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckCallback;
import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckLogCallback;

public class AutoCheckLocation extends AbsctractAutoCheck implements
        AMapLocationListener {
    private AutoCheckCallback mCallback = null;

    private Handler mHandler = new Handler();


    public AutoCheckLocation(AutoCheckLogCallback onLogCallback) {
        super(onLogCallback);
    }

    @Override
    public void check(AutoCheckCallback callback) {
        // The callback is stored in a field because the result arrives later, inside the anonymous
        // LocationCallback.
        this.mCallback = callback;
        this.mCallback.onCheckStart();
        // The wait-style message marks a step still in progress, unlike the result lines sent
        // through printLog.
        printWaitLog("正在定位");


        LocationHelper.locate(OnLineApplication.getContext(), new LocationCallback() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                printWaitLog("定位成功：");
                printLog("当前城市：" + locationInfo.getCity());
                printLog("详细地址:" + locationInfo.getAddress());
                printLog("latitude:" + locationInfo.getLatitude() + "  longitude:" + locationInfo.getLongitude());

                // Clearing mCallback after onCheckEnd means a second or repeated result for this
                // call no longer signals the end.
                if (mCallback != null) {
                    mCallback.onCheckEnd();
                    mCallback = null;
                }
            }

            @Override
            public void onFail(String errorInfo) {
                // An empty or null error text is logged with a fixed placeholder instead.
                if (StringUtil.notEmpty(errorInfo)) {
                    printLog("定位失败" + "  errorInfo：" + errorInfo);
                } else {
                    printLog("定位失败" + " errorInfo：Exception为null");
                }
                if (mCallback != null) {
                    mCallback.onCheckEnd();
                    mCallback = null;
                }
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onDestory() {

    }
}
