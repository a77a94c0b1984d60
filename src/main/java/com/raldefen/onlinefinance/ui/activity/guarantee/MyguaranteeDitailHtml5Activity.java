/*
 * Shows one guarantee's detail in a JsWebView, with a native header and title around it.
 * readIntentArgs builds the page URL from the intent extras, and loadData loads it. webViewClient2
 * then uses the loadFailed flag to choose between the content and the reload tips. The page pulls
 * its request data through DetailJsInterface and sends events back by type code to onCallback.
 * Those events drive the title, the header, dialing, chat, the borrower screen and the
 * advance-payment flow. Replies come back through onHandBack and payHandler. A successful payment
 * reloads the page.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.guarantee.GurateeRepaymentInfo;
import com.raldefen.onlinefinance.callback.ProjectRequest;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.ApiRequester;
import com.raldefen.onlinefinance.ui.activity.webview.NWBlendWebViewActivity;
import com.raldefen.onlinefinance.ui.activity.webview.WebHtml5SecondActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.MyStatusTextView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

@ELayout(Layout = R.layout.common_activity_detail_html)
public class MyguaranteeDitailHtml5Activity extends NWBlendWebViewActivity implements View.OnClickListener,
        ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.rl_head)
    private View headView;

    @EWidget(id = R.id.tvStatus, parentId = R.id.rl_head)
    private MyStatusTextView statusView;

    @EWidget(id = R.id.txtProjectTitle, parentId = R.id.rl_head)
    private TextView projectTitleView;

    @EWidget(id = R.id.tv_date, parentId = R.id.rl_head)
    private TextView dateView;

    @EWidget(id = R.id.txtProjectId)
    private TextView projectIdView;

    @EWidget(id = R.id.tvBadLoanTips)
    private TextView badLoanTipsView;

    @EWidget(id = R.id.reload_tips_view)
    private ReloadTipsView reloadTipsView;

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    @EWidget(id = R.id.ivPhoto)
    private CircleImageView avatarView;
    @EWidget(id = R.id.webview_detail)
    private JsWebView mWebView;

    /**
     * Full page URL with ProjectId and GuaranteeOrderId appended. It stays null if the intent had
     * no extras.
     */
    private String loadUrl;
    private ApiRequester presenter;
    private String projectId;
    private String guaranteeOrderId;
    private int statusId;
    /**
     * Filled only by the "10031" page callback. The 1012 reply opens InfoPublicityActivity only
     * once this is non-empty.
     */
    private String borrowerUserId;
    /**
     * Set by onReceivedError and cleared at the start of each networked loadData. onPageFinished
     * reads it to choose the content or the reload tips.
     */
    private boolean loadFailed = false;
    /**
     * Compared as a string. "2" puts the "放弃担保" tip on the header when the page finishes.
     */
    private String guaranteeStatusId = "";

    @EWidget(id = R.id.ll_detail_html)
    private LinearLayout detailLayout;
    private GurateeRepaymentInfo repaymentInfo;
    private final String TITLE="担保详情";

    /**
     * Order matters here. readIntentArgs fills projectId and loadUrl before initWebView and
     * loadData use them. The JS interface and clients are also registered before the first load,
     * so the page's calls reach this activity. The detail layout stays hidden until onPageFinished
     * decides to show it.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        presenter = new ApiRequester(mediatorName);
        readIntentArgs();
        initWebView();
        loadData();
        detailLayout.setVisibility(View.GONE);
        headView.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
        mTitleView.setOnBackCall(new TitleView.BackCallListener() {
            @Override
            public boolean onBackCall() {
                onBackPressed();
                return true;
            }
        });
        presenter.checkDisplayCollection(projectId);
    }

    protected void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        mWebView.setVisibility(View.VISIBLE);

        // The page reaches this object as window.jsInterface. Only the methods marked
        // @JavascriptInterface are callable from script.
        mWebView.addJavascriptInterface(new DetailJsInterface(), "jsInterface");
        mWebView.setWebViewClient(webViewClient2);
        // Routes the page's typed events into onCallback below.
        mWebView.setJsCallback(this);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    /**
     * The title is set even when the intent has no extras. With base B, projectId "123" and
     * guaranteeOrderId "45", loadUrl becomes B?ProjectId=123&GuaranteeOrderId=45. An empty base is
     * left empty, with no query added.
     */
    private void readIntentArgs() {
        mTitleView.setTitle(TITLE);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            projectId = bundle.getString("projectId", "");
            guaranteeOrderId = bundle.getString("GuaranteeOrderId", "");
            statusId = bundle.getInt("statusId", -1);
            loadUrl = bundle.getString("loadServerUrl", "");
            guaranteeStatusId=bundle.getString("guaranteeStatusId","");
            if (!TextUtils.isEmpty(loadUrl)) {
                loadUrl = loadUrl + "?ProjectId=" + projectId + "&GuaranteeOrderId=" + guaranteeOrderId;
            }
        }
    }

    /**
     * The loading view shows first. Without a network, the toast, the reload tips and the hidden
     * detail appear after a 500 ms delay on the main thread, and no load is tried.
     */
    private void loadData() {
        reloadTipsView.showLoading();
        if (Tools.isNetWorkAvailable()) {
            loadFailed = false;
            mWebView.loadUrl(loadUrl);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.common_network_is_not_avaliable));
                    reloadTipsView.showReloadTips();
                    detailLayout.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Going back inside the WebView undoes what page callbacks may have changed. The title goes
     * back to TITLE (changed by "10003") and the header is shown again (hidden by "10032"). Only
     * with no WebView history does the activity close.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            if (mTitleView != null) {
                mTitleView.setTitle(TITLE);
            }
            if (headView != null) {
                headView.setVisibility(View.VISIBLE);
            }
        } else {
            super.onBackPressed();
        }
    }

    private WebViewClient webViewClient2 = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (loadFailed) {
                detailLayout.setVisibility(View.GONE);
                reloadTipsView.showReloadTips();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Fills the native header on every finished page, even a failed one, from the intent
            // values. statusId 10 sets the "严重逾期已结清" tip. guaranteeStatusId "2" is checked
            // afterwards, so "放弃担保" wins when both hold. An empty url counts as a failure.
            dismissProgress();
            if (!TextUtils.isEmpty(url)) {
                if (loadFailed) {
                    detailLayout.setVisibility(View.GONE);
                    reloadTipsView.showReloadTips();
                } else {
                    reloadTipsView.hideTips();
                    detailLayout.setVisibility(View.VISIBLE);
                }

                projectIdView.setText("(ID:" + projectId + ")");
                statusView.setStatus(statusId);
                if (statusId == 10) {
                    badLoanTipsView.setVisibility(View.VISIBLE);
                    badLoanTipsView.setText("严重逾期已结清");
                }
                if (!TextUtils.isEmpty(guaranteeStatusId))
                    if ("2".equals(guaranteeStatusId)) {
                        badLoanTipsView.setVisibility(View.VISIBLE);
                        badLoanTipsView.setText("放弃担保");
                    }


            } else {
                reloadTipsView.showReloadTips();
                detailLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only records the failure; onPageFinished, which follows, updates the views.
            loadFailed = true;
        }
    };


    /**
     * Called by the reload tips view; it runs the same network check and load again.
     */
    @Override
    public void onReloadRequested() {
        loadData();
    }

    /**
     * For reply 1012, an IsDisplay of 0 (also the value when the field is missing) reloads the
     * page and reports the item gone. Any other value opens InfoPublicityActivity when
     * borrowerUserId is known. The ADVANCE_INFO reply keeps the repayment info and may start the
     * payment dialogs.
     */
    @Override
    public void onHandBack(Object result, int requestType) {
        super.onHandBack(result, requestType);
        switch (requestType) {
            case 1012:
                dismissProgress();
                if (result != null) {
                    ResultInfo responseInfo = (ResultInfo) result;
                    if (responseInfo != null && responseInfo.getData() != null) {
                        try {
                            JSONObject data = new JSONObject(responseInfo.getData().toString());
                            if (data.optInt("IsDisplay") == 0) {
                                loadData();
                                showToast("该信息已不存在 ");
                            } else if (!TextUtils.isEmpty(borrowerUserId)) {
                                Intent intent = new Intent(getApplicationContext(), InfoPublicityActivity.class);
                                Bundle extras = new Bundle();
                                extras.putString("ProjectId", projectId);
                                extras.putString("BorrowerUserId", borrowerUserId);
                                extras.putBoolean("isFoucsed", false);
                                intent.putExtras(extras);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case ApiRequester.ADVANCE_INFO:
                dismissProgress();
                repaymentInfo = result == null ? null : (GurateeRepaymentInfo) ((ResultInfo) result).getData();
                checkRepaymentInfo();
                break;
        }
    }

    /**
     * Each branch parses data as JSON and ignores bad JSON. "10022" dials telNo. "10023" opens a
     * chat for investigationsId. "10030" with IsShowIAButton 1 or 2 fetches advance info. "10031"
     * keeps BorrowerUserId and checks display again. "10032" hides the header. "10003" sets a
     * non-empty Title. Other types go only to super.
     */
    @Override
    public void onCallback(String type, String data) {
        super.onCallback(type, data);

        if ("10022".equals(type)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String telNo = jsonObject.optString("telNo");
                if (!TextUtils.isEmpty(telNo)) {
                    Tools.dialNumber(this, telNo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("10023".equals(type)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String investigationsId = jsonObject.optString("investigationsId");
                if (!TextUtils.isEmpty(investigationsId)) {
                    businessIdToSingleChat(investigationsId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("10030".equals(type)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int isAdvance = jsonObject.optInt("IsShowIAButton");
                if (isAdvance == 1 || isAdvance == 2) {
                    showProgress(null);
                    presenter.getAdvanceInfo(guaranteeOrderId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("10031".equals(type)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                borrowerUserId = jsonObject.optString("BorrowerUserId");
                if (!TextUtils.isEmpty(borrowerUserId)) {
                    presenter.checkDisplayCollection(projectId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("10032".equals(type)) {
            headView.setVisibility(View.GONE);
        } else if ("10003".equals(type)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String title = jsonObject.optString("Title", "");
                if (!TextUtils.isEmpty(title)) {
                    mTitleView.setTitle(title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge the page calls for its request data and for opening sub-pages. Each instance builds a
     * new JSON object per call rather than reusing one.
     */
    class DetailJsInterface {
        private JSONObject jsonObject;
        public static final String KEY_ROUTER_URL = "routerUrl";
        public static final String KEY_VERSION_NAME = "versionName";
        public static final String VERSION_NAME_VALUE = "2.7.5";
        public static final String KEY_PROJECT_ID = "ProjectId";
        public static final String KEY_GUARANTEE_ORDER_ID = "GuaranteeOrderId";
        public static final String METHOD = "method";
        public static final String USER_TOKEN = "userToken";
        public static final String KEY_JSON_STRING = "jsonString";

        @JavascriptInterface
        public String MyGuaranteeDetial() {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(USER_TOKEN, OnLineApplication.getContext().getToken().getToken());
                JSONObject params = new JSONObject();
                jsonObject.put(METHOD, "PostCommProjectInfoById");
                params.put(KEY_PROJECT_ID, projectId);
                params.put(KEY_GUARANTEE_ORDER_ID, guaranteeOrderId);
                jsonObject.put(KEY_JSON_STRING, params);
                jsonObject.put(KEY_VERSION_NAME, VERSION_NAME_VALUE);
                jsonObject.put("Version", Tools.getVersion());
                jsonObject.put("routerUrl", ServerConfig.getApiUrl()
                        + OnLineApplication.getContext().getString(R.string.url_get_my_guarantee_detail));
                // log a copy without the user token
                JSONObject logObject = new JSONObject(jsonObject.toString());
                logObject.remove(USER_TOKEN);
                Logs.v("http", logObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void showActivity(String servelUrl, String title) {
            if (!TextUtils.isEmpty(servelUrl) && !TextUtils.isEmpty(title)) {
                Bundle bundle = new Bundle();
                bundle.putString("mServelUrl", servelUrl);
                bundle.putString("mTitle", title);
                bundle.putString("ProjectId", projectId);
                bundle.putString("GuaranteeOrderId", guaranteeOrderId);
                changeView(WebHtml5SecondActivity.class, bundle);
            }
        }

    }

    /**
     * Does nothing when there is no repayment info. Otherwise it shows the period and amount, for
     * example "第3期需垫付200元". After confirmation it asks for the trading password and submits the
     * payment with payHandler as the reply target.
     */
    private void checkRepaymentInfo() {
        if (repaymentInfo == null) {
            return;
        }
        // 确认待垫付金额后输入交易密码提前垫付，结果回到payHandler
        DialogUtil.showDialogTips(this, "第" + repaymentInfo.getPeriods() + "期需垫付" + repaymentInfo.getNeedAdvanceAmount() + "元",
                "去垫付", new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String text) {
                        DialogUtil.showDialogEnterPasswordPayment(MyguaranteeDitailHtml5Activity.this, new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String payPwd) {
                                showProgress(null);
                                new ProjectRequest(MyguaranteeDitailHtml5Activity.this, payHandler).payGuarantee(
                                        OnLineApplication.getCurrentUser().getUserId(), projectId, guaranteeOrderId, payPwd);
                            }
                        });
                    }
                });
    }

    /**
     * Clears the progress shown before the payment request on every message. Success shows a toast
     * and reloads the detail page. An error shows the server message only when msg.obj is a
     * ResultInfo.
     */
    private Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case ProjectRequest.REQUEST_GUARANTEE_PAY: // 垫付成功，刷新详情
                    showToast("垫付成功");
                    loadData();
                    break;
                case ProjectRequest.TASK_REQUEST_ERROR:
                    if (msg.obj instanceof ResultInfo) {
                        showToast(((ResultInfo) msg.obj).getMessage());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Clears the WebView cache and history before destroying it, once the base class has finished
     * its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        System.gc();
        System.gc();
    }

    /**
     * Gives the base web activity this screen's JsWebView.
     */
    @Override
    public JsWebView getWebView() {
        return mWebView;
    }

    @Override
    public View getContentView() {
        return mTitleView;
    }

}
