package com.raldefen.onlinefinance.ui.activity.auth.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 人行征信: the dialog a web page asks for to explain where the borrower's credit report comes from.
 */
public class BankDialogHelper {

    public static void showBankDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("人行征信")
                .setMessage("个人信用报告由中国人民银行征信中心提供，请登录征信中心网站查询后授权获取。")
                .setPositiveButton("知道了", null)
                .show();
    }
}
