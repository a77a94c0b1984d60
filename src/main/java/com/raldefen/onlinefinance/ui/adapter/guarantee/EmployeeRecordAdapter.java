/*
 * Feeds employee guarantee records into TwoLineAdapter, which inflates and recycles each row; the
 * title is ProjectTitle and the detail joins invName, GuaranteeDate and GuaranteeAmount.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;

import com.raldefen.onlinefinance.bean.guarantee_cpy.EmployeeRecordInfoBean;
import java.util.List;

/**
 * 员工担保记录: project, employee, date and amount.
 */
public class EmployeeRecordAdapter extends TwoLineAdapter<EmployeeRecordInfoBean> {

    public EmployeeRecordAdapter(Context context, List<EmployeeRecordInfoBean> list) {
        super(context, list);
    }

    @Override
    CharSequence title(EmployeeRecordInfoBean item) {
        return item.ProjectTitle;
    }

    @Override
    CharSequence detail(EmployeeRecordInfoBean item) {
        // Two spaces separate the fields, and a null one prints as "null".
        return item.invName + "  " + item.GuaranteeDate + "  " + item.GuaranteeAmount;
    }
}
