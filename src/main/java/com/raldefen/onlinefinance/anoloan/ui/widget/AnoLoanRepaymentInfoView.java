/*
 * Fills a lender's investment detail in two steps. initView supplies the root, then bindData
 * writes the lent, received and overdue totals, the rate with repay date and remaining time, and
 * the loan-use text.
 */
package com.raldefen.onlinefinance.anoloan.ui.widget;

import android.app.Activity;
import android.view.View;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyInvestmentDetailBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 我的出借详情：借款说明、利率、还款日与剩余时间
 */
public class AnoLoanRepaymentInfoView {
    private Activity activity;
    private View root;

    public AnoLoanRepaymentInfoView(Activity activity) {
        this.activity = activity;
    }

    public void initView(View root) {
        this.root = root;
    }

    public void bindData(AnoLoanMyInvestmentDetailBean bean) {
        // Calling bindData before initView, or with a null bean, does nothing, so initView must
        // come first.
        if (root == null || bean == null) {
            return;
        }
        AnoLoanMyInvestmentDetailBean.ProjectInfo info = bean.ProjectInfo;
        // Missing project info also leaves the view as it was.
        if (info != null) {
            AnoLoanTexts.show(root, "ano_invest_amount", "出借 " + FormatUtil.formatNumSplit2(info.getAmount()) + "元  已收 "
                    + FormatUtil.formatNumSplit2(info.getAlreadyAmount()) + "元  逾期 " + FormatUtil.formatNumSplit2(info.getOverdueAmount()) + "元");
            AnoLoanTexts.show(root, "ano_invest_rate", "年化 " + info.getInterestRate() + "%  还款日 " + info.getRepayDate() + "  " + info.getRemainingTime());
            // A null loan-use description shows as empty.
            AnoLoanTexts.show(root, "ano_invest_desc", info.getLoanUseDesc() == null ? "" : info.getLoanUseDesc());
        }
    }
}
