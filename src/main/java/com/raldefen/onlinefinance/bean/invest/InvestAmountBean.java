/*
 * Carries the figures an investment entry screen works from: the amount still open on the project,
 * the account balance, the prizes that may apply, and the project's repayment type, term, term
 * unit and rate. Each private field is reached through a plain getter and setter pair with no
 * checks or conversion, so any double or int, including a negative one, is stored as given.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

public class InvestAmountBean extends BaseBean {
	/**
	 * 项目可用投资金额
	 */
	private double availableAmount;
	/**
	 * 账户余额
	 */
	private double remainingAmount;
	
	/**
	 * The setter keeps the list reference it is handed and the getter returns that same reference,
	 * so edits made through either side are shared; it stays null until set.
	 */
	private List<InvestPrizeBean> prizeList;
	private int repaymentType;
	private int deadlineUnit;
	private double investRate;
	private int deadline;
	private String prizeEmpty;// 无可用奖品时显示文字
	private int isShow;// 是否显示非乾多多投资
	/**
	 * Public and without accessors, so callers read and write it directly.
	 */
	public int userPrizeSuitProjectType;

	public double getAvailableAmount() {
		return availableAmount;
	}

	public void setAvailableAmount(double availableAmount) {
		this.availableAmount = availableAmount;
	}

	public double getRemainingAmount() {
		return remainingAmount;
	}

	public void setRemainingAmount(double remainingAmount) {
		this.remainingAmount = remainingAmount;
	}

	public List<InvestPrizeBean> getPrizeList() {
		return prizeList;
	}

	public void setPrizeList(List<InvestPrizeBean> prizeList) {
		this.prizeList = prizeList;
	}

	public int getRepaymentType() {
		return repaymentType;
	}

	public void setRepaymentType(int repaymentType) {
		this.repaymentType = repaymentType;
	}

	public int getDeadlineUnit() {
		return deadlineUnit;
	}

	public void setDeadlineUnit(int deadlineUnit) {
		this.deadlineUnit = deadlineUnit;
	}

	public double getInvestRate() {
		return investRate;
	}

	public void setInvestRate(double investRate) {
		this.investRate = investRate;
		
	}

	public int getDeadline() {
		return deadline;
	}

	public void setDeadline(int deadline) {
		this.deadline = deadline;
		
	}

	public String getPrizeEmpty() {
		return prizeEmpty;
	}

	public void setPrizeEmpty(String prizeEmpty) {
		this.prizeEmpty = prizeEmpty;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
}
