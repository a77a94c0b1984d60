/*
 * Inflates a summary bar showing total amount, profit and count, attaches it to a page, and
 * chooses its labels by list type. The constructor looks for the page's own layout under the
 * content frame and appends the bar there, falling back to root itself. After that, setSummary
 * fills in the three values and setSummaryVisible shows the bar or removes it from the layout.
 */
package com.raldefen.onlinefinance.ui.fragment.usercenter.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * 待收/待还列表底部的汇总栏：总金额、收益（利息）和笔数。
 * type 与 MyDueListActivity 的 TYPE_BORROW(1) / TYPE_GUARANTEE(2) / TYPE_INVEST(3) 相同。
 */
public class DueSummaryBar {

    private static final int TYPE_BORROW = 1;
    private static final int TYPE_GUARANTEE = 2;

    private View barView;
    private TextView totalAmountView;
    private TextView profitAmountView;
    private TextView totalCountView;

    public DueSummaryBar(View root, int type) {
        // root 是页面的根视图（可能是 DecorView），汇总栏加在页面布局的最下面
        ViewGroup parent = (ViewGroup) root;
        View content = root.findViewById(android.R.id.content);
        // Only the content frame's first child is used, and only if it is a ViewGroup. For
        // example, a page whose layout is a single TextView gets the bar on root instead.
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                && ((ViewGroup) content).getChildAt(0) instanceof ViewGroup) {
            parent = (ViewGroup) ((ViewGroup) content).getChildAt(0);
        }
        // attachToRoot is false so the bar takes its layout params from parent, while addView
        // places it after the existing children.
        barView = LayoutInflater.from(root.getContext()).inflate(R.layout.due_summary_bar, parent, false);
        parent.addView(barView);
        totalAmountView = (TextView) barView.findViewById(R.id.tv_due_total_amount);
        profitAmountView = (TextView) barView.findViewById(R.id.tv_due_profit_amount);
        totalCountView = (TextView) barView.findViewById(R.id.tv_due_total_count);
        TextView amountLabel = (TextView) barView.findViewById(R.id.tv_due_total_amount_label);
        TextView profitLabel = (TextView) barView.findViewById(R.id.tv_due_profit_amount_label);
        if (type == TYPE_BORROW) {
            amountLabel.setText(R.string.due_borrow_amount);
            profitLabel.setText(R.string.due_borrow_interest);
        } else if (type == TYPE_GUARANTEE) {
            amountLabel.setText(R.string.due_guarantee_amount);
            profitLabel.setText(R.string.due_guarantee_profit);
        } else {
            amountLabel.setText(R.string.due_invest_amount);
            profitLabel.setText(R.string.due_invest_profit);
        }
    }

    public void setSummaryVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden bar takes no space.
        barView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSummary(String totalAmount, String profitAmount, String totalCount) {
        totalAmountView.setText(totalAmount);
        profitAmountView.setText(profitAmount);
        totalCountView.setText(totalCount);
    }
}
