/*
 * Opens a bank-depository investment page in a WebView by POSTing parameters to a URL, both
 * supplied by the launching intent. It then waits for the page to report back through a JavaScript
 * bridge. The page calls postMessage on the object registered as CallbackHandler. handleResponse
 * parses that JSON and, on response code "0000", returns the investment order id to the caller as
 * an activity result and closes. Any other code, or a message that cannot be parsed, is shown as a
 * toast and the page stays open.
 */
package com.raldefen.onlinefinance.ui.activity_cg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.CommonResponse;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.ui.activity.webview.NWBlendWebViewActivity;

import java.nio.charset.Charset;

/**
 * @description：投资银行存管的
 */

public class InvestBankActivity extends NWBlendWebViewActivity {

    /**
     * Extra key under which the long investOrderId is returned with RESULT_OK.
     */
    public static final String KEY_RESPONSE = "key_response";
    /**
     * Intent extra holding the POST body, which loadData sends as UTF-8 bytes.
     */
    public static final String PARAM_KEY = "param";
    public static final int REQUEST_CODE = 0x6f;

    private JsWebView mWebView;
    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the WebView, and the settings must be in
        // place before loadData starts the request.
        setContentView(R.layout.activity_invest_bank);
        initView();
        initWebSettings();
        loadData();

    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.titleView);
        mWebView = (JsWebView) findViewById(R.id.wbview);
    }

    protected void initWebSettings() {

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 固定文字缩放比例
        settings.setTextZoom(100);
        // 关闭内置缩放控件
        settings.setBuiltInZoomControls(false);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置字符编码
        settings.setDefaultTextEncodingName("UTF-8");
        // 允许访问文件
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持JS交互
        mWebView.addJavascriptInterface(new JsMessageHandler(), "CallbackHandler");
        //设置自定义的WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, links included, stays in this WebView; returning true keeps
                // the system from handling the URL elsewhere. The follow-up load is a plain GET.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setJsCallback(this);
        // Same settings object as above, so values set below replace earlier ones where they
        // overlap.
        WebSettings webSettings = mWebView.getSettings();
        // 打开JS和localStorage支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 并且设置应用程序缓存路径
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // 允许文件存取
        webSettings.setAllowFileAccess(true);
        // 启用HTML5 application cache
        webSettings.setAppCacheEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // Replaces the false set earlier, so built-in zoom ends up enabled.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

    }
    /**
     * Base-class hooks: they hand over the WebView and give the title view as the content view.
     */
    @Override
    public JsWebView getWebView() {
        return mWebView;
    }
    @Override
    public View getContentView() {
        return mTitleView;
    }

    private void loadData() {
        Intent intent = getIntent();
        // Both the target URL and the POST body come from the launching intent, under "url" and
        // PARAM_KEY.
        String url = intent.getStringExtra("url");
        String params = intent.getStringExtra(PARAM_KEY);
        mWebView.postUrl(url, params.getBytes(Charset.forName("utf-8")));
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and then destroyed last, because it cannot be used after destroy.
        super.onDestroy();
        if(mWebView != null){
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
        }
    }

    /**
     * Bridge object whose annotated public methods the page can call; on current Android versions
     * only annotated methods are reachable from JavaScript.
     */
    public class JsMessageHandler {
        @JavascriptInterface  //此注解必须加上
        public void postMessage(String json) {
            handleResponse(json);
        }
    }

    private void handleResponse(String json) {
        try {
            CommonResponse commonResponse = JSON.parseObject(json, CommonResponse.class);
            String respCode = commonResponse.getRespCode();
            // On success the data field is itself a JSON string, so it is parsed a second time to
            // read investOrderId.
            if ("0000".equals(respCode)) {
                JSONObject object = JSONObject.parseObject(commonResponse.getData());
                long investOrderId = object.getLongValue("investOrderId");
                Intent intent = new Intent();
                intent.putExtra(KEY_RESPONSE, investOrderId);
                // RESULT_OK with the order id tells the caller the page reported success; finish
                // closes the page right after.
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                showToast(commonResponse.getMessage());
            }
        } catch (Exception e) {
            // Any exception while parsing or reading the result falls back to showing the raw
            // message text.
            showToast(json);
        }

    }

}
