/*
 * Models one entry in an anonymous loan's borrowing history and fills it from a JSON object
 * through its setters, with each key name held in a constant.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AnoLoanHistoryBean implements Serializable {
    /**
     * Instance constants that name the JSON keys; BORROWE_AMOUNT maps the "BorrowedAmount" key
     * into the BorrowdAmount field.
     */
    private final String CREATE_TIME = "CreateTime";
    private final String BORROWE_AMOUNT = "BorrowedAmount";
    private final String USER_ID = "UserId";
    private final String MOBILE_NO = "MobileNo";
    private final String HEAD_IMAGE = "HeadImage";
    private final String REAL_ANME = "RealName";

    private String CreateTime;
    private double BorrowdAmount;
    private String UserId;
    private String MobileNo;
    private String HeadImage;
    private String RealName;


    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public double getBorrowdAmount() {
        return BorrowdAmount;
    }

    public void setBorrowdAmount(double borrowdAmount) {
        BorrowdAmount = borrowdAmount;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }


    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public AnoLoanHistoryBean() {
    }

    /**
     * A null object leaves all strings null and the amount at 0. Otherwise each string defaults to
     * "" and the amount to 0 when its key is missing, so a parsed entry never holds null text.
     */
    public AnoLoanHistoryBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setCreateTime(jsonObject.optString(CREATE_TIME, ""));
            setBorrowdAmount(jsonObject.optDouble(BORROWE_AMOUNT, 0));
            setHeadImage(jsonObject.optString(HEAD_IMAGE, ""));
            setMobileNo(jsonObject.optString(MOBILE_NO, ""));
            setRealName(jsonObject.optString(REAL_ANME, ""));
            setUserId(jsonObject.optString(USER_ID, ""));

        }
    }
}
