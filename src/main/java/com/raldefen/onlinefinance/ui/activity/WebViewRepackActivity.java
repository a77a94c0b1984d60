/*
 * Shows a web page on how to earn red packets, with an invite-code box and a button under it.
 * loadData builds the page URL, adding the user token when logged in. The page client opens a
 * share dialog on each link the page navigates to, or shows the reload tips once a load error has
 * been reported. The button calls handleDialogCode, which either asks a logged-out user to log in
 * or register, or submits the code. The AccountRequester is given mHandler, whose callback turns
 * result messages into dialogs, and dialog buttons open screens through request codes kept in
 * pendingActions.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.WebViewBaseActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.im.ui.activity.redpkg.MyRedPckListActivity;
import com.raldefen.onlinefinance.share.MyShareDialog;
import com.raldefen.onlinefinance.share.ShareBusinessBean;
import com.raldefen.onlinefinance.share.SharePlatForm;
import com.raldefen.onlinefinance.share.SocialShare;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoActivity;
import com.raldefen.onlinefinance.ui.activity.login.RegisterNiwoActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 实现领取红包触发的一些操作
 */
@ELayout(Layout = R.layout.activity_repackge)
@Instrumented
public class WebViewRepackActivity extends WebViewBaseActivity implements MyShareDialog.MyShareCallback, ReloadTipsView.OnReloadDataListener {
    /**
     * Mode the invite button passes to handleDialogCode: 1 when logged out, 3 when logged in. It
     * is static, so the last value set is shared by every instance.
     */
    public static int dialogMode = 1;
    @EWidget(id = R.id.webview)
    private ProgressWebView webView;
    @EWidget(id = R.id.input_share)
    private EditText inviteCodeInput;
    @EWidget(id = R.id.loadTips)
    private ReloadTipsView reloadTipsView;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.btnGetRepackge)
    private TextView mButton;

    private AccountRequester repackPresenter;
    private MyShareDialog shareDialog;
    //分享平台
    private HashMap<String, Boolean> mShares;
    /**
     * Maps request codes to Runnables that open screens; filled by registerResultActions and read
     * by runAction, which does nothing for a code with no entry.
     */
    private  SparseArray<Runnable> pendingActions = new SparseArray<>();
    private boolean loadFailed = false;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // initViews must run before loadData so the page client, the JavaScript bridge and the
        // share map are in place when the first page loads.
        initViews();
        loadData();
    }

    @Override
    public void onReload() {
        loadData();
    }

    private void loadData() {
        String url;
        if(OnLineApplication.isLoginSuccess()){
            // A logged-in user's token is appended as the userToken query parameter; otherwise the
            // bare validate URL is loaded.
            url = UrlConfig.getBaseUrl() + getResources().getString(R.string.url_get_validate) + "?userToken=" + OnLineApplication.getContext().getToken().getToken();
        }else{
            url = UrlConfig.getBaseUrl() + getResources().getString(R.string.url_get_validate);
        }
        mTitleView.setTitle("如何赚取红包");
        // Without a network nothing is loaded: the reload tips are shown, and their reload
        // callback comes back here through onReload.
        if (Tools.isNetWorkAvailable()) {
            // Cleared before each new load so an error from an earlier attempt no longer replaces
            // the share dialog with the reload tips.
            loadFailed = false;
            // A WebView is loaded through WebviewInstrumentation.loadUrl; the plain loadUrl path
            // is taken only when the view is not a WebView.
            if (!(webView instanceof WebView)) {
                webView.loadUrl(url);
            } else {
                WebviewInstrumentation.loadUrl((WebView) webView, url);
            }
        } else {
            reloadTipsView.showLoadFailed();
            showToast(R.string.common_network_is_not_avaliable);
        }
    }

    /**
     * loadFailed is set by onReceivedError and cleared when loadData starts a new load. While set,
     * navigations show the reload tips instead of the share dialog.
     */
    private WebViewClient pageClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation the page starts builds a new share dialog from mShares, anchored at
            // the bottom and as wide as the screen; returning false lets the WebView go on to load
            // the URL itself.
            if (!loadFailed) {
                shareDialog = new MyShareDialog(WebViewRepackActivity.this, WebViewRepackActivity.this, mShares);
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.setGravity(Gravity.BOTTOM);
                shareDialog.isShowCancle(true);
                shareDialog.isShowTitle(false);
                int screenPixelsWidth = Tools.getScreenPixelsWidth(WebViewRepackActivity.this);
                shareDialog.setAttribute(screenPixelsWidth, 0);
                shareDialog.show();
            } else {
                reloadTipsView.showLoadFailed();
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Once set, later navigations show the reload tips instead of the share dialog until
            // loadData runs again.
            loadFailed = true;
        }
    };

    private void initViews() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //自适应屏幕
        settings.setSupportZoom(false); // 不支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // Exposes the bridge to page JavaScript as the object call, so page script can close this
        // activity with call.finish().
        webView.addJavascriptInterface(new JsFinishBridge(), "call");
        webView.setWebViewClient(pageClient);
        mButton.setOnClickListener(inviteClickListener);
        webView.setJsCallback(this);
        registerResultActions();
        reloadTipsView.setOnReloadDataListener(this);
        // The requester gets mHandler, so the results it posts are handled by the callback defined
        // below.
        repackPresenter = new AccountRequester(WebViewRepackActivity.this, mHandler);

        // mShares is filled here, before loadData runs, so the share dialog built by the page
        // client already has its platform map.
        initShareMap();
        if (loadFailed) {
            reloadTipsView.showLoadFailed();
        }
    }

    private void registerResultActions() {
        // Request codes: 10001 opens login, 10003 register, 10002 identity info and 10006 the red
        // packet list; the dialog buttons in handleDialogCode pass these to runAction.
        pendingActions.put(10001, createLaunchAction(LoginActivity.class, 10001));
        pendingActions.put(10003, createLaunchAction(RegisterNiwoActivity.class, 10003));
        pendingActions.put(10002, createLaunchAction(IdentityInfoActivity.class, 10002));
        pendingActions.put(10006, createLaunchAction(MyRedPckListActivity.class, 10006));
    }

    @Override
    protected JsWebView getWebView() {
        // Returns the injected view, and creates a ProgressWebView only if the field is still null
        // when this is called.
        if (webView == null) {
            webView = new ProgressWebView(this);
        }
        return webView;
    }

    /**
     * The request code only picks the transition, so login (10001) slides in from the bottom. The
     * screen is opened with startActivity, so no result comes back under that code.
     */
    private Runnable createLaunchAction(final Class<?> activity, final int requestCode) {
        return new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WebViewRepackActivity.this, activity);
                startActivity(intent);
                if (requestCode == 10001) {
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                }
            }
        };
    }

    /**
     * 处理弹出框的显示样式
     */
    private void handleDialogCode(int mode, String para, String code) {
        // Mode 1 asks a logged-out user to log in or register, 3 submits the invite code, 10005
        // shows a server message with an optional identity button, and 10004 shows a message whose
        // confirm opens the red packet list; any other mode does nothing.
        switch (mode) {
            case 1:
                DialogUtil.showTwoButtonDialog(this,
                        null,
                        DialogUtil.ToDBC("你还未登陆，需要登陆后才可以领取红包，是否立即登陆？"),
                        "注册",
                        "登陆",
                        new DialogUtil.OnNewConfirmListener() {
                            @Override
                            public void confirm(String view) {
                                runAction(10001);
                            }

                            @Override
                            public void cancel() {
                                runAction(10003);
                            }

                            @Override
                            public void dismissed() {

                            }
                        });
                break;
            case 3:
                // The typed code is submitted only while the network is up; otherwise the click
                // ends here with no toast.
                if (Tools.isNetWorkAvailable()) {
                    repackPresenter.submitInviteCode(inviteCodeInput.getText().toString());
                }
                break;
            case 10005:
                // A non-empty code adds a second button whose confirm opens the identity screen
                // (10002); with no code, para is shown with a single confirm button that does
                // nothing.
                if (!TextUtils.isEmpty(code)) {
                    DialogUtil.showTwoButtonDialog(this,
                            null,
                            para,
                            "取消",
                            "实名认证",
                            new DialogUtil.OnNewConfirmListener() {
                                @Override
                                public void confirm(String view) {
                                    runAction(10002);
                                }

                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void dismissed() {

                                }
                            });
                } else {
                    DialogUtil.showTwoButtonDialog(this,
                            null,
                            para, null, "确定",
                            new DialogUtil.OnNewConfirmListener() {
                                @Override
                                public void confirm(String view) {
                                }

                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void dismissed() {

                                }
                            });
                }
                break;
            case 10004:
                DialogUtil.showTwoButtonDialog(this,
                        null,
                        para,
                        null,
                        "确定",
                        new DialogUtil.OnNewConfirmListener() {
                            @Override
                            public void confirm(String view) {
                                runAction(10006);
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void dismissed() {

                            }
                        });
                break;
            default:
                break;
        }
    }

    private void runAction(int requestCode) {
        Runnable runnable = pendingActions.get(requestCode);
        if(runnable != null){
            runnable.run();
        }
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The progress indicator is dismissed for every message before it is inspected; when
            // obj is null, resultInfo is null and the checks below skip it.
            dismissProgress();
            ResultInfo resultInfo = (ResultInfo) msg.obj;
            switch (msg.what) {
                case 100:
                    // Under what 100 only arg1 724 is handled. Data reading "10002" shows the
                    // message with the identity button and returns at once; for example, data
                    // 10002 with message M gives a dialog of M whose confirm opens
                    // IdentityInfoActivity. Any other data falls through to a plain dialog, shown
                    // only if a message exists.
                    switch (msg.arg1) {
                        case 724:
                            if (resultInfo != null) {
                                if (resultInfo.getData() != null) {
                                    String code = resultInfo.getData().toString();
                                    if (!TextUtils.isEmpty(code) && String.valueOf(10002).equals(code)) {
                                        String msg1 = resultInfo.getMessage();
                                        handleDialogCode(10005, DialogUtil.ToDBC(msg1), code);
                                        return true;
                                    }
                                }
                                if (resultInfo.getMessage() != null) {
                                    handleDialogCode(10005, DialogUtil.ToDBC(resultInfo.getMessage()), null);
                                }
                            }
                            break;
                    }
                    break;
                // what 724 shows the message only when the result is 1; confirming that dialog
                // runs action 10006, which opens the red packet list.
                case 724:
                    if (resultInfo != null && resultInfo.getResult() == 1 && resultInfo.getMessage() != null) {
                        handleDialogCode(10004, DialogUtil.ToDBC(resultInfo.getMessage()), null);
                    }
                    break;
            }
            // Returning true marks every message as handled, including those whose what matches no
            // case.
            return true;
        }
    });

    /**
     * A missing or empty input only gets a toast; otherwise dialogMode is set from the login state
     * and handleDialogCode runs with no message and no code.
     */
    private View.OnClickListener inviteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /*  判断是否填写邀请码*/
            if (inviteCodeInput != null && !TextUtils.isEmpty(inviteCodeInput.getText().toString())) {
                //是否登陆
                if (!OnLineApplication.isLoginSuccess()) {
                    dialogMode = 1;
                } else {
                    dialogMode = 3;
                }
                handleDialogCode(dialogMode, null, null);
            } else {
                showToast("请输入邀请码");
            }

        }
    };

    final class JsFinishBridge {
        @JavascriptInterface
        public void finish(){
            WebViewRepackActivity.this.finish();
        }
    }

    /**
     * LinkedHashMap keeps the platforms in insertion order; each Boolean is the flag MyShareDialog
     * receives for that platform.
     */
    private void initShareMap() {
        mShares = new LinkedHashMap<>();
        mShares.put("qqzone", false);
        mShares.put("wei_bo", true);
        mShares.put("WEIXIN_FRIEND", true);
        mShares.put("WEIXIN_FRIEND_CIRCLE", true);
        mShares.put("SMS", false);
    }

    @Override
    public void share(SharePlatForm type, ShareBusinessBean params) {
        // The share text and content type 1 are set here regardless of the params argument, and
        // the share is sent only for a logged-in user; otherwise picking a platform does nothing.
        ShareBusinessBean shareBusinessBean = new ShareBusinessBean();
        shareBusinessBean.mShareContent = "不仅轻松赚钱，还能广结人脉，推荐您下载首个移动社交金融产品——星河理财（ 下载地址: http://www.app-download.example/app.html ），快来下载体验吧";
        shareBusinessBean.contentType = 1;
        if (OnLineApplication.isLoginSuccess()) {
            new SocialShare(getSocialService()).share(this, type, shareBusinessBean);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getSayingPageNo() {
        return getString(R.string.sd_page_how_get_red_packet);
    }
}
