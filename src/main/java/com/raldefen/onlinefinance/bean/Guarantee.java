/*
 * Describes one guarantee order: project title and status, image and avatar paths, posting time,
 * amount to advance, order, borrower and project identifiers, and days overdue. It is a plain
 * Serializable holder with getters and setters only; nothing here validates values or converts
 * types.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class Guarantee implements Serializable {
    private String ProjectTitle;// 项目名称
    private int ProjectStatus;//0是未担保，1是已担保，2是担保失败，3是担保成功未代还
    private String LoadServerUrl;//担保图片相对路径
    /**
     * Kept as text; this class neither parses nor formats the time, so its layout is whatever the
     * setter received.
     */
    private String ProjectAddDate;//发标时间
    private double NeedAdvanceAmount;//需代还金额
    private String BorrowerHeadImage;//借款人头像相对路径
    private int GuaranteeOrderId;//担保订单ID
    /**
     * Held as a String, unlike the int ids around it, so comparisons with other ids need matching
     * types.
     */
    private String BorrowerUserId;//借款人用户ID
    /**
     * An unset instance reports 0 here, as it does for every int and double field, since no
     * constructor sets values.
     */
    private int OverdueDays;//逾期天数
    private int ProjectId;//项目ID

    public String getProjectTitle() {
        return ProjectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        ProjectTitle = projectTitle;
    }

    public String getLoadServerUrl() {
        return LoadServerUrl;
    }

    public void setLoadServerUrl(String loadServerUrl) {
        LoadServerUrl = loadServerUrl;
    }

    public String getProjectAddDate() {
        return ProjectAddDate;
    }

    public void setProjectAddDate(String projectAddDate) {
        ProjectAddDate = projectAddDate;
    }

    public int getProjectStatus() {
        return ProjectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        ProjectStatus = projectStatus;
    }

    public double getNeedAdvanceAmount() {
        return NeedAdvanceAmount;
    }

    public void setNeedAdvanceAmount(double needAdvanceAmount) {
        NeedAdvanceAmount = needAdvanceAmount;
    }

    public String getBorrowerHeadImage() {
        return BorrowerHeadImage;
    }

    public void setBorrowerHeadImage(String borrowerHeadImage) {
        BorrowerHeadImage = borrowerHeadImage;
    }

    public int getGuaranteeOrderId() {
        return GuaranteeOrderId;
    }

    public void setGuaranteeOrderId(int guaranteeOrderId) {
        GuaranteeOrderId = guaranteeOrderId;
    }

    public String getBorrowerUserId() {
        return BorrowerUserId;
    }

    public void setBorrowerUserId(String borrowerUserId) {
        BorrowerUserId = borrowerUserId;
    }

    public int getOverdueDays() {
        return OverdueDays;
    }

    public void setOverdueDays(int overdueDays) {
        OverdueDays = overdueDays;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }
}
