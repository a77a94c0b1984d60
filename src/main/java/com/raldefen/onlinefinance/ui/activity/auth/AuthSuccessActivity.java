/*
 * Shows an authorization result screen: the title extra fills the title bar, and the status line
 * is that title prefixed by one of two labels chosen by the status extra.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.os.Bundle;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 授权状态
 */
@ELayout(Layout = R.layout.activity_auth_success)
public class AuthSuccessActivity extends BelvoRiaBaseActivity{
    /**
     * These are the keys a caller puts in the launching intent's extras.
     */
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_TITLE = "title";

    public static final int STATUS_AUTHORIZED = 1;//已授权
    public static final int STATUS_COMPLETED = 2;//已完成

    @EWidget(id = R.id.tv_auth_tip)
    TextView statusText;
    @EWidget(id = R.id.titleView)
    TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null){
            String title = getIntent().getExtras().getString(EXTRA_TITLE);
            mTitleView.setTitle(title);
            int status = getIntent().getExtras().getInt(EXTRA_STATUS);
            // A status of STATUS_AUTHORIZED gives the authorized prefix. Any other value,
            // including the 0 that getInt returns when the key is absent, gives the completed
            // prefix.
            if (status == STATUS_AUTHORIZED){
                statusText.setText("已授权"+title);
            }else{
                statusText.setText("已完成"+title);
            }
        }
    }
}
