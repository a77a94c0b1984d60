/*
 * Writes the origin loan's borrower name with its rate, and its total interest with the repayment
 * time, into the given view.
 */
package com.raldefen.onlinefinance.anoloan.ui.view;

import android.app.Activity;
import android.view.View;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyMakeSpreadsDetailBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 赚利差详情：原借条的借款人、利率、利息与还款时间
 */
public class OriginalLoanHelper {
    private Activity activity;
    private View root;

    public OriginalLoanHelper(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public void fill(AnoLoanMyMakeSpreadsDetailBean.OriginalLoanInfo info) {
        // Null info leaves the earlier text.
        if (info == null) {
            return;
        }
        AnoLoanTexts.show(root, "ano_original_name", info.getBorrowerName() + "  利率 " + info.getLoanRate() + "%");
        // Only the interest passes through FormatUtil; the repayment time is shown as the bean
        // holds it.
        AnoLoanTexts.show(root, "ano_original_interest", "利息 " + FormatUtil.formatNumSplit2(info.getTotalInterest()) + "元  还款 " + info.getRepaymentTime());
    }
}
