/*
 * Shows a web page whose address arrives as the "url" intent extra, inside the web-view screen
 * supplied by NWBlendWebViewActivity, with a title bar and a reload panel. onCreate runs init to
 * read the extra and wire the views, then loadContent either loads the URL or, when offline, shows
 * the reload panel instead. onReloadData repeats that same path. onPageFinished uses the inherited
 * hasLoadError flag to hide or re-show the panel. A hidden tap sequence on the title opens IP
 * configuration when logging or analytics is enabled in the build.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.raldefen.onlinefinance.BuildConfig;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.webview.NWBlendWebViewActivity;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.util.log.Logs;

/**
 * Description: 关于协议通用的
 */
public class AboutActivity extends NWBlendWebViewActivity implements ReloadTipsView.OnReloadDataListener {


    private TitleView mTitleView;
    private String mTitle;
    private String mUrl;

    private ReloadTipsView reloadTipsView;

    private ProgressWebView webView;

    /**
     * State for the hidden title-tap sequence: lastTime is the time of the last counted tap, with
     * 0 meaning no sequence is running, and times is the number of taps counted so far.
     */
    private long lastTime = 0;
    private int times = 0;

    private boolean isDebug = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wap_layout);
        init();
        initWebView();
        loadContent();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("url");
        }

        mTitleView = (TitleView) findViewById(R.id.titleView);
        mTitleView.setTitle(mTitle);


        // Reads the boolean manifest meta-data "LogAble"; any exception, such as missing
        // meta-data, is logged and isDebug keeps its false default.
        try {
            isDebug = OnLineApplication.getContext().getPackageManager()
                    .getApplicationInfo(OnLineApplication.getContext()
                            .getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getBoolean("LogAble");
        } catch (Exception e) {
            Logs.logE(e);
        }

        // tapping the title five times within short intervals opens the IP config page
        mTitleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The gesture only works when at least one of the two BuildConfig flags is true.
                if (BuildConfig.ENABLE_LOG || BuildConfig.ENABLE_ANALYTICS) {
                    // Example: the first tap sets times to 1, and each later tap less than 2 s
                    // after the previous one adds 1. Once times is 4, the fifth tap opens IPCfgAct
                    // with no time check and resets the counters. A gap of 2 s or more resets to
                    // 0, and that tap does not start a new sequence itself.
                    if (lastTime == 0) {
                        lastTime = System.currentTimeMillis();
                        times = 1;
                    } else {
                        if (times == 4) {
                            lastTime = 0;
                            times = 0;
                            changeView(IPCfgAct.class);
                        } else {
                            if (System.currentTimeMillis() - lastTime < 2 * 1000) {
                                times++;
                                lastTime = System.currentTimeMillis();
                            } else {
                                lastTime = 0;
                                times = 0;
                            }
                        }
                    }
                }
            }
        });

        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadTipsView);
        reloadTipsView.setOnReloadDataListener(this);
        reloadTipsView.reset();

        webView = (ProgressWebView) findViewById(R.id.web_view);
    }

    private void loadContent() {
        // The offline check is skipped for "file:" URLs. The offline branch hides the web view,
        // shows the reload panel and toasts a network error.
        if (!Tools.isNetWorkAvailable() && !mUrl.contains("file:")) {
            reloadTipsView.showReloadTips();
            webView.setVisibility(View.GONE);
            ToastUtil.showToast(R.string.net_error_message);
        } else {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void onReloadData() {
        // The offline branch hid the web view, so it is made visible again before retrying.
        reloadTipsView.reset();
        webView.setVisibility(View.VISIBLE);
        loadContent();
    }

    @Override
    public JsWebView getWebView() {
        // Once init has run, this returns the layout's web view. A call made before init gets a
        // new ProgressWebView, which init then overwrites with the layout view.
        if (webView == null) {
            webView = new ProgressWebView(this);
        }
        return webView;
    }

    @Override
    public View getContentView() {
        return mTitleView;
    }

    @Override
    public void onPageFinished(WebView view, String s) {
        super.onPageFinished(view, s);
        // The page title is used only when mTitle is empty. On an error the reload panel is shown
        // again instead of hidden.
        if (!hasLoadError) {
            if (TextUtils.isEmpty(mTitle)) {
                mTitleView.setTitle(view.getTitle());
            }
            reloadTipsView.setVisibility(View.GONE);
        } else {
            reloadTipsView.showReloadTips();
        }
        webView.invalidate();
    }

    @Override
    public void setNavBar(boolean visible, int visibility, String title, String s1, String s2, String s3) {
        super.setNavBar(visible, visibility, title, s1, s2, s3);
        // When the bar is visible, a non-empty title wins and mTitle is the fallback. When it is
        // not visible, the whole title view is hidden.
        if (visible) {
            mTitleView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                mTitleView.setTitle(title);
            }else{
                mTitleView.setTitle(mTitle);
            }
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isTitleBarHidden() {
        // The super result is discarded and the title bar is always reported as shown.
        super.isTitleBarHidden();
        return false;
    }
}
