/*
 * Shares a ShareBusinessBean to the platform chosen in the share dialog, mostly through a Umeng
 * ShareAction held in mController. share records the chosen SharePlatForm, points the action at
 * the matching SHARE_MEDIA and calls a per-platform method; WeChat, Moments, SMS, QQ and QQ Zone
 * all end in directShare, which adds text, image and link content by the bits of contentType and
 * then starts the share. Weibo instead builds a WeiboMultiMessage and sends it through the hosting
 * activity's Weibo handler, bypassing the action and its callback. When a JsWebView was given,
 * success, failure and cancel are reported to its "setShare" JavaScript callback.
 */
package com.raldefen.onlinefinance.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.ShareableBaseActivity;
import com.raldefen.onlinefinance.ui.activity.webview.JsResponseBuilder;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.JsWebView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

public class SocialShare implements ISocialShare {
    /**
     * Builder-style share action; the return value of each with or set call is stored back here,
     * so later steps build on it.
     */
    private ShareAction mController;
    /**
     * Platform of the current share, set in share before any request starts and read by the result
     * callback to report its key.
     */
    private SharePlatForm mShareFlatForm;
    /**
     * Null with the one-argument constructor, in which case results are not reported to
     * JavaScript.
     */
    private JsWebView mWebView;

    public SocialShare(ShareAction mController) {
        this.mController = mController;
    }

    public SocialShare(ShareAction mController, JsWebView mWebView) {
        this.mController = mController;
        this.mWebView = mWebView;
    }

    /**
     * With a null bean only the platform is recorded and nothing is shared, and an unknown key
     * also starts nothing. The two "belvoria" keys skip setPlatform and call handlers that are
     * empty here.
     */
    @Override
    public void share(Activity context, SharePlatForm sharePlatForm, ShareBusinessBean shareBusinessBean) {
        this.mShareFlatForm = sharePlatForm;
        if (shareBusinessBean != null) {
            if ("WEIXIN_FRIEND_CIRCLE".equals(sharePlatForm.platForm)) {
                mController = mController.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareToFriendCircle(shareBusinessBean, context);
            } else if ("WEIXIN_FRIEND".equals(sharePlatForm.platForm)) {
                mController = mController.setPlatform(SHARE_MEDIA.WEIXIN);
                shareToWeiXin(shareBusinessBean, context);
            } else if ("SMS".equals(sharePlatForm.platForm)) {
                mController = mController.setPlatform(SHARE_MEDIA.SMS);
                shareToSms(shareBusinessBean, context);
            } else if ("wei_bo".equals(sharePlatForm.platForm)) {
                mController = mController.setPlatform(SHARE_MEDIA.SINA);
                shareWeiBo(shareBusinessBean, context);
            } else if ("qqzone".equals(sharePlatForm.platForm)) {
                mController = mController.setPlatform(SHARE_MEDIA.QZONE);
                shareToQQZone(shareBusinessBean, context);
            } else if ("qq".equals(sharePlatForm.platForm)) {
                mController = mController.setPlatform(SHARE_MEDIA.QQ);
                shareToQQ(shareBusinessBean, context);
            } else if ("belvoria_friend".equals(sharePlatForm.platForm)) {
                shareToBelvoria(shareBusinessBean, context);
            } else if ("belvoria_circle".equals(sharePlatForm.platForm)) {
                shareToBelvoriaCircle(shareBusinessBean, context);
            }
        }
    }

    @Override
    public void shareToBelvoria(ShareBusinessBean shareBusinessBean, final Context mContext) {
    }

    @Override
    public void shareToBelvoriaCircle(ShareBusinessBean shareBusinessBean, Context mContext) {
    }

    @Override
    public void shareToSms(ShareBusinessBean shareBusinessBean, Context mContext) {
        directShare(shareBusinessBean, mContext);
    }

    @Override
    public void shareToFriendCircle(ShareBusinessBean shareBusinessBean, Context mContext) {
        directShare(shareBusinessBean, mContext);
    }

    @Override
    public void shareWeiBo(ShareBusinessBean shareBusinessBean, Activity context) {
        // contentType 4 and any unknown value both become a web page card; whole values are
        // matched, not bits, so a bean of type 3 also gets only the web page card here.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        switch (shareBusinessBean.contentType) {
            case 1:
                weiboMessage.textObject = getTextObj(shareBusinessBean);
                break;
            case 2:
                weiboMessage.imageObject = getImageObj(shareBusinessBean, context);
                break;
            case 4:
                weiboMessage.mediaObject = getWebPageObj(shareBusinessBean, context);
                break;
            default:
                weiboMessage.mediaObject = getWebPageObj(shareBusinessBean, context);
                break;
        }
        // The message is sent only from a ShareableBaseActivity; from any other activity it is
        // built and dropped. No JavaScript callback fires on this path.
        if (context instanceof ShareableBaseActivity) {
            ((ShareableBaseActivity) context).getWeiboAPI().shareMessage(weiboMessage, false);
        }
    }

    @Override
    public void shareToQQ(ShareBusinessBean shareBusinessBean, Context mContext) {
        directShare(shareBusinessBean, mContext);
    }

    @Override
    public void shareToQQZone(ShareBusinessBean shareBusinessBean, Context mContext) {
        directShare(shareBusinessBean, mContext);
    }

    @Override
    public void shareToWeiXin(ShareBusinessBean shareBusinessBean, Context mContext) {
        directShare(shareBusinessBean, mContext);
    }

    /**
     * Treats contentType as bit flags: 1 adds text, 2 an image and 4 a web link, so 5 shares text
     * plus a link and 7 shares all three. The callback is set before share() so that the results
     * of this request reach it.
     */
    private void directShare(ShareBusinessBean shareBusinessBean, Context mContext) {
        if ((shareBusinessBean.contentType & 1) > 0) {
            // Text falls back to a single space when only a URL is present; with neither, no text
            // is added.
            if (!TextUtils.isEmpty(shareBusinessBean.mShareContent)) {
                mController = mController.withText(shareBusinessBean.mShareContent);
            } else if (!TextUtils.isEmpty(shareBusinessBean.mShareUrlView)) {
                mController = mController.withText(" ");
            }
        }
        if ((shareBusinessBean.contentType & 2) > 0) {
            try {
                // Without a bean bitmap the ano_loan_share drawable is used; any exception is
                // swallowed and the share goes on without the image.
                if (shareBusinessBean.mBitmap == null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ano_loan_share);
                    mController = mController.withMedia(new UMImage(mContext, bitmap));
                } else {
                    mController = mController.withMedia(new UMImage(mContext, shareBusinessBean.mBitmap));
                }
            } catch (Exception e) {
            }
        }
        if ((shareBusinessBean.contentType & 4) > 0) {
            UMWeb web = null;
            // Link priority is mShareUrlViewForWecaht, then mShareUrlView, then the fixed app
            // page, so a link is always set.
            if (!TextUtils.isEmpty(shareBusinessBean.mShareUrlViewForWecaht)) {
                web = new UMWeb(shareBusinessBean.mShareUrlViewForWecaht);
            } else if (!TextUtils.isEmpty(shareBusinessBean.mShareUrlView)) {
                web = new UMWeb(shareBusinessBean.mShareUrlView);
            } else {
                web = new UMWeb("http://www.share-demo.example/app.html");
            }
            // Title and description are set only when non-empty; otherwise they stay unset.
            if (StringUtil.notEmpty(shareBusinessBean.title)) {
                web.setTitle(shareBusinessBean.title);
            }
            if (StringUtil.notEmpty(shareBusinessBean.mShareContent)) {
                web.setDescription(shareBusinessBean.mShareContent);
            }
            // Same thumbnail rule as the image bit, and a failure again just leaves the thumbnail
            // out.
            try {
                if (shareBusinessBean.mBitmap != null) {
                    web.setThumb(new UMImage(mContext, shareBusinessBean.mBitmap));
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ano_loan_share);
                    web.setThumb(new UMImage(mContext, bitmap));
                }
            } catch (Exception e) {
            }
            mController = mController.withMedia(web);
        }
        mController = mController.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // SMS results are neither reported nor toasted. Other platforms send code "0000"
                // with a map whose "type" is the platform key, for example {"type": "qq"}.
                if (platform != SHARE_MEDIA.SMS) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", mShareFlatForm.platForm);
                    if (mWebView != null) {
                        mWebView.invokeCallback("setShare", JsResponseBuilder.buildMapResponse("0000", "分享成功", map));
                    }
                    ToastUtil.showToast("分享成功");
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Failure always shows a toast, and reports code "AppOtherErrors" with no data
                // when a web view exists.
                ToastUtil.showToast("分享失败");
                if (mWebView != null) {
                    mWebView.invokeCallback("setShare", JsResponseBuilder.buildMapResponse("AppOtherErrors", "分享失败", (HashMap) null));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // Cancel shows no toast; it only reports "AppCancel" to the web view when one is
                // present.
                if (mWebView != null) {
                    mWebView.invokeCallback("setShare", JsResponseBuilder.buildMapResponse("AppCancel", "分享取消", (HashMap) null));
                }
            }
        });

        mController.share();
    }

    /**
     * Weibo web page card with a fresh GUID and its thumbnail from BitmapResoureId when non-zero,
     * else the app icon; the bean's bitmap is ignored.
     */
    private WebpageObject getWebPageObj(ShareBusinessBean share, Context context) {
        WebpageObject videoObject = new WebpageObject();
        videoObject.identify = Utility.generateGUID();
        videoObject.title = share.title;
        videoObject.description = share.mShareContent;

        if (share.BitmapResoureId != 0)
            videoObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(), share.BitmapResoureId));
        else
            videoObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));

        videoObject.actionUrl = share.mShareUrlView;
        videoObject.defaultText = share.mShareContent;
        return videoObject;
    }

    /**
     * Stores the app icon into the bean when it has no bitmap, so this call changes the bean.
     */
    private ImageObject getImageObj(ShareBusinessBean alreadyBean, Context context) {
        ImageObject imageObject = new ImageObject();
        if (alreadyBean.mBitmap == null)
            alreadyBean.mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        imageObject.setImageObject(alreadyBean.mBitmap);
        return imageObject;
    }

    private TextObject getTextObj(ShareBusinessBean share) {
        TextObject textObject = new TextObject();
        textObject.text = share.mShareContent;
        textObject.title = share.title;
        return textObject;
    }
}
