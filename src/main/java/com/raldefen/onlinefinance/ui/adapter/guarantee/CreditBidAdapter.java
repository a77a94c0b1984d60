/*
 * Feeds the fan list into TwoLineAdapter, which inflates and recycles each row; the title is
 * fansName and the detail joins fansAddress and fansTime with two spaces.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;

import com.raldefen.onlinefinance.bean.guarantee_cpy.SilkNoodlesBean;
import java.util.List;

/**
 * 粉丝列表: name, place and time of joining.
 */
public class CreditBidAdapter extends TwoLineAdapter<SilkNoodlesBean.SilkNoodlesItemBean> {

    public CreditBidAdapter(Context context, List<SilkNoodlesBean.SilkNoodlesItemBean> list) {
        super(context, list);
    }

    @Override
    CharSequence title(SilkNoodlesBean.SilkNoodlesItemBean item) {
        return item.fansName;
    }

    @Override
    CharSequence detail(SilkNoodlesBean.SilkNoodlesItemBean item) {
        // A null field shows as "null" through string concatenation.
        return item.fansAddress + "  " + item.fansTime;
    }
}
