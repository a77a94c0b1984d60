/*
 * Post-login data hooks: uploadDeviceData calls uploadBlackBox with the activity, while
 * uploadUserData has an empty body.
 */
package com.raldefen.onlinefinance.helper;

import android.app.Activity;

import com.raldefen.onlinefinance.util.TongDunUtil;

/**
 * 登录成功后的数据回传：上送设备指纹
 */
public class DataBackUtil {

    public static void uploadUserData(Activity activity) {
    }

    public static void uploadDeviceData(Activity activity) {
        TongDunUtil.uploadBlackBox(activity);
    }
}
