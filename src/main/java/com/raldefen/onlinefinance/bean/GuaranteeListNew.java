/*
 * Holds one row of a guarantee project list: project and borrower details, amounts, rates, status
 * flags and a red-point flag that isRed turns into a boolean. No method parses or checks anything;
 * each setter stores and each getter returns the value unchanged. An unset String therefore reads
 * null and an unset int reads 0, except City and Area. Most numeric-looking values, such as
 * TotalAmount, GuaranteeRate and Deadline, are Strings that callers parse before arithmetic, while
 * StatusId, OverdueDay and ReportCount are ints.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class GuaranteeListNew implements Serializable {

	/**红点状态:0隐藏，1显示红点*/
	public static final int RED_HIDE = 0;
	public static final int RED_SHOW = 1;

	/**
	 * Fixed at 1, so Java serialization accepts older copies after fields are added or removed,
	 * filling new fields with defaults, but a changed field type still fails on reading.
	 */
	private static final long serialVersionUID = 1L;
	private String ProjectId;
	private String Title;
	private int StatusId;
	private String TotalAmount;
	private String GuaranteeRate;
	private String Deadline;
	/**
	 * An int, unlike the deprecated String ProgressPercent; neither is derived from the other
	 * here.
	 */
	private int DegreeOfCompletion;
	private int IsInvestigationer;
	private String GuaranteeAmount;
	@Deprecated // 投标进度
	private String ProgressPercent;
	private String IsPublishReport;
	private int OverdueDay;
	private String GuaranteeOrderId;
	private String BorrowerUserId;
	private String BorrowerUserName;
	private String BorrowerTelNo;
	private String BorrowerHeadImage;
	private String IsGuarantee;
	private String AddDate;
	private String ProjectDate;
	/**
	 * Marked like ProgressPercent: only the field, not its accessors.
	 */
	@Deprecated
	private String ShowDateStr;
	private String RepaymentPeriods;
	/**
	 * The only double among the money values; the other amounts are Strings.
	 */
	private double RealProfit;
	private String IsBadEnd;
	private String IsOverdueAdvance;
	private String GuaranteeStatusId;
	private String BorrowerIdentity;
	private int BorrowerSex;
	/**
	 * City and Area start as empty strings, so their getters return "" rather than null until a
	 * setter stores something else, which may itself be null.
	 */
	private String City = "";
	private String Area = "";
	private int ReportCount;
	/**
	 * This flag and the other Is-prefixed String flags, such as IsShowIAButton, IsPublishReport,
	 * IsGuarantee, IsBadEnd and IsOverdueAdvance, must be compared with equals on "1" rather than
	 * ==, and they read null when never set.
	 */
	private String IsDisplayTel; // 是否展示客户联系方式，我担保/我投资列表有此字段, 0不可见1可见
	private String IsShowIAButton; // 是否显示投资按钮,0隐藏 1显示
	private String BorrowerArea;
	private String projectStatusTips;
	/**
	 * An int flag, unlike the String flags above; isRed reads it.
	 */
	private int IsShowRedPoint;
	/**
	 * This field and projectStatusTips start lower-case, unlike the other fields, so anything that
	 * matches fields by name sees that exact spelling.
	 */
	private int projectStatusAction;
	private String ContractUrl;// 担保合同链接
	// 1 ：秒标 2：定期标
	private int ProjectType;

	public String getBorrowerIdentity() {
		return BorrowerIdentity;
	}

	public void setBorrowerIdentity(String borrowerIdentity) {
		BorrowerIdentity = borrowerIdentity;
	}

	public int getDegreeOfCompletion() {
		return DegreeOfCompletion;
	}

	public void setDegreeOfCompletion(int degreeOfCompletion) {
		DegreeOfCompletion = degreeOfCompletion;
	}

	public String getIsShowIAButton() {
		return IsShowIAButton;
	}

	public void setIsShowIAButton(String isShowIAButton) {
		IsShowIAButton = isShowIAButton;
	}

	public int getProjectStatusAction() {
		return projectStatusAction;
	}

	public void setProjectStatusAction(int projectStatusAction) {
		this.projectStatusAction = projectStatusAction;
	}

	public String getIsDisplayTel() {
		return IsDisplayTel;
	}

	public void setIsDisplayTel(String isDisplayTel) {
		IsDisplayTel = isDisplayTel;
	}

	public String getShowDateStr() {
		return ShowDateStr;
	}

	public void setShowDateStr(String showDateStr) {
		ShowDateStr = showDateStr;
	}

	public int getReportCount() {
		return ReportCount;
	}

	public void setReportCount(int reportCount) {
		ReportCount = reportCount;
	}

	public String getProjectId() {
		return ProjectId;
	}

	public String getProjectDate() {
		return ProjectDate;
	}

	public void setProjectDate(String projectDate) {
		ProjectDate = projectDate;
	}

	public void setProjectId(String projectId) {
		ProjectId = projectId;
	}

	public String getTitle() {
		return Title;
	}
	
	public String getBorrowerArea() {
		return BorrowerArea;
	}

	public void setBorrowerArea(String borrowerArea) {
		BorrowerArea = borrowerArea;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getStatusId() {
		return StatusId;
	}

	public void setStatusId(int statusId) {
		StatusId = statusId;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public String getGuaranteeRate() {
		return GuaranteeRate;
	}

	public void setGuaranteeRate(String guaranteeRate) {
		GuaranteeRate = guaranteeRate;
	}

	public String getDeadline() {
		return Deadline;
	}

	public void setDeadline(String deadline) {
		Deadline = deadline;
	}

	public int getIsInvestigationer() {
		return IsInvestigationer;
	}

	public void setIsInvestigationer(int isInvestigationer) {
		IsInvestigationer = isInvestigationer;
	}

	public String getGuaranteeAmount() {
		return GuaranteeAmount;
	}

	public void setGuaranteeAmount(String guaranteeAmount) {
		GuaranteeAmount = guaranteeAmount;
	}

	public String getProgressPercent() {
		return ProgressPercent;
	}

	public void setProgressPercent(String progressPercent) {
		ProgressPercent = progressPercent;
	}

	public String getIsPublishReport() {
		return IsPublishReport;
	}

	public void setIsPublishReport(String isPublishReport) {
		IsPublishReport = isPublishReport;
	}

	public int getOverdueDay() {
		return OverdueDay;
	}

	public void setOverdueDay(int overdueDay) {
		OverdueDay = overdueDay;
	}

	public String getGuaranteeOrderId() {
		return GuaranteeOrderId;
	}

	public String getProjectStatusTips() {
		return projectStatusTips;
	}

	public void setProjectStatusTips(String projectStatusTips) {
		this.projectStatusTips = projectStatusTips;
	}

	public void setGuaranteeOrderId(String guaranteeOrderId) {
		GuaranteeOrderId = guaranteeOrderId;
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

	public String getBorrowerTelNo() {
		return BorrowerTelNo;
	}

	public void setBorrowerTelNo(String borrowerTelNo) {
		BorrowerTelNo = borrowerTelNo;
	}

	public String getBorrowerHeadImage() {
		return BorrowerHeadImage;
	}

	public void setBorrowerHeadImage(String borrowerHeadImage) {
		BorrowerHeadImage = borrowerHeadImage;
	}

	public String getIsGuarantee() {
		return IsGuarantee;
	}

	public void setIsGuarantee(String isGuarantee) {
		IsGuarantee = isGuarantee;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getRepaymentPeriods() {
		return RepaymentPeriods;
	}

	public void setRepaymentPeriods(String repaymentPeriods) {
		RepaymentPeriods = repaymentPeriods;
	}

	public String getIsOverdueAdvance() {
		return IsOverdueAdvance;
	}

	public void setIsOverdueAdvance(String isOverdueAdvance) {
		IsOverdueAdvance = isOverdueAdvance;
	}

	public String getIsBadEnd() {
		return IsBadEnd;
	}

	public void setIsBadEnd(String isBadEnd) {
		IsBadEnd = isBadEnd;
	}

	public String getGuaranteeStatusId() {
		return GuaranteeStatusId;
	}

	public void setGuaranteeStatusId(String guaranteeStatusId) {
		GuaranteeStatusId = guaranteeStatusId;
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

	public double getRealProfit() {
		return RealProfit;
	}

	public void setRealProfit(double realProfit) {
		RealProfit = realProfit;
	}

	public String getContractUrl() {
		return ContractUrl;
	}

	public void setContractUrl(String contractUrl) {
		ContractUrl = contractUrl;
	}

	public int getIsShowRedPoint() {
		return IsShowRedPoint;
	}

	public void setIsShowRedPoint(int isShowRedPoint) {
		IsShowRedPoint = isShowRedPoint;
	}

	/**
	 * 我担保的项目 在列表里加红点
	 */
	public boolean isRed() {
		// Compares with RED_SHOW alone, so 0, an unset field or any other value such as 2 returns
		// false.
		return IsShowRedPoint == RED_SHOW;
	}

	/**
	 * Returned as the raw int; no helper here tests it the way isRed tests IsShowRedPoint.
	 */
	public int getProjectType() {
		return ProjectType;
	}

	public void setProjectType(int projectType) {
		ProjectType = projectType;
	}
}
