package com.raldefen.onlinefinance.bean.guarantee;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.io.Serializable;

public class AutoResult extends BaseBean implements Serializable {
	/**
	 * Fields keep capitalised names, so anything that maps by field name rather than by accessor
	 * sees Status, TransactionId and Msg.
	 */
	private int Status;
	private String TransactionId;
	private String Msg;
	/**
	 * @return the status
	 */
	public int getStatus() {
		return Status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.Status = status;
	}
	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return TransactionId;
	}
	/**
	 * @param transactionId the transactionId to set
	 */
	public void setTransactionId(String transactionId) {
		this.TransactionId = transactionId;
	}
	/**
	 * @return the Msg
	 */
	public String getMsg() {
		return Msg;
	}
	/**
	 * @param msg the Msg to set
	 */
	public void setMsg(String msg) {
		this.Msg = msg;
	}
	
}
