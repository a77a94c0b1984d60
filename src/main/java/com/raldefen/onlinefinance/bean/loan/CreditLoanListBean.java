/*
 * One page of credit-project entries, with its totals inherited from BaseListBean.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.util.List;

/**
 * 信贷类项目列表实体
 */
public class CreditLoanListBean extends BaseListBean {
    public List<CreditLoanInfoBean> items;
}
