/*
 * Lifecycle hooks for the loan and login flows: initWithActivity, uploadDeviceInfo,
 * refreshAfterLogin and initAfterLogin each call uploadBlackBox with the activity, and the
 * remaining eight methods have empty bodies.
 */
package com.raldefen.onlinefinance.device;

import android.app.Activity;

import com.raldefen.onlinefinance.util.TongDunUtil;

/**
 * 会话与设备指纹：进入借款流程、登录后、提交借款前上送设备指纹
 */
public class AppSessionUtil {

    /** 进入借款申请页：上送设备指纹 */
    public static void initWithActivity(Activity activity) {
        TongDunUtil.uploadBlackBox(activity);
    }

    /**
     * Empty body: calling it has no effect.
     */
    public static void bindActivity(Activity activity) {
    }

    public static void registerActivity(Activity activity) {
    }

    /** 提交借款前：采集并上送设备指纹 */
    public static void collectDeviceInfo(Activity activity) {
    }

    /**
     * Uploads immediately; it does not depend on collectDeviceInfo, whose body is empty.
     */
    public static void uploadDeviceInfo(Activity activity) {
        TongDunUtil.uploadBlackBox(activity);
    }

    /** 登录成功后：上送设备指纹 */
    public static void refreshAfterLogin(Activity activity) {
        TongDunUtil.uploadBlackBox(activity);
    }

    /**
     * Empty, unlike refreshAfterLogin, which does upload.
     */
    public static void syncAfterLogin(Activity activity) {
    }

    /** 第三方账号绑定成功后：上送设备指纹 */
    public static void initAfterLogin(Activity activity) {
        TongDunUtil.uploadBlackBox(activity);
    }

    public static void syncAccountState(Activity activity) {
    }

    public static void syncUserConfig(Activity activity) {
    }

    public static void syncMessageState(Activity activity) {
    }

    public static void syncPushState(Activity activity) {
    }
}
