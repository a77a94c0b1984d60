/*
 * Lets the user choose how to verify before resetting the trade password. One route is SMS plus ID
 * through MyForgetPayPswActivity. The other is security questions through
 * SecurityQuestionsSettingActivity in reset mode. Both routes start with the same request code,
 * and a RESULT_OK from either one finishes this screen with RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;

/**
 * 忘记交易密码：选择验证方式(短信加身份证，或安全问题)后重置交易密码。
 */
public class MyPayPswChooseCheckTypeActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    private static final int REQUEST_RESET = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pay_psw_choose_check_type);
        // If the extra is absent, the question option stays hidden and only the SMS-and-ID route
        // is offered.
        boolean haveSafetySet = getIntent().getBooleanExtra(MyPayPswActivity.KEY_HAVE_SAFETY_SET, false);
        findViewById(R.id.rly_check_by_id).setOnClickListener(this);
        View questionLayout = findViewById(R.id.rly_check_by_question);
        questionLayout.setOnClickListener(this);
        questionLayout.setVisibility(haveSafetySet ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_check_by_id:
                startActivityForResult(new Intent(this, MyForgetPayPswActivity.class), REQUEST_RESET);
                break;
            case R.id.rly_check_by_question:
                Intent intent = new Intent(this, SecurityQuestionsSettingActivity.class);
                intent.putExtra(SecurityQuestionsSettingActivity.EXTRA_IS_SAFETY_SET, true);
                intent.putExtra(SecurityQuestionsSettingActivity.EXTRA_RESET_PAY_PWD, true);
                startActivityForResult(intent, REQUEST_RESET);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Because the request code is shared, success on either route closes this chooser, and any
        // other result leaves it open for another choice.
        if (requestCode == REQUEST_RESET && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
