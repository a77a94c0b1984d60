/*
 * Shows the final confirmation screen for a loan: it loads the fee breakdown and any red packets,
 * then takes the borrower through authorization steps before handing off to LoanSubmitChecker.
 * onCreate restores the LoanBill and loanType from the saved Bundle or the launching Intent, then
 * requests the cost fee. Each server reply arrives in onHandBack, keyed by task code, and most
 * branches fire the next request, so the screen runs as chains of callbacks rather than
 * straight-line code. Tapping confirm, once location and contacts permissions are held, starts the
 * submit chain: auto-repayment query, authorization if needed, withholding status with SMS
 * verification if needed, and finally the submit checker. LoanBillHolder carries the bill and the
 * order id between steps, and the lazily built request helpers all report back through this
 * activity's mediator name.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.AuthApi;
import com.raldefen.onlinefinance.request.LoanRequest;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.auth.FadadaStatusBean;
import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.bean.loan.LoanBillFeeBean;
import com.raldefen.onlinefinance.bean.loan.LoanPreviewContractUrlBean;
import com.raldefen.onlinefinance.bean.loan.RedPackagePrizeBean;
import com.raldefen.onlinefinance.bean.userdata.QueryAutoRepaymentInfoBean;
import com.raldefen.onlinefinance.bean.withHold.SMSCodeBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignResultBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignStatusBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.ui.activity.bankcard.SmsVerifyDialog;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanSubmitChecker;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.ProtocolSignDialog;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.RedPackageSelector;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.RepayAmountInfoDialog;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.ButtonUtils;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.ContractView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * Acts as its own click listener and receives the RedPackageSelector's choice through
 * onPackageSelected.
 */
@ELayout(Layout = R.layout.activity_loan_confirm)
public class LoanConfirmForIncreaseAmountActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        RedPackageSelector.RedPackageListener {
    /**
     * One request code for each combination of missing permissions; onRequestPermissionsResult
     * matches it again to pick the settings prompt text.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 10001;
    private static final int PERMISSION_REQUEST_CONTACTS = 10002;
    private static final int PERMISSION_REQUEST_LOCATION_CONTACTS = 10003;

    /**
     * Built on first use by getRedPackageSelector and then kept, so setAllRedPackageUnCheck acts
     * on the same selector that was shown.
     */
    private RedPackageSelector redPackageSelector;

    /**
     * Passed to jumpToFormWebViewActivity when the auto-repayment form opens;
     * onNiWooActivityResult matches it to show the enabled toast.
     */
    private static final int REQUEST_CODE_AUTO_REPAY_FORM = 1002;

    @EWidget(id = R.id.layout_red_pack)
    private View layoutRedPack;

    @EWidget(id = R.id.layout_repay_plan)
    private View layoutRepayPlan;
    @EWidget(id = R.id.layout_repay_amount)
    private View layoutRepayAmount;

    @EWidget(id = R.id.checkbox_protocol)
    private ContractView protocolView;

    @EWidget(id = R.id.iv_loan_bank_label)
    private ImageView bankLabelImage;

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.tv_apply_amount)
    private TextView applyAmountText;
    @EWidget(id = R.id.tv_loan_deadline)
    private TextView loanDeadlineText;
    @EWidget(id = R.id.tv_loan_bank_info)
    private TextView loanBankInfoText;
    @EWidget(id = R.id.tv_red_pack_name)
    private TextView redPackNameText;
    @EWidget(id = R.id.tv_repay_way)
    private TextView repayWayText;
    @EWidget(id = R.id.tv_repay_total_amount)
    private TextView repayTotalText;
    @EWidget(id = R.id.tv_confirm_borrow)
    private TextView confirmBorrowButton;

    /**
     * The request helpers below stay null until their getter first runs, so always reach them
     * through the getters.
     */
    private LoanRequest fadadaPresenter;

    private AuthApi autoRepayPresenter;

    /**
     * Fee data from the 1004 reply, null until it arrives. The red packet selector, the repay
     * amount dialog and the contract dialog read it later.
     */
    private LoanBillFeeBean loanBillFee;

    /**
     * Status from the 12019 reply, or null if none arrived; the 16027 branch compares it with 1
     * before asking for authorization.
     */
    private FadadaStatusBean fadadaStatus;
    private UserMediator loanPresenter;


    /**
     * The bill being confirmed. It is null when neither the saved state nor the intent supplied
     * one, and loadData then shows the failure view.
     */
    private LoanBill loanBill;

    /**
     * Loan product type, -1 when the extra or saved key is missing. It is forwarded unchanged to
     * the fee request, prize list, selector, plan screen and submit checker.
     */
    private int loanType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // State must be restored before loadData reads loanBill and loanType. Listeners are set
        // before any reply can reach updateConfirmButton.
        restoreState(savedInstanceState);

        initListener();

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void restoreState(Bundle savedInstanceState) {
        // A null or empty Bundle means a fresh launch, so the intent is the source. Otherwise the
        // saved copy is used and republished to LoanBillHolder for the steps that read the holder.
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            readLoanFromIntent();
        } else {
            loanBill = (LoanBill) savedInstanceState.getSerializable("loanBill");
            if (null != loanBill) {
                LoanBillHolder.setLoanBill(loanBill);
            }

            loanType = savedInstanceState.getInt("loanType", -1);
        }

    }

    /**
     * 获取intent
     */
    private void readLoanFromIntent() {
        Intent intent = getIntent();
        // With no intent, the failure view is shown and loanBill stays null.
        if (intent == null) {
            ToastUtil.showToast("传递数据异常！");
            reloadView.showLoadFailed();
            return;
        }

        loanType = intent.getIntExtra("loanType", -1);

        // A failed cast is swallowed and leaves loanBill null, so loadData reports the error
        // instead of the screen crashing here.
        try {
            this.loanBill = (LoanBill) intent.getSerializableExtra("loanBill");
        } catch (Exception e) {

        }
    }


    /**
     * 点击监听
     */
    private void initListener() {
        layoutRedPack.setOnClickListener(this);
        layoutRepayPlan.setOnClickListener(this);
        layoutRepayAmount.setOnClickListener(this);

        // Re-evaluates the confirm button on every toggle, so it is enabled exactly while the
        // agreement is checked.
        protocolView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateConfirmButton();
            }
        });

        confirmBorrowButton.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The reload view covers the form. It stays loading until the prize list branch 1007 hides
        // it, or switches to failed on a missing bill or a 1004 error.
        reloadView.setVisibility(View.VISIBLE);
        if (getLoanBill() == null) {
            ToastUtil.showToast("传递异常，请重新提交申请！");
            reloadView.showLoadFailed();
        } else {
            reloadView.showLoading();
            // Starts the load chain handled in onHandBack: 1004 shows fees and calls
            // getFadadaStatus, 12019 stores that status and loads prizes, and 1007 hides the
            // loading view.
            getFadadaPresenter().requestLoanCostFee(getLoanBill(), loanType, true);
        }
    }

    @Override
    public void onHandBack(Object result, int taskCode) {
        super.onHandBack(result, taskCode);
        // Replies that are not a ResponseInfo leave response null. The 16025 and 16027 branches
        // cast the raw result instead.
        ResponseInfo response = null;
        if (result != null && result instanceof ResponseInfo) {
            response = (ResponseInfo) result;
        }
        switch (taskCode) {
            case 1004:
                if (response == null) {
                    reloadView.showLoadFailed();
                    return;
                }
                loanBillFee = (LoanBillFeeBean) response.getData();
                showFeeInfo(loanBillFee);
                // The chain moves on to the status request only after the fees are on screen.
                getAutoRepayPresenter().getFadadaStatus();
                break;
            case 25001:
                SMSCodeBean codeBean = response == null ? null : (SMSCodeBean) response.getData();
                if (null == codeBean) {
                    ToastUtil.showToast("服务器繁忙！");
                    return;
                }

                // Stores the order id from the SMS request in LoanBillHolder, where the dialog's
                // confirm callback reads it for signWithhold.
                LoanBillHolder.setProjectCode(codeBean.orderId);

                // An isSuccess of 0 shows the server's message inside the SMS dialog rather than
                // as a toast.
                if (0 == codeBean.getIsSuccess()) {
                    getBankCardPresenter().showInputError(codeBean.errorMessage);
                }


                break;
            case 25002:
                dismissProgress();
                WithHoldSignResultBean signResultBean = response == null ? null : (WithHoldSignResultBean) response.getData();
                if (null == signResultBean) {
                    ToastUtil.showToast("服务器繁忙！");
                    return;
                }

                // A checkResult of 1 is the only success value; any other value asks the borrower
                // to retry.
                if (1 == signResultBean.getCheckResult()) {
                    UIUtil.showTipsAnim(this, R.drawable.icon_success, "验证成功", false);
                } else {
                    ToastUtil.showToast("验证失败，请重试！");
                }
                break;
            case 16032:
                WithHoldSignStatusBean signStatus = response == null ? null : (WithHoldSignStatusBean) response.getData();
                if (null == signStatus) {
                    dismissProgress();
                    ToastUtil.showToast("服务器繁忙");
                    return;
                }

                // Worked cases: switch 0 goes straight to confirmation whatever the status, and
                // switch 1 with status 1 also confirms. Switch 1, status 0 and isSupportWithhold 0
                // offers a card change. Switch 1, status 0 and support 1 opens the SMS dialog.
                if (0 == signStatus.getSignSwitchState() || 1 == signStatus.getSignStatus()) {
                    showLoanConfirmDialog();
                } else {
                    if (0 == signStatus.getIsSupportWithhold()) {
                        dismissProgress();
                        DialogUtil.showDialogTips(this, "换绑银行卡"
                                , "当前绑定的银行卡类型暂不支持代扣还款，请点击确定更换支持的银行"
                                , "确定", new DialogUtil.OnConfirmListener() {
                                    @Override
                                    public void confirm(String url) {
                                        // Opens the bank card screen without finishing this one,
                                        // so the borrower comes back here and taps confirm again.
                                        Intent intent = new Intent(LoanConfirmForIncreaseAmountActivity.this, MyBankCardActivity.class);
                                        LoanConfirmForIncreaseAmountActivity.this.startActivity(intent);
                                    }
                                });
                        return;
                    }

                    // The dialog targets the card's reserved mobile. Asking for a code calls
                    // requestSmsCode, and confirming shows progress and signs with the order id
                    // stored by the 25001 branch.
                    getBankCardPresenter().createDialog(signStatus.getBankCardMobileNo()
                            , new SmsVerifyDialog.SmsRequestListener() {
                                @Override
                                public void onSmsRequested(String mobile) {
                                    getLoanPresenter().requestSmsCode();
                                }

                                @Override
                                public void confirm(String verifyCode) {
                                    showProgress("");
                                    getLoanPresenter().signWithhold(LoanBillHolder.getProjectCode(), verifyCode);
                                }
                            });
                }
                break;

            case 1007:
                // The prize list is the last step of the load chain, so the loading view is hidden
                // here whatever the outcome.
                hideReloadTips();
                // A missing or empty list hides the red packet row; only a non-empty list is kept
                // in redPackages for the selector.
                if (response == null || response.getData() == null) {
                    layoutRedPack.setVisibility(View.GONE);
                } else {
                    List<RedPackagePrizeBean> pagePrizeBeans = (List<RedPackagePrizeBean>) response.getData();
                    if (pagePrizeBeans == null || pagePrizeBeans.size() == 0) {
                        layoutRedPack.setVisibility(View.GONE);
                    } else {
                        layoutRedPack.setVisibility(View.VISIBLE);
                        redPackages = pagePrizeBeans;
                    }
                }
                break;
            case 12019:
                if (response != null && response.getData() != null) {
                    // A missing status leaves fadadaStatus unchanged, and the chain still
                    // continues to the prize list.
                    fadadaStatus = (FadadaStatusBean) response.getData();
                }
                getFadadaPresenter().loadPrizeListByProjectType(loanType);
                break;
            case 12020:
                // When a status is held, marks the authorization done locally so a later pass
                // through 16027 skips straight to submitLoanAfterSign.
                if (fadadaStatus != null) {
                    fadadaStatus.setFadadaStatus(1);
                }
                submitLoanAfterSign();
                break;

            case 12106:
                dismissProgress();
                if (response == null || response.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                } else {
                    // Copies the loan usage from the bill into the fee bean before it is handed to
                    // ProtocolSignDialog.
                    loanBillFee.setLoanUsage(getLoanBill().getLoanUsage());
                    List<LoanPreviewContractUrlBean> loanAmountContracts = (List<LoanPreviewContractUrlBean>) response.getData();
                    if (loanAmountContracts != null) {
                        new ProtocolSignDialog(context, loanBillFee, loanAmountContracts, new ProtocolSignDialog.ContractSelectListener() {
                            @Override
                            public void onContractSelected(LoanPreviewContractUrlBean url) {

                            }
                        }).show();
                    } else {
                        ToastUtil.showToast("服务器繁忙！");
                    }
                }

                break;
            case 16025:
                dismissProgress();
                if (null == result) {
                    ToastUtil.showToast("服务器繁忙！");
                    return;
                }

                // Here the raw result, not a ResponseInfo, carries the form URL and the encoded
                // parameters.
                DepositPostBean depositPostBean = (DepositPostBean) result;

                // The form page's outcome returns to onNiWooActivityResult under
                // REQUEST_CODE_AUTO_REPAY_FORM.
                UIHelper.jumpToFormWebViewActivity(this, depositPostBean.loadUrl, depositPostBean.paramsEncodeStr, "key_auto_repay",
                        REQUEST_CODE_AUTO_REPAY_FORM);

                break;
            case 16027:
                if (null == result) {
                    dismissProgress();
                    ToastUtil.showToast("服务器繁忙");
                    return;
                }

                // Status 1 with no cached status, or a cached value other than 1, calls
                // requestAutoRepay. Status 1 with a cached 1 goes to submitLoanAfterSign. Any
                // other status dismisses progress and asks the borrower to authorize.
                QueryAutoRepaymentInfoBean autoRepayInfo = (QueryAutoRepaymentInfoBean) result;
                if (1 == autoRepayInfo.getAutoRepaymentStatus()) {
                    if (null == fadadaStatus || 1 != fadadaStatus.getFadadaStatus()) {
                        requestAutoRepay();
                    } else {
                        submitLoanAfterSign();
                    }
                } else {
                    dismissProgress();
                    DialogUtil.showDialogTips(this, "授权开通自动还款"
                            , "请授权开通自动还款功能，成功开通后才可借款。"
                            , "去授权"
                            , new DialogUtil.OnConfirmListener() {
                                @Override
                                public void confirm(String args) {
                                    // A depositInfo of 1, or of 3 and above, turns auto-repayment
                                    // on through setAutoRepayment(true). A value of 0, 2 or below
                                    // 0 opens the deposit account flow instead.
                                    if (OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() >= 1 &&
                                            OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() != 2) {
                                        showProgress(null);
                                        getLoanPresenter().setAutoRepayment(true);
                                    } else {
                                        DepositUtil.showDepositOpenAccount(LoanConfirmForIncreaseAmountActivity.this,
                                                DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
                                    }
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onException(int taskCode, int errorCode, String aroundInfo) {
        // Only two failures are handled here: a failed fee load shows the failure view, and a
        // failed status request is retried through onRetry. Other task codes reach only the
        // superclass.
        super.onException(taskCode, errorCode, aroundInfo);
        switch (taskCode) {
            case 1004:
                reloadView.showLoadFailed();
                break;
            case 12019:
                getFadadaPresenter().onRetry();
                break;
        }
    }


    private void hideReloadTips() {
        reloadView.hideLoading();
    }

    /**
     * A null bean leaves the screen as it was. Otherwise it fills amount, term, bank, repay method
     * and total, sets up the agreement text and refreshes the button; for example, a term of 12
     * shows as "12个月".
     */
    private void showFeeInfo(LoanBillFeeBean feeBean) {
        if (feeBean != null) {
            applyAmountText.setText(FormatUtil.formatNumSplit2(feeBean.getHandAmount()));
            loanDeadlineText.setText(feeBean.getLoanTerm() + "个月");
            showBankInfo(feeBean);
            repayWayText.setText(feeBean.getRepaymentTypeName(feeBean.getRepaymentWay()));
            repayTotalText.setText(FormatUtil.formatNumSplit2(feeBean.getRepaymentTotalAmount()));
            setupProtocolText();

            updateConfirmButton();
        }
    }

    private void showBankInfo(LoanBillFeeBean feeBean) {
        // Any exception while reading the card or looking up the bank is caught and printed. A
        // missing card then leaves the bank text and icon untouched, and showFeeInfo still
        // finishes.
        try {
            loanBankInfoText.setText("（尾号" + StringUtil.getEndStr(feeBean.bankCard.bankAccountNo, 4) + "）" + feeBean.getBankCard().bankType.bankName);

            BankConstant bank = BankConstant.getByCode(feeBean.getBankCard().bankType.bankCode);
            bankLabelImage.setImageResource(bank.ResourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置借款协议
     */
    private void setupProtocolText() {

        protocolView.setAgreementText(R.string.belvoria_loan_protocol_v2, 11, 0, 7);

        protocolView.addLinkSpan(7, 21, 33, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the theme's link colour but drops the underline on the contract link.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Fast double taps on the link are ignored. Otherwise it shows progress and
                // requests contract URLs through a new LoanRequest on the same mediatorName the
                // other requests use.
                if (!ButtonUtils.isFastDoubleClick(widget.getId())) {
                    showProgress("");
                    new LoanRequest(mediatorName).loadContractUrl();
                }
            }
        });
    }


    /**
     * Prize list kept by the 1007 branch, null until a non-empty list arrives; it is handed to the
     * selector when the red packet row is tapped.
     */
    private List<RedPackagePrizeBean> redPackages;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_borrow:
                // Below API 23 no runtime check is made and submission starts at once. On 23 and
                // above: both granted submits; both missing asks for both with the combined code;
                // only contacts missing asks for contacts; otherwise only location is missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int locationPermissions = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    int contactsPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
                    if (locationPermissions == PackageManager.PERMISSION_GRANTED && contactsPermission == PackageManager.PERMISSION_GRANTED) {
                        // Publishes the current bill to LoanBillHolder, including any red packet
                        // set by onPackageSelected, before the submit chain starts.
                        LoanBillHolder.setLoanBill(loanBill);
                        startLoanSubmit();
                    } else if (locationPermissions != PackageManager.PERMISSION_GRANTED && contactsPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_LOCATION_CONTACTS);
                    } else if (contactsPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{
                                Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CONTACTS);
                    } else {
                        requestPermissions(new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_LOCATION);
                    }
                } else {
                    LoanBillHolder.setLoanBill(loanBill);
                    startLoanSubmit();
                }
                break;

            case R.id.layout_red_pack:
                getRedPackageSelector().show(redPackages, loanBillFee);
                break;

            case R.id.layout_repay_amount:
                new RepayAmountInfoDialog().show(this, loanBillFee);
                break;

            case R.id.layout_repay_plan:
                Intent intent = new Intent(this, RepaymentPlanActivity.class);
                // The repayment plan screen receives the bill's amount and term plus loanType as
                // intent extras.
                intent.putExtra("intentLoanAmount", getLoanBill().getLoanAmount());
                intent.putExtra("intentLoanTerm", getLoanBill().getLoanTerm());
                intent.putExtra("loanType", loanType);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows progress that stays up across the chain until a branch dismisses it, then starts the
     * chain with the auto-repayment query handled in 16027.
     */
    private void startLoanSubmit() {
        showProgress("");
        getLoanPresenter().requestAutoRepaymentInfo();
    }

    /**
     * Entry to the withholding check. It is reached from 16027 when the cached status is 1, and
     * from 12020 after authorization.
     */
    private void submitLoanAfterSign() {
        getLoanPresenter().requestWithholdStatus();
    }

    /**
     * 获取法大大授权信息
     */
    private void requestAutoRepay() {
        // Requests authorization; the 12020 branch continues the chain with submitLoanAfterSign.
        getAutoRepayPresenter().getFadadaAuth();
    }

    private void showLoanConfirmDialog() {
        // Final step: the checker submits with TYPE_FOURTH, and this screen finishes once it
        // reports a result, whatever isMust is.
        new LoanSubmitChecker(this, loanType, LoanSubmitChecker.TYPE_FOURTH, new LoanSubmitChecker.LoanSubmitListener() {
            @Override
            public void onSubmitResult(boolean isMust) {
                LoanConfirmForIncreaseAmountActivity.this.finish();
            }
        }).submit();
    }


    /**
     * Returns false when the view is not bound, which keeps the confirm button disabled.
     */
    public boolean isProtocolChecked() {
        return protocolView == null ? false : protocolView.isChecked();
    }

    private void updateConfirmButton() {
        if (isProtocolChecked()) {
            confirmBorrowButton.setEnabled(true);
        } else {
            confirmBorrowButton.setEnabled(false);
        }
    }


    private LoanBill getLoanBill() {
        return loanBill;
    }

    /**
     * Creates the helper on first use and reuses it afterwards, tied to this activity's mediator
     * name so replies reach onHandBack.
     */
    private LoanRequest getFadadaPresenter() {
        if (fadadaPresenter == null) {
            fadadaPresenter = new LoanRequest(getMediatorName());
        }
        return fadadaPresenter;
    }
    /**
     * Same lazy pattern as getFadadaPresenter; this helper serves both getFadadaStatus and
     * getFadadaAuth.
     */
    private AuthApi getAutoRepayPresenter() {
        if (autoRepayPresenter == null) {
            autoRepayPresenter = new AuthApi(mediatorName);
        }
        return autoRepayPresenter;
    }

    /**
     * Same lazy pattern; this helper drives the submit chain's auto-repayment, withholding and SMS
     * requests.
     */
    public UserMediator getLoanPresenter() {
        if (loanPresenter == null) {
            loanPresenter = new UserMediator(mediatorName);
        }
        return loanPresenter;
    }

    @Override
    public void onPackageSelected(RedPackagePrizeBean packageBean) {
        // Type 11 with value 5 reads "5元借款返现红包", and type 12 with rate 9.5 reads "9.5折借款利率折扣卡".
        // Other types keep the default label but still set the prize id and type. A null choice
        // clears every selection and the prize id, and leaves the prize type as it was.
        String packageName = "不使用红包";
        if (packageBean != null) {
            switch (packageBean.getPrizeTypeId()) {
                case 11:
                    packageName = packageBean.getPrizeValue() + "元借款返现红包";
                    break;
                case 12:
                    packageName = packageBean.getInvestRate() + "折借款利率折扣卡";
                    break;
            }
            getLoanBill().setPrizeId(packageBean.getPrizeId());
            getLoanBill().setPrizeType(packageBean.getPrizeTypeId());
        } else {
            getRedPackageSelector().setAllRedPackageUnCheck();
            getLoanBill().setPrizeId(null);
        }
        redPackNameText.setText(packageName);
    }

    /**
     * Created with this activity as listener, so a choice comes back to onPackageSelected.
     */
    private RedPackageSelector getRedPackageSelector() {
        if (redPackageSelector == null) {
            redPackageSelector = new RedPackageSelector(this, loanType, this);
        }
        return redPackageSelector;
    }

    /**
     * SMS dialog kept for the activity's lifetime; onDestroy closes its timer only if it was ever
     * created.
     */
    private SmsVerifyDialog bankCardPresenter;

    private SmsVerifyDialog getBankCardPresenter() {
        if (bankCardPresenter == null) {
            bankCardPresenter = new SmsVerifyDialog(this);
        }

        return bankCardPresenter;
    }


    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the auto-repay form gives feedback; other result codes and request
        // codes are ignored here.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_AUTO_REPAY_FORM:

                        ToastUtil.ShowScreenAlphaToast(this, 0, "已开启自动还款");
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bankCardPresenter != null) {
            bankCardPresenter.closeTimer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super, so the Bundle that restoreState reads later carries both the bill
        // and the type.
        outState.putSerializable("loanBill", getLoanBill());
        outState.putSerializable("loanType", loanType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant does nothing more here and does not resume submission. Denial of any requested
        // permission shows the settings prompt, and results whose array lengths differ from the
        // request are ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_LOCATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissions.length == 1 && grantResults.length == 1) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            showPermissionSettingsDialog("在设置-应用-示例应用-权限中开启位置信息权限，以正常使用借款功能，加快借款审核。");
                        }
                    }
                }
                break;
            case PERMISSION_REQUEST_CONTACTS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissions.length == 1 && grantResults.length == 1) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            showPermissionSettingsDialog("在设置-应用-示例应用-权限中开启通讯录权限，以正常使用借款功能，加快借款审核。");
                        }
                    }
                }
                break;
            case PERMISSION_REQUEST_LOCATION_CONTACTS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissions.length == 2 && grantResults.length == 2) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            showPermissionSettingsDialog("在设置-应用-示例应用-权限中开启位置信息权限和通讯录权限，以正常使用借款功能，加快借款审核。");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * On confirm, opens this app's details page in system settings with NEW_TASK set. Any failure
     * to launch is caught and printed.
     */
    private void showPermissionSettingsDialog(String msg) {
        new BelvoriaCommonDialog.Builder(this).setContent(msg).setCancelText(getString(R.string.cancelBtn)).
                setConfirmText("去设置").setTitle("权限申请")
                .setListener(new SimpleDialogCallback() {
                    @Override
                    public void onConfirmBtnClick() {
                        super.onConfirmBtnClick();
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Throwable err) {
                            err.printStackTrace();
                        }
                    }
                }).create().show();
    }
}
