/*
 * Lets a user with no bound bank card enter a top-up amount. The screen registers itself with
 * ActivityManager in onCreate and removes itself in onDestroy. The amount field is formatted by
 * MoneyInputTextWatcher and can be prefilled from the "money" extra. The title bar's right button
 * and a link in the tips text both open the recharge limit page in NWWebViewActivity. Next reads
 * the amount and accepts it only between 100 and 500000.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.util.MoneyInputTextWatcher;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

public class MyTopUpNoBankCardActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * 充值金额
     */
    private EditText amountEdit;

    private int mType = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts this screen on the list that ActivityManager.clearList works on, as the pay screen
        // does after a successful payment.
        ActivityManager.addActivityToList(this);
        setContentView(R.layout.my_topup_no_bankcard_layout);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivityFromList(this);
    }


    private void init() {
        amountEdit = (EditText) findViewById(R.id.edtMenoy);
        amountEdit.addTextChangedListener(new MoneyInputTextWatcher(amountEdit));
        findViewById(R.id.btnNext).setOnClickListener(this);
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        Button button = (Button) titleView.findViewById(R.id.right_btn);
        button.setText(R.string.recharge_limit_explain);
        button.setOnClickListener(this);
        // A missing extra reads as 0, and only positive amounts prefill the field. Those are
        // raised to at least 100, so 50 shows "100.0" while 250.5 stays "250.5".
        double imoney = getIntent().getDoubleExtra("money", 0);
        if (imoney > 0) {
            imoney = imoney >= 100 ? imoney : 100;
            amountEdit.setText(String.valueOf(imoney));
        }
        // Makes the given phrase in the tips text a coloured link, and its listener opens the same
        // limit page as the title button.
        UIUtil.doTextViewClickEvent(((TextView) this.findViewById(R.id.txtWithdrawalTips)), getString(R.string.myFortune_addbankTips), "查看支持的银行卡类型及充值限额", this.getResources()
                .getColor(R.color.color_45C3D5), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTopUpNoBankCardActivity.this, NWWebViewActivity.class);
                intent.putExtra("url", OnlineConstant.OnlineUrls.rechargeLimitUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                submitRecharge();
                break;
            case R.id.right_btn://充值限额说明
                openLimitExplainPage();
                break;
            default:
                break;
        }

    }

    private void openLimitExplainPage() {
        Intent intent = new Intent(MyTopUpNoBankCardActivity.this, NWWebViewActivity.class);
        intent.putExtra("url", OnlineConstant.OnlineUrls.rechargeLimitUrl);
        startActivity(intent);
    }

    private void submitRecharge() {
        final double amount = getAmount();
        // Both bounds are inclusive, so 100 and 500000 pass while 99.99 fails. An empty field
        // reads as 0 and gets the hint toast.
        if (amount >= 100.0 && amount <= 500000.0) {
            BankCard bankCard = new BankCard();
            bankCard.setMoneyOrder(amount);
            OperationVerifyUtil operationUtil = new OperationVerifyUtil(MyTopUpNoBankCardActivity.this);
            if (!operationUtil.validatePhoneTuandaiPwd()) {
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.recharge_amount_hint));
        }
    }

    private double getAmount() {
        String strMoney = amountEdit.getText().toString();
        // Empty text gives 0, and text that is not a number makes Double.valueOf throw
        // NumberFormatException. Which strings reach this point depends on MoneyInputTextWatcher.
        return !TextUtils.isEmpty(strMoney) ? Double.valueOf(strMoney) : 0;
    }
}
