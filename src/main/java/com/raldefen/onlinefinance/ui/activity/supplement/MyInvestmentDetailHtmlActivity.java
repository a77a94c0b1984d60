/*
 * Shows one investment's detail page in a WebView built at runtime, with a native header above it
 * for title, publish date, status and type icon. Intent extras read in initView supply the URL and
 * header values; loadData starts the load, and the WebViewClient callbacks share the loadFailed
 * flag to choose between the reload tips view and the header. The page talks to native code two
 * ways: nativeExecute answers numbered method calls with JSON through invokeJsCallback, and a
 * JavaScript interface hands the page a request description. Reloads come from the tips view,
 * command 20002, or an OK activity result.
 */
package com.raldefen.onlinefinance.ui.activity.supplement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.BidInvestDetailActivity;
import com.raldefen.onlinefinance.ui.activity.BidInvestDetailGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.BidInvestDetailInvestigationActivity;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.MyStatusTextView;
import com.raldefen.onlinefinance.view.MyWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投资详情界面
 */
@ELayout(Layout = R.layout.activity_myguarantee_detail)
@Instrumented
public class MyInvestmentDetailHtmlActivity extends BelvoRiaBaseActivity implements View.OnClickListener, JsWebView.JsWebViewCallback, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.container)
    private LinearLayout containerLayout;
    @EWidget(id = R.id.tvStatus, parentId = R.id.rlyHead)
    private MyStatusTextView statusText;
    /**
     * Not bound by EWidget; initWebView creates it, so it stays null until initView runs, which is
     * why onDestroy checks it.
     */
    private MyWebView webView;
    @EWidget(id = R.id.llyDetailHead)
    private LinearLayout detailHeadLayout;
    @EWidget(id = R.id.rlyHead)
    private View headView;
    /**
     * 加载页
     */
    @EWidget(id = R.id.reloadTipsView)
    private ReloadTipsView reloadTipsView;

    /**
     * 服务器Url
     */
    private String serverUrl;
    /**
     * 项目标题
     */
    private String projectTitle;
    /**
     * 发布时间
     */
    private String projectAddDate;
    /**
     * 项目标题控件
     */
    @EWidget(id = R.id.txtProjectTitle, parentId = R.id.rlyHead)
    private TextView projectTitleView;
    /**
     * 发布时间控件
     */
    @EWidget(id = R.id.txtPublishTime, parentId = R.id.rlyHead)
    private TextView publishTimeView;
    @EWidget(id = R.id.tvBadLoanTips)
    private TextView badLoanTipsView;
    /**
     * Read with no default, so a missing extra becomes 0 and shows the credit loan icon in
     * onPageFinished; values other than 0, 4, 5, 7 and -1 leave the icon unchanged.
     */
    private int projectType;
    /**
     * Falls back to -1 when absent; it drives the status text, the bad-loan tip at 10, and which
     * screen onClick opens.
     */
    private int statusId;
    /**
     * 标题栏
     */
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    /**
     * 项目ID
     */
    private String projectId;
    /**
     * 页面是否加载失败
     */
    private boolean loadFailed = false;
    /**
     * Sent to the page as SubscribeId inside the request built by InvestmentDetailJsInterface.
     */
    private String SubscribeId;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Extras must be read first, because initWebView and loadData use serverUrl and
        // onPageFinished uses the title, date, type and status.
        readIntentExtras();

        mTitleView.setTitle("投资详情");
        initWebView();
        loadData();
        // The header stays hidden until onPageFinished sees a load that finished without an error.
        detailHeadLayout.setVisibility(View.GONE);
        headView.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
    }

    private void initWebView() {
        // 初始化webView
        containerLayout.removeAllViews();
        // The container was emptied just before, so it ends up holding only this fresh MyWebView.
        webView = new MyWebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持js
        settings.setBuiltInZoomControls(false); // 设置要不要支持缩放
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowFileAccess(true);

        webView.setVisibility(View.VISIBLE);
        webView.setJsCallback(this);

        // Page scripts reach InvestmentDetailJsInterface under the global name myInvesgiate.
        webView.addJavascriptInterface(new InvestmentDetailJsInterface(), "myInvesgiate");

        webView.setWebViewClient(webViewClient);

        // The override only defers to the default alert handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        containerLayout.addView(webView);

    }

    private void loadData() {
        // Both branches start in the loading state; on the online path onPageFinished later hides
        // it or turns it into the failure view.
        reloadTipsView.showLoading();
        if (Tools.isNetWorkAvailable()) {
            // Cleared before each attempt so an error from an earlier load does not mark this one
            // as failed.
            loadFailed = false;
            WebviewInstrumentation.loadUrl(webView, serverUrl);
        } else {
            // Offline, no load is started; after 500 ms a toast and the failure view appear and
            // the header is hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.common_network_is_not_avaliable));
                    reloadTipsView.showLoadFailed();
                    detailHeadLayout.setVisibility(View.GONE);
                }
            }, 500);

        }
    }

    /**
     * 读取当面界面传递参数
     */
    private void readIntentExtras() {
        // Needs the launching intent to carry an extras bundle. Missing string extras become an
        // empty string; the id is read under projectID but onClick passes it on under projectId.
        projectId = getIntent().getExtras().getString("projectID", "");
        statusId = getIntent().getExtras().getInt("statusId", -1);
        projectTitle = getIntent().getExtras().getString(
                "projectTitle", "");
        projectAddDate = getIntent().getExtras().getString(
                "projectAddDate", "");
        serverUrl = getIntent().getExtras().getString("loadServerUrl",
                "");
        SubscribeId = getIntent().getExtras().getString("SubscribeId", "");
        projectType = getIntent().getExtras().getInt("projectType");
    }

    /**
     * Used for every load of webView; its callbacks coordinate only through loadFailed.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // An empty URL counts as a failure regardless of loadFailed. Otherwise
            // onReceivedError, which fires before the page finishes, decides whether the failure
            // view or the header is shown.
            if (!TextUtils.isEmpty(url)) {
                if (loadFailed) {
                    detailHeadLayout.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                } else {
                    reloadTipsView.hideLoading();
                    detailHeadLayout.setVisibility(View.VISIBLE);
                }
                // Header text and icon are filled in even on failure, while the header itself
                // stays hidden.
                projectTitleView.setText(projectTitle);
                projectTitleView.setCompoundDrawablePadding(Tools.dip2px(5));
                // Example: projectType 4 puts the fast borrow icon on the left, -1 clears all
                // drawables, and 3 keeps whatever drawable was set before.
                if (projectType == 0) {
                    projectTitleView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_credit_loan, 0, 0, 0);
                } else if (projectType == 4) {
                    projectTitleView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_fast_borrow, 0, 0, 0);
                } else if (projectType == 5) {
                    projectTitleView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_student_loan, 0, 0, 0);
                } else if (projectType == 7) {
                    projectTitleView
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_customer_loan, 0, 0, 0);
                } else if (projectType == -1) {
                    projectTitleView
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                                    0);
                }
                statusText.setStatus(statusId);
                // The tip is only ever made visible here, never hidden again, so once shown it
                // stays for the life of the activity.
                if (statusId == 10) {
                    badLoanTipsView.setVisibility(View.VISIBLE);
                    badLoanTipsView.setText("严重逾期已结清");
                }
                publishTimeView.setText(projectAddDate);
            } else {
                reloadTipsView.showLoadFailed();
                detailHeadLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Only records the failure; the visible change waits for onPageFinished.
            loadFailed = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (loadFailed) {
                detailHeadLayout.setVisibility(View.GONE);
                reloadTipsView.showLoadFailed();
            }
            return true;
        }
    };

    @Override
    public void onReloadData() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The header row is the only view this activity registers as a click source, in initView.
        switch (v.getId()) {
            case R.id.rlyHead:
                // Status 1 or 2 opens the investigation screen and 3 the guarantee screen;
                // anything else, including the -1 default, opens the general detail screen, which
                // is the only one that also gets the status.
                switch (statusId) {
                    case 1:
                    case 2:
                        intent = new Intent(getApplication(), BidInvestDetailInvestigationActivity.class);
                        break;
                    case 3:
                        intent = new Intent(getApplication(), BidInvestDetailGuaranteeActivity.class);
                        break;
                    default:
                        intent = new Intent(getApplication(), BidInvestDetailActivity.class);
                        intent.putExtra("status", statusId);
                }
                // Every branch passes the project id under the key projectId.
                intent.putExtra("projectId", String.valueOf(projectId));
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from the container before its cache and history are cleared and it
        // is destroyed.
        if (webView != null) {
            containerLayout.removeAllViews();
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        System.gc();
        System.gc();
    }

    @Override
    public int[] registerReceiveCmdId() {

        // Subscribes only to command 20002, which onHandCommand answers by reloading the page.
        return new int[]{20002};
    }

    @Override
    public void onHandCommand(int id, Object data) {
        super.onHandCommand(id, data);
        if (id == 20002) {
            loadData();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the page as it is.
        if (resultCode == RESULT_OK) {
            loadData();
        }

    }

    @Override
    protected String getSayingPageNo() {
        return getString(R.string.sd_page_my_investment_info);
    }

    @Override
    public void nativeExecute(String method, String meassageId) {

        // Replies go back through invokeJsCallback under the same method string, shaped as
        // {"Data": {...}}. Method 10002 gets only Version from Tools.getVersion, and 10005 gets
        // UserToken, UserId and Version from Tools.getCurrentVersion. Any other method gets no
        // reply.
        if ("10002".equals(method)) {
            JSONObject returnnJsonObject = new JSONObject();
            JSONObject dataObject = new JSONObject();

            try {
                // 版本号
                dataObject.put("Version", Tools.getVersion());
                returnnJsonObject.put("Data", dataObject);
                webView.invokeJsCallback(method, returnnJsonObject);
            } catch (JSONException e) {
                // On a JSON failure the stack trace is printed and the page gets no callback.
                e.printStackTrace();
            }
        } else if ("10005".equals(method)) {
            JSONObject returnnJsonObject = new JSONObject();
            JSONObject dataObject = new JSONObject();
            try {
                // 网络请求的UserToken值
                dataObject.put("UserToken", Tools.getUserToken());

                // 当前用户的Id值
                dataObject.put("UserId", Tools.getCurrentUserId());

                // 当前版本的版本号
                dataObject.put("Version", Tools.getCurrentVersion());

                returnnJsonObject.put("Data", dataObject);
                webView.invokeJsCallback(method, returnnJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * JS交互接口
     */
    class InvestmentDetailJsInterface {

        /**
         * Replaced with a new object on every call, so it only ever holds the most recent request.
         */
        private JSONObject jsonResult;

        /**
         * Called by page script on a WebView thread rather than the UI thread. Returns a JSON
         * string with userToken, method, a nested jsonString object holding SubscribeId and, when
         * a user is logged in, UserId, plus versionName, routerUrl and Version. Returns null if
         * any put throws.
         */
        @JavascriptInterface
        public String MyInvesigateDetial() {
            jsonResult = new JSONObject();
            try {
                jsonResult.put("userToken", OnLineApplication.getContext().getToken().getToken());
                JSONObject jsonData = new JSONObject();
                jsonResult.put("method", "PostInvestProjectInfoByUserId");
                jsonData.put("SubscribeId", SubscribeId);
                // With no logged-in user, the nested data carries only SubscribeId.
                if (OnLineApplication.getCurrentUser() != null) {
                    jsonData.put("UserId", OnLineApplication.getCurrentUser().getUserId());
                }
                jsonResult.put("jsonString", jsonData);
                jsonResult.put("versionName", "2.7.5");
                jsonResult.put("routerUrl", UrlConfig.getBaseUrl() + OnLineApplication.getContext().getString(R.string.url_get_my_investment_detail));
                jsonResult.put("Version", Tools.getVersion());
                // 日志中不输出用户令牌
                JSONObject logObject = new JSONObject(jsonResult.toString());
                // The log copy is a separate object parsed from the string, so removing the token
                // here leaves the returned JSON intact.
                logObject.remove("userToken");
                Logs.v("http", logObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return jsonResult.toString();
        }
    }
}
