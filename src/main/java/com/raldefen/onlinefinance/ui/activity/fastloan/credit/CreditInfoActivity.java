/*
 * Shows an info-completion page with four entries (personal, identity, bank card, authorization)
 * and a status icon for each. Loading takes two requests: loadData asks dataController for credit
 * info, a 12011 reply stores creditResult and asks resultController for the user identity, and a
 * 17004 reply stores userIdentity, hides the reload view and draws the icons through showView. A
 * missing reply or an exception puts the reload view into its failed state, and its reload button
 * calls onReloadData. onResume also reloads, so the statuses refresh after the user returns from a
 * sub-page. Taps open the identity, bank card, authorization or personal-info screens, based on
 * creditResult and userIdentity.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan.credit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean_cg.auth.SpeedLoanCreditResultBean;
import com.raldefen.onlinefinance.bean.userdata.UserIdentityBean;
import com.raldefen.onlinefinance.controller_cg.FeedbackController;
import com.raldefen.onlinefinance.controller_cg.LoanOpenCityController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.FastLoanPersonInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoNoOCRActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoResultActivity;
import com.raldefen.onlinefinance.ui.activity_cg.AuthInfoActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.util.ThreadUtils;

/**
 * 信息补全页
 */
public class CreditInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.ReloadListener {
    /**
     * Request code for the identity result page; onNiWooActivityResult only reacts to results that
     * carry this code.
     */
    private static final int REQUEST_IDENTITY = 101;
    private ImageView personalInfoIcon;
    private ImageView identityInfoIcon;
    private ImageView bankCardIcon;
    private ImageView authInfoIcon;
    private LoanOpenCityController dataController;
    private SpeedLoanCreditResultBean creditResult;
    private FeedbackController resultController;
    private UserIdentityBean userIdentity;
    private String loanReturnReason;    //借款申请不通过原因
    private ReloadTipsView reloadTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info);
        // The order matters: initViews reads loanReturnReason, loadData needs dataController, and
        // initData uses the reloadTipsView found in initViews.
        this.readIntentExtras();
        this.initControllers();
        this.initViews();
        this.initData();
        this.bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onReloadData();
    }

    @Override
    public void onHandBack(Object object, int requestCode) {
        super.onHandBack(object, requestCode);
        switch (requestCode) {
            case 12011://极速贷款信用登记（页面显示全部信息）
                ResponseInfo info = (ResponseInfo) object;
                if (info != null && info.getData() != null) {
                    creditResult = (SpeedLoanCreditResultBean) info.getData();
                    // The page is only drawn after both replies arrive, because showView reads
                    // creditResult and the identity tap reads userIdentity.
                    resultController.queryUserIdentity();
                } else {
                    reloadTipsView.showLoadFailed();
                }
                break;
            case 17004://获取身份证认证信息
                // Anything other than a UserIdentityBean, null included, shows the failed state
                // instead of the icons.
                if (object != null && object instanceof UserIdentityBean) {
                    reloadTipsView.setVisibility(View.GONE);
                    userIdentity = (UserIdentityBean) object;
                    showView();
                } else {
                    reloadTipsView.showLoadFailed();
                }
                break;
        }
    }

    @Override
    public void onException(int requestCode, int eventCode, String description) {
        super.onException(requestCode, eventCode, description);
        // Errors from either request end up here, so any failure leaves the page on its retry
        // state.
        reloadTipsView.showLoadFailed();
    }

    @Override
    public void onReloadData() {
        reloadTipsView.showLoading();
        loadData();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is optional; if it is absent the field stays null and the return-reason
            // block stays hidden.
            loanReturnReason = intent.getStringExtra("loanReturnReason");
        }
    }

    private void initControllers() {
        // Both controllers get this activity's mediatorName, and their results in onHandBack are
        // told apart only by requestCode.
        this.dataController = new LoanOpenCityController(this.mediatorName);
        this.resultController = new FeedbackController(this.mediatorName);
    }

    private void initData() {
        reloadTipsView.setVisibility(View.VISIBLE);
        reloadTipsView.showLoading();
        reloadTipsView.setOnReloadDataListener(this);
        this.loadData();
    }

    private void loadData() {
        this.dataController.requestCreditInfo(null);
    }

    private void initViews() {
        ((TitleView) this.findViewById(R.id.titleView_credit_info)).getBackBtn().setText("返回");
        personalInfoIcon = (ImageView) findViewById(R.id.little_personal_information_rela_suc);
        identityInfoIcon = (ImageView) findViewById(R.id.small_identity_information_rela_suc);
        bankCardIcon = (ImageView) findViewById(R.id.small_bank_card_rela_suc);
        authInfoIcon = (ImageView) findViewById(R.id.small_authorization_information_rela_suc);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        // The reason block is only made visible when a non-empty reason was passed in; otherwise
        // it keeps the visibility set in the layout.
        if (!StringUtil.isEmpty(loanReturnReason)) {
            findViewById(R.id.layout_return_reason).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_loan_return_reason)).setText(loanReturnReason);
        }
    }

    private void showView() {
        // Each update reads a different status field of creditResult, so the order of these calls
        // does not change the result.
        updatePersonalInfoIcon();
        updateIdentityInfoIcon();
        updateBankCardIcon();
        updateAuthInfoIcon();
    }

    private void updateAuthInfoIcon() {    //授权信息是否完善
        authInfoIcon.setVisibility(View.VISIBLE);
        // authStatus 1 shows the success icon, 2 shows the overdue tip with a right margin of 6
        // pixels, and any other value hides the icon.
        if (creditResult.authStatus == 1) {//可进入
            authInfoIcon.setImageResource(R.drawable.icon_auth_success);
        } else if (creditResult.authStatus == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) authInfoIcon.getLayoutParams();
            params.rightMargin = 6;
            authInfoIcon.setLayoutParams(params);
            authInfoIcon.setImageResource(R.drawable.icon_fastloan_tips_over);
            authInfoIcon.setVisibility(View.VISIBLE);
        } else {
            authInfoIcon.setVisibility(View.GONE);
        }
    }

    private void updateBankCardIcon() {//银行卡认证信息是否完善
        // Only status 1 shows the bank card icon, using whatever image the layout sets; every
        // other value hides it.
        if (creditResult.bankCardStatus == 1) {//可进入
            bankCardIcon.setVisibility(View.VISIBLE);
        } else {
            bankCardIcon.setVisibility(View.GONE);
        }
    }

    private void updateIdentityInfoIcon() { //身份证信息是否完善
        identityInfoIcon.setVisibility(View.VISIBLE);
        // identityInfoStatus 1 and 4 both show the success icon, 2 shows the soon-overdue tip, 3
        // shows the overdue tip, and any other value hides the icon; for example, status 3 gives
        // icon_fastloan_tips_over with a 6-pixel right margin.
        if (creditResult.identityInfoStatus == 1) {//可进入
            identityInfoIcon.setImageResource(R.drawable.icon_auth_success);
        } else if (creditResult.identityInfoStatus == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) identityInfoIcon.getLayoutParams();
            params.rightMargin = 6;
            identityInfoIcon.setLayoutParams(params);
            identityInfoIcon.setImageResource(R.drawable.icon_fastloan_tips_will_over);
            identityInfoIcon.setVisibility(View.VISIBLE);
        } else if (creditResult.identityInfoStatus == 3) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) identityInfoIcon.getLayoutParams();
            params.rightMargin = 6;
            identityInfoIcon.setLayoutParams(params);
            identityInfoIcon.setImageResource(R.drawable.icon_fastloan_tips_over);
            identityInfoIcon.setVisibility(View.VISIBLE);
        } else if (creditResult.identityInfoStatus == 4) {
            identityInfoIcon.setImageResource(R.drawable.icon_auth_success);
        } else {
            identityInfoIcon.setVisibility(View.GONE);
        }
    }

    private void updatePersonalInfoIcon() {   //个人信息是否完善
        // Only 0 hides the personal-info icon; any other value, negative numbers included, shows
        // it.
        if (creditResult.personalInfoStatus == 0) {
            personalInfoIcon.setVisibility(View.GONE);
        } else {
            personalInfoIcon.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.layout_personal_info).setOnClickListener(this);
        findViewById(R.id.layout_identity_info).setOnClickListener(this);
        findViewById(R.id.layout_bank_info).setOnClickListener(this);
        findViewById(R.id.layout_auth_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_identity_info://身份认证
                goToIdentityInfo();
                break;
            case R.id.layout_bank_info://银行卡
                // These click handlers read creditResult, which is only set once the 12011 reply
                // has arrived.
                if (checkPrerequisites(1)) {
                    goToBankCard();
                }
                break;
            case R.id.layout_auth_info://授权信息
                if (checkPrerequisites(2)) {
                    goToAuthInfo();
                }
                break;
            case R.id.layout_personal_info://个人信息
                if (checkPrerequisites(3)) {
                    // Uses the inherited context field rather than this to start the personal-info
                    // screen.
                    Intent intent = new Intent(context, FastLoanPersonInfoActivity.class);
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * @param type 1 银行卡 ，2授权信息，3个人信息
     * @return 所有的布局先可点击进去，
     */
    private boolean checkPrerequisites(int type) {//先卡住身份验证的
        if (creditResult.identityInfoStatus != 1 && creditResult.identityInfoStatus != 4) {
            if (type == 1 || type == 2 || type == 3) {
                ToastUtil.showToast("请先完善身份认证");
            }
        }
        if (creditResult.bankCardStatus != 1) {
            if (type == 2 || type == 3) {
                ToastUtil.showToast("请先绑定银行卡");
            }
        }
        if (creditResult.authStatus != 1) {
            if (type == 3) {
                ToastUtil.showToast("请先完善授权信息");
            }
        }
        return true;
    }

    private void goToIdentityInfo() {
        // Branches are tried in order and the first match wins. Identity counts as verified when
        // the ID card is not expired (status below 1), OCR and two-factor are both 1, and the
        // portrait status is non-zero. A null userIdentity skips every branch down to the final
        // else.
        if (userIdentity != null && userIdentity.getIdCardExpiredStatus() < 1 && userIdentity.getOcrStatus() == 1 &&
                userIdentity.getTwoFactorStatus() == 1 && userIdentity.getPortraitStatus() != 0) {//身份信息已认证，进入结果页
            Intent intent = new Intent(this, IdentityInfoResultActivity.class);
            intent.putExtra("DATA_REALNAME", userIdentity.getName());//姓名
            intent.putExtra("DATA_IDENTITY_ID", userIdentity.getIdCard());//身份证回显
            intent.putExtra("DATA_PORTRAIT_AUTH_STATUS", userIdentity.getPortraitStatus());//人脸识别状态
            intent.putExtra("DATA_USERIDENTITY_INFO", userIdentity);
            // Started for a result so that onNiWooActivityResult can react to a 9999 code from
            // this page.
            startActivityForResult(intent, REQUEST_IDENTITY);
        } else if (userIdentity != null && userIdentity.getIdentityAuthForbidStatus() == 1) {//身份认证被禁止
            new BelvoriaCommonDialog.Builder(this)
                    .setMessage("对不起，您的身份认证被禁止，若有疑问请联系客服。")
                    .setConfirmText(this.getString(R.string.known_it)).create().show();
        } else if (userIdentity != null && userIdentity.getOrcIdCardChannel() == 0) {
            Intent intent = new Intent(this, IdentityInfoNoOCRActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA_USERIDENTITY_INFO", userIdentity);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (userIdentity != null && userIdentity.getOrcIdCardChannel() == 1) {
            // The license fetch runs on a pool thread because it goes over the network; opening
            // the next screen must then go back to the UI thread.
            ThreadUtils.getInstance().runChildThreadInPool(new ThreadCallBack<Object>() {
                @Override
                public void prepareTask(Object o) {

                }

                @Override
                public void doTask(Object o) {
                    Manager manager = new Manager(CreditInfoActivity.this);
                    IDCardQualityLicenseManager idCardLicenceManager = new IDCardQualityLicenseManager(CreditInfoActivity.this);
                    manager.registerLicenseManager(idCardLicenceManager);
                    // 这里开始网络授权
                    manager.takeLicenseFromNetwork(Util.getUUIDString(CreditInfoActivity.this));
                    // A positive cached-license value counts as licensed; otherwise the error type
                    // is read and no screen is opened.
                    if (idCardLicenceManager.checkCachedLicense() > 0) {// 授权成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(CreditInfoActivity.this, IdentityInfoActivity.class);
                                if (userIdentity != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("userIdentityBean", userIdentity);
                                    intent.putExtras(bundle);
                                }
                                CreditInfoActivity.this.startActivity(intent);
                            }
                        });
                    } else {
                        manager.getErrorType(); // 授权失败时获取错误类型
                    }
                }

                @Override
                public void endTask(Object o) {

                }
            }, null);
        } else {
            // Also reached when userIdentity has not loaded yet, in which case the identity screen
            // opens without the bean extra.
            Intent intent = new Intent(this, IdentityInfoActivity.class);
            if (userIdentity != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userIdentityBean", userIdentity);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    private void goToBankCard() {
        // A status of 1 opens the card list; any other value starts the deposit account-opening
        // flow with the loan deposit type.
        if (creditResult.bankCardStatus == 1) {
            startActivity(new Intent(this, MyBankCardActivity.class));
        } else {
            DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
        }
    }

    private void goToAuthInfo() {
        startActivity(new Intent(this, AuthInfoActivity.class));
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onNiWooActivityResult(requestCode, resultCode, intent);
        // A 9999 result from the identity result page reopens IdentityInfoActivity, passing the
        // current bean under the same key that the other paths use.
        if (requestCode == REQUEST_IDENTITY && resultCode == 9999) {
            Intent mIntent = new Intent(this, IdentityInfoActivity.class);
            if (userIdentity != null) {
                mIntent.putExtra("userIdentityBean", userIdentity);
            }
            startActivity(mIntent);
        }
    }
}
