/*
 * Shows the result screen for the bank card used for withholding repayment and routes the user
 * onward. onCreate reads the intentLoan extra to hide or show the confirm button, then sets up the
 * title bar with only its right button visible. Tapping confirm shows progress and asks a
 * BankCardController for the user's bank card, and onHandBack opens ChangeBankCardActivity with
 * the reqKey 10001 result. A reqKey 16032 result decides between a not-supported dialog, the
 * signing screen and the success screen. Tapping the title's right button notifies the
 * application's change-card subject with true and closes.
 */
package com.raldefen.onlinefinance.ui.activity.withhold;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BankCardController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bankcard.UserBankInfoBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignStatusBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.bankcard.ChangeBankCardActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * @ClassName: HostBankResultForWithHoldActivity
 * @Function: 代扣还款使用卡
 */
@ELayout(Layout = R.layout.activity_host_bank_result_for_with_hold)
public class HostBankResultForWithHoldActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.btn_confirm)
    private Button btnConfirm;

    /**
     * Set from the intentLoan extra; true hides the confirm button, so the title bar's right
     * button is the only way on.
     */
    private boolean fromLoan;

    // request
    private BankCardController cardRequest;
    private BankCardController changeCardRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the listeners are attached and needs btnConfirm to be non-null here.
        updateConfirmVisibility();
        initTitle();
        initListener();
    }

    private void updateConfirmVisibility() {
        if (getIntent() != null) {
            // Defaults to false when the extra is absent, so the confirm button stays visible.
            fromLoan = getIntent().getBooleanExtra("intentLoan", false);
        }
        if (fromLoan) {
            btnConfirm.setVisibility(View.GONE);
        } else {
            btnConfirm.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        // With the back button hidden, this right button is the exit from the title bar; its
        // clicks reach onClick under R.id.right_btn.
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        mTitleView.getRightBtn().setText("完成");
        mTitleView.getRightBtn().setOnClickListener(this);
        mTitleView.getBackBtn().setVisibility(View.GONE);
    }

    private void initListener() {
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onHandBack(Object result, int reqKey) {
        super.onHandBack(result, reqKey);
        // Called before the switch, so it runs for every reqKey, including ones not handled below.
        dismissDialog();
        switch (reqKey) {
            case 10001:
                // Expects a ResponseInfo whose data is a UserBankInfoBean, passed on under the
                // user_bankcard_info key for the change-card screen to read.
                UserBankInfoBean bean = (UserBankInfoBean) ((ResponseInfo) result).getData();
                Bundle bd = new Bundle();
                bd.putSerializable("user_bankcard_info", bean);
                changeView(ChangeBankCardActivity.class, bd);
                break;
            case 16032:
                // A result that is not a ResponseInfo, or one with null data, gives null and a
                // server-busy toast.
                WithHoldSignStatusBean statusBean = result instanceof ResponseInfo ? (WithHoldSignStatusBean) ((ResponseInfo) result).getData() : null;
                if (statusBean == null) {
                    ToastUtil.showToast("服务器繁忙");
                } else {
                    // 判断签约条件
                    if (statusBean.getIsSupportWithhold() == 0) {
                        // 不支持
                        DialogUtil.showDialogTips(this, "换绑银行卡", "当前绑定的银行卡类型暂不支持代扣还款，请点击确定更换支持的银行", "确定", new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String text) {
                                finish();
                            }
                        });
                        // Returns so an unsupported card never reaches the sign-status check; this
                        // screen closes only when the dialog's confirm callback calls finish.
                        return;
                    }
                    // A sign status of 0 opens the SMS signing screen with the card's mobile
                    // number and closes this one; any other value opens the success screen and
                    // keeps this one open underneath.
                    if (statusBean.getSignStatus() == 0) {
                        // 未签约
                        Intent i = new Intent(HostBankResultForWithHoldActivity.this, WithHoldSignActivity.class);
                        i.putExtra("intentPhoneNumber", statusBean.getBankCardMobileNo());
                        startActivity(i);
                        finish();
                    } else {
                        // 已签约
                        startActivity(new Intent(HostBankResultForWithHoldActivity.this, WithHoldSignSuccessActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int reqKey, int errCode, String errMsg, String errData) {
        super.onException(reqKey, errCode, errMsg, errData);
        switch (reqKey) {
            case 16032:
                // Only reqKey 16032 gets a toast here; other keys get only the base class call
                // above.
                ToastUtil.showToast("服务器繁忙，请稍后重试！");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                showProgress("");
                // Progress is shown before the request is sent; onHandBack calls dismissDialog
                // whenever a result comes back.
                getChangeCardRequest().requestUserBankCard();
                break;
            case R.id.right_btn:
                // Observers of the application-wide change-card subject receive true before this
                // screen finishes.
                OnLineApplication.getContext().getChangeBankCardSuccessSubject().notifyChanged(true);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Creates the controller once with this activity's mediatorName and reuses it for later
     * clicks.
     */
    private BankCardController getChangeCardRequest() {
        if (changeCardRequest == null) {
            changeCardRequest = new BankCardController(mediatorName);
        }
        return changeCardRequest;
    }
}
