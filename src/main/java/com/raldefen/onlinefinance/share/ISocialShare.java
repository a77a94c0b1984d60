/*
 * Contract for social sharing: share dispatches on a SharePlatForm, and each per-target method
 * takes the bean and a context. The targets are two in-app targets, SMS, friend circle, Weibo, QQ,
 * QQ Zone and WeiXin. Among the per-target methods, only Weibo needs an Activity rather than a
 * Context.
 */
package com.raldefen.onlinefinance.share;

import android.app.Activity;
import android.content.Context;

/**
 * 社会化分享：按平台分发
 */
public interface ISocialShare {
    void share(Activity context, SharePlatForm sharePlatForm, ShareBusinessBean shareBusinessBean);

    void shareToBelvoria(ShareBusinessBean shareBusinessBean, Context mContext);

    void shareToBelvoriaCircle(ShareBusinessBean shareBusinessBean, Context mContext);

    void shareToSms(ShareBusinessBean shareBusinessBean, Context mContext);

    void shareToFriendCircle(ShareBusinessBean shareBusinessBean, Context mContext);

    void shareWeiBo(ShareBusinessBean shareBusinessBean, Activity context);

    void shareToQQ(ShareBusinessBean shareBusinessBean, Context mContext);

    void shareToQQZone(ShareBusinessBean shareBusinessBean, Context mContext);

    void shareToWeiXin(ShareBusinessBean shareBusinessBean, Context mContext);
}
