/*
 * Serializable record of one device-info report: app key, type, user and device ids, platform,
 * brand, model, IMEI, screen and a timestamp, all public and starting empty or zero.
 */
package com.raldefen.onlinefinance.data_point;

import java.io.Serializable;

public class DataDeviceInfoPoint implements Serializable{
    private static final long serialVersionUID = 100000001L;
    public String appkey = "YOUR_APP_KEY";
    public String type = "";
    public String user_id = "";
    public String device_id = "";
    public String platform = "";
    public String brand = "";
    public String model = "";
    public String imei = "";
    public String screen = "";
    public long time = 0L;
}
