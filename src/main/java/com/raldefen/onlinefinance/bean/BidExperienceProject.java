/*
 * Parses one experience-project list entry from JSON into public fields, reading each key through
 * a named constant so the JSON names live in one place.
 */
package com.raldefen.onlinefinance.bean;

import org.json.JSONObject;

/**
 * 功能：体验标列表实体类
 */
public class BidExperienceProject {
    private static final String PROJECT_ID = "ProjectId";
    private static final String TITLE = "Title";
    private static final String GUARANT_RATE = "GuarantRate";
    private static final String INVEST_RATE = "InvestRate";
    private static final String DEADLINE = "Deadline";
    private static final String DEADLINE_UNIT = "DeadlineUnit";
    private static final String AMOUNT = "Amount";
    private static final String AVI_AMOUNT = "AviAmount";
    private static final String ADD_DATE = "AddDate";
    private static final String REPAYMENT_TYPE_ID = "RepaymentTypeId";
    private static final String GUARANT_PROGRESS = "GuarantProgress";
    private static final String INVEST_PROGRESS = "InvestProgress";
    private static final String PROJECT_STATUS_ID = "ProjectStatusId";

    public String ProjectId;
    public String Title;
    public double GuarantRate;
    public double InvestRate;
    public int Deadline;
    public String DeadlineUnit;
    public int Amount;
    public int AviAmount;
    public String AddDate;
    public int RepaymentTypeId;
    public int GuarantProgress;
    public int InvestProgress;
    public int ProjectStatusId;

    public BidExperienceProject(JSONObject jsonObject) {
        // With a null object every field keeps its Java default: strings null, numbers 0 or 0.0.
        if (jsonObject != null) {
            ProjectId = jsonObject.optString(PROJECT_ID);
            Title = jsonObject.optString(TITLE);
            // optDouble yields NaN, not 0, when the key is missing or not numeric, so a missing
            // rate differs from a null input.
            GuarantRate = jsonObject.optDouble(GUARANT_RATE);
            InvestRate = jsonObject.optDouble(INVEST_RATE);
            Deadline = jsonObject.optInt(DEADLINE);
            DeadlineUnit = jsonObject.optString(DEADLINE_UNIT);
            // optInt truncates a fractional JSON number, e.g. 1000.75 becomes 1000, accepts
            // numeric strings such as "5000", and gives 0 when the key is missing.
            Amount = jsonObject.optInt(AMOUNT);
            AviAmount = jsonObject.optInt(AVI_AMOUNT);
            // The date is copied as text without parsing.
            AddDate = jsonObject.optString(ADD_DATE);
            RepaymentTypeId = jsonObject.optInt(REPAYMENT_TYPE_ID);
            GuarantProgress = jsonObject.optInt(GUARANT_PROGRESS);
            InvestProgress = jsonObject.optInt(INVEST_PROGRESS);
            ProjectStatusId = jsonObject.optInt(PROJECT_STATUS_ID);
        }
    }
}
