/*
 * Shows a company's join invitation and lets the user accept or decline it. onCreate reads the
 * company id from the Intent, binds the views and requests the invitation. A valid reply of type
 * 909 fills the name fields and stores the invitation, which both button dialogs later read. Only
 * the OK button of each confirmation dialog sends the decision, using the invitation's company id.
 * The reload view covers the content until a valid invitation arrives, and its retry repeats
 * loadData.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CompanyJoinInvitation;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.signing.SignatureController;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.listener.DialogCallback;
import com.belvoria.dialog.base.CDialogType;

public class CompanyInvitedToJoinActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.ReloadListener {
    private SignatureController presenter;
    /**
     * Set only by a successful 909 reply; onClick reads its company id and name.
     */
    private CompanyJoinInvitation invitation;

    /**
     * Holds -1 when the Intent has no company_id extra.
     */
    private int companyId;

    private Button joinButton;
    private Button cancelButton;

    private View contentLayout;
    private ReloadTipsView reloadTipsView;

    private TextView companyNameText;
    private TextView legalPersonText;
    private TextView titleText;

    /**
     * Key under which callers must pass the company id.
     */
    public static class CompanyIdKeys {
        public static final String companyIdKey = "company_id";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_invited_to_join);
        presenter = new SignatureController(mediatorName);
        Intent intent = getIntent();
        companyId = intent.getIntExtra(CompanyIdKeys.companyIdKey, -1);
        initView();

        loadData();
    }

    private void initView() {
        contentLayout = findViewById(R.id.layout_content);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        companyNameText = (TextView) findViewById(R.id.tv_join_company_name);
        legalPersonText = (TextView) findViewById(R.id.tv_join_company_legal_person);
        titleText = (TextView) findViewById(R.id.tv_join_title);
        joinButton = (Button) findViewById(R.id.btn_join);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        joinButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_join) {
            // Both buttons follow this shape; only the prompt and the boolean given to
            // handleJoinInvitation differ, true to join and false to decline.
            CommonDialog.create(this, CDialogType.C_TYPE_TEXT).setDialogStyle(3).setDialogCallback(new DialogCallback() {
                @Override
                public boolean okBtnClick(CommonDialog dialog) {
                    // Only okBtnClick is overridden here, so only the OK button sends the
                    // decision, after closing the dialog.
                    dialog.dismiss();
                    presenter.handleJoinInvitation(true, invitation.getCompanyId());
                    return super.okBtnClick(dialog);
                }
            }).show("", getString(R.string.company_invited_join_confirm, invitation.getCompanyName()), getString(R.string.common_confirm), getString(R.string.cancelBtn));
        } else if (v.getId() == R.id.btn_cancel) {
            CommonDialog.create(this, CDialogType.C_TYPE_TEXT).setDialogStyle(3).setDialogCallback(new DialogCallback() {
                @Override
                public boolean okBtnClick(CommonDialog dialog) {
                    dialog.dismiss();
                    presenter.handleJoinInvitation(false, invitation.getCompanyId());
                    return super.okBtnClick(dialog);
                }
            }).show("", getString(R.string.company_invited_cancel_confirm, invitation.getCompanyName()), getString(R.string.common_confirm), getString(R.string.cancelBtn));
        }
    }

    @Override
    public void onHandBack(Object object, int type) {
        dismissProgress();
        switch (type) {
            case 909:
                ResponseInfo responseInfo = (ResponseInfo) object;
                // Missing or non-invitation data counts as failure; the failed state is shown only
                // while the reload view is visible, and the no-network toast is shown either way.
                if (responseInfo == null || !(responseInfo.getData() instanceof CompanyJoinInvitation)) {
                    if (reloadTipsView.getVisibility() == View.VISIBLE) {
                        reloadTipsView.showLoadFailed();
                    }
                    ToastUtil.showToast(R.string.no_network);
                } else {
                    invitation = (CompanyJoinInvitation) responseInfo.getData();
                    reloadTipsView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    titleText.setText(getString(R.string.company_invited_title, invitation.getCompanyName()));
                    companyNameText.setText(invitation.getRegisterName());
                    legalPersonText.setText(invitation.getRepresentativeName());
                    // An already handled invitation disables both buttons so no second decision is
                    // sent; otherwise both are enabled again, which matters after a reload.
                    if (invitation.isHasDispose()) {
                        cancelButton.setEnabled(false);
                        joinButton.setEnabled(false);
                    } else {
                        cancelButton.setEnabled(true);
                        joinButton.setEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onException(int type, int expCode, String errMessage, String url) {
        dismissProgress();
        // An empty message falls back to the no-network text; the toast appears for every type,
        // while only 909 updates the reload view.
        if (TextUtils.isEmpty(errMessage)) {
            errMessage = getString(R.string.no_network);
        }
        switch (type) {
            case 909:
                if (reloadTipsView.getVisibility() == View.VISIBLE) {
                    reloadTipsView.showLoadFailed();
                }
                break;
        }
        ToastUtil.showToast(errMessage);
    }

    private void loadData() {
        // The request goes out first, then the content is hidden and the loading state is shown
        // until a 909 reply or exception arrives.
        presenter.requestJoinInvitation(companyId);
        contentLayout.setVisibility(View.GONE);
        reloadTipsView.setVisibility(View.VISIBLE);
        reloadTipsView.showLoading();
    }

    @Override
    public void onReloadData() {
        // Retrying repeats the request for the same stored company id.
        loadData();
    }
}
