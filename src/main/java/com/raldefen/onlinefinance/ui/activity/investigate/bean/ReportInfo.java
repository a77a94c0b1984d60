/*
 * Holds one credit report summary (borrowing, overdue and query-count figures) and converts it to
 * and from JSON. The JSONObject constructor reads every key and uses empty strings and zeros for
 * missing ones, so an instance built that way from a non-null object has no null fields.
 * getJsonObject writes back only non-empty strings and non-null numbers, and it renders each
 * number as a string. The same key constants serve both directions, so changing a key changes both
 * parsing and output.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo implements Serializable {
    /**
     * Strings and boxed numbers let null mean "not set". A field stays null after the no-arg
     * constructor, after the JSON constructor given null, or after a setter is passed null, and
     * getJsonObject then leaves that key out.
     */
    private String HaveBorrowingRecord;
    private Double BorrowingAmount;
    private Double MonthRepayAmount;
    private String HaveOverdueIn5Years;
    private Double OverdueAmountIn5Years;
    private String OverdueIn5YearsReason;
    private String HaveCurrentOverdue;
    private Double CurrentOverdueAmount;
    private String CurrentOverdueReason;
    private Integer CreditCardTimes;
    private Integer LoanManageTimes;
    private Integer LoanVerifyTimes;
    private Integer GuranteeVerifyTimes;
    /**
     * The JSON sees each constant's string value, not the constant's name; for example,
     * GUARANTEE_VERIFY_TIMES carries the key GuranteeVerifyTimes.
     */
    private static final String HAVE_BORROWING_RECORD = "HaveBorrowingRecord";
    private static final String BORROWING_AMOUNT = "BorrowingAmount";
    private static final String MONTH_REPAY_AMOUNT = "MonthRepayAmount";
    private static final String HAVE_OVERDUE_IN5YEARS = "HaveOverdueIn5Years";
    private static final String OVERDUE_AMOUNT_IN5YEARS = "OverdueAmountIn5Years";
    private static final String OVERDUE_IN5YEARS_REASON = "OverdueIn5YearsReason";
    private static final String HAVE_CURRENT_OVERDUE = "HaveCurrentOverdue";
    private static final String CURRENT_OVERDUE_AMOUNT = "CurrentOverdueAmount";
    private static final String CURRENT_OVERDUE_REASON = "CurrentOverdueReason";
    private static final String CREDIT_CARD_TIMES = "CreditCardTimes";
    private static final String LOAN_MANAGE_TIMES = "LoanManageTimes";
    private static final String LOAN_VERIFY_TIMES = "LoanVerifyTimes";
    private static final String GUARANTEE_VERIFY_TIMES = "GuranteeVerifyTimes";

    /**
     * Leaves every field null. The JSON constructor chains here first, which is why its fields
     * stay null when it is given a null object.
     */
    public ReportInfo() {
    }

    public String getHaveBorrowingRecord() {
        return HaveBorrowingRecord;
    }

    public void setHaveBorrowingRecord(String haveBorrowingRecord) {
        HaveBorrowingRecord = haveBorrowingRecord;
    }

    public Double getBorrowingAmount() {
        return BorrowingAmount;
    }

    public void setBorrowingAmount(Double borrowingAmount) {
        BorrowingAmount = borrowingAmount;
    }

    public Double getMonthRepayAmount() {
        return MonthRepayAmount;
    }

    public void setMonthRepayAmount(Double monthRepayAmount) {
        MonthRepayAmount = monthRepayAmount;
    }

    public String getHaveOverdueIn5Years() {
        return HaveOverdueIn5Years;
    }

    public void setHaveOverdueIn5Years(String haveOverdueIn5Years) {
        HaveOverdueIn5Years = haveOverdueIn5Years;
    }

    public Double getOverdueAmountIn5Years() {
        return OverdueAmountIn5Years;
    }

    public void setOverdueAmountIn5Years(Double overdueAmountIn5Years) {
        OverdueAmountIn5Years = overdueAmountIn5Years;
    }

    public String getOverdueIn5YearsReason() {
        return OverdueIn5YearsReason;
    }

    public void setOverdueIn5YearsReason(String overdueIn5YearsReason) {
        OverdueIn5YearsReason = overdueIn5YearsReason;
    }

    public String getHaveCurrentOverdue() {
        return HaveCurrentOverdue;
    }

    public void setHaveCurrentOverdue(String haveCurrentOverdue) {
        HaveCurrentOverdue = haveCurrentOverdue;
    }

    public Double getCurrentOverdueAmount() {
        return CurrentOverdueAmount;
    }

    public void setCurrentOverdueAmount(Double currentOverdueAmount) {
        CurrentOverdueAmount = currentOverdueAmount;
    }

    public String getCurrentOverdueReason() {
        return CurrentOverdueReason;
    }

    public void setCurrentOverdueReason(String currentOverdueReason) {
        CurrentOverdueReason = currentOverdueReason;
    }

    public Integer getCreditCardTimes() {
        return CreditCardTimes;
    }

    public void setCreditCardTimes(Integer creditCardTimes) {
        CreditCardTimes = creditCardTimes;
    }

    public Integer getLoanManageTimes() {
        return LoanManageTimes;
    }

    public void setLoanManageTimes(Integer loanManageTimes) {
        LoanManageTimes = loanManageTimes;
    }

    public Integer getLoanVerifyTimes() {
        return LoanVerifyTimes;
    }

    public void setLoanVerifyTimes(Integer loanVerifyTimes) {
        LoanVerifyTimes = loanVerifyTimes;
    }

    public Integer getGuranteeVerifyTimes() {
        return GuranteeVerifyTimes;
    }

    public void setGuranteeVerifyTimes(Integer guranteeVerifyTimes) {
        GuranteeVerifyTimes = guranteeVerifyTimes;
    }

    /**
     * A null argument yields an all-null instance. Otherwise each key is read with a fallback, so
     * an absent or unconvertible value becomes "" for strings, 0.0 for amounts and 0 for counts.
     */
    public ReportInfo(JSONObject jsonObject) {
        this();
        if (jsonObject != null) {
            setHaveBorrowingRecord(jsonObject.optString(HAVE_BORROWING_RECORD, ""));
            // optDouble returns a primitive that is boxed into Double, so a missing
            // BorrowingAmount is stored as 0.0 rather than null and is later written out as "0.0".
            setBorrowingAmount(jsonObject.optDouble(BORROWING_AMOUNT, 0));
            setMonthRepayAmount(jsonObject.optDouble(MONTH_REPAY_AMOUNT, 0));
            setHaveOverdueIn5Years(jsonObject.optString(HAVE_OVERDUE_IN5YEARS, ""));
            setOverdueAmountIn5Years(jsonObject.optDouble(OVERDUE_AMOUNT_IN5YEARS, 0));
            setOverdueIn5YearsReason(jsonObject.optString(OVERDUE_IN5YEARS_REASON, ""));
            setHaveCurrentOverdue(jsonObject.optString(HAVE_CURRENT_OVERDUE, ""));
            setCurrentOverdueAmount(jsonObject.optDouble(CURRENT_OVERDUE_AMOUNT, 0));
            setCurrentOverdueReason(jsonObject.optString(CURRENT_OVERDUE_REASON, ""));
            // Counts are boxed from optInt in the same way: a missing CreditCardTimes becomes 0
            // and is written back as "0".
            setCreditCardTimes(jsonObject.optInt(CREDIT_CARD_TIMES, 0));
            setLoanManageTimes(jsonObject.optInt(LOAN_MANAGE_TIMES, 0));
            setLoanVerifyTimes(jsonObject.optInt(LOAN_VERIFY_TIMES, 0));
            setGuranteeVerifyTimes(jsonObject.optInt(GUARANTEE_VERIFY_TIMES, 0));
        }
    }

    /**
     * Returns null when given null, or when a put throws JSONException (after printing its stack
     * trace). Otherwise it returns a new object holding only the fields that are set.
     */
    public static JSONObject getJsonObject(ReportInfo reportInfo) {
        if (reportInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // TextUtils.isEmpty is true for both null and "", so a string field holding the
                // constructor's "" fallback is dropped here rather than written as an empty value.
                if (!TextUtils.isEmpty(reportInfo.getHaveBorrowingRecord())) {
                    jsonObject.put(HAVE_BORROWING_RECORD, reportInfo.getHaveBorrowingRecord());
                }
                if (reportInfo.getBorrowingAmount() != null) {
                    // Numbers are put as their String.valueOf text, not as JSON numbers: a
                    // BorrowingAmount of 1500.0 is written as "1500.0", and a count of 3 is
                    // written as "3".
                    jsonObject.put(BORROWING_AMOUNT, String.valueOf(reportInfo.getBorrowingAmount()));
                }
                if (reportInfo.getMonthRepayAmount() != null) {
                    jsonObject.put(MONTH_REPAY_AMOUNT, String.valueOf(reportInfo.getMonthRepayAmount()));
                }
                if (!TextUtils.isEmpty(reportInfo.getHaveOverdueIn5Years())) {
                    jsonObject.put(HAVE_OVERDUE_IN5YEARS, reportInfo.getHaveOverdueIn5Years());
                }
                if (reportInfo.getOverdueAmountIn5Years() != null) {
                    jsonObject.put(OVERDUE_AMOUNT_IN5YEARS, String.valueOf(reportInfo.getOverdueAmountIn5Years()));
                }
                if (!TextUtils.isEmpty(reportInfo.getOverdueIn5YearsReason())) {
                    jsonObject.put(OVERDUE_IN5YEARS_REASON, reportInfo.getOverdueIn5YearsReason());
                }
                if (!TextUtils.isEmpty(reportInfo.getHaveCurrentOverdue())) {
                    jsonObject.put(HAVE_CURRENT_OVERDUE, reportInfo.getHaveCurrentOverdue());
                }
                if (reportInfo.getCurrentOverdueAmount() != null) {
                    jsonObject.put(CURRENT_OVERDUE_AMOUNT, String.valueOf(reportInfo.getCurrentOverdueAmount()));
                }
                if (!TextUtils.isEmpty(reportInfo.getCurrentOverdueReason())) {
                    jsonObject.put(CURRENT_OVERDUE_REASON, reportInfo.getCurrentOverdueReason());
                }
                if (reportInfo.getCreditCardTimes() != null) {
                    jsonObject.put(CREDIT_CARD_TIMES, String.valueOf(reportInfo.getCreditCardTimes()));
                }
                if (reportInfo.getLoanManageTimes() != null) {
                    jsonObject.put(LOAN_MANAGE_TIMES, String.valueOf(reportInfo.getLoanManageTimes()));
                }
                if (reportInfo.getLoanVerifyTimes() != null) {
                    jsonObject.put(LOAN_VERIFY_TIMES, String.valueOf(reportInfo.getLoanVerifyTimes()));
                }
                if (reportInfo.getGuranteeVerifyTimes() != null) {
                    jsonObject.put(GUARANTEE_VERIFY_TIMES, String.valueOf(reportInfo.getGuranteeVerifyTimes()));
                }
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
