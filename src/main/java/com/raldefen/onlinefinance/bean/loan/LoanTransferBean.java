/*
 * Extends BaseBean with a transfer success flag and the payer and receiver balances.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class LoanTransferBean extends BaseBean {
    public boolean transferSuccess;
    public double payAccountBalance;
    public double receiveAccountBalance;
}
