/*
 * Reads device identifiers and network facts for login and registration reports. Each reader is
 * static and reaches the system through the application context from ctx(). Several readers catch
 * failures and return an empty string instead of throwing. getDeviceId prefers the system
 * ANDROID_ID and falls back to a UUID saved in preferences, so the id stays the same across
 * launches once created. The phone-number reader checks its runtime permission before using the
 * telephony service.
 */
package com.raldefen.onlinefinance.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.AdvancedSP;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 登录/注册时上报的设备信息
 */
public class DeviceInfo2 {

    /**
     * Every reader goes through this application-wide context supplied by OnLineApplication.
     */
    private static Context ctx() {
        return OnLineApplication.getContext();
    }

    private static boolean granted(String permission) {
        // Below Android 6.0 (API 23) permissions are granted at install time, so this returns true
        // without checking; from 6.0 on it checks the runtime grant.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ctx().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 设备ID：ANDROID_ID，取不到时生成一个并保存
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored fallback.
        if (id != null && id.length() > 0) {
            return id;
        }
        AdvancedSP sp = AdvancedSP.getInstance();
        id = sp.loadStringPref(AdvancedSP.DEVICEINFOID, "");
        // A new UUID is generated and saved only when none was stored before; later calls load and
        // return the saved value.
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            sp.saveStringPref(AdvancedSP.DEVICEINFOID, id);
        }
        return id;
    }

    /**
     * 设备状态：1 已root，0 正常
     */
    public static String getEquipmentStatus() {
        // Probes four fixed paths for an su binary or superuser package; the first that exists
        // gives "1", none gives "0"; only existence is tested.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "0";
    }

    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // A null manager, null info or null MAC all give an empty string, as does any
            // exception.
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiSSID() {
        try {
            WifiManager wm = (WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // The system reports SSIDs wrapped in double quotes; every quote character is removed,
            // so a quoted name comes back bare.
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本机IPv4地址
     */
    public static String getLocalIpAddress() {
        try {
            // Walks every interface and its addresses in enumeration order and returns the first
            // non-loopback IPv4 one; IPv6 addresses are skipped, so with several active interfaces
            // the enumeration order decides which one wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // The error is printed and the method falls through to the empty string.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * SIM卡手机号（无权限或无卡为空）
     */
    @SuppressWarnings("MissingPermission")
    public static String getSimMobilePhone() {
        // Without READ_PHONE_STATE this returns an empty string before touching the telephony
        // service.
        if (!granted(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            // A null number, which happens without a SIM or a stored number, becomes an empty
            // string.
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 运营商名称
     */
    public static String getOperators() {
        // No try/catch here, so an exception from the telephony service reaches the caller; a null
        // manager or name gives an empty string.
        TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }
}
