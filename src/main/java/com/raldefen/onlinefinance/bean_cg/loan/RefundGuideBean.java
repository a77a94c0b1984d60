/*
 * Repayment guide data: two int flags read as booleans, plus a title, an icon URL and a link for
 * an h5 page.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class RefundGuideBean extends BaseBean {

    /**
     * isUpdateLimit : 0不修改,1修改额度
     * isRepaymentActivity : 0无活动,1有活动
     * title : 提示语
     * imgUrl : iconurl
     * addressUrl : 跳转h5
     */

    public int isUpdateLimit;
    public int isRepaymentActivity;
    public String title;
    public String imgUrl;
    public String addressUrl;

    public boolean isRepaymentActivity() {
        // Only exactly 1 gives true. The method may share its name with the field because Java
        // keeps fields and methods in separate namespaces.
        return isRepaymentActivity == 1;
    }

    public boolean isUpdateLimit() {
        return isUpdateLimit == 1;
    }
}
