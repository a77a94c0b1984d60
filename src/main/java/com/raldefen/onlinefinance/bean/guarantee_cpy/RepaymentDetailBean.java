/*
 * Copies one repayment project entry, with borrower, amounts, period, status, investigator and
 * project fields, from JSON into public fields; RepaymentProjectListBean builds one for each array
 * element.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import org.json.JSONObject;

/**
 * 机构还款--项目详情
 */

public class RepaymentDetailBean {
    /**
     * Status codes 0 to 3; this class stores RepaymentStatus as read and never compares it with
     * these values.
     */
    public static final int REPAYMENT_REPAYING = 0; // 还款中
    public static final int REPAYMENT_OVERDUE = 1; // 逾期
    public static final int REPAYMENT_OVERDUE_SERIOUS = 2; // 逾期严重
    public static final int REPAYMENT_REPAYED = 3; // 还款完成

    public String BorrowHeadImage;
    public String BorrowRealName;
    public String BorrowMobileNo;
    public String BorrowUserId;
    public double BorrowAmount;
    public double NeedRepaymentAmount;
    public int ProjectId;
    public int CurrentPeriod;
    public int RepaymentStatus;
    public String InvestigationUserId;
    public String InvestigationRealName;
    public String RepaymentNote;
    public String ProjectTitle;
    public String LoadServerUrl;
    public String ProjectAddDate;
    public int ProjectStatus;
    public int GuaranteeOrderId;

    public RepaymentDetailBean(JSONObject jsonObject) {
        // A null object leaves all fields at Java defaults. Otherwise missing strings become
        // empty, missing ints 0, and a missing BorrowAmount or NeedRepaymentAmount NaN, since
        // optDouble without a fallback returns NaN.
        if (jsonObject != null) {
            BorrowHeadImage = jsonObject.optString("BorrowHeadImage");
            BorrowRealName = jsonObject.optString("BorrowRealName");
            BorrowMobileNo = jsonObject.optString("BorrowMobileNo");
            BorrowUserId = jsonObject.optString("BorrowUserId");
            BorrowAmount = jsonObject.optDouble("BorrowAmount");
            NeedRepaymentAmount = jsonObject.optDouble("NeedRepaymentAmount");
            // Int fields go through optInt, so a numeric string such as "42" is parsed to 42, and
            // a value that is neither number nor numeric string becomes 0.
            ProjectId = jsonObject.optInt("ProjectId");
            CurrentPeriod = jsonObject.optInt("CurrentPeriod");
            RepaymentStatus = jsonObject.optInt("RepaymentStatus");
            InvestigationUserId = jsonObject.optString("InvestigationUserId");
            InvestigationRealName = jsonObject.optString("InvestigationRealName");
            RepaymentNote = jsonObject.optString("RepaymentNote");
            ProjectTitle = jsonObject.optString("ProjectTitle");
            LoadServerUrl = jsonObject.optString("LoadServerUrl");
            ProjectAddDate = jsonObject.optString("ProjectAddDate");
            ProjectStatus = jsonObject.optInt("ProjectStatus");
            GuaranteeOrderId = jsonObject.optInt("GuaranteeOrderId");
        }
    }
}
