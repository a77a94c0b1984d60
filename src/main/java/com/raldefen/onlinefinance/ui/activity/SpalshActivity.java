/*
 * Splash screen that decides where the app goes after launch. onCreate starts the IM service with
 * its background cleanup, requests a location, and reads channel parameters from a deep link. Each
 * onResume reloads the gesture-password state and reports the launch-image size. When the launch
 * ad is enabled, it shows the cached ad image and, after a countdown, runs skipRunnable; otherwise
 * it moves on at once. Moving on means the guide pager while the first-launch flag is still true,
 * and otherwise skip(), which opens the gesture unlock screen or MainActivity. The paused flag,
 * set in onPause, stops a delayed move while the screen is covered. onDestroy frees the ad bitmap
 * and, on the first run, reads channel info from the clipboard and reports a download event.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.HomePageApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.SpalshBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.controller.http.IMSingleHttpTask;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.new_im.NewIMServer;
import com.raldefen.onlinefinance.ui.activity.loan.LoanHomePageProductListActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyGesturePasswordRecActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.GuidancePagerAdapter;
import com.raldefen.onlinefinance.ui.fragment.GuideFragment;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.ValuesUtil;
import com.raldefen.onlinefinance.view.CircleProgressView;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.util.ThreadUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 启动页面
 */
public class SpalshActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ViewSwitcher.ViewFactory {

    /**
     * Request code for the ad web page; when that page returns, the splash moves on at once
     * instead of waiting for the countdown.
     */
    private static final int REQUEST_CODE_WEB = 1;

    /**
     * The key changes whenever Tools.getCurrentVersion() does, so a first-launch flag saved under
     * an earlier value is not seen and the guide shows again.
     */
    private static final String firstLaunchKey = "isFirstLaunch" + Tools.getCurrentVersion();
    /**
     * goToMain saves 0 under this key and goToProductList saves 1.
     */
    public static final String toHomeLaunchKey = "toHomeLaunch" + Tools.getCurrentVersion();
    /** The role chosen on the guide, read at first login: the destination saved under toHomeLaunchKey. */
    public static final String KEY_USER_ROLE = toHomeLaunchKey;

    /**
     * Stays null until showGuidance builds the pager; dispatchTouchEvent checks it before looking
     * at fragments.
     */
    private GuidancePagerAdapter guidanceAdapter;
    private RelativeLayout loadImageLayout;
    private GifImageView launchImageView;
    /**
     * Set only on the static-image and fallback paths (a GIF goes straight into the view), and
     * recycled in onDestroy.
     */
    private Bitmap launchBitmap;
    private CircleProgressView waitProgressView;
    /**
     * Read from the "lastuserid" preference; it suffixes the per-user gesture keys and is passed
     * to the gesture screen.
     */
    private String lastUserId;
    /**
     * 广告的时长显示
     */
    private long showTime;

    /**
     * Created on the UI thread, so skipRunnable runs there. Every path that moves on early first
     * removes the pending skipRunnable, so navigation does not happen twice.
     */
    private Handler mHandler = new Handler();

    /**
     * 页面是否处于暂停状态
     * true，暂停
     * false，不暂停
     */
    private boolean paused = false;

    /**
     * 渠道链接中的cookie_id
     */
    private String cookieId = "";

    /**
     * 跳过界面的任务
     */
    private Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            // When the screen is covered, for example by the ad web page, a delayed run does
            // nothing; onNiWooActivityResult or the next onResume carries navigation on.
            if (!paused) {
                //如果不是暂停状态，启动对应界面
                if (isFirstLaunch()) {
                    //启动的是第一界面
                    showGuidance();

                } else {
                    skip();
                }
            }
        }
    };
    /**
     * Worked out in onResume from isGestureEnabled and read by skip() to choose between the unlock
     * screen and MainActivity.
     */
    private boolean hasGesturePassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalsh_layout);
        //获取到是欢迎界面的标识
        AdvancedSP.getInstance().saveBooleanPref("is_welcome", true);

        waitProgressView = (CircleProgressView) findViewById(R.id.tv_wait_time);
        loadImageLayout = (RelativeLayout) findViewById(R.id.layLoadImg);
        launchImageView = (GifImageView) findViewById(R.id.ivLaunch);
        // The ad view stays invisible until loadLaunchImage assigns it an image.
        launchImageView.setVisibility(View.INVISIBLE);
        launchImageView.setOnClickListener(this);
        waitProgressView.setOnClickListener(this);

        //启动即时通讯服务
        startIMService();

        //定位
        LocationHelper.requestLocation(getApplicationContext(), null);

        //启动h5一次唤醒app
        handleDeepLink();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on each resume, because a login during this launch (see onHandBack) may have
        // changed the saved user id.
        lastUserId = AdvancedSP.getInstance().loadStringPref("lastuserid", "");
        //是否开启使用手势密码
        hasGesturePassword = isGestureEnabled(lastUserId);

        //页面初始化
        paused = false;
        //请求启动界面信息,保存启动页面图片尺寸大小
        reportImageSize();

        //增加欢迎页图片的动画
        boolean isLaunchImg = AdvancedSP.getInstance().loadBooleanPref("launch_image_enable", false);
        // Ad timing, in seconds: a stored value of 5 gives a 4000 ms countdown and delay, the
        // default 3 gives 2000 ms, and zero or a negative value is reset to 3. A value of 1 moves
        // on almost at once.
        if (isLaunchImg) {
            //获取到的是广告页的显示时长
            showTime = AdvancedSP.getInstance().loadLongPref("launch_image_showTime", 3L);
            if (showTime <= 0) {
                showTime = 3;
            }
            //开启欢迎页的话
            loadLaunchImage();
            waitProgressView.setVisibility(View.VISIBLE);
            //增加动画
            waitProgressView.startCountdown((showTime - 1) * 1000);
            // Removing any pending run before posting keeps repeated resumes from queuing several
            // skips.
            mHandler.removeCallbacks(skipRunnable);
            //关闭欢迎页
            mHandler.postDelayed(skipRunnable, (showTime - 1) * 1000);
        } else {
            showTime = 0;
            waitProgressView.setVisibility(View.GONE);
            waitProgressView.startCountdown(0L);

            if (!paused) {
                if (isFirstLaunch()) {
                    //启动的是第一次界面
                    showGuidance();
                } else {
                    //直接跳转到主页面
                    skip();
                }
            }
        }
    }

    /**
     * 加载欢迎页的图片信息
     */
    private void loadLaunchImage() {
        // Cached ad files sit in FileUtil.BASE_FILE_PATH as start.gif, start.png or start.jpg; the
        // extension of the name saved under "latest_launch_image" picks which one. For example,
        // "a.png" loads start.png, and any name that ends in neither .gif nor .png loads
        // start.jpg.
        File file = new File(FileUtil.BASE_FILE_PATH);
        boolean launchImgEnable = AdvancedSP.getInstance().loadBooleanPref("launch_image_enable", false);
        // When the folder is missing or the ad is disabled, the bundled background image is shown
        // instead.
        if (file.exists() && launchImgEnable) { //文件夹存在

            try {
                //已经开启欢迎页面
                String imgPath = FileUtil.BASE_FILE_PATH;
                String name = AdvancedSP.getInstance().loadStringPref("latest_launch_image", "");
                if (name.endsWith(".gif")) {
                    //获取到的是图片gif
                    GifDrawable gifFromFile = new GifDrawable(imgPath + "start.gif");
                    //设置图片可见
                    launchImageView.setVisibility(View.VISIBLE);
                    launchImageView.setImageDrawable(gifFromFile);
                } else {
                    if (name.endsWith(".png")) {
                        imgPath = imgPath + "start.png";
                    } else {
                        imgPath = imgPath + "start.jpg";
                    }

                    launchBitmap = BitmapFactory.decodeFile(imgPath);
                    launchImageView.setVisibility(View.VISIBLE);
                    launchImageView.setImageBitmap(launchBitmap);
                }

            } catch (Exception e) {
                // Any exception while loading the cached image, for example a GifDrawable that
                // cannot be built from the file, falls back to the bundled background.
                launchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lebian_main_background_normal);
                launchImageView.setVisibility(View.VISIBLE);
                launchImageView.setImageBitmap(launchBitmap);
            }
        } else {
            launchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lebian_main_background_normal);
            launchImageView.setVisibility(View.VISIBLE);
            launchImageView.setImageBitmap(launchBitmap);
        }
    }

    /**
     * Sends the launch-image size in pixels as "width_height" (for example "1080_1920") through
     * HomePageApi under this activity's mediatorName.
     */
    private void reportImageSize() {
        String width = getResources().getDimensionPixelSize(R.dimen.launch_image_width) + "_" + getResources().getDimensionPixelSize(R.dimen.launch_image_height);
        HomePageApi api = new HomePageApi(mediatorName);
        api.getFirstPageImages(width);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Read by skipRunnable so that a countdown ending while the screen is hidden does not
        // navigate.
        paused = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the ad opens the saved ad page only when the ad is enabled and a URL is
            // stored. The pending skip is left in place, but covering this screen sets paused, so
            // it will not fire meanwhile.
            case R.id.ivLaunch:
                //判断是否开启了欢迎页面
                boolean isLaunchImg = AdvancedSP.getInstance().loadBooleanPref("launch_image_enable", false);
                if (isLaunchImg) {
                    //初始化启用了欢迎页面
                    String latest_launch_active_url = AdvancedSP.getInstance().loadStringPref("latest_launch_active_url", "");
                    String latest_launch_active_title = AdvancedSP.getInstance().loadStringPref("latest_launch_active_title", "");
                    if (!TextUtils.isEmpty(latest_launch_active_url)) {
                        Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class);
                        intent.putExtra("title", latest_launch_active_title);
                        intent.putExtra("url", latest_launch_active_url);
                        startActivityForResult(intent, REQUEST_CODE_WEB);
                    }
                }
                break;
            // The countdown view also works as a skip button: it cancels the timer and moves on at
            // once.
            case R.id.tv_wait_time:
                //判断是否为第一次启动
                mHandler.removeCallbacks(skipRunnable);
                if (isFirstLaunch()) {
                    //启动的是第一次界面
                    showGuidance();
                } else {
                    //直接跳转到主页面
                    skip();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returning from the ad page moves on right away. A result for request code 2000 just closes
     * the splash.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WEB) {
            mHandler.removeCallbacks(skipRunnable);
            if (isFirstLaunch()) {
                showGuidance();
            } else {
                skip();
            }
        } else if (2000 == requestCode) {
            //直接结束当前界面
            finish();
        }
    }

    /**
     * True only when three things hold: the user's gesture switch is on, a gesture password is
     * stored for that user, and the time since operation_timestamp is within gesture_pwd_overtime.
     * For example, a timestamp from 60000 ms ago with a 30000 ms limit gives false. With no
     * timestamp saved (-1) the time check is skipped, and with no limit saved the default
     * Long.MAX_VALUE never expires.
     */
    private boolean isGestureEnabled(String userId) {
        boolean isGestrue = AdvancedSP.getInstance().loadBooleanPref("IS_GESUTRE_ON" + userId, false);
        //判断时间是否过期，
        long operation_timestamp = AdvancedSP.getInstance().loadLongPref("operation_timestamp", -1L);
        long timestamp = AdvancedSP.getInstance().loadLongPref("gesture_pwd_overtime", Long.MAX_VALUE);
        if (operation_timestamp != -1)
            isGestrue = isGestrue & ((System.currentTimeMillis() - operation_timestamp <= timestamp));

        //判断是否设置了手势密码
        String gesture_psw = AdvancedSP.getInstance().loadStringPref("GESTURE_PSW" + userId, "");
        isGestrue = isGestrue & !TextUtils.isEmpty(gesture_psw);
        return isGestrue;
    }

    @Override
    protected boolean canUpdateOperationTimestamp() {
        return false;
    }

    /**
     * 是否为第一次启动APP,（仅启动第一次为真）
     *
     * @return true，是；false，否
     */
    private boolean isFirstLaunch() {
        // Defaults to true while the key is absent; skip(), goToMain and goToProductList set it to
        // false.
        return AdvancedSP.getInstance().loadBooleanPref(firstLaunchKey, true);
    }

    /**
     * Supplies each view a ViewSwitcher asks for: an ImageView that fills its parent and stretches
     * its image to fit.
     */
    @Override
    public View makeView() {
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return iv;
    }

    /**
     * Hides the ad layout and builds the guide pager with one GuideFragment per entry in
     * guidance_icon.
     */
    private void showGuidance() {
        loadImageLayout.setVisibility(View.GONE);
        //加载第一次启动引导页面
        ViewStub stubGuidance = (ViewStub) findViewById(R.id.stubGuidance);
        // A ViewStub removes itself once inflated, so a second call finds no stub and returns here
        // without building the pager twice.
        if (stubGuidance == null) {
            return;
        }
        View guidanceView = stubGuidance.inflate();
        if (guidanceView == null) {
            return;
        }
        View viewPager2 = findViewById(R.id.viewPager2);
        int[] icons = ValuesUtil.getArrayDrawable(context, R.array.guidance_icon);
        final ViewPager vpGuidance = (ViewPager) viewPager2.findViewById(R.id.vpGuidance);
        CirclePageIndicator indicatorGuidance = (CirclePageIndicator) viewPager2.findViewById(R.id.indicatorGuidance);
        guidanceAdapter = new GuidancePagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < icons.length; i++) {
            GuideFragment guideFragment = GuideFragment.newInstance(createGuideBean(i));
            guidanceAdapter.addFragment(guideFragment);
        }
        // Keeps up to four pages on each side alive, so guide fragments, and the animation state
        // that dispatchTouchEvent checks, are not destroyed while paging.
        vpGuidance.setOffscreenPageLimit(4);
        vpGuidance.setAdapter(guidanceAdapter);
        indicatorGuidance.setViewPager(vpGuidance);

        // After 10 ms it jumps to page 1, attaches the listener, then goes back to page 0, so
        // onPageSelected(0) fires and the first page starts its animations. With only one guide
        // page, setCurrentItem(1) stays on 0, no page change occurs, and no animation is started
        // this way.
        vpGuidance.postDelayed(new Runnable() {
            @Override
            public void run() {
                vpGuidance.setCurrentItem(1);
                vpGuidance.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        GuideFragment fragment = (GuideFragment) guidanceAdapter.getItem(i);
                        fragment.startAnimations();
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                vpGuidance.setCurrentItem(0);
            }
        }, 10L);
    }

    private SpalshBean createGuideBean(int position) {
        // Every array must have an entry at position. The three animation-id arrays have exactly
        // three entries, so position must be 0 to 2; position 2 reuses the "three" centre
        // animation.
        int[] icons = ValuesUtil.getArrayDrawable(context, R.array.guidance_icon);
        int[] iconsLeft = ValuesUtil.getArrayDrawable(context, R.array.guidance_icon_anim_left);
        int[] iconsRight = ValuesUtil.getArrayDrawable(context, R.array.guidance_icon_anim_right);
        int[] iconsBg = ValuesUtil.getArrayDrawable(context, R.array.guidance_icon_center_static);
        String[] titles = ValuesUtil.getArray(context, R.array.guidance_tips_title);
        String[] contents = ValuesUtil.getArray(context, R.array.guidance_tips_content);
        int[] animLeftIds = {R.anim.guide_tran_in_from_left_two, R.anim.guide_tran_in_from_left_three, R.anim.guide_tran_in_from_left_four};
        int[] animRightIds = {R.anim.guide_tran_in_from_right_two, R.anim.guide_tran_in_from_right_three, R.anim.guide_tran_in_from_right_four};
        int[] animCenterIds = {R.anim.guide_msg_tips_two, R.anim.guide_msg_tips_three, R.anim.guide_msg_tips_three};
        // Marks the final page; with three icons only position 2 is last.
        boolean isLast = position == icons.length - 1;
        return new SpalshBean(titles[position], contents[position], iconsLeft[position], iconsRight[position], iconsBg[position], icons[position], isLast, animLeftIds[position], animRightIds[position], animCenterIds[position]);
    }

    /**
     * Clears the first-launch flag, then opens either the gesture unlock screen (told to go on to
     * the main screen) or MainActivity with a slide transition. It finishes so that Back does not
     * return to the splash.
     */
    public void skip() {
        AdvancedSP.getInstance().saveBooleanPref(firstLaunchKey, false);
        lastUserId = AdvancedSP.getInstance().loadStringPref("lastuserid", "");
        if (hasGesturePassword) {
            Intent intentGesture = new Intent(this, MyGesturePasswordRecActivity.class);
            intentGesture.putExtra("USAGE", "JUMP_TO_MAIN");
            intentGesture.putExtra("lastuserid", lastUserId);
            startActivity(intentGesture);
        } else {
            changeView(MainActivity.class);
            overridePendingTransition(R.anim.push_right_tran_alpha_in, R.anim.push_left_out);
        }
        finish();
    }

    /**
     * Like skip(), but always goes to MainActivity and records 0 under toHomeLaunchKey.
     */
    public void goToMain() {
        changeView(MainActivity.class);
        overridePendingTransition(R.anim.push_right_tran_alpha_in, R.anim.push_left_out);
        AdvancedSP.getInstance().saveBooleanPref(firstLaunchKey, false);
        AdvancedSP.getInstance().saveIntegerPref(toHomeLaunchKey, 0);
        finish();
    }

    /**
     * 跳转到首页列表
     */
    public void goToProductList() {
        // Opens the product list with is_to_home set and records 1 under toHomeLaunchKey, so the
        // choice can be read back through KEY_USER_ROLE.
        Intent intent = new Intent(this, LoanHomePageProductListActivity.class);
        intent.putExtra("is_to_home", true);
        startActivity(intent);
        AdvancedSP.getInstance().saveBooleanPref(firstLaunchKey, false);
        AdvancedSP.getInstance().saveIntegerPref(toHomeLaunchKey, 1);
        finish();
    }

    /**
     * Result 16004 carries the user's basic info. It saves the user id as lastuserid, and the
     * nickname, head image and mobile number under keys suffixed with that id. The mobile number
     * also becomes latest_account. Results are ignored when null or when the screen is finishing.
     */
    @Override
    public void onHandBack(Object object, int resultFlag) {
        super.onHandBack(object, resultFlag);
        if (object == null || isFinishing()) {
            return;
        }
        switch (resultFlag) {
            case 16004:
                UserBasicInfoResponseBean basicInfoResponseBean = (UserBasicInfoResponseBean) object;
                if (basicInfoResponseBean != null) {
                    AdvancedSP
                            .getInstance()
                            .saveStringPref("lastuserid", basicInfoResponseBean.getUserId());
                    AdvancedSP
                            .getInstance()
                            .saveStringPref("nickname" + basicInfoResponseBean.getUserId(), basicInfoResponseBean.getNickName());
                    AdvancedSP
                            .getInstance()
                            .saveStringPref("headimage" + basicInfoResponseBean.getUserId(), basicInfoResponseBean.getHeadImage());
                    AdvancedSP
                            .getInstance()
                            .saveStringPref("mobileNo" + basicInfoResponseBean.getUserId(), basicInfoResponseBean.getMobileNo());
                    AdvancedSP.getInstance().saveStringPref("latest_account", basicInfoResponseBean.getMobileNo());
                }
                break;
        }
    }

    /**
     * 开启即时通讯的服务
     */
    public void startIMService() {
        startService(new Intent(this, NewIMServer.class));
        ThreadUtils.getInstance().runChildThread(new ThreadCallBack<Object>() {

            @Override
            public void prepareTask(Object object) {
            }

            @Override
            public void doTask(Object object) {
                IMSingleHttpTask.getInstance().clear();
                FileUtil.copyDatabase(getApplicationContext());
            }

            @Override
            public void endTask(Object object) {
            }

        }, null);

    }

    /**
     * The ad bitmap is recycled only when the static-image or fallback path created it. The
     * clipboard channel check also runs here, once the splash is closing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (launchBitmap != null && !launchBitmap.isRecycled()) {
            launchBitmap.recycle();
            launchBitmap = null;
        }
        checkClipboardUtm();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Swallows every touch while any guide page is animating, so taps and swipes cannot
        // interrupt it; before the guide is built, touches pass through normally.
        if (guidanceAdapter != null && guidanceAdapter.getCount() > 0) {
            for (int i = 0; i < guidanceAdapter.getCount(); i++) {
                GuideFragment fragment = (GuideFragment) guidanceAdapter.getItem(i);
                if (fragment.isAnimating()) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void handleDeepLink() {
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String url = uri.toString();
                if (url != null && url.startsWith("niiwoofinance://open?")) {
                    AdvancedSP.getInstance().saveStringPref("point_utm_key", url);

                    HashMap<String, String> commonParams = parseUtmParams(url);
                    if (commonParams != null && commonParams.size() > 0) {
                        PointTracker.setCommonParams(commonParams);

                        PointTracker.track("H5渠道启动APP", "10", null);
                    }
                }

            } else {    //如果UTM为空，从storage文件里面获取
                // Without a link, common parameters saved by an earlier launch are restored from
                // point_utm_key, but only when the tracker has none yet.
                HashMap<String, String> commonParams = PointTracker.getCommonParams();
                if (commonParams == null || (commonParams != null && commonParams.size() < 1)) {
                    String point_utm_key = AdvancedSP.getInstance().loadStringPref("point_utm_key", "");
                    if (point_utm_key != null && point_utm_key.length() > 0) {
                        HashMap<String, String> stringStringHashMap = parseUtmParams(point_utm_key);
                        if (stringStringHashMap != null && stringStringHashMap.size() > 0) {
                            PointTracker.setCommonParams(stringStringHashMap);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure during link handling is only logged; startup goes on.
            e.printStackTrace();
        }
    }

    /*
    解析utm参数串
     */
    private HashMap<String, String> parseUtmParams(String url) {
        HashMap<String, String> commonParams = new HashMap<>();
        String utmContent = "";
        if (url != null && url.startsWith("niiwoofinance://open?")) {
            utmContent = url.substring("niiwoofinance://open?".length());
        }
        if (url != null && url.startsWith("belvoria://")) {
            utmContent = url.substring("belvoria://".length());
        }

        if (!TextUtils.isEmpty(utmContent)) {
            String[] s = utmContent.split("&");
            if (s != null) {
                for (String s1 : s) {
                    String[] split = s1.split("=");
                    if (split != null && split.length == 2) {
                        if (split[0].equals("cookie_id")) {
                            cookieId = split[1];
                        } else {
                            commonParams.put(split[0], split[1]);
                        }
                    }
                }
            }
        }
        return commonParams;
    }

    /**
     * 首次运行时读取剪切板中的渠道信息，上报下载App
     */
    private void checkClipboardUtm() {
        try {
            int isFirst = AdvancedSP.getInstance().loadIntegerPref("point_utm_first", 0);
            if (isFirst == 0) {
                AdvancedSP.getInstance().saveIntegerPref("point_utm_first", 1);
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (cm.hasPrimaryClip()) {
                    ClipData clip = cm.getPrimaryClip();
                    String utm = "";
                    if (clip.getItemCount() > 0) {
                        // Only the first clip item is read.
                        utm = clip.getItemAt(0).getText().toString();
                    }
                    if (!TextUtils.isEmpty(utm)) {
                        HashMap<String, String> commonParams = parseUtmParams(utm);
                        // Any non-empty clipboard text is parsed and stored; text of another form
                        // yields an empty map, which is still passed to the tracker.
                        PointTracker.setCommonParams(commonParams);

                        AdvancedSP.getInstance().saveStringPref("point_utm_key", utm);
                    }

                    // Builds name/value pairs for the download event: cookie_id, if the deep link
                    // or clipboard supplied one, and the default WebView user agent.
                    ArrayList<HashMap<String, String>> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(cookieId)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("v", cookieId);
                        map.put("n", "cookie_id");
                        list.add(map);
                    }
                    // A throwaway WebView is built only to read its user-agent string, then
                    // destroyed.
                    WebView webView = new WebView(this);
                    String ua = webView.getSettings().getUserAgentString();
                    webView.destroy();
                    if (!TextUtils.isEmpty(ua)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("v", ua);
                        map.put("n", "ua");
                        list.add(map);
                    }

                    // The download event is sent at once, with null instead of an empty list;
                    // nothing is sent when the clipboard has no primary clip.
                    if (list.size() > 0) {
                        PointTracker.trackImmediately("下载App", "12", list);
                    } else {
                        PointTracker.trackImmediately("下载App", "12", null);
                    }

                }
            }
        } catch (Exception e) {
            // Any failure is only logged, since this runs in onDestroy.
            e.printStackTrace();
        }
    }
}
