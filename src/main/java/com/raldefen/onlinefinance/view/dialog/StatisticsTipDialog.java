/*
 * Builds and at once shows a message dialog listing five parts of received income, each formatted
 * by FormatUtil.formatNumSplit2 and followed by 元, one per line. A null bean gives the title with
 * an empty message.
 */
package com.raldefen.onlinefinance.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.raldefen.onlinefinance.bean.invest.MyInvestStatisticsBean;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 已收收益的构成说明
 */
public class StatisticsTipDialog {

    public static AlertDialog show(Activity activity, MyInvestStatisticsBean bean) {
        StringBuilder sb = new StringBuilder();
        if (bean != null) {
            sb.append("已收利息：").append(FormatUtil.formatNumSplit2(bean.receivedInterest)).append("元\n")
                    .append("已收罚息：").append(FormatUtil.formatNumSplit2(bean.receivedPenaltyFee)).append("元\n")
                    .append("平台加息收益：").append(FormatUtil.formatNumSplit2(bean.platformAddInterest)).append("元\n")
                    .append("加息券收益：").append(FormatUtil.formatNumSplit2(bean.raiseInterestRateCoupons)).append("元\n")
                    .append("投资现金返还：").append(FormatUtil.formatNumSplit2(bean.investmentCashback)).append("元");
        }
        // Builder.show() creates and shows in one step, so the caller gets a visible dialog it can
        // dismiss.
        return new AlertDialog.Builder(activity)
                .setTitle("已收收益")
                .setMessage(sb.toString())
                .setPositiveButton("知道了", null)
                .show();
    }
}
