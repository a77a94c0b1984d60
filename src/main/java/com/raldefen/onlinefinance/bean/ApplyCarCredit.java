package com.raldefen.onlinefinance.bean;

/**
 * 车辆认证申请
 */
public class ApplyCarCredit extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前可申请额度
	 */
	private double CreditAmount;
	/**
	 * 车主名字
	 */
	private String CarOwner;
	/**
	 * 车牌号码
	 */
	private String CarNo;
	/**
	 * 车型
	 */
	private String CarType;

	public ApplyCarCredit() {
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
	 * @return the carOwner
	 */
	public String getCarOwner() {
		return CarOwner;
	}

	/**
	 * @param carOwner
	 *            the carOwner to set
	 */
	public void setCarOwner(String carOwner) {
		CarOwner = carOwner;
	}

	/**
	 * @return the carNo
	 */
	public String getCarNo() {
		return CarNo;
	}

	/**
	 * @param carNo
	 *            the carNo to set
	 */
	public void setCarNo(String carNo) {
		CarNo = carNo;
	}

	/**
	 * @return the carType
	 */
	public String getCarType() {
		return CarType;
	}

	/**
	 * @param carType
	 *            the carType to set
	 */
	public void setCarType(String carType) {
		CarType = carType;
	}

}
