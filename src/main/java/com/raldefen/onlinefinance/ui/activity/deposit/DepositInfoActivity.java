/*
 * Shows the user's depository account details, including name, ID number, bank card and reserved
 * mobile, and lets them change the card or the mobile. The details are requested again on every
 * onResume, so they are refreshed after returning from the card screen, the mobile form or the
 * success screen. Tapping the mobile row asks the server for a modify-mobile form (task 16020),
 * which opens in a web view. When that form returns OK, a DepositSuccessActivity is shown with a
 * fixed title and message.
 */
package com.raldefen.onlinefinance.ui.activity.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.deposit.DepositInfoResponseBean;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.util.UIHelper;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 存管账户信息
 */
@ELayout(Layout = R.layout.activity_deposit_info)
public class DepositInfoActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private UserMediator presenter;

    @EWidget(id = R.id.tv_name)
    TextView nameView;
    @EWidget(id = R.id.tv_id)
    TextView idView;
    @EWidget(id = R.id.tv_bank_card)
    TextView bankCardView;
    @EWidget(id = R.id.tv_mobile)
    TextView mobileView;
    @EWidget(id = R.id.rl_bank_card)
    RelativeLayout bankCardLayout;
    @EWidget(id = R.id.rl_mobile)
    RelativeLayout mobileLayout;

    /**
     * Only matched against results of activities started here, so sharing the value 100 with the
     * dialog does not clash.
     */
    private static final int REQUEST_CODE_MODIFY_MOBILE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserMediator(mediatorName);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bankCardLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress shown here is cleared by onHandBack when task 16009 answers.
        showProgress(null);
        presenter.requestDepositInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mobile:
                savePointingData("", "", getString(R.string.pd_click_bank_mobile), getPointingPageNo(), 0);
                showProgress(null);
                // Answered as task 16020, which opens the modify form.
                presenter.requestModifyDepositMobile();
                break;
            case R.id.rl_bank_card:
                savePointingData("", "", getString(R.string.pd_click_bank_card), getPointingPageNo(), 0);
                changeView(MyBankCardActivity.class);
                break;
        }
    }

    @Override
    public void onHandBack(Object businessObject, int taskId) {
        // Cleared first for every task id, so the spinner from either request goes away even when
        // the answer is not handled below.
        dismissProgress();
        switch (taskId) {
            case 16009:
                DepositInfoResponseBean bean = (DepositInfoResponseBean) businessObject;
                // A null answer leaves whatever the fields already show.
                if (bean != null) {
                    nameView.setText(bean.getName());
                    idView.setText(bean.getIdCardNo());
                    bankCardView.setText(bean.getBankCardNo());
                    mobileView.setText(bean.getBankCardMobileNo());
                }
                break;
            case 16020:
                DepositPostBean depositPostBean = (DepositPostBean) businessObject;
                // A null or empty form answer opens nothing; the progress has already been
                // cleared.
                if (depositPostBean != null && !depositPostBean.isEmpty()) {
                    UIHelper.jumpToFormWebViewActivity(this, depositPostBean.loadUrl, depositPostBean.paramsEncodeStr, "key_modify_deposit_mobile", REQUEST_CODE_MODIFY_MOBILE);
                }
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_MODIFY_MOBILE:
                if (resultCode == RESULT_OK) {
                    // No requestCode extra is passed, so that screen's done button takes its
                    // back-press path instead of returning a result.
                    startActivity(new Intent(this, DepositSuccessActivity.class).putExtra("title", "预留信息更新").putExtra("info", "预留手机号修改成功"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_deposit_info);
    }
}
