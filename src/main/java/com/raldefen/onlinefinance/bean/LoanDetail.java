/*
 * Gathers the values shown about one loan project into plain mutable data: amounts, rates, dates,
 * status, button flags and remarks, plus three nested lists for investigations, the repayment
 * schedule and borrower overdue records. Each getter returns its field and each setter stores its
 * argument, with no checks or derived values, so no amount is recalculated from another and the
 * order of set calls does not matter. The nested lists are held by reference, and serializing an
 * instance writes them and their elements too.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class LoanDetail implements Serializable {
	/**
	 * Fixed at 1L so Java serialization stays compatible when fields are added; changing it breaks
	 * reading of older serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	private String ProjectId;
	private String UserId;
	private String Title;
	private String PublishDate;
	/**
	 * The amount fields are independent doubles set one at a time. This class computes none of
	 * them from the others, so for example changing StillPrincipal leaves StillAmount as it was.
	 */
	private double TotalAmount;
	private double TotalInterest;
	private double RepaymentAmount;
	private double BorrowedAmount;
	private double GuaranteeUsedAmount;
	/**
	 * ApplyCount, GuaranteePeopleCount and InvestigateReportCount hold counts as strings, while
	 * InvestigationsNumber and TotalPeriods are ints. Arithmetic on the string ones needs parsing
	 * first, which fails on null or non-numeric text.
	 */
	private String ApplyCount;
	private String GuaranteePeopleCount;
	private String InvestigateReportCount;
	private int RepayType;
	private String ChooseResult;
	private String InvestigationEndDate;
	private String LowerUnit;
	/**
	 * OverdueFine, Deadline, GuarantorRate and InterestRate are text and are returned exactly as
	 * set.
	 */
	private String OverdueFine;
	private String Deadline;
	private String GuarantorRate;
	private String InterestRate;
	/**
	 * No range is enforced on Progress, and this class does not fix its scale.
	 */
	private double Progress;
	private String RemainDay;
	/**
	 * The status id and status name are set separately, so nothing keeps the name in step with the
	 * id.
	 */
	private int ProjectStatusId;
	private String ProjectStatusName;
	private String OverdueRemark;
	private String FailRemark;
	/**
	 * JavaBeans introspection turns isIsShowCancelButton into the property isShowCancelButton, and
	 * isIsBadAmountSettlement into isBadAmountSettlement.
	 */
	private boolean IsShowCancelButton;
	private int InvestigationsNumber;
	private String EndTime;
	private String Countdown;
	private double StillAmount;
	private double StillPrincipal;
	private double StillInterest;
	private double AdditionalInterest;
	/**
	 * The flag, OverDays and BadAmountRemark are independent; a true flag does not require a
	 * remark or a nonzero day count here.
	 */
	private boolean IsBadAmountSettlement;
	private int OverDays;
	private String BadAmountRemark;
	/**
	 * The three lists stay null until their setters run, so iterating a getter's result before
	 * then throws NullPointerException. This field shares its name with its element type; Java
	 * reads InvestigationsList as the type only in type positions such as List<InvestigationsList>
	 * and as this field in expressions, and BorrowerOverdueInfo works the same way.
	 */
	private List<InvestigationsList> InvestigationsList;
	/**
	 * Holds ListScribeDetail entries in whatever order the setter received them.
	 */
	private List<ListScribeDetail> RepaymentList;
	private int TotalPeriods;
	private String GuaranteeComplateDate;
	private String StrPeriods;
	/**
	 * Serializing a LoanDetail writes these lists and their elements. The list class and the
	 * InvestigationsList and BorrowerOverdueInfo types must implement Serializable, or writeObject
	 * throws NotSerializableException.
	 */
	private List<BorrowerOverdueInfo> BorrowerOverdueInfo;
	private String ProjectInvestigationStatusNote;
	/**
	 * This field is a String, unlike the boolean IsShowCancelButton. Its accessor is therefore
	 * getIsShowIRButton, which yields a String property named isShowIRButton.
	 */
	private String IsShowIRButton;

	public String getIsShowIRButton() {
		return IsShowIRButton;
	}

	public void setIsShowIRButton(String isShowIRButton) {
		IsShowIRButton = isShowIRButton;
	}

	public String getProjectId() {
		return ProjectId;
	}

	public void setProjectId(String projectId) {
		ProjectId = projectId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}

	public double getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		TotalAmount = totalAmount;
	}

	public double getTotalInterest() {
		return TotalInterest;
	}

	public void setTotalInterest(double totalInterest) {
		TotalInterest = totalInterest;
	}

	public double getRepaymentAmount() {
		return RepaymentAmount;
	}

	public void setRepaymentAmount(double repaymentAmount) {
		RepaymentAmount = repaymentAmount;
	}

	public double getGuaranteeUsedAmount() {
		return GuaranteeUsedAmount;
	}

	public void setGuaranteeUsedAmount(double guaranteeUsedAmount) {
		GuaranteeUsedAmount = guaranteeUsedAmount;
	}

	public String getApplyCount() {
		return ApplyCount;
	}

	public void setApplyCount(String applyCount) {
		ApplyCount = applyCount;
	}

	public String getGuaranteePeopleCount() {
		return GuaranteePeopleCount;
	}

	public void setGuaranteePeopleCount(String guaranteePeopleCount) {
		GuaranteePeopleCount = guaranteePeopleCount;
	}

	public String getInvestigateReportCount() {
		return InvestigateReportCount;
	}

	public void setInvestigateReportCount(String investigateReportCount) {
		InvestigateReportCount = investigateReportCount;
	}

	public int getRepayType() {
		return RepayType;
	}

	public void setRepayType(int repayType) {
		RepayType = repayType;
	}

	public String getChooseResult() {
		return ChooseResult;
	}

	public void setChooseResult(String chooseResult) {
		ChooseResult = chooseResult;
	}

	public String getInvestigationEndDate() {
		return InvestigationEndDate;
	}

	public void setInvestigationEndDate(String investigationEndDate) {
		InvestigationEndDate = investigationEndDate;
	}

	public String getLowerUnit() {
		return LowerUnit;
	}

	public void setLowerUnit(String lowerUnit) {
		LowerUnit = lowerUnit;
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

	public String getInterestRate() {
		return InterestRate;
	}

	public void setInterestRate(String interestRate) {
		InterestRate = interestRate;
	}

	public String getOverdueFine() {
		return OverdueFine;
	}

	public void setOverdueFine(String overdueFine) {
		OverdueFine = overdueFine;
	}

	public double getProgress() {
		return Progress;
	}

	public void setProgress(double progress) {
		Progress = progress;
	}

	public String getRemainDay() {
		return RemainDay;
	}

	public void setRemainDay(String remainDay) {
		RemainDay = remainDay;
	}

	public int getProjectStatusId() {
		return ProjectStatusId;
	}

	public void setProjectStatusId(int projectStatusId) {
		ProjectStatusId = projectStatusId;
	}

	public String getProjectStatusName() {
		return ProjectStatusName;
	}

	public void setProjectStatusName(String projectStatusName) {
		ProjectStatusName = projectStatusName;
	}

	public String getOverdueRemark() {
		return OverdueRemark;
	}

	public void setOverdueRemark(String overdueRemark) {
		OverdueRemark = overdueRemark;
	}

	public String getFailRemark() {
		return FailRemark;
	}

	public void setFailRemark(String failRemark) {
		FailRemark = failRemark;
	}

	public double getBorrowedAmount() {
		return BorrowedAmount;
	}

	public void setBorrowedAmount(double borrowedAmount) {
		BorrowedAmount = borrowedAmount;
	}

	public boolean isIsShowCancelButton() {
		return IsShowCancelButton;
	}

	public void setIsShowCancelButton(boolean isShowCancelButton) {
		IsShowCancelButton = isShowCancelButton;
	}

	public int getInvestigationsNumber() {
		return InvestigationsNumber;
	}

	public void setInvestigationsNumber(int investigationsNumber) {
		InvestigationsNumber = investigationsNumber;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getCountdown() {
		return Countdown;
	}

	public void setCountdown(String countdown) {
		Countdown = countdown;
	}

	public double getStillAmount() {
		return StillAmount;
	}

	public void setStillAmount(double stillAmount) {
		StillAmount = stillAmount;
	}

	public double getStillPrincipal() {
		return StillPrincipal;
	}

	public void setStillPrincipal(double stillPrincipal) {
		StillPrincipal = stillPrincipal;
	}

	public double getStillInterest() {
		return StillInterest;
	}

	public void setStillInterest(double stillInterest) {
		StillInterest = stillInterest;
	}

	public double getAdditionalInterest() {
		return AdditionalInterest;
	}

	public void setAdditionalInterest(double additionalInterest) {
		AdditionalInterest = additionalInterest;
	}

	public boolean isIsBadAmountSettlement() {
		return IsBadAmountSettlement;
	}

	public void setIsBadAmountSettlement(boolean isBadAmountSettlement) {
		IsBadAmountSettlement = isBadAmountSettlement;
	}

	public int getOverDays() {
		return OverDays;
	}

	public void setOverDays(int overDays) {
		OverDays = overDays;
	}

	public String getBadAmountRemark() {
		return BadAmountRemark;
	}

	public void setBadAmountRemark(String badAmountRemark) {
		BadAmountRemark = badAmountRemark;
	}

	public List<InvestigationsList> getInvestigationsList() {
		return InvestigationsList;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getInvestigationsList, and changes made through the getter alter this object. The other two
	 * list setters behave the same way.
	 */
	public void setInvestigationsList(List<InvestigationsList> investigationsList) {
		InvestigationsList = investigationsList;
	}

	public List<ListScribeDetail> getRepaymentList() {
		return RepaymentList;
	}

	public void setRepaymentList(List<ListScribeDetail> repaymentList) {
		RepaymentList = repaymentList;
	}

	public int getTotalPeriods() {
		return TotalPeriods;
	}

	public void setTotalPeriods(int totalPeriods) {
		TotalPeriods = totalPeriods;
	}

	public String getGuaranteeComplateDate() {
		return GuaranteeComplateDate;
	}

	public void setGuaranteeComplateDate(String guaranteeComplateDate) {
		GuaranteeComplateDate = guaranteeComplateDate;
	}

	public String getStrPeriods() {
		return StrPeriods;
	}

	public void setStrPeriods(String strPeriods) {
		StrPeriods = strPeriods;
	}

	public List<BorrowerOverdueInfo> getBorrowerOverdueInfo() {
		return BorrowerOverdueInfo;
	}

	public void setBorrowerOverdueInfo(List<BorrowerOverdueInfo> borrowerOverdueInfo) {
		BorrowerOverdueInfo = borrowerOverdueInfo;
	}

	public String getProjectInvestigationStatusNote() {
		return ProjectInvestigationStatusNote;
	}

	public void setProjectInvestigationStatusNote(String projectInvestigationStatusNote) {
		ProjectInvestigationStatusNote = projectInvestigationStatusNote;
	}

}
