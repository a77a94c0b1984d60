/*
 * Runs mobile-operator authorization inside a ProgressWebView. initView sets up the web view, asks
 * AuthApi for the operator auth URL, and request 12021's reply loads that URL. The page talks back
 * through onCallback: "10010" finishes with RESULT_OK and "10011" calls tozhici. Back presses walk
 * the web history before leaving. A certification popup appears without animation on each resume
 * once rootView is known, and with animation when the help icon is tapped.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.AuthApi;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.webview.NWBlendWebViewActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.CertificationPopup;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/*
  运营商认证
 */
@ELayout(Layout = R.layout.activity_mobile_operator)
public class MobileOperatorActivity extends NWBlendWebViewActivity implements View.OnClickListener, TitleView.BackCallListener, CertificationPopup.GuideListener {
    /**
     * Bound by annotation to the R.id.phone_number view.
     */
    @EWidget(id = R.id.phone_number)
    private ProgressWebView webView;
    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.right_img_1)
    private ImageView helpButton;
    private View rootView;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Kept as the popup anchor. onResume shows the popup only after this is set.
        this.rootView = rootView;
        initWebView();
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setImageResource(R.drawable.icon_button_help);
        helpButton.setOnClickListener(this);
    }

    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持JAVASCRIPT
        settings.setTextZoom(100);//设置加载的页面字体以标准字体的多少为比例缩放.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许页面上的JavaScript打开窗口
        settings.setPluginState(WebSettings.PluginState.ON);// 插件的状态
        settings.setDefaultTextEncodingName("UTF-8");// 设置字符编码
        settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存,只从网络获取数据.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true);//是否显示缩放按钮
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);//设置缩放按钮是否显示
        settings.setAllowFileAccess(true); // 允许访问文件

        titleView.setOnBackCall(this);
        // tel: links open the dialer and every other URL loads in this same view. Returning true
        // means the WebView never navigates on its own.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(WebView.SCHEME_TEL)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            // Replaces the bar title with the page title only when the page has a non-empty one.
            public void onPageFinished(WebView view, String url) {
                if(!StringUtil.isEmpty(view.getTitle())) {
                    titleView.setTitle(view.getTitle());
                }
            }
        });
        // Routes the page's JavaScript calls to onCallback.
        webView.setJsCallback(this);
        AuthApi request = new AuthApi(mediatorName);
        // Dismissed in onHandBack, which runs for any request id.
        showProgress(null);
        request.getOperatorAuth();
    }

    @Override
    public void onHandBack(Object obj, int requesId) {
        super.onHandBack(obj, requesId);
        dismissProgress();
        switch (requesId) {
            case 12021:
                ResponseInfo info = (ResponseInfo) obj;
                // A null reply or null data leaves the web view without a page.
                if (info != null && info.getData() != null) {
                    AuthUrlBean authUrlBean = (AuthUrlBean) info.getData();
                    webView.loadUrl(authUrlBean.url);
                }
                break;
        }
    }

    @Override
    public JsWebView getWebView() {
        return webView;
    }

    /**
     * methodName carries a numeric code from the page, and codes other than the two listed here
     * are ignored.
     */
    @Override
    public void onCallback(String methodName, String data) {
        super.onCallback(methodName, data);
        switch (methodName) {
            case "10010":
                setResult(RESULT_OK);
                finish();
                break;
            case "10011":
                tozhici();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        if (rootView != null) {
            // A fresh popup is built on every resume, without animation.
            showCertificationPopup(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view after super.onDestroy. Any exception is printed and otherwise
        // ignored.
        try {
            if (webView != null) {
                webView.clearCache(true);
                webView.clearHistory();
                webView.freeMemory();
                webView.removeAllViews();
                webView.destroy();
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleBackClick() {
        // If the second title button is hidden or not labelled with the close text, this sets
        // RESULT_OK and returns false. Otherwise, or when mTitleView is null, it sets RESULT_OK,
        // runs onBackPressed and returns true.
        if (mTitleView != null) {
            Button closeButton = (Button) mTitleView.findViewById(R.id.btnSecond);
            if (closeButton.getVisibility() != View.VISIBLE ||
                    !closeButton.getText().equals(getString(R.string.common_close))) {
                setResult(RESULT_OK);
                return false;
            }
        }
        setResult(RESULT_OK);
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Goes back in web history first, and leaves the activity only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else
            super.onBackPressed();
    }

    /**
     * Saves nothing and does not call super.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_fast_loan_mobile_carrier_operator);
    }

    @Override
    public View getContentView() {
        // Returns the title bar as the content view.
        return titleView;
    }

    @Override
    public void onPageResult(String title, boolean isSuccess) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_img_1:
                showCertificationPopup(true);
                break;
        }
    }

    private void showCertificationPopup(boolean isAnimation) {
        // Each call inflates a new popup layout and creates a new CertificationPopup keyed
        // "MobileOperator", anchored on rootView.
        View popupWindow = LayoutInflater.from(context).inflate(R.layout.operator_certification_pupwindow, null);
        TextView operator_certification_pupwindow_text_1 = (TextView) popupWindow.findViewById(R.id.operator_certification_pupwindow_text_1);
        TextView operator_certification_pupwindow_text_2 = (TextView) popupWindow.findViewById(R.id.operator_certification_pupwindow_text_2);
        TextView operator_certification_pupwindow_text_3 = (TextView) popupWindow.findViewById(R.id.operator_certification_pupwindow_text_3);
        CertificationPopup popwindow = new CertificationPopup("MobileOperator", rootView, popupWindow, this, this);
        popwindow.show(isAnimation);
    }
}
