/*
 * Serializable holder of three integers, LowBorrower, UpBorrower and InvestorCount, with plain
 * accessors. Nothing checks that the lower value stays at or below the upper one.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class InvestorRangeList implements Serializable {

    private int LowBorrower;
    private int UpBorrower;
    private int InvestorCount;

    public int getLowBorrower() {
        return LowBorrower;
    }

    public void setLowBorrower(int lowBorrower) {
        LowBorrower = lowBorrower;
    }

    public int getUpBorrower() {
        return UpBorrower;
    }

    public void setUpBorrower(int upBorrower) {
        UpBorrower = upBorrower;
    }

    public int getInvestorCount() {
        return InvestorCount;
    }

    public void setInvestorCount(int investorCount) {
        InvestorCount = investorCount;
    }

}
