/*
 * Gets the TongDun black-box string from FMAgent.onEvent and, when it is non-empty, creates a
 * PictureUploader with the host activity's mediatorName. Nothing happens without a logged-in user
 * or a context.
 */
package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.tongdun.android.shell.FMAgent;

import com.raldefen.onlinefinance.upload.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;

/**
 * 同盾数据上送工具类
 */
public class TongDunUtil {

    /**
     * 上送黑匣子数据
     */
    public static void uploadBlackBox(final Context context) {
        if (OnLineApplication.getUser_2() == null || context == null) {//用户没有登录成功
            return;
        }
        Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        String blackBox = null;
        try {
            // If this call throws, blackBox stays null and the upload step below is skipped.
            blackBox = FMAgent.onEvent(context);
        } catch (Exception e) {

        }
        if (!StringUtil.isEmpty(blackBox)) {
            // context must be a BelvoRiaBaseActivity or the cast throws.
            new PictureUploader(((BelvoRiaBaseActivity) context).mediatorName);
        }

    }


}
