/*
 * Shows a web page explaining how to earn red packets, with an invite-code box and a button to
 * claim one. loadData picks the page URL, adding the user token when logged in, and either loads
 * it or shows reload tips when offline. WebViewClient callbacks set loadFailed. A link click opens
 * a share dialog, or shows the reload tips once a load has failed. The claim button sets the
 * static actionType and passes it to handleDialogAction. That method either asks a logged-out user
 * to log in or register, or sends the invite code through inviteCodeService. Dialog buttons launch
 * other screens through the Runnables stored in pendingActions.
 */
package com.raldefen.onlinefinance.ui.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.request.ApiRequester;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.ui.activity.redpkg.MyRedPckListActivity;
import com.raldefen.onlinefinance.share.MyShareDialog;
import com.raldefen.onlinefinance.share.ShareBusinessBean;
import com.raldefen.onlinefinance.share.SharePlatForm;
import com.raldefen.onlinefinance.share.SocialShare;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositAccountActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.ui.activity.login.RegisterNiwoActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.HashMap;
import java.util.LinkedHashMap;

@ELayout(Layout = R.layout.activity_repackge)
public class WebViewRepackActivity extends NWBlendWebViewActivity implements MyShareDialog.MyShareCallback, ReloadTipsView.OnReloadDataListener {
    public static final int REQUEST_LOGIN = 10001;
    public static final int REQUEST_DEPOSIT = 10002;
    public static final int REQUEST_REGISTER = 10003;
    public static final int REQUEST_RED_PACKET_LIST = 10004;
    public static final int REQUEST_REAL_NAME = 10005;
    public static final int REQUEST_MY_RED_PACKETS = 10006;
    /**
     * Maps request codes to Runnables that start another screen; registerActivityActions fills it.
     * A code with no entry, such as REQUEST_REAL_NAME, makes runPendingAction do nothing.
     */
    private SparseArray<Runnable> pendingActions = new SparseArray<>();
    /**
     * This field is static, so every instance shares it. The click listener sets it to 1 when
     * logged out or 3 when logged in before handing it to handleDialogAction.
     */
    public static int actionType = 1;
    /**
     * Set by onReceivedError and cleared in loadData just before loadUrl. While it is true, link
     * clicks show reload tips instead of the share dialog.
     */
    private boolean loadFailed = false;
    private ApiRequester inviteCodeService;
    private HashMap<String, Boolean> mShares;

    @EWidget(id = R.id.input_share)
    private EditText inviteCodeInput;

    @EWidget(id = R.id.webview)
    private ProgressWebView webView;

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.loadTips)
    private ReloadTipsView reloadTipsView;
    @EWidget(id = R.id.repackLayout)
    private View view;
    @EWidget(id = R.id.btnGetRepackge)
    private TextView getRedPacketButton;

    private MyShareDialog shareDialog2;

    /**
     * Registered under the name "call" in initViews, so page script can call call.finish() to
     * close this activity. Without the JavascriptInterface annotation, the method would not be
     * visible to script on current Android versions.
     */
    final class FinishJsBridge {
        @JavascriptInterface
        public void finish() {
            WebViewRepackActivity.this.finish();
        }
    }

    private WebViewClient webViewClient3 = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!loadFailed) {
                shareDialog2 = new MyShareDialog(WebViewRepackActivity.this, WebViewRepackActivity.this, mShares);
                shareDialog2.setCanceledOnTouchOutside(true);
                shareDialog2.setGravity(Gravity.BOTTOM);
                shareDialog2.isShowCancle(true);
                shareDialog2.isShowTitle(false);
                shareDialog2.setAttribute(Tools.getScreenPixelsWidth(WebViewRepackActivity.this), 0);
                shareDialog2.show();
            } else {
                reloadTipsView.showReloadTips();
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This runs for every finished load, failed ones included, so the progress is
            // dismissed either way.
            dismissProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Until loadData starts a new load, this stays true, so link clicks show the reload
            // tips instead of the share dialog.
            loadFailed = true;
        }
    };

    @Override
    public void onReloadData() {
        loadData();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The base setup runs first. Then initViews must wire the client, bridge and
        // inviteCodeService before loadData starts the first load.
        super.initView(view, savedInstanceState);
        initViews();
        loadData();
    }

    private void loadData() {
        String url = "";
        if (OnLineApplication.isLoginSuccess()) {
            // When logged in, the token is added as a userToken query parameter. Otherwise the
            // same path is requested without it.
            url = ServerConfig.getApiUrl() + getResources().getString(R.string.url_get_validate) + "?userToken=" + OnLineApplication.getContext().getToken().getToken();
        } else {
            url = ServerConfig.getApiUrl() + getResources().getString(R.string.url_get_validate);
        }

        mTitleView.setTitle("如何赚取红包");
        if (Tools.isNetWorkAvailable()) {
            // The flag is reset only when a load is actually started, so a load that fails again
            // sets it once more through onReceivedError.
            loadFailed = false;
            webView.loadUrl(url);
        } else {
            reloadTipsView.showReloadTips();
            showToast(R.string.common_network_is_not_avaliable);
        }
    }

    private void initViews() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        // The bridge object is exposed to page JavaScript as the global "call".
        webView.addJavascriptInterface(new FinishJsBridge(), "call");
        webView.setWebViewClient(webViewClient3);
        getRedPacketButton.setOnClickListener(getRedPacketClickListener);
        webView.setJsCallback(this);

        registerActivityActions();
        reloadTipsView.setOnReloadDataListener(this);
        // Must exist before the claim button can be used, because case 3 of handleDialogAction
        // calls getRepackage on it.
        inviteCodeService = new ApiRequester(mediatorName);
        initShareOptions();

        if (loadFailed) {
            reloadTipsView.showReloadTips();
        }
    }

    private void registerActivityActions() {
        // Only these four codes get a Runnable. REQUEST_RED_PACKET_LIST and REQUEST_REAL_NAME are
        // used solely as dialog selectors in handleDialogAction.
        pendingActions.put(REQUEST_LOGIN, buildLaunchRunnable(LoginActivity.class, REQUEST_LOGIN));
        pendingActions.put(REQUEST_REGISTER, buildLaunchRunnable(RegisterNiwoActivity.class, REQUEST_REGISTER));
        pendingActions.put(REQUEST_DEPOSIT, buildLaunchRunnable(DepositAccountActivity.class, REQUEST_DEPOSIT));
        pendingActions.put(REQUEST_MY_RED_PACKETS, buildLaunchRunnable(MyRedPckListActivity.class, REQUEST_MY_RED_PACKETS));
    }

    @Override
    public JsWebView getWebView() {
        // A view is created only while the field is still null, so later calls return the same
        // instance. A view made here is not part of the inflated layout.
        if (webView == null) {
            webView = new ProgressWebView(this);
        }
        return webView;
    }

    /**
     * The screen is started with plain startActivity, so requestCode is not sent as a request code
     * and no result comes back. It only decides whether the login screen slides in from the
     * bottom.
     */
    private Runnable buildLaunchRunnable(final Class<?> target, final int requestCode) {
        return new Runnable() {
            public void run() {
                Intent intent = new Intent(WebViewRepackActivity.this, target);
                WebViewRepackActivity.this.startActivity(intent);
                if (requestCode == REQUEST_LOGIN)
                    overridePendingTransition(R.anim.push_bottom_in, 0);
            }
        };
    }

    /**
     * The parameter shadows the static actionType field. Values 1, 3, 10004 and 10005 each have a
     * case, and any other value does nothing. From the click listener, only 1 and 3 arrive.
     */
    private void handleDialogAction(int actionType, String message, String url) {
        switch (actionType) {
            case 1:
                // In this dialog the "注册" (register) button is the cancel side and "登录" (login) is
                // the confirm side. So confirm opens login and cancel opens registration.
                DialogUtil.showTwoButtonDialog(this, null, DialogUtil.ToDBC("你还未登录，需要登录后才可以领取红包，是否立即登录？"), "注册", "登录", new DialogUtil.OnNewConfirmListener() {
                    public void dismissed() {

                    }

                    public void confirm(String content) {
                        runPendingAction(REQUEST_LOGIN);
                    }

                    @Override
                    public void cancel() {
                        runPendingAction(REQUEST_REGISTER);
                    }
                });
                break;
            case 3:
                // When there is no network, nothing happens and no message is shown.
                if (Tools.isNetWorkAvailable()) {
                    inviteCodeService.getRepackage(inviteCodeInput.getText().toString());
                }
                break;
            case REQUEST_RED_PACKET_LIST:
                DialogUtil.showTwoButtonDialog(this, null, message, null, "确定", new DialogUtil.OnNewConfirmListener() {
                    public void dismissed() {

                    }

                    public void confirm(String content) {
                        runPendingAction(REQUEST_MY_RED_PACKETS);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case REQUEST_REAL_NAME:
                // The url is only checked for emptiness and is never opened. A non-empty url gets
                // a real-name prompt whose confirm button opens the deposit account screen; an
                // empty one gets a plain OK dialog.
                if (!TextUtils.isEmpty(url)) {
                    DialogUtil.showTwoButtonDialog(this, null, message, "取消", "实名认证", new DialogUtil.OnNewConfirmListener() {
                        public void dismissed() {

                        }

                        public void confirm(String content) {
                            runPendingAction(REQUEST_DEPOSIT);
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                } else {
                    DialogUtil.showTwoButtonDialog(this, null, message, null, "确定", new DialogUtil.OnNewConfirmListener() {
                        public void dismissed() {

                        }

                        public void confirm(String content) {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
        }
    }

    private void runPendingAction(int requestCode) {
        Runnable runnable = pendingActions.get(requestCode);
        if (runnable != null)
            runnable.run();
    }

    private View.OnClickListener getRedPacketClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // An empty or missing invite code stops the claim here with a toast, before the login
            // check.
            if (inviteCodeInput == null || TextUtils.isEmpty(inviteCodeInput.getText().toString())) {
                showToast("请输入邀请码");
                return;
            }
            if (!OnLineApplication.isLoginSuccess()) {
                actionType = 1;
            } else {
                actionType = 3;
            }
            handleDialogAction(actionType, null, null);
        }
    };

    private void initShareOptions() {
        // LinkedHashMap keeps the insertion order, so MyShareDialog receives the platform keys in
        // this order, each paired with its on/off flag.
        mShares = new LinkedHashMap<>();
        mShares.put("qqzone", false);
        mShares.put("wei_bo", true);
        mShares.put("WEIXIN_FRIEND", true);
        mShares.put("WEIXIN_FRIEND_CIRCLE", true);
        mShares.put("SMS", false);
    }

    @Override
    public void share(SharePlatForm shareType, ShareBusinessBean shareBusinessBean) {
        // The incoming shareBusinessBean is ignored, and a fixed text bean is built instead. The
        // share only happens when the user is logged in; otherwise the call does nothing.
        ShareBusinessBean shareBussinessBean = new ShareBusinessBean();
        shareBussinessBean.mShareContent = "不仅轻松赚钱，还能广结人脉，推荐您下载首个移动社交金融产品——乐享理财（ 下载地址: http://www.app-download.example/app.html ），快来下载体验吧";
        shareBussinessBean.contentType = 1;
        if (OnLineApplication.isLoginSuccess()) {
            new SocialShare(getSocialService()).share(this, shareType, shareBussinessBean);
        }

    }

    private void sendSms(String content) {
        Uri smsToUri = Uri.parse("smsto:");
        // An ACTION_SENDTO intent with a bare "smsto:" URI opens a messaging app with no recipient
        // and the body prefilled from sms_body.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", content);
        startActivity(sendIntent);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View getContentView() {
        return mTitleView;
    }
}
