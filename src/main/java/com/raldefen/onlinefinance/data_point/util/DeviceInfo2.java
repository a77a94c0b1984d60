package com.raldefen.onlinefinance.data_point.util;

import android.provider.Settings;

import com.raldefen.onlinefinance.base.OnLineApplication;

/**
 * 埋点用的设备信息
 */
public class DeviceInfo2 {

    public static String getDeviceId() {
        String id = Settings.Secure.getString(OnLineApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
