/*
 * Carries the P2P-loan section of a survey: the total borrowed, the monthly repayment, the overdue
 * amount and reason, the platform count, and two record flags held as strings. The JSON
 * constructor reads each key with a default. The static beanToJson writes back only the values
 * that are present, so an empty string or a null number leaves its key out. Numbers are parsed as
 * doubles and ints but sent back as strings.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “P2P借款记录”实体
 */

public class InvestigateP2PLoanRecordBean {
    /**
     * Boxed types let a bean built by the no-arg constructor hold null, which beanToJson treats as
     * absent. The JSON constructor never leaves these fields null, because the optDouble and
     * optInt results are autoboxed.
     */
    private Double P2PLoanAmount; //借款记录金额总和（元）
    private String HaveOverdueRecord; //是否存在逾期记录
    private Double MonthRepayAmount; //每月偿还总金额（元）
    private Double OverdueAmount; //逾期金额（元）
    private String OverdueReason; //逾期原因
    private Integer P2PPlatformCount; //当前平台数 - 在P2P平台借款总数（个）
    private String HaveRecord; //是否存在P2P借款记录

    private static final String P2P_LOAN_AMOUNT = "P2PLoanAmount";
    private static final String HAVE_OVERDUE_RECORD = "HaveOverdueRecord";
    private static final String MONTH_REPAY_AMOUNT = "MonthRepayAmount";
    private static final String OVERDUE_AMOUNT = "OverdueAmount";
    private static final String OVERDUE_REASON = "OverdueReason";
    private static final String P2P_PLATFORM_COUNT = "P2PPlatformCount";
    private static final String HAVE_RECORD = "HaveRecord";

    /**
     * Missing numeric keys become 0 and missing strings become empty. A parsed bean therefore
     * later sends every number, as "0.0" or "0", but drops every empty string.
     */
    public InvestigateP2PLoanRecordBean(JSONObject jsonObject) {
        this();
        if (jsonObject != null) {
            setHaveOverdueRecord(jsonObject.optString(HAVE_OVERDUE_RECORD, ""));
            setMonthRepayAmount(jsonObject.optDouble(MONTH_REPAY_AMOUNT, 0d));
            setOverdueAmount(jsonObject.optDouble(OVERDUE_AMOUNT, 0d));
            setOverdueReason(jsonObject.optString(OVERDUE_REASON, ""));
            setP2PPlatformCount(jsonObject.optInt(P2P_PLATFORM_COUNT, 0));
            setHaveRecord(jsonObject.optString(HAVE_RECORD, ""));
            setP2PLoanAmount(jsonObject.optDouble(P2P_LOAN_AMOUNT, 0d));
        }
    }

    public String getHaveRecord() {
        return HaveRecord;
    }

    public void setHaveRecord(String haveRecord) {
        HaveRecord = haveRecord;
    }

    public String getOverdueReason() {
        return OverdueReason;
    }

    public void setOverdueReason(String overdueReason) {
        OverdueReason = overdueReason;
    }

    public Integer getP2PPlatformCount() {
        return P2PPlatformCount;
    }

    public void setP2PPlatformCount(Integer p2PPlatformCount) {
        P2PPlatformCount = p2PPlatformCount;
    }

    public Double getMonthRepayAmount() {
        return MonthRepayAmount;
    }

    public void setMonthRepayAmount(Double monthRepayAmount) {
        MonthRepayAmount = monthRepayAmount;
    }

    public String getHaveOverdueRecord() {
        return HaveOverdueRecord;
    }

    public void setHaveOverdueRecord(String haveOverdueRecord) {
        HaveOverdueRecord = haveOverdueRecord;
    }

    public Double getOverdueAmount() {
        return OverdueAmount;
    }

    public void setOverdueAmount(Double overdueAmount) {
        OverdueAmount = overdueAmount;
    }

    public InvestigateP2PLoanRecordBean() {
    }

    /**
     * Returns null for a null bean or if put throws; the result is assigned only after every key
     * has been written. Numbers are turned into strings with String.valueOf, so a monthly
     * repayment of 1500 becomes "1500.0" and a platform count of 3 becomes "3".
     */
    public static JSONObject beanToJson(InvestigateP2PLoanRecordBean bean) {
        JSONObject jsonObject = null;
        if (bean != null) {
            JSONObject result = new JSONObject();

            try {
                // Strings are tested with TextUtils.isEmpty, so both null and "" skip the key,
                // while numbers are skipped only when null.
                if (!TextUtils.isEmpty(bean.getHaveOverdueRecord())) {
                    result.put(HAVE_OVERDUE_RECORD, bean.getHaveOverdueRecord());
                }

                if (bean.getMonthRepayAmount() != null) {
                    result.put(MONTH_REPAY_AMOUNT, String.valueOf(bean.getMonthRepayAmount()));
                }

                if (bean.getP2PLoanAmount() != null) {
                    result.put(P2P_LOAN_AMOUNT, String.valueOf(bean.getP2PLoanAmount()));
                }

                if (!TextUtils.isEmpty(bean.getOverdueReason())) {
                    result.put(OVERDUE_REASON, bean.getOverdueReason());
                }

                if (bean.getOverdueAmount() != null) {
                    result.put(OVERDUE_AMOUNT, String.valueOf(bean.getOverdueAmount()));
                }

                if (bean.getP2PPlatformCount() != null) {
                    result.put(P2P_PLATFORM_COUNT, String.valueOf(bean.getP2PPlatformCount()));
                }

                if (!TextUtils.isEmpty(bean.getHaveRecord())) {
                    result.put(HAVE_RECORD, bean.getHaveRecord());
                }
                jsonObject = result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public Double getP2PLoanAmount() {
        return P2PLoanAmount;
    }

    public void setP2PLoanAmount(Double p2PLoanAmount) {
        P2PLoanAmount = p2PLoanAmount;
    }
}
