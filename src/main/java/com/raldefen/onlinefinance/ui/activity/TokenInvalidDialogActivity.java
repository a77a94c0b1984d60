/*
 * Ends the signed-in session from a two-button prompt, then sends the user either back to
 * MainActivity or on to password reset. Both buttons call clearUserSession first, which leaves the
 * chat SDK, clears the application's user data and sets the "is_welcome" preference to true. Each
 * branch then calls OnLineApplication.finishAllKeepMain and closes this activity with finish().
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.UIHelper;
import com.sobot.chat.SobotApi;

public class TokenInvalidDialogActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private TextView confirmView, resetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_invalid_dialog);
        initView();
    }

    private void initView() {
        confirmView = (TextView) findViewById(R.id.dialog_confirm);

        resetView = (TextView) findViewById(R.id.dialog_reset);

        confirmView.setOnClickListener(this);
        resetView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm:
                clearUserSession();
                // MainActivity receives 0 under the "main_fragment_index" key so it knows which of
                // its fragments to show.
                Intent in = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("main_fragment_index", 0);
                in.putExtras(bundle);
                startActivity(in);
                OnLineApplication.finishAllKeepMain();
                finish();
                break;
            case R.id.dialog_reset:
                // 获取客户信息
                UserBasicInfoResponseBean userBasic = OnLineApplication.getContext().getUserBasicInfo();
                // The mobile number is read before clearUserSession runs, because that call clears
                // the user data it comes from. It falls back to an empty string when there is no
                // basic info or the number is empty.
                String mobile = (userBasic != null && !TextUtils.isEmpty(userBasic.getMobileNo())) ? userBasic.getMobileNo() : "";

                clearUserSession();
                OnLineApplication.finishAllKeepMain();
                // The reset screen is opened after the other activities are finished, so it starts
                // from this activity's context.
                UIHelper.uiResetPassword(this, mobile);
                finish();
                break;
        }
    }

    /**
     * The chat SDK is exited before the app's user data is cleared. The welcome flag is set last.
     */
    public void clearUserSession() {
        SobotApi.exitSobotChat(getApplicationContext());
        OnLineApplication.getContext().clearAllUserData();
        AdvancedSP.getInstance().saveBooleanPref("is_welcome", true);
    }
}
