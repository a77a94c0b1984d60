/*
 * Builds an alert once, at construction, showing a period's advanced and still-to-advance amounts
 * and its repaid and still-to-repay amounts, joined as text from the bean. Type 2 gets its own
 * title and every other value gets the generic one. The single button only closes the dialog.
 */
package com.raldefen.onlinefinance.ui.fragment.usercenter.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.raldefen.onlinefinance.bean.AdvanceGuaranteeBean;

/**
 * 垫付结果: what the guarantors advanced for an overdue period of a loan and what is left.
 */
public class AdvanceGuaranteeDialog {

    private final AlertDialog dialog;

    public AdvanceGuaranteeDialog(Context context, int type, AdvanceGuaranteeBean data) {
        String message = data.getTitle() + "  " + data.getPeriod()
                + "\n已垫付 " + data.getHasAdvanceAmount() + "元  待垫付 " + data.getSurplusAdvanceAmount() + "元"
                + "\n已还款 " + data.getHasRepaymentAmount() + "元  待还款 " + data.getSurplusRepaymentAmount() + "元";
        dialog = new AlertDialog.Builder(context)
                .setTitle(type == 2 ? "担保人已垫付" : "垫付信息")
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
