/*
 * Static readers of device facts for display: brand, model and OS release from Build, screen size
 * from the display metrics, and the active network type.
 */
package com.raldefen.onlinefinance.data_point.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备基本信息（自检页显示）
 */
public class DeviceInfo {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 如 1080*1920
     */
    public static String getScreenResolution(Context context) {
        // Pixel sizes follow the current orientation, so width and height swap when the device
        // rotates.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * WIFI、MOBILE 或 无网络
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null service, no active network or one not yet connected all give the no-network text;
        // otherwise the system type name, such as WIFI or MOBILE, is returned.
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        return info.getTypeName();
    }
}
