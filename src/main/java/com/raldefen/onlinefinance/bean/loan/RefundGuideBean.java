/*
 * Holds refund guide display data; each int flag reads true through its boolean getter only when
 * it equals exactly 1.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class RefundGuideBean extends BaseBean {
    public String addressUrl;
    public String imgUrl;
    public int isRepaymentActivity;
    public int isUpdateLimit;
    public String title;

    public boolean isRepaymentActivity() {
        return isRepaymentActivity == 1;
    }

    public boolean isUpdateLimit() {
        return isUpdateLimit == 1;
    }
}
