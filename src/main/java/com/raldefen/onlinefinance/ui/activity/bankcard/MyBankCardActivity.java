/*
 * Shows the user's bound bank card and lets them start a card change. On each onResume or reload
 * tap, loadData hides the content, shows the loading view and asks BankCardController for the
 * card. The 10001 reply is stored in bankInfo, and showBankCardInfo fills in the card number ends,
 * bank name, icon, audit notes and withholding note. The title-bar change button stays hidden
 * until the reply allows a rebind. goChangeBankCard then hands bankInfo and the intent-loan flag
 * to ChangeBankCardActivity.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import com.raldefen.onlinefinance.bean.bankcard.BankTypeBean;
import com.raldefen.onlinefinance.bean.bankcard.UserBankInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BankCardController;
import com.raldefen.onlinefinance.ui.activity.bankcard.listener.ChangeListener;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 我的银行卡
 */
@ELayout(Layout = R.layout.activity_my_bankcard)
public class MyBankCardActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ChangeListener, ReloadTipsView.OnReloadDataListener {
    @EWidget(id = R.id.ll_content)
    private LinearLayout contentLayout;
    /**
     * Built in initView with this screen's mediatorName; loadData uses it on every resume and
     * reload.
     */
    private BankCardController bankCardRequester;
    /**
     * Last card reply, null until a load succeeds. goChangeBankCard forwards it as is, but the
     * change button only becomes visible after a non-null reply enables it.
     */
    private UserBankInfoBean bankInfo;
    @EWidget(id = R.id.iv_bank_icon)
    private ImageView bankIcon;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.tv_card_num_front)
    private TextView cardNumFrontText;
    @EWidget(id = R.id.tv_card_num_end)
    private TextView cardNumEndText;
    @EWidget(id = R.id.tv_auditing)
    private TextView auditingText;
    @EWidget(id = R.id.tv_audit_time)
    private TextView auditTimeText;
    @EWidget(id = R.id.tv_bank_name)
    private TextView bankNameText;
    @EWidget(id = R.id.tv_with_holding)
    private TextView withHoldingText;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so this ChangeListener stays on the
        // application-wide subject for the activity's whole life.
        OnLineApplication.getContext().getChangeBankCardSuccessSubject().register(this);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        bankCardRequester = new BankCardController(mediatorName);
        mTitleView.getRightBtn().setText("更换银行卡");
        mTitleView.getRightBtn().setOnClickListener(this);
        // The change button starts hidden and disabled; only showBankCardInfo can turn it on, once
        // the reply says a rebind is allowed.
        setRightButtonState(false);
        reloadView.setOnReloadDataListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means coming back from the change screen refreshes the card
        // and audit state.
        loadData();
    }

    private void loadData() {
        // Content stays hidden while the reload view covers loading or failure; showBankCardInfo
        // reveals it only for a non-null reply.
        reloadView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        // With no network no request is sent; the reload view goes straight to failed so the user
        // can retry through onReloadClick.
        if (Tools.isNetWorkAvailable()) {
            reloadView.showLoading();
            bankCardRequester.requestUserBankCard();
        } else {
            reloadView.showLoadFailed();
            showToast(R.string.common_network_is_not_avaliable);
        }
    }

    private void setRightButtonState(boolean b) {
        // Visibility and enabled state are set together, so a hidden button is also disabled.
        mTitleView.getRightBtn().setVisibility(b ? View.VISIBLE : View.GONE);
        mTitleView.getRightBtn().setEnabled(b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn: // 更换卡
                // Coming from a loan (the intent-loan flag), the user must acknowledge where loan
                // money will land before the change screen opens. Confirming the tip continues.
                if (getIntent().getBooleanExtra("intentLoan", false)) {
                    DialogUtil.showDialogTips(MyBankCardActivity.this, null, "您目前有正在审核的借款标，如果在放款前银行卡换绑成功，则款项会存入换绑银行卡中；如果在放款后银行卡换绑成功，则款项会存入目前绑定的银行卡中。", "我知道了", new DialogUtil.OnConfirmListener() {
                        @Override
                        public void confirm(String msg) {
                            goChangeBankCard();
                        }
                    });
                } else {
                    goChangeBankCard();
                }
                break;
            default:
                break;
        }
    }

    private void goChangeBankCard() {
        // The change screen gets the current card under user_bankcard_info and the intent-loan
        // flag (false when absent), then the click is tracked.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_bankcard_info", bankInfo);
        if (getIntent() != null) {
            bundle.putBoolean("intentLoan", getIntent().getBooleanExtra("intentLoan", false));
        }
        changeView(ChangeBankCardActivity.class, bundle);
        trackReplaceClick(R.string.pd_click_mbcp_replace_bank);
    }

    @Override
    public void onHandBack(Object data, int requestCode) {
        super.onHandBack(data, requestCode);
        // Every reply first clears the progress dialog, whatever the request code.
        dismissProgress();
        switch (requestCode) {
            case 10001:
                // The 10001 reply carries the user's card; a null payload ends as a failed load in
                // showBankCardInfo.
                ResponseInfo responseInfo = (ResponseInfo) data;
                bankInfo = (UserBankInfoBean) responseInfo.getData();
                showBankCardInfo();
                break;
        }

    }

    @Override
    public void onException(int requestCode, int status, String msg) {
        super.onException(requestCode, status, msg);
        dismissProgress();
        // Any failed request, not only the card request, puts the reload view into its failed
        // state.
        reloadView.showLoadFailed();
        // Falls back to a generic failure text when no message is given.
        ToastUtil.showToast(msg == null ? "请求失败" : msg);
    }

    private void showBankCardInfo() {
        if (bankInfo == null) {
            reloadView.showLoadFailed();
            return;
        }
        reloadView.showLoadSuccess();
        contentLayout.setVisibility(View.VISIBLE);
        // A pending rebind application shows both audit notes; otherwise they are made INVISIBLE,
        // which keeps their space in the layout.
        if (bankInfo.hasRebindApply) {
            auditingText.setVisibility(View.VISIBLE);
            auditTimeText.setVisibility(View.VISIBLE);
            // An audit expected today shows expectAuditTime formatted as HH:mm inside the today
            // text; otherwise a fixed next-day-noon text is shown.
            if (bankInfo.expectAuditTimeIsToday) {    // 今天
                auditTimeText.setText("预计今日" + DateUtil.formatStr(bankInfo.expectAuditTime, "HH:mm") + "前审核完成");
            } else {
                auditTimeText.setText("预计次日12时前审核完成");
            }
        } else {
            auditingText.setVisibility(View.INVISIBLE);
            auditTimeText.setVisibility(View.INVISIBLE);
        }

        // The withholding note is shown only when the card does not support withholding.
        withHoldingText.setVisibility(bankInfo.isSupportWithhold ? View.GONE : View.VISIBLE);

        if (bankInfo.bankCard != null) {
            String bankAccountNo = bankInfo.bankCard.bankAccountNo;
            // Only the first and last four characters are shown, so 6222021234567890 gives 6222
            // and 7890. A number shorter than 4 leaves both fields unchanged, and a number of
            // exactly 4 shows the same digits in both.
            if (!TextUtils.isEmpty(bankAccountNo) && (bankAccountNo.length() >= 4)) {
                cardNumFrontText.setText(bankAccountNo.substring(0, 4));
                cardNumEndText.setText(bankAccountNo.substring(bankAccountNo.length() - 4, bankAccountNo.length()));
            }
            if (bankInfo.bankCard.bankType != null) {
                BankTypeBean bankType = bankInfo.bankCard.bankType;
                bankNameText.setText(TextUtils.isEmpty(bankType.bankName) ? "" : bankType.bankName);
                // The icon resource comes from BankConstant's lookup by bank code.
                bankIcon.setImageResource(BankConstant.getByCode(bankType.bankCode).ResourceId);
            }
        }

        // Enabled only if rebinding is not forbidden and no rebind application is pending; without
        // a rebindCheck the button keeps its previous state.
        if (bankInfo.rebindCheck != null) {
            setRightButtonState(!bankInfo.rebindCheck.forbidRebind && !bankInfo.hasRebindApply);
        }
    }


    @Override
    public void onStateChanged(boolean isLoan) {
        // Any state change closes this screen; isLoan is not consulted.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OnLineApplication.getContext().getChangeBankCardSuccessSubject().unregister(this);
    }

    @Override
    public void onReloadClick() {
        // A reload tap repeats the same network check and request as onResume.
        loadData();
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_mine_bank_card);
    }

    /**
     * Logs the given click name under the bank-card page with a fixed category.
     */
    private void trackReplaceClick(int eventNameRes) {
        OnLineApplication.getPointingControl().addPointingEvent(getString(R.string.pd_category_4_5_4_new), "", getString(eventNameRes), getString(R.string.pd_page_mine_bank_card), 0);
    }
}
