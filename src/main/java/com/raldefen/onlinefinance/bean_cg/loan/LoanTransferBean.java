/*
 * Result of a transfer: whether it succeeded, plus the payer's and the payee's account balances.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class LoanTransferBean extends BaseBean {

    /*是否转账成功*/
    public boolean transferSuccess;

    /*付款方余额*/
    public double payAccountBalance;

    /*收款方余额*/
    public double receiveAccountBalance;
}
