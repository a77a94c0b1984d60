/*
 * Builds share requests for the WeChat, Weibo and QQ SDKs from a ShareBusinessBean and hands each
 * one to the API object the caller passes in. The class has no instance fields, so the shared
 * instance holds no state between calls. The bean's contentType picks the payload: 1 is text, 2 is
 * an image and 4 is a web page, for both WeChat and Weibo. Bitmaps missing from the bean are
 * filled from the app icon or a given drawable id, and WeChat thumbnails go through
 * bmpToByteArray, which can recycle the bitmap it encodes. Static helpers map platform keys to and
 * from numeric codes and build the per-account key under which Weibo data is cached in
 * preferences.
 */
package com.raldefen.onlinefinance.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ShareUtils implements IShareInterface {
    /**
     * Single instance, created on the first getIntance call and returned by every later one.
     */
    private static ShareUtils mShareUtils;
    /**
     * Width and height in pixels of the square thumbnail scaled for WeChat image shares.
     */
    private static final int THUMB_SIZE = 150;

    private ShareUtils() {
    }

    public static ShareUtils getIntance() {
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils();
        }
        return mShareUtils;
    }

    /**
     * Makes the WeChat transaction id differ per call by appending the current time in
     * milliseconds to the type, so "text" becomes "text" followed by the millisecond count; a null
     * type gives the bare millisecond count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Fills a WXMediaMessage according to contentType and sends it with the given IWXAPI;
     * isTimeline picks the timeline scene over the session scene. A contentType other than 1, 2 or
     * 4 still sends a message, with no media object set.
     */
    @Override
    public void shareWeiChat(ShareBusinessBean shareBusinessBean, IWXAPI api, Context mContext, boolean isTimeline) {

        WXMediaMessage msg = new WXMediaMessage();
        switch (shareBusinessBean.contentType) {
            case 1:
                WXTextObject textObj = getWXmediaTextObj(shareBusinessBean);
                msg.mediaObject = textObj;
                // With empty share text neither title nor description is set, so the message
                // carries only the text object.
                if (!TextUtils.isEmpty(shareBusinessBean.mShareContent)) {
                    msg.description = shareBusinessBean.mShareContent;
                    msg.title = shareBusinessBean.title;
                }
                break;
            case 2:
                WXImageObject imgObj = getWxmediaImgeObj(shareBusinessBean, mContext);
                msg.mediaObject = imgObj;
                // The 150 by 150 copy is scaled from the bean bitmap, and bmpToByteArray recycles
                // that copy once it is encoded as PNG bytes.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBusinessBean.mBitmap, THUMB_SIZE, THUMB_SIZE, true);
                // 设置缩略图
                shareBusinessBean.mBitmap.recycle();
                msg.thumbData = bmpToByteArray(thumbBmp, true);
                msg.description = shareBusinessBean.mShareContent;
                msg.title = shareBusinessBean.title;
                break;
            case 4:
                WXWebpageObject webpage = getWxmediaWebpageObj(shareBusinessBean);
                msg.mediaObject = webpage;
                msg.title = shareBusinessBean.title;
                msg.description = shareBusinessBean.mShareContent;
                // Thumbnail source, in order: the bean's bitmap, else the drawable id
                // BitmapResoureId when non-zero, else the app icon; in every case the bitmap is
                // recycled after encoding.
                int bitmapResourceId = R.drawable.icon;
                try {
                    if (shareBusinessBean.mBitmap == null) {
                        if (shareBusinessBean.BitmapResoureId != 0) {
                            bitmapResourceId = shareBusinessBean.BitmapResoureId;
                        }
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), bitmapResourceId);
                        msg.thumbData = bmpToByteArray(bitmap, true);
                    } else {
                        msg.thumbData = bmpToByteArray(shareBusinessBean.mBitmap, true);
                    }
                } catch (Exception e) {
                    // A failure while decoding or encoding only drops the thumbnail; the request
                    // below is still sent.
                    e.printStackTrace();
                }
                break;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction always uses the "text" prefix, whatever content type was built.
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private WXWebpageObject getWxmediaWebpageObj(ShareBusinessBean shareBusinessBean) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBusinessBean.mShareUrlView;
        return webpage;
    }

    /**
     * Fills a missing bean bitmap with the app icon, so the bean itself is changed and the
     * thumbnail step below scales that icon.
     */
    private WXImageObject getWxmediaImgeObj(ShareBusinessBean shareBusinessBean, Context mContext) {
        if (shareBusinessBean.mBitmap == null)
            shareBusinessBean.mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
        return new WXImageObject(shareBusinessBean.mBitmap);
    }

    private WXTextObject getWXmediaTextObj(ShareBusinessBean shareBusinessBean) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareBusinessBean.mShareContent;
        return textObj;
    }

    /**
     * Builds one WeiboMultiMessage from the beans and shares it through the given handler; a null
     * list does nothing, while an empty list still shares an empty message.
     */
    @Override
    public void shareWeiBo(List<ShareBusinessBean> shareBusinessBeans, WbShareHandler shareHandler, Context context) {
        if (shareBusinessBeans != null) {

            AuthInfo mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.share-demo.example",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            // 从SharedPreferences中读取上次已保存好 AccessToken 等认证数据
            String cacheKy = AdvancedSP.getInstance().loadStringPref(getWeiboCacheKey(), "");
            // Without a logged-in user the id is a single space, which never equals the cache key,
            // so the cached entry is then deleted.
            String cuId = AccountUtil.getInstance().getUser() == null ? " " : AccountUtil.getInstance().getUser().getAccountId() + "wei_bo";
            // The two sides match only when the account config is valid and a user is present, for
            // example account id 42 gives "42wei_bo" on both; if the config is invalid the key is
            // plain "wei_bo" and the entry is removed.
            if (!TextUtils.isEmpty(cacheKy) && getWeiboCacheKey().equals(cuId)) {
                AdvancedSP.getInstance().loadStringPref(getWeiboCacheKey(), "");
            } else {
                AdvancedSP.getInstance().delStringPref(getWeiboCacheKey());
            }
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            // A single bean fills one slot of the message by its contentType; an unknown type
            // leaves the message empty.
            if (shareBusinessBeans.size() == 1) {
                ShareBusinessBean share = shareBusinessBeans.get(0);
                switch (share.contentType) {
                    case 1:
                        weiboMessage.textObject = getTextObj(share);
                        break;
                    case 2:
                        weiboMessage.imageObject = getImageObj(share, context);
                        break;
                    case 4:
                        weiboMessage.mediaObject = getWebPageObj(share, context);
                        break;
                }
            }
            // With several beans each type keeps only the last bean of that type, so two text
            // beans leave just the second one's text; at most one text, one image and one web page
            // object are shared.
            if (shareBusinessBeans.size() > 1) {
                for (ShareBusinessBean shareBusinessBean : shareBusinessBeans) {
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
                    }
                }
            }
            shareHandler.shareMessage(weiboMessage, false);
        }
    }

    /**
     * Sends a fixed title, target page and app name, taking only the summary from the bean;
     * mContext must be an Activity or the cast throws ClassCastException.
     */
    @Override
    public void shareToQQ(ShareBusinessBean shareBusinessBean, Tencent tencent, IUiListener loginListener, Context mContext) {
        final Bundle params = new Bundle();
        String title = "轻松赚钱,广结人脉--示例应用";
        params.putString("title", title);
        params.putString("targetUrl", "http://www.share-demo.example/app.html");
        params.putString("summary", shareBusinessBean.mShareContent);
        params.putString("imageUrl", "");
        params.putString("appName", "示例应用");
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);
        tencent.shareToQQ((Activity) mContext, params, loginListener);
    }

    /**
     * The web page card gets a fresh GUID on each call and its thumbnail from BitmapResoureId when
     * non-zero, else the app icon; the bean's own bitmap is not used here.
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
     * Same icon fallback as the WeChat image path, and the icon is stored back into the bean.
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

    /**
     * True only when WeChat is installed and its version supports the SDK API.
     */
    public boolean isWXAppInstalledAndSupported(Context mContext, IWXAPI mIwxapi) {
        return (mIwxapi.isWXAppInstalled() && mIwxapi.isWXAppSupportAPI()) ? true : false;
    }

    /**
     * Account-specific key, so account id 42 gives "42wei_bo"; with an invalid config or no user
     * every account falls back to the plain "wei_bo" key.
     */
    public String getWeiboCacheKey() {
        String userKey = (AccountUtil.getInstance().getCfgBean().isValid() && AccountUtil.getInstance().getUser() != null) ? AccountUtil.getInstance().getUser().getAccountId() + "wei_bo" : "wei_bo";
        return userKey;
    }

    /**
     * Maps the style index 0 to 7 to a platform key and returns null for any other value. The
     * numbering differs from getShareType: style 6 is "qq" here, while getShareType("qq") returns
     * 4.
     */
    public static String getShareKey(int shareStyle) {
        if (shareStyle == 0) {
            return "WEIXIN_FRIEND";
        } else if (shareStyle == 1) {
            return "WEIXIN_FRIEND_CIRCLE";
        } else if (shareStyle == 2) {
            return "wei_bo";
        } else if (shareStyle == 3) {
            return "SMS";
        } else if (shareStyle == 4) {
            return "belvoria_friend";
        } else if (shareStyle == 5) {
            return "belvoria_circle";
        } else if (shareStyle == 6) {
            return "qq";
        } else if (shareStyle == 7) {
            return "qqzone";
        }
        return null;
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value 100 has no effect. When
     * needRecycle is true the bitmap is recycled after compressing and must not be drawn or reused
     * by the caller.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are taken before the stream is closed, and any exception from close is only
        // printed.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * H5回调用的平台编号
     */
    public static long getShareType(String platForm) {
        // Unknown or null names return 0, since each comparison calls equals on the constant.
        if ("WEIXIN_FRIEND".equals(platForm)) return 1;
        if ("WEIXIN_FRIEND_CIRCLE".equals(platForm)) return 2;
        if ("wei_bo".equals(platForm)) return 3;
        if ("qq".equals(platForm)) return 4;
        if ("qqzone".equals(platForm)) return 5;
        if ("SMS".equals(platForm)) return 6;
        if ("belvoria_circle".equals(platForm)) return 7;
        if ("belvoria_friend".equals(platForm)) return 8;
        return 0;
    }
}
