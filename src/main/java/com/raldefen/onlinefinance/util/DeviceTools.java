/*
 * Checks the contacts-read permission and can request it; the grant result arrives later in the
 * activity's permission callback under REQUEST_READ_CONTACTS.
 */
package com.raldefen.onlinefinance.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备权限
 */
public class DeviceTools {
    public static final int REQUEST_READ_CONTACTS = 0x101;

    /**
     * 是否可读通讯录；不可读且request为true时申请权限
     */
    public static boolean isRedContacts(Activity activity, boolean request) {
        // Below Android M permissions are granted at install time, so the runtime check is
        // skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (request) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
        return false;
    }
}
