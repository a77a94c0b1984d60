/*
 * Specialises the payment-password check screen for withdrawals, adding the bound debit card, the
 * amount and a forgot-password link to the parent's password entry. initData reads the card and
 * operation title from the intent, setContentLayout inflates the layout and binds the views, and
 * onCreate shows the card after the parent's onCreate returns.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.view.PasswordInputView;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 提现Activity
 */
public class WithdrawPaymentPasswordCheckingActivity extends PaymentPasswordCheckingActivity implements View.OnClickListener {

    //控件
    private TextView forgetPwdView;
    //展示界面控件
    private TextView moneyView;//提现金额
    private TextView bankAccountView;//银行卡号

    //VO
    private BankCard bankCard;//绑定的储蓄卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bankCard is set only in initData, so the card appears only if the parent's onCreate has
        // run initData and the intent carried an "object" extra.
        if (bankCard != null) {
            showBankCard(bankCard);
        }
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.my_topup_withdrawal_pay_psw_layout);
        // initViews writes mTitle into the title bar and the type label, and mTitle is read in
        // initData, so both are filled only if initData has already run.
        initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化操作相关
        bankCard = (BankCard) getIntent().getSerializableExtra("object");
        mTitle = getIntent().getStringExtra("operation_title");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleView);
        TextView txtType = (TextView) findViewById(R.id.txtType);
        mTitleView.setTitle(mTitle);
        txtType.setText(mTitle);

        forgetPwdView = (TextView) findViewById(R.id.forgetPwd);
        moneyView = (TextView) findViewById(R.id.txtMoney);
        bankAccountView = (TextView) findViewById(R.id.txtBankAccount);
        //初始化数字键盘输入法
        passwordInputView = (PasswordInputView) findViewById(R.id.edtPayPsw);
        // this is passed as the text watcher, so edits to the password field reach the watcher
        // methods this class inherits.
        passwordInputView.addTextChangedListener(this);

        //忘记支付密码
        forgetPwdView.setOnClickListener(this);

    }

    /**
     * 展示界面信息
     */
    private void showBankCard(BankCard bankCard) {
        String bankAccount = bankCard.getBankAccount();
        String lastThreeBankAccount = bankAccount;
        // Only the last four characters are shown; for example, account 123456789012 shows as
        // 9012.
        if (!TextUtils.isEmpty(bankAccount)) {
            int length = bankAccount.length();
            lastThreeBankAccount = bankAccount.substring(length - 4, length);
        }

        bankAccountView.setText("使用" + bankCard.getBankName() + "储蓄卡   (" + lastThreeBankAccount + ") " + mTitle);
        moneyView.setText("￥" + bankCard.getMoneyOrder());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //忘记密码
            case R.id.forgetPwd:
                forgetPassword();
                break;
        }
    }

}
