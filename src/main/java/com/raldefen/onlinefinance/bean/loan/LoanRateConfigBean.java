/*
 * One rate entry per deadline; LoanConfigBean.getParamRate picks it by matching deadline.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

public class LoanRateConfigBean implements Serializable {

    public int deadline;

    public double borrowInterestRate;

    public int repaymentMode;
}
