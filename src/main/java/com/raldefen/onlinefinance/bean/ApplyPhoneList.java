package com.raldefen.onlinefinance.bean;

/**
 * 运营商认证申请
 */
public class ApplyPhoneList extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 申请结果：0代表不通过，1代表通过
	 */
	private int CreditResult;
	/**
	 * 已申请额度，当CreditResult为0时CreditAmount为0
	 */
	private double CreditAmount;
	/**
	 * 错误描述,如果出错了,则显示错误原因
	 */
	private String ErrorMsg;

	public ApplyPhoneList() {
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
	 * @return the creditResult
	 */
	public int getCreditResult() {
		return CreditResult;
	}

	/**
	 * @param creditResult
	 *            the creditResult to set
	 */
	public void setCreditResult(int creditResult) {
		CreditResult = creditResult;
	}

	/**
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return ErrorMsg;
	}

	/**
	 * @param errorMsg
	 *            the errorMsg to set
	 */
	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

}
