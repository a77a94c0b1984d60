/*
 * Carries a loan project's summary for sharing: borrower avatar, title, guarantee and interest
 * rates, amount, term and its unit, ids, status and type. It can be filled directly, from JSON
 * with capitalised keys through the JSONObject constructor, or from JSON with different
 * lower-camel keys through decodeByJson. getJsonString writes it back out with Gson, which by
 * default uses the field names as keys. decodeByJson leaves BorrowUserId, Remark and
 * ProjectStatusId unchanged; only the constructor reads them.
 */
package com.raldefen.onlinefinance.bean;

import com.google.gson.Gson;
import com.belvoria.util.log.Logs;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @describe 分享标的实体类
 */

public class ShareProjectBean implements Serializable {

    private String HeadImage; // 借款人头像
    private String ProjectTitle; // 项目标题
    private double GuarantorRate; // 担保费率
    private double InterestRate; // 年化利率
    private double BorrowAmount; // 融资总额
    private String BorrowUserId; // 借款人userId
    private int Deadline; // 借款期限
    private String ProjectId; // 项目id
    private String Remark; // 描述信息
    private int ProjectStatusId; //  标的状态Id
    private int ProjectType;//标的类型
    private int DeadlineUnit; //期限单位

    public int getDeadlineUnit() {
        return DeadlineUnit;
    }

    public void setDeadlineUnit(int deadlineUnit) {
        DeadlineUnit = deadlineUnit;
    }

    public ShareProjectBean() {
    }

    /**
     * Remark is not a parameter, so it stays null here.
     */
    public ShareProjectBean(String headImage, String projectTitle, double guarantorRate, double interestRate, double borrowAmount, String borrowUserId, int deadline, String projectId, int projectStatusId, int projectType, int deadlineUnit) {
        HeadImage = headImage;
        ProjectTitle = projectTitle;
        GuarantorRate = guarantorRate;
        InterestRate = interestRate;
        BorrowAmount = borrowAmount;
        BorrowUserId = borrowUserId;
        Deadline = deadline;
        ProjectId = projectId;
        ProjectStatusId = projectStatusId;
        ProjectType = projectType;
        DeadlineUnit = deadlineUnit;
    }

    /**
     * A null object leaves every field at its default. optDouble without a default gives NaN for a
     * missing rate or amount, while a missing int key gives 0; the explicit 0 for ProjectType
     * matches that default.
     */
    public ShareProjectBean(JSONObject object) {
        if (object != null) {
            setHeadImage(object.optString("HeadImage"));
            setProjectTitle(object.optString("ProjectTitle"));
            setGuarantorRate(object.optDouble("GuarantorRate"));
            setInterestRate(object.optDouble("InterestRate"));
            setBorrowAmount(object.optDouble("BorrowAmount"));
            setBorrowUserId(object.optString("BorrowUserId"));
            setDeadline(object.optInt("Deadline"));
            setProjectId(object.optString("ProjectId"));
            setRemark(object.optString("Remark"));
            setProjectStatusId(object.optInt("ProjectStatusId"));
            setProjectType(object.optInt("ProjectType", 0));
            setDeadlineUnit(object.optInt("DeadlineUnit"));
        }
    }

    /**
     * bean must be non-null, because getClass is called on it. The double fields must be finite:
     * Gson's default configuration rejects NaN, which optDouble yields for missing keys. Null
     * strings are left out of the output.
     */
    public static String getJsonString(final ShareProjectBean bean) {
        return new Gson().toJson(bean, bean.getClass());
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String HeadImage) {
        this.HeadImage = HeadImage;
    }

    public String getProjectTitle() {
        // Unlike the other string getters, this one never returns null; it returns "" instead.
        return ProjectTitle == null ? "" : ProjectTitle;
    }

    public void setProjectTitle(String ProjectTitle) {
        this.ProjectTitle = ProjectTitle;
    }

    public double getGuarantorRate() {
        return GuarantorRate;
    }

    public void setGuarantorRate(double GuarantorRate) {
        this.GuarantorRate = GuarantorRate;
    }

    public double getInterestRate() {
        return InterestRate;
    }

    public void setInterestRate(double InterestRate) {
        this.InterestRate = InterestRate;
    }

    public double getBorrowAmount() {
        return BorrowAmount;
    }

    public void setBorrowAmount(double BorrowAmount) {
        this.BorrowAmount = BorrowAmount;
    }

    public String getBorrowUserId() {
        return BorrowUserId;
    }

    public void setBorrowUserId(String BorrowUserId) {
        this.BorrowUserId = BorrowUserId;
    }

    public int getDeadline() {
        return Deadline;
    }

    public void setDeadline(int Deadline) {
        this.Deadline = Deadline;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getProjectStatusId() {
        return ProjectStatusId;
    }

    public void setProjectStatusId(int projectStatusId) {
        ProjectStatusId = projectStatusId;
    }

    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int projectType) {
        ProjectType = projectType;
    }

    /**
     * A null string does nothing. Malformed JSON throws in the JSONObject constructor before any
     * field is assigned, so the object stays unchanged and the error is only logged. Otherwise all
     * nine fields are overwritten, even for missing keys. For example, {"projectId":"p1"} sets
     * ProjectId to "p1", HeadImage and ProjectTitle to "", the doubles to NaN and the ints to 0.
     */
    public void decodeByJson(String jsonstring) {
        if (jsonstring != null) {
            try {
                JSONObject json = new JSONObject(jsonstring);
                // The keys differ from the field names: borrowSum feeds BorrowAmount, borrowRate
                // feeds InterestRate, guaranteeRate feeds GuarantorRate and borrowDeadline feeds
                // Deadline.
                BorrowAmount = json.optDouble("borrowSum");
                HeadImage = json.optString("borrowUserAvatar");
                ProjectId = json.optString("projectId");
                InterestRate = json.optDouble("borrowRate");
                ProjectTitle = json.optString("projectName");
                GuarantorRate = json.optDouble("guaranteeRate");
                Deadline = json.optInt("borrowDeadline");
                ProjectType = json.optInt("projectType");
                DeadlineUnit = json.optInt("deadlineUnit");
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
    }
}
