/*
 * Holds one user's profile as flat fields for residence, house, car, income, work, school,
 * contacts, guarantor reasons and per-section completion flags, plus four grouped sub-objects for
 * living, family, income and work data. Every member is a plain field with a getter and setter,
 * and nothing is validated or derived, except that three getters turn a null string into an empty
 * one. The flat fields and the grouped sub-objects overlap in content but are stored separately,
 * so writing one copy never updates the other, and callers must fill whichever copy they later
 * read.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class UserDetail extends BaseBean {
	/**
	 * Pinning the id stops Java serialization from deriving one from the class shape, which would
	 * change whenever a field is added or removed here.
	 */
	private static final long serialVersionUID = 1L;
	private String SchoolAddress;
	/**
	 * This province, city and district triple is three independent strings; nothing checks that
	 * they agree with each other or with HouseAddress.
	 */
	private String HouseProvince;/* 房屋省份 */
	private String HouseCity;/* 房屋城市 */
	private String HouseArea;/* 房屋县区 */
	/**
	 * A yes/no flag kept as a String rather than a boolean, as is IsHaveCar, so the accepted
	 * values are whatever the caller stores and no parsing happens here.
	 */
	private String IsEnterprisLegalPerson;
	private String EnterpRegistrTime;
	/**
	 * Reads 0.0 until set, which cannot be told apart from a real zero; the same holds for every
	 * double field here.
	 */
	private double EnterpRegistrCapital;
	private String EnterpRegistrState;
	private String CompanyProvince;/* 工作单位省份 */
	private String CompanyCity;/* 工作单位城市 */
	private String CompanyArea;/* 工作单位县区 */
	private String WorkCompany;
	/**
	 * The seven IsComplete* ints default to 0 and change only through their own setters; nothing
	 * here derives them from whether the matching fields or sub-objects are filled, and no range
	 * is enforced.
	 */
	private int IsCompleteIdentityInfo;
	private int IsCompleteFamilyInfo;
	private int IsCompleteLivingInfo;
	private int IsCompleteIncomeInfo;
	private int IsCompleteJobInfo;
	private int IsCompleteHouseInfo;
	private int IsCompleteCarInfo;
	private int ProfessionalChange;
	/**
	 * RegistrationDate, BuyHouseTime, EnterpRegistrTime and GuarantorLastApplyTime are raw strings
	 * with no parsing or format check, so any comparison or date arithmetic is left to callers and
	 * an ill-formed value is stored as given.
	 */
	private String RegistrationDate;
	private String BuyHouseTime;
	/**
	 * HouseValue and HouseSpace carry no unit and no range check; zero or negative values are
	 * stored unchanged.
	 */
	private double HouseValue;
	private double HouseSpace;
	private String HouseAddress;
	private String HouseType;
	private String livingType;
	private double CarValue;
	/**
	 * Independent of the YearIncome inside IncomeInfo: setting this one leaves the sub-object
	 * untouched, and a caller reading the other copy sees only that copy's value.
	 */
	private double YearIncome;
	private String CarNumber;
	private String IsHaveCar;
	private String CompanyAddress;
	private String AttendingCollege;
	private String StudentProfessional;
	private String AttendingGrade;
	private String AttendingClass;
	/**
	 * Only a first contact is held at this level; FamilyInfo has first and second contacts of its
	 * own that are not linked to these.
	 */
	private String ContactName1;
	private String ContactRelation1;
	private String ContactMobilePhone1;
	private String GuarantorLastApplyTime;
	private String BorrowerForTheReason;
	private String GuarantorForTheReason;
	private String MarriageType;
	private String LivingProvince;/* 居住省份 */
	private String LivingCity;/* 居住城市 */
	private String LivingArea;/* 居住县区 */
	private String LivingAddress;
	/**
	 * Each of these four fields shares its name with its nested type; in expressions such as
	 * return LivingInfo the name resolves to the field, because Java prefers a variable over a
	 * type when both would fit. All four stay null until their setters run.
	 */
	private LivingInfo LivingInfo;// 居住信息
	private FamilyInfo FamilyInfo;// 家庭信息
	private IncomeInfo IncomeInfo;// 收入信息
	private WorkInfo WorkInfo;// 工作信息

	public String getSchoolAddress() {
		return SchoolAddress;
	}

	public void setSchoolAddress(String schoolAddress) {
		SchoolAddress = schoolAddress;
	}

	public String getHouseProvince() {
		return HouseProvince;
	}

	public void setHouseProvince(String houseProvince) {
		HouseProvince = houseProvince;
	}

	public String getHouseCity() {
		return HouseCity;
	}

	public void setHouseCity(String houseCity) {
		HouseCity = houseCity;
	}

	public String getHouseArea() {
		return HouseArea;
	}

	public void setHouseArea(String houseArea) {
		HouseArea = houseArea;
	}

	public String getIsEnterprisLegalPerson() {
		return IsEnterprisLegalPerson;
	}

	public void setIsEnterprisLegalPerson(String isEnterprisLegalPerson) {
		IsEnterprisLegalPerson = isEnterprisLegalPerson;
	}

	public String getEnterpRegistrTime() {
		return EnterpRegistrTime;
	}

	public void setEnterpRegistrTime(String enterpRegistrTime) {
		EnterpRegistrTime = enterpRegistrTime;
	}

	public double getEnterpRegistrCapital() {
		return EnterpRegistrCapital;
	}

	public void setEnterpRegistrCapital(double enterpRegistrCapital) {
		EnterpRegistrCapital = enterpRegistrCapital;
	}

	public String getEnterpRegistrState() {
		return EnterpRegistrState;
	}

	public void setEnterpRegistrState(String enterpRegistrState) {
		EnterpRegistrState = enterpRegistrState;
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

	public String getIsHaveCar() {
		return IsHaveCar;
	}

	public void setIsHaveCar(String isHaveCar) {
		IsHaveCar = isHaveCar;
	}

	public String getCarNumber() {
		return CarNumber;
	}

	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}

	public String getRegistrationDate() {
		return RegistrationDate;
	}

	public void setRegistrationDate(String registrationDate) {
		RegistrationDate = registrationDate;
	}

	public String getBuyHouseTime() {
		return BuyHouseTime;
	}

	public void setBuyHouseTime(String buyHouseTime) {
		BuyHouseTime = buyHouseTime;
	}

	public String getAttendingCollege() {
		return AttendingCollege;
	}

	public void setAttendingCollege(String attendingCollege) {
		AttendingCollege = attendingCollege;
	}

	public int getProfessionalChange() {
		return ProfessionalChange;
	}

	public void setProfessionalChange(int professionalChange) {
		ProfessionalChange = professionalChange;
	}

	public String getStudentProfessional() {
		return StudentProfessional;
	}

	public void setStudentProfessional(String studentProfessional) {
		StudentProfessional = studentProfessional;
	}

	public String getAttendingGrade() {
		return AttendingGrade;
	}

	public void setAttendingGrade(String attendingGrade) {
		AttendingGrade = attendingGrade;
	}

	public String getAttendingClass() {
		return AttendingClass;
	}

	public void setAttendingClass(String attendingClass) {
		AttendingClass = attendingClass;
	}

	public String getContactName1() {
		return ContactName1;
	}

	public void setContactName1(String contactName1) {
		ContactName1 = contactName1;
	}

	public String getContactRelation1() {
		return ContactRelation1;
	}

	public void setContactRelation1(String contactRelation1) {
		ContactRelation1 = contactRelation1;
	}

	public String getContactMobilePhone1() {
		return ContactMobilePhone1;
	}

	public void setContactMobilePhone1(String contactMobilePhone1) {
		ContactMobilePhone1 = contactMobilePhone1;
	}

	public String getGuarantorLastApplyTime() {
		return GuarantorLastApplyTime;
	}

	public void setGuarantorLastApplyTime(String guarantorLastApplyTime) {
		GuarantorLastApplyTime = guarantorLastApplyTime;
	}

	public String getWorkCompany() {
		// Gives an empty string instead of null, unlike most getters here, so callers can show or
		// concatenate the value without a null check; the field itself may still hold null.
		return WorkCompany == null ? "" : WorkCompany;
	}

	public void setWorkCompany(String workCompany) {
		WorkCompany = workCompany;
	}

	public String getCompanyAddress() {
		// Same null-to-empty rule; WorkInfo.getCompanyAddress has no such rule and can return null
		// for the same kind of data.
		return CompanyAddress == null ? "" : CompanyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		CompanyAddress = companyAddress;
	}

	public String getLivingProvince() {
		return LivingProvince;
	}

	public void setLivingProvince(String livingProvince) {
		LivingProvince = livingProvince;
	}

	public String getLivingCity() {
		return LivingCity;
	}

	public void setLivingCity(String livingCity) {
		LivingCity = livingCity;
	}

	public String getLivingArea() {
		return LivingArea;
	}

	public void setLivingArea(String livingArea) {
		LivingArea = livingArea;
	}

	public String getLivingAddress() {
		// Null becomes an empty string here, while LivingInfo.getLivingAddress hands back its own
		// field unchanged.
		return LivingAddress == null ? "" : LivingAddress;
	}

	public void setLivingAddress(String livingAddress) {
		LivingAddress = livingAddress;
	}

	public String getMarriageType() {
		return MarriageType;
	}

	public void setMarriageType(String marriageType) {
		MarriageType = marriageType;
	}

	public double getYearIncome() {
		return YearIncome;
	}

	public void setYearIncome(double yearIncome) {
		YearIncome = yearIncome;
	}

	public double getCarValue() {
		return CarValue;
	}

	public void setCarValue(double carValue) {
		CarValue = carValue;
	}

	public String getLivingType() {
		return livingType;
	}

	public void setLivingType(String livingType) {
		// The this qualifier is needed because the parameter has the same name as the lowercase
		// field; without it the assignment would write the parameter to itself.
		this.livingType = livingType;
	}

	public String getHouseType() {
		return HouseType;
	}

	public void setHouseType(String houseType) {
		HouseType = houseType;
	}

	public String getHouseAddress() {
		return HouseAddress;
	}

	public void setHouseAddress(String houseAddress) {
		HouseAddress = houseAddress;
	}

	public double getHouseSpace() {
		return HouseSpace;
	}

	public void setHouseSpace(double houseSpace) {
		HouseSpace = houseSpace;
	}

	public double getHouseValue() {
		return HouseValue;
	}

	public void setHouseValue(double houseValue) {
		HouseValue = houseValue;
	}

	public String getBorrowerForTheReason() {
		return BorrowerForTheReason;
	}

	public void setBorrowerForTheReason(String borrowerForTheReason) {
		BorrowerForTheReason = borrowerForTheReason;
	}

	public int getIsCompleteIdentityInfo() {
		return IsCompleteIdentityInfo;
	}

	public void setIsCompleteIdentityInfo(int isCompleteIdentityInfo) {
		IsCompleteIdentityInfo = isCompleteIdentityInfo;
	}

	public int getIsCompleteFamilyInfo() {
		return IsCompleteFamilyInfo;
	}

	public void setIsCompleteFamilyInfo(int isCompleteFamilyInfo) {
		IsCompleteFamilyInfo = isCompleteFamilyInfo;
	}

	public int getIsCompleteLivingInfo() {
		return IsCompleteLivingInfo;
	}

	public void setIsCompleteLivingInfo(int isCompleteLivingInfo) {
		IsCompleteLivingInfo = isCompleteLivingInfo;
	}

	public int getIsCompleteIncomeInfo() {
		return IsCompleteIncomeInfo;
	}

	public void setIsCompleteIncomeInfo(int isCompleteIncomeInfo) {
		IsCompleteIncomeInfo = isCompleteIncomeInfo;
	}

	public int getIsCompleteJobInfo() {
		return IsCompleteJobInfo;
	}

	public void setIsCompleteJobInfo(int isCompleteJobInfo) {
		IsCompleteJobInfo = isCompleteJobInfo;
	}

	public int getIsCompleteHouseInfo() {
		return IsCompleteHouseInfo;
	}

	public void setIsCompleteHouseInfo(int isCompleteHouseInfo) {
		IsCompleteHouseInfo = isCompleteHouseInfo;
	}

	public int getIsCompleteCarInfo() {
		return IsCompleteCarInfo;
	}

	public void setIsCompleteCarInfo(int isCompleteCarInfo) {
		IsCompleteCarInfo = isCompleteCarInfo;
	}

	public String getGuarantorForTheReason() {
		return GuarantorForTheReason;
	}

	public void setGuarantorForTheReason(String guarantorForTheReason) {
		GuarantorForTheReason = guarantorForTheReason;
	}

	public LivingInfo getLivingInfo() {
		// Returns the stored sub-object itself, not a copy, or null if setLivingInfo was never
		// called; changes made through the returned object are seen by this UserDetail.
		return LivingInfo;
	}

	public void setLivingInfo(LivingInfo livingInfo) {
		// Stores the given reference as is and leaves the flat LivingProvince, LivingCity,
		// LivingArea and LivingAddress fields untouched.
		LivingInfo = livingInfo;
	}

	public FamilyInfo getFamilyInfo() {
		return FamilyInfo;
	}

	public void setFamilyInfo(FamilyInfo familyInfo) {
		FamilyInfo = familyInfo;
	}

	public IncomeInfo getIncomeInfo() {
		return IncomeInfo;
	}

	public void setIncomeInfo(IncomeInfo incomeInfo) {
		IncomeInfo = incomeInfo;
	}

	public WorkInfo getWorkInfo() {
		return WorkInfo;
	}

	public void setWorkInfo(WorkInfo workInfo) {
		WorkInfo = workInfo;
	}

	/**
	 * A non-static inner class, so each instance is bound to an enclosing UserDetail, is created
	 * through one as in detail.new LivingInfo(), and keeps a hidden reference to it; Java
	 * serialization of an instance also writes that outer object. Its fields repeat the flat
	 * Living* fields and add a UserId.
	 */
	public class LivingInfo implements Serializable {
		/**
		 * Each nested type carries its own UserId string, and nothing here checks that the four
		 * match one another.
		 */
		private String UserId;
		private String LivingProvince;
		private String LivingCity;
		private String LivingArea;
		private String LivingAddress;

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public String getLivingProvince() {
			return LivingProvince;
		}

		public void setLivingProvince(String livingProvince) {
			LivingProvince = livingProvince;
		}

		public String getLivingCity() {
			return LivingCity;
		}

		public void setLivingCity(String livingCity) {
			LivingCity = livingCity;
		}

		public String getLivingArea() {
			return LivingArea;
		}

		public void setLivingArea(String livingArea) {
			LivingArea = livingArea;
		}

		public String getLivingAddress() {
			// Returns null when unset, unlike UserDetail.getLivingAddress.
			return LivingAddress;
		}

		public void setLivingAddress(String livingAddress) {
			LivingAddress = livingAddress;
		}
	}

	/**
	 * Also an inner class bound to an enclosing UserDetail; it holds marriage status, a children
	 * flag kept as a String, and two contact slots numbered 1 and 2.
	 */
	public class FamilyInfo implements Serializable {
		private String UserId;
		private String MarriageType;
		private String IsHaveChildren;
		private String ContactName1;
		private String ContactRelation1;
		private String ContactMobilePhone1;
		/**
		 * Each contact is three independent strings, so a name can be stored without a relation or
		 * phone, and nothing requires slot 1 to be filled before slot 2.
		 */
		private String ContactName2;
		private String ContactRelation2;
		private String ContactMobilePhone2;

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public String getMarriageType() {
			return MarriageType;
		}

		public void setMarriageType(String marriageType) {
			MarriageType = marriageType;
		}

		public String getIsHaveChildren() {
			return IsHaveChildren;
		}

		public void setIsHaveChildren(String isHaveChildren) {
			IsHaveChildren = isHaveChildren;
		}

		public String getContactName1() {
			return ContactName1;
		}

		public void setContactName1(String contactName1) {
			ContactName1 = contactName1;
		}

		public String getContactRelation1() {
			return ContactRelation1;
		}

		public void setContactRelation1(String contactRelation1) {
			ContactRelation1 = contactRelation1;
		}

		public String getContactMobilePhone1() {
			return ContactMobilePhone1;
		}

		public void setContactMobilePhone1(String contactMobilePhone1) {
			ContactMobilePhone1 = contactMobilePhone1;
		}

		public String getContactName2() {
			return ContactName2;
		}

		public void setContactName2(String contactName2) {
			ContactName2 = contactName2;
		}

		public String getContactRelation2() {
			return ContactRelation2;
		}

		public void setContactRelation2(String contactRelation2) {
			ContactRelation2 = contactRelation2;
		}

		public String getContactMobilePhone2() {
			return ContactMobilePhone2;
		}

		public void setContactMobilePhone2(String contactMobilePhone2) {
			ContactMobilePhone2 = contactMobilePhone2;
		}
	}

	/**
	 * Inner class under the same enclosing-instance rule; its YearIncome reads 0.0 until set.
	 */
	public class IncomeInfo implements Serializable {
		private String UserId;
		private double YearIncome;

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public double getYearIncome() {
			return YearIncome;
		}

		public void setYearIncome(double yearIncome) {
			YearIncome = yearIncome;
		}
	}

	/**
	 * Unlike the other three nested types this one is static, so it can be built standalone with
	 * new UserDetail.WorkInfo() and holds no reference to any UserDetail.
	 */
	public static class WorkInfo implements Serializable {
		private String UserId;
		private String WorkCompany;
		private String CompanyAddress;
		/**
		 * Company phone and position exist only here; the flat fields have neither.
		 */
		private String CompanyPhone;
		private String Position;
		private int IsUploadWorkPic;
		private String CompanyProvince;/* 工作单位省份 */
		private String CompanyCity;/* 工作单位城市 */
		private String CompanyArea;/* 工作单位县区 */

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public String getWorkCompany() {
			return WorkCompany;
		}

		public void setWorkCompany(String workCompany) {
			WorkCompany = workCompany;
		}

		public String getCompanyAddress() {
			return CompanyAddress;
		}

		public void setCompanyAddress(String companyAddress) {
			CompanyAddress = companyAddress;
		}

		public String getCompanyPhone() {
			return CompanyPhone;
		}

		public void setCompanyPhone(String companyPhone) {
			CompanyPhone = companyPhone;
		}

		public String getPosition() {
			return Position;
		}

		public void setPosition(String position) {
			Position = position;
		}

		public int getIsUploadWorkPic() {
			return IsUploadWorkPic;
		}

		public void setIsUploadWorkPic(int isUploadWorkPic) {
			IsUploadWorkPic = isUploadWorkPic;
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
	}
}
