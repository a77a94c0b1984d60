/*
 * Feeds repayment instalments into TwoLineAdapter; the title is BorrowRealName and the detail
 * gives the period number and the amount still due.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;

import com.raldefen.onlinefinance.bean.guarantee_cpy.RepaymentDetailBean;
import java.util.List;

/**
 * 还款明细: borrower, period and amount due.
 */
public class RepaymentDetailAdapter extends TwoLineAdapter<RepaymentDetailBean> {

    public RepaymentDetailAdapter(Context context, List<RepaymentDetailBean> list) {
        super(context, list);
    }

    @Override
    CharSequence title(RepaymentDetailBean item) {
        return item.BorrowRealName;
    }

    @Override
    CharSequence detail(RepaymentDetailBean item) {
        // For example period 3 and amount 500 give "第3期  待还 500".
        return "第" + item.CurrentPeriod + "期  待还 " + item.NeedRepaymentAmount;
    }
}
