/*
 * Feeds quota change records into TwoLineAdapter, which inflates and recycles each row; the title
 * is changeTitle and the detail joins changeTime and changeAmount.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;

import com.raldefen.onlinefinance.bean.guarantee_cpy.CreditQuotaBean;
import java.util.List;

/**
 * 授信额度变动记录: title, time and amount.
 */
public class CreditQuotaAdapter extends TwoLineAdapter<CreditQuotaBean.CreditQuotaItemBean> {

    public CreditQuotaAdapter(Context context, List<CreditQuotaBean.CreditQuotaItemBean> list) {
        super(context, list);
    }

    @Override
    CharSequence title(CreditQuotaBean.CreditQuotaItemBean item) {
        return item.changeTitle;
    }

    @Override
    CharSequence detail(CreditQuotaBean.CreditQuotaItemBean item) {
        // Two spaces separate time and amount; the amount is appended as is, with no sign or
        // currency added.
        return item.changeTime + "  " + item.changeAmount;
    }
}
