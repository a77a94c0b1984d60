/*
 * Shows a one-button interest-rule notice as soon as it is constructed. An investType of "batch"
 * selects the batch wording, and any other value, including null, selects the auto-invest wording.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 自动/批量投资的计息规则说明，创建即显示
 */
public class InvestRuleDialog {

    public InvestRuleDialog(Activity activity, String investType) {
        String name = "batch".equals(investType) ? "批量投资" : "自动投资";
        new AlertDialog.Builder(activity)
                .setTitle("计息规则")
                .setMessage(name + "成功后，自满标放款当日起计息，按所投项目的还款方式回款；未满标流标的资金当日解冻退回账户。")
                .setPositiveButton("我知道了", null)
                .show();
    }
}
