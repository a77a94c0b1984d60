/*
 * Hosts a general H5 page in a ProgressWebView and links it to the native title bar, reload tips,
 * share button and app-data callbacks. onCreate reads the intent extras, builds the views and
 * calls onWebRefresh, which loads mUrl and adds a user-id header for certain hosts. The page calls
 * back through setNavBar, onCustomAction and onAppDataRequested. These reconfigure the right-hand
 * title controls, open the repayment plan screen, or answer "getAppData" with loan-bill or
 * contract data. mUrl, mTitle and type are shared by all of these and decide the title text and
 * whether sharing is offered. onDestroy detaches and destroys the web view, and pressing back
 * after opening from a push goes to MainActivity.
 */
package com.raldefen.onlinefinance.ui.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.FastLoanBill;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.loan.RepaymentPlanActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.util.log.Logs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NWWebViewActivity extends NWWebBaseActivity implements ReloadTipsView.OnReloadDataListener {
    /* 速贷借款详情 */
    public FastLoanBill fastLoanBill = null;
    /* 是否来自活动页 */
    public boolean fromActive = false;
    /**
     * Read from the "active_bean" extra; stays null when the extra is absent.
     */
    public ActiveBean activeBean = null;
    public ReloadTipsView reloadTipsView;
    public ImageView rightImageView;
    public BitmapDisplayConfig displayConfig;
    public Button rightButton;
    /**
     * Set from "is_from_push"; when true, onBackPressed opens MainActivity and finishes instead of
     * doing a normal back.
     */
    private boolean fromPush;
    /* 签约列表信息 */
    private List<HashMap<String, Object>> contractList;
    /**
     * Found in the layout by initTitleAndViews, created lazily by getWebView if still null, and
     * set to null again in onDestroy.
     */
    private ProgressWebView progressWebView;
    public FinalBitmap finalBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cookie sync manager is created with the application context before any page is
        // loaded.
        CookieSyncManager.createInstance(getApplicationContext());
        // Extras are read before the layout and title are set up, so a type-100 page already has
        // its fixed mTitle when initTitleAndViews applies it.
        loadIntentParams();
        finalBitmap = FinalBitmap.create(this);
        displayConfig = finalBitmap.loadDefautConfig();
        // Right-hand thumbnails get 6px rounded corners and show home_icon_more while loading and
        // when loading fails.
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.home_icon_more);
        displayConfig.setLoadingBitmapRes(R.drawable.home_icon_more);
        setContentView(R.layout.web_layout);

        // The layout's frame is stored in the base class's videoContainer field.
        videoContainer = (FrameLayout) findViewById(R.id.webview_framlayout);
        initTitleAndViews();
        initWebSettings();
        // onWebRefresh rewrites mUrl through getFullUrl before setupShareButton reads it, so the
        // community-host check sees the expanded URL.
        onWebRefresh();
        setupShareButton(mUrl);

    }

    @Override
    public View getContentView() {
        // The title view is what this screen reports as its content view.
        return mTitleView;
    }

    @Override
    public void onReloadData() {
        // Reloading repeats the whole load path, including the network check and the header
        // choice.
        onWebRefresh();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);

    }

    /**
     * A missing extra falls back to its default (null, false or 0). A failing cast is caught and
     * logged, and the fields assigned before the failure keep their values.
     */
    public void loadIntentParams(){
        if (getIntent()== null && getIntent().getExtras() == null)return;
        try {
            //1.loadUrl,title,type(100社区,0普通网页)
            mUrl = getIntent().getStringExtra("url");
            type = getIntent().getIntExtra("type", 0);
            // Type 100 marks the community page, whose title is fixed regardless of what the page
            // reports.
            if (type == 100) {
                mTitle = "示例社区";
            }
            //2.readIntentExtras
            fromActive = getIntent().getBooleanExtra("is_from_activie", false);
            activeBean = (ActiveBean) getIntent().getSerializableExtra("active_bean");
            fastLoanBill = (FastLoanBill) getIntent().getSerializableExtra("fastLoanBill");
            // Unchecked cast of the serialized contract list; onAppDataRequested returns it
            // unchanged to the page.
            contractList = (List<HashMap<String, Object>>) getIntent().getSerializableExtra("contractList");
            fromPush = getIntent().getBooleanExtra("is_from_push", false);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /**
     * Must run after setContentView because every view is looked up with findViewById. The right
     * image is searched inside the title view only.
     */
    public void initTitleAndViews() {
        mTitleView = (TitleView) findViewById(R.id.titleView);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightImageView = (ImageView) mTitleView.findViewById(R.id.right_img_1);
        if (mTitle != null) {
            mTitleView.setTitle(mTitle);
        }
        mTitleView.setOnBackCall(this);
        progressWebView = (ProgressWebView) findViewById(R.id.progressWebview);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadTipsView);
        reloadTipsView.setOnReloadDataListener(this);
        // The reload tips start with the loading indicator hidden.
        reloadTipsView.hideLoading();

    }

    /**
     * Only URLs containing the community host get a share button, which replaces the right image.
     * A click shares currentUrl if the page has navigated and it is non-empty. Otherwise it shares
     * the URL that was first loaded.
     */
    private void setupShareButton(String url) {
        if (url == null)
            return;
        //社区链接显示分享按钮
        if (url.contains("bbs.sample.example")){
            rightImageView.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("分享");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentUrl != null && currentUrl.length()>0) {
                        shareLink(mTitle,currentUrl);
                    }else {
                        shareLink(mTitle,mUrl);
                    }
                }
            });
        }
    }

    @Override
    public JsWebView getWebView() {
        // Lazily creates a view if the layout lookup has not happened yet, and returns the same
        // instance on later calls.
        if (progressWebView == null)
            progressWebView = new ProgressWebView(getApplicationContext());
        return progressWebView;
    }

    /**
     * Performs the same lookup and setup as initTitleAndViews, so callers such as onPageFinished
     * always get a view with its listener attached.
     */
    public ReloadTipsView getReloadTipsView() {
        if (reloadTipsView == null) {
            reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadTipsView);
            reloadTipsView.setOnReloadDataListener(this);
            reloadTipsView.hideLoading();
        }
        return reloadTipsView;
    }

    @Override
    public void onWebRefresh() {
        if (StringUtil.notEmpty(mUrl)) {
            mUrl = getFullUrl(mUrl);
            if (getWebView() != null) {
                if (!Tools.isNetWorkAvailable()) {
                    // When offline, the reload tips are shown and the title says there is no
                    // connection; no load is attempted.
                    getReloadTipsView().showReload();
                    mTitleView.setTitle("无网络连接");
                } else {
                    // The test hosts and the community host get an X-SyncState-UserId header. It
                    // carries the logged-in user's id, or else the current time in whole seconds
                    // (for example, 5000 ms gives "5"). All other URLs load without extra headers.
                    if (mUrl.contains("192.168.18.60") || mUrl.contains("bbs.sample.example") || mUrl.contains("test.sample.example")) {
                        //测试服和社区 需要设置请求头
                        Map<String, String> map = new HashMap<>();
                        String X_SyncState_UserId = isBusinessLogin() ? OnLineApplication.getCurrentUser().getUserId() : String.valueOf(System.currentTimeMillis() / 1000);
                        map.put("X-SyncState-UserId", X_SyncState_UserId);
                        getWebView().loadUrl(mUrl, map);
                    } else
                        getWebView().loadUrl(mUrl);
                }
            }
        }
    }

    @Override
    public boolean isTitleBarHidden() {
        // Always false here, so the title-bar guards in setNavBar and onPageFinished never skip
        // their work.
        return false;
    }

    /**
     * @param show        NavBar是否显示：true - 显示，false - 隐藏；
     * @param navType     自定义导航的类型：1 - 文字类型；2 - 图片类型；3 - 网页分享；其他 - 默认类型；
     * @param title       导航的标题；
     * @param buttonText  按钮文字；
     * @param content     图片url或分享链接；
     * @param otherParams 点击按钮时回传给页面的参数；
     * @function 动态的添加或者隐藏navigationbar页面的自定义导航；
     */
    @Override
    public void setNavBar(boolean show, int navType, String title, String buttonText, String content, String otherParams) {
        // The guard never returns in this class because isTitleBarHidden is false.
        if (isTitleBarHidden()) {
            return;
        }
        if (show) {
            mTitleView.setVisibility(View.VISIBLE);
            // A non-empty title from the page is also stored in mTitle, so onPageFinished keeps it
            // later. Without one, the stored title is reapplied except on the community page.
            if (StringUtil.notEmpty(title)) {
                //设置标题
                mTitleView.setTitle(title);
                mTitle = title;
            } else if (StringUtil.notEmpty(mTitle) && type != 100) {
                mTitleView.setTitle(mTitle);
            }
            switch (navType) {
                // On community URLs the share button set by setupShareButton is left alone. On
                // other URLs both right controls are hidden. When mUrl is null nothing is hidden.
                default://默认类型；
                    //社区链接不操作
                    if (mUrl != null && !mUrl.contains("bbs.sample.example")) {
                        rightImageView.setVisibility(View.GONE);
                        rightButton.setVisibility(View.GONE);
                    }
                    break;
                // A click sends "setNav" with otherParams back to the page. An empty buttonText
                // hides the button instead.
                case 1://1 - 文字类型
                    rightImageView.setVisibility(View.GONE);
                    rightButton.setVisibility(View.VISIBLE);
                    if (StringUtil.notEmpty(buttonText)) {
                        rightButton.setText(buttonText);
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getWebView().sendToJs("setNav", otherParams, null);
                            }
                        });
                    } else
                        rightButton.setVisibility(View.GONE);

                    break;
                // content is treated as an image URL and loaded with displayConfig. A click sends
                // "setNav" like the text button does.
                case 2://2 - 图片类型
                    rightImageView.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.GONE);
                    if (StringUtil.notEmpty(content)) {
                        finalBitmap.displayThumbnail(rightImageView, content, displayConfig);
                        rightImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getWebView().sendToJs("setNav", otherParams, null);
                            }
                        });
                    } else
                        rightImageView.setVisibility(View.GONE);
                    break;
                // With empty content nothing changes, so the right controls keep whatever state
                // they had before.
                case 3: //3 - 网页分享
                    if (StringUtil.notEmpty(content)) {
                        rightImageView.setVisibility(View.GONE);
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText("分享");
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareLink(mTitle, content);
                            }
                        });
                    }
                    break;
            }

        } else {
            // show false hides the whole title view, including both right controls.
            mTitleView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCustomNavAction(String tabName, JSONObject pDict) {

    }

    /**
     * @param action   功能标示
     * @param jsonData {
     *                 "handAmount": "", //成交金额
     *                 "loanTerm": "" //借款期限
     *                 }
     */
    @Override
    public void onCustomAction(String action, JSONObject jsonData) {
        // Only "loanRepayDetail" is handled. "5000" and "12" become 5000.0 and 12 in the intent.
        // Null data or unparsable numbers are caught and logged, and no screen opens.
        if (!StringUtil.empty(action)) {
            switch (action) {
                case "loanRepayDetail":
                    /*
                     * 还款明细
                     */
                    try {
                        String handAmount = jsonData.getString("handAmount");
                        String loanTerm = jsonData.getString("loanTerm");
                        Intent intent = new Intent(this, RepaymentPlanActivity.class);
                        intent.putExtra("intentLoanAmount", Double.parseDouble(handAmount));
                        intent.putExtra("intentLoanTerm", Integer.parseInt(loanTerm));
                        this.startActivity(intent);
                    } catch (Exception e) {
                        Logs.logE(e);
                    }
                    break;
            }
        }
    }

    /**
     * web-H5请求App数据的接口
     *
     * @param action String 功能标示
     * @function 功能 app数据返回
     */

    @Override
    public void onAppDataRequested(String action) {
        // Every reply goes through the "getAppData" callback, with either a success or a no-data
        // code. Unknown actions get no reply.
        if (!StringUtil.empty(action)) {
            switch (action) {
                case "niWoFinancialLoanContract":
                    /*
                     * 借款合同数据
                     */
                    if (fastLoanBill == null || fastLoanBill.getFastLoanBillFee() == null) {
                        // Without a loan bill or its fee details, the page gets NO_DATA_CODE with
                        // a null map.
                        getWebView().invokeCallback("getAppData", JsResponseBuilder.buildMapResponse(JsResponseBuilder.NO_DATA_CODE, "fail",(HashMap<String, Object>)null));
                    } else {
                        // The map keys are the names the page expects. repaymentType is converted
                        // to a display name from the fee's repayment way.
                        HashMap<String, Object> amountMap = new HashMap<>();

                        amountMap.put("amount", fastLoanBill.getFastLoanBillFee().getContractAmount());
                        amountMap.put("money", fastLoanBill.getFastLoanBillFee().getHandAmount());
                        amountMap.put("loanRate", fastLoanBill.getFastLoanBillFee().getBorrowerRate());
                        amountMap.put("deadLine", fastLoanBill.getFastLoanBillFee().getLoanTerm());
                        amountMap.put("platformServiceFee", fastLoanBill.getFastLoanBillFee().getPlatformServiceFee());
                        amountMap.put("repaymentType", fastLoanBill.getRepaymentTypeName(fastLoanBill.getFastLoanBillFee().getRepaymentWay()));
                        amountMap.put("platformManageFee", fastLoanBill.getFastLoanBillFee().getPlatformManagerFee());
                        amountMap.put("platformManageFeeRate", fastLoanBill.getFastLoanBillFee().getPlatformManageFeeRate());
                        amountMap.put("guaranteFee", fastLoanBill.getFastLoanBillFee().getGuaranteServiceFee());
                        amountMap.put("guaranteeServiceFeeRate", fastLoanBill.getFastLoanBillFee().getGuaranteeServiceFeeRate());
                        amountMap.put("dedit", fastLoanBill.getFastLoanBillFee().getOverdueFeeRate());
                        amountMap.put("loanInterest", fastLoanBill.getFastLoanBillFee().getLoanInterest());
                        amountMap.put("loanTitle", fastLoanBill.getLoanTitle());
                        getWebView().invokeCallback("getAppData", JsResponseBuilder.buildMapResponse(JsResponseBuilder.SUCCESS_CODE, "success", amountMap));
                    }
                    break;
                case "myOrderContract":
                    /*
                     * 合同列表
                     */
                    if (contractList != null && contractList.size() > 0) {
                        // The contract list from the intent is passed through unchanged; a null or
                        // empty list gives NO_DATA_CODE and "fail".
                        getWebView().invokeCallback("getAppData", JsResponseBuilder.buildListResponse(JsResponseBuilder.SUCCESS_CODE, "success", contractList));

                    } else {
                        getWebView().invokeCallback("getAppData", JsResponseBuilder.buildListResponse(JsResponseBuilder.NO_DATA_CODE, "fail", (List<HashMap<String, Object>>) null));
                    }
                    break;
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // hasLoadError decides between hiding and showing the reload tips. On success the title
        // comes from mTitle, or from the page's own title when mTitle is empty. The community page
        // always shows its fixed title.
        if (!hasLoadError) {
            // 设置标题
            if (!isTitleBarHidden()) {
                if (TextUtils.isEmpty(mTitle)) {
                    mTitleView.setTitle(view.getTitle());
                } else {
                    if (type != 100) {
                        mTitleView.setTitle(mTitle);
                    } else {
                        mTitleView.setTitle("示例社区");
                    }
                }
            }

            // 隐藏重新加载提示
            if (!isTitleBarHidden()) {
                if (getReloadTipsView() != null) {
                    getReloadTipsView().setVisibility(View.GONE);
                }
            }
        } else {
            if (!isTitleBarHidden()) {
                if (getReloadTipsView() != null) {
                    // A failed load shows the reload tips, whose button calls onReloadData.
                    getReloadTipsView().showReload();
                }
            }
        }
    }

    /**
     * @function 设置原生控件的显示与隐藏
     */
    @Override
    public void setNativeViewVisible(boolean bShow) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clients are detached and JavaScript is turned off before the view is cleared and
        // destroyed, so no callbacks reach this activity during teardown.
        if (getWebView() != null) {
            //先从父布局移除，再销毁
            getWebView().setWebChromeClient(null);
            getWebView().setWebViewClient(null);
            getWebView().getSettings().setJavaScriptEnabled(false);
            getWebView().clearHistory();
            getWebView().freeMemory();
            getWebView().removeAllViews();
            ((ViewGroup) getWebView().getParent()).removeView(getWebView());
            getWebView().destroy();
            // With the field cleared, a later getWebView call builds a fresh view instead of
            // returning the destroyed one.
            progressWebView = null;

        }
    }

    @Override
    public void onBackPressed() {
        /*
         * 来自推送时，返回直接回到首页
         */
        if (fromPush) {
            // MainActivity is opened and this activity is finished, so back does not return to the
            // pushed page.
            changeView(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }

    }
}
