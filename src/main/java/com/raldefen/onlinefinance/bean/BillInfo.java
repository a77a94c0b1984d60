/*
 * Describes one fund-flow bill entry: amount, image, id, creation time, title, status, project
 * type, bank code, monthly total and month, and account type. Two readers derive values from the
 * numeric codes, a display text for the status and a company-account test. The rest are plain
 * accessors.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class BillInfo implements Serializable {
	private double FundAmount;
	private String FundImage;
	private long FundId;
	private long CreateTime;
	private String FundTitle;
	private int FundStatus;
	private int ProjectType; // 区分智投类型
	private String BankCode; // 银行编号
	/**
	 * Starts at -1 instead of 0, so a reader can tell an unset monthly total from a real zero
	 * total.
	 */
	private double MonthTotalAmount = -1; // 月账目总额
	private String FundMonth; //返回月份
	private int accountType; // 账务类型 0 个人 1 企业

	// 资金流转状态. 1:处理中 . 2:交易成功;.3:交易关闭
	public String getStatusDesc() {
		// 默认是处理中
		String dsc = "处理中";
		// Codes 1 to 3 each pick a label. Any other code, including 0, keeps the default 处理中
		// label, the same result as code 1.
		if (FundStatus == 1) {
			dsc = "处理中";
		} else if (FundStatus == 2) {
			dsc = "交易成功";
		} else if (FundStatus == 3) {
			dsc = "交易关闭";
		}
		return dsc;
	}

	/**
	 * 根据accountType判断是否为企业账号
	 */
	public boolean isAccountTypeCompany() {
		// Only 1 counts as a company account; 0 and every other value give false.
		return (accountType == 1);
	}

	public double getFundAmount() {
		return FundAmount;
	}

	public void setFundAmount(double fundAmount) {
		FundAmount = fundAmount;
	}

	public String getFundImage() {
		return FundImage;
	}

	public void setFundImage(String fundImage) {
		FundImage = fundImage;
	}

	public long getFundId() {
		return FundId;
	}

	public void setFundId(long fundId) {
		FundId = fundId;
	}

	public long getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(long createTime) {
		CreateTime = createTime;
	}

	public String getFundTitle() {
		return FundTitle;
	}

	public void setFundTitle(String fundTitle) {
		FundTitle = fundTitle;
	}

	public int getFundStatus() {
		return FundStatus;
	}

	public void setFundStatus(int fundStatus) {
		FundStatus = fundStatus;
	}

	public int getProjectType() {
		return ProjectType;
	}

	public void setProjectType(int projectType) {
		ProjectType = projectType;
	}

	public String getBankCode() {
		return BankCode;
	}

	public void setBankCode(String bankCode) {
		BankCode = bankCode;
	}

	public double getMonthTotalAmount() {
		return MonthTotalAmount;
	}

	public void setMonthTotalAmount(double monthTotalAmount) {
		MonthTotalAmount = monthTotalAmount;
	}

	public String getFundMonth() {
		return FundMonth;
	}

	public void setFundMonth(String fundMonth) {
		FundMonth = fundMonth;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
}
