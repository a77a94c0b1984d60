/*
 * Fills the loan-detail info block under separate AnoLoanTexts keys: creation time with repay
 * date, total interest, and description. setData only forwards to bindData.
 */
package com.raldefen.onlinefinance.anoloan.ui.view;

import android.view.View;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanDetailDataBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 借条信息：发布时间、还款日、利息、借款说明
 */
public class AnoLoanDetailInfoView {
    private View root;
    private int viewer;

    public AnoLoanDetailInfoView(View root, int viewer) {
        this.root = root;
        this.viewer = viewer;
    }

    public void setData(AnoLoanDetailDataBean data) {
        bindData(data);
    }

    public void bindData(AnoLoanDetailDataBean data) {
        // Null data keeps the earlier text.
        if (data == null) {
            return;
        }
        AnoLoanTexts.show(root, "ano_info_dates", "发布 " + data.getCreateTime() + "  还款日 " + data.getRepayDate());
        AnoLoanTexts.show(root, "ano_info_interest", "利息 " + FormatUtil.formatNumSplit2(data.getTotalInterest()) + "元");
        // A null description shows as empty instead of the word null.
        AnoLoanTexts.show(root, "ano_info_desc", data.getDescription() == null ? "" : data.getDescription());
    }
}
