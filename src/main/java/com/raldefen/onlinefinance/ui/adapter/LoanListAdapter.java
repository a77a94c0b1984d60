/*
 * Renders each loan as a vertical block: a title line with the status name, an amount, term and
 * rate line, an optional next-repayment line, and then a bar of action buttons. Which buttons
 * appear is decided per loan from its flag fields. Each button forwards the loan, its project id
 * or its contract URL to the LoanItemListener passed in, and the adapter performs no action
 * itself. getLoan and getItem read the same list.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.LoanList;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 我的借款列表：标题、金额、状态与下期还款；按借款给出的开关显示还款、修改、补充资料、评价、删除、群聊、合同按钮
 */
public class LoanListAdapter extends BaseAdapter {

    public interface LoanItemListener {
        void openContract(String contractUrl);

        /**
         * pageType receives the loan's project status id from the 修改 button.
         */
        void onModifyRate(LoanList loanList, int pageType);

        void onRepay(LoanList loanList);

        void onSupplementClick(LoanList loanList);

        void onEvaluate(LoanList loanList);

        void onDelete(LoanList loanList);

        void onGroupChat(String projectId);

        void onShowDetail(LoanList loanList);
    }

    private Context context;
    private List<LoanList> loans;
    private LoanItemListener listener;

    public LoanListAdapter(Context context, List<LoanList> loans, LoanItemListener listener) {
        this.context = context;
        this.loans = loans;
        this.listener = listener;
    }

    public LoanList getLoan(int position) {
        return loans.get(position);
    }

    @Override
    public int getCount() {
        return loans == null ? 0 : loans.size();
    }

    @Override
    public Object getItem(int position) {
        return getLoan(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LoanList loan = getLoan(position);
        // A new row is built on each call and convertView is never reused, so the buttons always
        // match this loan's flags and none carries over from a recycled row.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels; at density 2.0 the padding is 24 px, with any fraction
        // dropped by the int cast.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // A null status name prints as empty instead of the text "null".
        addText(row, loan.getTitle() + "  " + (loan.getProjectStatusName() == null ? "" : loan.getProjectStatusName()));
        addText(row, FormatUtil.formatNumSplit2(loan.getTotalAmount()) + "元  " + loan.getDeadline() + "  年化" + loan.getInvestRate() + "%");
        // The repayment line is added only when the date is non-null and non-empty.
        if (loan.getNextRepaymentDate() != null && loan.getNextRepaymentDate().length() > 0) {
            addText(row, "下期还款 " + loan.getNextRepaymentDate() + "  " + loan.getNextRepaymentAmount() + "元");
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Detail is always shown; this and every click below call listener with no null check, so
        // the caller must supply one.
        addButton(buttons, "详情", true, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onShowDetail(loan);
            }
        });
        addButton(buttons, "还款", loan.getIsToRepayment() == 1, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onRepay(loan);
            }
        });
        // Shown when either modify flag is 1, e.g. loan flag 0 with rate flag 1; the click passes
        // projectStatusId as the page type.
        addButton(buttons, "修改", loan.getIsShowButtonModifyLoan() == 1 || loan.getIsShowButtonModifyLoanRate() == 1, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onModifyRate(loan, loan.getProjectStatusId());
            }
        });
        // Unlike the other flags, which must equal 1, any non-zero value shows this button.
        addButton(buttons, "补充资料", loan.getIsShowSupplement() != 0, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onSupplementClick(loan);
            }
        });
        addButton(buttons, "评价", loan.getIsShowButtonEvaluation() == 1, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onEvaluate(loan);
            }
        });
        addButton(buttons, "删除", loan.getIsShowDelLoanButton() == 1, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onDelete(loan);
            }
        });
        addButton(buttons, "群聊", loan.getIsShowIRButton() == 1, new View.OnClickListener() {
            public void onClick(View v) {
                listener.onGroupChat(loan.getProjectId());
            }
        });
        // The contract button appears only for a non-empty URL.
        addButton(buttons, "合同", loan.getContractUrl() != null && loan.getContractUrl().length() > 0, new View.OnClickListener() {
            public void onClick(View v) {
                listener.openContract(loan.getContractUrl());
            }
        });
        row.addView(buttons);
        return row;
    }

    private void addText(LinearLayout row, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        row.addView(view);
    }

    private void addButton(LinearLayout buttons, String text, boolean visible, View.OnClickListener onClick) {
        // Hidden buttons are never added, so the bar holds only the enabled actions, in the order
        // they were requested.
        if (!visible) {
            return;
        }
        Button button = new Button(context);
        button.setText(text);
        button.setFocusable(false);
        button.setOnClickListener(onClick);
        buttons.addView(button);
    }
}
