/*
 * Guides a loan user through opening a deposit account and records the result. checkStatus asks a
 * lazily created ActivationHelper for the loan-type deposit status. onHandBack takes a status code
 * with its object and does one of three things: opens an account screen, calls the controller's
 * open methods, or loads a form web page. When that web page returns with RESULT_OK,
 * onNiWooActivityResult increments the cached user's deposit info and opens the success screen.
 * That last step runs only if the host activity forwards its results to onNiWooActivityResult.
 */
package com.raldefen.onlinefinance.util.helper;

import android.content.Intent;

import com.raldefen.onlinefinance.request.ActivationHelper;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.deposit.DepositStatusResponseBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.util.UIHelper;

public class DepositForLoanHelper {

    public static final int REQUEST_CODE_DEPOSIT = 1;
    public static final int REQUEST_CODE_LOAN_DPOSIT_SUCCESS = 1022;
    private BelvoRiaBaseActivity mActivity;
    private ActivationHelper mDepositController;
    public static final int REQUEST_CODE_LOAN_DEPOSIT= 1021;

    public DepositForLoanHelper(BelvoRiaBaseActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 开通存管入口
     */
    public void onHandBack(Object object,int status){
        // Status 22003 carries a DepositStatusResponseBean, and 22002 and 22004 carry a
        // DepositPostBean. The object must match its status or the cast throws ClassCastException.
        // A null object is ignored, and any other code does nothing.
        switch (status) {
            case 22003:
                DepositStatusResponseBean depositStatusResponseBean = (DepositStatusResponseBean) object;
                if (depositStatusResponseBean != null) {
                    // Way 1 opens a native account screen whose result returns under
                    // REQUEST_CODE_LOAN_DEPOSIT (1021). Ways 2 and 5 go through the controller,
                    // and any other way is ignored.
                    switch (depositStatusResponseBean.getOpenAccountWay()) {
                        case 1:
                            UIHelper.uiDeositAccount(mActivity, depositStatusResponseBean.getAccountRole(), REQUEST_CODE_LOAN_DEPOSIT);
                            break;
                        case 2:
                            getDepositController().openAccount(depositStatusResponseBean.getAccountRole());
                            break;
                        case 5:
                            getDepositController().openAccountOnline(depositStatusResponseBean.getAccountRole());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 22002:
            case 22004:
                DepositPostBean t = (DepositPostBean) object;
                // The form page opens only for a non-null, non-empty post bean. Its result comes
                // back under REQUEST_CODE_DEPOSIT (1), the only request code onNiWooActivityResult
                // handles.
                if (t != null && !t.isEmpty()) {
                    UIHelper.jumpToFormWebViewActivity(mActivity, t.loadUrl, t.paramsEncodeStr, "key_bank", REQUEST_CODE_DEPOSIT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开通存管返回
     */
    public void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_DEPOSIT:
                if (resultCode == mActivity.RESULT_OK) {
                    UserBasicInfoResponseBean userInfo = OnLineApplication.getContext().getUserBasicInfo();
                    // The count is incremented rather than set, so 0 becomes 1. It is written back
                    // so the app-wide cached user shows the new account before the success screen
                    // opens.
                    userInfo.setDepositInfo(userInfo.getDepositInfo() + 1);
                    OnLineApplication.getContext().setUserBasicInfo(userInfo);
                    UIHelper.uiDepositSuccessNewActivity(mActivity,DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN.type,REQUEST_CODE_LOAN_DPOSIT_SUCCESS);
                }
                break;
        }
    }

    /**
     * 检查用户存管开户信息
     */
    public void checkStatus(){
        getDepositController().checkDepositStatus(DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN.type);
    }

    private ActivationHelper getDepositController() {
        // Created on first use and reused afterwards, bound to the host activity's mediator name.
        if (mDepositController == null) {
            mDepositController = new ActivationHelper(mActivity.getMediatorName());
        }
        return mDepositController;
    }

}
