/*
 * Feeds performance deposit changes into TwoLineAdapter; the title is ChangeTime and the detail
 * shows the amount before, after, and the change in brackets.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;

import com.raldefen.onlinefinance.bean.guarantee_cpy.PaymentChangeDetailBean;
import java.util.List;

/**
 * 履约金变动明细: time, amount before and after.
 */
public class PaymentChangeDetailAdapter extends TwoLineAdapter<PaymentChangeDetailBean> {

    public PaymentChangeDetailAdapter(Context context, List<PaymentChangeDetailBean> list) {
        super(context, list);
    }

    @Override
    CharSequence title(PaymentChangeDetailBean item) {
        return item.ChangeTime;
    }

    @Override
    CharSequence detail(PaymentChangeDetailBean item) {
        // For example before 100, after 150 and change 50 show as "100 → 150 (50)".
        return item.BeforeAmount + " → " + item.AfterAmount + " (" + item.ChangeAmount + ")";
    }
}
