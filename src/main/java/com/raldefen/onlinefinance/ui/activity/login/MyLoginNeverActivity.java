/*
 * Shown to a user who is not logged in, with close, login and register actions. The enterType
 * extra is forwarded to LoginActivity. If login (request 111) or registration (request 114) comes
 * back with RESULT_OK, this screen finishes too. The close icon finishes it with a slide-up exit
 * animation.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.LoginActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_no_login)
public class MyLoginNeverActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.loginRegister)
    private Button registerButton;

    @EWidget(id = R.id.btnLogin)
    private Button loginButton;

    @EWidget(id = R.id.ivXX)
    private ImageView closeButton;

    private int enterType;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        loadEnterType();
        closeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

    }

    private void loadEnterType() {
        if (getIntent().getExtras() != null) {
            // Missing extras leave enterType at 0, and extras without the key give -1.
            enterType = getIntent().getExtras().getInt("enterType", -1);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ivXX:
                finish();
                // Set right after finish, so the slide-up applies as this screen exits.
                overridePendingTransition(0, R.anim.push_up_out2);
                break;
            case R.id.btnLogin:
                intent = new Intent(OnLineApplication.getContext(),
                        LoginActivity.class);
                intent.putExtra("enterType", enterType);
                // 111 is the request code that onNiWooActivityResult checks for login.
                startActivityForResult(intent, 111);
                overridePendingTransition(R.anim.push_bottom_in, 0);
                break;
            case R.id.loginRegister:
                changeViewForResult(RegisterNiwoActivity.class, 114);
                break;

            default:
                break;
        }
    }

    /**
     * Any other request code, or a result other than RESULT_OK, leaves this screen open.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {
                finish();
            }else if(requestCode==114){
                finish();
            }
        }
    }
}
