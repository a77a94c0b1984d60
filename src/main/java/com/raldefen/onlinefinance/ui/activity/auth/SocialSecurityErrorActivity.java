/*
 * Shows that the social security lookup failed and lets the user retry. When the
 * EXTRA_IS_SEARCH_FAIL extra is true, the layout's default image and text are swapped for a
 * failed-search image and message. The retry button requests the social security auth URL. Reply
 * 12022 with a non-empty URL opens it in NWWebViewActivity and closes this screen; otherwise the
 * screen stays.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.AuthApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.auth.AuthUrlBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/*
 	社保信息查询失败
 */
@ELayout(Layout = R.layout.social_security_error_activity)
public class SocialSecurityErrorActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    public static final String EXTRA_IS_SEARCH_FAIL = "isSearchFail";

    private boolean isSearchFail;

    @EWidget(id = R.id.btnReAuth)
    private Button reAuthButton;
    @EWidget(id = R.id.imgView)
    private ImageView imageView;
    @EWidget(id = R.id.tvTitle)
    private TextView tvTitle;
    @EWidget(id = R.id.tvContent)
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when absent, which keeps the layout's own image and text.
        isSearchFail = getIntent().getBooleanExtra(EXTRA_IS_SEARCH_FAIL, false);

        //查询失败
        if (isSearchFail) {
            imageView.setImageResource(R.drawable.social_security_search_fail);
            tvTitle.setText("查询失败");
            tvContent.setText("抱歉，由于社保系统繁忙，您的社保信息查询失败，请重新登录查询~");
        }

        reAuthButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReAuth:
                // The progress is dismissed in onHandBack whatever reply arrives.
                showProgress(null);
                new AuthApi(mediatorName).getSocialSecurityAuth();
                break;
        }
    }

    @Override
    public void onHandBack(Object obj, int requesId) {
        super.onHandBack(obj, requesId);
        dismissProgress();
        ResponseInfo info = (ResponseInfo) obj;
        // A null reply, or a reply with another id, only dismisses the progress.
        if (info != null) {
            switch (requesId) {
                case 12022:
                    AuthUrlBean authUrl = (AuthUrlBean) info.getData();
                    Intent i = new Intent(this, NWWebViewActivity.class);
                    Bundle b = new Bundle();
                    // With a null bean or an empty URL the screen stays open and no message is
                    // shown.
                    if (authUrl != null && !TextUtils.isEmpty(authUrl.url)) {
                        b.putString("url", authUrl.url);
                        i.putExtras(b);
                        startActivity(i);
                        finish();
                    }
                    break;
            }
        }
    }

}
