/*
 * A BaseListBean subclass whose public items field holds GuaranteeInfoBean rows and may be null.
 */
package com.raldefen.onlinefinance.bean.guarantee;

import com.raldefen.onlinefinance.bean.loan.BaseListBean;

import java.io.Serializable;
import java.util.List;

public class MyGuaranteeListBean extends BaseListBean implements Serializable {
    public List<GuaranteeInfoBean> items;
}
