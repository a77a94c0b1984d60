/*
 * Hosts a JS-bridged web page for loan contracts; the URL and the data the page may ask for arrive
 * as intent extras. onCreate reads the extras, prepares the thumbnail loader and the views, and
 * then loads the page through onWebRefresh, which also serves retries from the reload tips view.
 * The page calls back through bridge hooks to set the title bar and its right-hand button or icon,
 * to open the repayment plan screen, and to request either the loan bill figures or the contract
 * list. Those answers go back through the getAppData callback. onDestroy tears the web view down
 * and drops the reference.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.LoanBillFeeBean;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.ui.activity.webview.JsResponseBuilder;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebBaseActivity;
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

public class ContractWebViewActivity extends NWWebBaseActivity implements ReloadTipsView.OnReloadDataListener {
    /**
     * Found in the layout by initViews, or created by getJsWebView if still null; onDestroy clears
     * it.
     */
    private ProgressWebView progressWebView;
    public ReloadTipsView reloadTipsView;
    public Button rightButton;
    public ImageView rightImage;
    public TitleView mTitleView;
    /**
     * Thumbnail loader for the right-hand nav icon, set up in onCreate with 6 px corners and one
     * placeholder used for both loading and failure.
     */
    public FinalBitmap finalBitmap;
    public BitmapDisplayConfig displayConfig;
    /**
     * Set from the type extra, defaulting to 0; inside setNavBar the parameter of the same name
     * hides it.
     */
    public int type;
    /**
     * 活动传递参数类
     **/
    public ActiveBean activeBean = null;
    /**
     * 标识是否从活动页面跳转而来
     **/
    public boolean isFromActive = false;
    /**
     * Source of the figures for the loan contract data request; when it is null, that request
     * answers with NO_DATA_CODE.
     */
    public LoanBillFeeBean loanBill;

    /**
     * Returned whole for the order contract data request; a null or empty list answers with
     * NO_DATA_CODE.
     */
    private List<HashMap<String, Object>> contractList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede any CookieSyncManager.getInstance call, which throws if no instance has
        // been created.
        CookieSyncManager.createInstance(getApplicationContext());
        // The extras are read before the first load because mUrl comes from them.
        readIntentExtras();
        finalBitmap = FinalBitmap.create(this);
        displayConfig = finalBitmap.loadDefautConfig();
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.home_icon_more);
        displayConfig.setLoadingBitmapRes(R.drawable.home_icon_more);
        // The layout must be set before initViews looks up views in it, and initWebSettings runs
        // before onWebRefresh starts the first load.
        setContentView(R.layout.web_layout);
        initViews();
        initWebSettings();
        onWebRefresh();
    }

    @Override
    public View getContentView() {
        return mTitleView;
    }

    @Override
    public void onReloadData() {
        onWebRefresh();
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public void readIntentExtras() {
        if (getIntent() != null || getIntent().getExtras() != null) {
            try {
                mUrl = getIntent().getStringExtra("url");
                type = getIntent().getIntExtra("type", 0);
                isFromActive = getIntent().getBooleanExtra("is_from_activie", false);
                activeBean = (ActiveBean) getIntent().getSerializableExtra("active_bean");
                loanBill = (LoanBillFeeBean) getIntent().getSerializableExtra("fastLoanBill");
                // The cast is unchecked, so element types are only checked where the maps are
                // used.
                contractList = (List<HashMap<String, Object>>) getIntent().getSerializableExtra("contractList");
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
    }

    public void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleView);
        rightButton = (Button) findViewById(R.id.right_btn);
        // The image is looked up inside the title view, while the button is looked up in the whole
        // layout.
        rightImage = (ImageView) mTitleView.findViewById(R.id.right_img_1);
        mTitleView.setOnBackCall(this);
        progressWebView = (ProgressWebView) findViewById(R.id.progressWebview);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadTipsView);
        reloadTipsView.setOnReloadDataListener(this);
        reloadTipsView.resetState();
    }

    @Override
    public JsWebView getJsWebView() {
        // If the layout had no web view, a new one is built on the application context; it is not
        // added to any layout here.
        if (progressWebView == null)
            progressWebView = new ProgressWebView(this.getApplicationContext());
        return progressWebView;
    }

    public ReloadTipsView getReloadTipsView() {
        // Looked up lazily for callers that run before initViews, and wired to this activity's
        // reload handler the same way.
        if (reloadTipsView == null) {
            reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadTipsView);
            reloadTipsView.setOnReloadDataListener(this);
            reloadTipsView.resetState();
        }
        return reloadTipsView;
    }

    @Override
    public void onWebRefresh() {
        // Nothing loads when mUrl is empty. The expanded URL is stored back, so each later refresh
        // passes the already expanded value through getFullUrl again.
        if (StringUtil.notEmpty(mUrl)) {
            mUrl = getFullUrl(mUrl);
            if (getJsWebView() != null) {
                // When offline, no load is attempted: the reload tips view is shown and the title
                // says there is no connection.
                if (!Tools.isNetWorkAvailable()) {
                    getReloadTipsView().showReloadTips();
                    mTitleView.setTitle("无网络连接");
                } else {
                    // URLs containing any of these three host strings get an extra request header
                    // carrying a user id.
                    if (mUrl.contains("192.168.18.60") || mUrl.contains("bbs.company.example")
                            || mUrl.contains("test.company.example:5009")) {
                        Map<String, String> tempMap = new HashMap<String, String>();
                        // Without a logged-in business user, the id falls back to the current Unix
                        // time in whole seconds, so 5,123 ms would give 5.
                        String userid = String.valueOf(System.currentTimeMillis() / 1000);
                        if (isBusinessLogin()) {
                            userid = OnLineApplication.getCurrentUser().getUserId();
                        }
                        tempMap.put("X-SyncState-UserId", userid);
                        getJsWebView().loadUrl(mUrl, tempMap);
                    } else
                        getJsWebView().loadUrl(mUrl);
                }
            }
        }
    }

    /**
     * Called from the page to configure the title bar. The early return never fires in this class
     * because isTitleBarHidden returns false. A non-empty title is shown and remembered in mTitle,
     * while an empty one re-shows the remembered title. Type 1 shows a text button, type 2 an
     * image and anything else neither; an empty text or image URL hides the chosen control. A
     * click on either control sends setNav with actionNo back to the page.
     */
    @Override
    public void setNavBar(boolean isShow, int type, String title, String rightBtnTitle, final String rightImgUrl,
                          final String actionNo) {
        if (isTitleBarHidden())
            return;
        if (isShow) {
            mTitleView.setVisibility(View.VISIBLE);
            if (StringUtil.notEmpty(title)) {
                mTitleView.setTitle(title);
                mTitle = title;
            } else if (StringUtil.notEmpty(mTitle)) {
                mTitleView.setTitle(mTitle);
            }
            switch (type) {
                case 1:
                    rightImage.setVisibility(View.GONE);
                    rightButton.setVisibility(View.VISIBLE);
                    if (StringUtil.notEmpty(rightBtnTitle)) {
                        rightButton.setText(rightBtnTitle);
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setting a new listener replaces the earlier one, so a click
                                // sends the actionNo from the most recent setNavBar call of this
                                // type.
                                getJsWebView().sendToJs("setNav", actionNo, null);
                            }
                        });
                    } else {
                        rightButton.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    rightImage.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.GONE);
                    if (StringUtil.notEmpty(rightImgUrl)) {
                        // Loads the icon with the config prepared in onCreate.
                        finalBitmap.displayThumbnail(rightImage, rightImgUrl, displayConfig);
                        rightImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getJsWebView().sendToJs("setNav", actionNo, null);
                            }
                        });
                    } else {
                        rightImage.setVisibility(View.GONE);
                    }
                    break;
                default:
                    rightImage.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
            }
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Navigation actions from the page have no effect here.
     */
    @Override
    public void onCustomNavAction(String action, JSONObject data) {

    }

    @Override
    public void onCustomAction(String action, JSONObject data) {
        // An empty action is ignored, and actions other than the one case fall through the switch
        // with no effect.
        if (StringUtil.empty(action))
            return;
        switch (action) {
            case "loanRepayDetail":
                // data must be non-null for this action. A missing or non-numeric handAmount or
                // loanTerm opens nothing.
                try {
                    String loanAmount = data.getString("handAmount");
                    String loanTerm = data.getString("loanTerm");
                    Intent intent = new Intent(this, RepaymentPlanActivity.class);
                    // The amount is parsed as a double and the term as an int: 5000.00 and 12
                    // pass, but a term of 12.0 makes parseInt throw, so the screen does not open.
                    intent.putExtra("intentLoanAmount", Double.parseDouble(loanAmount));
                    intent.putExtra("intentLoanTerm", Integer.parseInt(loanTerm));
                    startActivity(intent);
                } catch (Exception e) {
                    Logs.logE(e);
                }
                break;
        }
    }

    /**
     * Every recognised data type answers through the getAppData callback, either with SUCCESS_CODE
     * and the data or with NO_DATA_CODE and no data; an empty or unrecognised type gets no answer
     * at all.
     */
    @Override
    public void onAppDataRequested(String dataType) {
        if (!StringUtil.empty(dataType)) {
            switch (dataType) {
                case "niWoFinancialLoanContract"://借款合同
                    if (null != loanBill){
                        // Keys are the names the bill figures are sent under; repaymentType
                        // carries the name resolved from the repayment way code, not the code
                        // itself.
                        HashMap<String,Object> hashMap = new HashMap<>();
                        hashMap.put("amount", loanBill.getContractAmount());
                        hashMap.put("money", loanBill.getHandAmount());
                        hashMap.put("loanRate", loanBill.getBorrowerRate());
                        hashMap.put("deadLine", loanBill.getLoanTerm());
                        hashMap.put("repaymentType", loanBill.getRepaymentTypeName(loanBill.getRepaymentWay()));
                        hashMap.put("platformManageFee", loanBill.getPlatformManagerFee());
                        hashMap.put("platformManageFeeRate", loanBill.getPlatformManageFeeRate());
                        hashMap.put("guaranteFee", loanBill.getGuaranteServiceFee());
                        hashMap.put("guaranteeServiceFeeRate", loanBill.getGuaranteeServiceFeeRate());
                        hashMap.put("dedit", loanBill.getOverdueFeeRate());
                        hashMap.put("loanInterest", loanBill.getLoanInterest());
                        hashMap.put("loanTitle", loanBill.getLoanUsage());
                        getJsWebView().invokeCallback("getAppData",
                                JsResponseBuilder.buildMapResponse(JsResponseBuilder.SUCCESS_CODE, "success", hashMap));
                    }else {
                        // The cast fixes the static type of the null argument, which decides among
                        // any overloads of buildMapResponse.
                        getJsWebView().invokeCallback("getAppData",
                                JsResponseBuilder.buildMapResponse(JsResponseBuilder.NO_DATA_CODE, "fail", (HashMap<String,Object>)null));
                    }
                    break;
                case "myOrderContract":
                    // An empty list is treated the same as a missing one.
                    if (null != contractList && contractList.size() > 0){
                        getJsWebView().invokeCallback("getAppData",
                                JsResponseBuilder.buildListResponse(JsResponseBuilder.SUCCESS_CODE, "success", contractList));
                    }else {
                        getJsWebView().invokeCallback("getAppData",
                                JsResponseBuilder.buildListResponse(JsResponseBuilder.NO_DATA_CODE, "fail", (List<HashMap<String,Object>>)null));
                    }
                    break;
            }
        }

    }

    /**
     * hasLoadError comes from the base class; a failed load shows the reload tips instead of
     * hiding them.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (!hasLoadError) {
            if (!isTitleBarHidden()) {
                // The page's own title replaces the bar title only when none is set or it still
                // holds the loading placeholder, so a title set through setNavBar is kept.
                if (TextUtils.isEmpty(mTitle) || mTitle.contains("加载中...")) {
                    mTitleView.setTitle(view.getTitle());
                }
            }
            if (!isTitleBarHidden() && getReloadTipsView() != null) {
                getReloadTipsView().setVisibility(View.GONE);
            }

        } else {
            if (!isTitleBarHidden() && getReloadTipsView() != null) {
                getReloadTipsView().showReloadTips();
            }
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // A cancelled result for request code 999 also closes this page; other results are left to
        // the base class.
        if (resultCode == RESULT_CANCELED && requestCode == 999) {
            finish();
        }
    }

    /**
     * Requests from the page to change native view visibility are ignored.
     */
    @Override
    public void setNativeViewVisible(boolean isVisible) {
    }

    /**
     * The web view is stripped of its clients, JavaScript and history, then removed from its
     * parent before destroy, since the platform expects a WebView to be detached from the view
     * tree when it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getJsWebView() != null) {
            getJsWebView().setWebChromeClient(null);
            getJsWebView().setWebViewClient(null);
            getJsWebView().getSettings().setJavaScriptEnabled(false);
            getJsWebView().clearHistory();
            getJsWebView().freeMemory();
            getJsWebView().removeAllViews();

            ((ViewGroup) getJsWebView().getParent()).removeView(getJsWebView());
            getJsWebView().destroy();
            // Clearing the field means a later getJsWebView call builds a new view rather than
            // returning the destroyed one.
            progressWebView = null;
        }
    }

}
