/*
 * Fetches two sets of event data from the server, an advert list and a scheduled popup, caches the
 * advert images on disk, and shows them as a floating PopupWindow and a one-time dialog.
 * initYearEventData sends POST requests, and the replies come back through onSuccess or onFailure,
 * which move a status flag per request between in-flight, failed and succeeded. A parsed advert
 * leads to updateLaunchAdvert, which downloads or reuses the image and then notifies the
 * registered YearEventCallback. Parsed popup data schedules TimerTasks that open
 * YearEventTimeDownActivity while the app is in the foreground. The floating popup's content view
 * keeps its visible or half-hidden state in its tag, and resetRequestForLogin returns every field
 * to its starting value so the next init fetches everything again.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.YearEventAdvertItem;
import com.raldefen.onlinefinance.bean.YearEventTimedown;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.YearEventTimeDownActivity;
import com.raldefen.onlinefinance.view.dialog.AdvertDialog;
import com.mato.sdk.instrumentation.HttpInstrumentation;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;
import com.belvoria.frame.view.base.BaseApplication;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 年会广告控制器
 */
public class YearAdvertHelper implements SingleHttpListener {
    private final String TAG = YearAdvertHelper.class.getSimpleName();

    /**
     * Filled by onHttpSuccessYearEventAdvert from the item whose AdvertForm is 2, and shown only
     * once its local image path is set.
     */
    private YearEventAdvertItem mFloatingAdvert;                                //浮动广告
    private YearEventAdvertItem mDialogAdvert;                                  //弹框广告

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static YearAdvertHelper mInstance;

    /**
     * Task ids attached to each ApiRequest; the listener callbacks receive them back as taskId and
     * use them to route the response.
     */
    private final int HTTP_BELVORIA_YEAR_EVENT_ADVERT_POP = 10118;
    private final int HTTP_BELVORIA_YEAR_EVNET_TIMEDOWN = 10119;                  //年会定时弹框
    private final int HTTP_BELVORIA_YEAR_EVNET_TIMEDOWN_CONFIRM = 10120;

    /**
     * FAILD is the starting value and means a fetch is needed, DOING stops a second send while a
     * reply is pending, and SUCCESS stops further fetches until something resets the status.
     */
    private final int REQUEST_STATUS_DOING = 1;  //请求进行中
    private final int REQUEST_STATUS_FAILD = 2;  //请求失败
    private final int REQUEST_STATUS_SUCCESS = 3;//请求成功

    /**
     * Starting at FAILD makes the first initYearEventData call send both requests.
     */
    private int mRequestAdvertStatus = REQUEST_STATUS_FAILD;                        //请求数据的状态
    private int mRequestTimeDownStatus = REQUEST_STATUS_FAILD;                      //请求闹钟数据的状态

    private YearEventTimedown mYearEventTimedown;
    /**
     * Replaced by a new Timer whenever popup data arrives, because a cancelled java.util.Timer
     * cannot accept new tasks.
     */
    private Timer mTimer = new Timer();                                            //系统定时器

    /**
     * Kept across calls when initYearEventData gets null, as setTimeDownEnable passes; it is
     * notified once an advert image is available locally.
     */
    private YearEventCallback mYearEventCallback;        //浮动层控制器

    /**
     * Held so that returning to MainActivity shows the same popup again instead of inflating a new
     * one.
     */
    private PopupWindow mYearEventFloatingMain;     //在MainActivity显示的浮动广告

    /**
     * The popup that touchEventForFloating slides; it is set each time a floating popup is shown.
     */
    private PopupWindow mCurYearEventFloating;      //现在显示的浮动层

    //动画的三种状态
    private static final int SHOW_STAUTS_ANIMATION_DOING = 1;
    /**
     * Stored as the content view's tag: VISIBLE means fully on screen, and INVISIBLE means slid
     * half off to the right, which the click handlers read to choose between opening the link and
     * sliding the view back.
     */
    private static final int SHOW_STAUTS_VISIBLE = 2;
    private static final int SHOW_STAUTS_INVISIBLE = 3;

    /**
     * Set when the user taps close and cleared only by resetRequestForLogin; while it is true no
     * new floating popup is built, and the MainActivity popup is dismissed on its next show.
     */
    private boolean isFloatingClose = false;                //浮动层是否关闭

    /**
     * Limits showAdvertDialog to one dialog between resets.
     */
    private boolean isYearEventDialogHasShow = false;       //Dialog是否显示
    private YearAdvertHelper() {

    }


    /**
     * 请求年会广告和定时弹框数据
     */
    public synchronized void initYearEventData(YearEventCallback yearEventCallback) {
        // A null argument leaves the earlier callback in place.
        if (yearEventCallback != null) {
            this.mYearEventCallback = yearEventCallback;
        }
        //-----------------------------------------------
        if (mRequestAdvertStatus == REQUEST_STATUS_FAILD) {                     //更新广告 没数据 或者请求失败则重新再请求
            // The full URL is the configured base URL plus the same resource path, set explicitly
            // on the request.
            ApiRequest request = new ApiRequest("", HTTP_BELVORIA_YEAR_EVENT_ADVERT_POP, R.string.url_year_evnet_advert_pop);
            String url = UrlConfig.getBaseUrl() + OnLineApplication.getContext().getString(R.string.url_year_evnet_advert_pop);
            request.setUrl(url);
            Logs.logV(TAG, "请求发送出去了" + HTTP_BELVORIA_YEAR_EVENT_ADVERT_POP + "   url:" + request.getUrl());
            request.setApiVersion("3.9");
            request.setRequestType(HTTP_TYPE.POST);
            Facede.getInstance().sendHttpRequest(request, YearAdvertHelper.this);
            // Marked DOING right after sending, so a second call before the reply skips this
            // branch; the callbacks later set SUCCESS or FAILD.
            mRequestAdvertStatus = REQUEST_STATUS_DOING;
        } else if (mRequestAdvertStatus == REQUEST_STATUS_SUCCESS) {            //请求成功则判断下图片是否下载 没有则下载
            // Retries the image only when the item exists, has no local file yet and no download
            // is running; updateLaunchAdvert sets the download flag, and its completion step
            // clears it.
            if (mDialogAdvert != null && StringUtil.isEmpty(mDialogAdvert.getAdvertImageLocalPath()) && !mDialogAdvert.isDownloadDoing()) {
                updateLaunchAdvert(mDialogAdvert, "KEY_YEAR_EVNET_DIALOG_IMAGE_URL", FileUtil.YEAR_EVENT_DIALOG_IMAGE);
            }
            if (mFloatingAdvert != null && StringUtil.isEmpty(mFloatingAdvert.getAdvertImageLocalPath()) && !mFloatingAdvert.isDownloadDoing()) {
                updateLaunchAdvert(mFloatingAdvert, "KEY_YEAR_EVNET_FLOATING_IMAGE_URL", FileUtil.YEAR_EVENT_FLOATING_IMAGE);
            }
        }
        //----------------------------------------------------请求定时弹框
        if (mRequestTimeDownStatus == REQUEST_STATUS_FAILD) {
            ApiRequest request = new ApiRequest("", HTTP_BELVORIA_YEAR_EVNET_TIMEDOWN, R.string.url_year_envet_timedown_pop);
            String url = UrlConfig.getBaseUrl() + OnLineApplication.getContext().getString(R.string.url_year_envet_timedown_pop);
            request.setUrl(url);
            Logs.logV(TAG, "请求发送出去了" + HTTP_BELVORIA_YEAR_EVNET_TIMEDOWN + "   url:" + request.getUrl());
            request.setApiVersion("3.9");
            request.setRequestType(HTTP_TYPE.POST);
            Facede.getInstance().sendHttpRequest(request, YearAdvertHelper.this);
            mRequestTimeDownStatus = REQUEST_STATUS_DOING;
        }
    }

    //单例方法
    public static YearAdvertHelper getInstance() {
        if (mInstance == null) {
            mInstance = new YearAdvertHelper();
        }
        return mInstance;
    }


    /**
     * 刷新浮动广告
     *
     * @param activity
     */
    public void refreshAdvertFloating(final Activity activity) {
        // Same as the two-argument form with MainActivity allowed to show the popup.
        refreshAdvertFloating(activity, false);
    }


    /**
     * 刷新浮动广告
     *
     * @param activity
     * @param mainNeedHide 说明MainViewpager 不需要显示浮动广告
     */
    public void refreshAdvertFloating(final Activity activity, final boolean mainNeedHide) {
        //主界面的浮动层已存在则直接刷新 否则延时500毫秒 保证浮动层的正确显示
        if (activity instanceof MainActivity && mYearEventFloatingMain != null) {
            // The MainActivity popup already exists, so it is shown or hidden at once.
            showAdvertFloating(activity, mainNeedHide);
        } else {
            // Otherwise the popup is built 500 ms later; new Handler() binds to the calling
            // thread's Looper, so this must be called from a Looper thread such as the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAdvertFloating(activity, mainNeedHide);
                }
            }, 500);
        }
    }


    //触摸时将浮动层向右移出一半
    public void touchEventForFloating() {
        if (mCurYearEventFloating != null) {
            final View view = mCurYearEventFloating.getContentView();
            // A view without an Integer tag counts as visible, so only a fully visible popup
            // slides out.
            int status = (view.getTag() instanceof Integer) ? (int) view.getTag() : SHOW_STAUTS_VISIBLE;
            if (status == SHOW_STAUTS_VISIBLE) {
                // The tag changes before the animation starts, so further touches during the slide
                // do nothing.
                view.setTag(SHOW_STAUTS_INVISIBLE);
                // Moves the view right by half its width, so a 200 px view shifts 100 px;
                // setFillAfter keeps the drawing at the shifted spot while the window itself stays
                // put.
                TranslateAnimation rightOutAnimation = new TranslateAnimation(0, view.getWidth() / 2, 0, 0);
                rightOutAnimation.setDuration(500);
                rightOutAnimation.setFillAfter(true);
                view.startAnimation(rightOutAnimation);
            }
        }
    }


    /**
     * 刷新浮动广告
     *
     * @param activity
     * @param needHide 此时需要隐藏浮动层
     */
    public void showAdvertFloating(final Activity activity, boolean needHide) {
        // Reuse path for MainActivity once its popup has been built.
        if (activity instanceof MainActivity && mYearEventFloatingMain != null) {
            // After a close the reference is dropped, so the block below is skipped and nothing is
            // shown.
            if (isFloatingClose) {                          //浮动层已被关闭则移除
                Logs.logV("FloatingAdvert","floatingDialog:"+mYearEventFloatingMain);
                mYearEventFloatingMain.dismiss();
                mYearEventFloatingMain = null;
            }
            if (mYearEventFloatingMain != null) {
                // Hiding only dismisses the window and keeps the reference, so a later call can
                // show it again.
                if (needHide) {
                    mYearEventFloatingMain.dismiss();
                } else if (!mYearEventFloatingMain.isShowing()) {
                    // The tag is reset because the view may have been left half-hidden; the popup
                    // sits at the bottom right, 90 dp above the edge.
                    mYearEventFloatingMain.getContentView().setTag(SHOW_STAUTS_VISIBLE);
                    mYearEventFloatingMain.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, Tools.dip2px(90));
                    mCurYearEventFloating = mYearEventFloatingMain;
                } else {
                    mCurYearEventFloating = mYearEventFloatingMain;
                }
            }
        } else {
            //如果都不为空 才能进入
            if (!isFloatingClose && mFloatingAdvert != null && !StringUtil.isEmpty(mFloatingAdvert.getAdvertImageLocalPath()) && !needHide) {
                final View contentView = LayoutInflater.from(activity).inflate(R.layout.window_year_event, null);
                final ImageView yearEventImage = (ImageView) contentView.findViewById(R.id.iv_year_event);
                final ImageView yearEventImageClose = (ImageView) contentView.findViewById(R.id.iv_year_event_close);
                // Captured so the click handler opens the advert that was current when the popup
                // was built, even if the field is replaced or cleared later.
                final YearEventAdvertItem floatingAdvert = mFloatingAdvert;
                final PopupWindow popWnd = new PopupWindow(activity);
                popWnd.setContentView(contentView);
                popWnd.setBackgroundDrawable(null);
                popWnd.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Scales the image to 20% of screen width, for example 216 px on a 1080 px screen,
                // with the height taken from the original size; if the size cannot be read, no
                // bitmap is set and the layout size stays.
                int[] bitMapSize = Tools.getBitmapSize(mFloatingAdvert.getAdvertImageLocalPath());
                if (bitMapSize != null && bitMapSize[0] > 0 && bitMapSize[1] > 0) {
                    float newWidth = (float) (Tools.getScreenPixelsWidth(activity) * 0.2);
                    float newHeight = Tools.getHeightByNewWidth(newWidth, bitMapSize[0], bitMapSize[1]);
                    ViewGroup.LayoutParams layoutParams = yearEventImage.getLayoutParams();
                    layoutParams.width = (int) newWidth;
                    layoutParams.height = (int) newHeight;
                    yearEventImage.setLayoutParams(layoutParams);
                    yearEventImage.setImageBitmap(BitmapFactory.decodeFile(mFloatingAdvert.getAdvertImageLocalPath()));
                }
                yearEventImageClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logs.logV("FloatingAdvert", "popWnd:" + popWnd);
                        // Close works only in the visible state, so a half-hidden popup must first
                        // be tapped to slide back.
                        int status = (contentView.getTag() instanceof Integer) ? (int) contentView.getTag() : SHOW_STAUTS_VISIBLE;
                        if (status == SHOW_STAUTS_VISIBLE) {
                            popWnd.dismiss();
                            isFloatingClose = true;
                        }
                    }
                });
                yearEventImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int status = (contentView.getTag() instanceof Integer) ? (int) contentView.getTag() : SHOW_STAUTS_VISIBLE;
                        // When visible, opens the advert link in WebActivity with url and title
                        // extras; when half-hidden, plays the reverse slide from half the width
                        // back to 0 and marks the view visible.
                        if (status == SHOW_STAUTS_VISIBLE) {
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("url", floatingAdvert.getAdvertUrl());
                            intent.putExtra("title", floatingAdvert.getAdvertTitle());
                            activity.startActivity(intent);
                        } else {
                            TranslateAnimation rightOutAnimation = new TranslateAnimation(contentView.getWidth() / 2, 0, 0, 0);
                            rightOutAnimation.setDuration(500);
                            rightOutAnimation.setFillAfter(true);
                            contentView.setTag(SHOW_STAUTS_VISIBLE);
                            contentView.startAnimation(rightOutAnimation);
                        }
                    }
                });
                // Only the MainActivity popup is kept for reuse; popups for other activities are
                // reachable only through mCurYearEventFloating.
                if (activity instanceof MainActivity) {
                    mYearEventFloatingMain = popWnd;
                }
                // A failure in showAtLocation is printed and leaves mCurYearEventFloating
                // unchanged, although the MainActivity reference was already assigned above.
                try {
                    contentView.setTag(SHOW_STAUTS_VISIBLE);
                    popWnd.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, Tools.dip2px(90));
                    mCurYearEventFloating = popWnd;
                    Logs.logV("FloatingAdvert", "show:" + popWnd);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    public void showAdvertDialog(MainActivity activity) {
        // Shows the dialog at most once, and only after the dialog image has been saved locally.
        if (mDialogAdvert != null && !StringUtil.isEmpty(mDialogAdvert.getAdvertImageLocalPath()) && !isYearEventDialogHasShow) {
            AdvertDialog dialog = new AdvertDialog(activity, mDialogAdvert.getAdvertTitle(), mDialogAdvert.getAdvertUrl(), mDialogAdvert.getAdvertImageLocalPath());
            dialog.show();
            isYearEventDialogHasShow = true;
        }
    }

    //重置年会活动数据
    public void resetRequestForLogin() {
        // Cancels any pending popups and returns all status and data fields to their starting
        // values, so the next initYearEventData fetches both again.
        mTimer.cancel();
        mRequestTimeDownStatus = REQUEST_STATUS_FAILD;
        this.mRequestAdvertStatus = REQUEST_STATUS_FAILD;
        mFloatingAdvert = null;
        mDialogAdvert = null;
        mYearEventTimedown = null;
        isFloatingClose = false;
        isYearEventDialogHasShow = false;
    }

    //控制倒计时 弹框显示 或隐藏
    public void setTimeDownEnable(boolean enable) {
        // Cancels scheduled popups; with enable set, the popup data is requested again, and
        // success schedules on a new Timer.
        mTimer.cancel();
        Logs.logV(TAG, "清除闹钟");
        if (enable) {
            Logs.logV(TAG, "重新请求闹钟信息");
            mRequestTimeDownStatus = REQUEST_STATUS_FAILD;
            initYearEventData(null);
        }
    }

    @Override
    public void onSuccess(String response, int taskId, PageInfo pageInfo, HttpResponse httpResponse) {
        Logs.logV(TAG, "请求发送出去了， requestId：" + taskId + "   data：" + response);
        try {
            if (!StringUtil.isEmpty(response)) {
                JSONObject dataObj = new JSONObject(response);
                // A Result of 1 means success for both request types.
                int resultStatus = dataObj.getInt("Result");
                if (taskId == HTTP_BELVORIA_YEAR_EVENT_ADVERT_POP) {
                    if (resultStatus == 1) {
                        // Returns early; the advert status becomes SUCCESS inside the handler only
                        // after parsing finishes.
                        onHttpSuccessYearEventAdvert(dataObj.getJSONObject("Data"));
                        return;
                    }
                } else if (taskId == HTTP_BELVORIA_YEAR_EVNET_TIMEDOWN || taskId == HTTP_BELVORIA_YEAR_EVNET_TIMEDOWN_CONFIRM) { //定时弹窗接口
                    if (resultStatus == 1) {  //成功
                        onHttpSuccessYearEventTimedown(dataObj);
                        mRequestTimeDownStatus = REQUEST_STATUS_SUCCESS;
                        return;
                    } else if (resultStatus == -1) {  //数据不存在
                        mRequestTimeDownStatus = REQUEST_STATUS_SUCCESS;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //未成功则重置请求状态
        if (taskId == HTTP_BELVORIA_YEAR_EVENT_ADVERT_POP) {
            mRequestAdvertStatus = REQUEST_STATUS_FAILD;
        } else if (taskId == HTTP_BELVORIA_YEAR_EVNET_TIMEDOWN) {
            mRequestTimeDownStatus = REQUEST_STATUS_FAILD;
        }
    }

    @Override
    public void onFailure(int taskId, int errorCode, String message, HttpResponse httpResponse) {
        Logs.logV(TAG, "请求发送出去了，但错误了 taskId：" + taskId);
        // Transport failure: the status returns to FAILD so the request can be sent again.
        if (taskId == HTTP_BELVORIA_YEAR_EVENT_ADVERT_POP) {
            mRequestAdvertStatus = REQUEST_STATUS_FAILD;
        } else if (taskId == HTTP_BELVORIA_YEAR_EVNET_TIMEDOWN) {
            mRequestTimeDownStatus = REQUEST_STATUS_FAILD;
        }
    }

    @Override
    public void onProgress(int i, int i2) {

    }

    /**
     * 年会广告
     */
    private void onHttpSuccessYearEventAdvert(JSONObject dataObject) throws Exception {
        // The last item of each form wins and other form values are ignored; a form missing from
        // the list keeps any item stored earlier.
        JSONArray array = dataObject.getJSONArray("AdvList");
        YearEventAdvertItem item;
        for (int i = 0; i < array.length(); i++) {
            item = new YearEventAdvertItem(array.getJSONObject(i));
            if (item.getAdvertForm() == 2) {        //类型为浮动层
                mFloatingAdvert = item;
            } else if (item.getAdvertForm() == 1) {        //类型为弹框界面
                mDialogAdvert = item;
            }
        }

        if (mDialogAdvert != null) {
            updateLaunchAdvert(mDialogAdvert, "KEY_YEAR_EVNET_DIALOG_IMAGE_URL", FileUtil.YEAR_EVENT_DIALOG_IMAGE);
        }
        if (mFloatingAdvert != null) {
            updateLaunchAdvert(mFloatingAdvert, "KEY_YEAR_EVNET_FLOATING_IMAGE_URL", FileUtil.YEAR_EVENT_FLOATING_IMAGE);
        }
        // Set only after parsing and starting the image fetches, so an exception above makes
        // onSuccess reset the status to FAILD.
        mRequestAdvertStatus = REQUEST_STATUS_SUCCESS;
    }

    /**
     * 年会闹钟
     */
    private void onHttpSuccessYearEventTimedown(JSONObject dataObject) throws Exception {
        JSONObject object = dataObject.getJSONObject("Data");
        mYearEventTimedown = new YearEventTimedown(object);
        // Each entry is a delay in milliseconds, logged in seconds, so 90000 is logged as 90;
        // entries of 0 or below are skipped.
        long[] lefts = mYearEventTimedown.getPopTimeLeftArray();
        if (lefts != null && lefts.length > 0) {
            // The old timer is cancelled and replaced, dropping popups scheduled from earlier
            // data.
            mTimer.cancel();
            mTimer = new Timer();
            for (int i = 0; i < lefts.length; i++) {
                if (lefts[i] > 0) {
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the timer thread and reads mYearEventTimedown when it fires,
                            // so the latest data is shown; NEW_TASK is needed because the activity
                            // starts from the application context.
                            BaseApplication application = BaseApplication.getInstance();
                            Log.v("isAppIsInBackground", "isAppIsInBackground:" + BelvoRiaBaseActivity.isAppForeground);
                            if (BelvoRiaBaseActivity.isAppForeground) {
                                Intent intent = new Intent(application, YearEventTimeDownActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("text", mYearEventTimedown.getPopTitle());
                                intent.putExtra("content", mYearEventTimedown.getPopDesc());
                                intent.putExtra("timedown_begin", mYearEventTimedown.getTimingSeconds());
                                intent.putExtra("url", mYearEventTimedown.getPopLinkUrl());
                                application.startActivity(intent);
                            }
                        }
                    }, lefts[i]);
                    Logs.logV(TAG, "闹钟定时" + (lefts[i] / 1000) + "秒后");
                }
            }
        }
    }

    /**
     * 修改启动广告图片
     *
     * @param advertItem
     * @param saveUrlKey
     * @param saveLocalPath
     */
    private void updateLaunchAdvert(final YearEventAdvertItem advertItem, final String saveUrlKey, final String saveLocalPath) {
        // The pref holds the URL of the last image saved under this key, which marks the file on
        // disk as current.
        String imageUrl = AdvancedSP.getInstance().loadStringPref(saveUrlKey, "");
        if (!TextUtils.isEmpty(advertItem.getAdvertImage())) {
            advertItem.setIsDownloadDoing(true);
            // Cache hit: the same URL and an existing file reuse the path and notify the callback
            // at once on the calling thread.
            if (advertItem.getAdvertImage().equals(imageUrl) && FileUtil.isFile(saveLocalPath)) {
                if (FileUtil.isFile(saveLocalPath)) {
                    advertItem.setAdvertImageLocalPath(saveLocalPath);
                    if (mYearEventCallback != null) {
                        mYearEventCallback.onYearEventCallback(advertItem);
                    }
                }
            } else {
                // Cache miss: the first runnable downloads and saves the image, and the second
                // notifies the callback only if a local path was set, then clears the download
                // flag so a later init can retry.
                UIUtil.runWithoutMessage(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Logs.logV(TAG, "正在下载图片：" + advertItem.getAdvertImage() + "   type:" + advertItem.getAdvertForm());
                            URL url = new URL(advertItem.getAdvertImage());
                            HttpURLConnection httpConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url);
                            Bitmap bitmap;
                            try {
                                InputStream is = httpConnection.getInputStream();
                                try {
                                    bitmap = BitmapFactory.decodeStream(is);
                                } finally {
                                    is.close();
                                }
                            } finally {
                                httpConnection.disconnect();
                            }
                            // Resized to 70% of screen width for the dialog (form 1) or 20% for
                            // the floating advert, so a 1080 px screen gives 756 px or 216 px.
                            bitmap = BitmapUtil.changeBitmapSizeWithWidth(advertItem.getAdvertForm() == 1 ? (float) (Tools.getScreenPixelsWidth(BaseApplication.getInstance()) * 0.7) : (float) (Tools.getScreenPixelsWidth(BaseApplication.getInstance()) * 0.2), bitmap);
                            if (bitmap != null) {
                                // The old file is replaced and the new one written as PNG, which
                                // is lossless.
                                File imgFile = new File(saveLocalPath);
                                if (imgFile.exists()) {
                                    imgFile.delete();
                                }
                                FileOutputStream os = new FileOutputStream(imgFile);
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                                } finally {
                                    os.close();
                                }
                                // The bitmap is recycled once it is written, and the URL goes into
                                // prefs only after a successful save, so a failed write does not
                                // mark the file as cached.
                                bitmap.recycle();
                                advertItem.setAdvertImageLocalPath(saveLocalPath);
                                AdvancedSP.getInstance().saveStringPref(saveUrlKey, advertItem.getAdvertImage());
                            }
                        } catch (Exception e) {
                            Logs.logE(e);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty path means the download, decode or save failed, so nothing
                            // is reported.
                            if (!TextUtils.isEmpty(advertItem.getAdvertImageLocalPath()) && mYearEventCallback != null) {
                                mYearEventCallback.onYearEventCallback(advertItem);
                            }
                        } catch (Exception e) {
                            Logs.logE(e);
                        }
                        advertItem.setIsDownloadDoing(false);
                    }
                });
            }
        }
    }

    /**
     * 当前年会数据更改
     */
    public interface YearEventCallback {
        /**
         * Receives the advert whose image has just become available on disk.
         */
        void onYearEventCallback(YearEventAdvertItem click);
    }


}
