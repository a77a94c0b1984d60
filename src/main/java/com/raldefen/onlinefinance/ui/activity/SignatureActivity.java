/*
 * Runs an electronic signing flow in a WebView and reports its outcome in finish. In authorize
 * mode it loads the user's authorization page, whose buttons request manual signing (btnOne) or
 * automatic signing (btnTwo) through ApiRequester. Otherwise it requests manual signing at once.
 * onHandBack receives what 804 as an AutoResult and what 805 as a signing-page URL to load. The
 * page calls SignJsBridge.onHandler when signing completes. Both paths can change the shared type
 * and autoResult fields, which finish reads to decide what result to return.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.guarantee.AutoResult;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.request.ApiRequester;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@SuppressLint("SetJavaScriptEnabled")
@ELayout(Layout = R.layout.signature_activity)
public class SignatureActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * The TYPE_ constants are compared with the "type" intent extra and with the type field, which
     * the bridge may switch to TYPE_ONE.
     */
    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;
    /**
     * 担保方签署
     */
    public static final int TYPE_GUARANTEE = 3;

    public static final int TYPE_FOUR = 4;

    /**
     * 授权自动还款
     */
    public static final int TYPE_AUTO_REPAY = 5;

    /**
     * 是否仅仅签署代扣
     */
    public static final String ONLY_SING_WITHHOLD = "only_sing_withhold";

    /**
     * 为true时加载授权签约页面，否则直接请求手动签约；默认为true
     */
    private boolean authorizeMode = true;

    /**
     * 是否仅仅进行签约代扣
     */
    private boolean onlySignWithhold = false;

    /**
     * 最外界传过来的参数
     */
    private int type;

    /**
     * fromType is read from the same "type" extra as type but is never reassigned. It still
     * identifies an auto-repay launch after the bridge has changed type.
     */
    private int fromType;

    @EWidget(id = R.id.bottomLay)
    private View bottomLayout;

    @EWidget(id = R.id.webView)
    private ProgressWebView webView;

    @EWidget(id = R.id.titleView)
    private TitleView titleView;

    @EWidget(id = R.id.btnOne)
    private TextView btnOne;

    @EWidget(id = R.id.btnTwo)
    private TextView btnTwo;
    private ApiRequester signManager;
    /**
     * autoResult is set either by an 804 response or by the bridge. A status of 1 makes finish
     * return a transaction id.
     */
    private AutoResult autoResult;
    private String projectId;

    private String amount;

    private String payPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signManager = new ApiRequester(mediatorName);
        init();
    }

    private void init() {

        // "keyboolean" selects authorize mode and defaults to true. The same key is written back
        // into the result intent in finish.
        authorizeMode = getIntent().getBooleanExtra("keyboolean", true);
        projectId = getIntent().getStringExtra("projectid");
        // Both fields default to -1 when the extra is missing, which matches no TYPE_ constant.
        type = getIntent().getIntExtra("type", -1);
        fromType = getIntent().getIntExtra("type", -1);
        onlySignWithhold = getIntent().getBooleanExtra(ONLY_SING_WITHHOLD, false);
        amount = getIntent().getStringExtra("amount");
        payPassword = getIntent().getStringExtra("payPwd");
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);

        /** 开启javascript */
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);

        webView.addJavascriptInterface(new SignJsBridge(), "MyHandler");
        webView.setWebViewClient(new WebViewClient() {
            // Every link followed by the page is loaded inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        /**加载授权签约页面*/
        if (authorizeMode) {
            /**获取签约路径*/
            String dataUrl = ServerConfig.getApiUrl() + "contract/" + OnLineApplication.getUser_2().getUserId()
                    + "/getAuthorization.do";
            // The path is built from the API base, "contract/", the current user's id and
            // "/getAuthorization.do", so a logged-in user is required here.
            webView.loadUrl(dataUrl);
        } else {//直接请求手动签约
            // In manual mode the two buttons are hidden and the request starts straight away.
            showProgress(null);
            bottomLayout.setVisibility(View.GONE);
            requestSign();
        }
        // A non-empty page title replaces the title bar text in both modes.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (authorizeMode) {
                    //暂无处理
                }
                if (!TextUtils.isEmpty(title)) {
                    titleView.setTitle(title);
                }
            }
        });
    }

    /**
     * 请求手动签约
     */
    private void requestSign() {
        // This request reads the current type field, so a type changed by the bridge is sent on
        // the next call.
        signManager.requestFadadaManualSignature(projectId, type, amount, payPassword);
    }

    @Override
    public void onClick(View v) {
        // Progress is shown for any click; both branches rely on onHandBack or onException to
        // dismiss it.
        showProgress(null);
        switch (v.getId()) {
            case R.id.btnOne://手动
                showProgress(null);
                bottomLayout.setVisibility(View.GONE);
                requestSign();
                break;
            case R.id.btnTwo://自动
                signManager.requestFadadaAutoSignature(projectId, type, amount, payPassword);
                break;

            default:
                break;
        }

    }

    @Override
    public void onHandBack(Object object, int what) {
        super.onHandBack(object, what);
        dismissProgress();
        // An 804 reply with status 1 finishes with a result, and any other status shows its
        // message. An 805 reply carries the manual signing page URL, and an empty URL shows a
        // failure toast.
        switch (what) {
            case 804://自动
                autoResult = (AutoResult) object;
                if (autoResult.getStatus() == 1) {
                    finish();
                } else {
                    showToast(autoResult.getMsg());
                }
                break;
            case 805://手动
                String url = (String) object;
                if (StringUtil.isEmpty(url)) {
                    ToastUtil.showToast("手动签约失败");
                } else {
                    webView.loadUrl(url);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int requestID, int errorCode, String msg, String rawMessage) {
        super.onException(requestID, errorCode, msg, rawMessage);
        dismissProgress();
        // Any request error dismisses progress and shows the server message, leaving the activity
        // open.
        showToast(msg);
    }

    @Override
    public void finish() {
        // A result is set only when type is TYPE_ONE or autoResult succeeded; otherwise the caller
        // gets the default cancelled result. The launch intent is reused, so its original extras
        // go back too. Example: a type 5 launch whose bridge switched type to TYPE_ONE returns
        // auto_repayment true.
        if (type == TYPE_ONE || (autoResult != null && autoResult.getStatus() == 1)) {
            Intent intent = getIntent();
            if (fromType == TYPE_AUTO_REPAY) {//设置一个标记，为了定位来源
                intent.putExtra("auto_repayment", true);
                setResult(Activity.RESULT_OK, intent);
            }
            if (autoResult != null && autoResult.getStatus() == 1) {
                intent.putExtra("keyboolean", true);
                intent.putExtra("COMMON_KEY", autoResult.getTransactionId());
                setResult(Activity.RESULT_OK, intent);
            }
        }
        super.finish();
    }

    /**
     * Exposed to the page as "MyHandler". A non-empty argument means success; an empty one or an
     * exception falls through to the failure toast.
     */
    public class SignJsBridge {
        @JavascriptInterface
        public void onHandler(String success) {
            // The type is copied before the branches, which may reassign the field.
            int type = SignatureActivity.this.type;
            try {
                if (!StringUtil.isEmpty(success)) {
                    // Example: with type 5 and onlySignWithhold false, type becomes TYPE_ONE, the
                    // success page loads at once, and 4000 ms later requestSign runs with type 1
                    // on the main thread.
                    if (type == TYPE_AUTO_REPAY) {
                        if (!onlySignWithhold) {//继续签约的业务
                            SignatureActivity.this.type = TYPE_ONE;
                            Handler mainHandler = new Handler(Looper.getMainLooper()); // JS接口在后台线程，WebView须在主线程调用
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(ServerConfig.getH5Url() + "/h5/static/successfully-signed.html");
                                }
                            });
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestSign();
                                }
                            }, 4000);
                        } else {//只签约代扣，完成
                            // Setting TYPE_ONE before finish makes finish return auto_repayment
                            // true, because fromType is still 5.
                            SignatureActivity.this.type = TYPE_ONE;
                            finish();
                        }
                    } else {
                        // For other types the argument is taken as the transaction id, so finish
                        // returns keyboolean true and COMMON_KEY.
                        autoResult = new AutoResult();
                        autoResult.setStatus(1);
                        autoResult.setTransactionId(success);
                        finish();
                    }
                    return;
                }
            } catch (Exception e) {
                //do nothing
            }
            showToast("手动签约失败");
        }
    }

    @Override
    protected void onResume() {
        // The WebView is paused and resumed together with the activity.
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cache and history are cleared before the WebView is destroyed, so a later signing
        // session starts with no stored pages.
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.freeMemory();
            webView.removeAllViews();
            webView.destroy();
        }
        System.gc();
        System.gc();
    }


}
