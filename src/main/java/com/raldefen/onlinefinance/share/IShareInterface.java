/*
 * Contract for sharing straight through each platform SDK object: WeChat takes an IWXAPI and a
 * timeline flag, Weibo takes a WbShareHandler and a list of beans, and QQ takes a Tencent instance
 * and an IUiListener.
 */
package com.raldefen.onlinefinance.share;

import android.content.Context;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.List;

/**
 * 直接调用各平台SDK的分享
 */
public interface IShareInterface {
    void shareWeiChat(ShareBusinessBean shareBusinessBean, IWXAPI api, Context mContext, boolean isTimeline);

    void shareWeiBo(List<ShareBusinessBean> shareBusinessBeans, WbShareHandler shareHandler, Context context);

    void shareToQQ(ShareBusinessBean shareBusinessBean, Tencent tencent, IUiListener loginListener, Context mContext);
}
