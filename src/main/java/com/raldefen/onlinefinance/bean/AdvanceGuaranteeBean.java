/*
 * Carries the title, period and four advance/repayment amount values of one detail record, all as
 * strings. The JSON constructor reads each value by the key constants declared at the top and
 * stores it through the matching setter. The no-argument constructor leaves every field null for
 * callers that fill it through setters.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 类描述：保理业务投资详情---先履单
 */
public class AdvanceGuaranteeBean implements Serializable
{
    /**
     * JSON key names used by the constructor; TITLE and PERIOD are public, while the four amount
     * keys are private.
     */
    public static final String TITLE = "Title";
    public static final String PERIOD = "Period";
    private static final String HAS_ADVANCEAMOUNT = "HasAdvanceAmount";
    private static final String SUR_PLUSADVANCEAMOUNT = "SurplusAdvanceAmount";
    private static final String HAS_REPAYMENTAMOUNT = "HasRepaymentAmount";
    private static final String SUR_PLUS_REPAYMENTAMOUNT = "SurplusRepaymentAmount";

    private String Title;
    private String Period;
    private String HasAdvanceAmount;
    private String SurplusAdvanceAmount;
    private String HasRepaymentAmount;
    private String SurplusRepaymentAmount;

    public String getSurplusAdvanceAmount() {
        return SurplusAdvanceAmount;
    }

    public void setSurplusAdvanceAmount(String surplusAdvanceAmount) {
        SurplusAdvanceAmount = surplusAdvanceAmount;
    }

    public String getHasAdvanceAmount() {
        return HasAdvanceAmount;
    }

    public void setHasAdvanceAmount(String hasAdvanceAmount) {
        HasAdvanceAmount = hasAdvanceAmount;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public String getHasRepaymentAmount() {
        return HasRepaymentAmount;
    }

    public void setHasRepaymentAmount(String hasRepaymentAmount) {
        HasRepaymentAmount = hasRepaymentAmount;
    }

    public String getSurplusRepaymentAmount() {
        return SurplusRepaymentAmount;
    }

    public void setSurplusRepaymentAmount(String surplusRepaymentAmount) {
        SurplusRepaymentAmount = surplusRepaymentAmount;
    }

    public AdvanceGuaranteeBean()
    {

    }

    public AdvanceGuaranteeBean(JSONObject jsonObject)
    {
        // A null object skips all reads, leaving fields null instead of the empty strings that an
        // object with missing keys produces.
        if (jsonObject != null)
        {
            // Any exception is swallowed. Fields set before it keep their values, the rest stay
            // null, and the constructor itself never throws.
            try
            {
                // optString substitutes "" for a missing key and turns non-string values into
                // text, so a numeric 1500 is stored as "1500" with no parsing or rounding.
                setTitle(jsonObject.optString(TITLE,""));
                setPeriod(jsonObject.optString(PERIOD,""));
                setHasAdvanceAmount(jsonObject.optString(HAS_ADVANCEAMOUNT,""));
                setSurplusAdvanceAmount(jsonObject.optString(SUR_PLUSADVANCEAMOUNT,""));
                setHasRepaymentAmount(jsonObject.optString(HAS_REPAYMENTAMOUNT,""));
                setSurplusRepaymentAmount(jsonObject.optString(SUR_PLUS_REPAYMENTAMOUNT,""));
            }
            catch (Exception ex)
            {

            }
        }
    }
}
