/*
 * Thin entry point over the LoanCore singleton. It is a lazily created singleton whose launch,
 * application, lifecycle and logout calls each forward unchanged to LoanCore. initConfig is the
 * one method that keeps nothing in LoanCore: it stores the platform id, app id and secret in
 * static Config fields.
 */
package com.daldetec.loan;

import android.app.Activity;
import android.content.Context;

/**
 * 发起端入口
 */
public class PPDLoanAgent {


    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile PPDLoanAgent sInstance;

    private PPDLoanAgent() {

    }

    public static PPDLoanAgent getInstance() {
        if (sInstance == null) {
            synchronized (PPDLoanAgent.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new PPDLoanAgent();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化app启动
     */
    public void initLaunch(Activity activity) {
        LoanCore.getInstance().initLaunch(activity);
    }

    /**
     * 初始化app启动
     */
    public void initLaunch(Activity activity, String channelName) {
        LoanCore.getInstance().initLaunch(activity,channelName);
    }

    public void initApplication(Context context) {
        LoanCore.getInstance().initApplication(context);
    }

    /**
     * init config
     **/
    public void initConfig(String platformId, String appId, String appSecret) {
        Config.platformId = platformId;
        Config.appId = appId;
        Config.appSecret = appSecret;
    }

    public void onLaunchCreate(Activity activity) {
        LoanCore.getInstance().onLaunchCreate(activity);
    }

    public void onLaunchResume(Activity activity) {
        LoanCore.getInstance().onLaunchResume(activity);
    }

    /**
     * 用户退出
     */
    public void logout(Context context) {
        LoanCore.getInstance().logout(context);
    }
}
