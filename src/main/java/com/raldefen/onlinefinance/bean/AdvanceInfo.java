/*
 * Holds three advance-payment values of a bid read from a JSON object: the amount awaiting
 * advance, its date and the principal already advanced. The JSON constructor fills them through
 * decodeAdvanceInfo and the setters; a null body leaves the amounts at 0 and the date null.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 垫付信息
 */
public class AdvanceInfo implements Serializable {
    /**
     * Keys looked up in the JSON body; a missing key gives 0 for the amounts and an empty string
     * for the date.
     */
    private final String ADVANCE_PROFIT_AMOUNT = "AdvanceProfitAmount";
    private final String ADVANCE_DATE = "AdvanceDate";
    private final String ALREADY_ADVANCE_AMOUNT = "AlreadyAdvanceAmount";
    private double AdvanceProfitAmount;//标的待垫付金额
    private String AdvanceDate;//标的待垫付时间
    private double AlreadyAdvanceAmount;//标的垫付本金


    public AdvanceInfo() {
    }

    public AdvanceInfo(JSONObject body) {
        if (body != null) {
            decodeAdvanceInfo(body);
        }
    }

    private void decodeAdvanceInfo(JSONObject body) {
        if (this != null) {
            setAdvanceProfitAmount(body.optDouble(ADVANCE_PROFIT_AMOUNT, 0));
            setAdvanceDate(body.optString(ADVANCE_DATE, ""));
            setAlreadyAdvanceAmount(body.optDouble(ALREADY_ADVANCE_AMOUNT, 0));
        }

    }

    public double getAlreadyAdvanceAmount() {
        return AlreadyAdvanceAmount;
    }

    public void setAlreadyAdvanceAmount(double alreadyAdvanceAmount) {
        AlreadyAdvanceAmount = alreadyAdvanceAmount;
    }

    public String getAdvanceDate() {
        return AdvanceDate;
    }

    public void setAdvanceDate(String advanceDate) {
        AdvanceDate = advanceDate;
    }

    public double getAdvanceProfitAmount() {
        return AdvanceProfitAmount;
    }

    public void setAdvanceProfitAmount(double advanceProfitAmount) {
        AdvanceProfitAmount = advanceProfitAmount;
    }
}
