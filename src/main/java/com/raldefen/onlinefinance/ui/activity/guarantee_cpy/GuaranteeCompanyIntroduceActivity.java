/*
 * Shows the guarantee-company introduction in a web view and drives one action button from the
 * user's guarantee status, with links to a credit report, a social-security guide and a beginners'
 * class, plus a share dialog. onCreate wires the views and asks the mediator for the share
 * setting; every onResume reloads the status, and onHandBack stores the 801 result in
 * guaranteeStatus, which gates onClick, openBankReport and share. The action button shows a limit
 * tip, opens an alert page, or calls handleAction. For early statuses, handleAction requests the
 * city configuration, and the 802 result routes to the error, city-picker or application screen.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.SocialShareBaseActivity;
import com.raldefen.onlinefinance.bean.OperateSettingConfigInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeStatus;
import com.raldefen.onlinefinance.bean.loan.LoanCheckLimitBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.share.BelvoRiaGuaranteeCpyShareUtil;
import com.raldefen.onlinefinance.share.SharePlatForm;
import com.raldefen.onlinefinance.share.SocialShareDialog;
import com.raldefen.onlinefinance.ui.activity.loan.LoanLimitActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyApplyAct;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.MyGroupTextView;
import com.raldefen.onlinefinance.view.ProgressWebView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 微担保公司--公司介绍
 */
@ELayout(Layout = R.layout.guarantee_company_introduce)
public class GuaranteeCompanyIntroduceActivity extends SocialShareBaseActivity
        implements View.OnClickListener, SocialShareDialog.MyShareCallback {

    /**
     * Values of GuaranteeStatus.getStatus(); updateActionButton turns each into a button label and
     * handleAction into a destination, and only STATUS_AUDITING disables the button.
     */
    public static final int STATUS_COMPLETE_INFO = 1;//完善征信资料
    public static final int STATUS_AUDITING = 2;//申请审核中
    public static final int STATUS_EXAM = 4;//去考试
    public static final int STATUS_UPDATE_AUDITING = 6;//更新审核中
    public static final int STATUS_NO = 0;//创建微担保公司
    public static final int STATUS_SUCCESS = 5;//成功--更新资料
    public static final int STATUS_REAPPLY = 3;//重新申请

    @EWidget(id = R.id.btnTwo)
    private TextView btnShare;
    @EWidget(id = R.id.btnOne)
    private TextView btnAction;
    @EWidget(id = R.id.layReport)
    private MyGroupTextView reportLayout;
    @EWidget(id = R.id.webView)
    private ProgressWebView webView;

    /**
     * Limits the blocking spinner to the first resume; later resumes reload the status without it.
     */
    private boolean isFirst = true;
    /**
     * Null until the first 801 result; onClick, share and openBankReport all do nothing while it
     * is null.
     */
    private GuaranteeStatus guaranteeStatus;
    private ApplyStep1Mediator presenter;
    /**
     * Built on the first dialog and reused; the LinkedHashMap keeps the platforms in insertion
     * order.
     */
    private HashMap<String, Boolean> mShares;
    /**
     * Kept after a share so onNiWooActivityResult can forward activity results to it.
     */
    private BelvoRiaGuaranteeCpyShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Must exist before onResume, which runs after onCreate and calls loadGuaranteeStatus on
        // it.
        presenter = new ApplyStep1Mediator(mediatorName);
        presenter.loadShareSetting(); // 分享设置
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            showProgress(null);
        }
        // Reloaded on every resume so the button reflects changes made on the screens this one
        // opens.
        presenter.loadGuaranteeStatus();
        isFirst = false;
    }

    private void init() {
        btnAction.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        // 中国人民银行
        reportLayout.getTvOne().setText("中国人民银行征信报告");
        reportLayout.getTvTwo().setText(" 点击获取>");
        reportLayout.invalidate();
        // The link does nothing until the status has loaded, and updateActionButton disables it
        // when PBankOpenState is 0.
        reportLayout.getTvTwo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBankReport();
            }
        });

        // 社保记录
        MyGroupTextView sheBaoLayout = (MyGroupTextView) findViewById(R.id.laySheBao);
        sheBaoLayout.getTvOne().setText("社保记录");
        sheBaoLayout.getTvTwo().setText(" 查看获取方式>");
        sheBaoLayout.invalidate();
        sheBaoLayout.getTvTwo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuaranteeCompanyIntroduceActivity.this, NWWebViewActivity.class);
                intent.putExtra("url", OnlineConstant.OnlineUrls.SOCIAL_SECURITY_GUIDE_URL);
                intent.putExtra("title", "如何获取社保记录");
                startActivity(intent);
            }
        });

        // 新手专区
        MyGroupTextView newLayout = (MyGroupTextView) findViewById(R.id.layNew);
        newLayout.getTvOne().setText("微担保公司详细介绍，请参看");
        newLayout.getTvTwo().setText(" 新手课堂");
        newLayout.invalidate();
        newLayout.getTvTwo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuaranteeCompanyIntroduceActivity.this, NWWebViewActivity.class);
                intent.putExtra("title", "新手课堂");
                intent.putExtra("url", OnlineConstant.OnlineUrls.NOVICE_CLASS_URL);
                startActivity(intent);
            }
        });

        // webview
        webView.setWebViewClient(webViewClient);
        // Page loads report to webViewClient, a field initializer that is already built when init
        // runs.
        webView.loadUrl(OnlineConstant.OnlineUrls.GUARANTEE_INTRODUCE_URL);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown for every page start, including the first load; onPageFinished dismisses it.
            showProgress(null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgress();
            // The bottom bar appears half a second after a page finishes, so it stays hidden while
            // the introduction is loading.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.bottomLay).setVisibility(View.VISIBLE);
                }
            }, 500);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL other than the introduction opens in a new NWWebViewActivity, and returning
            // true keeps this view on the introduction; the introduction URL itself loads here as
            // usual.
            if (!url.equals(OnlineConstant.OnlineUrls.GUARANTEE_INTRODUCE_URL)) {
                Intent intent = new Intent(GuaranteeCompanyIntroduceActivity.this, NWWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    };

    /**
     * 打开银行征信报告
     */
    private void openBankReport() {
        // 判断是否是已绑定手机号
        if (guaranteeStatus != null && new OperationVerifyUtil(this).validatePhone()) {
            // Reached only when the status is loaded and validatePhone passes; the token is
            // appended as a query, so a base URL U becomes U?userToken=T.
            Intent intent = new Intent(this, NWWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", guaranteeStatus.getPBankLoginUrl() + "?userToken=" + OnLineApplication.getContext().getToken().getToken());
            intent.putExtra("WEB_VIEW_TYPE", 3);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onHandBack(Object result, int cmdId) {
        super.onHandBack(result, cmdId);
        // Every result ends the spinner, whether it was shown by onResume or by handleAction.
        dismissProgress();
        switch (cmdId) {
            case 801:
                // 获取微担保当前状态
                guaranteeStatus = (GuaranteeStatus) result;
                updateActionButton();
                break;
            case 802:
                // 获取微担保配置城市
                GuaranteeCity guaranteeCity = (GuaranteeCity) result;
                Intent intentCity = null;
                // Routes by the city configuration status: 0 opens the error screen with type 1, 1
                // opens the city picker with the GuaranteeCity, and 2 goes straight to the
                // application; any other value leaves intentCity null, so nothing starts.
                switch (guaranteeCity.getStatus()) {
                    case 0:
                        intentCity = new Intent(this, GuaranteeCityErrorActivity.class);
                        intentCity.putExtra("type", 1);
                        intentCity.putExtra("COMMON_KEY", guaranteeCity);
                        break;
                    case 1:
                        intentCity = new Intent(this, GuaranteeCitySetActivity.class);
                        intentCity.putExtra("COMMON_KEY", guaranteeCity);
                        break;
                    case 2:
                        intentCity = new Intent(this, GuaranteeCpyApplyAct.class);
                        intentCity.putExtra("is_get_more_limit", false);
                        break;
                    default:
                        break;
                }
                if (intentCity != null) {
                    startActivity(intentCity);
                }
                break;
            case 900:
                // 获取分享设置是否开启
                OperateSettingConfigInfo operateSettingConfigInfo = (OperateSettingConfigInfo) result;
                // Only a value of 1 changes the label; otherwise the layout's text stays.
                if (operateSettingConfigInfo.getIsSettingOpen() == 1) {
                    btnShare.setText("分享有礼");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int cmdId, int status, String message, String url) {
        super.onException(cmdId, status, message, url);
        // Failures also end the spinner, so a failed status or city request does not leave it
        // showing.
        dismissProgress();
        showToast(message);
    }

    /**
     * 改变按钮显示文本
     */
    private void updateActionButton() {
        if (guaranteeStatus != null) {
            // Re-enabled on each update so a disabled auditing state does not persist after the
            // status changes; the same pass enables the credit-report link unless PBankOpenState
            // is 0.
            btnAction.setEnabled(true);
            switch (guaranteeStatus.getStatus()) {
                case STATUS_NO:
                    btnAction.setText("创建微担保公司");
                    break;
                case STATUS_COMPLETE_INFO:
                    btnAction.setText("完善征信资料");
                    break;
                case STATUS_AUDITING:
                    btnAction.setText("申请审核中");
                    btnAction.setEnabled(false);
                    break;
                case STATUS_EXAM:
                    btnAction.setText("去考试");
                    break;
                case STATUS_SUCCESS:
                    btnAction.setText("更新资料");
                    break;
                case STATUS_REAPPLY:
                    btnAction.setText("重新申请");
                    break;
                case STATUS_UPDATE_AUDITING:
                    btnAction.setText("更新审核中");
                    break;
                default:
                    break;
            }
            // 银行征信
            reportLayout.getTvTwo().setEnabled(guaranteeStatus.getPBankOpenState() != 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons ignore taps until the first status result has arrived.
        if (guaranteeStatus != null) {
            switch (view.getId()) {
                case R.id.btnOne:
                    // 判断用户是否已经选择角色
                    if (DialogUtil.hasSelectedUserType(this)) {
                        // hasSelectedUserType must return true first; after that, a limited city
                        // (value 1) shows a tip dialog, and a non-empty alert title opens
                        // LoanLimitActivity with the alert fields. Only when neither applies does
                        // handleAction run.
                        if (guaranteeStatus.getIsLimitCity() == 1) {
                            // 非可配置城市
                            DialogUtil.showTipsDialog(this, null, getString(R.string.limit_city), "知道了", null);
                        } else if (!StringUtil.isEmpty(guaranteeStatus.getAlertTitle())) {
                            Intent intent = new Intent(this, LoanLimitActivity.class);
                            LoanCheckLimitBean loanCheckLimitBean = new LoanCheckLimitBean();
                            loanCheckLimitBean.alertTitle = guaranteeStatus.getAlertTitle();
                            loanCheckLimitBean.alertDesc = guaranteeStatus.getAlertDesc();
                            loanCheckLimitBean.checkStatus = guaranteeStatus.getErrorCode();
                            intent.putExtra("loanCheckLimitBean", loanCheckLimitBean);
                            intent.putExtra("title", "申请担保资格认证");
                            startActivity(intent);
                        } else {
                            handleAction();
                        }
                    }
                    break;
                case R.id.btnTwo:
                    showDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 按钮点击处理
     */
    private void handleAction() {
        if (guaranteeStatus != null) {
            switch (guaranteeStatus.getStatus()) {
                // These three statuses fetch the city configuration; the spinner stays until the
                // 802 result or an exception dismisses it.
                case STATUS_NO:
                case STATUS_COMPLETE_INFO:
                case STATUS_REAPPLY:
                    showProgress(null);
                    presenter.loadGuaranteeCity();
                    break;
                case STATUS_EXAM:
                    goToSchool();
                    break;
                case STATUS_SUCCESS:
                // STATUS_AUDITING falls to default and does nothing, matching its disabled button.
                case STATUS_UPDATE_AUDITING:
                    startActivity(new Intent(this, GuaranteeCpyAuthInfoActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    private void showDialog() {
        if (mShares == null) {
            //设置需要分享的平台
            mShares = new LinkedHashMap<String, Boolean>();
            mShares.put("WEIXIN_FRIEND", true);
            mShares.put("WEIXIN_FRIEND_CIRCLE", true);
            mShares.put("belvoria_friend", true);
            mShares.put("belvoria_circle", true);
            mShares.put("wei_bo", true);
            mShares.put("qq", true);
            mShares.put("qqzone", true);
            mShares.put("SMS", true);
        }
        SocialShareDialog dialog = new SocialShareDialog(this, this, mShares);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.isShowCancle(true);
        dialog.isShowTitle(false);
        // The dialog spans the full screen width and sits at the bottom.
        dialog.setAttribute(Tools.getScreenPixelsWidth(this), 0);
        dialog.show();
    }

    @Override
    public void share(SharePlatForm type) {
        if (guaranteeStatus != null) {
            boolean isCircleOrWechat = false;
            // A new util is built for every share, with isCircleOrWechat true only when the status
            // is STATUS_SUCCESS.
            if (guaranteeStatus != null && guaranteeStatus.getStatus() == STATUS_SUCCESS) {
                isCircleOrWechat = true;
            }
            shareUtil = new BelvoRiaGuaranteeCpyShareUtil(this, 0, "", isCircleOrWechat);
            shareUtil.share(type);
        }
    }

    @Override
    protected void onNiWooActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Forwards only once a share has been started; before that, results stop at the base
        // class.
        if (shareUtil != null) {
            shareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // Any finish call, including the default back key, first steps back through the web view
        // history; the activity closes only when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Registers -1000 as its command id; onHandCommand only passes events to the base class.
        return new int[] {-1000};
    }

    @Override
    public void onHandCommand(int cmdId, Object event) {
        super.onHandCommand(cmdId, event);
    }
}
