/*
 * Shows an authorization page in a web view and lets the user confirm automatic contract signing
 * through a bottom button. initView wires the views, sets the button from the stored authorization
 * state, then loads the page. The bottom bar appears only after a page finishes without error.
 * Pressing the button sends an authorization request, and the reply arrives either in onHandBack
 * or in onException. A successful reply marks the login user as authorized and closes the screen,
 * while a failure reveals a clickable error line.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ApiUrls;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import org.json.JSONException;
import org.json.JSONObject;

@ELayout(Layout = R.layout.activity_auto_sign_activity)
public class AutoSignFadadaActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener, ReloadTipsView.ReloadListener {

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    @EWidget(id = R.id.noNet)
    private ReloadTipsView noNetView;

    @EWidget(id = R.id.webView)
    private JsWebView webView; // 加载网页
    @EWidget(id = R.id.signError)
    private TextView signErrorView;
    @EWidget(id = R.id.tvConfirmSign)
    private TextView confirmSignView;
    @EWidget(id = R.id.bottomLay)
    private LinearLayout bottomLayout;

    /**
     * Built once when the activity object is created, so the user id in the path is fixed for this
     * screen's lifetime.
     */
    private String loadUrl = ApiUrls.getWebBaseUrl() + "contract/"
            + OnLineApplication.getCurrentUser().getUserId() + "/getAuthorization.do";

    /**
     * 法大大授权接口调用
     */
    private ApplyStep1Mediator authRequest;

    private OperationVerifyUtil verifyUtil;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // authRequest and verifyUtil must exist before initData and the button listener use them.
        // configureWebView must run before loadData so the page load goes through the custom
        // client.
        authRequest = new ApplyStep1Mediator(mediatorName);
        verifyUtil = new OperationVerifyUtil(this);
        confirmSignView.setOnClickListener(this);
        configureWebView();
        initData();
        loadData();
    }

    private void loadData() {
        // The loading state is shown first. When offline, the Handler on the main looper swaps it
        // for the no-network tip 500 ms later.
        noNetView.showLoading();
        if (!TextUtils.isEmpty(loadUrl)) {
            if (Tools.isNetWorkAvailable()) {
                webView.loadUrl(loadUrl);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noNetView.showNoNetwork(); // 显示没有网络的提示
                    }
                }, 500);
            }
        }
    }

    private void initData() {
        // Kept hidden until onPageFinished reports a load without errors.
        bottomLayout.setVisibility(View.GONE);
        // When the stored state already says authorized, the button is disabled, so a second
        // request cannot be sent from here.
        if (!verifyUtil.isAutoSignFaDaDa()) {
            confirmSignView.setEnabled(true);
            confirmSignView.setText("确认授权");
        } else {
            confirmSignView.setEnabled(false);
            confirmSignView.setText("您已成功授权");
        }
        SpannableString string = new SpannableString("授权出现错误，请您向钱小二反馈");
        // Offsets 10 to 13, end exclusive, cover the three characters just before the last two.
        // Both spans use the same range, so the coloured text is exactly the clickable text.
        string.setSpan(new ForegroundColorSpan(Color.BLUE), 10, 13,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new ClickableSpan() {
                           @Override
                           public void onClick(View widget) {
                               // Tapping the coloured text calls tozhici() only when a network is
                               // available, and otherwise shows a toast.
                               if (Tools.isNetWorkAvailable()) {
                                   tozhici();
                               } else {
                                   showToast("网络连接失败");
                               }
                           }

                           @Override
                           public void updateDrawState(TextPaint ds) {
                               super.updateDrawState(ds);
                               // Only the underline is removed. The blue colour comes from the
                               // separate ForegroundColorSpan.
                               ds.setUnderlineText(false);
                           }
                       }, 10, 13,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        signErrorView.setText(string);
        // Stays hidden until a failed authorization, a status 0 reply or request code 901 in
        // onException, makes it visible.
        signErrorView.setVisibility(View.GONE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        signErrorView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void startAuthorization() {
        if (Tools.isNetWorkAvailable()) {
            // The progress dialog cannot be cancelled and is closed by onHandBack or onException.
            showProgressNoCancle("正在授权中，请稍后...");
             authRequest.requestAutoSignAuthorization();
        } else {
            dismissProgress();
            showToast("网络连接失败");
        }
    }


    /**
     * 设置Web的属性
     */
    private void configureWebView() {
        noNetView.setOnReloadDataListener(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Cached content is used whenever it exists, even if it is stale, so a reload may not
        // fetch the page again.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        // loadFailed carries error state from onReceivedError into the next onPageFinished for the
        // same load.
        webView.setWebViewClient(new WebViewClient() {
            private boolean loadFailed = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same web view, so links never leave the
                // screen.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (loadFailed) {
                    noNetView.showNoNetwork(); // 显示没有网络的提示
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    noNetView.hideTips(); // 显示加载页面
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // Reset so that an error on one load does not hide the bottom bar after a later
                // successful reload.
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // onPageFinished resets this flag after reading it.
                loadFailed = true;
            }
        });
    }

    @Override
    public void onHandBack(Object obj, int flag) {
        dismissProgress();
        // Casting an object that is not a ResponseInfo would throw here.
        ResponseInfo responseInfo = obj == null ? null : (ResponseInfo) obj;
        switch (flag) {
            // Only flag 901 is handled. onException uses the same code to decide whether to show
            // the error line.
            case 901:
                if (responseInfo != null && responseInfo.getData() != null) {
                    try {
                        JSONObject messageObj = new JSONObject(responseInfo
                                .getData().toString());
                        // optInt returns 0 when "Status" is missing or not numeric, so such a
                        // reply is treated as a failure and shows the error line. Any value other
                        // than 0 or 1, for example 2, only shows a toast.
                        int status = messageObj.optInt("Status");
                        if (status == 1) {
                            confirmSignView.setText("您已成功授权");
                            confirmSignView.setEnabled(false);
                            // Updates the login user so that later checks see the authorization
                            // without another request. The activity then finishes.
                            OnLineApplication.getLoginUser().setIsValidateFadadaAutoSign(true);
                            finish();
                        } else if (status == 0) {
                            showToast("授权失败");
                            signErrorView.setVisibility(View.VISIBLE);
                        }else {
                            showToast("请先完成法大大授权");
                        }
                    } catch (JSONException e) {
                        // A malformed JSON body is only logged. The progress dialog was already
                        // dismissed above, and the UI is left unchanged.
                        e.printStackTrace();
                    }
                }
                break;
			default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirmSign:
                startAuthorization();
                break;
			default:
                break;
        }
    }

    @Override
    public void onException(int requestCode, int errcode, String errorMsg,
                            String requestHead) {
        super.onException(requestCode, errcode, errorMsg, requestHead);
        dismissProgress();
        showToast(errorMsg);
        // A failure of request 901 exposes the error line. Any other request code puts the page
        // area into the no-network tip, which offers reload.
        if (requestCode == 901) {
            signErrorView.setVisibility(View.VISIBLE);
        }else {
            noNetView.showNoNetwork();
        }
    }

    @Override
    public void onReload() {
        // Triggered from the no-network tip and repeats the same network check and page load.
        loadData();
    }
}
