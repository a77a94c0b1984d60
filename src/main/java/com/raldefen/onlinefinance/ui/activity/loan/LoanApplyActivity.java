/*
 * Shows the loan application screen for one loan type and handles the flow after the user answers
 * the loan dialog. The loan type and a deposit-open flag come from the launch intent or from saved
 * state. Confirming the dialog either asks the server for data authorization for that loan type,
 * or first runs a deposit status check through the deposit helper. Server replies with codes
 * 13000–13003 lead to LoanConfirmActivity when authorization is complete, and to LoanInfoActivity
 * otherwise. A successful result for request codes 1021 or 1022 runs a limit check before the
 * authorization request is sent.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.AuthApi;
import com.raldefen.onlinefinance.request.LoanRequest;
import com.raldefen.onlinefinance.device.AppSessionUtil;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.loan.LoanCheckLimitBean;
import com.raldefen.onlinefinance.bean.loan.LoanInfoBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.LoanInfoActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.loan.fragment.LoanApplyBaseFragment;
import com.raldefen.onlinefinance.ui.activity.loan.fragment.LoanApplyByCreditCardFragment;
import com.raldefen.onlinefinance.ui.activity.loan.fragment.LoanApplyBySheBaoFragment;
import com.raldefen.onlinefinance.ui.activity.loan.fragment.LoanApplyConsumeFragment;
import com.raldefen.onlinefinance.ui.activity.loan.fragment.LoanApplyForSimpleWayFragment;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanLimitChecker;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.VerifyUtil;
import com.raldefen.onlinefinance.util.helper.DepositForLoanHelper;
import com.belvoria.frame.util.intef.ELayout;

import java.util.ArrayList;
import java.util.HashMap;

@ELayout(Layout = R.layout.activity_loan_apply)
public class LoanApplyActivity extends BelvoRiaBaseActivity implements
        LoanDialogListener {
    /**
     * Created on first use by getLoanMediator and then reused for every authorization request.
     */
    private AuthApi loanMediator;
    /**
     * Only the values 8, 9, 10 and 14 map to a fragment, an authorization call and a tracking
     * name. Any other value leaves the container empty and shows a toast.
     */
    private int loanType;
    /**
     * Set only from saved state or in onSaveInstanceState. Every check ORs it with
     * VerifyUtil.isOpenLoanDeposit(), so either source alone counts as the deposit being open.
     */
    private boolean openDeposit;
    private DepositForLoanHelper depositHelper;
    public static final String openDepositKey = "isOpenDeposit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        // After recreation the fragment manager restores the earlier fragment into the container.
        // Adding only when the container is empty keeps a second form from stacking on top.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_containner) == null) {
            addLoanFragment();
        }
        initServices();
        trackPageView();
    }

    /**
     * A null or empty bundle counts as a fresh launch, and loanType is then read from the intent
     * with a default of 8. Otherwise both values come back from what onSaveInstanceState wrote.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            Intent intent = getIntent();
            loanType = intent.getIntExtra("loanType", 8);
        } else {
            openDeposit = savedInstanceState.getBoolean(openDepositKey);
            loanType = savedInstanceState.getInt("loanType");
        }
    }

    @Override
    public void onHandBack(Object response, int requestCode) {
        super.onHandBack(response, requestCode);
        // The deposit helper sees every response before the loan-specific handling below runs.
        getDepositHelper().onHandBack(response, requestCode);
        dismissDialog();
        switch (requestCode) {
            case 13000:
            case 13001:
            case 13002:
            case 13003:
                // For these request codes the response is cast to ResponseInfo, and its data is
                // cast to LoanInfoBean. A null bean takes the same path as incomplete
                // authorization.
                LoanInfoBean loanInfoBean = (LoanInfoBean) ((ResponseInfo) response).getData();
                if (loanInfoBean != null && loanInfoBean.fullAuthorize) {
                    // The current bill is saved for this loan type before the confirm screen
                    // opens.
                    new LoanRequest(getMediatorName()).saveBillInfo(loanType, LoanBillHolder.getLoanBill());
                    Intent intent = new Intent(this, LoanConfirmActivity.class);
                    intent.putExtra("loanType", loanType);
                    startActivity(intent);
                    finish();
                } else {
                    // Passes false, so LoanInfoActivity is told the application is not a "not
                    // submitted" case. The cancel path passes true instead.
                    openLoanInfo(false);
                    finish();
                }
                break;
        }
    }

    private void addLoanFragment() {
        LoanApplyBaseFragment fragment = null;
        switch (loanType) {
            case 8:
                fragment = new LoanApplyForSimpleWayFragment();
                break;
            case 9:
                fragment = new LoanApplyBySheBaoFragment();
                break;
            case 10:
                fragment = new LoanApplyByCreditCardFragment();
                break;
            case 14:
                fragment = new LoanApplyConsumeFragment();
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_containner, fragment).commit();
        } else {
            ToastUtil.showToast("数据传递有误！");
        }
    }

    @Override
    public void onDialogConfirm() {
        // With the deposit open, authorization is requested at once. Otherwise the helper's status
        // check runs under a progress indicator, and its outcome arrives through the forwarded
        // callbacks.
        if (openDeposit || VerifyUtil.isOpenLoanDeposit()) {
            requestLoanApply();
        } else {
            showProgress("");
            getDepositHelper().checkStatus();
        }
    }

    /**
     * Picks the authorization call that matches loanType. The reply comes back in onHandBack,
     * where the progress indicator is dismissed.
     */
    private void requestLoanApply() {
        showProgress("");
        switch (loanType) {
            case 8:
                getLoanMediator().getSmallLoanDataAuth();
                break;
            case 9:
                getLoanMediator().getSocialSecurityLoanDataAuth();
                break;
            case 10:
                getLoanMediator().getCreditCardLoanDataAuth();
                break;
            case 14:
                getLoanMediator().getConsumeLoanDataAuth();
                break;
        }
    }

    @Override
    public void onDialogCancel() {
        // With the deposit open, cancelling goes straight to the loan info form. Otherwise the
        // user is offered opening a deposit account of the loan type.
        if (openDeposit || VerifyUtil.isOpenLoanDeposit()) {
            openLoanInfo(true);
        } else {
            DepositUtil.showDepositOpenAccount(LoanApplyActivity.this,
                    DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
        }
    }

    private void openLoanInfo(boolean isNotSubmit) {
        Intent intent = new Intent(LoanApplyActivity.this, LoanInfoActivity.class);
        intent.putExtra("loanType", loanType);
        intent.putExtra("notSubmit", isNotSubmit);
        startActivity(intent);
    }

    /**
     * Created lazily, so onHandBack, onDialogConfirm and the activity-result handler all share one
     * helper tied to this activity.
     */
    public DepositForLoanHelper getDepositHelper() {
        if (depositHelper == null) {
            depositHelper = new DepositForLoanHelper(this);
        }
        return depositHelper;
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the helper first. Only codes 1021 and 1022 are handled
        // here.
        getDepositHelper().onNiWooActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1021:
            case 1022:
                if (resultCode == RESULT_OK) {
                    // If the limit passes, authorization is requested as if the dialog had been
                    // confirmed. If it fails, the limit details open in LoanLimitActivity and this
                    // screen closes.
                    new LoanLimitChecker(this, loanType, new LoanLimitChecker.LoanLimitListener() {
                        @Override
                        public void onLimitPassed(int borrowingType) {
                            requestLoanApply();
                        }

                        @Override
                        public void onLimitFailed(LoanCheckLimitBean loanCheckLimitBean) {
                            Intent intent = new Intent(LoanApplyActivity.this, LoanLimitActivity.class);
                            intent.putExtra("loanCheckLimitBean", loanCheckLimitBean);
                            startActivity(intent);
                            finish();
                        }
                    }).checkLimit();
                }
                break;
        }
    }

    private AuthApi getLoanMediator() {
        if (loanMediator == null) {
            loanMediator = new AuthApi(getMediatorName());
        }
        return loanMediator;
    }

    /**
     * Registers this activity with the app session utility on every creation, including
     * recreation.
     */
    private void initServices() {
        AppSessionUtil.initWithActivity(this);
        AppSessionUtil.bindActivity(this);
        AppSessionUtil.registerActivity(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the soft keyboard is hidden when the touch lands outside the focused
        // EditText, then normal dispatch continues. Other actions go to the window first, and fall
        // back to onTouchEvent if the window does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideSoftInput(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's bounds in window coordinates. Example: an EditText
     * at (100, 200) sized 300×50 spans x 100–400 and y 200–250. A touch at (250, 220) returns
     * false, and a touch at (50, 220) returns true. Because the comparisons are strict, a touch
     * exactly on an edge counts as outside. A null view or a non-EditText view returns false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag is refreshed from VerifyUtil before saving, so a deposit opened while on this
        // screen still counts after recreation.
        openDeposit = VerifyUtil.isOpenLoanDeposit();
        outState.putBoolean(openDepositKey, openDeposit);
        outState.putInt("loanType", loanType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Maps loanType to its display name and sends one page-view event with that name as the
     * loan-type parameter. For unknown types the name stays empty, the list stays empty, and
     * nothing is tracked.
     */
    private void trackPageView() {
        String loanName = "";
        switch (loanType) {
            case 8:
                loanName = "小易借";
                break;
            case 9:
                loanName = "社保借";
                break;
            case 10:
                loanName = "信用卡借";
                break;
            case 14:
                loanName = "消费贷";
                break;
        }
        ArrayList<HashMap<String, String>> pointParams = new ArrayList<>();
        HashMap<String, String> param;
        if (!TextUtils.isEmpty(loanName)) {
            param = new HashMap<>();
            param.put("v", loanName);
            param.put("n", "借款类型");
            pointParams.add(param);
        }
        if (pointParams.size() >= 1) {
            PointTracker.track("借款申请页面", "1", pointParams);
        }
    }
}
