/*
 * Builds a new FastLoanBillViewImpl on every call, passing the from string to its constructor.
 */
package com.raldefen.onlinefinance.loan.fastloan.view;

import com.raldefen.onlinefinance.account.FastLoanBillViewImpl;

public class FastLoanViewFactory {
    public static FastLoanView create(String from) {
        return new FastLoanBillViewImpl(from);
    }
}
