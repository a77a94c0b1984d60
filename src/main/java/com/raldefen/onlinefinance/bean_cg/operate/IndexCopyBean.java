/*
 * Holds the borrow and invest title and description texts for the index page. The fields are
 * public and also have plain getters and setters, so both access paths read the same state.
 * toString prints all four values.
 */
package com.raldefen.onlinefinance.bean_cg.operate;

public class IndexCopyBean {

    public String borrowDesc;

    public String borrowTitle;

    public String investDesc;

    public String investTitle;

    /**
     * No formatting or null handling; each getter returns the field as stored.
     */
    public String getBorrowDesc() {
        return borrowDesc;
    }

    public void setBorrowDesc(String borrowDesc) {
        this.borrowDesc = borrowDesc;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public String getInvestDesc() {
        return investDesc;
    }

    public void setInvestDesc(String investDesc) {
        this.investDesc = investDesc;
    }

    public String getInvestTitle() {
        return investTitle;
    }

    public void setInvestTitle(String investTitle) {
        this.investTitle = investTitle;
    }

    /**
     * Null fields print as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "IndexCopyBean{" +
                "borrowDesc='" + borrowDesc + '\'' +
                ", borrowTitle='" + borrowTitle + '\'' +
                ", investDesc='" + investDesc + '\'' +
                ", investTitle='" + investTitle + '\'' +
                '}';
    }
}
