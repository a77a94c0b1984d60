/*
 * Writes a borrow summary and a list of borrow-in records into two texts under root, through
 * AnoLoanTexts.show with the keys "ano_history_project" and "ano_history_list". Both amounts are
 * formatted by FormatUtil.formatNumSplit2.
 */
package com.raldefen.onlinefinance.anoloan.ui.widget;

import android.app.Activity;
import android.view.View;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanHistoryBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanProjectInfoBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanTexts;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 我的借条：借款信息与借入记录（谁借给了我多少）
 */
public class BorrowHistoryPanel {
    private View root;
    private Activity activity;

    public BorrowHistoryPanel(View root, Activity activity) {
        this.root = root;
        this.activity = activity;
    }

    /**
     * A null info returns early and leaves the summary text as it was.
     */
    public void setProjectInfo(AnoLoanProjectInfoBean info) {
        if (info == null) {
            return;
        }
        AnoLoanTexts.show(root, "ano_history_project", "借款 " + FormatUtil.formatNumSplit2(info.getBorrowedAmount())
                + "元  剩余 " + FormatUtil.formatNumSplit2(info.getRemainingAmount()) + "元  " + info.getCreateTime());
    }

    /**
     * Builds one line per record (name, amount, time), each ending in a newline. trim drops the
     * last newline. A null or empty list leaves the builder empty, so the placeholder is shown
     * instead.
     */
    public void setBorrowInList(List<AnoLoanHistoryBean> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (AnoLoanHistoryBean item : list) {
                sb.append(item.getRealName()).append("  ").append(FormatUtil.formatNumSplit2(item.getBorrowdAmount()))
                        .append("元  ").append(item.getCreateTime()).append('\n');
            }
        }
        AnoLoanTexts.show(root, "ano_history_list", sb.length() == 0 ? "暂无借入记录" : sb.toString().trim());
    }
}
