/*
 * Fills a loan-detail header from AnoLoanDetailDataBean: nick name and title, borrowed and
 * remaining amounts, and rate with progress percent. setData only forwards to bindData, so both
 * entry points give the same result.
 */
package com.raldefen.onlinefinance.anoloan.ui.view;

import android.app.Activity;
import android.view.View;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanDetailDataBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 借条详情头部：借款人、借款金额、剩余可借、年化利率、进度
 */
public class AnoLoanDetailHeaderView {
    private Activity activity;
    private View root;
    private int viewer;

    public AnoLoanDetailHeaderView(Activity activity, View root, int viewer) {
        this.activity = activity;
        this.root = root;
        this.viewer = viewer;
    }

    public void setData(AnoLoanDetailDataBean data) {
        bindData(data);
    }

    public void bindData(AnoLoanDetailDataBean data) {
        // Null data leaves the previous text in place.
        if (data == null) {
            return;
        }
        // A null title is shown as empty rather than as the word null.
        AnoLoanTexts.show(root, "ano_header_title", data.getNickName() + "  " + (data.getTitle() == null ? "" : data.getTitle()));
        AnoLoanTexts.show(root, "ano_header_amount", "借款金额 " + FormatUtil.formatNumSplit2(data.getBorrowedAmount())
                + "元  剩余 " + FormatUtil.formatNumSplit2(data.getRemainingAmount()) + "元");
        // Rate and progress are joined as-is with no FormatUtil call, so they appear in the bean's
        // own number form.
        AnoLoanTexts.show(root, "ano_header_rate", "年化利率 " + data.getInterestRate() + "%  进度 " + data.getProgressPercent() + "%");
    }
}
