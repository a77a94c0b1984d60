/*
 * Writes the spread amount, and the origin and re-lend rates, from the detail bean's earn-spreads
 * section into the given view.
 */
package com.raldefen.onlinefinance.anoloan.ui.view;

import android.app.Activity;
import android.view.View;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyMakeSpreadsDetailBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 赚利差详情：利差金额、原借条利率与转借利率
 */
public class EarnSpreadsHelper {
    private Activity activity;
    private View root;

    public EarnSpreadsHelper(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public void fill(AnoLoanMyMakeSpreadsDetailBean bean) {
        // Returns quietly when the bean or its earn-spreads section is null, leaving the earlier
        // text.
        if (bean == null || bean.getEarnSpreadsInfo() == null) {
            return;
        }
        AnoLoanMyMakeSpreadsDetailBean.EarnSpreadsInfo info = bean.getEarnSpreadsInfo();
        AnoLoanTexts.show(root, "ano_spreads_amount", "利差 " + FormatUtil.formatNumSplit2(info.getEarnSpreadsAmount()) + "元");
        // Rates are joined as-is with a percent sign; only the amount above goes through
        // FormatUtil.
        AnoLoanTexts.show(root, "ano_spreads_rate", "原利率 " + info.getOriginLoanRate() + "%  转借利率 " + info.getSpreadsLoanRate() + "%");
    }
}
