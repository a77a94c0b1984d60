/*
 * Shows the support email address; tapping its text passes the server_email string resource to
 * Tools.copyText and then shows a success toast. The toast appears right after the call, without
 * checking any result from it.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.StyleTextView;

public class EmailContactActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private StyleTextView emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_contact);

        initView();
    }

    private void initView() {
        emailText = (StyleTextView)findViewById(R.id.stv_email);
        emailText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the email text registers this listener, so this single case covers every click.
        switch (v.getId()) {
            case R.id.stv_email:
                copyEmail();
                break;
        }
    }

    private void copyEmail(){
        Tools.copyText(context.getString(R.string.server_email),context);
        ToastUtil.showToast("复制成功");
    }
}
