/*
 * A Serializable carrier for the summary of the user's automatic investing and guarantee settings,
 * which MarkPresenter fills with fastjson. fastjson matches JSON keys to these properties by name
 * through the setters. Keys missing from the reply keep Java defaults: null for the list and
 * strings, 0 for the numbers. Most amounts, rates and deadlines are kept as strings; only
 * maxGuaranteeAmount is a number.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.model;

import java.io.Serializable;
import java.util.List;

public class MarkInfo implements Serializable {

    /**
     * The project types automatic guarantee applies to, shown as tags through MarkAdapter.
     */
    private List<MarkItem> guaranteeProjects;
    private int guaranteeStatus;
    private int investmentStatus;
    private String maxDeadline;
    private double maxGuaranteeAmount;
    private String maxInvestmentAmount;
    private String maxRate;
    private String minAccountAmount;
    private String minDeadline;
    private String minRate;

    public List<MarkItem> getGuaranteeProjects() {
        return guaranteeProjects;
    }

    public void setGuaranteeProjects(List<MarkItem> guaranteeProjects) {
        this.guaranteeProjects = guaranteeProjects;
    }

    public int getGuaranteeStatus() {
        return guaranteeStatus;
    }

    public void setGuaranteeStatus(int guaranteeStatus) {
        this.guaranteeStatus = guaranteeStatus;
    }

    public int getInvestmentStatus() {
        return investmentStatus;
    }

    public void setInvestmentStatus(int investmentStatus) {
        this.investmentStatus = investmentStatus;
    }

    public String getMaxDeadline() {
        return maxDeadline;
    }

    public void setMaxDeadline(String maxDeadline) {
        this.maxDeadline = maxDeadline;
    }

    public double getMaxGuaranteeAmount() {
        return maxGuaranteeAmount;
    }

    public void setMaxGuaranteeAmount(double maxGuaranteeAmount) {
        this.maxGuaranteeAmount = maxGuaranteeAmount;
    }

    public String getMaxInvestmentAmount() {
        return maxInvestmentAmount;
    }

    public void setMaxInvestmentAmount(String maxInvestmentAmount) {
        this.maxInvestmentAmount = maxInvestmentAmount;
    }

    public String getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(String maxRate) {
        this.maxRate = maxRate;
    }

    public String getMinAccountAmount() {
        return minAccountAmount;
    }

    public void setMinAccountAmount(String minAccountAmount) {
        this.minAccountAmount = minAccountAmount;
    }

    public String getMinDeadline() {
        return minDeadline;
    }

    public void setMinDeadline(String minDeadline) {
        this.minDeadline = minDeadline;
    }

    public String getMinRate() {
        return minRate;
    }

    public void setMinRate(String minRate) {
        this.minRate = minRate;
    }
}
