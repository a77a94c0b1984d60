/*
 * Display contract for the fast-loan bill screen: callers show a bill on its own, with a contact
 * list or in detail, and switch among loading, error, empty and status states. Each integer
 * constant equals the number in its name. No method in this interface takes them, and showStatus
 * declares no range for its two ints.
 */
package com.raldefen.onlinefinance.loan.fastloan.view;

import com.raldefen.onlinefinance.im.model.PhoneContactInfo;
import com.raldefen.onlinefinance.bean.loan.FastLoanBill;

import java.util.List;

public interface FastLoanView {
    public static final int MSG_CODE_12107 = 12107;
    public static final int MSG_CODE_12102 = 12102;
    public static final int MSG_CODE_12103 = 12103;
    public static final int MSG_CODE_12104 = 12104;
    public static final int MSG_CODE_12105 = 12105;
    public static final int MSG_CODE_12106 = 12106;
    public static final int MSG_CODE_12108 = 12108;

    public void showBill(FastLoanBill pFastLoanBill);

    public void showBillWithContacts(FastLoanBill pFastLoanBill, List<PhoneContactInfo> pContacts);

    public void showBillDetail(FastLoanBill pFastLoanBill);

    public void showLoading();

    public void hideLoading();

    public void showError();

    public void showEmpty();

    public void showStatus(int statusCode, int statusTree);
}
