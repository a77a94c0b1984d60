/*
 * Holds a user's employment details as plain mutable data: company, position, work and company
 * locations, income, and company classification values, each reached by a getter and setter that
 * return or store it unchanged. Nothing is validated or derived, so the setters may be called in
 * any order. The fixed serialVersionUID keeps Java serialization compatible when fields are added,
 * and older streams read such added fields as their defaults.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class JobInfo implements Serializable {
	/**
	 * Pinned to 1L; changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The user is linked by an id string only; no user object is held.
	 */
	private String UserId;
	private String CompanyName;
	private String Position;
	private String Deparment;
	private String JobProvince;
	private String JobCity;
	private String JobArea;
	/**
	 * PositionLevel and the TypeId fields are plain ints that default to 0, so an unset value
	 * looks the same as a stored 0. This class attaches no meaning to the numbers.
	 */
	private int PositionLevel;
	private String WorkEmail;
	private int IncomeTypeId;
	private String CompanyProvince;
	private String CompanyCity;
	private String CompanyArea;
	private String CompanyAddress;
	private int CompanyTypeId;
	private int CompanyIndustryTypeId;
	private int CompanySizeTypeId;
	private int WorkYears;
	/**
	 * CompanyPhone and WorkEmail are free text, and no format is checked.
	 */
	private String CompanyPhone;
	/**
	 * HaveOtherIncome and OtherIncome are stored independently, so nothing here ties the text to
	 * the flag's value.
	 */
	private boolean HaveOtherIncome;
	private String OtherIncome;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	/**
	 * The getter uses the is prefix, so JavaBeans introspection names this property
	 * haveOtherIncome.
	 */
	public boolean isHaveOtherIncome() {
		return HaveOtherIncome;
	}

	public void setHaveOtherIncome(boolean haveOtherIncome) {
		this.HaveOtherIncome = haveOtherIncome;
	}

	public String getOtherIncome() {
		return OtherIncome;
	}

	public void setOtherIncome(String otherIncome) {
		OtherIncome = otherIncome;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getDeparment() {
		return Deparment;
	}

	public void setDeparment(String deparment) {
		Deparment = deparment;
	}

	public String getJobProvince() {
		return JobProvince;
	}

	public void setJobProvince(String jobProvince) {
		JobProvince = jobProvince;
	}

	public String getJobCity() {
		return JobCity;
	}

	public void setJobCity(String jobCity) {
		JobCity = jobCity;
	}

	public String getJobArea() {
		return JobArea;
	}

	public void setJobArea(String jobArea) {
		JobArea = jobArea;
	}

	public int getPositionLevel() {
		return PositionLevel;
	}

	public void setPositionLevel(int positionLevel) {
		PositionLevel = positionLevel;
	}

	public String getWorkEmail() {
		return WorkEmail;
	}

	public void setWorkEmail(String workEmail) {
		WorkEmail = workEmail;
	}

	public int getIncomeTypeId() {
		return IncomeTypeId;
	}

	public void setIncomeTypeId(int incomeTypeId) {
		IncomeTypeId = incomeTypeId;
	}

	public String getCompanyProvince() {
		return CompanyProvince;
	}

	public void setCompanyProvince(String companyProvince) {
		CompanyProvince = companyProvince;
	}

	public String getCompanyCity() {
		return CompanyCity;
	}

	public void setCompanyCity(String companyCity) {
		CompanyCity = companyCity;
	}

	public String getCompanyArea() {
		return CompanyArea;
	}

	public void setCompanyArea(String companyArea) {
		CompanyArea = companyArea;
	}

	public String getCompanyAddress() {
		return CompanyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		CompanyAddress = companyAddress;
	}

	public int getCompanyTypeId() {
		return CompanyTypeId;
	}

	public void setCompanyTypeId(int companyTypeId) {
		CompanyTypeId = companyTypeId;
	}

	public int getCompanyIndustryTypeId() {
		return CompanyIndustryTypeId;
	}

	public void setCompanyIndustryTypeId(int companyIndustryTypeId) {
		CompanyIndustryTypeId = companyIndustryTypeId;
	}

	public int getCompanySizeTypeId() {
		return CompanySizeTypeId;
	}

	public void setCompanySizeTypeId(int companySizeTypeId) {
		CompanySizeTypeId = companySizeTypeId;
	}

	public int getWorkYears() {
		return WorkYears;
	}

	public void setWorkYears(int workYears) {
		WorkYears = workYears;
	}

	public String getCompanyPhone() {
		return CompanyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		CompanyPhone = companyPhone;
	}
}
