/*
 * Shows a finished withdrawal from intent extras. The BankCard under "object" supplies the bank
 * name, account and amount, and two string extras fill the fee lines. Any click on the registered
 * button closes the screen. WithdrawType holds the fee modes with their display texts, and this
 * class does not read them itself.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.BankCard;

/**
 * 提现成功(旧版)：显示到账银行卡、金额，以及手续费的支付方式("expense_type")和金额("expense_des")。
 */
public class MyWithDrawalsSuccessActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /** 手续费的支付方式 */
    public enum WithdrawType {
        /** 从提现金额中扣除 */
        WITHDRAW("从提现金额中扣除"),
        /** 从账户余额中扣除 */
        BALANCE("从账户余额中扣除"),
        /** 使用提现红包抵扣 */
        RED_PACKET("使用提现红包抵扣");

        /**
         * Display text for the fee mode.
         */
        public final String Value;

        WithdrawType(String value) {
            Value = value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_withdrawals_success_old_layout);
        BankCard bankCard = (BankCard) getIntent().getSerializableExtra("object");
        // Without a card, the bank and amount lines keep their layout text. The fee lines are set
        // in either case, and a missing extra sets null, which shows as empty.
        if (bankCard != null) {
            ((TextView) findViewById(R.id.txtBankAccount)).setText(bankCard.getBankName() + " " + bankCard.getBankAccount());
            ((TextView) findViewById(R.id.txtMoney)).setText("￥" + bankCard.getMoneyOrder());
        }
        ((TextView) findViewById(R.id.txtExpenseType)).setText(getIntent().getStringExtra("expense_type"));
        ((TextView) findViewById(R.id.txtWithdrawalFee)).setText(getIntent().getStringExtra("expense_des"));
        findViewById(R.id.btnComplete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The complete button is the only view registered here, so any click closes the screen.
        finish();
    }
}
