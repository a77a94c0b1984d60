/*
 * Hosts a web form that is opened with a POST of caller-supplied parameters and reports the
 * outcome back through the activity result. initData reads the URL, POST body and type string from
 * the intent and sets the title from the type. initView then builds the WebView and exposes
 * JsResultBridge to the page. When the page calls postMessage with respCode "0000", the type
 * decides the result: a parsed bank response for bank types, an invest order id for KEY_INVEST, or
 * a bare RESULT_OK otherwise. The activity then finishes.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.CommonResponse;
import com.raldefen.onlinefinance.bean.bankcard.HostBankResponse;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

@ELayout(Layout = R.layout.activity_host_bank)
public class FormWebViewActivity extends BelvoRiaBaseActivity {

    /**
     * KEY_TYPE, KEY_URL and KEY_PARAMS name the intent extras read in initData. The KEY_BANK… to
     * KEY_MODIFY_DEPOSIT_MOBILE constants are values of the KEY_TYPE extra. KEY_RESPONSE names the
     * extra put into the result intent.
     */
    public static final String KEY_TYPE = "key_type";

    public static final String KEY_URL = "key_url";

    public static final String KEY_PARAMS = "key_params";

    public static final String KEY_BANK_CHANGE = "key_bank_change";

    public static final String KEY_BANK = "key_bank";

    /**
     * KEY_BANK and KEY_INVEST have no title branch in initData, so those types keep the layout's
     * default title.
     */
    public static final String KEY_BANK_DRAW = "key_bank_draw";

    public static final String KEY_INVEST = "key_invest";

    public static final String KEY_RESPONSE = "key_response";

    public static final String KEY_MODIFY_PASSWORD = "key_modify_password";

    public static final String KEY_NO_PASSWORD = "key_no_password";

    public static final String KEY_AUTO_REPAY = "key_auto_repay";

    public static final String KEY_MODIFY_DEPOSIT_MOBILE = "key_modify_deposit_mobile";

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.ll_container)
    private LinearLayout mContainer;
    private WebView mWebView;
    private String loadUrl;
    private String postParams;
    private String type;

    @Override
    public void initView(View layout, Bundle savedInstanceState) {
        // initData must run first: it fills loadUrl and postParams used by postUrl below and sets
        // the title on the injected mTitleView.
        initData();
        // The WebView is created in code and added to mContainer, so onDestroy must destroy it
        // explicitly.
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.addView(mWebView);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true); // 可用JS
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        // Caching is off, so each load goes to the network rather than reusing a stored form.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false); // 不显示缩放按钮
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setAllowContentAccess(true);  // Enable ContentProvider access
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, HTTP resources inside an HTTPS page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //js交互监听器
        mWebView.addJavascriptInterface(new JsResultBridge(), "CallbackHandler");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load without prompting, leaving the page
                // blank.
                handler.cancel(); // 证书无效时不继续加载
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // The body is the KEY_PARAMS string as bytes in the platform default charset, sent as a
        // POST to KEY_URL.
        mWebView.postUrl(loadUrl, postParams.getBytes());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        loadUrl = intent.getStringExtra(KEY_URL);
        postParams = intent.getStringExtra(KEY_PARAMS);
        type = intent.getStringExtra(KEY_TYPE);

        // The constant is the receiver of each equals, so a null type matches nothing and leaves
        // the default title. The isEmpty checks add nothing beyond that.
        if (KEY_MODIFY_DEPOSIT_MOBILE.equals(type)) {
            mTitleView.setTitle("预留信息更新");
        } else if (!TextUtils.isEmpty(type) && KEY_AUTO_REPAY.equals(type)) {
            mTitleView.setTitle("授权自动还款");
        } else if (!TextUtils.isEmpty(type) && KEY_NO_PASSWORD.equals(type)) {
            mTitleView.setTitle("授权免密投资");
        } else if (!TextUtils.isEmpty(type) && KEY_MODIFY_PASSWORD.equals(type)) {
            mTitleView.setTitle("修改交易密码");
        } else if (!TextUtils.isEmpty(type) && KEY_BANK_CHANGE.equals(type)) {
            mTitleView.setTitle("银行换绑卡");
        } else if (!TextUtils.isEmpty(type) && KEY_BANK_DRAW.equals(type)) {
            mTitleView.setTitle("输入交易密码");
        }
    }

    private void handleBankResult(String data) {
        // The response is parsed as a whole into HostBankResponse and returned under KEY_RESPONSE
        // with RESULT_OK.
        HostBankResponse bankResponse = JSON.parseObject(data, HostBankResponse.class);
        Intent intent = new Intent();
        intent.putExtra(KEY_RESPONSE, bankResponse);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void handleInvestResult(String data) {
        try {
            // A null or malformed body throws and lands in the catch, which logs it and shows a
            // toast instead of finishing.
            JSONObject jsonObject = JSONObject.parseObject(data);
            long investOrderId = jsonObject.getLongValue("investOrderId");
            Intent intent = new Intent();
            intent.putExtra(KEY_RESPONSE, investOrderId);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception je) {
            Logs.logError("jsonException: ", je.toString());
            showToast("失败");
        }
    }

    /**
     * Exposed to the page as "CallbackHandler". The page calls postMessage with a JSON
     * CommonResponse whose data field carries the type-specific payload.
     */
    public class JsResultBridge {
        @JavascriptInterface
        public void postMessage(String json) {
            try {
                CommonResponse response = JSON.parseObject(json, CommonResponse.class);
                // Any code other than "0000" is ignored silently: no result is set and the
                // activity stays open.
                if ("0000".equals(response.getRespCode())) {
                    // A successful callback first triggers requestMyselfIndex through a new
                    // UserMediator, before the type-specific result is handled.
                    UserMediator mediator = new UserMediator(mediatorName);
                    mediator.requestMyselfIndex();
                    String data = response.getData();
                    // KEY_BANK, KEY_BANK_CHANGE and KEY_BANK_DRAW return a bank response, and
                    // KEY_INVEST returns an order id. Password, withholding and mobile-update
                    // types fall to the default and return a plain RESULT_OK.
                    switch (type) {
                        case KEY_BANK:
                        case KEY_BANK_CHANGE:
                        case KEY_BANK_DRAW:
                            handleBankResult(data);
                            break;
                        case KEY_INVEST:
                            handleInvestResult(data);
                            break;
                        default:
                            setResult(RESULT_OK);
                            finish();
                            break;
                    }
                }
            } catch (JSONException je) {
                // On a parse failure the raw JSON text is shown to the user as the toast.
                Logs.logError("jsonException: ", je.toString());
                showToast(json);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The view is hidden and destroyed before super.onDestroy, releasing the WebView created
        // in initView.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
