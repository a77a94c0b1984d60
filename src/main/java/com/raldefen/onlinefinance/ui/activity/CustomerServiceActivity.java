/*
 * Shows the contact-customer-service screen with four tappable ItemView rows: server, phone,
 * feedback and email. initView makes this activity the click listener of every row, and onClick
 * dispatches on the view ID to one handler per row. The phone, feedback and email handlers first
 * record an analytics event through trackClick, tagged with this page's label, and only then act.
 * The server row goes straight to tozhici without recording an event.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.dialog.CallPhoneDialog;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ItemView;

/**
 * 联系客服
 */
public class CustomerServiceActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private ItemView serverView, phoneView, feedbackView, emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        initView();
    }


    private void initView() {
        serverView = (ItemView) findViewById(R.id.iv_server);
        phoneView = (ItemView) findViewById(R.id.iv_phone);
        feedbackView = (ItemView) findViewById(R.id.iv_feedback);
        emailView = (ItemView) findViewById(R.id.iv_email);

        serverView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        emailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view ID falls through with no action; only the four rows registered in
        // initView reach this switch.
        switch (v.getId()) {
            case R.id.iv_phone:
                dialPhone();
                break;
            case R.id.iv_server:
                onServerClick();
                break;
            case R.id.iv_feedback:
                openFeedback();
                break;
            case R.id.iv_email:
                openEmail();
                break;
        }
    }

    private void onServerClick() {
        tozhici();
    }

    private void dialPhone() {
        trackClick(R.string.pd_click_ccp_telphone_customer);
        CallPhoneDialog dialog = new CallPhoneDialog(context);
        dialog.show();
    }

    private void openFeedback() {
        trackClick(R.string.pd_click_ccp_opinion_feedback);

        // Feedback needs a signed-in user: an empty user ID sends the user to login instead, after
        // the click has already been recorded.
        if (StringUtil.isEmpty(OnLineApplication.getUser2().getUserId()))
            gotoLogin();
        else
            startActivity(new Intent(context, MyFeedBackActivity.class));
    }

    private void openEmail() {
        trackClick(R.string.pd_click_ccp_email_touch);
        UIHelper.uiEmailContact(context);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_contact_customer);
    }

    /**
     * Builds one analytics record from a fixed category string, an empty second field, the action
     * label taken from resId, the contact-customer page label and a trailing 0. The page label is
     * the same one getPointingPageNo returns, so events and page tracking name the same screen.
     */
    private void trackClick(int resId) {
        OnLineApplication
                .getPointingControl()
                .recordEvent(getString(R.string.pd_category_4_5_4_new), "",
                        getString(resId), getString(R.string.pd_page_contact_customer),
                        0);
    }
}
