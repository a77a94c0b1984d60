/*
 * Plain public-field holder for an app version record: description, device, download location,
 * force-update flag, version name and code, and an md5 value.
 */
package com.raldefen.onlinefinance.bean_cg.operate;

public class AppVersionInfo {

    public String desc;

    public String deviceName;

    public String downUrl;

    // 0 非强制更新, 1 强制更新(必须更新)
    public int forceUpdate;

    public String versionName;

    public String version;

    public String md5;

    /**
     * Includes all seven fields. Null strings print as null inside quotes, so a missing value
     * reads as 'null'.
     */
    @Override
    public String toString() {
        return "AppVersionInfo{" +
                "desc='" + desc + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", versionName='" + versionName + '\'' +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
