/*
 * Reapply-loan version of the raise-limit list, with a confirm-borrow button under it. The button
 * starts disabled and is enabled only when a loaded list reply reports isAuthenticated. Pressing
 * it passes loanType and the loanBill extra to LoanConfirmForIncreaseAmountActivity and closes
 * this screen. The intent must carry a loanBill, because getProjectId reads it when onResume sends
 * the list request.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.LoanRequest;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.bean.userdata.CopyWritingConfigurationBean;
import com.raldefen.onlinefinance.bean.userdata.IncreaseTheAmountOfLoanBean;
import com.raldefen.onlinefinance.ui.activity.loan.LoanConfirmForIncreaseAmountActivity;
import com.raldefen.onlinefinance.util.StringUtil;

public class IncreaseLoanAmountForConfirmActivity extends IncreaseLoanAmountActivity {
    View confirmButton;
    private LoanRequest loanService;
    private LoanBill loanBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate already calls the overridden refreshTip and sets up the list, before
        // loanBill is read below. onResume runs only after this method returns, so getProjectId
        // sees loanBill by then.
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            loanBill = (LoanBill) getIntent().getSerializableExtra("loanBill");
        }
        initTitle();
        confirmButton = findViewById(R.id.tv_confirm_borrow);
        confirmButton.setVisibility(View.VISIBLE);
        // Stays disabled until onAmountLoaded sees an authenticated reply.
        confirmButton.setEnabled(false);
        initListener();
    }

    public void initTitle() {
    }

    /**
     * Same show or hide rule as the parent, but it uses the reapply-loan tip text.
     */
    @Override
    protected void refreshTip() {
        CopyWritingConfigurationBean bean = OnLineApplication.getContext().getCopyWritingConfig();
        if (bean != null && !StringUtil.isEmpty(bean.getAmountAuthReapplyLoan())) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(bean.getAmountAuthReapplyLoan());
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * 已认证时才允许确认借款
     */
    @Override
    public void onAmountLoaded(IncreaseTheAmountOfLoanBean bean) {
        super.onAmountLoaded(bean);
        // A null bean leaves the button in its current state.
        if (bean != null) {
            if (!bean.isAuthenticated) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    }

    public void initListener() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected boolean isReapplyMode() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The parent onClick is empty, so only the confirm button is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_confirm_borrow:
                Intent i = new Intent(this, LoanConfirmForIncreaseAmountActivity.class);
                i.putExtra("loanType", loanType);
                i.putExtra("loanBill", loanBill);
                startActivity(i);
                // Finishing removes this screen, so back from the confirm screen skips it.
                finish();
                break;
        }
    }

    private LoanRequest getLoanService() {
        if (loanService == null) {
            loanService = new LoanRequest(mediatorName);
        }
        return loanService;
    }

    @Override
    protected String getProjectId() {
        // Supplies the loan bill's project id to the parent's list requests in onResume.
        return loanBill.getProjectId();
    }
}
