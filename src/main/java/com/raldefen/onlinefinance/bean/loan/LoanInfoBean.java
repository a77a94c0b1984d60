/*
 * Extends BaseBean with a fullAuthorize flag, int codes for personal, identity and several
 * authorization steps, and an increase-amount display flag.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class LoanInfoBean extends BaseBean {
    public boolean fullAuthorize;
    public int personalInfo;
    public int identityInfoStatus;
    public int operatorAuthorize;
    public int taobaoOperatorAuthorize;
    public int creditCardAuthorize;
    public int socialSecurityOperatorAuthorize;
    public int isShowIncreaseTheLoanAmount;
}
