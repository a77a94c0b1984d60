/*
 * Builds a share bean from the activity title and the stored URL, then hands it and the chosen
 * platform to SocialShare over a new ShareAction. The constructor fixes the content type, the URL
 * and whether the link also goes into the WeChat field. Each share call builds a fresh bean.
 */
package com.raldefen.onlinefinance.share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.ShareAction;

/**
 * 担保公司介绍页分享
 */
public class BelvoRiaGuaranteeCpyShareUtil {
    private Activity activity;
    private int type;
    private String url;
    private boolean isCircleOrWechat;

    /**
     * @param type             分享内容类型
     * @param url              分享链接，空则只分享文字
     * @param isCircleOrWechat 担保公司已开通：朋友圈/微信带链接
     */
    public BelvoRiaGuaranteeCpyShareUtil(Activity activity, int type, String url, boolean isCircleOrWechat) {
        this.activity = activity;
        this.type = type;
        this.url = url;
        this.isCircleOrWechat = isCircleOrWechat;
    }

    public void share(SharePlatForm platForm) {
        ShareBusinessBean bean = new ShareBusinessBean();
        bean.contentType = type;
        bean.title = String.valueOf(activity.getTitle());
        // The title doubles as the description, so both show the activity title at the moment of
        // sharing.
        bean.mShareContent = bean.title;
        bean.mShareUrlView = url;
        // 未开通的担保公司不向微信/朋友圈带出链接
        bean.mShareUrlViewForWecaht = isCircleOrWechat ? url : "";
        new SocialShare(new ShareAction(activity)).share(activity, platForm, bean);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 分享结果由ShareAction的回调处理
    }
}
