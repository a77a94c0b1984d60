/*
 * Reuses LoanStatusDialog's layout and button logic and overrides only the title and text, adding
 * period, principal, interest, penalty and overdue days. The top-up or repay decision still
 * compares only the amount due with the available balance.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;

import com.raldefen.onlinefinance.bean.BorrowRepaymentInfo;

/**
 * 逾期待还：在本期应还之外列出本金、利息、罚息与逾期天数；按钮规则同 LoanStatusDialog
 */
public class RepaymentDetailDialog extends LoanStatusDialog {

    public RepaymentDetailDialog(Context context) {
        super(context);
    }

    @Override
    protected String title() {
        return "逾期还款";
    }

    @Override
    protected String describe(BorrowRepaymentInfo info) {
        return "应还 " + info.getNeedAmount() + "元（第" + info.getPeriods() + "期）\n本金 " + info.getPrincipalAmount()
                + "元  利息 " + info.getInterestAmount() + "元  罚息 " + info.getPenaltyAmount() + "元\n逾期 "
                + info.getOverdueDay() + "天\n可用余额 " + info.getAviAmount() + "元";
    }
}
