package com.raldefen.onlinefinance.device;

/**
 * 设备ID
 */
public class DeviceInfoHelper {

    /**
     * Forwards to DeviceInfo2 in the same package.
     */
    public static String getDeviceId() {
        return DeviceInfo2.getDeviceId();
    }
}
