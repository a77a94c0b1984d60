/*
 * Loan-side counterpart of the first-login result screen, with its own layout. The
 * autoLoginSuccess extra picks the texts: 1 means registration result, and any other value or a
 * missing extra means first login. The back button is hidden and the right button turns into Done,
 * which calls finishAllKeepMain. The open-account button starts the deposit flow with the
 * investment-and-loan type.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_first_login_success_loan)
public class FirstLoginSuccessLoanActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

  /**
   * Same key string as the investment screen, so a caller can pass the same extra to either
   * screen.
   */
  public static final String AUTO_LOGIN_SUCCESS = "autoLoginSuccess";
  private int autoLoginFlag;

  /**
   * Injected views; initView reads these fields without assigning them.
   */
  @EWidget(id = R.id.btn_open_account)
  Button openAccountBtn;
  @EWidget(id = R.id.tv_sec_title)
  TextView secondTitleView;
  @EWidget(id = R.id.right_btn)
  Button rightBtn;
  @EWidget(id = R.id.titleView)
  TitleView mTitleView;

  @Override
  public void initView(View rootView, Bundle savedInstanceState) {
    if (getIntent() != null) {
      autoLoginFlag = getIntent().getIntExtra(AUTO_LOGIN_SUCCESS, 0);
    }
    if (autoLoginFlag == 1) {
      mTitleView.setTitle("注册结果");
      secondTitleView.setText("注册成功");
    } else {
      mTitleView.setTitle("首次登录");
      secondTitleView.setText("欢迎登录示例应用");
    }
    mTitleView.getBackBtn().setVisibility(View.GONE);
    rightBtn.setVisibility(View.VISIBLE);
    rightBtn.setText("完成");
    rightBtn.setOnClickListener(this);
    openAccountBtn.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Only the Done and open-account buttons are registered, so the default branch does nothing.
    switch (v.getId()) {
    case R.id.btn_open_account:
      DepositUtil.showDepositOpenAccount(FirstLoginSuccessLoanActivity.this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
      break;
    case R.id.right_btn:
      OnLineApplication.finishAllKeepMain();
      break;
    default:
      break;
    }
  }
}
