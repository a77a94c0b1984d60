/*
 * Shows the origin loan's nick name, rate and repay date for a re-lent loan, or hides the whole
 * block when there is none.
 */
package com.raldefen.onlinefinance.anoloan.ui.view;

import android.view.View;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanDetailDataBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

/**
 * 转借的借条：原借条的还款方式
 */
public class AnoLoanReceptionView {
    private View root;

    public AnoLoanReceptionView(View root) {
        this.root = root;
    }

    public void bindData(AnoLoanDetailDataBean.OriginReceptionBean reception, FinalBitmap bitmapLoader, BitmapDisplayConfig config) {
        // A null origin hides the root with GONE, so it takes no space in the layout.
        if (reception == null) {
            root.setVisibility(View.GONE);
            return;
        }
        // Made visible again on each call, since an earlier null call may have hidden this same
        // root.
        root.setVisibility(View.VISIBLE);
        // Fields are read directly from the bean and joined without formatting.
        AnoLoanTexts.show(root, "ano_reception", "原借条：" + reception.NickName + "  利率 " + reception.InterestRate + "%  还款日 " + reception.RepayDate);
    }
}
