/*
 * Writes a borrower's summary into an existing view, each part under its own AnoLoanTexts key: the
 * name with an overdue marker, the friend and trade counts, and the borrowed and lent totals.
 */
package com.raldefen.onlinefinance.anoloan.ui.view;

import android.app.Activity;
import android.view.View;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowerInfoBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

/**
 * 借款人信息：好友数、借款笔数、是否有逾期、借入与借出总额
 */
public class AnoLoanBorrowerInfoView {
    private View root;
    private Activity activity;

    public AnoLoanBorrowerInfoView(View root, Activity activity) {
        this.root = root;
        this.activity = activity;
    }

    public void setBorrowerInfo(AnoLoanBorrowerInfoBean info, FinalBitmap bitmapLoader, BitmapDisplayConfig config) {
        // A null bean leaves whatever the view showed before untouched.
        if (info == null) {
            return;
        }
        // The marker is added only when isHasOverdue is true, giving for example "Name  有逾期"
        // instead of plain "Name".
        AnoLoanTexts.show(root, "ano_borrower_name", info.getName() + (info.isHasOverdue() ? "  有逾期" : ""));
        AnoLoanTexts.show(root, "ano_borrower_counts", "好友 " + info.getFriendCount() + "  借款 " + info.getTradeCount() + "笔");
        AnoLoanTexts.show(root, "ano_borrower_amounts", "借入 " + FormatUtil.formatNumSplit2(info.getBorrowedAmount())
                + "元  借出 " + FormatUtil.formatNumSplit2(info.getInvestAmount()) + "元");
    }
}
