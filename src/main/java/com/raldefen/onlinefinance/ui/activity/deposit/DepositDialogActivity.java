/*
 * Shows a small dialog where the user chooses to open an investor or borrower depository account,
 * asks the server how that account should be opened, and then follows the answer to a native
 * account screen or a web form. A tap sets selectedType and sends queryOpenAccountWay. Its 22003
 * answer either starts DepositAccountActivity or sends a second request, whose 22002/22004 answer
 * opens the form under REQUEST_CODE_DEPOSIT. When the form returns OK, onNiWooActivityResult reads
 * selectedType to pick the success screen's account code and to raise the cached deposit info.
 * depositType, read from the intent, decides which buttons show and which clicks are tracked.
 */
package com.raldefen.onlinefinance.ui.activity.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.deposit.DepositStatusResponseBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.request.ActivationHelper;
import com.raldefen.onlinefinance.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DepositDialogActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    private ActivationHelper depositPresenter;
    private static final int REQUEST_CODE_DEPOSIT = 100;
    /**
     * Starts as the combined value but is overwritten on every investment or loan tap before the
     * query is sent, so by the time a form result arrives it names the role the user actually
     * chose.
     */
    private DepositType selectedType = DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN;
    /**
     * Roles that still need an account, fixed in onCreate from the launching intent; it is never
     * changed by clicks.
     */
    DepositType depositType;

    /**
     * Carries the enum's ordinal rather than its type code: 0 is the combined case, 1 is loan and
     * 2 is investment.
     */
    public static final String EXTRA_TYPE = "Type";

    /**
     * Each constant's type field is the code sent to the server and passed as the success screen's
     * "account" extra; DepositSuccessNewActivity branches on 2 and 3.
     */
    public enum DepositType {
        /**
         * 全部未开户
         */
        DEPOSIT_TYPE_INVESTMENT_AND_LOAN(0),
        /**
         * 仅借款人未开户
         */
        DEPOSIT_TYPE_LOAN(3),
        /**
         * 仅投资人未开户
         */
        DEPOSIT_TYPE_INVESTMENT(2);

        public int type;

        DepositType(int type) {
            this.type = type;
        }

        /**
         * Maps a type code back to a constant; 3 and 2 give loan and investment, and any other
         * code, including 0 or an unknown one, falls back to the combined case.
         */
        public static DepositType getByType(int type) {
            switch (type) {
                case 3:
                    return DEPOSIT_TYPE_LOAN;
                case 2:
                    return DEPOSIT_TYPE_INVESTMENT;
                default:
                    return DEPOSIT_TYPE_INVESTMENT_AND_LOAN;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_deposit);

        // Indexes values() with the extra, so extra 1 gives DEPOSIT_TYPE_LOAN even though that
        // constant's type code is 3. A missing extra gives the combined case.
        depositType = DepositType.values()[getIntent().getIntExtra(EXTRA_TYPE, DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN.ordinal())];

        // The root catches taps outside the card and closes the dialog. The content view gets the
        // same listener only to consume its own taps, so they do not reach the root; onClick has
        // no case for it.
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.rll_content).setOnClickListener(this);

        findViewById(R.id.tv_investment).setOnClickListener(this);
        findViewById(R.id.tv_loan).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // The combined case needs no branch because both buttons and the divider stay visible.
        switch (depositType) {
            case DEPOSIT_TYPE_LOAN:
                findViewById(R.id.v_divider).setVisibility(View.GONE);
                findViewById(R.id.tv_investment).setVisibility(View.GONE);
                break;
            case DEPOSIT_TYPE_INVESTMENT:
                findViewById(R.id.v_divider).setVisibility(View.GONE);
                findViewById(R.id.tv_loan).setVisibility(View.GONE);
                break;
        }

        // Answers to this helper's requests come back through onHandBack, keyed by task id.
        depositPresenter = new ActivationHelper(mediatorName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
                break;
            case R.id.tv_investment:
                // The progress is dismissed in the 22002/22004 branch, or in the 22003 branch
                // unless the open-account way is 2 or 5. For ways 2 and 5 it stays up across
                // the follow-up request.
                showProgress(null);
                // Only the two depositType values that show this button report the click.
                switch (depositType) {
                    case DEPOSIT_TYPE_INVESTMENT:
                        reportPointing("存管开户-投资开户");
                        break;
                    case DEPOSIT_TYPE_INVESTMENT_AND_LOAN:
                        reportPointing("存管开户-投资开户");
                        break;
                }

                selectedType = DepositType.DEPOSIT_TYPE_INVESTMENT;
                // Sends type code 2; the server's reply arrives as task 22003.
                depositPresenter.queryOpenAccountWay(DepositType.DEPOSIT_TYPE_INVESTMENT.type);
                break;
            case R.id.tv_loan:
                showProgress(null);
                switch (depositType) {
                    case DEPOSIT_TYPE_LOAN:
                        reportPointing("存管开户-借款开户");
                        break;
                    case DEPOSIT_TYPE_INVESTMENT_AND_LOAN:
                        reportPointing("存管开户-借款开户");
                        break;
                }

                selectedType = DepositType.DEPOSIT_TYPE_LOAN;
                // Sends type code 3, again answered as task 22003.
                depositPresenter.queryOpenAccountWay(DepositType.DEPOSIT_TYPE_LOAN.type);


                break;
            case R.id.iv_close:
                // All three depositType values report the same close event, so every close is
                // tracked before the dialog finishes.
                switch (depositType) {
                    case DEPOSIT_TYPE_LOAN:
                        reportPointing("存管开户-关闭按钮");
                        break;
                    case DEPOSIT_TYPE_INVESTMENT:
                        reportPointing("存管开户-关闭按钮");
                        break;
                    case DEPOSIT_TYPE_INVESTMENT_AND_LOAN:
                        reportPointing("存管开户-关闭按钮");
                        break;

                }
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
                break;
        }
    }

    @Override
    public void onHandBack(Object businessObject, int taskId) {
        switch (taskId) {
            case 22002:
            case 22004:
                dismissProgress();
                // The form URL and encoded parameters open in a web view, whose result returns to
                // onNiWooActivityResult under REQUEST_CODE_DEPOSIT. A null or empty bean opens
                // nothing and leaves the dialog on screen.
                DepositPostBean bean = (DepositPostBean) businessObject;
                if (bean != null && !bean.isEmpty()) {
                    UIHelper.jumpToFormWebViewActivity(this, bean.loadUrl, bean.paramsEncodeStr, "key_bank", REQUEST_CODE_DEPOSIT);
                }
                break;

            case 22003:
                DepositStatusResponseBean openAccountBean = (DepositStatusResponseBean) businessObject;
                if (openAccountBean != null) {

                    // Way 1 opens the native account screen. Way 2 requests the standard form and
                    // way 5 the alternate one, and both answer as 22002/22004. Any other value
                    // only dismisses the progress.
                    switch (openAccountBean.getOpenAccountWay()) {
                        case 1:
                            dismissProgress();
                            // The account role from the server is passed on under "Type". The
                            // dialog then finishes so that going back does not return to it.
                            startActivity(new Intent(this, DepositAccountActivity.class).putExtra("Type", openAccountBean.getAccountRole()));
                            finish();
                            overridePendingTransition(0, android.R.anim.fade_out);
                            break;
                        case 2:
                            depositPresenter.requestOpenAccount(openAccountBean.getAccountRole());
                            break;
                        case 5:
                            depositPresenter.requestAlternateOpenAccount(openAccountBean.getAccountRole());
                            break;
                        default:
                            dismissProgress();
                            break;
                    }
                } else {
                    // A null answer only clears the progress, leaving the dialog open for another
                    // try.
                    dismissProgress();
                }
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_DEPOSIT:
                // Any other result code leaves the dialog open and the cached info unchanged.
                if (resultCode == RESULT_OK) {
                    UserBasicInfoResponseBean bean = OnLineApplication.getContext().getUserBasicInfo();
                    startActivity(new Intent(this,
                            DepositSuccessNewActivity.class).putExtra("account", selectedType.type));

                    // Investor success adds 2 and any other role adds 1. Starting from 0, opening
                    // investment gives 2, and then opening loan gives 3.
                    if (selectedType == DepositType.DEPOSIT_TYPE_INVESTMENT)
                        bean.setDepositInfo(bean.getDepositInfo() + 2);
                    else
                        bean.setDepositInfo(bean.getDepositInfo() + 1);
                    finish();
                }
                break;
            default:
                // Request codes this screen did not start are passed to the base class.
                super.onNiWooActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Sends the event id with a single key-value entry whose value is the user id. A null or empty
     * id is sent as an empty string, so the entry is never missing.
     */
    private void reportPointing(String id) {
        ArrayList<HashMap<String, String>> kvs = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> kv = new HashMap<String, String>();

        String userId = OnLineApplication.getContext().getUserBasicInfo().getUserId();
        if (TextUtils.isEmpty(userId))
            userId = "";

        kv.put("v", userId);
        kv.put("n", "用户id");
        kvs.add(kv);
        PointTracker.track(id, "2", kvs);
    }
}
