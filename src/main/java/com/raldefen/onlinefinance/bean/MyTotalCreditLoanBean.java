/*
 * Holds a loan summary (total amount, total interest, order count, a detail link and two more
 * figures) together with a list of per-loan records of type CreditLoanItem. Every value is stored
 * and returned as given through plain setters and getters, with no parsing, checks or arithmetic.
 * The totals are separate fields and are never computed from BorrowedList, so whoever fills the
 * bean must keep the summary and the list in agreement.
 */
package com.raldefen.onlinefinance.bean;

import java.util.List;

public class MyTotalCreditLoanBean {
	
	private double TotalAmount;//借款总金额
	private double TotalInterestAmount;//总利息
	private int TotalCount; //借款总订单数
	private String DetailUrl;//详情链接信息
	
	/**
	 * AlsoCount and AlsoPrincipalAndInterest are stored on their own; nothing here derives them
	 * from BorrowedList or from the totals above.
	 */
	private int AlsoCount;
	private double AlsoPrincipalAndInterest;
	
	
	/**
	 * Null until setBorrowedList is called; the getter hands back this same list reference, so
	 * items added or removed through it change this bean.
	 */
	private List<CreditLoanItem> BorrowedList ;
	
	
	public double getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		TotalAmount = totalAmount;
	}
	public double getTotalInterestAmount() {
		return TotalInterestAmount;
	}
	public void setTotalInterestAmount(double totalInterestAmount) {
		TotalInterestAmount = totalInterestAmount;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	public String getDetailUrl() {
		return DetailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}
	public List<CreditLoanItem> getBorrowedList() {
		return BorrowedList;
	}
	public void setBorrowedList(List<CreditLoanItem> borrowedList) {
		BorrowedList = borrowedList;
	}
	
	
	public double getAlsoPrincipalAndInterest() {
		return AlsoPrincipalAndInterest;
	}
	public void setAlsoPrincipalAndInterest(double alsoPrincipalAndInterest) {
		AlsoPrincipalAndInterest = alsoPrincipalAndInterest;
	}
	public int getAlsoCount() {
		return AlsoCount;
	}
	public void setAlsoCount(int alsoCount) {
		AlsoCount = alsoCount;
	}

	/**
	 * Declared as a non-static inner class, so creating one needs an enclosing
	 * MyTotalCreditLoanBean instance (outer.new CreditLoanItem()); each item also keeps a hidden
	 * reference to that outer bean.
	 */
	public class CreditLoanItem
	{
		private String ProjectId;//项目编号
		/**
		 * Kept as a String rather than a number, so any period arithmetic or comparison needs the
		 * caller to parse it first.
		 */
		private String CurrentPeriod;//当前偿还期
		private double BorrowedAmount;//借款金额
		private String Title;
		private int ProjectStatusId;
		private int BorrowedMonth;//借款月数
		private double CurrentPeriodPenalty;//罚息
		
		
		/**
		 * Both times are plain strings kept exactly as set; no date format is parsed or enforced
		 * here.
		 */
		private String BorrowedSuccessTime;//借款成功时间
		private String ProjectAddDate;//项目发起时间
		
		private double PaidInterest;//已还利息
		
		/**
		 * Status and ProjectStatusId are independent ints; nothing in this class ties one to the
		 * other or limits their range.
		 */
		private int Status;//状态
		
		private int ProjectType; 
		
		/**
		 * The paid fees are separate from PaidInterest and BorrowedAmount; no total across them is
		 * kept, so a caller needing the full amount paid must add them up.
		 */
		private double PaidPlatformManagerFee; //已付平台管理费
		private double PaidCreditGuaranteeFee; //已付升级信用标担保服务费
		
		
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
		
		public int getBorrowedMonth() {
			return BorrowedMonth;
		}
		public void setBorrowedMonth(int borrowedMonth) {
			BorrowedMonth = borrowedMonth;
		}
		
		public String getBorrowedSuccessTime() {
			return BorrowedSuccessTime;
		}
		public void setBorrowedSuccessTime(String borrowedSuccessTime) {
			BorrowedSuccessTime = borrowedSuccessTime;
		}
		public int getStatus() {
			return Status;
		}
		public void setStatus(int status) {
			Status = status;
		}
		public double getBorrowedAmount() {
			return BorrowedAmount;
		}
		public void setBorrowedAmount(double borrowedAmount) {
			BorrowedAmount = borrowedAmount;
		}
		public double getPaidInterest() {
			return PaidInterest;
		}
		public void setPaidInterest(double paidInterest) {
			PaidInterest = paidInterest;
		}
		public String getCurrentPeriod() {
			return CurrentPeriod;
		}
		public void setCurrentPeriod(String currentPeriod) {
			CurrentPeriod = currentPeriod;
		}
		public double getCurrentPeriodPenalty() {
			return CurrentPeriodPenalty;
		}
		public void setCurrentPeriodPenalty(double currentPeriodPenalty) {
			CurrentPeriodPenalty = currentPeriodPenalty;
		}
		public int getProjectStatusId() {
			return ProjectStatusId;
		}
		public void setProjectStatusId(int projectStatusId) {
			ProjectStatusId = projectStatusId;
		}
		public String getProjectAddDate() {
			return ProjectAddDate;
		}
		public void setProjectAddDate(String projectAddDate) {
			ProjectAddDate = projectAddDate;
		}
		public int getProjectType() {
			return ProjectType;
		}
		public void setProjectType(int projectType) {
			ProjectType = projectType;
		}
		public double getPaidPlatformManagerFee() {
			return PaidPlatformManagerFee;
		}
		public void setPaidPlatformManagerFee(double paidPlatformManagerFee) {
			PaidPlatformManagerFee = paidPlatformManagerFee;
		}
		public double getPaidCreditGuaranteeFee() {
			return PaidCreditGuaranteeFee;
		}
		public void setPaidCreditGuaranteeFee(double paidCreditGuaranteeFee) {
			PaidCreditGuaranteeFee = paidCreditGuaranteeFee;
		}
		
		
	}

	
	
}
