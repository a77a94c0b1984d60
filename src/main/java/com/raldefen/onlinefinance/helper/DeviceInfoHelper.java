/*
 * Static pass-throughs to device.DeviceInfo2; each method returns exactly what the same-named
 * reader there returns, so the empty-string fallbacks and the "1"/"0" root flag come from there.
 */
package com.raldefen.onlinefinance.helper;

import com.raldefen.onlinefinance.device.DeviceInfo2;

/**
 * 登录时上报的设备信息（取自DeviceInfo2）
 */
public class DeviceInfoHelper {

    public static String getDeviceId() {
        return DeviceInfo2.getDeviceId();
    }

    public static String getEquipmentStatus() {
        return DeviceInfo2.getEquipmentStatus();
    }

    public static String getLocalIpAddress() {
        return DeviceInfo2.getLocalIpAddress();
    }

    public static String getMacAddress() {
        return DeviceInfo2.getMacAddress();
    }

    public static String getSimMobilePhone() {
        return DeviceInfo2.getSimMobilePhone();
    }

    public static String getWifiSSID() {
        return DeviceInfo2.getWifiSSID();
    }
}
