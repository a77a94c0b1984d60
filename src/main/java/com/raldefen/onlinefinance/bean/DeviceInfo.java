/*
 * Plain carrier of device and network details as public fields, extending BaseBean. It has no
 * methods, so callers read and write every field directly.
 */
package com.raldefen.onlinefinance.bean;

/**
 * 设备信息
 *
 */
public class DeviceInfo extends BaseBean {
    public String wifiSsid;
    public String ip;
    public int mapType;
    public String os;
    public String deviceId;
    public String network;
    public String gps;
    public String blackBox;
    public String brandType;
    public int deviceStatus;
    public int dsds;

}
