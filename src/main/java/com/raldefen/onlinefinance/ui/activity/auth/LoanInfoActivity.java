/*
 * A loan-materials screen that shows up to four verification steps (identity, operator, personal
 * info and a type-specific fourth step), lets the user open each step in order, and then either
 * moves on to loan confirmation or, on a loan-back visit, runs a withholding-signature check
 * before submission. init reads the intent extras and builds the presenters. onResume then
 * requests identity data and the loan-status data for the current type. onHandBack receives
 * results by method code: loan status lands in loanInfo and is painted by initData, and identity
 * lands in userIdentity. Every click and the button label go through checkAuthStep, which enforces
 * the step order against loanInfo.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorreren.octopus.aspirit.sdk.OctopusClient;
import cn.lorreren.octopus.aspirit.sdk.OctopusCallback;
import cn.lorreren.octopus.aspirit.bean.OctopusParam;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.bean.loan.LoanInfoBean;
import com.raldefen.onlinefinance.bean.userdata.CopyWritingConfigurationBean;
import com.raldefen.onlinefinance.bean.userdata.UserIdentityBean;
import com.raldefen.onlinefinance.bean.withHold.SMSCodeBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignResultBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignStatusBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.AuthApi;
import com.raldefen.onlinefinance.request.UserDataRequest;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoNoOCRActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoResultActivity;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.ui.activity.bankcard.SmsVerifyDialog;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
import com.raldefen.onlinefinance.ui.activity.loan.LoanConfirmActivity;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanSubmitChecker;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.belvoria.frame.controller.interf.ThreadCallBack;
import com.belvoria.frame.util.ThreadUtils;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.loan_info_activity)
public class LoanInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Each step has a pair of icons: imgSelect* toggles between the not-finished and finished
     * markers, while imgStatus* shows a badge picked from that step's status code in initData.
     */
    @EWidget(id = R.id.imgSelectID)
    private ImageView imgSelectId;
    @EWidget(id = R.id.imgStatusID)
    private ImageView imgStatusId;
    @EWidget(id = R.id.imgSelectPhone)
    private ImageView imgSelectPhone;
    @EWidget(id = R.id.imgStatusPhone)
    private ImageView imgStatusPhone;
    @EWidget(id = R.id.imgSelectPerson)
    private ImageView imgSelectPerson;
    @EWidget(id = R.id.imgStatusPerson)
    private ImageView imgStatusPerson;
    @EWidget(id = R.id.imgSelectCreditSocical)
    private ImageView imgSelectCreditSocial;//信用卡或社保认证
    @EWidget(id = R.id.imgStatusCreditSocical)
    private ImageView imgStatusCreditSocial;

    /**
     * These rows are the click targets handled in onClick; checkAuthStep also calls performClick
     * on them to send the user to the first unfinished step.
     */
    @EWidget(id = R.id.layID)
    private RelativeLayout layId;
    @EWidget(id = R.id.layPhone)
    private RelativeLayout layPhone;
    @EWidget(id = R.id.layPerson)
    private RelativeLayout layPerson;
    @EWidget(id = R.id.layCreditSocical)
    private RelativeLayout layCreditSocial;//信用卡或社保认证
    @EWidget(id = R.id.layMore)
    private RelativeLayout layMore;

    /**
     * Connector lines between steps, painted gray by default in initData and green once the step
     * they follow is complete.
     */
    @EWidget(id = R.id.greenLineID)
    private View greenLineId;
    @EWidget(id = R.id.greenLinePhone1)
    private View greenLinePhone1;
    @EWidget(id = R.id.greenLinePhone2)
    private View greenLinePhone2;
    @EWidget(id = R.id.greenLinePerson1)
    private View greenLinePerson1;
    @EWidget(id = R.id.greenLinePerson2)
    private View greenLinePerson2;
    @EWidget(id = R.id.greenLineCreditSocical)
    private View greenLineCreditSocial;//信用卡或社保认证
    /**
     * Shown only when isShowIncreaseTheLoanAmount is nonzero and the copy-writing config supplies
     * non-empty amount-auth text.
     */
    @EWidget(id = R.id.tvTipsMiddle)
    private TextView tvTipsMiddle;
    @EWidget(id = R.id.btnSubmit)
    private TextView btnSubmit;

    /**
     * Filled from the copy-writing config's loan-detail text in init, and hidden when that text is
     * missing or empty.
     */
    @EWidget(id = R.id.tv_tip)
    private TextView tvTip;

    /**
     * From the isLoanBack extra; when true, the bottom tips are hidden, the button reads 提交借款, and
     * a passing submit goes to the withholding check instead of LoanConfirmActivity.
     */
    private boolean loanBack;
    private AuthApi loanPresenter;
    private UserDataRequest loanDataPresenter;
    /**
     * Stays null until the first loan-status response arrives; initData does nothing and
     * checkAuthStep returns false while it is null, so every click that reads it is gated.
     */
    private LoanInfoBean loanInfo;
    /**
     * When true, the submit button is hidden, so the only way forward is through the individual
     * step rows.
     */
    private boolean notSubmit = false;
    /**
     * Loan type from the loanType extra (8 when absent). 8, 9, 10 and 14 each select a loan-status
     * request in onResume and decide whether a fourth step exists and which status field it reads.
     */
    private int type;//借款类型
    /**
     * Set only by the 17004 result; startIdentityAuth does nothing while it is null.
     */
    private UserIdentityBean userIdentity;
    /**
     * Created lazily by getBankCardDialog and reused across SMS rounds, so showInputError targets
     * the dialog already on screen; onDestroy stops its timer only if it was ever created.
     */
    private SmsVerifyDialog bankCardDialog;

    /**
     * Created lazily by getCreditPresenter; it carries the withholding-status, SMS-code and sign
     * requests.
     */
    private UserMediator creditPresenter;
    /**
     * Request code for the result page; onNiWooActivityResult matches it to decide whether to
     * restart authorization.
     */
    private final int taobaoRequestCode = 11; //淘宝授权返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first so the annotated views are bound before init touches them; init must
        // finish before onResume, which uses the presenters init creates.
        super.onCreate(savedInstanceState);
        init();
        PointTracker.track("借款资料页面", "1", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the screen refreshes after the user returns from
        // any step's activity. A type outside 8, 9, 10 and 14 requests no loan status, so loanInfo
        // stays null and the gated clicks stay inert.
        loanDataPresenter.requestUserIdentityInfo();
        switch (type) {
            case 8:
                loanPresenter.getSmallLoanDataAuth();
                break;
            case 9:
                loanPresenter.getSocialSecurityLoanDataAuth();
                break;
            case 10:
                loanPresenter.getCreditCardLoanDataAuth();
                break;
            case 14:
                loanPresenter.getConsumeLoanDataAuth();
                break;
            default:
                break;
        }
    }

    private void init() {
        // A missing extra falls back to type 8, the layout with no fourth step.
        type = getIntent().getIntExtra("loanType", 8);

        loanBack = getIntent().getBooleanExtra("isLoanBack", false);
        // Passing the field as the default keeps it false when the extra is absent.
        notSubmit = getIntent().getBooleanExtra("notSubmit", notSubmit);
        layId.setOnClickListener(this);
        layPhone.setOnClickListener(this);
        layPerson.setOnClickListener(this);
        layCreditSocial.setOnClickListener(this);
        layMore.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Type 8 hides the fourth row, the line after personal info, and its spacer, matching
        // checkAuthStep, which adds no fourth requirement for type 8. Types 9 and 14 only relabel
        // the row, and type 10 keeps the layout's own label.
        switch (type) {
            case 8:
                greenLinePerson2.setVisibility(View.GONE);
                findViewById(R.id.personBottomSpc).setVisibility(View.GONE);
                layCreditSocial.setVisibility(View.GONE);
                break;
            case 9:
                ((TextView) findViewById(R.id.tvCreditSocial)).setText("社保认证");
                break;
            case 10:
                break;
            case 14:
                ((TextView) findViewById(R.id.tvCreditSocial)).setText("淘宝认证");
                break;
        }
        if (notSubmit) {
            btnSubmit.setVisibility(View.GONE);
        }
        if (loanBack) {
            findViewById(R.id.tvBottomTips).setVisibility(View.GONE);
        }
        // Both presenters get mediatorName, which suggests results come back to this activity's
        // onHandBack.
        loanDataPresenter = new UserDataRequest(mediatorName);
        loanPresenter = new AuthApi(mediatorName);

        CopyWritingConfigurationBean copyWritingBean = OnLineApplication.getContext().getCopyWritingConfig();
        if (copyWritingBean != null && !StringUtil.isEmpty(copyWritingBean.getLoanDetail())) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(copyWritingBean.getLoanDetail());
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Every step is first reset to gray and not finished because initData runs again on each
        // loan-status response, and only the statuses matched below turn a step back to green.
        if (loanInfo != null) {
            // 身份证
            imgSelectId.setImageResource(R.drawable.icon_no_finish);
            greenLineId.setBackgroundColor(getResources().getColor(R.color.color_CDCDCD));
            // 运营商认证
            imgSelectPhone.setImageResource(R.drawable.icon_no_finish);
            greenLinePhone1.setBackgroundColor(getResources().getColor(R.color.color_CDCDCD));
            greenLinePhone2.setBackgroundColor(getResources().getColor(R.color.color_CDCDCD));
            // 个人信息认证
            imgSelectPerson.setImageResource(R.drawable.icon_no_finish);
            greenLinePerson1.setBackgroundColor(getResources().getColor(R.color.color_CDCDCD));
            greenLinePerson2.setBackgroundColor(getResources().getColor(R.color.color_CDCDCD));
            //社保或者信用卡认证
            imgSelectCreditSocial.setImageResource(R.drawable.icon_no_finish);
            greenLineCreditSocial.setBackgroundColor(getResources().getColor(R.color.color_CDCDCD));
            // Statuses 1 and 4 both count as done (green line, finished marker), matching
            // checkAuthStep, which accepts 1 or 4 for identity; 0, 2 and 3 only change the badge.
            switch (loanInfo.identityInfoStatus) {
                case 0:
                    imgStatusId.setImageResource(R.drawable.icon_fastloan_tips_no_finish);
                    break;
                case 1:
                    imgStatusId.setImageResource(R.drawable.icon_fastloan_tips_finish);
                    imgSelectId.setImageResource(R.drawable.icon_has_finish);
                    greenLineId.setBackgroundColor(getResources().getColor(R.color.color_1FC069));
                    break;
                case 2:
                    imgStatusId.setImageResource(R.drawable.icon_fastloan_tips_will_over);
                    break;
                case 3:
                    imgStatusId.setImageResource(R.drawable.icon_fastloan_tips_over);
                    break;
                case 4:
                    imgStatusId.setImageResource(R.drawable.icon_auth_ing);
                    imgSelectId.setImageResource(R.drawable.icon_has_finish);
                    greenLineId.setBackgroundColor(getResources().getColor(R.color.color_1FC069));
                    break;
                default:
                    break;
            }

            // Operator statuses 1 and 2 both mark the step done and differ only in the badge, the
            // same pair checkAuthStep accepts.
            switch (loanInfo.operatorAuthorize) {
                case 0:
                    imgStatusPhone.setImageResource(R.drawable.icon_fastloan_tips_no_finish);
                    break;
                case 1:
                    imgStatusPhone.setImageResource(R.drawable.icon_auth_authorised);
                    imgSelectPhone.setImageResource(R.drawable.icon_has_finish);
                    greenLinePhone1.setBackgroundColor(getResources().getColor(R.color.color_1FC069));
                    greenLinePhone2.setBackgroundColor(getResources().getColor(R.color.color_1FC069));
                    break;
                case 2:
                    imgStatusPhone.setImageResource(R.drawable.icon_fastloan_tips_finish);
                    imgSelectPhone.setImageResource(R.drawable.icon_has_finish);
                    greenLinePhone1.setBackgroundColor(getResources().getColor(R.color.color_1FC069));
                    greenLinePhone2.setBackgroundColor(getResources().getColor(R.color.color_1FC069));
                    break;
                case 3:
                    imgStatusPhone.setImageResource(R.drawable.icon_fastloan_tips_over);
                    break;
                default:
                    break;
            }
            // Only status 1 completes personal info; status 2 shows an update badge but leaves the
            // step unfinished, so it still blocks steps 3 and 4.
            switch (loanInfo.personalInfo) {
                case 0:
                    imgStatusPerson.setImageResource(R.drawable.icon_fastloan_tips_no_finish);
                    break;
                case 1:
                    imgStatusPerson.setImageResource(R.drawable.icon_fastloan_tips_finish);
                    imgSelectPerson.setImageResource(R.drawable.icon_has_finish);
                    greenLinePerson1.setBackgroundColor(getResources().getColor(R.color.color_1FC069));
                    greenLinePerson2.setBackgroundColor(getResources().getColor(R.color.color_1FC069));
                    break;
                case 2:
                    imgStatusPerson.setImageResource(R.drawable.icon_fastloan_tips_update);
                    break;
                default:
                    break;
            }
            // The fourth row takes its status from the field that fits the type:
            // creditCardAuthorize for 10, socialSecurityOperatorAuthorize for 9,
            // taobaoOperatorAuthorize for 14. For example, type 9 with
            // socialSecurityOperatorAuthorize 2 shows the finished badge and a green line; a value
            // outside 0 to 3 leaves the reset gray state.
            if (type == 10 || type == 9 || type == 14) {
                int creditCardAuthorize = loanInfo.creditCardAuthorize;
                if (type == 9) {
                    creditCardAuthorize = loanInfo.socialSecurityOperatorAuthorize;
                } else if (type == 14) {
                    creditCardAuthorize = loanInfo.taobaoOperatorAuthorize;
                }
                // 信用卡、社保或淘宝认证
                switch (creditCardAuthorize) {
                    case 0:
                        imgStatusCreditSocial.setImageResource(R.drawable.icon_fastloan_tips_no_finish);
                        break;
                    case 1:
                        imgStatusCreditSocial.setImageResource(R.drawable.icon_auth_authorised);
                        imgSelectCreditSocial.setImageResource(R.drawable.icon_has_finish);
                        greenLineCreditSocial.setBackgroundColor(getResources().getColor(R.color.color_1FC069));
                        break;
                    case 2:
                        imgStatusCreditSocial.setImageResource(R.drawable.icon_fastloan_tips_finish);
                        imgSelectCreditSocial.setImageResource(R.drawable.icon_has_finish);
                        greenLineCreditSocial.setBackgroundColor(getResources().getColor(R.color.color_1FC069));
                        break;
                    case 3:
                        imgStatusCreditSocial.setImageResource(R.drawable.icon_fastloan_tips_over);
                        break;
                }
            }
            // loanBack takes precedence over completeness. Otherwise checkAuthStep(4, false,
            // false) is called with no toast and no redirect, purely to choose between 完善资料 and
            // 下一步.
            if (loanBack) {
                btnSubmit.setText("提交借款");
            } else if (!checkAuthStep(4, false, false)) {
                btnSubmit.setText("完善资料");
            } else {
                btnSubmit.setText("下一步");
            }
            // 查询提示语接口下发 文案进行设置
            if (loanInfo.isShowIncreaseTheLoanAmount == 0) {
                tvTipsMiddle.setVisibility(View.GONE);
                layMore.setVisibility(View.GONE);
            } else {
                CopyWritingConfigurationBean copyWritingBean = OnLineApplication.getContext().getCopyWritingConfig();
                if (copyWritingBean != null && !StringUtil.isEmpty(copyWritingBean.getLoanDataDetailAmountAuth())) {
                    tvTipsMiddle.setVisibility(View.VISIBLE);
                    tvTipsMiddle.setText(copyWritingBean.getLoanDataDetailAmountAuth());
                } else {
                    tvTipsMiddle.setVisibility(View.GONE);
                }
                layMore.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     *  校验认证步骤，要进入的步骤之前的认证须已完成
     *  @param step (1：运营商，2：个人信息，3：信用卡/社保/淘宝，4：提交)
     *  @param isShowMsg 未完成时是否提示
     *  @param isCallBack 未完成时是否跳转到未完成的认证
     */
    private boolean checkAuthStep(int step, boolean isShowMsg, boolean isCallBack) {
        // Works as a cascade: a target step requires every earlier step, and the method returns
        // false at the first unfinished one, after an optional toast and an optional performClick
        // on that row. For example, type 9 with identity 1, operator 2, personal 1 and
        // socialSecurityOperatorAuthorize 0 passes steps 1 to 3, but step 4 fails on social
        // security.
        boolean isAllow = false;
        // A null loanInfo falls through to return false, so no step is allowed before the first
        // status response.
        if (loanInfo != null) {
            //身份证
            if (step == 1 || step == 2 || step == 3 || step == 4) {
                if (loanInfo.identityInfoStatus != 1 && loanInfo.identityInfoStatus != 4) {
                    if (isShowMsg) {
                        ToastUtil.showToast("请先完成身份认证");
                    }
                    if (isCallBack) {
                        layId.performClick();
                    }
                    return isAllow;
                }
            }

            //运营商
            if (step == 2 || step == 3 || step == 4) {
                if (loanInfo.operatorAuthorize != 1 && loanInfo.operatorAuthorize != 2) {
                    if (isShowMsg) {
                        ToastUtil.showToast("请先完成运营商认证");
                    }
                    if (isCallBack) {
                        layPhone.performClick();
                    }
                    return isAllow;
                }
            }

            //个人信息
            if (step == 3 || step == 4) {
                if (loanInfo.personalInfo != 1) {
                     if (isShowMsg) {
                        ToastUtil.showToast("请先完成个人信息");
                    }
                    if (isCallBack) {
                        layPerson.performClick();
                    }
                    return isAllow;
                }
            }

            //信用卡或社保认证
            if (step == 4) {
                if (type == 10) {
                    //信用卡认证
                    if (loanInfo.creditCardAuthorize != 2 && loanInfo.creditCardAuthorize != 1) {
                        if (isShowMsg) {
                            ToastUtil.showToast("请先完成信用卡认证");
                        }
                        if (isCallBack) {
                            layCreditSocial.performClick();
                        }
                        return isAllow;
                    }
                } else if (type == 9) {
                    //社保认证
                    if (loanInfo.socialSecurityOperatorAuthorize != 2 && loanInfo.socialSecurityOperatorAuthorize != 1) {
                        if (isShowMsg) {
                            ToastUtil.showToast("请先完成社保认证");
                        }
                        if (isCallBack) {
                            layCreditSocial.performClick();
                        }
                        return isAllow;
                    }
                } else if (type == 14) {
                    //淘宝认证
                    if (loanInfo.taobaoOperatorAuthorize != 2 && loanInfo.taobaoOperatorAuthorize != 1) {
                        if (isShowMsg) {
                            ToastUtil.showToast("请先完成淘宝认证");
                        }
                        if (isCallBack) {
                            layCreditSocial.performClick();
                        }
                        return isAllow;
                    }
                }
            }
            isAllow = true;
        }
        return isAllow;
    }

    @Override
    public void onClick(View v) {
        // Routes row and button clicks. Each step row except identity runs checkAuthStep with
        // toasts on and without redirection, so loanInfo is non-null past each gate. The identity
        // row and the amount-increase row are not gated.
        Intent intent;
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Toasts are off and redirection is on, so a failed submit clicks the first
                // unfinished row, whose own prerequisites are already met. In the type-9 example
                // above, that opens the social-security branch, which requests the auth URL.
                if (!checkAuthStep(4, false, true)) {
                    return;
                }
                // The loan-back path shows progress and asks for withholding status; the 16032
                // result decides what follows. The normal path forwards the type to
                // LoanConfirmActivity.
                if (loanBack) {
                    showProgress("");
                    submitLoan();
                    return;
                }
                intent = new Intent(this, LoanConfirmActivity.class);
                intent.putExtra("loanType", type);
                startActivity(intent);
                break;
            case R.id.layMore:
                intent = new Intent(this, IncreaseLoanAmountActivity.class);
                intent.putExtra("loanType", type);
                startActivity(intent);
                PointTracker.track("借款资料-提额认证", "2", null);
                break;
            case R.id.layID:
                startIdentityAuth();
                PointTracker.track("借款资料-身份认证", "2", null);
                break;
            case R.id.layPhone:
                PointTracker.track("借款资料-运营商认证", "2", null);
                if (!checkAuthStep(1, true, false)) {
                    return;
                }
                // An unfinished operator step opens the operator flow; statuses 1 and 2 open the
                // success page with the raw status so it can tell the two apart.
                if (loanInfo.operatorAuthorize != 1 && loanInfo.operatorAuthorize != 2) {
                    startActivity(new Intent(this, MobileOperatorActivity.class));
                } else {
                    intent = new Intent(this, AuthSuccessActivity.class);
                    intent.putExtra("title", "运营商认证");
                    intent.putExtra("status", loanInfo.operatorAuthorize);
                    startActivity(intent);
                }
                break;
            case R.id.layPerson:
                if (!checkAuthStep(2, true, false)) {
                    return;
                }
                UIHelper.uiFastLoanPersonInfo(this);
                PointTracker.track("借款资料-个人信息", "2", null);
                break;
            case R.id.layCreditSocical:
                if (type == 10) {
                    PointTracker.track("借款资料-信用卡认证", "2", null);
                } else {
                    PointTracker.track("借款资料-社保认证", "2", null);
                }
                if (!checkAuthStep(3, true, false)) {
                    return;
                }
                if (type == 10) {
                    // 信用卡认证：1和2跳转到成功页面，否则获取认证地址
                    if (loanInfo.creditCardAuthorize != 1 && loanInfo.creditCardAuthorize != 2) {
                        showProgress(null);
                        loanPresenter.getCreditCardAuthUrl();
                    } else {
                        intent = new Intent(this, AuthSuccessActivity.class);
                        intent.putExtra("title", "信用卡认证");
                        intent.putExtra("status", loanInfo.creditCardAuthorize);
                        startActivity(intent);
                    }
                } else if (type == 9) {
                    //社保认证：1/2时跳转到成功页面
                    switch (loanInfo.socialSecurityOperatorAuthorize) {
                        case 0:
                        case 3: {
                            showProgressNoCancle(null);
                            loanPresenter.getSocialSecurityAuth();
                        }
                        break;
                        case 1:
                        case 2: {
                            intent = new Intent(this, AuthSuccessActivity.class);
                            intent.putExtra("title", "社保认证");
                            intent.putExtra("status", loanInfo.socialSecurityOperatorAuthorize);
                            startActivity(intent);
                        }
                        break;
                    }
                } else if (type == 14) {
                    //淘宝认证：1/2时跳转到结果页面
                    switch (loanInfo.taobaoOperatorAuthorize) {
                        case 0:
                        case 3:
                            startOctopusAuth();
                            break;
                        case 1:
                        case 2:
                            openTaobaoAuthResult(loanInfo.taobaoOperatorAuthorize);
                            break;
                        default:
                            break;

                    }
                }
                break;
            default:
                break;
        }
    }

    private void openTaobaoAuthResult(int status) {
        Intent intent = new Intent(LoanInfoActivity.this, TaobaoAuthResultActivity.class);
        intent.putExtra("EXTRA_RESULT", status);
        // Started for a result with taobaoRequestCode so that the result page can send the user
        // back into another authorization attempt through onNiWooActivityResult.
        startActivityForResult(intent, taobaoRequestCode);
    }

    /**
     * 启动章鱼认证
     */
    private void startOctopusAuth() {
        // Configures the OctopusClient singleton's look each time before starting it. The current
        // user's id travels as the passback parameter, so getCurrentUser must return a user here.
        OctopusParam octopusParam = new OctopusParam();
        octopusParam.passbackarams = OnLineApplication.getCurrentUser().getUserId();
        OctopusClient octopusSdk = OctopusClient.getInstance();
        octopusSdk.setNavigationIcon(R.drawable.selector_back);
        octopusSdk.setBackgroundColor(R.drawable.title_bar_background);
        octopusSdk.setTitleColor(R.color.white);
        octopusSdk.setTitleSize(18);
        octopusSdk.setEnableLog(false);
        octopusSdk.setTextColor(R.color.color_32D473);
        octopusSdk.start(this, "005003", octopusParam, new OctopusCallback() {
            @Override
            public void onResult(int state, String msg) {
                // A state of 50 is ignored entirely, with nothing reported and no page opened. Any
                // other state is reported raw through submitTaobaoAuth, then mapped for the result
                // page: 0 becomes 1, and everything else becomes 0.
                if (state != 50) {
                    loanPresenter.submitTaobaoAuth(String.valueOf(state), msg);
                    if (state == 0) {
                        //认证成功
                        openTaobaoAuthResult(1);
                    } else {
                        //认证失败
                        openTaobaoAuthResult(0);
                    }
                }
            }
        });
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 11 restarts authorization; other results are left to
        // the base class alone.
        if (requestCode == taobaoRequestCode && resultCode == RESULT_OK) {
            //重新尝试认证
            startOctopusAuth();
        }
    }

    @Override
    public void onHandBack(Object result, int method) {
        // Dispatches on the method code. Most branches cast result to ResponseInfo without
        // checking it, and branches 16032, 25001 and 25002 guard the cast with instanceof.
        super.onHandBack(result, method);
        switch (method) {
            // Any of these four codes replaces loanInfo with the response data and repaints the
            // steps, which also recomputes the button label.
            case 13000:
            case 13001:
            case 13002:
            case 13003:
                loanInfo = (LoanInfoBean) (((ResponseInfo) result).getData());
                initData();
                break;
            case 13100:
                // Refetches loan status through getConsumeLoanDataAuth, the same request onResume
                // makes for type 14.
                loanPresenter.getConsumeLoanDataAuth();
                break;
            case 12022:
                dismissProgress();
                AuthUrlBean bean = (AuthUrlBean) (((ResponseInfo) result).getData());
                Intent intent = new Intent(this, NWWebViewActivity.class);
                Bundle bundle = new Bundle();
                // userDataStatus 3 or 5 goes to the error page instead of the URL, with
                // isSearchFail set only for 3. Otherwise the web view opens only when the URL is
                // non-empty.
                if (bean != null && (bean.userDataStatus == 3 || bean.userDataStatus == 5)) {
                    Intent socilIntent = new Intent(this, SocialSecurityErrorActivity.class);
                    if (bean.userDataStatus == 3) {
                        socilIntent.putExtra("isSearchFail", true);
                    }
                    startActivity(socilIntent);
                    return;
                }
                intent.putExtra("pointing_page_num", getString(R.string.pd_page_fast_loan_social_credit));
                if (bean != null && !TextUtils.isEmpty(bean.url)) {
                    bundle.putString("url", bean.url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 12025:
                dismissProgress();
                AuthUrlBean creditcardBean = (AuthUrlBean) (((ResponseInfo) result).getData());
                if (creditcardBean != null && !StringUtil.isEmpty(creditcardBean.url)) {
                    intent = new Intent(this, NWWebViewActivity.class);
                    intent.putExtra("url", creditcardBean.url);
                    startActivity(intent);
                }
                break;
            // Checks run in order: a null bean toasts 服务器繁忙; a sign switch of 0 or an existing
            // signature (signStatus 1) goes straight to the submit checker; a card without
            // withholding support asks the user to change cards; otherwise the SMS signing dialog
            // opens.
            case 16032:
                WithHoldSignStatusBean withHoldSignStatusBean = result instanceof ResponseInfo ? (WithHoldSignStatusBean) (((ResponseInfo) result).getData()) : null;
                if (withHoldSignStatusBean == null) {
                    dismissProgress();
                    ToastUtil.showToast("服务器繁忙");
                } else if (withHoldSignStatusBean.getSignSwitchState() == 0) {
                    showWithHoldDialog();
                } else if (withHoldSignStatusBean.getSignStatus() == 1) {
                    showWithHoldDialog();
                } else if (withHoldSignStatusBean.getIsSupportWithhold() == 0) {
                    dismissProgress();
                    // Confirming opens the bank-card screen with intentLoan set.
                    DialogUtil.showDialogTips(this, "换绑银行卡", "当前绑定的银行卡类型暂不支持代扣还款，请点击确定更换支持的银行",
                            "确定", new DialogUtil.OnConfirmListener() {
                                @Override
                                public void confirm(String s) {
                                    Intent intent = new Intent(LoanInfoActivity.this, MyBankCardActivity.class);
                                    intent.putExtra("intentLoan", true);
                                    startActivity(intent);
                                }
                            });
                } else {
                    dismissProgress();
                    // The dialog gets the bank card's mobile number. Requesting a code triggers
                    // requestSmsCode (result 25001), and confirming signs with the project code
                    // last stored by that result plus the entered code (result 25002).
                    getBankCardDialog().createDialog(withHoldSignStatusBean.getBankCardMobileNo(), new SmsVerifyDialog.SmsRequestListener() {
                        @Override
                        public void onSmsRequested(String phoneNum) {
                            getCreditPresenter().requestSmsCode();
                        }

                        @Override
                        public void confirm(String verifyCode) {
                            LoanInfoActivity.this.showProgress("");
                            getCreditPresenter().signWithhold(LoanBillHolder.getProjectCode(), verifyCode);
                        }
                    });
                }
                break;
            case 25001:
                ResponseInfo smsResponseInfo = result instanceof ResponseInfo ? (ResponseInfo) result : new ResponseInfo();
                if (smsResponseInfo.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                } else {
                    SMSCodeBean smsCodeBean = (SMSCodeBean) (smsResponseInfo.getData());
                    // The order id is stored as the project code even when isSuccess is 0, and a
                    // zero isSuccess shows the error message inside the open dialog.
                    LoanBillHolder.setProjectCode(smsCodeBean.orderId);
                    if (smsCodeBean.getIsSuccess() == 0) {
                        getBankCardDialog().showInputError(smsCodeBean.errorMessage);
                    }
                }
                break;
            case 25002:
                dismissProgress();
                ResponseInfo signResponseInfo = result instanceof ResponseInfo ? (ResponseInfo) result : new ResponseInfo();
                if (signResponseInfo.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                } else {
                    WithHoldSignResultBean withHoldSignResultBean = (WithHoldSignResultBean) (signResponseInfo.getData());
                    // A checkResult of 1 shows the success animation; any other value toasts a
                    // retry message.
                    if (withHoldSignResultBean.getCheckResult() == 1) {
                        UIUtil.showTipsAnim(this, R.drawable.icon_success, "验证成功", false);
                    } else {
                        ToastUtil.showToast("验证失败，请重试！");
                    }
                }
                break;
            case 17004: {
                // Unlike the other branches, this result arrives as the UserIdentityBean itself,
                // not wrapped in ResponseInfo, and anything else is ignored.
                if (result == null || !(result instanceof UserIdentityBean)) {
                    break;
                }
                userIdentity = (UserIdentityBean) result;
            }
            break;
        }
    }

    private void showWithHoldDialog() {
        // Hands submission to LoanSubmitChecker in its TYPE_SECOND mode with the current loan
        // type.
        new LoanSubmitChecker(this, type, LoanSubmitChecker.TYPE_SECOND).submit();
    }

    /**
     * 认证信息检测
     */
    private void startIdentityAuth() {
        // Chooses the identity destination in order: nothing while identity is unloaded; the
        // result page when the card is not expired (status below 1), OCR and two-factor are both
        // 1, and portrait is nonzero; a dialog when identity auth is forbidden; the no-OCR form
        // for channel 0; the OCR form behind a license check for channel 1; otherwise the OCR form
        // directly.
        if (userIdentity == null) {
            return;
        } else if (userIdentity != null && userIdentity.getIdCardExpiredStatus() < 1
                && userIdentity.getOcrStatus() == 1 && userIdentity.getTwoFactorStatus() == 1 && userIdentity.getPortraitStatus() != 0) {//已认证
            // The result page receives name, ID number, portrait status and the whole bean under
            // separate keys.
            Intent intent = new Intent(this, IdentityInfoResultActivity.class);
            intent.putExtra("DATA_REALNAME", userIdentity.getName());
            intent.putExtra("DATA_IDENTITY_ID", userIdentity.getIdCard());
            intent.putExtra("DATA_PORTRAIT_AUTH_STATUS", userIdentity.getPortraitStatus());
            intent.putExtra("DATA_USERIDENTITY_INFO", userIdentity);
            startActivity(intent);
        } else if (userIdentity != null && userIdentity.getIdentityAuthForbidStatus() == 1) {//禁用
            new BelvoriaCommonDialog.Builder(this).setContent("对不起，您的身份认证被禁止，若有疑问请联系客服。")
                    .setConfirmText(getString(R.string.known_it)).create().show();
        } else if (userIdentity != null && userIdentity.getOrcIdCardChannel() == 0) {//不可使用OCR方式
            Intent intent = new Intent(this, IdentityInfoNoOCRActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA_USERIDENTITY_INFO", userIdentity);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (userIdentity != null && userIdentity.getOrcIdCardChannel() == 1) {
            // The license fetch runs on a pooled background thread instead of the main thread;
            // only doTask does work, and the prepare and end hooks are empty.
            ThreadUtils.getInstance().runChildThreadInPool(new ThreadCallBack<Object>() {
                @Override
                public void endTask(Object arg0) {
                }

                @Override
                public void doTask(Object arg0) {
                    Manager manager = new Manager(LoanInfoActivity.this);
                    IDCardQualityLicenseManager idcardQualityLicenseManager = new IDCardQualityLicenseManager(LoanInfoActivity.this);
                    manager.registerLicenseManager(idcardQualityLicenseManager);
                    String uuid = Util.getUUIDString(LoanInfoActivity.this);
                    manager.takeLicenseFromNetwork(uuid);
                    // When the cached license check returns 0 or less, the task returns without
                    // opening anything or telling the user.
                    if (idcardQualityLicenseManager.checkCachedLicense() <= 0) {
                        return;
                    }
                    // The form is opened from the main thread, and the bean is attached under
                    // userIdentityBean, a different key from the one the no-OCR form receives.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(LoanInfoActivity.this, IdentityInfoActivity.class);
                            if (userIdentity != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userIdentityBean", userIdentity);
                                intent.putExtras(bundle);
                            }
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void prepareTask(Object arg0) {
                }
            }, null);
        } else {
            Intent intent = new Intent(this, IdentityInfoActivity.class);
            if (userIdentity != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userIdentityBean", userIdentity);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS dialog's countdown timer only if the dialog was ever created.
        if (bankCardDialog != null) {
            bankCardDialog.closeTimer();
        }
    }

    private void submitLoan() {
        // The withholding status returns as method 16032, and the progress shown by onClick is
        // dismissed on some of that branch's paths.
        getCreditPresenter().requestWithholdStatus();
    }

    private SmsVerifyDialog getBankCardDialog() {
        // Created on first use so that SMS errors and timer cleanup reach the same dialog
        // instance.
        if (bankCardDialog == null) {
            bankCardDialog = new SmsVerifyDialog(this);
        }
        return bankCardDialog;
    }


    public UserMediator getCreditPresenter() {
        // Created on first use, with the same mediatorName as the other presenters.
        if (creditPresenter == null) {
            creditPresenter = new UserMediator(mediatorName);
        }
        return creditPresenter;
    }

}
