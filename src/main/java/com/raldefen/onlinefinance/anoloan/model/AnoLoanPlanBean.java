/*
 * Holds one dated entry of a plan with received, refunded and earned-spread amounts and an overdue
 * code, all passed to the constructor as given and changeable through setters.
 */
package com.raldefen.onlinefinance.anoloan.model;

public class AnoLoanPlanBean {
    /**
     * Key string for a list of plans; this class does not read it itself.
     */
    public static final String PLANS = "Plans";
    private static final int STATUS_OVERDUE = 1;

    private String Date;
    private double Receipt;
    private double Refund;
    private double EarnSpread;
    private int IsOverDue;

    public AnoLoanPlanBean(String date, double receiptAmount, double refundAmount, double earnSpreadAmount, int isOverDue) {
        Date = date;
        Receipt = receiptAmount;
        Refund = refundAmount;
        EarnSpread = earnSpreadAmount;
        IsOverDue = isOverDue;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public double getReceipt() {
        return Receipt;
    }

    public void setReceipt(double receipt) {
        this.Receipt = receipt;
    }

    public double getRefund() {
        return Refund;
    }

    public void setRefund(double refund) {
        this.Refund = refund;
    }

    public double getEarnSpread() {
        return EarnSpread;
    }

    public void setEarnSpread(double earnspread) {
        this.EarnSpread = earnspread;
    }

    public int getIsOverDue() {
        return IsOverDue;
    }

    public void setIsOverDue(int isOverDue) {
        this.IsOverDue = isOverDue;
    }

    /**
     * Only the code 1 counts as overdue; 0, 2 or any other value returns false, while getIsOverDue
     * gives the raw code.
     */
    public boolean isOverDue() {
        return IsOverDue == STATUS_OVERDUE;
    }
}
