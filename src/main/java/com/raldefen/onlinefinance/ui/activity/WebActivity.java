/*
 * Hosts an in-app browser whose behaviour the loaded page can steer. onCreate reads the URL,
 * title, a numeric WEB_VIEW_TYPE and an optional ActiveBean from the Intent, configures the
 * WebView, then either loads the page or shows a reload prompt when offline. Pages call native
 * code in two ways: the JsBridge object exposed as "MyHandler", and tagged JSON commands that
 * arrive in nativeExecute to set titles, right-hand buttons, back-confirm notices, share options
 * and WeChat authorization. Every share passes through showShareDialog into share(), which keeps
 * the chosen bean in lastShareBean so later results can be reported back to the page with callJs.
 * Back handling depends on type and on flags the page sets, and onDestroy clears cookies, WebView
 * databases and the WebView.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.ui.activity.AnoLoanBorrowNormalActivity;
import com.raldefen.onlinefinance.anoloan.ui.activity.AnoLoanHomeActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.WebViewBaseActivity;
import com.raldefen.onlinefinance.bean.ActiveBean;
import com.raldefen.onlinefinance.bean.CircleCommonShareBean;
import com.raldefen.onlinefinance.bean.MyInfoResponse;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.constant.ApiUrls;
import com.raldefen.onlinefinance.im.controller.group.GroupStateHandler;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.RecentChatMsg;
import com.raldefen.onlinefinance.im.ui.activity.circle.CirclePostBaseActivity;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.client.state.ImClientState;
import com.raldefen.onlinefinance.share.MyShareDialog;
import com.raldefen.onlinefinance.share.ShareBusinessBean;
import com.raldefen.onlinefinance.share.SharePlatForm;
import com.raldefen.onlinefinance.share.ShareUtils;
import com.raldefen.onlinefinance.share.SocialShare;
import com.raldefen.onlinefinance.ui.activity.auth.ApplyInvestCardActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.BankDialogHelper;
import com.raldefen.onlinefinance.ui.activity.investigate.DueDiligenceActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginCallback;
import com.raldefen.onlinefinance.ui.activity.login.MyLoginNeverActivity;
import com.raldefen.onlinefinance.ui.activity.login.WeChatAuthInfo;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.BelvoriaScoreRedHelper;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.RechargeUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.util.WebViewHelper;
import com.raldefen.onlinefinance.util.YearAdvertHelper;
import com.raldefen.onlinefinance.util.dialog.LinkShareDialog;
import com.raldefen.onlinefinance.view.JsChromeClient;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.wechat.WeChatLoginManager;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.frame.controller.bitmap.bmp.download.SimpleDownloader;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.util.ThreadUtils;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click, share-dialog, WeChat-login, reload-prompt and title-back callback for its own
 * views and helpers, so most user and page events come back into methods of this class.
 */
@SuppressLint("SetJavaScriptEnabled")
@Instrumented
public class WebActivity extends WebViewBaseActivity implements View.OnClickListener, MyShareDialog.MyShareCallback, LoginCallback, ReloadTipsView.OnReloadDataListener, TitleView.BackCallback {

    private TitleView mTitleView;
    private Button rightButton;
    private ImageView rightImageView;
    private ProgressWebView webView;
    private ReloadTipsView reloadTipsView;
    private OperationVerifyUtil operationVerifyUtil;

    private WeChatLoginManager loginManager;
    /**
     * mUrl is the launch URL after addHttpPrefix and is never reassigned afterwards; mTitle can be
     * replaced at any time by the page through JsBridge.setTitle; authResult keeps the last WeChat
     * command payload as a string.
     */
    private String mUrl, mTitle, backText, authResult;

    /**
     * Set by the page through showDialogIfBack(0) and read only in the type 3 and type 7 branches
     * of onBackPressed; other types ignore it.
     */
    private boolean showVerifyDialog = false; // 是否弹出提示框
    /**
     * Set by creditViewPopToWeb and cleared after the first history step in the type 3 branch of
     * onBackPressed, so only one back press is turned into goBack.
     */
    private boolean creditViewPopped = false; //由hybrid打开的认证流程
    /**
     * Set by the exam dialog's cancel() path before onBackPressed is called again; the second pass
     * sees it, goes back one page or finishes, and clears it together with showVerifyDialog so no
     * dialog appears twice.
     */
    private boolean examBackPending = false; // 考试中选择离开后，返回时直接回到上一页

    /**
     * Platform keys in insertion order, passed as-is to MyShareDialog; shareWithTypes builds its
     * own map and leaves this default set unchanged.
     */
    private HashMap<String, Boolean> mShares; // 分享选项
    /**
     * Used as the content type only by buildShareBean; every other share path writes 7 directly.
     */
    private int mShareType = 7;
    /**
     * Written at the start of share() for every platform, then read after the user returns from
     * the chat picker or a share dialog, so reportShareResult, shareToFriend and shareToChat
     * depend on share() having run first.
     */
    private ShareBusinessBean lastShareBean;

    /**
     * Filled only by setupActiveShare. buildShareBean turns them into the right-icon share, and
     * onPageFinished keeps the right icon visible while activeDesc is non-empty.
     */
    private String activeTitle, activeDesc, shareImageUrl, activeUrl;
    /**
     * Read from the WEB_VIEW_TYPE extra, with 0 when absent; 3 and 9 change the right icon and its
     * click, and 3 and 7 change back handling.
     */
    private int type;
    /**
     * Chooses which pair of ActiveBean fields setupActiveShare copies into activeTitle and
     * activeDesc.
     */
    private boolean isFromActive = false;

    /**
     * Filled by handleNotice from tag 10006; while true, every back press outside type 3 first
     * shows a two-button dialog built from these three strings.
     */
    private boolean hasNotice;
    private String noticeTitle, cancelTitle, confirmTitle;

    /**
     * The map is created here so that initShareTypes can fill it during onCreate, before any share
     * dialog can be opened.
     */
    public WebActivity() {
        // 分享选项
        mShares = new LinkedHashMap<String, Boolean>();
    }

    /**
     * Order matters here: mUrl must be read and prefixed before initViews, which picks the cache
     * mode from it; views must exist before setupActiveShare and loadPage touch them; and the type
     * 3 and type 9 icons are set after setupActiveShare so they replace its share icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        operationVerifyUtil = new OperationVerifyUtil(this);
        // When the Intent carries no extras bundle, the else branch reads the same keys straight
        // from the Intent.
        Bundle bundle = getIntent().getExtras();

        ActiveBean bean = null;
        if (bundle != null) {
            mUrl = bundle.getString("url");
            mTitle = bundle.getString("title");
            type = getIntent().getIntExtra("WEB_VIEW_TYPE", 0);
            backText = bundle.getString("back_text");
            // The key must match, letter for letter, the one callers put into the Intent; a
            // missing key gives false.
            isFromActive = bundle.getBoolean("is_from_activie", false);
            try {
                // A payload that is not an ActiveBean is caught here and leaves bean null, so the
                // activity runs without an active share.
                bean = (ActiveBean) bundle.getSerializable("active_bean");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mUrl = getIntent().getStringExtra("url");
                mTitle = getIntent().getStringExtra("title");
                type = getIntent().getIntExtra("WEB_VIEW_TYPE", 0);
                isFromActive = getIntent().getBooleanExtra("is_from_activie", false);
                bean = (ActiveBean) getIntent().getSerializableExtra("active_bean");
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
        mUrl = addHttpPrefix(mUrl);

        initShareTypes();
        initViews();

        // Runs only for a bean flagged as shareable; it turns the right icon into the more/share
        // button and fills the active* fields that buildShareBean reads.
        if (bean != null && bean.isCanShare()) {
            setupActiveShare(bean);
        }
        loadPage();

        // Type 3 shows a question icon whose click opens the help page in a new WebActivity; type
        // 9 shows a score icon whose drawable refreshScoreIcon picks from the red-dot state.
        if (type == 3) {
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setImageResource(R.drawable.selector_question);
            rightImageView.setOnClickListener(this);
        } else if (type == 9) {
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setOnClickListener(this);
            refreshScoreIcon();
        }

        // 跨年活动相关操作
        if (ApiUrls.YEAR_ADVERT_URL.equals(mUrl)) {
            YearAdvertHelper.getInstance().refreshAdvertFloating(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the advert page is reported to YearAdvertHelper first; the normal
        // dispatch result is still returned, so views receive the event as usual.
        if (ApiUrls.YEAR_ADVERT_URL.equals(mUrl)) {
            YearAdvertHelper.getInstance().touchEventForFloating();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 刷新评分图标
     */
    private void refreshScoreIcon() {
        // Called in onCreate and again after the icon is clicked, so the drawable follows the
        // helper's red-dot state after refreshBelvoriaScore.
        if (BelvoriaScoreRedHelper.getmInstance().isShowRed()) {
            rightImageView.setImageResource(R.drawable.niwoo_score_new);
        } else {
            rightImageView.setImageResource(R.drawable.belvoria_score);
        }
    }

    private String addHttpPrefix(String url) {
        if (url.startsWith("www.")) {
            return "http://" + url;
        }
        return url;
    }

    /**
     * Answers false to the base class hook; the back label is instead set to common_back in
     * initViews.
     */
    @Override
    protected boolean shouldUpdateBackText() {
        return false;
    }

    /**
     * 加载页面数据
     */
    private void loadPage() {
        /** 当前无网络且不是本地文件时显示重新加载提示 */
        if (!Tools.isNetWorkAvailable() && !(mUrl.contains("file:"))) {
            reloadTipsView.showReloadTips();
            mTitleView.setTitle("无网络连接");
        } else {
            // Only for the hosts listed here is an X-SyncState-UserId header sent: the user's ID
            // when a business login exists, otherwise the current time in whole seconds, for
            // example 5999 ms gives "5".
            if (mUrl.contains("192.168.18.60") || mUrl.contains("bbs.lender.example") || mUrl.contains("test.lender.example:5009")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("X-SyncState-UserId", isBusinessLogin() ? OnLineApplication.getCurrentUser().getUserId() : String.valueOf((System.currentTimeMillis() / 1000)));
                ProgressWebView webView = this.webView;
                String url = mUrl;
                // When the view is a WebView the load goes through WebviewInstrumentation.loadUrl
                // with the same URL and headers; otherwise it calls loadUrl directly. The same
                // pattern recurs at every loadUrl call in this class.
                if (!(webView instanceof WebView)) {
                    webView.loadUrl(url, extraHeaders);
                } else {
                    WebviewInstrumentation.loadUrl((WebView) webView, url, extraHeaders);
                }
            } else {
                ProgressWebView webView2 = this.webView;
                String string = mUrl;
                if (!(webView2 instanceof WebView)) {
                    webView2.loadUrl(string);
                } else {
                    WebviewInstrumentation.loadUrl((WebView) webView2, string);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the page is paused and resumed together with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("JavascriptInterface")
    private void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleView);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightImageView = (ImageView) mTitleView.findViewById(R.id.right_img_1);

        mTitleView.setTitle(mTitle);
        mTitleView.setOnBackCall(this);
        ((Button) mTitleView.findViewById(R.id.btnBack)).setText(R.string.common_back);

        webView = (ProgressWebView) findViewById(R.id.progressWebview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        /** 如果是开发地址就不需要缓存 */
        if (mUrl.contains("192.168.18.60") || mUrl.contains("bbs.lender.example") || mUrl.contains("192.168.10.36:81")) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        // Pages reach JsBridge as window.MyHandler; its methods run on a WebView background
        // thread, which is why setTitle and goBacked post to mHandler instead of touching views
        // themselves.
        webView.addJavascriptInterface(new JsBridge(), "MyHandler");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new DownloadOpener());
        webView.setJsCallback(this);

        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadTipsView);
        reloadTipsView.setOnReloadDataListener(this);
        reloadTipsView.reset();

        loginManager = WeChatLoginManager.getInstance();
        // Registered on the shared singleton so WeChat results reach onLoginResult and
        // onLoginError; onDestroy clears the registration.
        loginManager.setLoginCallback((LoginCallback) this);
    }

    @Override
    protected JsWebView getWebView() {
        if (webView == null) {
            webView = new ProgressWebView(this);
        }
        return webView;
    }

    @Override
    public void nativeExecute(String tag, String data) {
        super.nativeExecute(tag, data);
        if ("10000".equals(tag)) { // 分享
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                // A payload with a ShareDescription key takes the configurable path; any other
                // goes to handleShareUrl, which needs a shareUrl key and shows a failure toast
                // when it is missing.
                if (jsonObject.has("ShareDescription")) { // 新方式分享文章跳转
                    handleShareConfig(jsonObject);
                } else { // 旧方式
                    handleShareUrl(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("10001".equals(tag)) { // 跳转WEB前置条件
            try {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    // An empty or unknown "To" code falls through every branch and does nothing.
                    String location = jsonObject.optString("To", "");
                    if (!TextUtils.isEmpty(location)) {
                        Bundle bundle = new Bundle();
                        if (location.equals("0001")) {// 手机验证
                            // The home page opens only when the user is logged in and
                            // validatePhone passes; when not logged in, checkLogin has already
                            // opened the login screen.
                            if (checkLogin() && (new OperationVerifyUtil(this)).validatePhone()) {
                                changeView(AnoLoanHomeActivity.class);
                            }
                        } else if (location.equals("0004")) {// 新手课堂
                            // Opens the beginner page in a fresh WebActivity with type 0, so it
                            // gets the default back and right-icon handling.
                            Intent intent = new Intent(OnLineApplication.getContext(), WebActivity.class);
                            intent.putExtra("title", "新手课堂");
                            intent.putExtra("url", ApiUrls.NOVICE_CLASS_URL);
                            startActivity(intent);
                        } else if (location.equals("0005")) {// 活动列表
                            startActivity(new Intent(this, ActiveListActivity.class));
                        } else if (location.equals("0008")) {// 实名检测
                            if (checkLogin()) {
                                new OperationVerifyUtil(this).showRealNameAuthActivityDialog();
                            }
                        } else if (location.equals("0009")) {// 快速充值
                            if (checkLogin()) {
                                MyInfoResponse myInfoBean = OnLineApplication.getMyInfo();
                                if (myInfoBean != null && myInfoBean.getUserInfo() != null) {
                                    // Recharge opens only when showRealNameAuthActivityDialog
                                    // returns true; a missing cached profile or user info skips
                                    // the whole branch silently.
                                    if (new OperationVerifyUtil(this).showRealNameAuthActivityDialog()) {
                                        RechargeUtils.getInstance(this).openRecharge(null);
                                    }
                                }
                            }
                        } else if (location.equals("0010")) {
                            // Codes 0010 and 0011 open the same activity and differ only in
                            // enterType, 2 versus 1.
                            Intent intent = new Intent(OnLineApplication.getContext(), BidGuaranteeInvestmentSortFiltrateActivity.class);
                            intent.putExtra("enterType", 2);
                            startActivity(intent);
                        } else if (location.equals("0011")) {
                            Intent intent = new Intent(OnLineApplication.getContext(), BidGuaranteeInvestmentSortFiltrateActivity.class);
                            intent.putExtra("enterType", 1);
                            startActivity(intent);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("10003".equals(tag)) { // 设置标题
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject != null) {
                    // setTitleText ignores an empty or missing Title, so the current title stays.
                    setTitleText(jsonObject.optString("Title"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("10004".equals(tag)) { // 设置右侧按钮
            try {
                JSONObject jsonObject = new JSONObject(data);
                showRightButton(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("10006".equals(tag)) {// 返回时的确认提示
            if (!TextUtils.isEmpty(data)) {
                JSONObject jo;
                try {
                    jo = new JSONObject(data);
                    handleNotice(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("10012".equals(tag)) {// 分享样式种类
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Logs.logV("WebActivity", "jsonObject:" + jsonObject.toString());
                    shareWithTypes(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("20000".equals(tag)) {// 跨年活动倒计时提醒
            try {
                JSONObject jsonObject = new JSONObject(data);
                // getInt throws when RemindStatus is missing, which lands in the catch; a value of
                // 1 enables the countdown, any other value disables it.
                boolean show = jsonObject.getInt("RemindStatus") == 1;
                Logs.logV("WebActivity", "jsonObject:" + jsonObject.toString());
                YearAdvertHelper.getInstance().setTimeDownEnable(show);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("10010".equals(tag)) {
            setResult(RESULT_OK);
            this.finish();
        } else if ("10015".equals(tag)) { // 手动投资
            // RESULT_OK is set before parsing, so the caller gets it even when the payload is
            // malformed; Status defaults to true, so the toast appears unless the page sends
            // false, and the activity finishes either way.
            setResult(RESULT_OK);
            try {
                JSONObject jsonObject = new JSONObject(data);
                boolean status = jsonObject.optBoolean("Status", true);
                if (status) {
                    ToastUtil.showScreenWidthToast(OnLineApplication.getContext(), "正为您投资中，请稍后在消息通知查看投资结果。");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.finish();
        } else if ("10016".equals(tag)) {          // 自动投资
            setResult(RESULT_OK);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Status defaults to true, so a payload without Status shows the enabled message;
                // both messages use the same success icon and the activity finishes afterwards.
                boolean status = jsonObject.optBoolean("Status", true);
                if (status) {
                    UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动投资设置成功", true);
                } else {
                    UIUtil.showTipsAnim(this, R.drawable.guarantee_icon_success, "自动投资已关闭", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.finish();
        } else if ("10013".equals(tag)) { // 隐藏显示标题栏
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optBoolean defaults to false, so a payload without Status hides the title bar.
                boolean status = jsonObject.optBoolean("Status");
                mTitleView.setVisibility(status ? View.VISIBLE : View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("10017".equals(tag)) { // 授权
            try {
                JSONObject jsonObject = new JSONObject(data);
                int status = jsonObject.optInt("Status");
                // Status 1 without a business login opens LoginActivity with request code 4, and
                // onNiWooActivityResult starts WeChat login once that returns RESULT_OK; every
                // other case starts WeChat login at once.
                if (status == 1 && !OnLineApplication.isBusinessLogin()) {
                    changeViewForResult(LoginActivity.class, 4);
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                } else {
                    loginWithWeChat();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when isLogin() holds; otherwise it opens MyLoginNeverActivity, using SINGLE_TOP
     * so an instance already on top is reused, and returns false so the caller stops.
     */
    private boolean checkLogin() {
        if (isLogin()) {
            return true;
        } else {
            Intent intent = new Intent(this, MyLoginNeverActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, 0);
            return false;
        }
    }

    /**
     * 旧方式分享
     *
     * @param jsonObject JSONObject
     */
    private void handleShareUrl(JSONObject jsonObject) {
        try {
            String shareUrl = jsonObject.getString("shareUrl");
            ShareBusinessBean shareBean = new ShareBusinessBean();
            String userId = "";
            if (OnLineApplication.isBusinessLogin()) {
                userId = mUrl.contains("?") ? ("&userId=" + OnLineApplication.getCurrentUser().getUserId()) : ("?userId=" + OnLineApplication.getCurrentUser().getUserId());
            }
            shareBean.mShareContent = mTitleView.getTitleString() + (TextUtils.isEmpty(shareUrl) ? mUrl : shareUrl);
            shareBean.title = mTitleView.getTitleString();
            shareBean.mShareImageUrl = shareImageUrl;
            String viewUrl = TextUtils.isEmpty(shareUrl) ? (mUrl + userId) : (shareUrl);
            if (viewUrl.contains("&userToken=" + OnLineApplication.getContext().getToken().getToken())) {
                shareBean.mShareUrlView = viewUrl.replace("&userToken=" + OnLineApplication.getContext().getToken().getToken(), "");
            } else if (viewUrl.contains("?userToken=" + OnLineApplication.getContext().getToken().getToken())) {
                shareBean.mShareUrlView = viewUrl.replace("userToken=" + OnLineApplication.getContext().getToken().getToken(), "");
            } else {
                shareBean.mShareUrlView = viewUrl;
            }
            shareBean.contentType = 7;
            showShareDialog(shareBean, mShares);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("分享内容失败！");
        }
    }

    /**
     * ShareTitle falls back to the current page title, and ShareDescription to the title. With no
     * GotoUrl, or with Status true, the share dialog opens at once; otherwise a new WebActivity
     * opens GotoUrl with a shareable ActiveBean, and since is_from_activie is not set there, that
     * page shares this bean's title and description.
     */
    private void handleShareConfig(JSONObject jsonObject) {
        String shareUrl = jsonObject.optString("shareUrl");
        String shareTitle = jsonObject.optString("ShareTitle");
        if (StringUtil.isEmpty(shareTitle)) {
            shareTitle = mTitleView.getTitleString();
        }
        String shareImgUrl = jsonObject.optString("ShareImgUrl");
        String shareDesc = jsonObject.optString("ShareDescription");
        if (StringUtil.isEmpty(shareDesc)) {
            shareDesc = shareTitle;
        }
        String gotoUrl = jsonObject.optString("GotoUrl");
        boolean status = jsonObject.optBoolean("Status", false);
        if (StringUtil.isEmpty(gotoUrl) || status) {
            ShareBusinessBean shareBean = new ShareBusinessBean();
            shareBean.title = shareTitle;
            shareBean.mShareContent = shareDesc;
            shareBean.mShareUrlView = shareUrl;
            shareBean.mShareImageUrl = shareImgUrl;
            shareBean.contentType = 7;
            showShareDialog(shareBean, mShares);
        } else {
            ActiveBean bean = new ActiveBean();
            bean.setTitle(shareTitle);
            bean.setDesc(shareDesc);
            bean.setActiveUrl(shareUrl);
            bean.setShareIcon(shareImgUrl);
            bean.setCanShare(true);
            Intent intent = new Intent(WebActivity.this, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", gotoUrl);
            bundle.putString("title", "文章内容");
            bundle.putSerializable("active_bean", bean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 分享样式种类
     *
     * @param jsonObject
     */
    private void shareWithTypes(JSONObject jsonObject) {
        try {
            HashMap<String, Boolean> mShares = new LinkedHashMap<String, Boolean>();
            JSONArray array = jsonObject.getJSONArray("ShareType");
            for (int i = 0; i < array.length(); i++) {
                String keyName = ShareUtils.getShareKey(array.getInt(i));
                if (!StringUtil.isEmpty(keyName)) {
                    mShares.put(keyName, true);
                }
            }
            ShareBusinessBean shareBean = new ShareBusinessBean();
            shareBean.title = jsonObject.optString("ShareTitle", "");
            shareBean.mShareContent = jsonObject.optString("ShareDescription", "");
            shareBean.mShareUrlView = jsonObject.optString("shareUrl", "");
            shareBean.mShareImageUrl = jsonObject.optString("ShareImgUrl", "");
            shareBean.mShareUrlViewForWecaht = jsonObject.optString("ShareWeChatUrl", "");
            shareBean.contentType = 7;
            // BusinessType is stored in the bean so that reportShareResult can send it back as
            // "type" once the share completes.
            shareBean.mBusinessType = jsonObject.optInt("BusinessType");
            showShareDialog(shareBean, mShares);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("分享内容失败！");
        }
    }

    /**
     * 处理返回对话框
     *
     * @param jsonObject
     */
    private void handleNotice(JSONObject jsonObject) {
        // Status false turns the notice off but keeps the old texts; Status true replaces all
        // three texts, and missing keys become empty strings.
        if (jsonObject != null) {
            hasNotice = jsonObject.optBoolean("Status", false);
            if (hasNotice) {
                noticeTitle = jsonObject.optString("NoticeTitle", "");
                cancelTitle = jsonObject.optString("CancelTitle", "");
                confirmTitle = jsonObject.optString("ConfirmTitle", "");
            }
        }
    }

    @Override
    public boolean onBackCall() {
        onBackPressed();
        return true;
    }

    private void startAuth() {
        // The auth screen is started with request code 1, and onNiWooActivityResult reloads the
        // page for that code whatever the result code is.
        if (!isBusinessLogin()) {// 没登录
            gotoLogin();
        } else {
            startActivityForResult(new Intent(this, AuthGuaranteeActivity.class), 1);
        }
    }

    private void openDueDiligence() {
        startActivity(new Intent(this, DueDiligenceActivity.class));
    }

    /**
     * Built without an explicit Looper while the activity is constructed on the main thread, so
     * these messages run there: what 1 reapplies a non-empty mTitle, what 2 runs back handling,
     * anything else is ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @SuppressLint("NewApi")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!TextUtils.isEmpty(mTitle)) {
                        mTitleView.setTitle(mTitle);
                    }
                    break;
                case 2:
                    onBackPressed();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public class JsBridge {
        @JavascriptInterface
        public void setTitle(String title) {
            // The value is written on the bridge thread and shown on the main thread by message 1;
            // once it is non-empty, onPageFinished stops replacing the title with the document
            // title.
            mTitle = title;
            postHandlerMessage(1, 0, 0, null);
        }

        @JavascriptInterface
        public void goIdentification() {
            startAuth();
        }

        @JavascriptInterface
        public void goGrabBid() {
            openDueDiligence();
        }

        @JavascriptInterface
        public void goBacked() {
            postHandlerMessage(2, 0, 0, null);
        }

        @JavascriptInterface
        public void closeWindow() {
            finish();
        }

        @JavascriptInterface
        public void showDialogIfBack(int i) {
            // Only 0 turns the leave confirmation on; any other value turns it off.
            showVerifyDialog = (i == 0);
        }

        @JavascriptInterface
        public void creditViewPopToWeb() {
            creditViewPopped = true;
        }

        @JavascriptInterface
        //联系客服
        public void contactQXR() {
            tozhici();
        }

        @JavascriptInterface
        //跳转借款页面
        public void goQQJ() {
            // The borrow screen replaces this one, because the activity finishes right after
            // starting it.
            Intent intent = new Intent(WebActivity.this, AnoLoanBorrowNormalActivity.class);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        //显示银行相关对话框
        public void showPBankDialog() {
            BankDialogHelper.showBankDialog(WebActivity.this);
        }

        @JavascriptInterface
        //跳转申请投资卡
        public void GotoLP() {
            Intent intent = new Intent(WebActivity.this, ApplyInvestCardActivity.class);
            startActivity(intent);
        }
    }

    private void postHandlerMessage(int what, int myArg1, int myArg2, Object object) {
        // obtainMessage takes a Message from the handler's pool and fills in all four values
        // before it is queued.
        Message msg = mHandler.obtainMessage(what, myArg1, myArg2, object);
        mHandler.sendMessage(msg);
    }

    /**
     * onJsAlert shows a native tip dialog and confirms the JsResult immediately, so the page's
     * alert() returns without waiting for the user to close the dialog.
     */
    private JsChromeClient chromeClient = new JsChromeClient(this) {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String okStr = getString(R.string.common_confirm);
            String titleStr = getString(R.string.common_tip);
            DialogUtil.showTipsDialog(WebActivity.this, titleStr, message, okStr, null);
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                webView.getProgressBar().setVisibility(View.GONE);
            } else {
                if (webView.getProgressBar().getVisibility() == View.GONE)
                    webView.getProgressBar().setVisibility(View.VISIBLE);
                webView.getProgressBar().setProgress(newProgress);
            }
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        // Set by onReceivedError and read and reset in onPageFinished, so an error affects only
        // the load that was in progress when it happened.
        private boolean pageErrored = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        private void resetPageError() {
            pageErrored = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The right icon is forced visible on the exact score page URL; on any other page it
            // is hidden unless activeDesc is set, which keeps an active share icon across
            // navigation.
            if (!TextUtils.isEmpty(url)) {
                if (url.equals(UrlConfig.getBaseUrl() + "/h5/app/guarantor/belvoriaScore/dist/#!/score")) {
                    rightImageView.setVisibility(View.VISIBLE);
                } else {
                    if (StringUtil.isEmpty(activeDesc)) {
                        rightImageView.setVisibility(View.GONE);
                    }
                }
            }
            // On success the reload prompt hides and the document title fills an empty mTitle; on
            // error the flag is reset first and the prompt is shown over the failed page.
            if (!pageErrored) {
                if (TextUtils.isEmpty(mTitle)) {
                    mTitleView.setTitle(view.getTitle());
                }
                reloadTipsView.setVisibility(View.GONE);
            } else {
                resetPageError();
                reloadTipsView.showReloadTips();
            }
            webView.invalidate();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            pageErrored = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else {
                if (!(view instanceof WebView)) {
                    view.loadUrl(url);
                } else {
                    WebviewInstrumentation.loadUrl(view, url);
                }
            }
            return true;
        }

        // Any certificate error ends the load instead of going on, so such pages show nothing and
        // onPageFinished decides what is displayed.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    };

    @Override
    public void onReloadData() {
        reloadTipsView.showLoading();
        loadPage();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                webView.reload();
                break;
            case 2: {
                if (resultCode == Activity.RESULT_OK) {
                    // A group chat choice shares through shareToFriend using groupType and chatId;
                    // a single-chat choice needs a non-null friend list and shares through
                    // shareToChat.
                    Bundle bundle = data.getExtras();
                    int chatType = bundle.getInt("chatType");

                    if (MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue() == chatType) {
                        int groupType = bundle.getInt("groupType");
                        int chatId = bundle.getInt("chatId");
                        shareToFriend(null, chatType, groupType, chatId);
                    } else if (MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue() == chatType) {
                        ArrayList<UserInfo> choose_friends = (ArrayList<UserInfo>) bundle.getSerializable("choose_friends");
                        if (choose_friends != null) {
                            shareToChat(choose_friends, chatType);
                        }
                    }
                }
            }
            break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK from the circle post screen counts as a finished share and
                    // is reported to the page.
                    reportShareResult("belvoria_circle");
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    loginWithWeChat();
                    // After login succeeds, WeChat login starts and this activity is registered
                    // again as the singleton's callback so the result comes back here.
                    loginManager.setLoginCallback((LoginCallback) WebActivity.this);
                }
                break;
        }

        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 上报分享结果
     */
    private void reportShareResult(String platform) {
        // Sends {"shareType": code for the platform, "type": last bean's business type}, wrapped
        // by Tools.callHtml5Success, back to the page under tag 10012; any exception, including a
        // null lastShareBean, is printed and nothing is sent.
        try {
            JSONObject data = new JSONObject();
            data.put("shareType", ShareUtils.getShareType(platform));
            data.put("type", lastShareBean.mBusinessType);
            this.getWebView().callJs("10012", Tools.callHtml5Success(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the link-share dialog for a group chat with lastShareBean; the page hears of the share
     * only when the dialog's shareSuccess fires.
     */
    public void shareToFriend(ArrayList<UserInfo> chooseFriends, int chatType, int groupType, int groupId) {
        LinkShareDialog toFriendDialog = new LinkShareDialog(this, chatType, groupType, groupId);
        toFriendDialog.setInnerView(R.layout.share_guarantee_cpy_dialog);
        toFriendDialog.setShareCallback(new LinkShareDialog.LinkShareCallback() {

            @Override
            public void shareSuccess() {
                reportShareResult("belvoria_friend");
            }
        });
        toFriendDialog.showDialog(lastShareBean);
    }

    public void shareToChat(ArrayList<UserInfo> chooseFriends, int chatType) {
        // For single chats the group type is passed as -1 along with the chosen friends, and
        // success is reported under the same friend platform key as group shares.
        LinkShareDialog toFriendDialog = new LinkShareDialog(this, chatType, -1, chooseFriends);
        toFriendDialog.setInnerView(R.layout.share_guarantee_cpy_dialog);
        toFriendDialog.setShareCallback(new LinkShareDialog.LinkShareCallback() {
            @Override
            public void shareSuccess() {
                reportShareResult("belvoria_friend");
            }
        });
        toFriendDialog.showDialog(lastShareBean);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CookieSyncManager.createInstance must run before getInstance, which otherwise throws;
        // removeAllCookie clears the process-wide cookie store, so every WebView in the app loses
        // its cookies.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        this.deleteDatabase("webview.db");
        this.deleteDatabase("webviewCache.db");
        if (loginManager != null) {
            loginManager.setLoginCallback(null);
        }
        if (webView != null) {
            try {
                // The clients are detached and JavaScript turned off before destroy so the dying
                // view calls back into neither this activity nor the bridge; any failure is caught
                // so the rest of teardown still runs.
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearCache(true);
                webView.clearHistory();
                webView.freeMemory();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.gc();
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // In type 3, a flag set by the credit flow turns one back press into a history step; the
        // verify flag asks before leaving; otherwise the default back runs.
        if (type == 3) {
            if (creditViewPopped && webView.canGoBack()) {
                webView.goBack();
                creditViewPopped = false;
            } else if (showVerifyDialog) {
                DialogUtil.showDialogTips(WebActivity.this, false, "您的问题验证未完成，点击退出下次需要重新进行问题验证，确认退出吗？", "确定", new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String content) {
                        finish();
                    }
                });
            } else {
                super.onBackPressed();
            }
        } else if (type == 7) {
            // Second pass after the exam dialog: go back one page if history exists, otherwise
            // finish; both paths clear the flags and return at once so the dialog does not show
            // again.
            if (examBackPending && webView.canGoBack()) {
                webView.goBack();
                examBackPending = false;
                showVerifyDialog = false;
                return;
            } else if (examBackPending) {
                examBackPending = false;
                showVerifyDialog = false;
                finish();
                return;
            }

            if (showVerifyDialog) {
                // Only the listener's cancel() leaves: it sets examBackPending and calls
                // onBackPressed again; confirm and dismiss do nothing, so the exam page stays.
                DialogUtil.showTwoButtonDialog(WebActivity.this, null, "您正在考试中，若此时离开，考试将作废。", "不考了", "继续考试", new DialogUtil.OnNewConfirmListener() {
                    @Override
                    public void confirm(String content) {

                    }

                    @Override
                    public void cancel() {
                        examBackPending = true;
                        onBackPressed();
                    }

                    @Override
                    public void dismissed() {

                    }
                });
            } else if (hasNotice) {
                // Confirm goes back one page, shows the close button and drops the notice, or
                // finishes when there is no history; cancel and dismiss leave the page as it is.
                DialogUtil.showTwoButtonDialog(WebActivity.this, null, noticeTitle, cancelTitle, confirmTitle,
                        new DialogUtil.OnNewConfirmListener() {

                            @Override
                            public void confirm(String content) {
                                if (webView.canGoBack()) {
                                    showCloseButton();
                                    webView.goBack();
                                    hasNotice = false;
                                } else {
                                    finish();
                                }
                            }

                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void dismissed() {

                            }
                        });
            } else {
                // With history, going back also shows the close button so the user can leave the
                // whole flow with one tap; without history the default back closes the activity.
                if (webView.canGoBack()) {
                    showCloseButton();
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            // All other types have no verify or exam handling: only the notice dialog, then
            // history, then the default back.
            if (hasNotice) {
                DialogUtil.showTwoButtonDialog(WebActivity.this, null, noticeTitle, cancelTitle, confirmTitle,
                        new DialogUtil.OnNewConfirmListener() {

                            @Override
                            public void confirm(String content) {
                                if (webView.canGoBack()) {
                                    showCloseButton();
                                    webView.goBack();
                                    hasNotice = false;
                                } else {
                                    finish();
                                }
                            }

                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void dismissed() {

                            }
                        });
            } else if (webView.canGoBack()) {
                showCloseButton();
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Shows the second title button as a close button and caps the title width at dip150 so both
     * fit; its click finishes the activity whatever the history, and repeated calls just set the
     * same state again.
     */
    private void showCloseButton() {
        Button closeBtn = (Button) mTitleView.findViewById(R.id.btnSecond);
        closeBtn.setVisibility(View.VISIBLE);
        ((TextView) mTitleView.findViewById(R.id.txtTitle)).setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dip150));
        closeBtn.setText(R.string.common_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setTitle(title);
        }
    }

    /**
     * Status true shows a button labelled Name and hides the right image; false hides the button.
     * The click loads Href in this view, and the listener is attached even while the button is
     * hidden.
     */
    private void showRightButton(JSONObject jsonObject) {
        if (jsonObject != null) {
            boolean status = jsonObject.optBoolean("Status");
            String name = jsonObject.optString("Name");
            final String href = jsonObject.optString("Href");
            if (status) {
                rightImageView.setVisibility(View.GONE);
            }
            rightButton.setVisibility(status ? View.VISIBLE : View.GONE);
            rightButton.setText(name);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressWebView webView2 = webView;
                    String string = href;
                    if (!(webView2 instanceof WebView)) {
                        webView2.loadUrl(string);
                    } else {
                        WebviewInstrumentation.loadUrl((WebView) webView2, string);
                    }
                }
            });
        }
    }

    /**
     * 活动分享
     */
    private void setupActiveShare(ActiveBean bean) {
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(R.drawable.selector_more);
        rightImageView.setOnClickListener(this);

        // isFromActive selects the bean's share-specific title and description; otherwise its
        // general title and description are used.
        if (isFromActive) {
            activeDesc = bean.getShareDescription();
            activeTitle = bean.getShareTitle();
        } else {
            activeTitle = bean.getTitle();
            activeDesc = bean.getDesc();
        }
        shareImageUrl = bean.getShareIcon();
        activeUrl = bean.getActiveUrl();
    }

    /**
     * 设置分享类型
     */
    private void initShareTypes() {
        mShares.put("wei_bo", true);
        mShares.put("WEIXIN_FRIEND", true);
        mShares.put("WEIXIN_FRIEND_CIRCLE", true);
        mShares.put("qq", true);
        mShares.put("belvoria_circle", true);
        mShares.put("belvoria_friend", true);
        mShares.put("SMS", false);
    }

    /**
     * 分享组装
     *
     * @param platform
     * @param shareBean
     */
    @Override
    public void share(final SharePlatForm platform, ShareBusinessBean shareBean) {
        // lastShareBean is stored before branching. The circle key opens the post screen with
        // request 3 and type 5; the friend key opens the chat picker with request 2; any other
        // platform is reported to the page right away, before SocialShare runs, and then continues
        // to the image download.
        lastShareBean = shareBean;
        if ("belvoria_circle".equals(platform.platForm)) {
            CircleCommonShareBean commonShareBean = new CircleCommonShareBean();
            commonShareBean.imageUrl = shareBean.mShareImageUrl;
            commonShareBean.linkUrl = shareBean.mShareUrlView;
            commonShareBean.shareTitle = shareBean.title;
            Intent intent = new Intent(this, CirclePostBaseActivity.class);
            intent.putExtra("object", commonShareBean);
            intent.putExtra("type", 5);
            startActivityForResult(intent, 3);
        } else if ("belvoria_friend".equals(platform.platForm)) {
            Intent intent = new Intent(this, RecentChatMsg.class);
            startActivityForResult(intent, 2);
        } else {
            reportShareResult(platform.platForm);

            final PendingShare pendingShare = new PendingShare();
            pendingShare.platform = platform;
            pendingShare.shareBean = shareBean;
            startShareTask(pendingShare);
        }
    }

    private void startShareTask(final PendingShare pendingShare) {
        // The progress dialog shown here is dismissed only in finishShare, which the download path
        // always reaches by posting to the main thread, even when the download fails.
        showProgress("正在准备分享数据....");
        ThreadUtils.getInstance().runChildThreadInPool(new ThreadCallBack() {

            @Override
            public void prepareTask(Object object) {
                PendingShare share = (PendingShare) object;
                onPrepare(share);
            }

            @Override
            public void doTask(Object object) {
                PendingShare share = (PendingShare) object;
                downloadImage(share);
            }

            @Override
            public void endTask(Object object) {
                PendingShare share = (PendingShare) object;
                onFinish(share);
            }

            public void onPrepare(PendingShare share) {

            }

            public void onFinish(PendingShare share) {
            }

            // An empty image URL skips the download. A failed download or decode leaves the bitmap
            // null, and the packaged ano_loan_share image is used instead; a decoded image is
            // scaled to 96 by 96 pixels.
            public void downloadImage(final PendingShare pending) {
                Bitmap loaded = null;
                try {
                    SimpleDownloader simpleDownloader = new SimpleDownloader();
                    if (!StringUtil.isEmpty(pending.shareBean.mShareImageUrl)) {
                        byte[] shareImageData = simpleDownloader.download(pending.shareBean.mShareImageUrl);
                        loaded = BitmapFactory.decodeByteArray(shareImageData, 0, shareImageData.length);
                        if (loaded != null) {
                            loaded = Bitmap.createScaledBitmap(loaded, 96, 96, true);
                        }
                    }
                } catch (Exception e) {
                    Logs.logE(e);
                }
                final Bitmap defaultShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable
                        .ano_loan_share);
                final Bitmap shareBitmap = loaded;
                // finishShare runs on the main looper because it dismisses the progress dialog and
                // hands off to SocialShare from the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        if (shareBitmap != null) {
                            finishShare(pending, shareBitmap);
                        } else {
                            finishShare(pending, defaultShareBitmap);
                        }
                    }
                });
            }
        }, pendingShare);
    }

    private void finishShare(PendingShare pendingShare, Bitmap bitmap) {
        dismissProgress();
        ShareBusinessBean shareBean = pendingShare.shareBean;
        SharePlatForm platform = pendingShare.platform;
        // The bitmap is stored on the same bean object that lastShareBean refers to, so later
        // reports see a bean with its image attached.
        shareBean.mBitmap = bitmap;
        SocialShare share = new SocialShare(getSocialService());
        share.share(this, platform, shareBean);
    }

    /**
     * 待分享的平台和内容
     */
    private class PendingShare {
        public SharePlatForm platform;
        public ShareBusinessBean shareBean;
    }

    @Override
    public void onClick(View v) {
        // Only right_img_1 is handled. Type 3 opens the help page in a new WebActivity; type 9
        // refreshes the red-dot state, updates and hides the icon, and loads the news list in this
        // view; any other type opens the share dialog for the active bean.
        switch (v.getId()) {
            case R.id.right_img_1: {
                Logs.v("标题右侧按钮点击了", "标题右侧按钮点击了");
                if (type == 3) {
                    Intent intent = new Intent(this, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", ApiUrls.CREDIT_QUESTION_HELP_URL);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (type == 9) {
                    BelvoriaScoreRedHelper.getmInstance().refreshBelvoriaScore();
                    refreshScoreIcon();
                    rightImageView.setVisibility(View.GONE);

                    ProgressWebView webView2 = webView;
                    String string = UrlConfig.getBaseUrl() + "/h5/app/guarantor/belvoriaScore/dist/#!/newsList";
                    if (!(webView2 instanceof WebView)) {
                        webView2.loadUrl(string);
                    } else {
                        WebviewInstrumentation.loadUrl((WebView) webView2, string);
                    }
                } else {
                    showShareDialog(buildShareBean(), mShares);
                }
            }
            break;
        }
    }

    private void showShareDialog(ShareBusinessBean shareBean, HashMap<String, Boolean> shares) {
        // Passing this activity as the callback sends the user's platform choice to share(); the
        // dialog sits at the bottom at full screen width and closes on an outside tap.
        MyShareDialog shareDialog = new MyShareDialog(this, this, shares, shareBean);
        shareDialog.setGravity(Gravity.BOTTOM);
        shareDialog.setAttribute(Tools.getScreenPixelsWidth(this), 0);
        shareDialog.isShowTitle(false);
        shareDialog.isShowCancle(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * Builds the share from the active* fields the same way handleShareUrl does from mUrl: add the
     * userId query part when a business login exists, strip the user token, and use mShareType as
     * the content type.
     */
    private ShareBusinessBean buildShareBean() {
        ShareBusinessBean shareBean = new ShareBusinessBean();
        shareBean.title = activeTitle;
        shareBean.mShareContent = activeDesc;
        String userId = "";
        if (OnLineApplication.isBusinessLogin()) {
            userId = activeUrl.contains("?") ? ("&userId=" + OnLineApplication.getCurrentUser().getUserId()) : ("?userId=" + OnLineApplication.getCurrentUser().getUserId());
        }
        String viewUrl = activeUrl + userId;

        if (viewUrl.contains("&userToken=" + OnLineApplication.getContext().getToken().getToken())) {
            shareBean.mShareUrlView = viewUrl.replace("&userToken=" + OnLineApplication.getContext().getToken().getToken(), "");
        } else if (activeUrl.contains("?userToken=" + OnLineApplication.getContext().getToken().getToken())) {
            shareBean.mShareUrlView = viewUrl.replace("userToken=" + OnLineApplication.getContext().getToken().getToken(), "");
        } else {
            shareBean.mShareUrlView = viewUrl;
        }
        shareBean.contentType = mShareType;
        shareBean.mShareImageUrl = shareImageUrl;
        return shareBean;
    }

    @Override
    protected String getSayingPageNo() {
        // Returns null when the launching Intent has no SAYING_PAGE_NO extra.
        return getIntent().getStringExtra("SAYING_PAGE_NO");
    }

    @Override
    public int[] registerReceiveCmdId() {
        // onHandCommand handles exactly these two command IDs.
        return new int[]{
                -1000,
                8696
        };
    }

    @Override
    public void onHandCommand(int command, Object data) {
        super.onHandCommand(command, data);
        switch (command) {
            case -1000: {
                // Only the first flag found set, in this order, is handled and cleared; any other
                // set flags wait for the next -1000 command. A dissolved group goes through the
                // same handler as a removed group.
                if (ImClientState.groupRemoved) {
                    GroupStateHandler.handleGroupRemoved(this);
                    ImClientState.groupRemoved = false;
                } else if (ImClientState.groupDissolved) {
                    GroupStateHandler.handleGroupRemoved(this);
                    ImClientState.groupDissolved = false;
                } else if (ImClientState.clientError) {
                    showToast(OnLineApplication.getContext().getError_client_show());
                    ImClientState.clientError = false;
                } else if (ImClientState.groupClientError) {
                    showToast(OnLineApplication.getContext().getError_client_show_group());
                    ImClientState.groupClientError = false;
                }
                break;
            }
            // 微信授权结果
            case 8696:
                // The literal cancel text sends a cancellation to the page; any other non-empty
                // text goes to handleAuthCode as an auth code, and its outcome comes back through
                // onLoginResult or onLoginError.
                authResult = data.toString();
                if (authResult.equals("取消授权")) {
                    sendAccreditCancel();
                } else {
                    if (!TextUtils.isEmpty(authResult)) {
                        WeChatLoginManager.getInstance().handleAuthCode(authResult);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoginResult(int type, Object object) {
        // Only type 2 is handled; its payload is cast to WeChatAuthInfo and forwarded to the page.
        switch (type) {
            case 2:
                WeChatAuthInfo authInfo = (WeChatAuthInfo) object;
                sendWxAuthInfo(authInfo);
                break;
        }
    }

    /**
     * 授权取消
     */
    private void sendAccreditCancel() {
        // Sends {"Data":{"accredit":"0"}} under tag 10017, the same tag the page used to ask for
        // authorization.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accredit", String.valueOf(0));

            JSONObject obj = new JSONObject();
            obj.put("Data", jsonObject);

            webView.callJs("10017", obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void sendWxAuthInfo(WeChatAuthInfo info) {
        // A null info sends nothing. Otherwise accredit "1" goes out with nickname, head image and
        // open ID, while user ID, token and mobile are added only when WebViewHelper.isOwnHost
        // accepts the current URL and the value is non-empty.
        if (info != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("accredit", String.valueOf(1));

                jsonObject.put("wxnickname", info.getNickname());
                jsonObject.put("wxheadimgurl", info.getHeadImgUrl());
                jsonObject.put("wxopenid", info.getOpenId());

                // 用户id、token和手机号只交给应用自己服务器的页面
                boolean ownPage = WebViewHelper.isOwnHost(webView.getUrl());
                if (ownPage && !StringUtil.isEmpty(Tools.getCurrentUserId()))
                    jsonObject.put("userid", Tools.getCurrentUserId());
                if (ownPage && !StringUtil.isEmpty(Tools.getUserToken()))
                    jsonObject.put("usertoken", Tools.getUserToken());
                if (ownPage && !StringUtil.isEmpty(OnLineApplication.getCurrentUser().getMobileNo()))
                    jsonObject.put("mobile", OnLineApplication.getCurrentUser().getMobileNo());

                JSONObject obj = new JSONObject();
                obj.put("Data", jsonObject);

                webView.callJs("10017", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoginError(int type, String error) {
        // For type 2, a non-empty error is shown as a toast, then a cancellation is sent so the
        // page is not left waiting for an answer.
        switch (type) {
            case 2:
                if (!StringUtil.isEmpty(error))
                    ToastUtil.showToast(error);
                sendAccreditCancel();
                break;
        }
    }

    /**
     * 微信登录
     */
    public void loginWithWeChat() {
        // The callback is registered again on the shared singleton before the request is sent, so
        // the response reaches this activity; without WeChat installed, only an information dialog
        // is shown.
        if (loginManager.isWeChatInstalled(getWXAPI())) {
            loginManager.setLoginCallback((LoginCallback) this);
            loginManager.sendAuthRequest(getWXAPI());
        } else {
            MessageDialog.create(WebActivity.this, DialogType.C_TYPE_TEXT).setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                    .setButtonListener(new DialogButtonListener() {
                        @Override
                        public boolean cancelBtnClick(MessageDialog dialog) {
                            return true;
                        }
                    }).show("", "您还没有安装微信，请选择其他登录方式。", null, "确定");
        }
    }

    private class DownloadOpener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Any download the page starts is handed to the system as an ACTION_VIEW Intent for
            // its URL; the WebView itself does not download anything.
            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        }
    }
}
