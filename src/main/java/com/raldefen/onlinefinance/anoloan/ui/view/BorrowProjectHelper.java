/*
 * Fills the borrower side of a spread-earning detail: the amount still due and the amount already
 * repaid, plus an immediate-repay button while money is due. The button is found again by tag on
 * later fill calls. It is removed once the due amount is zero or below, and added only when none
 * exists and money is due. A tap goes to onImmediateRepay with the project id given to the fill
 * that created the button.
 */
package com.raldefen.onlinefinance.anoloan.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyMakeSpreadsDetailBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 赚利差详情：我借入的一端，待还与已还金额；借款进行中可立即还款
 */
public class BorrowProjectHelper {

    public interface BorrowProjectListener {
        void onImmediateRepay(String projectId);

        void onRepayModeSelected(boolean isDueInterest, String amount);
    }

    private Activity activity;
    private View root;
    private BorrowProjectListener listener;

    public BorrowProjectHelper(Activity activity, View root, BorrowProjectListener listener) {
        this.activity = activity;
        this.root = root;
        this.listener = listener;
    }

    public void fill(AnoLoanMyMakeSpreadsDetailBean.BorrowProjectInfo info, int spreadsLoanStatus, final String projectId) {
        if (info == null) {
            return;
        }
        AnoLoanTexts.show(root, "ano_borrow_need", "待还 " + FormatUtil.formatNumSplit2(info.getNeedRepaymentAmount()) + "元");
        AnoLoanTexts.show(root, "ano_borrow_had", "已还 " + FormatUtil.formatNumSplit2(info.getHadRepaymentAmount()) + "元");
        // Button handling applies only when root is a LinearLayout; otherwise just the two texts
        // are set.
        if (root instanceof LinearLayout && info.getNeedRepaymentAmount() <= 0) {
            View oldRepay = root.findViewWithTag("ano_borrow_repay");
            if (oldRepay != null) {
                ((LinearLayout) root).removeView(oldRepay);
            }
        }
        // The tag check keeps repeated fills from stacking buttons. Example: due 300 on the first
        // fill adds one button, due 300 again adds nothing, and due 0 removes it.
        if (root instanceof LinearLayout && root.findViewWithTag("ano_borrow_repay") == null && info.getNeedRepaymentAmount() > 0) {
            Button repay = new Button(activity);
            repay.setTag("ano_borrow_repay");
            repay.setText("立即还款");
            repay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // projectId is captured when the button is made, so a later fill with a
                    // different id keeps the old button with its old id.
                    listener.onImmediateRepay(projectId);
                }
            });
            ((LinearLayout) root).addView(repay);
        }
    }
}
