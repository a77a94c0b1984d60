/*
 * Carries one app release's description, download address, force-update flag, version name,
 * version code and md5 value as public fields filled from outside; toString prints all seven for
 * logging.
 */
package com.raldefen.onlinefinance.bean.operate;

public class AppVersionInfo {
    public String desc;//描述
    public String deviceName;//名称
    public String downUrl;//下载地址
    public int forceUpdate;//是否强制更新
    public String versionName;//版本名字 v1.1
    /**
     * The version code is kept as a String, so any numeric comparison must parse it first.
     */
    public String version;//versionCode号  123456
    public String md5;

    public AppVersionInfo() {
    }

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
