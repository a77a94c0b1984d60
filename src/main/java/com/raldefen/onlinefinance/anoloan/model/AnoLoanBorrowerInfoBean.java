/*
 * Mutable holder for a borrower's profile summary: avatar, name, friend and trade counts, overdue
 * flag, and borrowed and invested totals. Nothing is validated, so any value passed in is stored.
 * The full constructor assigns every field through its setter, so both ways of filling the bean
 * store values identically.
 */
package com.raldefen.onlinefinance.anoloan.model;

public class AnoLoanBorrowerInfoBean {
    //头像
    private String avatarUrl;
    //昵称
    private String name;
    //好友人数
    private int friendCount;
    //成交笔数
    private int tradeCount;
    //是否逾期
    private boolean hasOverdue;
    //借款总金额
    private double borrowedAmount;
    //投资总额
    private double investAmount;

    /**
     * Leaves the strings null, the counts and totals zero and the overdue flag false.
     */
    public AnoLoanBorrowerInfoBean() {

    }

    /**
     * borrowedAmount and investAmount are adjacent doubles, as are the two int counts, so swapping
     * either pair at a call site still compiles.
     */
    public AnoLoanBorrowerInfoBean(String avatarUrl, String name, int friendCount, int tradeCount, boolean hasOverdue,
                                   double borrowedAmount, double investAmount) {
        setAvatarUrl(avatarUrl);
        setName(name);
        setFriendCount(friendCount);
        setTradeCount(tradeCount);
        setHasOverdue(hasOverdue);
        setBorrowedAmount(borrowedAmount);
        setInvestAmount(investAmount);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
    }

    public boolean isHasOverdue() {
        return hasOverdue;
    }

    public void setHasOverdue(boolean hasOverdue) {
        this.hasOverdue = hasOverdue;
    }

    public double getBorrowedAmount() {
        return borrowedAmount;
    }

    public void setBorrowedAmount(double borrowedAmount) {
        this.borrowedAmount = borrowedAmount;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(double investAmount) {
        this.investAmount = investAmount;
    }
}
