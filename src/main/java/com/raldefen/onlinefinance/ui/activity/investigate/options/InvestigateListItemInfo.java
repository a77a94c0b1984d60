/*
 * Describes one row in an investigation list: project identifiers, titles and dates, loan amount
 * and terms, borrower profile and contact fields, several status codes, and flags for a red-dot
 * marker and address-based borrower lookup. Most members are plain accessors. A few boolean
 * helpers compare int flags with the class constants, such as isShowRed against RED_SHOW.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import java.io.Serializable;

public class InvestigateListItemInfo implements Serializable {

    /**
     * 审核状态 关闭红点
     */
    public static final int RED_HIDE = 0;
    /**
     * 审核状态 打开红点
     */
    public static final int RED_SHOW = 1;


    /**
     * Shared by the check-status fields and IsCheckBorrowerAddress. Each helper returns true only
     * for exactly 1, so 0 and any other value read as false.
     */
    public static final int CHECK_STATUS_TRUE = 1;


    public static final int CHECK_STATUS_FALSE = 0;


    /**
     * 借款人审核状态
     */
    private int BorrowerCheckStatus;

    /**
     * 调查人审核状态
     */
    private int InvestigatorCheckStatus;


    /**
     * 借款地址
     */
    private String ProjectPublishAddress;

    /**
     * 发布时间
     */
    private String ProjectPublishTime;

    /**
     * 是否可根据地址查看借款人信息：1可根据地址查看借款人信息0，不能根据地址查看借款人信息
     */

    private int IsCheckBorrowerAddress;

    /**
     * 借款人是否显示红点
     */
    private int IsShowRedPoint;

    /**
     * Kept as a raw int, and no helper in this class interprets it.
     */
    private int ManageViewReport;

    private int ReportId;

    /**
     * ReportId is an int, while ProjectId and GuaranteeOrderId are Strings, so the ids on a row
     * are not of one type.
     */
    public int getReportId() {
        return ReportId;
    }

    public void setReportId(int reportId) {
        ReportId = reportId;
    }

    public int getManageViewReport() {
        return ManageViewReport;
    }

    public void setManageViewReport(int manageViewReport) {
        ManageViewReport = manageViewReport;
    }

    /**
     * An unset field reads 0, which is neither of the two documented type codes.
     */
    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int projectType) {
        ProjectType = projectType;
    }

    /**
     * 担保类型 2:机构 3：个人
     */
    private int ProjectType;

    public String getGuaranteeOrderId() {
        return GuaranteeOrderId;
    }

    public void setGuaranteeOrderId(String guaranteeOrderId) {
        GuaranteeOrderId = guaranteeOrderId;
    }

    private String GuaranteeOrderId;


    /**
     * ProjectStatus and ProjectStatusId are separate fields with separate accessors. Setting one
     * does not change the other.
     */
    public int getProjectStatus() {
        return ProjectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        ProjectStatus = projectStatus;
    }


    /**
     * 项目的状态,0 待匹配 1 匹配中 2 待初审 3 初审不通过 4 匹配失败 5 放弃  6 已关闭  7 已取消（借款人取消）
     */
    private int ProjectStatus;


    /**
     * project_title  项目的标题
     */
    private String ProjectTitle;

    public String getProjectTitle() {
        return ProjectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        ProjectTitle = projectTitle;
    }

    /**
     * LoadServerUrl     服务器图片的路径(根路径)
     */
    private String LoadServerUrl;


    public String getLoadServerUrl() {
        return LoadServerUrl;
    }

    public void setLoadServerUrl(String loadServerUrl) {
        LoadServerUrl = loadServerUrl;
    }

    /**
     * ProjectAddDate, ProjectDate and ProjectPublishTime are kept as Strings, so any date parsing
     * or formatting happens outside this class.
     */
    public String getProjectAddDate() {
        return ProjectAddDate;
    }

    public void setProjectAddDate(String projectAddDate) {
        ProjectAddDate = projectAddDate;
    }

    /**
     * 借款开始的时间
     */
    private String ProjectAddDate;


    public String getProjectDate() {
        return ProjectDate;
    }

    public String getInvestigatorNickName() {
        return InvestigatorNickName;
    }

    public void setInvestigatorNickName(String investigatorNickName) {
        InvestigatorNickName = investigatorNickName;
    }

    public void setProjectDate(String projectDate) {
        ProjectDate = projectDate;
    }


    private String InvestigatorNickName;

    /**
     * 项目信息时间
     */
    private String ProjectDate;

    public int getProjectStatusId() {
        return ProjectStatusId;
    }

    public void setProjectStatusId(int projectStatusId) {
        ProjectStatusId = projectStatusId;
    }

    /**
     * 项目状态
     */
    private int ProjectStatusId;

    /**
     * 借款金额
     */
    private double Amount;


    /**
     * 标题
     */
    private String Title;


    /**
     * 项目ID
     */
    private String ProjectId;
    /**
     * 发布时间
     */
    @Deprecated
    private String AddDate;
    /**
     * 借款期限
     */
    private int Deadline;
    /**
     * 担保费率
     */
    private double GuaranteeRate;
    /**
     * 剩余时间
     */
    private String RemainingTime;
    /**
     * 担保的状态: 1 已关闭 2 待上传 3 初审中 4 初审通过 5 初审不通过 6 复审中 7 复审通过 8 复审不通过 9 已取消
     */
    private int GuaranteeStatus;
    /**
     * 审核状态
     */
    private int ReportStatus;
    /**
     * 借款人ID
     */
    private String BorrowerUserId;
    /**
     * 借款人姓名
     */
    private String BorrowerNickName;
    /**
     * 借款人头像
     */
    private String BorrowerHeadImage;
    /**
     * 借款人手机号
     */
    private String BorrowerMobileNo;
    /**
     * 借款人性别 0是保密 1是男 2是女
     */
    private int BorrowerSex;

    /**
     * BorrowerIdentity is a String even though its documented values are numbers. Comparisons must
     * use string equality, for example "7".equals(getBorrowerIdentity()) for a student, not an int
     * check.
     */
    public String getBorrowerIdentity() {
        return BorrowerIdentity;
    }

    public void setBorrowerIdentity(String borrowerIdentity) {
        BorrowerIdentity = borrowerIdentity;
    }

    /**
     * 借款人身份属性 1、企业组织 2、个体工商户 3、农业个人 4、其他个人 5、自由职业者 6、蓝领 7、学生 8、白领
     */
    private String BorrowerIdentity;

    /**
     * 借款人和担保人距离
     */
    private String Distance;


    /**
     * True only when IsShowRedPoint equals RED_SHOW (1). The default 0 matches RED_HIDE, so a row
     * hides the dot until setIsShowRedPoint(1) is called.
     */
    public boolean isShowRed() {
        return IsShowRedPoint == RED_SHOW;
    }

    public String getGiveupInvestigationAlert() {
        return GiveupInvestigationAlert;
    }

    public void setGiveupInvestigationAlert(String giveupInvestigationAlert) {
        GiveupInvestigationAlert = giveupInvestigationAlert;
    }

    private String GiveupInvestigationAlert;


    /**
     * 调查状态
     */

    private String InvestigationStatus;

    /**
     * InvestigationStatus is a free String, unlike the int status codes beside it, so it cannot be
     * compared numerically.
     */
    public String getInvestigationStatus() {
        return InvestigationStatus;
    }

    public void setInvestigationStatus(String investigationStatus) {
        InvestigationStatus = investigationStatus;
    }

    public int getInvestigatorCheckStatus() {
        return InvestigatorCheckStatus;
    }

    public void setInvestigatorCheckStatus(int investigatorCheckStatus) {
        InvestigatorCheckStatus = investigatorCheckStatus;
    }


    public int getIsCheckBorrowerAddress() {
        return IsCheckBorrowerAddress;
    }

    public void setIsCheckBorrowerAddress(int isCheckBorrowerAddress) {
        IsCheckBorrowerAddress = isCheckBorrowerAddress;
    }

    public boolean isCheckBorrowerStatus() {
        return InvestigatorCheckStatus == CHECK_STATUS_TRUE;
    }

    public boolean isCheckInvestigatorStatus() {
        return BorrowerCheckStatus == CHECK_STATUS_TRUE;
    }

    /**
     * Compares IsCheckBorrowerAddress with CHECK_STATUS_TRUE. For example, 1 gives true and 0
     * gives false.
     */
    public boolean isCheckBorrowerAddress() {
        return IsCheckBorrowerAddress == CHECK_STATUS_TRUE;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getBorrowerUserId() {
        return BorrowerUserId;
    }

    public void setBorrowerUserId(String borrowerUserId) {
        BorrowerUserId = borrowerUserId;
    }

    public String getBorrowerMobileNo() {
        return BorrowerMobileNo;
    }

    /**
     * The documented codes here run from 1 to 9. They differ from the 0 to 2 GuaranteeStatus in
     * InvestigateInformationInfo, so the two codes must not be mixed.
     */
    public int getGuaranteeStatus() {
        return GuaranteeStatus;
    }

    public int getReportStatus() {
        return ReportStatus;
    }

    public void setBorrowerCheckStatus(int borrowerCheckStatus) {
        BorrowerCheckStatus = borrowerCheckStatus;
    }

    /**
     * Pass RED_SHOW or RED_HIDE. Any other value makes isShowRed return false.
     */
    public void setIsShowRedPoint(int isShowRedPoint) {
        IsShowRedPoint = isShowRedPoint;
    }
}
