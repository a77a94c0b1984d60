/*
 * Shows four authorization rows and routes taps on them by the status the server last reported.
 * Each onResume asks LoanOpenCityController for that status; the reply comes back to onHandBack as
 * action 12018, is stored in authStatus and is drawn by updateAuthViews. Taps read authStatus and
 * either show a toast, open another screen, or ask the controller for an authorization URL. That
 * URL reply returns as action 12022 (social security) or 12025 (credit card) and opens a web view
 * or an error screen. Failed requests end in onException, which closes the progress dialog and
 * shows the message.
 */
package com.raldefen.onlinefinance.ui.activity_cg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.bean_cg.loan.AuthStatusBean;
import com.raldefen.onlinefinance.controller_cg.LoanOpenCityController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.AuthSesameActivity;
import com.raldefen.onlinefinance.ui.activity.auth.MobileOperatorActivity;
import com.raldefen.onlinefinance.ui.activity.auth.SocialSecurityErrorActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CommonIconContentView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_auth_info)
public class AuthInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * initView uses these fields directly, so the base class must have bound them from the EWidget
     * ids before it runs.
     */
    @EWidget(id = R.id.cicv_auth_mobile)
    private CommonIconContentView mobileAuthView;
    @EWidget(id = R.id.cicv_auth_social)
    private CommonIconContentView socialAuthView;
    @EWidget(id = R.id.cicv_auth_sesame)
    private CommonIconContentView sesameAuthView;
    @EWidget(id = R.id.cicv_auth_credit_card)
    private CommonIconContentView creditCardAuthView;
    @EWidget(id = R.id.tv_notify)
    private TextView noticeView;

    private LoanOpenCityController authController;
    /**
     * Null until the first 12018 reply arrives; while it is null, onClick and updateAuthViews do
     * nothing.
     */
    private AuthStatusBean authStatus;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        authController = new LoanOpenCityController(mediatorName);
        mobileAuthView.setOnClickListener(this);
        socialAuthView.setOnClickListener(this);
        sesameAuthView.setOnClickListener(this);

        creditCardAuthView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (authStatus == null) return;
        switch (v.getId()) {
            case R.id.cicv_auth_social:
                trackLicensingClick(R.string.pd_click_lip_social_creditl);
                // Status 0 or 3 requests a fresh authorization URL, 1 and 2 only show a toast, and
                // any other value does nothing.
                switch (authStatus.socialSecurityStatus) {
                    case 0:
                    case 3:
                        showProgressNoCancle(null);
                        authController.requestSocialSecurityAuthUrl();
                        break;
                    case 1:
                        showToast("社保已授权");
                        break;
                    case 2:
                        showToast("已完成社保授权");
                        break;
                }
                break;
            case R.id.cicv_auth_mobile:
                trackLicensingClick(R.string.pd_click_lip_mobile_certification);
                // Unlike the social row, every status other than 1 and 2, including 0 and 3, opens
                // the operator screen directly without a server call.
                if (authStatus.telOperatorAuthStatus == 1) {
                    showToast("已授权运营商认证");
                } else if (authStatus.telOperatorAuthStatus == 2) {
                    showToast("已完成运营商认证");
                } else {
                    startActivity(new Intent(AuthInfoActivity.this, MobileOperatorActivity.class));
                }
                break;
            // The sesame row opens its screen whatever zhimaAuthStatus is, and it sends no
            // tracking event.
            case R.id.cicv_auth_sesame:
                changeView(AuthSesameActivity.class);
                break;
            case R.id.cicv_auth_credit_card:
                // Follows the same 1/2 toast rule as the mobile row; otherwise the URL is
                // requested, and the reply is handled under action 12025.
                if(authStatus.creditCardStatus == 1){
                    ToastUtil.showToast("信用卡已授权");
                }else if(authStatus.creditCardStatus == 2){
                    ToastUtil.showToast("已完成信用卡授权");
                }else{
                    showProgress("");
                    authController.requestCreditCardLoginUrl();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so statuses refresh after the user comes
        // back from an authorization screen; when offline, authStatus keeps its previous value.
        if (Tools.isNetWorkAvailable()) {
            showProgress(null);
            authController.requestAuthStatus();
        } else {
            showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object o, int action) {
        super.onHandBack(o, action);
        // The dialog is dismissed before the null check, so a null response still closes it.
        dismissProgress();

        ResponseInfo info = (ResponseInfo) o;
        if (info == null) return;
        switch (action) {
            case 12018:
                authStatus = (AuthStatusBean) info.getData();
                updateAuthViews();
                break;
            case 12022:
                AuthUrlBean utilsBean = (AuthUrlBean) info.getData();
                trackLicensingClick(R.string.pd_click_lip_social_creditl);
                Intent intent = new Intent(AuthInfoActivity.this, NWWebViewActivity.class);
                Bundle bundle = new Bundle();
                // Example: userDataStatus 3 opens the error screen with isSearchFail true, 5 opens
                // it without the flag, and 4 with a non-empty url opens the web view; a null bean
                // or an empty url opens nothing.
                if (utilsBean == null || (utilsBean.userDataStatus != 3 && utilsBean.userDataStatus != 5)) {// 3、5 跳到错误页面
                    intent.putExtra("pointing_page_num", getString(R.string.pd_page_fast_loan_social_credit));
                    if (utilsBean != null && !TextUtils.isEmpty(utilsBean.url)) {
                        bundle.putString("url", utilsBean.url);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    Intent intent1 = new Intent(AuthInfoActivity.this, SocialSecurityErrorActivity.class);
                    if (utilsBean.userDataStatus == 3) {
                        intent1.putExtra("isSearchFail", true);// 社保
                    }
                    startActivity(intent1);
                }
                break;
            case 12025:
                AuthUrlBean bean = (AuthUrlBean) info.getData();
                // Here the url goes straight into the intent extras, under the same key the 12022
                // branch sets through a Bundle.
                if (bean != null && !StringUtil.isEmpty(bean.url)) {
                    Intent in = new Intent(this, NWWebViewActivity.class);
                    in.putExtra("url", bean.url);
                    startActivity(in);
                } else {
                    ToastUtil.showToast("服务器繁忙！");
                }
                break;
        }
    }

    private void updateAuthViews() {
        if (authStatus == null) return;
        // Rows whose switch status is not 1 are hidden, so they can't be tapped.
        sesameAuthView.setVisibility(authStatus.zhimaSwitchStatus == 1 ? View.VISIBLE : View.GONE);
        socialAuthView.setVisibility(authStatus.socialSecuritySwitchStatus == 1 ? View.VISIBLE : View.GONE);
        // Left icons use the false image only for status 0; any other value, including 3, gets the
        // true image.
        mobileAuthView.setLeftIcon(authStatus.telOperatorAuthStatus == 0 ? R.drawable.icon_auth_mobile_false :
                R.drawable.icon_auth_mobile_true);
        // Right icons map 1 to authorised, 2 to success and 3 to the tips image, and pass 0 for
        // any other value.
        mobileAuthView.setRightIcon(authStatus.telOperatorAuthStatus == 1 ? R.drawable.icon_auth_authorised :
                authStatus.telOperatorAuthStatus == 2 ? R.drawable.icon_auth_success :
                        authStatus.telOperatorAuthStatus == 3 ? R.drawable.icon_fastloan_tips_over : 0);

        socialAuthView.setLeftIcon(authStatus.socialSecurityStatus == 0 ? R.drawable.icon_auth_social_false :
                R.drawable.icon_auth_social_true);
        socialAuthView.setRightIcon(authStatus.socialSecurityStatus == 1 ? R.drawable.icon_auth_authorised :
                authStatus.socialSecurityStatus == 2 ? R.drawable.icon_auth_success :
                        authStatus.socialSecurityStatus == 3 ? R.drawable.icon_fastloan_tips_over : 0);

        sesameAuthView.setLeftIcon(authStatus.zhimaAuthStatus == 0 ? R.drawable.icon_auth_sesame_false : R.drawable.icon_auth_sesame_true);
        // The sesame row differs from the others: 1 means success, and it has no authorised or
        // tips state.
        sesameAuthView.setRightIcon(authStatus.zhimaAuthStatus == 1 ? R.drawable.icon_auth_success : 0);

        // A value of 1 says that one of the rows below must be authorized; any other value says
        // they are optional and can raise the credit limit.
        noticeView.setText(authStatus.socialSecurityOrCreditCard == 1 ? "以下授权必须认证一项" :
                "以下授权选填，可提高授信额度");
        int state = authStatus.creditCardStatus;
        creditCardAuthView.setLeftIcon(state == 0 ? R.drawable.loan_card :
                R.drawable.loan_card_success);
        creditCardAuthView.setRightIcon(state == 1 ? R.drawable.icon_auth_authorised :
                state == 2 ? R.drawable.icon_auth_success :
                        state == 3 ? R.drawable.icon_fastloan_tips_over : 0);
    }

    @Override
    public void onException(int actionId, int status, String message) {
        super.onException(actionId, status, message);
        dismissProgress();
        // A null message falls back to a generic failure text, and the progress dialog is closed
        // for every action.
        ToastUtil.showToast(null == message ? "请求失败" : message);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_fast_loan_licensing_info);
    }

    /**
     * Every event uses the same category, label and page; only the item label passed in varies.
     */
    private void trackLicensingClick(int labelNo) {
        OnLineApplication.getPointingControl().sendPointingEvent(getString(R.string.pd_category_4_5_4_new), getString(R.string.pd_label_fast_loan_licensing_info),
                getString(labelNo), getString(R.string.pd_page_fast_loan_licensing_info), 0);
    }
}
