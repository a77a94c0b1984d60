package com.raldefen.onlinefinance.bean;

/**
 * 学历认证
 */
public class ApplyEducationCertification extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前申请额度
	 */
	private double CreditAmount;
	/**
	 * 毕业院校
	 */
	private String GraduateSchool;
	/**
	 * 毕业时间
	 */
	private String GraduateDate;
	/**
	 * 专业
	 */
	private String Major;

	private String DegreeType;

	public ApplyEducationCertification() {
	}

	/**
	 * @return the creditAmount
	 */
	public double getCreditAmount() {
		return CreditAmount;
	}

	/**
	 * @param creditAmount
	 *            the creditAmount to set
	 */
	public void setCreditAmount(double creditAmount) {
		CreditAmount = creditAmount;
	}

	/**
	 * @return the graduateSchool
	 */
	public String getGraduateSchool() {
		return GraduateSchool;
	}

	/**
	 * @param graduateSchool
	 *            the graduateSchool to set
	 */
	public void setGraduateSchool(String graduateSchool) {
		GraduateSchool = graduateSchool;
	}

	/**
	 * @return the graduateDate
	 */
	public String getGraduateDate() {
		return GraduateDate;
	}

	/**
	 * @param graduateDate
	 *            the graduateDate to set
	 */
	public void setGraduateDate(String graduateDate) {
		GraduateDate = graduateDate;
	}

	/**
	 * @return the major
	 */
	public String getMajor() {
		return Major;
	}

	/**
	 * @param major
	 *            the major to set
	 */
	public void setMajor(String major) {
		Major = major;
	}

	public String getDegreeType() {
		return DegreeType;
	}

	public void setDegreeType(String degreeType) {
		DegreeType = degreeType;
	}
}
