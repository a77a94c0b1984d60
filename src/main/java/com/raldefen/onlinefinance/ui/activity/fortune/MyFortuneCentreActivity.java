/*
 * Shows the user's fortune summary. On every resume it asks a FortuneDataRequester for fortune
 * data. onHandBack keeps the returned MyFortuneBean and fills the balance, earnings and section
 * subtitle views from it. Clicks on the section layouts open detail screens, and recharge and
 * withdraw are gated by the cached bean and by OperationVerifyUtil checks. A recharge-parameter
 * response goes either to checkOrderNo or to MobileSecurePayer as a JSON PayOrder; the payer
 * answers through mHandler as message 1, and an accepted result triggers a fresh fortune load.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.FortuneDataRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.MyFortuneBean;
import com.raldefen.onlinefinance.bean.PayOrder;
import com.raldefen.onlinefinance.bean.RechargeParam;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.redpkg.MyRedPckListActivity;
import com.raldefen.onlinefinance.ui.activity.withdraw.MyWithDrawActivityForXW;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.util.BaseHelper;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.KeyBoardUtil;
import com.raldefen.onlinefinance.util.MobileSecurePayer;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.RechargeUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.anoloan.ui.activity.MyAnoLoanMainActivity;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.listener.DialogClickListener;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的财富中心
 */
@ELayout(Layout = R.layout.activity_my_fortune)
public class MyFortuneCentreActivity extends BelvoRiaBaseActivity implements OnClickListener {
    /**
     * Request code matched in onNiWooActivityResult to send the returned intent to
     * handlePayResult.
     */
    private static final int PAY_REQUEST_CODE_LIANLIAN = 2;
    // 右侧按钮
    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button right_btn;

    // 基本区域布局
    @EWidget(id = R.id.layout_invest)
    private View layout_invest;
    @EWidget(id = R.id.layout_guarantee)
    private View layout_guarantee;
    @EWidget(id = R.id.layout_loan)
    private View layout_loan;
    @EWidget(id = R.id.layout_advance)
    private View layout_advance;

    // 交易区域布局
    @EWidget(id = R.id.layout_red)
    private View layout_red;
    @EWidget(id = R.id.layout_ano)
    private View layout_ano;
    @EWidget(id = R.id.layout_bank)
    private View layout_bank;
    @EWidget(id = R.id.layout_plan)
    private View layout_plan;
    /**
     * Created in initView with this activity's mediatorName, and its responses arrive in
     * onHandBack; loadFortuneData calls it, so it has to exist before the first onResume.
     */
    private FortuneDataRequester fortuneDataRequester;
    /**
     * Last fortune data received, null until a response carries data; recharge and withdraw do
     * nothing while it is null, and the plan screen receives it as it stands.
     */
    private MyFortuneBean fortuneBean;

    @EWidget(id = R.id.my_fortune_lock)
    private ImageView iv_lock;
    @EWidget(id = R.id.my_fortune_lock_arrow)
    private ImageView iv_lock_arrow;
    @EWidget(id = R.id.tvAvailableBalance)
    private TextView tvAvailableBalance;
    @EWidget(id = R.id.tvExpectedEarning)
    private TextView tvExpectedEarning;
    @EWidget(id = R.id.tv_invest_subtitle)
    private TextView tv_invest_subtitle;
    @EWidget(id = R.id.tv_guarantee_subtitle)
    private TextView tv_guarantee_subtitle;
    @EWidget(id = R.id.tv_loan_subtitle)
    private TextView tv_loan_subtitle;
    @EWidget(id = R.id.tv_advance_subtitle)
    private TextView tv_advance_subtitle;
    @EWidget(id = R.id.my_fortune_lock_tips)
    private TextView my_fortune_lock_tips;

    /**
     * Toggle state for the lock tips panel, reset to false on each refresh that sees a locked
     * amount, so the panel starts collapsed after every reload.
     */
    private boolean isLockClick = false;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        fortuneDataRequester = new FortuneDataRequester(mediatorName);
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so balances reflect changes made on screens
        // opened from here.
        loadFortuneData();
    }

    private void setListener() {
        layout_invest.setOnClickListener(this);
        layout_guarantee.setOnClickListener(this);
        layout_loan.setOnClickListener(this);
        layout_advance.setOnClickListener(this);
        layout_red.setOnClickListener(this);
        layout_ano.setOnClickListener(this);
        layout_bank.setOnClickListener(this);
        layout_plan.setOnClickListener(this);
        // These two layouts are looked up directly instead of through injected fields, but they
        // still route to the shared onClick.
        findViewById(R.id.layout_recharge).setOnClickListener(this);
        findViewById(R.id.layout_withdraw).setOnClickListener(this);

        right_btn.setText("账单");
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(this);
    }

    /**
     * 我的财富数据
     */
    private void showFortuneDetails(final MyFortuneBean fortune) {
        // With a locked amount the lock icon shows while its arrow and tips start hidden, and each
        // tap on the icon flips them between visible and invisible. For example, a locked amount
        // of 100.0 puts text ending in 100.0元 into the tips, and the first tap reveals it.
        if (fortune.getLockedAmount() > 0) {// 如果账号存在锁定金额
            iv_lock.setVisibility(View.VISIBLE);
            iv_lock_arrow.setVisibility(View.INVISIBLE);
            my_fortune_lock_tips.setVisibility(View.GONE);
            my_fortune_lock_tips.setText("锁定账户当日还款金额：" + fortune.getLockedAmount() + "元");
            isLockClick = false;
            // Each refresh replaces the previous listener, and every listener shares the
            // isLockClick field.
            iv_lock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLockClick) {
                        iv_lock_arrow.setVisibility(View.INVISIBLE);
                        my_fortune_lock_tips.setVisibility(View.INVISIBLE);
                    } else {
                        iv_lock_arrow.setVisibility(View.VISIBLE);
                        my_fortune_lock_tips.setVisibility(View.VISIBLE);
                    }
                    isLockClick = !isLockClick;
                }
            });
        } else {
            // Only the icon is hidden here; the arrow and tips keep the visibility they already
            // had.
            iv_lock.setVisibility(View.INVISIBLE);
        }

        // Each subtitle follows one rule. A positive amount is formatted by formatMoneySplit with
        // a label and a 元 suffix, and zero or a negative value clears the text, so an amount that
        // drops to zero on refresh removes the old subtitle.
        if (fortune.getBiddingRevenue() > 0) {// 如果投资存在累挣
            tv_invest_subtitle.setText("累收:" + FormatUtil.formatMoneySplit(fortune.getBiddingRevenue()) + "元");
        } else {
            tv_invest_subtitle.setText("");
        }
        if (fortune.getSumGuaranteeRevenue() > 0) {// 如果担保存在累挣
            tv_guarantee_subtitle.setText("累收:" + FormatUtil.formatMoneySplit(fortune.getSumGuaranteeRevenue()) + "元");
        } else {
            tv_guarantee_subtitle.setText("");
        }

        if (fortune.getAlsoPrincipalAndInterest() > 0) {// 如果存在应该还款金额
            tv_loan_subtitle.setText("应还:" + FormatUtil.formatMoneySplit(fortune.getAlsoPrincipalAndInterest()) + "元");
        } else {
            tv_loan_subtitle.setText("");
        }

        if (fortune.getCurrentAdvanceAmount() > 0) {// 请垫付账户
            tv_advance_subtitle.setText("请垫付:" + FormatUtil.formatMoneySplit(fortune.getCurrentAdvanceAmount()) + "元");
        } else {
            tv_advance_subtitle.setText("");
        }
    }

    /**
     * 获取MyFortuneBean
     */
    private void loadFortuneData() {
        // Without a network only a toast appears and the previous figures stay on screen.
        if (Tools.isNetWorkAvailable()) {
            // The progress indicator appears only while nothing has loaded yet; later reloads
            // refresh quietly over the cached data.
            if (fortuneBean == null) {
                showProgress(null);
            }
            fortuneDataRequester.loadMyFortune();
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object newObject, int handle) {
        super.onHandBack(newObject, handle);
        // Progress is dismissed for every response, including handles this switch does not handle.
        dismissProgress();
        switch (handle) {
            case 8316:
                ResponseInfo info = (ResponseInfo) newObject;
                // A response without data keeps the previous bean, so refreshBalances redraws the
                // old values, or does nothing if none has loaded.
                if (info.getData() != null) {
                    fortuneBean = (MyFortuneBean) info.getData();
                }
                refreshBalances();
                break;

            case 8312:
                info = (ResponseInfo) newObject;
                if (info.getData() != null) {
                    RechargeParam rechargeParam = (RechargeParam) info.getData();
                    // Pay way 2 sends the order number to checkOrderNo; any other pay way builds a
                    // payment order and starts the payer.
                    if (rechargeParam.getPayWay() == 2) {
                        checkOrderNo(rechargeParam.getOrderNo());
                    } else {// 连连充值
                        startPay(rechargeParam);
                    }
                }
                break;
        }
    }

    @Override
    public void onException(int requestCode, int errorCode, String errorMsg, String url) {
        super.onException(requestCode, errorCode, errorMsg, url);
        dismissProgress();
        // Errors always dismiss progress, and a toast appears only when a message was supplied.
        if (errorMsg != null) {
            ToastUtil.showToast(errorMsg);
        }
    }

    private void refreshBalances() {
        // The guard is needed because onHandBack calls this even when no bean has arrived.
        if (fortuneBean != null) {
            tvAvailableBalance.setText(formatAmount(fortuneBean.getAvailableBalance()));
            tvExpectedEarning.setText(formatAmount(fortuneBean.getPredictProfit()));
            showFortuneDetails(fortuneBean);
        }
    }

    private String formatAmount(double value) {
        // Balance and earnings use formatNumSplit2, while the subtitles use formatMoneySplit.
        return FormatUtil.formatNumSplit2(value);
    }

    @Override
    public void onClick(View v) {
        // Recharge and withdraw proceed only when validatePhoneTuandaiPwd returns false, while the
        // bank card case proceeds when validatePhone returns true.
        OperationVerifyUtil verifyUtil = new OperationVerifyUtil(this);
        switch (v.getId()) {
            // Shows a fixed explanation of what counts toward expected earnings.
            case R.id.tvExpectedEarningLabel:
                DialogUtil.showTipsDialog(this, "预期收益",
                                          "1.当你投资或担保的项目未满标时，这些项目收益计入预期收益；\n2.投资项目满标后，极速借、信用借和悄悄借待收的利息计入预期收益。",
                                          this.getString(R.string.common_confirm), null);
                break;
            case R.id.layout_recharge:
                // Recharge needs a loaded bean. A forbidden flag shows the bean's own reason as a
                // toast; otherwise the recharge flow opens once the password check passes.
                if (fortuneBean != null) {
                    if (fortuneBean.isForbidRecharge()) {
                        showToast(fortuneBean.getForbidRechargeMsg());
                    } else {
                        if (!verifyUtil.validatePhoneTuandaiPwd()) {
                            RechargeUtils.getInstance(this).openRecharge(null);
                        }
                    }
                }
                break;
            case R.id.layout_withdraw:
                if (!verifyUtil.validatePhoneTuandaiPwd()) {
                    startWithdraw();
                }
                break;
            // Loan and advance pass an int extra through changeView's bundle, while guarantee and
            // invest share GuaranteeIncomeActivity and differ only in COMMON_KEY, 1 for guarantee
            // and 2 for invest.
            case R.id.layout_loan:
                Bundle loanBundle = new Bundle();
                loanBundle.putInt("type", 0);
                changeView(MyTotalCreditLoanActivity.class, loanBundle);
                break;
            case R.id.layout_guarantee:
                Intent guaranteeIntent = new Intent(this, GuaranteeIncomeActivity.class);
                guaranteeIntent.putExtra("COMMON_KEY", 1);
                startActivity(guaranteeIntent);
                break;
            case R.id.layout_invest:
                Intent investIntent = new Intent(this, GuaranteeIncomeActivity.class);
                investIntent.putExtra("COMMON_KEY", 2);
                startActivity(investIntent);
                break;
            case R.id.layout_advance:
                Bundle bundle = new Bundle();
                bundle.putInt("enterType", 4);
                changeView(MyDueListActivity.class, bundle);
                break;
            case R.id.layout_red:
                changeView(MyRedPckListActivity.class);
                break;
            case R.id.layout_ano:
                changeView(MyAnoLoanMainActivity.class);
                break;
            case R.id.layout_bank:
                if (new OperationVerifyUtil(this).validatePhone()) {
                    changeView(MyBankCardActivity.class);
                }
                break;
            case R.id.layout_plan:
                Bundle planBundle = new Bundle();
                // The bean may still be null here; MyFortunePlanActivity reads it back under the
                // same key.
                planBundle.putSerializable("object", fortuneBean);
                changeView(MyFortunePlanActivity.class, planBundle);
                break;
            case R.id.right_btn:
                // Opens the bill screen from the title button labelled in setListener.
                UIHelper.uiMyBill(context, -112233);
                break;
        }
    }

    /**
     * 提现
     */
    private void startWithdraw() {
        // Withdraw stops without feedback until fortune data has loaded.
        if (fortuneBean == null) {
            return;
        }
        // 判断是否更换银行卡信息
        if (fortuneBean.isHasAuditingChangeBindBank()) {
            showToast("您更换银行卡正在审核中，暂不允许申请提现操作！");
        } else {
            // A pending bank change blocks withdraw first; after that the real-name check must
            // return true before the bank status is looked at.
            if (new OperationVerifyUtil(this).showRealNameAuthActivityDialog()) {
                // 判断是否认证银行卡
                if (fortuneBean.getBindBankAuthStatus() == 0) {
                    // Bank auth status 0 offers a dialog whose confirm opens the real-name auth
                    // screen, and any other status goes straight to withdraw.
                    DialogUtil.showDialogTipsGravityLeft(this, false, "抱歉，您的银行卡信息未认证，请先完成银行卡认证再申请提现操作。", "银行卡认证", "取消",
                                                         new DialogUtil.OnConfirmListener() {
                                                             @Override
                                                             public void confirm(String clickText) {
                                                                 startActivity(UIHelper
                                                                 .getRealNameAuthIntent(context, true, true));
                                                             }
                                                         }, null);
                } else {
                    Intent intent = new Intent(OnLineApplication.getContext(), MyWithDrawActivityForXW.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void showNotify() {
        super.showNotify();
        // After the base showNotify runs, the soft keyboard is hidden through the window's decor
        // view.
        KeyBoardUtil.hideInput(this, getWindow().getDecorView());
    }

    private void checkOrderNo(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PAY_REQUEST_CODE_LIANLIAN:
                handlePayResult(data);
        }
    }

    private void handlePayResult(Intent intent) {
        // A missing intent or missing extras are reported to the user as a cancelled payment.
        if ((intent == null) || (intent.getExtras() == null)) {
            ToastUtil.showToast("支付已被取消");
            return;
        }
    }

    private void startPay(RechargeParam rechargeParam) {
        // The PayOrder is serialized by BaseHelper and passed along with mHandler and what code 1,
        // which is the only case mHandler's callback acts on.
        String contents = BaseHelper.toJSONString(buildPayOrder(rechargeParam));
        MobileSecurePayer msp = new MobileSecurePayer();
        msp.pay(contents, mHandler, 1, this, false);
    }

    /**
     * Copies the recharge parameters field by field into the payer's order format. Only the first
     * agreement's no_agree is used, and a null or empty list leaves it unset.
     */
    private PayOrder buildPayOrder(RechargeParam rechargeParam) {
        PayOrder payOrder = new PayOrder();
        payOrder.setBusi_partner(rechargeParam.getBusiPartner());
        payOrder.setNo_order(rechargeParam.getNoOrder());
        payOrder.setDt_order(rechargeParam.getOrderDate());
        payOrder.setName_goods(rechargeParam.getNameGoods());
        payOrder.setNotify_url(rechargeParam.getNotifyUrl());
        payOrder.setSign_type(rechargeParam.getLLSignType());
        payOrder.setValid_order(rechargeParam.getValidOrder());
        payOrder.setUser_id(rechargeParam.getUserId());
        payOrder.setMoney_order(rechargeParam.getMoneyOrder());
        payOrder.setId_no(rechargeParam.getIdNo());
        payOrder.setAcct_name(rechargeParam.getAcctName());
        payOrder.setCard_no(rechargeParam.getCardNo());
        payOrder.setOid_partner(rechargeParam.getOidPartner());
        payOrder.setRisk_item(rechargeParam.getRiskItem());
        payOrder.setSign(rechargeParam.getLLSign());
        List<RechargeParam.AgreementList> agreementList = rechargeParam.getAgreementList();
        if ((agreementList != null) && (!agreementList.isEmpty())) {
            payOrder.setNo_agree(agreementList.get(0).getNo_agree());
        }
        return payOrder;
    }

    /**
     * As an activity field it is built on the main thread and uses that thread's looper. Every
     * message dismisses progress, but only what 1 is handled further.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // 隐藏Loading
            dismissProgress();
            switch (msg.what) {
                case 1:
                    handlePayResponse(msg);
                    break;
            }
            return false;
        }
    });

    /**
     * 处理支付返回信息
     */
    private void handlePayResponse(Message msg) {
        // The payer's result arrives as a JSON string in msg.obj. optString yields an empty string
        // for an absent key, so a missing ret_code falls into the failure dialog.
        JSONObject resJson = BaseHelper.string2JSON((String) msg.obj);
        String retCode = resJson.optString("ret_code");
        String retMsg = resJson.optString("ret_msg");
        // Only ret_code 0000 or 2008 moves on to check result_pay; any other code shows ret_msg
        // and the code in a dialog, which is skipped once the activity is finishing.
        if (!"0000".equals(retCode) && !"2008".equals(retCode)) {
            if (!isFinishing()) {
                CommonDialog
                .create(this, CDialogType.C_TYPE_TEXT)
                .setClickListener(new DialogClickListener() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {
                        return super.okBtnClick(dialog);
                    }
                })
                .show("提示", retMsg + "，交易状态码:" + retCode, getString(R.string.common_close), "");
            }
        } else {
            String payResult = resJson.optString("result_pay");
            // Under an accepted code, a result_pay of SUCCESS or PROCESSING, in any letter case,
            // reloads the fortune data, and other values show the same dialog.
            if (!"SUCCESS".equalsIgnoreCase(payResult) && !"PROCESSING".equalsIgnoreCase(payResult)) {
                // 展示错误讯息
                if (!isFinishing()) {
                    CommonDialog
                    .create(this, CDialogType.C_TYPE_TEXT)
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public boolean okBtnClick(CommonDialog dialog) {
                            return super.okBtnClick(dialog);
                        }
                    })
                    .show("提示", retMsg + "，交易状态码:" + retCode, getString(R.string.common_close),
                       "");
                }
            } else { // 交易成功
                reloadAfterPay();
            }
        }
    }

    /**
     * Reuses loadFortuneData, so with a bean already cached the reload shows no progress
     * indicator.
     */
    private void reloadAfterPay() {
        loadFortuneData();
    }
}
