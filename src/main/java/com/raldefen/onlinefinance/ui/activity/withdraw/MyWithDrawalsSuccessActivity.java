/*
 * Shows the result of a finished withdrawal: the card, amount, prize and fee fields are filled
 * from the launching intent's string extras "card", "amount", "prize" and "fee". The complete
 * button records a click event and closes the screen.
 */
package com.raldefen.onlinefinance.ui.activity.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;

public class MyWithDrawalsSuccessActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_withdrawals_success_layout);
        init();
    }

    /**
     * Each value is shown exactly as received, with no formatting, so the sender must pass
     * ready-made strings; an absent extra gives null, which TextView shows as empty text.
     */
    private void init() {
        Button btn_complete = (Button) findViewById(R.id.btnComplete);
        btn_complete.setOnClickListener(this);
        TextView txtBankAccount = (TextView) findViewById(R.id.txtBankAccount);
        TextView txtMoney = (TextView) findViewById(R.id.txtMoney);
        TextView txtWithdrawalFee = (TextView) findViewById(R.id.txtWithdrawalFee);
        TextView txtPrize = (TextView) findViewById(R.id.tv_prize);
        txtBankAccount.setText(getIntent().getStringExtra("card"));
        txtMoney.setText(getIntent().getStringExtra("amount"));
        txtPrize.setText(getIntent().getStringExtra("prize"));
        txtWithdrawalFee.setText(getIntent().getStringExtra("fee"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnComplete:
                // Records the click together with this page's label from getPointingPageNo, then
                // finish closes the screen without setting a result.
                savePointingData("", "", getString(R.string.pd_click_withdraw_finish_done), getPointingPageNo(), 0);
                finish();
                break;
        }
    }

    @Override
    protected String getPointingPageNo() {
        return this.getString(R.string.pd_page_withdraw_finish);
    }
}
