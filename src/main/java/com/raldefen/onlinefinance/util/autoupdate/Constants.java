/*
 * Key names for the update flow's intent extras and data. DownloadService reads the URL and
 * latest-version keys.
 */
package com.raldefen.onlinefinance.util.autoupdate;

public class Constants {

    public static final String APK_VERSION_CODE = "versionCode";

    public static final String APK_DOWNLOAD_URL = "url";

    public static final String APK_UPDATE_CONTENT = "updateMessage";

    public static final String APK_LATEST_VERSION = "latest_version";

}
