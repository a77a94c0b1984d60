/*
 * Fills a given container with six label-and-value rows built in code from a MyFortuneBean. The
 * rows cover amounts pending collection, pending repayment and frozen, each followed by its next
 * date and amount. bindData clears the container first, so calling it again replaces the rows
 * instead of appending to them.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.MyFortuneBean;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 回款计划：把我的财富里的待收、待还、冻结三组数据列在 layPlan 中
 */
public class FortunePlanHelper {
    private Context mContext;
    private ViewGroup planLayout;

    public FortunePlanHelper(Context context, View planLayout) {
        this.mContext = context;
        // A view that is not a container throws ClassCastException here; a null view stays null
        // and makes bindData do nothing.
        this.planLayout = (ViewGroup) planLayout;
    }

    public void bindData(MyFortuneBean bean) {
        if (planLayout == null) {
            return;
        }
        planLayout.removeAllViews();
        // A null bean leaves the container empty, because the old rows are already gone.
        if (bean == null) {
            return;
        }
        addRow("待收本息", FormatUtil.formatNumSplit2(bean.getCollectPrincipalAndInterest()));
        addRow("下期收款", date(bean.getNextCollectionDate()) + FormatUtil.formatNumSplit2(bean.getNextCollectionAmount()));
        addRow("待还本息", FormatUtil.formatNumSplit2(bean.getAlsoPrincipalAndInterest()));
        addRow("下期还款", date(bean.getNextPaymentDate()) + FormatUtil.formatNumSplit2(bean.getNextPaymentAmount()));
        addRow("冻结金额", FormatUtil.formatNumSplit2(bean.getDueDepositAmount()));
        addRow("下次解冻", date(bean.getNextThawDate()) + FormatUtil.formatNumSplit2(bean.getNextThawAmout()));
    }

    private static String date(String date) {
        // A date gets two trailing spaces to set it apart from the amount; a null or empty date
        // gives an empty prefix, so the row shows the amount alone.
        return date == null || date.length() == 0 ? "" : date + "  ";
    }

    private void addRow(String label, String value) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView labelView = new TextView(mContext);
        labelView.setText(label);
        TextView valueView = new TextView(mContext);
        valueView.setText(value);
        // Width 0 with weight 1 lets the label take all spare width, pushing the value to the
        // row's right end.
        row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(valueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        planLayout.addView(row);
    }
}
