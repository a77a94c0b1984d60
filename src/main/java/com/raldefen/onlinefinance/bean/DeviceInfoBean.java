/*
 * Collects device details for one project into public fields. DeviceType and Os start as
 * "Android", and the manufacturer, brand, model and OS version are read from android.os.Build when
 * each instance is created. All other fields stay null or false until callers assign them.
 * toString writes every field on its own line.
 */
package com.raldefen.onlinefinance.bean;

import android.os.Build;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape;
 * adding or removing a field changes it.
 */
public class DeviceInfoBean implements Serializable {
    /**
     * 项目Id
     */
    public String ProjectId;
    /**
     * 设备类型
     */
    public String DeviceType = "Android";
    /**
     * 设备唯一标识
     */
    public String DeviceId;
    /**
     * 设备厂商
     */
    public String DeviceFirm = Build.MANUFACTURER;
    /**
     * 设备品牌
     */
    public String DeviceBrand = Build.BRAND;
    /**
     * 设备型号
     */
    public String ModelNumber = Build.MODEL;
    /**
     * IMEI
     */
    public String IMEI;
    /**
     * 操作系统
     */
    public String Os = "Android";
    /**
     * 操作系统版本
     */
    public String OsVer = Build.VERSION.RELEASE;
    /**
     * 出厂时间
     */
    public String FactoryTime;
    /**
     * 访问记录
     */
    public String AccessHistory;
    /**
     * wifi名称
     */
    public String WifiSsid;
    /**
     * ip地址
     */
    public String Ip;
    /**
     * MAC地址
     */
    public String Mac;
    /**
     * APP名称
     */
    public String AppName;
    /**
     * 手机是否被ROOT
     */
    public boolean isRoot;
    /**
     * 手机是否为双卡
     */
    public boolean isDoubleTelephone;
    /**
     * 网络情况
     */
    public String netWork;
    /**
     * 地址坐标
     */
    public String gps;
    /**
     * blackBox数据
     */
    public String blackBox;

    @Override
    public String toString() {
        // Starts with a Chinese device-details label, then prints each field as name=value. Unset
        // fields show as "null", and the two booleans show as true or false.
        return "设备信息详情：" + "DeviceInfoBean{" + "\n" + "ProjectId=" + ProjectId + "\n" + ", DeviceType=" + DeviceType + "\n" + ", DeviceId=" + DeviceId + "\n" + ", DeviceFirm=" + DeviceFirm + "\n" +
                ", DeviceBrand=" + DeviceBrand + "\n" + ", ModelNumber=" + ModelNumber + "\n" +
                ", IMEI=" + IMEI + "\n" + ", Os=" + Os + "\n" + ", OsVer=" + OsVer + "\n" + ", FactoryTime=" + FactoryTime + "\n" + ", AccessHistory=" + AccessHistory + "\n" +
                ", WifiSsid=" + WifiSsid + "\n" + ", Ip=" + Ip + "\n" + ", Mac=" + Mac + "\n" + ", AppName=" + AppName + "\n" + ", isRoot=" + isRoot + "\n" +
                ", isDoubleTelephone=" + isDoubleTelephone + "\n" + ", netWork=" + netWork + "\n" + ", gps=" + gps + "\n" + ", blackBox=" + blackBox + '\n' + '}';
    }
}
