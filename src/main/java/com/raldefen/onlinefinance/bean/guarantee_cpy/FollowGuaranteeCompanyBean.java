/*
 * Builds a followed-guarantee-company record from one JSON object. It fills the inherited company
 * fields (id, logo, name, city) and its own business id, leader nickname, amounts, sex and
 * attention status. A missing key falls back to a default: -1 for the id, both amounts and the
 * attention status, an empty string for text, and 0 for Sex. A null object leaves every field at
 * its Java default.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseGuaranteeCpyInfo;

import org.json.JSONObject;

public class FollowGuaranteeCompanyBean extends BaseGuaranteeCpyInfo {
    private String BusinessId;

    private int Sex;

    private String CompanyLeaderNickName;

    private double GuarantorAmount;

    private double InvestAmount;

    private int AttentionStatus;

    /**
     * These keys match the JSON field names read by the constructor; Sex is read with an inline
     * literal instead of a constant.
     */
    private static final String BUSINESS_ID = "BusinessId";
    private static final String COMPANY_LEADER_NICK_NAME = "CompanyLeaderNickName";
    private static final String GUARANTOR_AMOUNT = "GuarantorAmount";
    private static final String INVEST_AMOUNT = "InvestAmount";
    private static final String CITY = "City";
    private static final String COMPANY_ID = "CompanyId";
    private static final String COMPANY_NAME = "CompanyName";
    private static final String COMPANY_LOGO = "CompanyLOGO";
    private static final String ATTENTION_STATUS = "AttentionStatus";

    @Override
    public int getSex() {
        return Sex;
    }

    @Override
    public void setSex(int sex) {
        Sex = sex;
    }

    public String getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(String businessId) {
        BusinessId = businessId;
    }

    public String getCompanyLeaderNickName() {
        return CompanyLeaderNickName;
    }

    public void setCompanyLeaderNickName(String companyLeaderNickName) {
        CompanyLeaderNickName = companyLeaderNickName;
    }

    public double getGuarantorAmount() {
        return GuarantorAmount;
    }

    public void setGuarantorAmount(double guarantorAmount) {
        GuarantorAmount = guarantorAmount;
    }

    public double getInvestAmount() {
        return InvestAmount;
    }

    public void setInvestAmount(double investAmount) {
        InvestAmount = investAmount;
    }

    public int getAttentionStatus() {
        return AttentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        AttentionStatus = attentionStatus;
    }

    public FollowGuaranteeCompanyBean(JSONObject object) {
        if (object != null) {
            setCpyId(object.optInt(COMPANY_ID, -1));
            setCpyAvatarUrl(object.optString(COMPANY_LOGO, ""));
            setBusinessId(object.optString(BUSINESS_ID, ""));
            setCompanyLeaderNickName(object.optString(COMPANY_LEADER_NICK_NAME, ""));
            // The -1 fallback also applies when the value is not numeric, so an absent amount can
            // be told apart from a real 0.0.
            setInvestAmount(object.optDouble(INVEST_AMOUNT, -1));
            setGuarantorAmount(object.optDouble(GUARANTOR_AMOUNT, -1));
            // The city is stored through the base class's living-address setter, not a field of
            // its own.
            setLivingAddress(object.optString(CITY, ""));
            // optInt without a fallback yields 0 when "Sex" is absent or not numeric.
            setSex(object.optInt("Sex"));
            setCpyName(object.optString(COMPANY_NAME, ""));
            setAttentionStatus(object.optInt(ATTENTION_STATUS, -1));
        }
    }
}
