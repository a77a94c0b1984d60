/*
 * Holds an investor's summary: two int flags plus profit, award and backing amounts kept as
 * strings, so parsing happens wherever they are used.
 */
package com.raldefen.onlinefinance.bean_cg.invest;

public class InvestorStatisticsBean {
    /**
     * isOrgLoan :0
     * isExistCredit :0
     * investProfit :
     * investAward :
     * backingAmount :
     * backingCapital :
     * backingInterest :
     */

    public int isOrgLoan;
    public int isExistCredit;
    public String investProfit;
    public String investAward;
    public String backingAmount;
    public String backingCapital;
    public String backingInterest;
}
