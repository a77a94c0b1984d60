/*
 * Writes the lender side of a spread-earning detail into the given view: the amount still to be
 * received and the amount already received.
 */
package com.raldefen.onlinefinance.anoloan.ui.view;

import android.app.Activity;
import android.view.View;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyMakeSpreadsDetailBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 赚利差详情：我出借的一端，待收与已收金额
 */
public class LendProjectHelper {
    private Activity activity;
    private View root;

    public LendProjectHelper(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public void fill(AnoLoanMyMakeSpreadsDetailBean.LendProjectInfo info, int projectStatus) {
        // Null info leaves the previous text as it was.
        if (info == null) {
            return;
        }
        AnoLoanTexts.show(root, "ano_lend_need", "待收 " + FormatUtil.formatNumSplit2(info.getNeedDueAmount()) + "元");
        AnoLoanTexts.show(root, "ano_lend_had", "已收 " + FormatUtil.formatNumSplit2(info.getHadDueAmount()) + "元");
    }
}
