/*
 * Offers one static hook that ignores null arguments and otherwise writes only an info log line
 * under the BaiRong tag.
 */
package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.util.Log;

import com.b.a.a.d;

/**
 * 百融反欺诈
 */
public class BaiRongUtil {

    /**
     * 借款申请时把用户信息交给百融反欺诈；百融SDK不在本构建中，这里只记录提交
     */
    public static void onFraud(Context context, d info) {
        if (context == null || info == null) {
            return;
        }
        Log.i("BaiRong", "anti-fraud check submitted");
    }
}
