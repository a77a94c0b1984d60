/*
 * Shows a page from the app's server inside a JsWebView, passing the signed-in user's token in the
 * URL, and lets page script call back into native code. The "MyHandler" object lets the page start
 * the identity-authentication screen, after which the page reloads. nativeExecute answers request
 * "10005" with the user token, user id and app version, but only when the current page is on the
 * base URL's host and scheme. The WebViewClient records the current URL and shows progress; after
 * a failed load it shows the reload tips, whose retry calls loadData again. Back steps through web
 * history before leaving the screen.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGuaranteeActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import org.json.JSONException;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_tuandai_repack)
@Instrumented
public class WebViewTuandaiActivity extends BelvoRiaBaseActivity implements JsWebView.JsWebViewCallback, ReloadTipsView.OnReloadDataListener, TitleView.BackCallback {
    @EWidget(id = R.id.btnBack, parentId = R.id.titleView)
    private Button backButton;
    @EWidget(id = R.id.webview)
    private JsWebView webView;
    @EWidget(id = R.id.loadTips)
    private ReloadTipsView loadTips;
    /**
     * Set by onReceivedError and cleared in onPageFinished after the reload tips are shown; it
     * decides whether the finished page's title is used.
     */
    private boolean loadError;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    String url = "";
    /**
     * Written in onPageStarted and read by nativeExecute; volatile so the latest value is visible
     * to whichever thread runs the script callback.
     */
    private volatile String currentPageUrl;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The web view is configured before loadData so the client, bridge and callbacks are in
        // place for the first load.
        initWebView();
        loadData();
    }

    private void loadData() {
        // The user token is appended as the userToken query value; with no network no load is
        // attempted and the reload tips appear instead.
        url = UrlConfig.getBaseUrl() + getResources().getString(R.string.url_gettuandai_repackage) + "?userToken=" + OnLineApplication.getContext().getToken().getToken();
        if (Tools.isNetWorkAvailable()) {
            WebviewInstrumentation.loadUrl(webView, url);
        } else {
            loadTips.showReloadTips();
            showToast(R.string.common_network_is_not_avaliable);
        }
    }

    /**
     * 设置界面返回按钮显示的内容
     */
    protected void setBackText() {
        if (null != backButton) {
            backButton.setText("返回");
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 页面编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 禁用webview缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // 打开javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置webviewclient
        webView.setWebViewClient(webViewClient);
        // 绑定js对象
        webView.addJavascriptInterface(new IdentificationJsBridge(), "MyHandler");
        // 设置重试事件监听器
        loadTips.setOnReloadDataListener(this);
        // 设置标题栏返回事件监听器
        mTitleView.setOnBackCall(this);
        // 设置js回调
        webView.setJsCallback(this);
    }

    /**
     * 所有的请求的统一的native执行入口
     *
     * @param requestCode 执行的请求的标识
     * @param paramString 参数(JSON格式的)
     */
    @Override
    public void nativeExecute(String requestCode, String paramString) {
        // Only request 10005 from a page on the base URL's host and scheme gets a reply, with the
        // user fields wrapped under "Data"; any other request or page gets none.
        if ("10005".equals(requestCode) && isBaseUrlPage(currentPageUrl)) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("UserToken", Tools.getUserToken());
                jsonData.put("UserId", Tools.getCurrentUserId());
                jsonData.put("Version", Tools.getCurrentVersion());
                jsonObject.put("Data", jsonData);
                webView.callbackJs(requestCode, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isBaseUrlPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri base = Uri.parse(UrlConfig.getBaseUrl());
        Uri page = Uri.parse(pageUrl);
        String baseHost = base.getHost();
        String baseScheme = base.getScheme();
        // Compares only host and scheme, ignoring case, port and path: a page on the base host
        // over http when the base is https gives false, and so does a base URL with no host or
        // scheme.
        return baseHost != null && baseHost.equalsIgnoreCase(page.getHost())
                && baseScheme != null && baseScheme.equalsIgnoreCase(page.getScheme());
    }

    /**
     * 开启个人认证流程
     */
    private void openIdentification() {
        // Request code 1 ties this to onNiWooActivityResult, which reloads the page.
        startActivityForResult(new Intent(this, AuthGuaranteeActivity.class), 1);
    }

    @Override
    protected void onResume() {
        // The web view is resumed and paused together with the activity.
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    /**
     * 销毁资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down after super.onDestroy, clearing its cache and history before
        // it is destroyed.
        if (null != webView) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.freeMemory();
            webView.removeAllViews();
            webView.destroy();
        }
        System.gc();
        System.gc();
    }

    /**
     * 监听返回按钮
     */
    @Override
    public void onBackPressed() {
        // With web history, back moves one page back and shows a close button so the user can
        // still leave at once; otherwise it stores false under "is_welcome" and leaves the screen.
        if (webView.canGoBack()) {
            showCloseButton();
            webView.goBack();
        } else {
            AdvancedSP.getInstance().saveBooleanPref("is_welcome", false);
            super.onBackPressed();
        }
    }

    /**
     * 重试事件的回调
     */
    @Override
    public void onReload() {
        loadData();
    }

    @Override
    public boolean onTitleBack() {
        // Title bar back takes the same path as the back key; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }

    private void showCloseButton() {
        Button btnSecond = (Button) mTitleView.findViewById(R.id.btnSecond);
        btnSecond.setVisibility(View.VISIBLE);
        TextView txtTitle = (TextView) mTitleView.findViewById(R.id.txtTitle);
        // The title width is capped to leave room for the close button.
        txtTitle.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dip150));
        btnSecond.setText(R.string.common_close);
        btnSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 界面跳转回调
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Any return from the authentication screen reloads the page, whatever the result code.
        if (requestCode == 1) {
            webView.reload();
        }
    }

    /**
     * Js调用本地接口类
     */
    public class IdentificationJsBridge {

        /**
         * 开启个人认证
         */
        @JavascriptInterface
        public void goIdentification() {
            // Lets page script start authentication through MyHandler.goIdentification().
            openIdentification();
        }

    }

    /**
     * webView监听
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view load every link itself; a pending load error shows
            // the reload tips first.
            if (loadError) {
                loadTips.showReloadTips();
            }
            return false;
        }

        private void clearLoadError() {
            loadError = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The URL is recorded as each page starts, so nativeExecute checks the page being
            // loaded.
            currentPageUrl = url;
            showProgress(null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgress();
            // On success the page title becomes the screen title; after an error the flag is reset
            // and the reload tips are shown.
            if (!loadError) {
                mTitleView.setTitle(view.getTitle());
            } else {
                clearLoadError();
                loadTips.showReloadTips();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            loadError = true;
        }
    };
}
