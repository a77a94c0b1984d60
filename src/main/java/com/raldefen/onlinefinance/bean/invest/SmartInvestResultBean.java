/*
 * Result of a smart bid: principal plus interest receivable, the interest, the rate-increase and
 * its earnings, the redPackage string and the bid contract id.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 智能投标实体
 */
public class SmartInvestResultBean extends BaseBean {
    public double amount;//应收本息
    public double interest;//利息
    public double appInterest;//加息
    public double appAmount;//加息收益
    public String redPackage;
    public long projectPackageInvestOrder;//投标合同ID
}
