/*
 * Holds one investment project record as plain mutable data: one private field per value, each
 * reached through a getter and setter that return or store it with no checks, conversion or side
 * effects. Nothing is computed here; every amount, rate, date and status arrives already worked
 * out through a setter, so the order of set calls does not matter. The class implements
 * Serializable without a serialVersionUID, so Java derives one from the class shape, and adding,
 * removing or retyping a member makes earlier serialized copies unreadable.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * Fields start with a capital letter, but JavaBeans introspection lower-cases the accessor names:
 * getProjectId yields the property projectId while the field is ProjectId. Code that reads fields
 * by name and code that reads bean properties therefore see different spellings.
 */
public class InvestmentProject implements Serializable {
	private String ProjectId;
	private String Title;
	private double TotalAmount;
	/**
	 * InvestRate and Deadline are kept as text, not numbers, so any arithmetic or date comparison
	 * has to parse them first.
	 */
	private String InvestRate;
	private String Deadline;
	/**
	 * ProjectStatus and the other int fields default to 0, and the doubles to 0.0. An instance
	 * whose setter was never called therefore reports zero, which looks the same as a stored zero.
	 */
	private int ProjectStatus;
	/**
	 * Money values here are doubles, so sums of them carry binary rounding; for example 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	private double MySurplus;
	private String OuerDueDay;
	private int DegreeOfCompletion;
	private double Fines;
	private double Amount;
	private double MyInvestAmount;
	private double InvestProfit;
	private String SubscribeId;
	private double BorrowAmount;
	private double InvestTotalProfit;
	private String RefundedMonth;
	@Deprecated
	private String Schedule;
	private String AddDate;
	private int TotalRepayment;
	private double InvestmentExpectProfit;
	private String BorrowerUserId;
	private int BorrowerSex;
	private String BorrowerHeadImage;
	private String BorrowerUserName;
	private int ProjectType;
	/**
	 * City and Area start as the empty string, so a fresh instance returns "" rather than null
	 * from getCity and getArea. setCity(null) still stores null, and Java deserialization restores
	 * the serialized value instead of rerunning this initializer.
	 */
	private String City = "";
	private String Area = "";
	private String AssureType;
	private String ContractUrl;
	/**
	 * This is the only field whose name starts with a lower-case letter; its accessors follow the
	 * same get/set pattern as the rest.
	 */
	private String projectStatusTips;
	@Deprecated
	private String AdvanceDesc;
	@Deprecated
	private String ShowDateStr;
	private String ProjectDate;
	private String BorrowerIdentity;

	public String getBorrowerIdentity() {
		return BorrowerIdentity;
	}

	public void setBorrowerIdentity(String borrowerIdentity) {
		BorrowerIdentity = borrowerIdentity;
	}

	public String getAssureType() {
		return AssureType;
	}

	public String getAdvanceDesc() {
		return AdvanceDesc;
	}

	/**
	 * getProjectType and getInvestmentExpectProfit are declared at the end of the class, apart
	 * from these setters.
	 */
	public void setProjectType(int projectType) {
		this.ProjectType = projectType;
	}

	public void setInvestmentExpectProfit(double investmentExpectProfit) {
		this.InvestmentExpectProfit = investmentExpectProfit;
	}

	public void setAdvanceDesc(String advanceDesc) {
		this.AdvanceDesc = advanceDesc;
	}

	public void setAssureType(String assureType) {
		this.AssureType = assureType;
	}

	public String getProjectDate() {
		return ProjectDate;
	}

	public void setProjectDate(String projectDate) {
		ProjectDate = projectDate;
	}

	public String getShowDateStr() {
		return ShowDateStr;
	}

	public void setShowDateStr(String showDateStr) {
		ShowDateStr = showDateStr;
	}

	public String getProjectStatusTips() {
		return projectStatusTips;
	}

	public void setProjectStatusTips(String projectStatusTips) {
		this.projectStatusTips = projectStatusTips;
	}

	public String getProjectId() {
		return ProjectId;
	}

	public void setProjectId(String projectId) {
		ProjectId = projectId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public double getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		TotalAmount = totalAmount;
	}

	public String getInvestRate() {
		return InvestRate;
	}

	public void setInvestRate(String investRate) {
		InvestRate = investRate;
	}

	public String getDeadline() {
		return Deadline;
	}

	public void setDeadline(String deadline) {
		Deadline = deadline;
	}

	public int getProjectStatus() {
		return ProjectStatus;
	}

	public void setProjectStatus(int projectStatus) {
		ProjectStatus = projectStatus;
	}

	public double getMySurplus() {
		return MySurplus;
	}

	public void setMySurplus(double mySurplus) {
		MySurplus = mySurplus;
	}

	public String getOuerDueDay() {
		return OuerDueDay;
	}

	public void setOuerDueDay(String ouerDueDay) {
		OuerDueDay = ouerDueDay;
	}

	public int getDegreeOfCompletion() {
		return DegreeOfCompletion;
	}

	public void setDegreeOfCompletion(int degreeOfCompletion) {
		DegreeOfCompletion = degreeOfCompletion;
	}

	public double getFines() {
		return Fines;
	}

	public void setFines(double fines) {
		Fines = fines;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public double getMyInvestAmount() {
		return MyInvestAmount;
	}

	public void setMyInvestAmount(double myInvestAmount) {
		MyInvestAmount = myInvestAmount;
	}

	public double getInvestProfit() {
		return InvestProfit;
	}

	public void setInvestProfit(double investProfit) {
		InvestProfit = investProfit;
	}

	public String getSubscribeId() {
		return SubscribeId;
	}

	public void setSubscribeId(String subscribeId) {
		SubscribeId = subscribeId;
	}

	public double getBorrowAmount() {
		return BorrowAmount;
	}

	public void setBorrowAmount(double borrowAmount) {
		BorrowAmount = borrowAmount;
	}

	public double getInvestTotalProfit() {
		return InvestTotalProfit;
	}

	public void setInvestTotalProfit(double investTotalProfit) {
		InvestTotalProfit = investTotalProfit;
	}

	public String getRefundedMonth() {
		return RefundedMonth;
	}

	public void setRefundedMonth(String refundedMonth) {
		RefundedMonth = refundedMonth;
	}

	public String getSchedule() {
		return Schedule;
	}

	public void setSchedule(String schedule) {
		Schedule = schedule;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public int getTotalRepayment() {
		return TotalRepayment;
	}

	public void setTotalRepayment(int totalRepayment) {
		TotalRepayment = totalRepayment;
	}

	public String getBorrowerUserId() {
		return BorrowerUserId;
	}

	public void setBorrowerUserId(String borrowerUserId) {
		BorrowerUserId = borrowerUserId;
	}

	public int getBorrowerSex() {
		return BorrowerSex;
	}

	public void setBorrowerSex(int borrowerSex) {
		BorrowerSex = borrowerSex;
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

	public String getContractUrl() {
		return ContractUrl;
	}

	public void setContractUrl(String contractUrl) {
		ContractUrl = contractUrl;
	}

	public int getProjectType() {
		return ProjectType;
	}

	public double getInvestmentExpectProfit() {
		return InvestmentExpectProfit;
	}

}
