/*
 * Base screen for web pages. The url and title extras are read before the parent onCreate. The web
 * view gets a JS callback, a client for tel: links and page state, and a chrome client for
 * full-screen video. Actions sent from the page are parsed into a JSON object and either handled
 * here or passed to the subclass's abstract hooks. Login data goes back to the page through
 * invokeCallback, and a login started from the page resumes through REQUEST_CODE_LOGIN. Back first
 * closes full-screen video, then steps back in web history, then closes the screen.
 */
package com.raldefen.onlinefinance.ui.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.ui.activity.ActiveListActivity;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.WebViewHelper;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 功能：H5 页面的基类。读取 "url"/"title"，设置 WebView 的客户端，
 * 把 H5 通过 JS 桥（JsWebView.JsCallback）发来的动作分发给子类。
 */
public abstract class NWWebBaseActivity extends NWSocialShareBaseActivity implements JsWebView.JsCallback, JsActionNames,
        TitleView.BackCallListener {

    /** H5 请求登录后的请求码 */
    public static final int REQUEST_CODE_LOGIN = 1001;

    /** 打开原生页面或操作整页的动作，交给 onCustomNavAction，其余交给 onCustomAction */
    private static final Set<String> NAV_ACTIONS = new HashSet<String>(Arrays.asList(
            qianXiaoErAction, investListAction, corpsAction, changeOrBindBankCardAction,
            activationAction, setMyInfoAction, openAccountAction, fadadaAuthAction, repayNowAction,
            advanceRepayAction, cancelLoanAction, newuserProjectAction, autoInvestAction, myInvestListAction,
            guaranteeListAction, blackListAction, loanListAction, withdrawAction, speedLoanHomeAction,
            creditorSaleDetailAction, myInvestDetailAction, riskEvaluatingAction, registerAction, rechargeAction));

    protected String mUrl;
    protected String mTitle;
    protected int type;
    /** 最近加载完成的页面地址 */
    protected String currentUrl;
    /** 本次加载是否出错 */
    protected boolean hasLoadError;
    /** 全屏视频的容器 */
    protected FrameLayout videoContainer;

    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before the parent onCreate, so the url and title are ready for any setup
        // it triggers.
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            mTitle = getIntent().getStringExtra("title");
        }
        super.onCreate(savedInstanceState);
    }

    public abstract View getContentView();

    public abstract boolean isTitleBarHidden();

    public abstract void onWebRefresh();

    public abstract void setNavBar(boolean show, int navType, String title, String buttonText, String content, String otherParams);

    public abstract void onCustomNavAction(String action, JSONObject params);

    public abstract void onCustomAction(String action, JSONObject params);

    public abstract void onAppDataRequested(String action);

    public abstract void setNativeViewVisible(boolean show);

    public abstract void onPageFinished(WebView view, String url);

    /** 子类以 getWebView 或 getJsWebView 之一给出页面的 WebView */
    @Override
    public JsWebView getWebView() {
        return getJsWebView();
    }

    public JsWebView getJsWebView() {
        return getWebView();
    }

    /** 登录后给应用自己服务器的地址带上用户的 token */
    public String getFullUrl(String url) {
        // The token is added only for a logged-in user, an own-host url and a url without
        // "token=". An empty url comes back as is.
        if (TextUtils.isEmpty(url) || !isBusinessLogin() || url.contains("token=") || !WebViewHelper.isOwnHost(url)) {
            return url;
        }
        // "…/p" becomes "…/p?userId=…&token=…", and "…/p?a=1" becomes "…/p?a=1&userId=…&token=…".
        return url + (url.contains("?") ? "&" : "?") + "userId=" + Tools.getCurrentUserId() + "&token=" + Tools.getUserToken();
    }

    protected void initWebView() {
        initWebSettings();
    }

    protected void initWebSettings() {
        JsWebView webView = getWebView();
        // Without a web view, no clients or JS callback are set.
        if (webView == null) {
            return;
        }
        webView.setJsCallback(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are dialled with the text after "tel:" and never load in the page.
                // Every other url is left to the web view.
                if (url.startsWith("tel:")) {
                    Tools.dialNumber(NWWebBaseActivity.this, url.substring(4));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The error flag is reset at each page start, so it only describes the current
                // load.
                hasLoadError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hasLoadError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished load closes the progress indicator and then calls the subclass
                // hook.
                currentUrl = url;
                dismissProgress();
                NWWebBaseActivity.this.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // With no video container, the page is told at once that the custom view is
                // hidden.
                if (videoContainer == null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                videoContainer.addView(view);
                videoContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    /**
     * Returns true only if a full-screen view was removed, so the back key uses up its press on
     * that.
     */
    private boolean hideCustomView() {
        if (customView == null) {
            return false;
        }
        videoContainer.removeView(customView);
        videoContainer.setVisibility(View.GONE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        return true;
    }

    /**
     * H5 通过 WebViewJavascriptBridge.callHandler(action, data, callbackId) 调到这里
     */
    @Override
    public void onCallback(String action, String data) {
        // An empty action is ignored, with no reply to the page.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        JSONObject params;
        try {
            // Missing, malformed or null data all become an empty object, so the handlers below
            // can read keys without a null check.
            params = TextUtils.isEmpty(data) ? new JSONObject() : JSON.parseObject(data);
        } catch (Exception e) {
            params = new JSONObject();
        }
        if (params == null) {
            params = new JSONObject();
        }
        switch (action) {
            case loginAction:
                // A logged-in user gets the data right away. Otherwise the login screen opens, and
                // the reply is sent from the activity result.
                if (isBusinessLogin()) {
                    sendLoginData();
                } else {
                    gotoLoginForResult(REQUEST_CODE_LOGIN);
                }
                break;
            case sendLoginDataAction:
                sendLoginData();
                break;
            case getSystemInfoAction:
                HashMap<String, Object> info = new HashMap<String, Object>();
                info.put("platform", "android");
                info.put("version", Tools.getCurrentVersion());
                info.put("isLogin", isBusinessLogin());
                // The reply is built from a map of platform, app version and login state, with the
                // success code.
                getWebView().invokeCallback(getSystemInfoAction, JsResponseBuilder.buildMapResponse(JsResponseBuilder.SUCCESS_CODE, JsResponseBuilder.SUCCESS_MESSAGE, info));
                break;
            case setShareAction:
                shareFromJson(params);
                break;
            case telAction:
                Tools.dialNumber(this, params.getString("tel"));
                break;
            case copyAction:
                Tools.copyText(params.getString("content"), this);
                break;
            case setNavAction:
                setNavBar(params.getBooleanValue("show"), params.getIntValue("navType"), params.getString("title"),
                        params.getString("buttonText"), params.getString("content"), params.getString("otherParams"));
                break;
            case getAppDataAction:
                onAppDataRequested(params.getString("type"));
                break;
            case goToPageAction:
                String url = params.getString("url");
                // An empty url opens nothing. The new screen receives the url and title through
                // the same extras read in onCreate.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this, NWWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", params.getString("title"));
                    startActivity(intent);
                }
                break;
            case getPositionAction:
                requestLocation();
                break;
            case goBackAction:
                // Goes back in page history first, and closes the screen only when there is none.
                if (getWebView() != null && getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    finish();
                }
                break;
            case setNativeViewAction:
                setNativeViewVisible(params.getBooleanValue("show"));
                break;
            case activityListAction:
                startActivity(new Intent(this, ActiveListActivity.class));
                break;
            default:
                // Actions not handled above go to onCustomNavAction if listed in NAV_ACTIONS, and
                // otherwise to onCustomAction.
                if (NAV_ACTIONS.contains(action)) {
                    onCustomNavAction(action, params);
                } else {
                    onCustomAction(action, params);
                }
                break;
        }
    }

    /** 把登录用户的数据回传给 H5（用户id和token只给应用自己服务器的页面） */
    private void sendLoginData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // A logged-in user's reply is sent to both the login and the sendLoginData callbacks. The
        // id and token are added only when the current page is on the app's own host.
        if (isBusinessLogin()) {
            if (WebViewHelper.isOwnHost(getWebView().getUrl())) {
                map.put("userId", Tools.getCurrentUserId());
                map.put("token", Tools.getUserToken());
            }
            getWebView().invokeCallback(loginAction, JsResponseBuilder.buildMapResponse(JsResponseBuilder.SUCCESS_CODE, JsResponseBuilder.SUCCESS_MESSAGE, map));
            getWebView().invokeCallback(sendLoginDataAction, JsResponseBuilder.buildMapResponse(JsResponseBuilder.SUCCESS_CODE, JsResponseBuilder.SUCCESS_MESSAGE, map));
        } else {
            // Only the login callback is told, with the cancel code and an empty map.
            getWebView().invokeCallback(loginAction, JsResponseBuilder.buildMapResponse(JsResponseBuilder.CANCEL_CODE, "未登录", map));
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // The page is answered whatever the login outcome, and the page is reloaded only after a
        // successful login.
        if (requestCode == REQUEST_CODE_LOGIN) {
            sendLoginData();
            if (isBusinessLogin()) {
                onWebRefresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes full-screen video, then steps back in web history, then closes the
        // screen.
        if (hideCustomView()) {
            return;
        }
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
