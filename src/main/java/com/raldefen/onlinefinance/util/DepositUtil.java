/*
 * Routes users to the depository account screens: it launches the open-account dialog with a
 * chosen type, opens the account info page, and gates actions on the cached user's deposit status.
 * isDepositOpenAccount reads the user info held by the application and, when the status is not one
 * it accepts, calls showDepositOpenAccount itself before returning false.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositInfoActivity;

/**
 * 存管账户：开通引导、结果查看
 */
public class DepositUtil {

    /**
     * 弹出存管开户选择框
     */
    public static void showDepositOpenAccount(Context context, DepositDialogActivity.DepositType type) {
        Intent intent = new Intent(context, DepositDialogActivity.class);
        // The type travels as its enum ordinal, so reordering DepositType constants changes the
        // int the dialog receives.
        intent.putExtra(DepositDialogActivity.EXTRA_TYPE, type.ordinal());
        // Starting an activity from a non-Activity context, such as the application, needs the
        // new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 已开户：查看存管账户信息
     */
    public static void showDepositResult(Activity activity) {
        activity.startActivity(new Intent(activity, DepositInfoActivity.class));
    }

    /**
     * 已开通投资或借款存管；未开通时弹出开户框并返回false
     */
    public static boolean isDepositOpenAccount(Activity activity) {
        UserBasicInfoResponseBean userInfo = OnLineApplication.getContext().getUserBasicInfo();
        // Missing user info counts as status 0, so a user whose info is not loaded gets the
        // dialog; only 1, 2 or 3 pass.
        int depositInfo = userInfo == null ? 0 : userInfo.getDepositInfo();
        if (depositInfo == 1 || depositInfo == 2 || depositInfo == 3) {
            return true;
        }
        showDepositOpenAccount(activity, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
        return false;
    }
}
