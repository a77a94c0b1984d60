/*
 * Shows a pending loan's terms so the borrower can confirm or cancel it, and runs the checks that
 * must pass before the loan is submitted. onCreate asks for the loan detail by projectId. Every
 * server reply arrives in onHandBack, which branches on the task id, fills the screen and starts
 * the next request in the chain. Confirming goes through a runtime permission check, an
 * auto-repayment check and a withhold-signing check with optional SMS verification, and ends in
 * LoanSubmitChecker. The loanBill and loanBillFee fields are filled from the detail reply and then
 * shared by the red-package selector, the fee and protocol dialogs, the submit step and the
 * amount-adjust screen.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import android.Manifest;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.LoanRequest;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.loan.LoanBackDetailBean;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.bean.loan.LoanBillFeeBean;
import com.raldefen.onlinefinance.bean.loan.LoanPreviewContractUrlBean;
import com.raldefen.onlinefinance.bean.loan.RedPackagePrizeBean;
import com.raldefen.onlinefinance.bean.userdata.CopyWritingConfigurationBean;
import com.raldefen.onlinefinance.bean.userdata.QueryAutoRepaymentInfoBean;
import com.raldefen.onlinefinance.bean.withHold.SMSCodeBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignResultBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignStatusBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.IncreaseLoanAmountForConfirmActivity;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.ui.activity.bankcard.SmsVerifyDialog;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.loan.RepaymentPlanActivity;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanSubmitChecker;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.RedPackageSelector;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.ProtocolSignDialog;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.RepayAmountInfoDialog;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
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
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives taps through View.OnClickListener and the user's red-package choice through
 * RedPackageSelector.RedPackageListener.
 */
@ELayout(Layout = R.layout.activity_my_loan_detail_confirm)
public class MyLoanDetailConfirmActivity extends BelvoRiaBaseActivity implements View.OnClickListener, RedPackageSelector.RedPackageListener {
    // ================== 请求码 ========================
    private final static int REQUEST_AUTO_REPAY_FORM = 1001 + 1;
    /**
     * The request codes work out to 1002 for the auto-repayment form and to 10001, 10002 and 10003
     * for the location, contacts and combined permission requests. The result callbacks match on
     * these values, so they must stay distinct.
     */
    private final static int REQUEST_LOCATION_PERMISSION = 10000 + 1;
    private final static int REQUEST_CONTACTS_PERMISSION = 10000 + 2;
    private final static int REQUEST_LOCATION_CONTACTS_PERMISSION = 10000 + 3;

    // ================== 控件绑定 ========================
    @EWidget(id = R.id.checkbox_protocol)
    private ContractView protocolCheckBox;
    @EWidget(id = R.id.titleView)
    TitleView mTitleView;
    @EWidget(id = R.id.rl_red_pack)
    RelativeLayout redPackLayout;
    @EWidget(id = R.id.rl_repay_amount)
    RelativeLayout repayAmountLayout;
    @EWidget(id = R.id.rl_repay_plan)
    RelativeLayout repayPlanLayout;
    @EWidget(id = R.id.tv_deadline)
    TextView deadlineText;
    @EWidget(id = R.id.tv_amount_agree)
    TextView amountAgreeText;
    @EWidget(id = R.id.tv_red_pack)
    TextView redPackText;
    @EWidget(id = R.id.tv_repay_type)
    TextView repayTypeText;
    @EWidget(id = R.id.tv_repay_amount)
    TextView repayAmountText;
    @EWidget(id = R.id.tv_confirm_loan)
    TextView confirmLoanButton;
    @EWidget(id = R.id.layMore)
    View moreLayout;
    @EWidget(id = R.id.tv_confirm_tip)
    TextView confirmTipText;
    @EWidget(id = R.id.layout_increase_amount)
    View increaseAmountLayout;
    @EWidget(id = R.id.tvTipsMiddle)
    TextView mTvTipsMiddle;

    // ================== 数据类定义 ========================
    private RedPackageSelector redPackController;
    /**
     * Holds the data to submit. fillLoanDetail and onPackageSelected fill it, it is put into
     * LoanBillHolder before submitting, and it is passed to the amount-adjust screen.
     */
    private LoanBill loanBill = new LoanBill();
    /**
     * Holds the fee and term figures copied from the detail reply, and is handed to the
     * red-package selector, the repay-amount dialog and the protocol dialog.
     */
    private LoanBillFeeBean loanBillFee = new LoanBillFeeBean();
    /**
     * Stays null until the detail reply arrives. fillLoanDetail runs only when both this field and
     * its detailToBeConfirmed are non-null.
     */
    private LoanBackDetailBean loanBackDetail;

    /**
     * The same list instance is kept for the whole screen: each prize reply clears it and refills
     * it, and the selector receives it when opened.
     */
    private List<RedPackagePrizeBean> redPackagePrizes = new ArrayList<>();

    // ================== 控制器 ========================
    private LoanRequest protocolController;
    private UserMediator withHoldController;
    private LoanRequest2 myLoanController;

    // ================== 其他字段 ========================
    private long projectId;
    /**
     * Set from the detail reply in fillLoanDetail, so it is 0 before then. It is passed on to the
     * submit checker, the repayment plan and the amount-adjust screen.
     */
    private int loanType;
    /**
     * Created lazily by getWithHoldSmsDialog so that later replies reach the same dialog; its
     * timer is closed in onDestroy.
     */
    private SmsVerifyDialog withHoldSmsDialog;

    /**
     * Reads projectId, wires the listeners and controllers, then requests the loan detail behind a
     * progress indicator that onHandBack dismisses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.getRightBtn().setText("取消借款");
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        // If the extra is missing, projectId stays 0 and 0 is still sent to the detail query and
        // to the cancel request.
        projectId = getIntent().getLongExtra("projectId", 0);

        initListener();

        // loanType still holds its default 0 at this point, because fillLoanDetail sets it only
        // after the detail reply.
        redPackController = new RedPackageSelector(this, loanType, this);
        myLoanController = new LoanRequest2(mediatorName);
        protocolController = new LoanRequest(mediatorName);

        withHoldController = new UserMediator(mediatorName);
        showProgress(null);
        myLoanController.queryLoanBackDetail(projectId);

        // Starts the contacts query straight away, independent of the confirm flow.
        ContactInfoUtil.startQueryContacts(this);
    }

    /**
     * Taps on the title's right button and on the layouts all go to onClick, while the checkbox
     * listener controls the confirm button.
     */
    private void initListener() {
        mTitleView.getRightBtn().setOnClickListener(this);
        redPackLayout.setOnClickListener(this);
        repayAmountLayout.setOnClickListener(this);
        repayPlanLayout.setOnClickListener(this);
        confirmLoanButton.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The confirm button is enabled only while the agreement box is checked, so
                // nothing can be confirmed without agreeing; a null box counts as unchecked.
                boolean checked = protocolCheckBox == null ? false : protocolCheckBox.isChecked();
                if (checked) {
                    confirmLoanButton.setEnabled(true);
                } else {
                    confirmLoanButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Every server reply comes through here and taskId picks the branch. data is read as
     * ResponseInfo when it is one, while the 16027 and 16025 branches cast data itself.
     */
    @Override
    public void onHandBack(Object data, int taskId) {
        super.onHandBack(data, taskId);
        // The progress indicator is dismissed for every reply first; branches that start another
        // request show it again.
        dismissProgress();
        ResponseInfo response = null;
        if (data != null && data instanceof ResponseInfo) {
            response = (ResponseInfo) data;
        }
        switch (taskId) {
            case 1007:
                // A missing or empty prize list hides the red-package row instead of leaving old
                // entries visible.
                if (response == null || response.getData() == null) {
                    redPackLayout.setVisibility(View.GONE);
                    break;
                }
                List<RedPackagePrizeBean> prizes = (List<RedPackagePrizeBean>) response.getData();
                // Cleared before refilling so that repeated replies do not duplicate prizes.
                redPackagePrizes.clear();
                if (prizes == null || prizes.size() == 0) {
                    redPackLayout.setVisibility(View.GONE);
                } else {
                    redPackLayout.setVisibility(View.VISIBLE);
                    redPackagePrizes.addAll(prizes);
                }
                break;
            case 12106:
                if (response == null || response.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    break;
                }
                List<LoanPreviewContractUrlBean> protocols = (List<LoanPreviewContractUrlBean>) response.getData();
                if (protocols == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    break;
                }
                // Shows the protocol list together with the current fees. The selection listener
                // returns without further action for a null bean or an empty title.
                ProtocolSignDialog protocolSignDialog = new ProtocolSignDialog(context, loanBillFee,
                        protocols, new ProtocolSignDialog.ContractSelectListener() {
                    @Override
                    public void onContractSelected(LoanPreviewContractUrlBean bean) {
                        if (bean == null) {
                            return;
                        }
                        if (StringUtil.isEmpty(bean.getTitle())) {
                            return;
                        }
                    }
                });
                protocolSignDialog.show();
                break;

            case 16027: {
                // Casts data directly, not response.getData(). Status 1 moves on to the withhold
                // status query; any other value asks the user to authorise auto repayment first.
                QueryAutoRepaymentInfoBean repaymentStatus = (QueryAutoRepaymentInfoBean) data;
                if (repaymentStatus == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    break;
                }
                if (repaymentStatus.getAutoRepaymentStatus() == 1) {
                    showProgress("");
                    queryWithHoldStatus();
                } else {
                    DialogUtil.showDialogTips(this, "授权开通自动还款",
                            "请授权开通自动还款功能，成功开通后才可借款。",
                            "去授权", new DialogUtil.OnConfirmListener() {
                                @Override
                                public void confirm(String msg) {
                                    // A deposit info of 1 or 3, for example, counts as an opened
                                    // account and calls setAutoRepayment(true); 0 or 2 leads to
                                    // the deposit account opening flow instead.
                                    if (OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() >= 1
                                            && OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() != 2) {
                                        // 已开户
                                        showProgress(null);
                                        withHoldController.setAutoRepayment(true);
                                    } else {
                                        DepositUtil.showDepositOpenAccount(MyLoanDetailConfirmActivity.this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
                                    }
                                }
                            });
                }
            }
            break;

            case 16032: {
                // Checks run in order. Signing switched off (0) or already signed (1) goes
                // straight to submission. A card without withhold support (0) leads to changing
                // the bank card. Anything else opens SMS verification to sign. Every path returns,
                // so nothing falls through into the 25001 branch.
                WithHoldSignStatusBean signStatus = response == null ? null : (WithHoldSignStatusBean) response.getData();
                if (signStatus == null) {
                    ToastUtil.showToast("服务器繁忙");
                    return;
                }
                if (signStatus.getSignSwitchState() == 0) {
                    showLoanSubmitDialog();
                    return;
                }
                if (signStatus.getSignStatus() == 1) { // 表示已经签约
                    showLoanSubmitDialog();
                    return;
                }

                // 当前绑定的银行卡类型暂不支持代扣还款，跳转至银行卡更换界面
                if (signStatus.getIsSupportWithhold() == 0) {
                    dismissProgress();
                    DialogUtil.showDialogTips(this, "换绑银行卡",
                            "当前绑定的银行卡类型暂不支持代扣还款，请点击确定更换支持的银行",
                            "确定", new DialogUtil.OnConfirmListener() {
                        @Override
                        public void confirm(String msg) {
                            Intent intent = new Intent(MyLoanDetailConfirmActivity.this, MyBankCardActivity.class);
                            intent.putExtra("intentLoan", true);
                            startActivity(intent);
                        }
                    });
                    return;
                } else {
                    // 签约协议验证
                    dismissProgress();
                    // The dialog shows the bank card's mobile number. Asking for a code and
                    // confirming are separate calls, and confirm signs with whatever project code
                    // LoanBillHolder holds at that moment.
                    getWithHoldSmsDialog().createDialog(signStatus.getBankCardMobileNo(), new SmsVerifyDialog.SmsRequestListener() {
                        @Override
                        public void onSmsRequested(String bankPhone) {
                            // 短信验证码请求
                            withHoldController.requestSmsCode();
                        }

                        @Override
                        public void confirm(String smsCode) {
                            showProgress("");
                            withHoldController.signWithhold(LoanBillHolder.getProjectCode(), smsCode);
                        }
                    });
                    return;
                }

            }
            case 25001: {
                if (response == null || response.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    break;
                }
                SMSCodeBean codeBean = (SMSCodeBean) response.getData();
                // Stores orderId as the project code before checking success, so a later
                // signWithhold sends it. A failure (0) shows the error message inside the open SMS
                // dialog.
                LoanBillHolder.setProjectCode(codeBean.orderId);
                if (codeBean.getIsSuccess() == 0) {// 表示失败
                    getWithHoldSmsDialog().showInputError(codeBean.errorMessage);
                }
                break;
            }
            case 25002:
                if (response == null || response.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    break;
                }
                WithHoldSignResultBean signResultBean = (WithHoldSignResultBean) response.getData();
                // Result 1 shows the success animation and any other value only shows a toast;
                // neither branch submits the loan.
                if (signResultBean.getCheckResult() == 1) {
                    UIUtil.showTipsAnim(this, R.drawable.icon_success, "验证成功", false);
                } else {
                    ToastUtil.showToast("验证失败，请重试！");
                }
                break;
            case 18110:
                // An empty reply, or one without detailToBeConfirmed, means the loan is no longer
                // pending. A dialog that cannot be cancelled closes the screen, and the return
                // skips fillLoanDetail.
                loanBackDetail = response == null ? null : (LoanBackDetailBean) response.getData();
                if (loanBackDetail == null || loanBackDetail.detailToBeConfirmed == null) {
                    new BelvoriaCommonDialog.Builder(this)
                            .setContent("借款标的状态已变更，请返回重新查看最新状态。")
                            .setConfirmText(getString(R.string.known_it))
                            .setCancelable(false)
                            .setListener(new SimpleDialogCallback() {
                                @Override
                                public void onConfirmBtnClick() {
                                    finish();
                                }
                            })
                            .create().show();
                    return;
                }
                fillLoanDetail();
                break;
            case 18001:
                showToast("取消成功");
                // RESULT_OK tells the calling screen the loan was cancelled before this one
                // closes.
                setResult(RESULT_OK);
                finish();
                break;
            case 16025: {
                dismissProgress();
                if (data == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    return;
                }
                // Opens the returned form page under REQUEST_AUTO_REPAY_FORM; a successful return
                // is handled in onNiWooActivityResult.
                DepositPostBean postBean = (DepositPostBean) data;
                UIHelper.jumpToFormWebViewActivity(this, postBean.loadUrl,
                        postBean.paramsEncodeStr, "key_auto_repay", REQUEST_AUTO_REPAY_FORM);
            }
            break;
        }
    }

    /**
     * 查询代扣状态
     */
    private void queryWithHoldStatus() {
        withHoldController.requestWithholdStatus();
    }

    /**
     * 显示提交借款弹框
     */
    private void showLoanSubmitDialog() {
        // The bill must be in LoanBillHolder before the checker runs. The screen closes whatever
        // the submit result is.
        LoanBillHolder.setLoanBill(loanBill);
        LoanSubmitChecker loanSubmitChecker = new LoanSubmitChecker(this,
                loanType, LoanSubmitChecker.TYPE_THIRD, new LoanSubmitChecker.LoanSubmitListener() {
            @Override
            public void onSubmitResult(boolean isSuccess) {
                finish();
            }
        });
        loanSubmitChecker.submit();
    }

    /**
     * Relies on loanBackDetail and its detailToBeConfirmed being non-null, which the 18110 branch
     * checks. Fills the labels, copies each term into loanBillFee and loanBill, then asks for
     * prizes for the loan type and sets up the agreement text.
     */
    private void fillLoanDetail() {
        // Saved first because later calls and taps pass loanType on.
        loanType = loanBackDetail.type;  // 标的类型保存
        showNoticeContent();
        amountAgreeText.setText(FormatUtil.formatNumSplit2(loanBackDetail.detailToBeConfirmed.handAmount) + "元");
        deadlineText.setText(loanBackDetail.detailToBeConfirmed.deadline + "个月");
        repayTypeText.setText(getRepaymentTypeName(loanBackDetail.detailToBeConfirmed.repaymentType));
        repayAmountText.setText(FormatUtil.formatNumSplit2(loanBackDetail.detailToBeConfirmed.refundTotalAmount));
        loanBillFee.setRepaymentTotalAmount(loanBackDetail.detailToBeConfirmed.refundTotalAmount);
        loanBillFee.setContractAmount(loanBackDetail.detailToBeConfirmed.contractAmount);
        loanBillFee.setHandAmount(loanBackDetail.detailToBeConfirmed.handAmount);
        loanBillFee.setLoanTerm(loanBackDetail.detailToBeConfirmed.deadline);
        loanBillFee.setLoanInterest(loanBackDetail.detailToBeConfirmed.interest);
        // The rate is divided by 100 before it is stored, so 12 becomes 0.12.
        loanBillFee.setBorrowerRate(loanBackDetail.detailToBeConfirmed.borrowRate / 100.0);
        loanBillFee.setGuaranteServiceFee(loanBackDetail.detailToBeConfirmed.guaranteeFee);
        loanBillFee.setGuaranteeServiceFeeRate(loanBackDetail.detailToBeConfirmed.guaranteeServiceFeeRate);
        loanBillFee.setPlatformManagerFee(loanBackDetail.detailToBeConfirmed.managementFee);
        loanBillFee.setPlatformManageFeeRate(loanBackDetail.detailToBeConfirmed.platformManageFeeRate);
        loanBillFee.setLoanUsage(loanBackDetail.detailToBeConfirmed.title);
        loanBillFee.setOverdueFeeRate(loanBackDetail.detailToBeConfirmed.overDueFee);
        loanBillFee.setRepaymentWay(loanBackDetail.detailToBeConfirmed.repaymentType);

        // Only the fields set here, plus the prize fields from onPackageSelected, are filled in
        // the bill before submission.
        loanBill.setProjectId(String.valueOf(loanBackDetail.projectId));
        loanBill.setLoanAmount(loanBackDetail.detailToBeConfirmed.handAmount);
        loanBill.setLoanTerm(loanBackDetail.detailToBeConfirmed.deadline);
        loanBill.setLoanUsage(loanBackDetail.detailToBeConfirmed.title);
        loanBill.setApplyAmount(loanBackDetail.detailToBeConfirmed.applyAmount);
        loanBill.setApplyDeadline(loanBackDetail.detailToBeConfirmed.applyDeadline);

        protocolController.loadPrizeListByProjectType(loanBackDetail.type);
        setupProtocolCheckBox();

        // The increase-amount section appears only when the reply allows it. Its middle tip is
        // replaced only by a non-empty configured text; otherwise the layout's own text stays.
        if (loanBackDetail.showIncreaseLoanAmount) {
            increaseAmountLayout.setVisibility(View.VISIBLE);
            // 设置文案
            CopyWritingConfigurationBean copyWritingBean = OnLineApplication.getContext().getCopyWritingConfig();
            if(copyWritingBean != null && !StringUtil.isEmpty(copyWritingBean.getLoanDetailConfirmAmountAuth())){
                mTvTipsMiddle.setText(copyWritingBean.getLoanDetailConfirmAmountAuth());
            }
        } else {
            increaseAmountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tip when there is no notice text, so an empty notice leaves no blank row.
     */
    private void showNoticeContent() {
        if (loanBackDetail == null || loanBackDetail.detailToBeConfirmed == null
                || StringUtil.isEmpty(loanBackDetail.detailToBeConfirmed.noticeContent)) {
            confirmTipText.setVisibility(View.GONE);
        } else {
            confirmTipText.setVisibility(View.VISIBLE);
            confirmTipText.setText(loanBackDetail.detailToBeConfirmed.noticeContent);
        }
    }

    /**
     * 获取显示的还款方式
     */
    private String getRepaymentTypeName(int repaytype) {
        // Maps 1 to principal and interest at maturity, 2 to equal instalments of principal and
        // interest, and 3 to monthly interest with principal at maturity. Any other code gives an
        // empty string.
        String type = "";
        switch (repaytype) {
            case 1:
                type = "到期还本息";
                break;
            case 2:
                type = "等额本息";
                break;
            case 3:
                type = "按月还息，到期还本";
                break;
        }
        return type;
    }

    /**
     * 协议勾选配置
     */
    private void setupProtocolCheckBox() {
        protocolCheckBox.setAgreementText(R.string.belvoria_loan_protocol_v2, 11, 0, 7);
        // Tapping the link span loads the contract list behind a progress indicator, and fast
        // repeated taps on the same view are ignored.
        protocolCheckBox.addLinkSpan(7, 21, 33, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link colour but drops the underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (!ButtonUtils.isFastDoubleClick(widget.getId())) {
                    showProgress("");
                    new LoanRequest(mediatorName).loadContractUrl();
                }
            }
        });
    }

    /**
     * Routes taps by view id; only the confirm button starts the submission chain.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for confirmation first, and cancelLoanListener sends the cancel request.
            case R.id.right_btn: {
                DialogUtil.showDialogTips(this, "确定取消该笔借款？",
                        "确定", cancelLoanListener);
            }
            break;
            case R.id.rl_red_pack:
                // The selector gets the current prize list and fees, and the choice comes back in
                // onPackageSelected.
                redPackController.show(redPackagePrizes, loanBillFee);
                break;
            case R.id.rl_repay_plan: {
                // Does nothing until the detail reply has arrived.
                if (loanBackDetail != null) {
                    Intent intent = new Intent(this, RepaymentPlanActivity.class);
                    intent.putExtra("intentLoanAmount", loanBackDetail.detailToBeConfirmed.handAmount);
                    intent.putExtra("intentLoanTerm", loanBackDetail.detailToBeConfirmed.deadline);
                    intent.putExtra("loanType", loanType);
                    startActivity(intent);
                }
            }
            break;
            case R.id.rl_repay_amount:
                new RepayAmountInfoDialog().show(this, loanBillFee);
                break;
            case R.id.layMore: {
                // 调整借款金额跳转
                Bundle bundle = new Bundle();
                // The bill goes over as a Serializable, so the other screen gets the values as
                // they stand at this tap.
                bundle.putSerializable("loanBill", loanBill);
                bundle.putInt("loanType", loanType);
                changeView(IncreaseLoanAmountForConfirmActivity.class, bundle);
            }
            break;
            case R.id.tv_confirm_loan:
                // On Android 6.0 and later the outcomes are as follows. Both permissions granted
                // leads to the auto-repayment query. Neither granted asks for both with 10003.
                // Only contacts missing asks with 10002, and only location missing asks with
                // 10001. A grant starts no request by itself, so the next tap on confirm takes the
                // granted path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionResult1 = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    int permissionResult2 = checkSelfPermission(Manifest.permission.READ_CONTACTS);

                    if (permissionResult1 == PackageManager.PERMISSION_GRANTED
                            && permissionResult2 == PackageManager.PERMISSION_GRANTED) {  // 均获得权限
                        showProgress("");
                        withHoldController.requestAutoRepaymentInfo();
                    } else if (permissionResult1 != PackageManager.PERMISSION_GRANTED
                            && permissionResult2 != PackageManager.PERMISSION_GRANTED) {  // 都没有权限，则进行授权
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_CONTACTS_PERMISSION);
                    } else {
                        if (permissionResult2 != PackageManager.PERMISSION_GRANTED) { // 检查联系人授权
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS_PERMISSION);
                        } else {   // 检查定位获取权限
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
                        }
                    }
                } else {   // 6.0以下直接进行借款
                    // Below Android 6.0 the runtime check is skipped and the query starts at once.
                    showProgress("");
                    withHoldController.requestAutoRepaymentInfo();
                }
                break;
        }
    }

    /**
     * Shows the choice on the red-package row and records it in loanBill. Type 11 with value 20
     * reads "20元借款返现红包", and type 12 puts the rate before the discount-card wording. Other types
     * keep the "不使用红包" text but are still recorded.
     */
    @Override
    public void onPackageSelected(RedPackagePrizeBean prize) {
        String selectedText = "不使用红包";
        if (prize != null) {
            switch (prize.getPrizeTypeId()) {
                case 11:
                    selectedText = prize.getPrizeValue() + "元借款返现红包";
                    break;

                case 12:
                    selectedText = prize.getInvestRate() + "折借款利率折扣卡";
                    break;
            }
            loanBill.setPrizeId(prize.getPrizeId());
            loanBill.setPrizeType(prize.getPrizeTypeId());
        } else {
            // A null choice unchecks every package and clears the prize id, so nothing is applied
            // on submit.
            redPackController.setAllRedPackageUnCheck();
            loanBill.setPrizeId(null);
        }
        redPackText.setText(selectedText);
    }

    /**
     * Handles only a successful return from the auto-repayment form, which shows a toast that auto
     * repayment is on.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AUTO_REPAY_FORM:
                    ToastUtil.ShowScreenAlphaToast(this, 0, "已开启自动还款");
                    break;
            }
        }
    }

    /**
     * Runs only after the user accepts the cancel dialog, and sends projectId together with the
     * message text.
     */
    DialogUtil.OnConfirmListener cancelLoanListener = new DialogUtil.OnConfirmListener() {
        @Override
        public void confirm(String s) {
            showProgress(null);
            myLoanController.cancelProject(projectId, "您已取消借款!");
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the SMS dialog's countdown so that it does not keep running after the screen is
        // gone.
        super.onDestroy();
        if (withHoldSmsDialog != null) {
            withHoldSmsDialog.closeTimer();
        }
    }


    // ================== 代扣相关 ========================

    private SmsVerifyDialog getWithHoldSmsDialog() {
        // Creating the dialog lazily keeps a single instance, so createDialog and showInputError
        // act on the same dialog.
        if (withHoldSmsDialog == null) {
            withHoldSmsDialog = new SmsVerifyDialog(this);
        }
        return withHoldSmsDialog;
    }


    /**
     * Only denials are handled. Each branch checks that the result arrays match the size of the
     * request and then offers the settings dialog; grants need no action here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION_CONTACTS_PERMISSION: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // For the combined request, either denial brings up the dialog, for example
                    // contacts granted but location denied.
                    if (permissions.length == 2 && grantResults.length == 2 && (grantResults[0] != PackageManager.PERMISSION_GRANTED
                            || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                        showPermissionSettingsDialog("在设置-应用-示例应用-权限中开启位置信息权限和通讯录权限，以正常使用借款功能，加快借款审核。");
                    }
                }
                break;
            }
            case REQUEST_CONTACTS_PERMISSION: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissions.length == 1 && grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showPermissionSettingsDialog("在设置-应用-示例应用-权限中开启通讯录权限，以正常使用借款功能，加快借款审核。");
                    }
                }
                break;
            }
            case REQUEST_LOCATION_PERMISSION: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissions.length == 1 && grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showPermissionSettingsDialog("在设置-应用-示例应用-权限中开启位置信息权限，以正常使用借款功能，加快借款审核。");
                    }
                }
                break;
            }
        }
    }

    /**
     * 显示权限设置弹框，跳转至权限设置页面
     */
    private void showPermissionSettingsDialog(String textStr) {
        // Confirm opens this app's details page in system settings. Any failure to start that page
        // is caught and only printed, and the user stays on this screen.
        BelvoriaCommonDialog commonDialog = new BelvoriaCommonDialog.Builder(MyLoanDetailConfirmActivity.this)
                .setContent(textStr)
                .setCancelText(getString(R.string.cancelBtn))
                .setConfirmText("去设置")
                .setTitle("权限申请")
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
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                })
                .create();
        commonDialog.show();
    }
}
