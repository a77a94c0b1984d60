/*
 * Feeds the employee list into TwoLineAdapter, which inflates and recycles each row; the title is
 * RealName and the detail labels InvSuccessCount and MicroGuaranteeAmount.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;

import com.raldefen.onlinefinance.bean.guarantee_cpy.EmployeeInfoBean;
import java.util.List;

/**
 * 员工列表: name, successful investigations and micro guarantee amount.
 */
public class EmployeeInfoAdapter extends TwoLineAdapter<EmployeeInfoBean> {

    public EmployeeInfoAdapter(Context context, List<EmployeeInfoBean> list) {
        super(context, list);
    }

    @Override
    CharSequence title(EmployeeInfoBean item) {
        return item.RealName;
    }

    @Override
    CharSequence detail(EmployeeInfoBean item) {
        // Each number is concatenated unformatted after its label, with two spaces between the
        // pairs.
        return "成功尽调 " + item.InvSuccessCount + "  微担保额度 " + item.MicroGuaranteeAmount;
    }
}
