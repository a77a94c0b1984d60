package com.raldefen.onlinefinance.data_point.util;

/**
 * 埋点用的设备ID（取自device.DeviceInfo2）
 */
public class DeviceInfo2 {

    /**
     * Forwards to the device package's DeviceInfo2 for the tracking device id.
     */
    public static String getDeviceId() {
        return com.raldefen.onlinefinance.device.DeviceInfo2.getDeviceId();
    }
}
