/*
 * Checks the depositInfo code in the user info cached by OnLineApplication and, in the dialog
 * variants, opens DepositUtil's account-opening prompt when the check fails. Codes 2 or 3 pass
 * isOpenInvestDeposit, 1 or 3 pass isOpenLoanDeposit, and 1, 2 or 3 pass dialogOpenAnyoneDeposit;
 * missing user info fails each check.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;

/**
 * 校验相关
 *
 */
public class VerifyUtil {
    /**
     * 是否开通投资存管宝
     *
     * @return
     */
    public static boolean isOpenInvestDeposit() {
        UserBasicInfoResponseBean userInfo = OnLineApplication.getContext().getUserBasicInfo();
        return userInfo != null
                && (userInfo.getDepositInfo() == 2 || userInfo.getDepositInfo() == 3);
    }

    /**
     * 是否开通借款存管宝
     *
     * @return
     */
    public static boolean isOpenLoanDeposit() {
        UserBasicInfoResponseBean userInfo = OnLineApplication.getContext().getUserBasicInfo();
        return userInfo != null
                && (userInfo.getDepositInfo() == 1 || userInfo.getDepositInfo() == 3);
    }

    /**
     * 检查是否开通投资或借款存管宝，都没有开则弹窗提示前往开通
     *
     * @return
     */
    public static boolean dialogOpenAnyoneDeposit(Activity activity) {
        UserBasicInfoResponseBean userInfo = OnLineApplication.getContext().getUserBasicInfo();
        // Accepts the union of the codes the two isOpen checks accept; on failure the prompt is
        // shown with the combined type and false is returned.
        if (userInfo == null
                || (userInfo.getDepositInfo() != 1 && userInfo.getDepositInfo() != 2 && userInfo.getDepositInfo() != 3)) {
            DepositUtil.showDepositOpenAccount(activity, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查是否开通借款存管宝，没有开则弹窗提示前往开通
     *
     * @param activity
     * @return
     */
    public static boolean dialogOpenLoanDeposit(Activity activity) {
        // Delegates to isOpenLoanDeposit, so missing user info also shows the loan prompt.
        if (isOpenLoanDeposit()) {
            return true;
        } else {
            DepositUtil.showDepositOpenAccount(activity, DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
            return false;
        }
    }


}
