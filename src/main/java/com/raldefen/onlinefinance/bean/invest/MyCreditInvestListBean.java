/*
 * Extends BaseListBean and adds the list of CreditInvestInfoBean items; it is also Serializable.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.loan.BaseListBean;
import com.raldefen.onlinefinance.bean.loan.CreditInvestInfoBean;

import java.io.Serializable;
import java.util.List;

public class MyCreditInvestListBean extends BaseListBean implements Serializable {
    public List<CreditInvestInfoBean> items;
}
