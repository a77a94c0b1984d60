/*
 * Collects a six-digit trade password and returns it as soon as the input reaches that length,
 * with no confirm button. onCreate runs initData and then setContentLayout. Both are protected, so
 * subclasses can read other extras or use another layout. mTitle and mTips must be filled before
 * the layout step uses them.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.PasswordInputView;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 输入交易密码。标题取 "operation_title"，提示取 "operation_tips"；输满 6 位后以
 * "payment_password" 带回 RESULT_OK。
 */
public class PaymentPasswordCheckingActivity extends BelvoRiaBaseActivity implements TextWatcher {

    private static final int PASSWORD_LENGTH = 6;

    protected String mTitle;
    protected String mTips;
    protected PasswordInputView passwordInputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // Must follow initData, because the layout step puts mTitle and mTips into the views.
        setContentLayout();
    }

    protected void initData() {
        mTitle = getIntent().getStringExtra("operation_title");
        mTips = getIntent().getStringExtra("operation_tips");
    }

    protected void setContentLayout() {
        setContentView(R.layout.payment_password_checking);
        // mTitleView is not declared in this class, so this fills the inherited field that
        // base-class code sees.
        mTitleView = (TitleView) findViewById(R.id.titleView);
        mTitleView.setTitle(mTitle);
        ((TextView) findViewById(R.id.txtType)).setText(mTips);
        passwordInputView = (PasswordInputView) findViewById(R.id.edtPayPsw);
        passwordInputView.addTextChangedListener(this);
        findViewById(R.id.forgetPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword();
            }
        });
    }

    /** 忘记交易密码：选择验证方式后重置 */
    protected void forgetPassword() {
        // Plain startActivity, so the chooser's result never returns here and this screen stays
        // open for entering the new password.
        startActivity(new Intent(this, MyPayPswChooseCheckTypeActivity.class));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires when the length is exactly 6, so the screen finishes on the sixth character and
        // returns the text as typed.
        if (s.length() == PASSWORD_LENGTH) {
            Intent data = new Intent();
            data.putExtra("payment_password", s.toString());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
