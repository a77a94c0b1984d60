/*
 * Connects loan input views to one shared LoanParams object. A text watcher on the amount field
 * and click listeners on the other views pop up AlertDialog lists for term, loan rate, guarantee
 * rate and repayment type. Each choice is written into LoanParams, and notifyChanged then hands
 * that same object to the registered LoanParamsListener, if there is one. The bind methods return
 * this so they can be chained. Choosing a term also copies that term's loan rate, guarantee rate
 * and repayment type from the rate table, replacing earlier picks.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.loan.FastLoanConfigResponse;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.constant.OnlineConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款参数输入：监听借款金额，点击期限 / 利率 / 担保费率 / 还款方式时弹出可选项，
 * 选定后写入 LoanParams 并通知 LoanParamsListener。期限对应的利率与还款方式取自费率表。
 */
public class LoanCalculator implements TextWatcher {
    private Activity activity;
    /**
     * Changed in place by every choice; the listener receives this same instance.
     */
    private LoanParams loanParams;
    /**
     * May be null. Then term picking does nothing, and both rate pickers get the range 0 to 0,
     * which is a single 0% option.
     */
    private ProjectManagerRate rate;
    /**
     * Optional. If it is never set, changes are still written to loanParams but no one is
     * notified.
     */
    private LoanParamsListener listener;

    public LoanCalculator(Activity activity, LoanParams loanParams, ProjectManagerRate rate) {
        this.activity = activity;
        this.loanParams = loanParams;
        this.rate = rate;
    }

    public void setParamsListener(LoanParamsListener listener) {
        this.listener = listener;
    }

    /**
     * Registers this object as the field's watcher, so every edit updates the loan amount.
     */
    public LoanCalculator bindAmountInput(EditText amountInput) {
        amountInput.addTextChangedListener(this);
        return this;
    }

    public LoanCalculator bindDeadlineView(TextView deadlineView) {
        deadlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDeadline();
            }
        });
        return this;
    }

    public LoanCalculator bindInterestRateView(TextView rateView) {
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false routes the chosen value to setLoanRate.
                chooseRate(rate == null ? 0 : rate.getBorrowMinRate(), rate == null ? 0 : rate.getBorrowMaxRate(), false);
            }
        });
        return this;
    }

    public LoanCalculator bindGuaranteeRateView(TextView rateView) {
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true routes the chosen value to setGuaranteeRate instead.
                chooseRate(rate == null ? 0 : rate.getGuarantMinRate(), rate == null ? 0 : rate.getGuarantMaxRate(), true);
            }
        });
        return this;
    }

    public LoanCalculator bindRepaymentTypeView(TextView typeView) {
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers every RepaymentType constant in declaration order, so the dialog's index
                // which maps straight back to types[which].
                final OnlineConstant.RepaymentType[] types = OnlineConstant.RepaymentType.values();
                String[] items = new String[types.length];
                for (int i = 0; i < types.length; i++) {
                    items[i] = types[i].FullDesc;
                }
                new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loanParams.setRepaymentType(types[which]);
                        notifyChanged();
                    }
                }).show();
            }
        });
        return this;
    }

    private void chooseDeadline() {
        // With no rate table or an empty term list there is nothing to offer, so the click is
        // ignored and no dialog appears.
        if (rate == null || rate.getDeadLineList() == null || rate.getDeadLineList().length == 0) {
            return;
        }
        final int[] deadlines = rate.getDeadLineList();
        String[] items = new String[deadlines.length];
        for (int i = 0; i < deadlines.length; i++) {
            // Each label is the month count plus a unit, e.g. 12 becomes "12个月". The picked index
            // points back into deadlines.
            items[i] = deadlines[i] + "个月";
        }
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                applyDeadline(deadlines[which]);
            }
        }).show();
    }

    /** 选定期限后按费率表带出该期限的借款利率与还款方式 */
    void applyDeadline(int deadline) {
        // The term is stored even when no table row matches it; in that case rates and repayment
        // type keep their earlier values.
        loanParams.setDeadline(deadline);
        if (rate != null && rate.getParamsRateList() != null) {
            // Only the first row whose term equals the chosen one is used; the break stops there.
            for (FastLoanConfigResponse.ParamsRate paramsRate : rate.getParamsRateList()) {
                if (paramsRate.getLoanDeadLine() == deadline) {
                    // Cast to fit LoanParams' int loanRate field.
                    loanParams.setLoanRate((int) paramsRate.getLoanRate());
                    loanParams.setGuaranteeRate(paramsRate.getGuaranteeRate());
                    OnlineConstant.RepaymentType type = OnlineConstant.RepaymentType.getByValue(paramsRate.getRepaymentType());
                    // When getByValue yields null, the repayment type already in loanParams is
                    // kept.
                    if (type != null) {
                        loanParams.setRepaymentType(type);
                    }
                    break;
                }
            }
        }
        // Listeners hear about the new term even when no table row matched.
        notifyChanged();
    }

    private void chooseRate(int min, int max, final boolean guarantee) {
        // An inverted range offers nothing, while equal bounds give one option, e.g. min 5 and max
        // 5 yields only "5%".
        if (max < min) {
            return;
        }
        final List<Integer> values = new ArrayList<>();
        // Steps one whole percent at a time from min to max inclusive, e.g. 6 to 9 gives four
        // items: 6%, 7%, 8%, 9%.
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
        String[] items = new String[values.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = values.get(i) + "%";
        }
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (guarantee) {
                    loanParams.setGuaranteeRate(values.get(which));
                } else {
                    loanParams.setLoanRate(values.get(which));
                }
                notifyChanged();
            }
        }).show();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onParamsChanged(loanParams);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or unparsable text counts as 0, e.g. "abc" or "." gives 0, while " 5000 " parses
        // to 5000.0 after trim.
        double amount = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                amount = Double.parseDouble(s.toString().trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
        }
        // No range check happens here. Every edit, including an invalid one, is stored and
        // announced to the listener.
        loanParams.setLoanAmount(amount);
        notifyChanged();
    }
}
