/*
 * Shows the withholding sign-up success screen. The title bar offers only a right-hand done
 * button, which calls onBackPressed, and onBackPressed just finishes, so the done button and the
 * back key both close the screen.
 */
package com.raldefen.onlinefinance.ui.activity.withhold;

import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.belvoria.frame.util.intef.ELayout;

/**
 * @ClassName: WithHoldSignSuccessActivity
 * @Function: 签约成功
 */
@ELayout(Layout = R.layout.acitivity_with_hold_sign_success)
public class WithHoldSignSuccessActivity extends BelvoRiaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    private void initTitle() {
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        mTitleView.getRightBtn().setText("完成");
        mTitleView.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleView.getBackBtn().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than calling super.
        finish();
    }
}
