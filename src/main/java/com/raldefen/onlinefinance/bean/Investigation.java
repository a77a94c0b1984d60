/*
 * Carries a loan project listing and its borrower's details as plain properties, filled only
 * through setters with no parsing or checks of its own. Amounts, rates, deadlines and dates are
 * kept as strings exactly as given, so any numeric or date handling is the caller's. Status and
 * flag values such as ApplyStatus, IsInvestigator, StatusId and BorrowerSex are ints that read 0
 * until set.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class Investigation implements Serializable {
    /**
     * Pins the serialization stream version so that Java serialization does not derive one from
     * the class shape; later field edits therefore no longer change it automatically.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept as text, so formatting and any conversion to a number are up to the caller; for
     * example, "5000.00" comes back unchanged from getAmount.
     */
    private String Amount;
    private String Title;
    private String ProjectId;
    private String AddDate;
    private String ApplyDate;
    private String Deadline;
    private String GuarantorRate;
    private int ApplyStatus;
    private int IsInvestigator;
    private int StatusId;
    private String BorrowerUserId;
    private String BorrowerUserName;
    private String BorrowerHeadImage;
    private int BorrowerSex;
    /**
     * City and Area start as the empty string, unlike the other references, so getCity and getArea
     * return "" rather than null on a fresh instance. Calling a setter with null still makes them
     * null.
     */
    private String City="";
    private String Area="";
    private int ApplyCount;
    public String getAmount() {
        return Amount;
    }
    public void setAmount(String amount) {
        Amount = amount;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }
    public String getProjectId() {
        return ProjectId;
    }
    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }
    public String getAddDate() {
        return AddDate;
    }
    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
    public String getApplyDate() {
        return ApplyDate;
    }
    public void setApplyDate(String applyDate) {
        ApplyDate = applyDate;
    }
    public String getDeadline() {
        return Deadline;
    }
    public void setDeadline(String deadline) {
        Deadline = deadline;
    }
    public String getGuarantorRate() {
        return GuarantorRate;
    }
    public void setGuarantorRate(String guarantorRate) {
        GuarantorRate = guarantorRate;
    }
    public int getApplyStatus() {
        return ApplyStatus;
    }
    public void setApplyStatus(int applyStatus) {
        ApplyStatus = applyStatus;
    }
    public int getIsInvestigator() {
        return IsInvestigator;
    }
    public void setIsInvestigator(int isInvestigator) {
        IsInvestigator = isInvestigator;
    }
    public int getStatusId() {
        return StatusId;
    }
    public void setStatusId(int statusId) {
        StatusId = statusId;
    }
    public String getBorrowerUserId() {
        return BorrowerUserId;
    }
    public void setBorrowerUserId(String borrowerUserId) {
        BorrowerUserId = borrowerUserId;
    }
    public String getBorrowerUserName() {
        return BorrowerUserName;
    }
    public void setBorrowerUserName(String borrowerUserName) {
        BorrowerUserName = borrowerUserName;
    }
    public String getBorrowerHeadImage() {
        return BorrowerHeadImage;
    }
    public void setBorrowerHeadImage(String borrowerHeadImage) {
        BorrowerHeadImage = borrowerHeadImage;
    }
    public int getBorrowerSex() {
        return BorrowerSex;
    }
    public void setBorrowerSex(int borrowerSex) {
        BorrowerSex = borrowerSex;
    }
    public String getCity() {
        return City;
    }
    public void setCity(String city) {
        City = city;
    }
    public String getArea() {
        return Area;
    }
    public void setArea(String area) {
        Area = area;
    }
    public int getApplyCount() {
        return ApplyCount;
    }
    public void setApplyCount(int applyCount) {
        ApplyCount = applyCount;
    }
}
