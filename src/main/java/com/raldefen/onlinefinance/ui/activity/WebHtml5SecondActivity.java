/*
 * Shows a second-level H5 page under a native title bar: initView reads the URL, title and two ids
 * from the launching intent, sets the title and configures a JavaScript-enabled WebView. The page
 * can call the bridge registered as jsInterface, whose methods return JSON request descriptions
 * built from those ids, with the user token included only when the page whose load started last is
 * on the app's own host. loadError and reloadTipsView drive the loading indicator and reload
 * prompt, and onReloadData restarts the load. WebView pause, resume and teardown follow the
 * activity lifecycle.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.WebViewBaseActivity;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.WebViewHelper;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.MyWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级H5页面，自带TitleView
 */
@ELayout(Layout = R.layout.activity_secode_html5)
@Instrumented
public class WebHtml5SecondActivity extends WebViewBaseActivity implements ReloadTipsView.OnReloadDataListener {
    @EWidget(id = R.id.webView)
    private MyWebView webView;
    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.reloadTipsView)
    private ReloadTipsView reloadTipsView;

    private String serverUrl;
    private String pageTitle;
    private String ProjectId;
    private String guaranteeOrderId;
    /**
     * Set by onReceivedError and reset at the start of every loadData, so one failed load does not
     * mark later attempts as failed.
     */
    private boolean loadError = false;
    /**
     * volatile because bridge methods read it on the WebView's JavaScript thread while
     * onPageStarted writes it on the main thread.
     */
    private volatile String pageUrl; // 当前页面地址，JS接口据此决定是否给出token

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Must precede setupWebView, whose loadData uses serverUrl.
        readIntentArgs();
        titleView.setTitle(pageTitle);
        setupWebView();
    }

    @Override
    public JsWebView getWebView() {
        if (webView == null) {
            webView = new MyWebView(this);
        }
        return webView;
    }

    private void setupWebView() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false); // 设定缩放控件隐藏
        ws.setJavaScriptCanOpenWindowsAutomatically(true); // JS打开新窗口
        ws.setLoadWithOverviewMode(true); // 将图片调整到适合webView的大小
        ws.setUseWideViewPort(true); // 缩放至屏幕的大小
        ws.setDefaultTextEncodingName("UTF-8");
        // Uses cached resources whenever present, even expired ones, and goes to the network only
        // otherwise.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setAllowFileAccess(false);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);

        // Page scripts reach JsBridge under the name jsInterface whatever host they come from,
        // which is why each method checks pageUrl before adding the token.
        webView.addJavascriptInterface(new JsBridge(), "jsInterface");
        webView.setJsCallback(this);
        loadData();
        reloadTipsView.setOnReloadDataListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // An error during the load, or an empty URL, ends with the reload prompt instead
                // of the page.
                if (!loadError && !TextUtils.isEmpty(url)) {
                    reloadTipsView.hideLoading();
                } else {
                    reloadTipsView.hideLoading();
                    reloadTipsView.showReloadTips();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadError = true;
            }
        });
    }

    private void readIntentArgs() {
        // Expects the intent to carry an extras bundle; each missing key falls back to an empty
        // string.
        serverUrl = this.getIntent().getExtras().getString("mServelUrl", "");
        pageTitle = this.getIntent().getExtras().getString("mTitle", "");
        ProjectId = this.getIntent().getExtras().getString("ProjectId", "");
        guaranteeOrderId = this.getIntent().getExtras().getString("GuaranteeOrderId", "");
    }

    /**
     * 供H5页面调用的JS接口
     */
    class JsBridge {
        /**
         * Shared by both methods; each call replaces it with a new object before filling it.
         */
        private JSONObject params;

        @JavascriptInterface
        public String postMyBorrowerDetial() {
            params = new JSONObject();
            try {
                params.put("userToken", WebViewHelper.isOwnHost(pageUrl) ? OnLineApplication.getContext().getToken().getToken() : "");
                JSONObject jsobject = new JSONObject();
                params.put("method", "PostLoanDetail");
                jsobject.put("ProjectId", ProjectId);
                params.put("jsonString", jsobject);
                params.put("versionName", "2.8");
                params.put("Version", Tools.getVersion());
                params.put("routerUrl", ServerConfig.getBaseUrl() + OnLineApplication.getContext().getString(R.string.url_get_my_loan_detail));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return params.toString();
        }

        @JavascriptInterface
        public String MyGuaranteeDetial() {
            params = new JSONObject();
            try {
                params.put("userToken", WebViewHelper.isOwnHost(pageUrl) ? OnLineApplication.getContext().getToken().getToken() : "");
                JSONObject jsobject = new JSONObject();
                jsobject.put("ProjectId", ProjectId);
                jsobject.put("GuaranteeOrderId", guaranteeOrderId);
                params.put("jsonString", jsobject);
                params.put("routerUrl", ServerConfig.getBaseUrl() + OnLineApplication.getContext().getString(R.string.url_get_my_guarantee_detail));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return params.toString();
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onReloadData() {
        // Called by ReloadTipsView when the user asks to retry.
        loadData();
    }

    /**
     * Clears the error flag and shows loading before every attempt. When offline nothing is
     * loaded; after 300 ms a toast appears and the reload prompt is shown.
     */
    private void loadData() {
        loadError = false;
        reloadTipsView.showLoading();
        if (Tools.isNetWorkAvailable()) {
            if (!(webView instanceof WebView)) {
                webView.loadUrl(serverUrl);
            } else {
                WebviewInstrumentation.loadUrl((WebView) webView, serverUrl);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("网络连接断开");
                    reloadTipsView.showReloadTips();
                }
            }, 300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Passing true also deletes the disk cache files, which all WebViews in the app share.
            webView.clearCache(true);
            webView.clearHistory();
            webView.freeMemory();
            webView.removeAllViews();
            webView.destroy();
        }
        System.gc();
        System.gc();

    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

}
