/*
 * Drives the loan confirmation screen: it loads a preview of the LoanBill kept in LoanBillHolder
 * and fills the amount, term, card and repayment views. It then chains a fadadaStatus query and a
 * prize list query before the page content is shown. Every server reply arrives in onHandBack
 * keyed by request code, so each step's follow-up request is sent from the case that handled the
 * step before it. Confirming checks location and contacts permissions, then walks auto-repayment
 * status, fadadaStatus and withhold signing status in that order before LoanSubmitChecker submits.
 * loanBill, loanType and loanBackFlag survive recreation through the saved instance state.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.device.AppSessionUtil;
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
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.location.LocationHelper;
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
import com.raldefen.onlinefinance.util.ContactInfoUtil;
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
 * 确认借款页
 * 点击确认借款时，先检查权限，再依次查询自动还款状态、法大大协议签署状态和代扣签约状态，最后提交借款。
 */
@ELayout(Layout = R.layout.activity_loan_confirm)
public class LoanConfirmActivity extends BelvoRiaBaseActivity implements View.OnClickListener, RedPackageSelector.RedPackageListener {

    /**
     * Request codes for runtime permission prompts; onRequestPermissionsResult matches on them and
     * also on how many permissions were asked, so the combined code expects exactly two results.
     */
    private static final int REQUEST_LOCATION = 10001;//定位权限
    private static final int REQUEST_CONTACTS = 10002;//通讯录

    private static final int REQUEST_CONTACTS_AND_LOCATION = 10003;//定位和通讯录


    /**
     * Request code for the auto-repayment web form; only a RESULT_OK return with this code shows
     * the enabled toast in onNiWooActivityResult.
     */
    private static final int REQUEST_AUTO_REPAY = 1002;


    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    /**
     * 到手金额
     */
    @EWidget(id = R.id.tv_apply_amount)
    private TextView applyAmountText;
    /**
     * 借款期限
     */
    @EWidget(id = R.id.tv_loan_deadline)
    private TextView loanDeadlineText;
    /**
     * 借款银行卡信息
     */
    @EWidget(id = R.id.tv_loan_bank_info)
    private TextView loanBankInfoText;

    /**
     * Shows the bank logo that fillBankInfo resolves from the card's bank code.
     */
    @EWidget(id = R.id.iv_loan_bank_label)
    private ImageView bankLabelImage;

    /**
     * 红包布局
     */
    @EWidget(id = R.id.layout_red_pack)
    private View layoutRedPack;

    /**
     * 选择的红包信息
     */
    @EWidget(id = R.id.tv_red_pack_name)
    private TextView redPackNameText;

    /**
     * 还款计划布局
     */
    @EWidget(id = R.id.layout_repay_plan)
    private View layoutRepayPlan;

    /**
     * 还款方式
     */
    @EWidget(id = R.id.tv_repay_way)
    private TextView repayWayText;

    /**
     * 还款总额布局
     */
    @EWidget(id = R.id.layout_repay_amount)
    private View layoutRepayAmount;

    /**
     * 总额信息
     */
    @EWidget(id = R.id.tv_repay_total_amount)
    private TextView repayTotalAmountText;

    /**
     * 协议checkbox
     */
    @EWidget(id = R.id.checkbox_protocol)
    private ContractView protocolCheckBox;

    /**
     * 确认借款按钮
     */
    @EWidget(id = R.id.tv_confirm_borrow)
    private TextView confirmBorrowText;

    /**
     * Request helpers start null and are created on first use through their getters, each bound to
     * this screen's mediator name so their replies reach onHandBack; go through the getters rather
     * than the fields.
     */
    private AuthApi depositPresenter;
    private LoanRequest contractLoader;
    private UserMediator loanPresenter;
    /**
     * Latest fadadaStatus reply. It stays null when that query brings no data, and a null or non-1
     * status sends the confirm flow to openAutoRepay instead of the withhold query.
     */
    private FadadaStatusBean fadadaStatus;
    //借款申请信息
    private LoanBill loanBill;
    //预览用信息
    private LoanBillFeeBean loanBillFee;
    //借款类型
    private int loanType;
    //是否是借款回头客
    private int loanBackFlag;

    /**
     * Created on first use by getRedPackHelper with this screen as its selection listener.
     */
    private RedPackageSelector redPackHelper;

    private SmsVerifyDialog smsVerifier;


    /**
     * Prizes from the last non-empty prize list reply; it stays null when the list is empty, and
     * the red-pack row is hidden in that case.
     */
    private List<RedPackagePrizeBean> redPackList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be in place before loadData, which reads loanBill and loanType.
        restoreArguments(savedInstanceState);
        initListener();
        loadData();
        //query contacts
        ContactInfoUtil.startQueryContacts(this);
        PointTracker.track("确认借款页面", "1", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is started on every resume, so coming back from the settings page starts it
        // again.
        requestLocation();

    }


    private void restoreArguments(Bundle savedInstanceState) {
        // A non-empty saved state means recreation: the saved LoanBill is pushed back into
        // LoanBillHolder, which getLoanBill falls back to. Otherwise the values come from the
        // launching intent.
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            loanBill = (LoanBill) savedInstanceState.getSerializable("loanBill");
            if (loanBill != null) {
                LoanBillHolder.setLoanBill(loanBill);
            }
            // A missing loanType reads as -1, and a missing returning-customer flag as 0.
            loanType = savedInstanceState.getInt("loanType", -1);
            loanBackFlag = savedInstanceState.getInt("isLoanBack", 0);
        } else {
            // The intent path does not read a LoanBill; getLoanBill later takes it from
            // LoanBillHolder.
            readIntentExtras();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, loanType keeps its field default of 0 rather than the -1 used for a
        // missing extra.
        if (intent == null) {
            ToastUtil.showToast("传递数据异常！");
            reloadView.showLoadFailed();
            return;
        }
        loanType = intent.getIntExtra("loanType", -1);
        loanBackFlag = intent.getIntExtra("isLoanBack", 0);
    }

    private void initListener() {
        layoutRedPack.setOnClickListener(this);
        layoutRepayPlan.setOnClickListener(this);
        layoutRepayAmount.setOnClickListener(this);
        // The confirm button is enabled only while the agreement box is checked.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshConfirmButton();
            }
        });
        confirmBorrowText.setOnClickListener(this);
    }

    /**
     * The reload view covers the page until showContent runs in the prize list case; a missing
     * LoanBill leaves it in the failed state and no request is sent.
     */
    private void loadData() {
        reloadView.setVisibility(View.VISIBLE);
        if (getLoanBill() == null) {
            ToastUtil.showToast("传递异常，请重新提交申请！");
            reloadView.showLoadFailed();
            return;
        }
        reloadView.showLoading();
        getContractLoader().requestLoanPreview(getLoanBill(), loanType, false);
    }

    private void requestLocation() {
        LocationHelper.startLocation(this, null);
    }

    @Override
    public void onHandBack(Object object, int requestCode) {
        super.onHandBack(object, requestCode);
        ResponseInfo response = null;
        if (object != null && object instanceof ResponseInfo) {
            response = (ResponseInfo) object;
        }
        switch (requestCode) {
            // Preview reply: a null response shows the failure view; otherwise the views are
            // filled and fadadaStatus is queried, and the page keeps loading until case 1007 runs.
            case 1004:
                //借款预览
                if (response == null) {
                    reloadView.showLoadFailed();
                    break;
                }
                loanBillFee = (LoanBillFeeBean) response.getData();
                fillBill(loanBillFee);


                getDepositPresenter().getFadadaStatus();
                break;

            case 1007:
                // Prize list reply, the last step of the load chain. The red-pack row is shown
                // only for a non-empty list, and showContent runs in every branch, so a failed
                // prize query still reveals the page.
                if (response == null || response.getData() == null) {
                    layoutRedPack.setVisibility(View.GONE);
                } else {
                    List<RedPackagePrizeBean> data = (List<RedPackagePrizeBean>) response.getData();
                    if (data == null || data.size() == 0) {
                        layoutRedPack.setVisibility(View.GONE);
                    } else {
                        layoutRedPack.setVisibility(View.VISIBLE);
                        redPackList = data;
                    }
                }
                showContent();
                break;
            // fadadaStatus reply: the old value is kept when data is missing, and the prize list
            // is requested either way so the load chain goes on.
            case 12019:
                if (response != null && response.getData() != null) {
                    fadadaStatus = (FadadaStatusBean) response.getData();
                }
                getContractLoader().loadPrizeListByProjectType(loanType);
                break;

            // Marks the cached fadadaStatus as signed (1) so a later confirm skips openAutoRepay,
            // then continues with the withhold status query.
            case 12020:
                if (fadadaStatus != null) {
                    fadadaStatus.setFadadaStatus(1);
                }
                confirmLoanAfterSign();
                break;

            // Contract URL reply for the agreement link. The progress shown by the link click is
            // dismissed first, and the usage from LoanBill is copied into loanBillFee before the
            // dialog shows it.
            case 12106:
                dismissProgress();
                if (response == null || response.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    return;
                }
                loanBillFee.setLoanUsage(getLoanBill().getLoanUsage());
                List<LoanPreviewContractUrlBean> contractUrlBeans = (List<LoanPreviewContractUrlBean>) response.getData();
                if (contractUrlBeans != null) {
                    new ProtocolSignDialog(context, loanBillFee, contractUrlBeans, new ProtocolSignDialog.ContractSelectListener() {
                        @Override
                        public void onContractSelected(LoanPreviewContractUrlBean contractUrl) {
                        }
                    }).show();
                } else {
                    ToastUtil.showToast("服务器繁忙！");
                }
                break;

            //查询自动还款状态
            case 16027:
                // This reply comes as the bean itself, not wrapped in ResponseInfo. With status 1
                // and contacts granted, a signed fadadaStatus goes to the withhold query and an
                // unsigned one goes to openAutoRepay. Without contacts permission, progress is
                // hidden and the flow stops with no message.
                if (object == null) {
                    dismissProgress();
                    ToastUtil.showToast("服务器繁忙");
                } else {
                    QueryAutoRepaymentInfoBean info = (QueryAutoRepaymentInfoBean) object;
                    if (info.getAutoRepaymentStatus() == 1) {
                        //已授权自动还款
                        //1 检测通讯录是否授权
                        if (ContactInfoUtil.checkReadContactsPermissionGranted(this)) {
                            //2检查是否已经签署法大大协议
                            if (fadadaStatus != null && fadadaStatus.getFadadaStatus() == 1) {
                                //已签署协议，查询代扣签约状态
                                confirmLoanAfterSign();
                            } else {
                                //未签署，请求签署协议
                                openAutoRepay();
                            }
                        } else {
                            //通讯录未授权
                            dismissProgress();
                        }


                    } else {
                        //未授权自动还款
                        dismissProgress();
                        // Without auto repayment the confirm flow stops here. The dialog's confirm
                        // either enables it or opens the account dialog, and nothing here resumes
                        // submission afterwards.
                        DialogUtil.showDialogTips(this, "授权开通自动还款", "请授权开通自动还款功能，成功开通后才可借款。",
                                "去授权", new DialogUtil.OnConfirmListener() {
                                    @Override
                                    public void confirm(String remark) {

                                        // A getDepositInfo of at least 1 other than 2 counts as an
                                        // opened account. For example, 1 or 3 goes on to
                                        // setAutoRepayment, while 0 or 2 opens the account dialog
                                        // first.
                                        if (OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() >= 1
                                                && OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() != 2) {
                                            showProgress(null);
                                            getLoanPresenter().setAutoRepayment(true);
                                        } else {
                                            //未开通存管，先开通存管
                                            DepositUtil.showDepositOpenAccount(LoanConfirmActivity.this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
                                        }
                                    }
                                });
                    }
                }
                break;

            //查询代扣签约状态
            case 16032:
                // Withhold status reply. A closed sign switch (0) or an existing signature (1)
                // both go straight to submission. Otherwise the card's withhold support decides
                // between re-binding the card and signing by SMS.
                WithHoldSignStatusBean statusBean = response == null ? null : (WithHoldSignStatusBean) response.getData();
                if (statusBean == null) {
                    dismissProgress();
                    ToastUtil.showToast("服务器繁忙");
                    break;
                }
                if (statusBean.getSignSwitchState() == 0) {
                    //签约开关关闭，直接提交借款
                    showWithholdSignDialog();
                    break;
                }
                if (statusBean.getSignStatus() == 1) {
                    //已签署，直接提交借款
                    showWithholdSignDialog();
                } else {
                    //未签署
                    if (statusBean.getIsSupportWithhold() == 0) {
                        //银行卡不支持代扣
                        dismissProgress();
                        DialogUtil.showDialogTips(this, "换绑银行卡", "当前绑定的银行卡类型暂不支持代扣还款，请点击确定更换支持的银行",
                                "确定", new DialogUtil.OnConfirmListener() {
                                    @Override
                                    public void confirm(String remark) {
                                        Intent intent = new Intent(LoanConfirmActivity.this, MyBankCardActivity.class);
                                        intent.putExtra("intentLoan", true);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        dismissProgress();
                        // The dialog is pre-filled with the card's mobile number. Its send action
                        // requests a code, and its confirm signs using the project code stored by
                        // the SMS reply case.
                        getSmsVerifier().createDialog(statusBean.getBankCardMobileNo(), new SmsVerifyDialog.SmsRequestListener() {
                            @Override
                            public void onSmsRequested(String mobile) {
                                getLoanPresenter().requestSmsCode();
                            }

                            @Override
                            public void confirm(String smsCode) {
                                showProgress("");
                                getLoanPresenter().signWithhold(LoanBillHolder.getProjectCode(), smsCode);
                            }
                        });
                    }
                }
                break;


            //发送签约验证码
            case 25001:
                // orderId is stored as the project code before success is checked, so signWithhold
                // sends whatever order id the latest code reply carried. isSuccess 0 shows the
                // server's message inside the dialog.
                if (response == null || response.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    return;
                }
                SMSCodeBean sMSCodeBean = (SMSCodeBean) response.getData();
                LoanBillHolder.setProjectCode(sMSCodeBean.orderId);
                if (sMSCodeBean.getIsSuccess() == 0) {
                    getSmsVerifier().showInputError(sMSCodeBean.errorMessage);
                }
                break;

            //签约代扣协议
            case 25002:
                // Sign result: checkResult 1 shows a success animation; any other value shows a
                // retry toast.
                dismissProgress();
                if (response == null || response.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    return;
                }
                WithHoldSignResultBean resultBean = (WithHoldSignResultBean) response.getData();
                if (resultBean.getCheckResult() == 1) {
                    UIUtil.showTipsAnim(this, R.drawable.icon_success, "验证成功", false);
                } else {
                    ToastUtil.showToast("验证失败，请重试！");
                }
                break;

            //打开自动还款授权页面
            case 16025:
                // The bean's url and encoded params open a form web view whose result returns
                // under REQUEST_AUTO_REPAY.
                dismissProgress();
                if (object != null) {
                    DepositPostBean bean = (DepositPostBean) object;
                    UIHelper.jumpToFormWebViewActivity(this, bean.loadUrl, bean.paramsEncodeStr, "key_auto_repay", REQUEST_AUTO_REPAY);
                } else {
                    ToastUtil.showToast("服务器繁忙！");
                }
                break;
        }

    }

    @Override
    public void onException(int requestCode, int code, String msg) {
        super.onException(requestCode, code, msg);
        switch (requestCode) {
            case 1004:
                reloadView.showLoadFailed();
                break;
            case 12019://法大大签署状态
                getContractLoader().onRetry();
                break;
        }
    }

    private void showContent() {
        reloadView.showLoadSuccess();
    }

    /**
     * A null bill leaves the views untouched. The term is shown in months, so a term of 6 reads
     * 6个月. The method ends by syncing the button with the checkbox after the agreement text is
     * set.
     */
    private void fillBill(LoanBillFeeBean bill) {
        if (bill == null) {
            return;
        }
        applyAmountText.setText(FormatUtil.formatNumSplit2(bill.getHandAmount()));
        loanDeadlineText.setText(bill.getLoanTerm() + "个月");
        fillBankInfo(bill);
        repayWayText.setText(bill.getRepaymentTypeName(bill.getRepaymentWay()));
        repayTotalAmountText.setText(FormatUtil.formatNumSplit2(bill.getRepaymentTotalAmount()));
        setupProtocolText();
        refreshConfirmButton();
    }

    private void fillBankInfo(LoanBillFeeBean bill) {
        // Any exception while reading card fields or resolving the logo is caught and only logged,
        // so a bad card record can leave the row partly or wholly unset.
        try {
            // Shows the last four digits of the account number followed by the bank name.
            loanBankInfoText.setText("（尾号" + StringUtil.getEndStr(bill.bankCard.bankAccountNo, 4) + "）" + bill.getBankCard().bankType.bankName);
            BankConstant bankConstant = BankConstant.getByCode(bill.getBankCard().bankType.bankCode);
            bankLabelImage.setImageResource(bankConstant.ResourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupProtocolText() {
        protocolCheckBox.setAgreementText(R.string.belvoria_loan_protocol_v2, 11, 0, 7);
        // A fast double tap on the link is ignored. Otherwise progress shows and a new LoanRequest
        // asks for the contract URLs, whose reply case in onHandBack dismisses that progress.
        protocolCheckBox.addLinkSpan(7, 21, 33, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor); //设置超链接文字颜色
                ds.setUnderlineText(false);      //不显示下划线
            }

            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                showProgress("");
                LoanRequest loader = new LoanRequest(mediatorName);
                loader.loadContractUrl();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // On API 23 and above, coarse location and contacts must both be granted before
            // submission. If either is missing, only the missing ones are requested and the tap
            // ends, so the user has to tap again after granting.
            case R.id.tv_confirm_borrow:
                //确认借款
                // 检测权限
                if (Build.VERSION.SDK_INT >= 23) {//6.0及以上动态检查权限
                    int fineLocationPer = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    int contactsPer = checkSelfPermission(Manifest.permission.READ_CONTACTS);
                    if (fineLocationPer == PackageManager.PERMISSION_GRANTED && contactsPer == PackageManager.PERMISSION_GRANTED) {//权限都有
                        // Device info is collected and uploaded before each submission attempt.
                        AppSessionUtil.collectDeviceInfo(this);
                        AppSessionUtil.uploadDeviceInfo(this);
                        submitLoan();
                        return;
                    }
                    if (fineLocationPer != PackageManager.PERMISSION_GRANTED && contactsPer != PackageManager.PERMISSION_GRANTED) {//两项权限都缺少
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CONTACTS_AND_LOCATION);
                        return;
                    }
                    if (contactsPer != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
                    }
                } else {
                    // Below API 23, device info is uploaded first, and a denied location shows the
                    // settings dialog in place of submission.
                    AppSessionUtil.collectDeviceInfo(this);
                    AppSessionUtil.uploadDeviceInfo(this);
                    if (!isLocationDenied()) {
                        submitLoan();
                    }

                }

                break;
            case R.id.layout_red_pack:
                //红包选择
                getRedPackHelper().show(redPackList, loanBillFee);
                break;
            case R.id.layout_repay_plan:
                //还款计划
                Intent intent = new Intent(this, RepaymentPlanActivity.class);
                // Empty strings are sent when no LoanBill is held.
                LoanBill param = getLoanBill();
                intent.putExtra("intentLoanAmount",
                        param != null ? param.getLoanAmount() : "");
                intent.putExtra("intentLoanTerm",
                        param != null ? param.getLoanTerm() : "");
                intent.putExtra("loanType", loanType);
                startActivity(intent);

                break;
            case R.id.layout_repay_amount:
                //总额明细
                new RepayAmountInfoDialog().show(this, loanBillFee);
                break;
        }
    }


    /**
     * 确认借款：先查询自动还款状态
     */
    private void submitLoan() {
        showProgress("");
        getLoanPresenter().requestAutoRepaymentInfo();
    }

    /**
     * 法大大协议已签署后，查询代扣签约状态
     */
    private void confirmLoanAfterSign() {
        getLoanPresenter().requestWithholdStatus();
    }

    /**
     * 未签署法大大协议时，请求法大大授权
     */
    private void openAutoRepay() {
        getDepositPresenter().getFadadaAuth();
    }

    /**
     * Submits the loan through LoanSubmitChecker with the loan type and returning-customer flag,
     * and finishes this screen for either result.
     */
    private void showWithholdSignDialog() {

        LoanSubmitChecker checker = new LoanSubmitChecker(this, loanType, loanBackFlag, new LoanSubmitChecker.LoanSubmitListener() {
            @Override
            public void onSubmitResult(boolean isSuccess) {
                finish();
            }
        });
        checker.submit();
    }

    public boolean isProtocolChecked() {
        return protocolCheckBox == null ? false : protocolCheckBox.isChecked();
    }

    private void refreshConfirmButton() {
        if (isProtocolChecked()) {
            confirmBorrowText.setEnabled(true);
        } else {
            confirmBorrowText.setEnabled(false);
        }
    }


    /**
     * Falls back to LoanBillHolder when the field is null and caches what it finds. It can still
     * return null, which loadData treats as a failed load.
     */
    private LoanBill getLoanBill() {
        if (loanBill == null) {
            loanBill = LoanBillHolder.getLoanBill();
        }
        return loanBill;
    }

    private LoanRequest getContractLoader() {
        if (contractLoader == null) {
            contractLoader = new LoanRequest(getMediatorName());
        }
        return contractLoader;
    }

    private AuthApi getDepositPresenter() {
        if (depositPresenter == null) {
            depositPresenter = new AuthApi(mediatorName);
        }
        return depositPresenter;
    }

    public UserMediator getLoanPresenter() {
        if (loanPresenter == null) {
            loanPresenter = new UserMediator(mediatorName);
        }
        return loanPresenter;
    }


    /**
     * 定位权限被拒绝时，弹窗引导用户去设置中开启
     *
     * @return 是否弹出了引导弹窗
     */
    private boolean isLocationDenied() {
        if (isLocationPermissionDenied()) {
            BelvoriaCommonDialog builder = new BelvoriaCommonDialog.Builder(context)
                    .setMessage("请授权\"示例应用\"访问定位服务，允许访问位置信息后才可借款。")//访问定位
                    .setCancelText(getString(R.string.common_cancel)).setConfirmText("去授权")
                    .setTitle("授权访问定位服务").setTips("示例应用不会泄露位置信息，仅用于借款评估。")
                    .setCallback(new SimpleDialogCallback() {
                        @Override
                        public void onConfirmBtnClick() {
                            try {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .create();
            builder.show();
            return true;
        }
        return false;
    }

    @Override
    public void onPackageSelected(RedPackagePrizeBean selectedRedPack) {
        String strRedPandName = "不使用红包";
        if (selectedRedPack != null) {
            //1.设置UI
            switch (selectedRedPack.getPrizeTypeId()) {
                case 11:
                    strRedPandName = selectedRedPack.getPrizeValue() + "元借款返现红包";
                    break;
                case 12:
                    strRedPandName = selectedRedPack.getInvestRate() + "折借款利率折扣卡";
                    break;
            }
            //2.设置请求参数
            getLoanBill().setPrizeId(selectedRedPack.getPrizeId());
            getLoanBill().setPrizeType(selectedRedPack.getPrizeTypeId());
        } else {
            getRedPackHelper().setAllRedPackageUnCheck();
            if (getLoanBill() != null) {
                //不使用红包id
                getLoanBill().setPrizeId(null);
            }
        }
        redPackNameText.setText(strRedPandName);
    }


    private RedPackageSelector getRedPackHelper() {
        if (redPackHelper == null) {
            redPackHelper = new RedPackageSelector(this, loanType, this);
        }
        return redPackHelper;
    }

    private SmsVerifyDialog getSmsVerifier() {
        if (smsVerifier == null) {
            smsVerifier = new SmsVerifyDialog(this);
        }
        return smsVerifier;
    }

    /**
     * On API 23 and above only coarse location is checked. Older versions go through
     * PermissionChecker and count location as granted if either coarse or fine is allowed.
     */
    protected boolean isLocationPermissionDenied() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionState = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            return permissionState != PackageManager.PERMISSION_GRANTED;
        }

        int permissionState = PermissionChecker.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionState != PermissionChecker.PERMISSION_GRANTED) {
            permissionState = PermissionChecker.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return permissionState != PermissionChecker.PERMISSION_GRANTED;
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_AUTO_REPAY:
                //自动还款开通成功
                ToastUtil.ShowScreenAlphaToast(this, 0, "已开启自动还款");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS dialog's timer, but only if the dialog was ever created.
        if (smsVerifier != null) {
            smsVerifier.closeTimer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match those read in restoreArguments; the LoanBill is written through getLoanBill,
        // so a bill held only in LoanBillHolder is saved too.
        outState.putSerializable("loanBill", getLoanBill());
        outState.putSerializable("loanType", loanType);
        outState.putSerializable("isLoanBack", loanBackFlag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION:
                if (Build.VERSION.SDK_INT >= 23 && permissions.length == 1 && grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog("在设置-应用-示例应用-权限中开启位置信息权限，以正常使用借款功能，加快借款审核。");
                    break;
                }
                break;
            case REQUEST_CONTACTS:
                if (Build.VERSION.SDK_INT >= 23 && permissions.length == 1 && grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog("在设置-应用-示例应用-权限中开启通讯录权限，以正常使用借款功能，加快借款审核。");
                    break;
                }
                break;
            case REQUEST_CONTACTS_AND_LOCATION:
                // For the combined request, refusing either of the two permissions shows the
                // combined message.
                if (Build.VERSION.SDK_INT >= 23 && permissions.length == 2 && grantResults.length == 2 && !(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    showPermissionDialog("在设置-应用-示例应用-权限中开启位置信息权限和通讯录权限，以正常使用借款功能，加快借款审核。");
                    break;
                }
                break;
        }
    }

    /**
     * Confirm opens this app's details page in system settings; any failure to start it is caught
     * and logged.
     */
    private void showPermissionDialog(String message) {
        new BelvoriaCommonDialog.Builder(this)
                .setMessage(message).setCancelText(getString(R.string.cancelBtn)).setConfirmText("去设置")
                .setTitle("权限申请")
                .setCallback(new SimpleDialogCallback() {
                    @Override
                    public void onConfirmBtnClick() {
                        super.onConfirmBtnClick();
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }).create()
                .show();
    }
}
