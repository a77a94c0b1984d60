/*
 * Builds a screen in code with a title bar, a tip line and a button. Each button tap shows
 * progress and asks the server for authorization. The reply comes back in onHandBack, which first
 * hides the progress, then picks one outcome. It updates the tip when status is 2, opens the
 * returned url in NWWebViewActivity when there is one, and otherwise shows a busy toast. Replies
 * to other actions, or null replies, are ignored after the progress is hidden.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 芝麻信用授权: asks the server for the Sesame credit authorization page and opens it; a
 * finished authorization (status 2) is only reported.
 */
public class AuthSesameActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    private AuthRequest authRequest;
    private TextView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        TitleView titleView = new TitleView(this);
        titleView.setId(R.id.titleView);
        content.addView(titleView);
        tipsView = new TextView(this);
        tipsView.setText("授权芝麻信用，提升您的信用额度");
        content.addView(tipsView);
        Button authButton = new Button(this);
        authButton.setText("立即授权");
        authButton.setOnClickListener(this);
        content.addView(authButton);
        setContentView(content);
        authRequest = new AuthRequest(mediatorName);
    }

    @Override
    public void onClick(View v) {
        // Nothing blocks repeat taps, so each tap sends another request.
        showProgress(null);
        authRequest.submitZhimaAuth();
    }

    @Override
    public void onHandBack(Object obj, int action) {
        super.onHandBack(obj, action);
        // Hidden before the action filter, so the progress closes even for replies this screen
        // ignores.
        dismissProgress();
        if (action != AuthRequest.ZHIMA_AUTH_REQUEST || obj == null) {
            return;
        }
        // Assumes a reply to this action carries a ResponseInfo whose data is an AuthUrlBean.
        AuthUrlBean bean = (AuthUrlBean) ((ResponseInfo) obj).getData();
        // Status 2 is checked first, so it wins over any url in the same reply.
        if (bean != null && bean.status == 2) {
            tipsView.setText("已完成芝麻信用授权");
        } else if (bean != null && !TextUtils.isEmpty(bean.url)) {
            Intent intent = new Intent(this, NWWebViewActivity.class);
            intent.putExtra("url", bean.url);
            startActivity(intent);
        } else {
            // Reached when the bean is null, or its status is not 2 and its url is empty.
            ToastUtil.showToast("服务器繁忙！");
        }
    }
}
