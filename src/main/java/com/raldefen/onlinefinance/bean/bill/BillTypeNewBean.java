/*
 * Pairs a code with its description text for one bill type.
 */
package com.raldefen.onlinefinance.bean.bill;

import com.raldefen.onlinefinance.bean.BaseBean;

public class BillTypeNewBean extends BaseBean {
    public String desc;
    public String code;
}
