/*
 * Confirmation screen shown after withholding is signed: the title's back button is hidden, and
 * the done button and the back key both just finish the activity.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard;

import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.belvoria.frame.util.intef.ELayout;

/**
 * Description: 代扣签约成功
 */
@ELayout(Layout = R.layout.acitivity_with_hold_sign_success)
public class WithHoldSignSuccessActivity extends BelvoRiaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    private void initTitle() {
        // mTitleView comes from the base activity, as this class declares no field for it.
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        mTitleView.getRightBtn().setText("完成");
        mTitleView.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTitleView.getBackBtn().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with a plain finish, so done and back behave the
        // same.
        finish();
    }
}
