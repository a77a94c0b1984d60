/*
 * Builds an invest form in code inside a given popup view and checks the entered amount before
 * reporting it. The constructor adds an info line, amount and message inputs, a protocol button
 * and a confirm button. bind later fills the info line and keeps the investment bean that confirm
 * checks against. Both buttons read the amount through amount(), which turns blank or unparsable
 * input into 0. The protocol button passes that amount on unchecked, while confirm calls onInvest
 * only once the amount passes every limit.
 */
package com.raldefen.onlinefinance.anoloan.ui.view;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanInvestmentBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 出借确认：可出借金额、起投单位，输入金额与留言后交给 OnInvestListener
 */
public class AnoLoanInvestConfirmView {

    public interface OnInvestListener {
        void onInvest(double amount, String message);

        void onViewProtocol(double amount);
    }

    private ViewGroup root;
    private Activity activity;
    private OnInvestListener listener;
    private TextView infoText;
    private EditText amountEdit;
    private EditText messageEdit;
    private AnoLoanInvestmentBean investment;

    public AnoLoanInvestConfirmView(View root, Activity activity, OnInvestListener listener) {
        // The root must be a ViewGroup; any other view makes this cast throw ClassCastException.
        this.root = (ViewGroup) root;
        this.activity = activity;
        this.listener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        infoText = new TextView(activity);
        amountEdit = new EditText(activity);
        amountEdit.setHint("出借金额");
        // Numeric keyboard with a decimal point. Text such as "." can still be entered, and
        // amount() turns it into 0.
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        messageEdit = new EditText(activity);
        messageEdit.setHint("给借款人留言");
        Button protocol = new Button(activity);
        protocol.setText("借款协议");
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount may be 0 here when the box is blank or invalid; no range check
                // applies to the protocol view.
                AnoLoanInvestConfirmView.this.listener.onViewProtocol(amount());
            }
        });
        Button confirm = new Button(activity);
        confirm.setText("确认出借");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        layout.addView(infoText);
        layout.addView(amountEdit);
        layout.addView(messageEdit);
        layout.addView(protocol);
        layout.addView(confirm);
        // the popup's panel when it has one (its outer view closes the popup)
        View panel = this.root.findViewById(com.raldefen.onlinefinance.R.id.layoutContent);
        (panel instanceof ViewGroup ? (ViewGroup) panel : this.root).addView(layout);
    }

    public void bind(AnoLoanInvestmentBean investment) {
        this.investment = investment;
        // Expects a non-null bean, because its getters are read directly.
        infoText.setText("可出借 " + FormatUtil.formatNumSplit2(investment.getRemainingAmount()) + "元  账户可用 "
                + FormatUtil.formatNumSplit2(investment.getAviMoney()) + "元  " + FormatUtil.formatNumSplit2(investment.getLowerUnit()) + "元起");
    }

    private double amount() {
        String text = amountEdit.getText().toString().trim();
        try {
            // Blank input yields 0. For example, "12.5" gives 12.5, while "." or "1e" fall into
            // the catch and also give 0.
            return text.length() == 0 ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void confirm() {
        double amount = amount();
        // 0 here covers blank, unparsable and zero entries alike.
        if (amount <= 0) {
            ToastUtil.showToast("请输入出借金额");
            return;
        }
        // Until bind has run, investment is null and both range checks are skipped. Otherwise the
        // checks run in order (above the remaining amount, then below the minimum unit), and the
        // first failure shows its toast and stops. Example: with remaining 500 and unit 100, an
        // entry of 600 fails the upper bound, 50 fails the lower bound, and 200 passes.
        if (investment != null && amount > investment.getRemainingAmount()) {
            ToastUtil.showToast("出借金额不能超过可出借金额");
            return;
        }
        if (investment != null && amount < investment.getLowerUnit()) {
            // The minimum is shown formatted, filled into the string resource
            // anoloan_invest_error_money_smaller.
            ToastUtil.showToast(activity.getString(com.raldefen.onlinefinance.R.string.anoloan_invest_error_money_smaller, FormatUtil.formatNumSplit2(investment.getLowerUnit())));
            return;
        }
        // The message is trimmed and may be empty.
        listener.onInvest(amount, messageEdit.getText().toString().trim());
    }
}
