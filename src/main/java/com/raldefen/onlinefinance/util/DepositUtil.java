package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositInfoActivity;

/**
 * 存管开户入口。用户基本信息的 depositInfo：0 未开户，1 借款人已开户，2 投资人已开户，3 都已开户。
 */
public class DepositUtil {

    /** 弹出存管开户选择框，type 为未开户的角色 */
    public static void showDepositOpenAccount(Context context, DepositDialogActivity.DepositType type) {
        Intent intent = new Intent(context, DepositDialogActivity.class);
        intent.putExtra(DepositDialogActivity.EXTRA_TYPE, type.ordinal());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, 0);
        }
    }

    /** 查看存管账户信息 */
    public static void showDepositResult(Context context) {
        Intent intent = new Intent(context, DepositInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 是否已开通存管账户；未开通时弹出开户选择框并返回 false */
    public static boolean isDepositOpenAccount(Context context) {
        UserBasicInfoResponseBean userInfo = OnLineApplication.getContext().getUserBasicInfo();
        int depositInfo = userInfo == null ? 0 : userInfo.getDepositInfo();
        if (depositInfo >= 1 && depositInfo <= 3) {
            return true;
        }
        showDepositOpenAccount(context, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
        return false;
    }
}
