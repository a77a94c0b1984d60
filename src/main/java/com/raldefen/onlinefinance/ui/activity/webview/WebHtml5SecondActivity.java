/*
 * Shows one H5 page in MyWebView and exposes JsBridge as "jsInterface", so the page can ask for a
 * JSON request description of a loan or guarantee detail. initView reads the URL, title, project
 * id and guarantee order id from the extras, sets the title, configures the settings and loads the
 * page. The WebViewClient records each starting URL in pageUrl. The bridge methods run on a
 * WebView thread and check pageUrl to decide whether to include the user token. Load errors set
 * hasLoadError, which loadData resets and onPageFinished uses to show the reload tips.
 */
package com.raldefen.onlinefinance.ui.activity.webview;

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
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.WebViewHelper;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.MyWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能    Html5页面二
 * 各自需要传递的参数     mServelUrl    该h5页面的地址，
 * mTitle     该h5页面的标题
 */
@ELayout(Layout = R.layout.activity_secode_html5)
public class WebHtml5SecondActivity extends NWBlendWebViewActivity implements ReloadTipsView.OnReloadDataListener {
    @EWidget(id = R.id.webView)
    private MyWebView webView;
    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.reloadTipsView)
    private ReloadTipsView reloadTipsView;
    /**
     * These four fields come from the extras and default to an empty string when a key is missing.
     */
    private String ProjectId;
    private String guaranteeOrderId;
    private String serverUrl;
    private String titleString;
    /**
     * Marked volatile because it is written on the UI thread and read by bridge methods on a
     * different thread.
     */
    private volatile String pageUrl; // 当前页面地址，JS接口据此决定是否给出token

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Extras must be read before the title is set and loadData uses serverUrl.
        readIntentExtras();
        titleView.setTitle(titleString);
        setupWebView();
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Text zoom is fixed at 100 so the system font size does not scale the page. Cached
        // content is preferred over the network.
        settings.setTextZoom(100);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);//支持数据库
        // The bridge is registered before the first load so that page can already call it.
        webView.addJavascriptInterface(new JsBridge(), "jsInterface");
        webView.setJsCallback(this);
        loadData();
        reloadTipsView.setOnReloadDataListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Updated on every navigation, so the token check follows the page that is
                // currently loading.
                pageUrl = s;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {

                // Both branches hide the loading indicator. The reload tips appear only on an
                // error or an empty URL.
                if (!hasLoadError && !TextUtils.isEmpty(s)) {
                    reloadTipsView.hideLoading();
                } else {
                    reloadTipsView.hideLoading();
                    reloadTipsView.showReload();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // The flag stays set until the next loadData resets it.
                hasLoadError = true;
            }
        });
    }

    /**
     * 读取传递的数据
     */
    private void readIntentExtras() {
        // Assumes the intent carries an extras bundle; only missing keys fall back to "".
        serverUrl = getIntent().getExtras().getString("mServelUrl", "");
        titleString = getIntent().getExtras().getString("mTitle", "");
        ProjectId = getIntent().getExtras().getString("ProjectId", "");
        guaranteeOrderId = getIntent().getExtras().getString("GuaranteeOrderId", "");
    }

    @Override
    public JsWebView getWebView() {
        // Falls back to a new MyWebView when the injected one is absent.
        if (webView == null) {
            webView = new MyWebView(this);
        }
        return webView;
    }

    /**
     * 点击重加载时  reloadTipsView的回调接口
     */
    @Override
    public void onReloadData() {
        loadData();
    }

    private void loadData() {
        // Resetting the flag keeps an earlier failure from marking the new load as failed.
        hasLoadError = false;
        reloadTipsView.showLoading();
        if (Tools.isNetWorkAvailable()) {
            webView.loadUrl(serverUrl);
        } else {
            // When offline nothing is loaded. After 300 ms a disconnect toast and the reload tips
            // are shown.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showToast("网络连接断开");
                    reloadTipsView.showReload();
                }
            }, 300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // clearCache(true) also removes disk-cached files, not just memory.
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
        // Page activity follows the activity lifecycle through these paired resume and pause
        // calls.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public View getContentView() {
        return titleView;
    }

    /**
     * Each method rebuilds the shared jsonObject field and returns it as a string to the page's
     * JavaScript.
     */
    class JsBridge {
        public final static String METHOD = "method";
        public final static String USER_TOKEN = "userToken";
        public final static String PROJECT_ID = "ProjectId";
        public final static String VERSION_NAME = "versionName";
        public final static String JSON_STRING = "jsonString";
        public final static String ROUTER_URL = "routerUrl";
        public final static String GUARANTEE_ORDER_ID = "GuaranteeOrderId";
        public final static String APP_VERSION = "2.8";
        private JSONObject jsonObject;

        @JavascriptInterface
        public String postMyBorrowerDetial() {
            jsonObject = new JSONObject();
            try {
                // The token is sent only when pageUrl is on the app's own host; otherwise
                // userToken is "".
                jsonObject.put(USER_TOKEN, WebViewHelper.isOwnHost(pageUrl) ? OnLineApplication.getContext().getToken().getToken() : "");
                JSONObject jsonString = new JSONObject();
                jsonObject.put(METHOD, "PostLoanDetail");
                jsonString.put(PROJECT_ID, ProjectId);
                jsonObject.put(JSON_STRING, jsonString);
                jsonObject.put(VERSION_NAME, APP_VERSION);
                jsonObject.put("Version", Tools.getVersion());
                // routerUrl is the API base URL followed by the loan-detail path resource.
                jsonObject.put(ROUTER_URL, ServerConfig.getApiUrl() + OnLineApplication.getContext().getString(R.string.url_get_my_loan_detail));
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error returns null to the JavaScript caller.
                return null;
            }
            return jsonObject.toString();
        }

        @JavascriptInterface
        public String MyGuaranteeDetial() {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(USER_TOKEN, WebViewHelper.isOwnHost(pageUrl) ? OnLineApplication.getContext().getToken().getToken() : "");
                JSONObject jsonString = new JSONObject();
                jsonString.put(PROJECT_ID, ProjectId);
                jsonString.put(GUARANTEE_ORDER_ID, guaranteeOrderId);
                jsonObject.put(JSON_STRING, jsonString);
                jsonObject.put(ROUTER_URL, ServerConfig.getApiUrl() + OnLineApplication.getContext().getString(R.string.url_get_my_guarantee_detail));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return jsonObject.toString();
        }
    }
}
