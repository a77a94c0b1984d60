/*
 * Reads one investment record, as seen by a guarantee-company employee, from a JSON object into
 * public fields for the project, borrower image, amounts, date and investor.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 投资人投资记录 ----担保公司员工视角
 */
public class EmployeeRecordInfoBean implements Serializable {
    public String BorrowerHeadImage;
    public double ChangeAmount;
    public double GuaranteeAmount;
    public String GuaranteeDate;
    public int ProjectId;
    public String ProjectTitle;
    public String invName;
    public String invUserId;

    /**
     * Missing keys give empty strings, 0 for ProjectId and NaN for both amounts. A null object
     * leaves the strings null and the numbers 0.
     */
    public EmployeeRecordInfoBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            BorrowerHeadImage = jsonObject.optString("BorrowerHeadImage");
            ChangeAmount = jsonObject.optDouble("ChangeAmount");
            GuaranteeAmount = jsonObject.optDouble("GuaranteeAmount");
            GuaranteeDate = jsonObject.optString("GuaranteeDate");
            ProjectId = jsonObject.optInt("ProjectId");
            ProjectTitle = jsonObject.optString("ProjectTitle");
            invName = jsonObject.optString("invName");
            invUserId = jsonObject.optString("invUserId");
        }
    }
}
