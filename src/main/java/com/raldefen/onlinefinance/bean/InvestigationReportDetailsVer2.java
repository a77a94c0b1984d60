/*
 * Holds one investigation report as a serializable bean. The JSON constructor copies each
 * top-level key into the field of the same name through its setter, while the no-argument
 * constructor leaves every field at its Java default for callers that fill it through setters.
 * Investigation items are the only nested data handled here: their JSON array is passed to
 * InvestigationItems.getInvestigationItemList. InvestigationType and isPreview are not read from
 * JSON, so after JSON construction they stay null and false until setInvestigationType or
 * setIsPreview is called.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class InvestigationReportDetailsVer2 implements Serializable {

    /**
     * Named guarantee states 0, 1 and 2. The constructor stores InvestigationGuaranteeStatus as
     * the raw integer from JSON and does not check it against these values.
     */
    public static final int STATUS_NOT_GUARANTEE = 0;
    public static final int STATUS_GUARANTEE = 1;
    public static final int STATUS_GIVE_UP_GUARANTEE = 2;

    private String Version;
    private String ReportId;
    /**
     * The field has the same name as the nested InvestigationType class. Java reads the name as
     * the type in declarations and as this field in expressions, so setInvestigationType assigns
     * the field.
     */
    private InvestigationType InvestigationType;
    private String PublishTime;
    private String InvestigationUserName;
    private String InvestigationUserId;
    private String InvestigationLevelCode;
    private int InvestigationUserSex;
    private String InvestigationLevel;
    private String InvestigationHeadImage;
    private int InvestigationGuaranteeStatus;
    private double InvestigationGuaranteeAmount;
    private String InvestigationGuaranteeReason;
    private String InvestigationGuaranteeDescription;
    private String BorrowerUserId;
    private int BorrowerUserSex;
    private String BorrowerHeadImage;
    private String BorrowerUserName;
    private List<InvestigationItems> investigationItems;
    private String InvestigationAddress;
    private String AbilityIndexScore;
    //跟投意见
    private String AuditorAdvise;
    /**
     * Only setIsPreview changes this flag; both constructors leave it false.
     */
    private boolean isPreview;

    /**
     * Leaves strings, the item list and InvestigationType null, the numbers 0 and the flag false
     * until setters fill them.
     */
    public InvestigationReportDetailsVer2() {}

    /**
     * Every key is read from the top level of json with the opt methods, so a missing key never
     * throws: strings become empty, ints 0 and the amount NaN. Keys are case-sensitive, so a key
     * spelled "reportId" would leave ReportId empty. A null json throws NullPointerException at
     * the first call.
     */
    public InvestigationReportDetailsVer2(JSONObject json) {
        setReportId(json.optString("ReportId"));
        // The explicit empty-string default gives the same result as the one-argument optString
        // used for the other keys.
        setVersion(json.optString("Version",""));
        setPublishTime(json.optString("PublishTime"));
        setInvestigationUserName(json.optString("InvestigationUserName"));
        setInvestigationUserId(json.optString("InvestigationUserId"));
        setInvestigationLevel(json.optString("InvestigationLevel"));
        setInvestigationHeadImage(json.optString("InvestigationHeadImage"));
        // optInt also converts a numeric string, so "1" and 1 both store 1. An absent key stores
        // 0, the same value as STATUS_NOT_GUARANTEE.
        setInvestigationGuaranteeStatus(json.optInt("InvestigationGuaranteeStatus"));
        // optDouble returns NaN, not 0, for a missing or non-numeric value. The amount is then
        // NaN, and a test such as amount > 0 is false.
        setInvestigationGuaranteeAmount(json.optDouble("InvestigationGuaranteeAmount"));
        setInvestigationGuaranteeReason(json.optString("InvestigationGuaranteeReason"));
        setAuditorAdvise(json.optString("AuditorAdvise"));
        setInvestigationGuaranteeDescription(json.optString("InvestigationGuaranteeDescription"));
        setBorrowerUserId(json.optString("BorrowerUserId"));
        // Sex codes are kept as raw ints; an absent key gives 0 here and for the investigator at
        // the later call.
        setBorrowerUserSex(json.optInt("BorrowerUserSex"));
        setBorrowerHeadImage(json.optString("BorrowerHeadImage"));
        setBorrowerUserName(json.optString("BorrowerUserName"));
        setInvestigationUserSex(json.optInt("InvestigationUserSex"));
        setInvestigationAddress(json.optString("InvestigationAddress"));
        // optJSONArray yields null when the key is absent or its value is not an array, and that
        // null is passed on unchanged to getInvestigationItemList.
        setInvestigationItems(InvestigationItems.getInvestigationItemList(json.optJSONArray("InvestigationItems")));
        setInvestigationLevelCode(json.optString("InvestigationLevelCode"));
        setAbilityIndexScore(json.optString("AbilityIndexScore"));
    }

    public String getAbilityIndexScore() {
        return AbilityIndexScore;
    }

    public void setAbilityIndexScore(String abilityIndexScore) {
        AbilityIndexScore = abilityIndexScore;
    }

    public String getAuditorAdvise() {
        return AuditorAdvise;
    }

    public void setAuditorAdvise(String auditorAdvise) {
        AuditorAdvise = auditorAdvise;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getReportId() {
        return ReportId;
    }

    public void setReportId(String reportId) {
        ReportId = reportId;
    }

    public InvestigationType getInvestigationType() {
        return InvestigationType;
    }

    public void setInvestigationType(InvestigationType investigationType) {
        InvestigationType = investigationType;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getInvestigationUserName() {
        return InvestigationUserName;
    }

    public void setInvestigationUserName(String investigationUserName) {
        InvestigationUserName = investigationUserName;
    }

    public String getInvestigationUserId() {
        return InvestigationUserId;
    }

    public void setInvestigationUserId(String investigationUserId) {
        InvestigationUserId = investigationUserId;
    }

    public int getInvestigationUserSex() {
        return InvestigationUserSex;
    }

    public void setInvestigationUserSex(int investigationUserSex) {
        InvestigationUserSex = investigationUserSex;
    }

    public String getInvestigationLevel() {
        return InvestigationLevel;
    }

    public void setInvestigationLevel(String investigationLevel) {
        InvestigationLevel = investigationLevel;
    }

    public String getInvestigationHeadImage() {
        return InvestigationHeadImage;
    }

    public void setInvestigationHeadImage(String investigationHeadImage) {
        InvestigationHeadImage = investigationHeadImage;
    }

    public int getInvestigationGuaranteeStatus() {
        return InvestigationGuaranteeStatus;
    }

    public void setInvestigationGuaranteeStatus(int investigationGuaranteeStatus) {
        InvestigationGuaranteeStatus = investigationGuaranteeStatus;
    }

    public double getInvestigationGuaranteeAmount() {
        return InvestigationGuaranteeAmount;
    }

    public void setInvestigationGuaranteeAmount(double investigationGuaranteeAmount) {
        InvestigationGuaranteeAmount = investigationGuaranteeAmount;
    }

    public String getInvestigationGuaranteeReason() {
        return InvestigationGuaranteeReason;
    }

    public void setInvestigationGuaranteeReason(String investigationGuaranteeReason) {
        InvestigationGuaranteeReason = investigationGuaranteeReason;
    }

    public String getInvestigationGuaranteeDescription() {
        return InvestigationGuaranteeDescription;
    }

    public void setInvestigationGuaranteeDescription(String investigationGuaranteeDescription) {
        InvestigationGuaranteeDescription = investigationGuaranteeDescription;
    }

    public String getBorrowerUserId() {
        return BorrowerUserId;
    }

    public void setBorrowerUserId(String borrowerUserId) {
        BorrowerUserId = borrowerUserId;
    }

    public int getBorrowerUserSex() {
        return BorrowerUserSex;
    }

    public void setBorrowerUserSex(int borrowerUserSex) {
        BorrowerUserSex = borrowerUserSex;
    }

    public String getBorrowerHeadImage() {
        return BorrowerHeadImage;
    }

    public void setBorrowerHeadImage(String borrowerHeadImage) {
        BorrowerHeadImage = borrowerHeadImage;
    }

    public String getBorrowerUserName() {
        return BorrowerUserName;
    }

    public void setBorrowerUserName(String borrowerUserName) {
        BorrowerUserName = borrowerUserName;
    }

    /**
     * Returns the stored list reference itself, so the caller's changes to the list show up in
     * this bean.
     */
    public List<InvestigationItems> getInvestigationItems() {
        return investigationItems;
    }

    public void setInvestigationItems(List<InvestigationItems> investigationItems) {
        this.investigationItems = investigationItems;
    }

    public String getInvestigationAddress() {
        return InvestigationAddress;
    }

    public void setInvestigationAddress(String investigationAddress) {
        InvestigationAddress = investigationAddress;
    }

    public String getInvestigationLevelCode() {
        return InvestigationLevelCode;
    }

    public void setInvestigationLevelCode(String mInvestigationLevelCode) {
        InvestigationLevelCode = mInvestigationLevelCode;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    /**
     * Serializable so that serializing the outer bean does not fail with NotSerializableException
     * when its InvestigationType field is set. It has no JSON constructor, so Type and Description
     * are filled only through setters.
     */
    public static class InvestigationType implements Serializable{
        private int Type;
        private String Description;

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }
    }
}
