/*
 * Carries a credit-amount query reply: the over-limit day count and a failure code.
 */
package com.raldefen.onlinefinance.bean_cg.auth;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 查询授信金额  - 授信超过三次
 */

public class GetSpeedLoanCreditAmountBean extends BaseBean {
    public int creditOvertime;// 授信次数是否超过三次 大于0超过 且creditOvertime是还可以申请的天数
    public int failCode;
}
