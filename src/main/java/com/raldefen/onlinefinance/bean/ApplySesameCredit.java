package com.raldefen.onlinefinance.bean;

/**
 * 芝麻信用认证
 */
public class ApplySesameCredit extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 芝麻信用分
	 */
	private int SesameScore;
	/**
	 * 当前可申请额度
	 */
	private double CreditAmount;
	private String UsedAddress;

	public ApplySesameCredit() {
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
	 * @return the sesameScore
	 */
	public int getSesameScore() {
		return SesameScore;
	}

	/**
	 * @param sesameScore
	 *            the sesameScore to set
	 */
	public void setSesameScore(int sesameScore) {
		SesameScore = sesameScore;
	}

	/**
	 * @return the usedAddress
	 */
	public String getUsedAddress() {
		return UsedAddress;
	}

	/**
	 * @param usedAddress
	 *            the usedAddress to set
	 */
	public void setUsedAddress(String usedAddress) {
		UsedAddress = usedAddress;
	}

}
