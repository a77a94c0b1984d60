/*
 * Abstract callback whose two repayment hooks default to doing nothing, so subclasses override
 * only what they need.
 */
package com.raldefen.onlinefinance.ui.dialog;

import com.raldefen.onlinefinance.bean.loan.KaolaFullAmountRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.KaolaImmediateRepaymentBean;

public abstract class RepaymentCallback {

    public void onImmediateRepayment(KaolaImmediateRepaymentBean repaymentBean) {
    }

    public void onFullAmountRepayment(KaolaFullAmountRepaymentBean repaymentBean) {
    }
}
