/*
 * Callback through which LoanCalculator hands over the LoanParams it just changed.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

/**
 * LoanCalculator 在借款参数变化后回调
 */
public interface LoanParamsListener {
    void onParamsChanged(LoanParams params);
}
