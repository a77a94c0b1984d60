/*
 * A borrower screen for re-listing a loan against an existing project, built on the parent borrow
 * screen, whose flow it reuses and partly overrides. initView reads the project id and borrower id
 * from the intent and closes the screen if either is missing. Otherwise it sets up the parent
 * views, two protocol links and the protocol checkbox. Configuration is requested with type 2 and
 * the project id, and bindConfiguration stores the parent loan's remaining amount and rate. That
 * amount later caps the entered amount in isAmountAllowed and doSubmit, while submitRequest sends
 * the loan through the mediator with type 1.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.util.AnoLoanShareUtil;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowConfigurationBean;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 借款人发起二次发标页面
 */
@ELayout(Layout = R.layout.activity_anoloan_borrow_again)
public class AnoLoanBorrowAgainActivity extends AnoLoanBorrowActivity {
    /**
     * View
     */
    @EWidget(id = R.id.tv_remain_borrow_money)
    private TextView tvRemainBorrowMoney;
    @EWidget(id = R.id.tv_old_year_rate)
    private TextView tvOldYearRate;
    @EWidget(id = R.id.checkbox_protocol_two)
    private CheckBoxViewTwo protocolCheckBox;

    /**
     * Data
     */
    private float parentLoanRate;
    /**
     * Remaining amount of the parent loan. It stays 0 until bindConfiguration runs, so before then
     * every positive amount fails the checks below.
     */
    private double parentLoanAmount;
    private String projectId = null;

    @Override
    public void initView(View view, Bundle state) {
        projectId = getIntent().getStringExtra("project_id");
        // The borrower id goes into the inherited excludedFriends field.
        excludedFriends = getIntent().getStringExtra("borrow_user_id");
        // Both extras are required; when either is null or empty, the screen shows a toast and
        // finishes without calling super.initView.
        if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(excludedFriends)) {
            ToastUtil.showToast(R.string.no_server);
            finish();
        } else {
            super.initView(view, state);

            maxAmountView.setText(R.string.anoloan_borrow_forward_big_money);
            protocolCheckBox.setProtocolText(R.string.anoloan_borrow_forward_protocol, 11, 0, 4);
            // Characters 4 to 19 of the protocol text open protocol 1; the span below, at
            // characters 20 to 35, opens protocol 2 with the same arguments.
            protocolCheckBox.addClickableSpan(4, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View v) {
                    // An empty amount field is sent as 0.
                    String input = amountEdit.getText().toString();
                    double amount = 0;
                    if (!TextUtils.isEmpty(input)) {
                        amount = Double.parseDouble(input);
                    }
                    String userId = OnLineApplication.getLoginUser().getUserId();
                    // A negative rateId is sent as 0.
                    AnoLoanShareUtil.openProtocol(AnoLoanBorrowAgainActivity.this,
                            AnoLoanBorrowAgainActivity.this.getString(R.string.anoloan_borrow_protocol_title),
                            1, "0", amount, (rateId >= 0 ? rateId : 0), userId, projectId);
                }
            });
            protocolCheckBox.addClickableSpan(20, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View v) {
                    String input = amountEdit.getText().toString();
                    double amount = 0;
                    if (!TextUtils.isEmpty(input)) {
                        amount = Double.parseDouble(input);
                    }
                    String userId = OnLineApplication.getLoginUser().getUserId();
                    AnoLoanShareUtil.openProtocol(AnoLoanBorrowAgainActivity.this,
                            AnoLoanBorrowAgainActivity.this.getString(R.string.anoloan_borrow_protocol_title),
                            2, "0", amount, (rateId >= 0 ? rateId : 0), userId, projectId);
                }
            });
            // Toggling the box refreshes the submit state, which hasInputError ties to the box
            // being checked.
            protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateSubmitState();
                }
            });
        }
    }

    @Override
    public void bindConfiguration(AnoLoanBorrowConfigurationBean rp) {
        parentLoanAmount = rp.getParentLoanAmount();
        parentLoanRate = rp.getParentLoanRate();
        // The remaining amount is shown formatted, while the rate is shown as the raw float.
        tvRemainBorrowMoney.setText(String.valueOf(FormatUtil.formatNumberSplitDecimal(parentLoanAmount)));
        tvOldYearRate.setText(String.valueOf(parentLoanRate));
    }

    @Override
    public boolean hasInputError() {
        // The only input error this screen reports is an unchecked protocol box.
        return !protocolCheckBox.isChecked();
    }

    @Override
    public boolean doSubmit(boolean skipImage) {
        boolean valid = true;
        // The amount cap is tested first, and the protocol box is checked only when skipImage is
        // false. For example, with 5000 remaining, an input of 6000 shows a toast and returns
        // false, whatever the checkbox state.
        double amount = Double.parseDouble(amountEdit.getText().toString());
        if (amount > parentLoanAmount) {
            ToastUtil.showToast(R.string.anoloan_borrow_forward_error_big_money);
            valid = false;
        } else if (!skipImage) {
            if (!protocolCheckBox.isChecked()) {
                ToastUtil.showToast(getString(R.string.anoloan_borrow_error_protocol));
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void submitRequest() {
        double amount = Double.parseDouble(amountEdit.getText().toString());
        String approveCode = loanUsage;
        String remark = loanRemark;
        // Loan usage is passed in the approveCode slot, and longitude comes before latitude.
        mediator.submitLoan(1, projectId, amount, rateId, null, approveCode, remark,
                loanMonth, -1, selectedFriends, latLonPoint.getLongitude(), latLonPoint.getLatitude(),
                district, city, payPassword, -1);
    }

    @Override
    public void loadBorrowConfig() {
        mediator.requestConfiguration(2, projectId);
    }

    @Override
    public int getLoanPeriod() {
        // The period is taken from the parent loan's deadline in the configuration.
        return configuration.getParentLoanDeadLine();
    }

    @Override
    public boolean isAmountAllowed(double amount) {
        boolean valid = true;
        // Example: with 5000.75 remaining, an input of 6000 shows a toast, resets the amount to
        // 5000 because the cast drops the fraction, and returns false.
        if (amount > parentLoanAmount) {
            ToastUtil.showToast(R.string.anoloan_borrow_forward_error_big_money);
            adjustAmount((int) parentLoanAmount);
            valid = false;
        }
        return valid;
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden before the activity closes, using maxAmountView as the view.
        hideSoftInput(maxAmountView);
        super.finish();
    }
}
