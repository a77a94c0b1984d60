/*
 * Describes one investment range: a deadline span with its units, a rate span, a type and a
 * minimum starting amount. Every field starts at 0 and is read and written through plain getters
 * and setters. IndexDynamicInvest holds a list of these.
 */
package com.raldefen.onlinefinance.bean.operate;

public class ProvincialInvestmentlistBean {
    /**
     * Begin and end values form pairs, with deadlineUnitBegin and deadlineUnitEnd giving the units
     * of the deadline pair; the setters store each value as given and do not compare begin with
     * end.
     */
    private int deadlineBegin = 0;
    private int deadlineEnd = 0;
    private int deadlineUnitBegin = 0;
    private int deadlineUnitEnd = 0;

    /**
     * Rates are doubles, so a span such as 8.5 to 12.0 is kept exactly as received.
     */
    private double rateBegin = 0;
    private double rateEnd = 0;
    private int type = 0;

    /**
     * Although the field comment says it must be sent, nothing here enforces it; an unset value
     * stays 0.
     */
    private double startInvestAmount = 0;//起投金额 必传

    public double getStartInvestAmount() {
        return startInvestAmount;
    }

    public void setStartInvestAmount(double startInvestAmount) {
        this.startInvestAmount = startInvestAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDeadlineBegin() {
        return deadlineBegin;
    }

    public void setDeadlineBegin(int deadlineBegin) {
        this.deadlineBegin = deadlineBegin;
    }

    public int getDeadlineEnd() {
        return deadlineEnd;
    }

    public void setDeadlineEnd(int deadlineEnd) {
        this.deadlineEnd = deadlineEnd;
    }

    public int getDeadlineUnitBegin() {
        return deadlineUnitBegin;
    }

    public void setDeadlineUnitBegin(int deadlineUnitBegin) {
        this.deadlineUnitBegin = deadlineUnitBegin;
    }

    public int getDeadlineUnitEnd() {
        return deadlineUnitEnd;
    }

    public void setDeadlineUnitEnd(int deadlineUnitEnd) {
        this.deadlineUnitEnd = deadlineUnitEnd;
    }

    public double getRateBegin() {
        return rateBegin;
    }

    public void setRateBegin(double rateBegin) {
        this.rateBegin = rateBegin;
    }

    public double getRateEnd() {
        return rateEnd;
    }

    public void setRateEnd(double rateEnd) {
        this.rateEnd = rateEnd;
    }
}
