/*
 * Represents one investment record on an anonymous loan, built from a JSON object whose key names
 * are held in constants; INVESTOR_LIST names a list key kept apart from the per-record keys.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 匿名标我的投资
 */
public class AnoLoanMyInvestmentBean implements Serializable {

    /**
     * Per-record key names read by the JSON constructor.
     */
    private static final String AMOUNT = "Amount";
    private static final String INVESTOR_ID = "InvestorId";
    private static final String BORROWER_HEAD_IMG = "BorrowerHeadImg";
    private static final String CREATE_TIME = "CreateTime";
    private static final String IS_OVER_DUE = "IsOverDue";
    private static final String NICK_NAME = "NickName";

    /**
     * 投资总额
     */
    private double Amount;

    /**
     * 受益人ID
     */
    private String InvestorId;

    /**
     * 赠送人头像
     */
    private String BorrowerHeadImg;

    /**
     * 时间
     */
    private String CreateTime;

    /**
     * 是否逾期
     */
    private int IsOverDue;

    private String NickName;

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getInvestorId() {
        return InvestorId;
    }

    public void setInvestorId(String investorId) {
        InvestorId = investorId;
    }

    public String getBorrowerHeadImg() {
        return BorrowerHeadImg;
    }

    public void setBorrowerHeadImg(String borrowerHeadImg) {
        BorrowerHeadImg = borrowerHeadImg;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getIsOverDue() {
        return IsOverDue;
    }

    public void setIsOverDue(int isOverDue) {
        IsOverDue = isOverDue;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * This is the only constructor, so every instance needs a JSONObject argument; null is
     * accepted and leaves all fields at their Java defaults. A missing string becomes "", a
     * missing Amount becomes Double.NaN because optDouble has no default here, and a missing
     * IsOverDue becomes 0.
     */
    public AnoLoanMyInvestmentBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setCreateTime(jsonObject.optString(CREATE_TIME));
            setAmount(jsonObject.optDouble(AMOUNT));
            setInvestorId(jsonObject.optString(INVESTOR_ID));
            setBorrowerHeadImg(jsonObject.optString(BORROWER_HEAD_IMG));
            setNickName(jsonObject.optString(NICK_NAME));
            setIsOverDue(jsonObject.optInt(IS_OVER_DUE));
        }
    }


    /**
     * 匿名标我的投资列表
     */
    public static final String INVESTOR_LIST = "InvestorList";
}
