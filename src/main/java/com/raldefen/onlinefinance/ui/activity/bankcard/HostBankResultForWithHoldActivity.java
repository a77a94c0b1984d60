/*
 * Result screen after a bank card change that leads on to withhold setup. On creation it reads
 * intentLoan, which hides the confirm button, and sets the title's "完成" button to publish a
 * change-success event and close. The confirm button queries the withhold status through a lazily
 * created UserMediator. The 16032 reply then routes the user to signing, to the signed-success
 * page, or back out through a tip dialog. A 10001 reply instead carries bank info and reopens
 * ChangeBankCardActivity with it.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bankcard.UserBankInfoBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignStatusBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BankCardController;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * @Description：放款银行卡审核中/通过
 *
 */
@ELayout(Layout = R.layout.activity_host_bank_result_for_with_hold)
public class HostBankResultForWithHoldActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.btn_confirm)
    private Button confirmButton;

    private UserMediator withHoldPresenter;
    private BankCardController bankCardPresenter;
    /**
     * Set from the launching intent; ChangeBankCardActivity passes true when its own intent asked
     * for it.
     */
    private boolean intentLoan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentLoan();
        initTitle();
        initListener();
    }

    /**
     * @Description:是否跳到放款页面
     */
    private void readIntentLoan() {
        if (getIntent() != null) {
            intentLoan = getIntent().getBooleanExtra("intentLoan", false);
        }
        // With intentLoan true the confirm button is hidden, leaving the title button as the way
        // out.
        if (intentLoan) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Description:关闭按钮的监听
     */
    private void initTitle() {
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        mTitleView.getRightBtn().setText("完成");
        mTitleView.getRightBtn().setOnClickListener(this);
        // The back button is hidden so the title's "完成" button is the exit.
        mTitleView.getBackBtn().setVisibility(View.GONE);
    }

    /**
     * @Description:确认按钮的监听
     */
    private void initListener() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onHandBack(Object respInfoData, int iCmdCode) {
        super.onHandBack(respInfoData, iCmdCode);
        // Every reply dismisses the dialog before it is routed.
        dismissDialog();
        switch (iCmdCode) {
            case 10001://银行卡信息:更新服务器数据换绑银行卡信息,获取服务器数据
                UserBankInfoBean userBankInfoBean = (UserBankInfoBean) ((ResponseInfo) respInfoData).getData();
                Bundle bundle = new Bundle();
                // The bank info is passed under ChangeBankCardActivity's key, so that screen
                // builds its form directly instead of fetching the info again.
                bundle.putSerializable(ChangeBankCardActivity.USER_BANKCARD_INFO_KEY, userBankInfoBean);
                changeView(ChangeBankCardActivity.class, bundle);
                break;
            case 16032://更新服务器数据代扣状态
                // A payload that is not a ResponseInfo, or that carries no data, is treated as a
                // failure: a busy toast is shown and nothing else happens.
                WithHoldSignStatusBean withHoldSignStatusBean = respInfoData instanceof ResponseInfo ? (WithHoldSignStatusBean) ((ResponseInfo) respInfoData).getData() : null;
                if (withHoldSignStatusBean == null) {
                    ToastUtil.showToast("服务器繁忙");
                    return;
                }
                // A card that does not support withholding gets a tip dialog whose confirm only
                // closes this screen.
                if (withHoldSignStatusBean.getIsSupportWithhold() == 0) {//不支持代扣
                    DialogUtil.showDialogTips(this, "换绑银行卡",
                            "当前绑定的银行卡类型暂不支持代扣还款，请点击确定更换支持的银行",
                            "确定", new DialogUtil.OnConfirmListener() {
                                @Override
                                public void confirm(String time) {
                                    finish();
                                }
                            });
                } else {//支持代扣还款
                    // Unsigned users go to WithHoldSignActivity with the card's phone number and
                    // this screen closes; signed users open the success page while this screen
                    // stays underneath.
                    if (withHoldSignStatusBean.getSignStatus() == 0) {//未签约
                        Intent intent = new Intent(HostBankResultForWithHoldActivity.this, WithHoldSignActivity.class);
                        intent.putExtra("intentPhoneNumber", withHoldSignStatusBean.getBankCardMobileNo());
                        startActivity(intent);
                        finish();
                    } else {//已签约
                        startActivity(new Intent(this, WithHoldSignSuccessActivity.class));
                    }
                }
                break;
        }
    }


    @Override
    public void onException(int iRetCode, int iFailCmd, String strErrorMessage, String errorCode) {
        super.onException(iRetCode, iFailCmd, strErrorMessage, errorCode);
        // Only a failed withhold status query gets its own toast; other failures are left to the
        // base class.
        switch (iFailCmd) {
            case 16032:
                ToastUtil.showToast("服务器繁忙，请稍后重试！");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The progress shown here is cleared by dismissDialog when the reply reaches
                // onHandBack.
                showProgress("");
                getWithHoldPresenter().requestWithholdStatus();//代扣状态查询
                break;
            case R.id.right_btn:
                // Publishes true on the application's change-success subject before closing, so
                // listeners learn the change finished.
                OnLineApplication.getContext().getChangeBankCardSuccessSubject().onNext(true);
                finish();
                break;

        }

    }

    /**
     * Creates the mediator on first use and reuses it for later confirm taps.
     */
    private UserMediator getWithHoldPresenter() {
        if (withHoldPresenter == null) {
            withHoldPresenter = new UserMediator(mediatorName);
        }
        return withHoldPresenter;
    }


}
