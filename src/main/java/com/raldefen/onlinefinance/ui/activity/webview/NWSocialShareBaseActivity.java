/*
 * Base for H5-hosting activities: it turns requests from the page into share actions and location
 * lookups and reports results back through the JsWebView callback bridge. shareFromJson and
 * shareLink build a ShareBusinessBean and either open MyShareDialog or call share directly. share
 * sends the in-app circle and friend targets to their own activities for a result and passes every
 * other platform to prepareAndShare. prepareAndShare downloads and scales the share image on a
 * pool thread, falls back to a bundled drawable, and then hands off to SocialShare on the main
 * thread. requestLocation forwards LocationHelper results to the page's getPosition callback.
 */
package com.raldefen.onlinefinance.ui.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.ShareableBaseActivity;
import com.raldefen.onlinefinance.bean.CircleCommonShareBean;
import com.raldefen.onlinefinance.im.ui.activity.RecentChatMsg;
import com.raldefen.onlinefinance.im.ui.activity.circle.CirclePostBaseActivity;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.location.callback.LocationCallback;
import com.raldefen.onlinefinance.share.MyShareDialog;
import com.raldefen.onlinefinance.share.ShareBusinessBean;
import com.raldefen.onlinefinance.share.SharePlatForm;
import com.raldefen.onlinefinance.share.ShareUtils;
import com.raldefen.onlinefinance.share.SocialShare;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.JsWebView;
import com.belvoria.frame.controller.bitmap.bmp.download.SimpleDownloader;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.util.ThreadUtils;
import com.belvoria.util.log.Logs;
import com.umeng.socialize.ShareAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 功能：将 h5 关于分享的方法、获取定位等整合在一起
 * 可以作为几乎所有的要使用到 H5 的基类。
 */
public abstract class NWSocialShareBaseActivity extends ShareableBaseActivity implements MyShareDialog.MyShareCallback {

    /**
     * 分享对话框
     */
    private MyShareDialog shareDialog;
    /**
     * 好友请求码
     */
    public static final int REQUEST_CODE_FRIEND = 2;
    /**
     * Request code used when share opens CirclePostBaseActivity.
     */
    public static final int REQUEST_CODE_CIRCLE = 3;
    /**
     * Set on every share call, including the circle and friend routes that start another activity.
     */
    protected ShareBusinessBean shareBean;


    /**
     * Returns a new ShareAction on each call; shareWithBitmap takes one for each share.
     */
    public ShareAction getSocialService() {
        return new ShareAction(this);
    }

    /**
     * 根据 h5 传入的参数分享
     */
    public void shareFromJson(JSONObject json) {
        // Nothing happens unless the JSON has a type key. Any exception, such as type not being an
        // array, is printed and the share is dropped.
        try {
            if (json.containsKey("type")) {
                SharePlatForm platForm = new SharePlatForm();
                HashMap<String, Boolean> map = new LinkedHashMap<String, Boolean>();
                ShareBusinessBean bean = new ShareBusinessBean();
                if (json.containsKey("title")) {
                    bean.title = json.getString("title");
                }
                if (json.containsKey("desc")) {
                    bean.mShareContent = json.getString("desc");
                }
                if (json.containsKey("imgUrl")) {
                    bean.mShareImageUrl = json.getString("imgUrl");
                }
                if (json.containsKey("link")) {
                    bean.mShareUrlView = json.getString("link");
                    // Both URL fields on the bean get the same link.
                    bean.mShareUrlViewForWecaht= json.getString("link");
                }
                if (json.containsKey("isShow")) {
                    bean.isShow = json.getBoolean("isShow");
                }
                bean.contentType = 7;
                JSONArray jsonArray = json.getJSONArray("type");
                // ShareUtils.getShareKey maps each numeric type, and types that give an empty key
                // are skipped. platForm keeps only the last valid key, so types [1, 3] would send
                // a direct share only to the platform for 3, while the dialog would list both.
                for (int i = 0; i < jsonArray.size(); i++) {
                    String platformStr = ShareUtils.getShareKey(jsonArray.getIntValue(i));
                    if (!StringUtil.isEmpty(platformStr)) {
                        map.put(platformStr, true);
                        platForm.platForm = platformStr;
                    }
                }
                // When isShow is false the share goes straight to that last platform, with no
                // dialog.
                if (bean.isShow) {
                    showShareDialog(bean, map);
                } else {
                    share(platForm, bean);
                    return ;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享链接内容到相关平台
     */
    public void shareLink(String title, String url) {
        ShareBusinessBean bean = new ShareBusinessBean();
        bean.title = title;
        bean.mShareUrlView = url;
        bean.mShareUrlViewForWecaht = url;
        bean.mShareContent = title;
        bean.contentType = 7;

        HashMap<String, Boolean> map = new LinkedHashMap<String, Boolean>();
        // Indexes 0 to 7 are offered. Each one that ShareUtils maps to a non-empty key becomes a
        // dialog entry, in index order, because LinkedHashMap keeps insertion order.
        for (int i = 0; i < 8; i++) {
            String platformStr = ShareUtils.getShareKey(i);
            if (!StringUtil.isEmpty(platformStr)) {
                map.put(platformStr, true);
            }
        }
        showShareDialog(bean, map);
    }

    /**
     * 显示分享dislog
     */
    private void showShareDialog(ShareBusinessBean bean, HashMap<String, Boolean> map) {
        // A new dialog is built only when none exists or the current one is closed, so a request
        // that arrives while a dialog is open is ignored.
        if (shareDialog == null ||  (shareDialog != null && !shareDialog.isShowing())) {
            shareDialog = new MyShareDialog(this, this, map, bean);
            shareDialog.setGravity(Gravity.BOTTOM);
            // The dialog is as wide as the screen and anchored to the bottom.
            shareDialog.setAttribute(Tools.getScreenPixelsWidth(this), 0);
            shareDialog.isShowTitle(false);
            shareDialog.isShowCancle(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.show();
        }
    }

    /**
     * 分享方法
     */
    @Override
    public void share(final SharePlatForm platForm, final ShareBusinessBean bean) {
        shareBean = bean;
        // Circle and friend are in-app targets that need a logged-in user; without a user id the
        // user is sent to login and nothing is shared.
        if("belvoria_circle".equals(platForm.platForm)){
            if (TextUtils.isEmpty(OnLineApplication.getUser_2().getUserId())) {
                gotoLogin();
                return ;
            }else {
                CircleCommonShareBean shareBean = new CircleCommonShareBean();
                shareBean.imageUrl = bean.mShareImageUrl;
                shareBean.linkUrl = bean.mShareUrlView;
                shareBean.shareTitle = bean.title;
                Intent intent = new Intent(this,CirclePostBaseActivity.class);
                intent.putExtra("object",shareBean);
                intent.putExtra("type", 5);  //发帖类型固定
                startActivityForResult(intent, REQUEST_CODE_CIRCLE);
            }
        }else if("belvoria_friend".equals(platForm.platForm)){
            if (TextUtils.isEmpty(OnLineApplication.getUser_2().getUserId())) {
                gotoLogin();
            }else {
                Intent intent = new Intent(this, RecentChatMsg.class);
                startActivityForResult(intent, REQUEST_CODE_FRIEND);
            }
        }
        else{
            // External platforms go through the asynchronous image preparation below.
            ShareRequest request = new ShareRequest();
            request.platform = platForm;
            request.shareBean = bean;
            prepareAndShare(request);

            // The page's setShare callback is answered as soon as the share starts, before the
            // image download or any platform result, with the chosen platform key under type.
            HashMap<String, Object> shareResult = new HashMap<String, Object>();
            shareResult.put("type", platForm.platForm);
            if (getWebView() != null) {
                getWebView().invokeCallback("setShare", JsResponseBuilder.buildMapResponse(JsResponseBuilder.SUCCESS_CODE, "success", shareResult));
            }
        }

    }

    public abstract JsWebView getWebView();

    /**
     * Bundles the platform and the bean so both travel through the worker callbacks as a single
     * argument.
     */
    private class ShareRequest {
        public SharePlatForm platform;
        public ShareBusinessBean shareBean;
    }


    /**
     * 分享前准备, 下载图片等功能
     */
    private void prepareAndShare(final ShareRequest request) {
        showProgress("正在准备分享数据....");
        // prepareTask and endTask do nothing; doTask does all the work and posts back to the main
        // thread itself.
        ThreadUtils.getInstance().runChildThreadInPool(new ThreadCallBack<ShareRequest>() {
            @Override
            public void prepareTask(ShareRequest request) {
                prepareShare(request);
            }

            @Override
            public void doTask(ShareRequest request) {
                downloadBitmap(request);
            }

            @Override
            public void endTask(ShareRequest request) {
                finishShare(request);
            }

            private void prepareShare(ShareRequest request) {

            }

            private void downloadBitmap(ShareRequest request) {
                Bitmap loaded = null;
                try {
                    SimpleDownloader downloader = new SimpleDownloader();
                    if (!StringUtil.isEmpty(request.shareBean.mShareImageUrl)) {
                        // A failed download or decode is logged and leaves loaded as null.
                        byte[] data = downloader.download(request.shareBean.mShareImageUrl);
                        loaded = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (loaded != null) {
                            // Scaled to a fixed 96 by 96 pixels, whatever the source aspect ratio.
                            loaded = Bitmap.createScaledBitmap(loaded, 96, 96, true);
                        }
                    }
                } catch (Exception e) {
                    Logs.logE(e);
                }
                // The bundled drawable is decoded on every call but used only when no image was
                // loaded: the URL is empty, the download failed or the bytes did not decode.
                final Bitmap r = BitmapFactory.decodeResource(getResources(), R.drawable.ano_loan_share);
                final Bitmap shared = loaded;

                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Posted to the main looper because shareWithBitmap dismisses the progress
                // indicator and starts the share UI.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (shared != null) {
                            shareWithBitmap(request, shared);
                        } else {
                            shareWithBitmap(request, r);
                        }
                    }
                });

            }

            private void finishShare(ShareRequest request) {

            }
        }, request);
    }

    /**
     * 带图片分享
     */
    public void shareWithBitmap(ShareRequest request, Bitmap mBitmap) {
        // Dismisses the progress shown in prepareAndShare. The bitmap is stored on the request's
        // bean, so the bean passed to share is changed.
        dismissProgress();
        ShareBusinessBean businessBean = request.shareBean;
        SharePlatForm platform = request.platform;
        businessBean.mBitmap = mBitmap;

        // A new SocialShare is built for each call from a fresh ShareAction and the current web
        // view.
        SocialShare share = new SocialShare(getSocialService(), getWebView());
        share.share(this, platform, businessBean);

    }


    /**
     * 获取地理位置
     */
    public void requestLocation() {

        // Success sends latitude, longitude and the address parts in one map to the page's
        // getPosition callback; failure sends the error message with a null payload.
        LocationHelper.startLocation(OnLineApplication.getContext(), new LocationCallback() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("latitude", locationInfo.getLatitude());
                map.put("longitude", locationInfo.getLongitude());
                map.put("province", locationInfo.getProvince());
                map.put("city", locationInfo.getCity());
                map.put("district",locationInfo.getDistrict());
                map.put("address",locationInfo.getAddress());
                getWebView().invokeCallback("getPosition", JsResponseBuilder.buildMapResponse(JsResponseBuilder.SUCCESS_CODE, "获取定位信息成功", map));
            }

            @Override
            public void onFail(String errorMsg) {
                getWebView().invokeCallback("getPosition", JsResponseBuilder.buildMapResponse(JsResponseBuilder.OTHER_ERROR_CODE, errorMsg, (HashMap) null));
            }
        });

    }
}
