/*
 * Parses an investment-detail JSON response into one object graph. The constructor takes the
 * ProjectInfo, BorrowerInfo and OverdueInfo objects and the RepayList array from the root and
 * hands each to a nested class, whose constructor copies its own keys in through setters. The
 * nested classes are inner (non-static) classes, so each instance is built from, and keeps a
 * reference to, the enclosing bean. Every read uses the lenient opt accessors, so absent or
 * mistyped keys give defaults instead of exceptions.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自由投资  投资详情
 * */
public class AnoLoanMyInvestmentDetailBean implements Serializable{
	
	
	/**
	 * These four fields stay null only when the constructor gets a null root; otherwise each is
	 * non-null even if its part of the response is missing.
	 */
	public ProjectInfo ProjectInfo;
	public BorrowerInfo BorrowerInfo;
	public OverdueInfo OverdueInfo;
	public List<Repay> RepayList;
	
	
	
	/**
	 * Root keys of the response; lookups are case-sensitive, so these must match the server's
	 * spelling exactly.
	 */
	private final static String PROJECT_INFO="ProjectInfo";
	private final static String BORROWER_INFO="BorrowerInfo";
	private final static String OVERDUE_INFO="OverdueInfo";
	private final static String REPAY_LIST="RepayList";
	/**
	 * 项目信息
	 * */
	public  class ProjectInfo implements Serializable{
		
		
		/**
		 * Keys read by the constructor below; each constant is passed to exactly one opt call.
		 */
		private final static String INTEREST_RATE="InterestRate";
        private final static String LOAN_USE_DESC="LoanUseDesc";
        private final static String PROJECT_ID="ProjectId";
        private final static String TOTAL_INTEREST="TotalInterest";
        private final static String REPAY_DATE="RepayDate";
        private final static String REMAINING_TIME="RemainingTime";
       
        private final static String ALREADY＿AMOUNT="AlreadyAmount";
       
        private final static String AMOUNT="Amount";
       
        private final static String PROJECT_STATUS_ID="ProjectStatusId";
       
        private final static String OVERDUE_AMOUNT="OverdueAmount";
        
        private final static String CREATE_TIME="CreateTime";
        
        private final static String DESCRIPTION="Description";
        
        public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
		}
		private double InterestRate;
        private String LoanUseDesc;
        private String ProjectId;
        private double TotalInterest;
        private String RepayDate;
        private String RemainingTime;
        private double AlreadyAmount;
        private double Amount;
        private int ProjectStatusId;
        private double OverdueAmount;
        private String CreateTime;
        private String Description;
        
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		public double getInterestRate() {
			return InterestRate;
		}
		public void setInterestRate(double interestRate) {
			InterestRate = interestRate;
		}
		public String getLoanUseDesc() {
			return LoanUseDesc;
		}
		public void setLoanUseDesc(String loanUseDesc) {
			LoanUseDesc = loanUseDesc;
		}
		public String getProjectId() {
			return ProjectId;
		}
		public void setProjectId(String projectId) {
			ProjectId = projectId;
		}
		public int getProjectStatusId() {
			return ProjectStatusId;
		}
		public void setProjectStatusId(int projectStatusId) {
			ProjectStatusId = projectStatusId;
		}
		public String getRemainingTime() {
			return RemainingTime;
		}
		public void setRemainingTime(String remainingTime) {
			RemainingTime = remainingTime;
		}
		public String getRepayDate() {
			return RepayDate;
		}
		public void setRepayDate(String repayDate) {
			RepayDate = repayDate;
		}
		public double getTotalInterest() {
			return TotalInterest;
		}
		public void setTotalInterest(double totalInterest) {
			TotalInterest = totalInterest;
		}
		public double getAmount() {
			return Amount;
		}
		public void setAmount(double amount) {
			Amount = amount;
		}
		public double getAlreadyAmount() {
			return AlreadyAmount;
		}
		public void setAlreadyAmount(double alreadyAmount) {
			AlreadyAmount = alreadyAmount;
		}
		public double getOverdueAmount() {
			return OverdueAmount;
		}
		public void setOverdueAmount(double overdueAmount) {
			OverdueAmount = overdueAmount;
		}
        
        /**
         * Each field is read on its own and no setter depends on another, so their order does not
         * matter. For example, {"Amount":1000,"AlreadyAmount":"250"} gives Amount 1000.0,
         * AlreadyAmount 250.0 (optDouble parses numeric strings) and InterestRate NaN.
         */
        public ProjectInfo(JSONObject json){
        	if(json!=null){
        		setInterestRate(json.optDouble(INTEREST_RATE));
        		setTotalInterest(json.optDouble(TOTAL_INTEREST));
        		setCreateTime(json.optString(CREATE_TIME));
        		setRepayDate(json.optString(REPAY_DATE));
        		setRemainingTime(json.optString(REMAINING_TIME));
        		setProjectId(json.optString(PROJECT_ID));
        		// optInt truncates a fractional number, so 2.7 becomes 2; an absent key also gives
        		// 0, which cannot be told apart from a real 0.
        		setProjectStatusId(json.optInt(PROJECT_STATUS_ID));
        		setLoanUseDesc(json.optString(LOAN_USE_DESC));
        		setAmount(json.optDouble(AMOUNT));
        		setOverdueAmount(json.optDouble(OVERDUE_AMOUNT));
        		setAlreadyAmount(json.optDouble(ALREADY＿AMOUNT));
        		setDescription(json.optString(DESCRIPTION));
        	}
        }
	}
	/**
	 * 负债信息
	 * */
	public  class BorrowerInfo implements Serializable{
		
		
		  private static final String NICK_NAME="NickName";
		  private static final String BORROWER_HEAD_IMG="BorrowerHeadImg";
		 
		  private String NickName;
		  public String getNickName() {
			return NickName;
		}
		public void setNickName(String nickName) {
			NickName = nickName;
		}
		private String BorrowerHeadImg;
		
		public String getBorrowerHeadImg() {
			return BorrowerHeadImg;
		}
		public void setBorrowerHeadImg(String borrowerHeadImg) {
			BorrowerHeadImg = borrowerHeadImg;
		}
		public BorrowerInfo(JSONObject json){
        	if(json!=null){
        		setNickName(json.optString(NICK_NAME));
        		setBorrowerHeadImg(json.optString(BORROWER_HEAD_IMG));
        	}
        }
       
       
       
	}
	/**
	 * 逾期信息
	 * */
	public class OverdueInfo implements Serializable{
		
		private static final String OVERDUE＿PRINCIPAL＿INTEREST="OverduePrincipalInterest";
		
		   
		   private static final String OVERDUE＿PRINCIPAL="OverduePrincipal";
		   
		   
		   private static final String OVERDUE＿DAY="OverdueDay";
		   
		   
		   private static final String BUFFER＿PERIOD＿INTEREST="BufferPeriodInterest";
		   
		   
		   private static final String OVERDUE＿PENALTY="OverduePenalty";
		   
		   
		   private static final String REPAY＿STATUS="RePayStatus";

		    private double OverduePrincipalInterest;

		    private double OverduePrincipal;

		    private String OverdueDay;

		    private double BufferPeriodInterest;

		    private double OverduePenalty;

		    private int RePayStatus;
		    
		    
		    public double getOverduePrincipalInterest() {
				return OverduePrincipalInterest;
			}
			public void setOverduePrincipalInterest(double overduePrincipalInterest) {
				OverduePrincipalInterest = overduePrincipalInterest;
			}
			public double getOverduePrincipal() {
				return OverduePrincipal;
			}
			public void setOverduePrincipal(double overduePrincipal) {
				OverduePrincipal = overduePrincipal;
			}
			public String getOverdueDay() {
				return OverdueDay;
			}
			public void setOverdueDay(String overdueDay) {
				OverdueDay = overdueDay;
			}
			public double getBufferPeriodInterest() {
				return BufferPeriodInterest;
			}
			public void setBufferPeriodInterest(double bufferPeriodInterest) {
				BufferPeriodInterest = bufferPeriodInterest;
			}
			public double getOverduePenalty() {
				return OverduePenalty;
			}
			public void setOverduePenalty(double overduePenalty) {
				OverduePenalty = overduePenalty;
			}
			public int getRePayStatus() {
				return RePayStatus;
			}
			public void setRePayStatus(int rePayStatus) {
				RePayStatus = rePayStatus;
			}
			
		public OverdueInfo(JSONObject json){
        	if(json!=null){
        		setOverduePrincipal(json.optDouble(OVERDUE＿PRINCIPAL));
        		setOverduePrincipalInterest(json.optDouble(OVERDUE＿PRINCIPAL＿INTEREST));
        		setOverdueDay(json.optString(OVERDUE＿DAY));
        		setBufferPeriodInterest(json.optDouble(BUFFER＿PERIOD＿INTEREST));
        		setOverduePenalty(json.optDouble(OVERDUE＿PENALTY));
        		setRePayStatus(json.optInt(REPAY＿STATUS));
        	}
        }
	}
	
	/**
	 * A null root leaves every field null. Otherwise each nested object is always created, and
	 * RepayList is always a list, possibly empty.
	 */
	public AnoLoanMyInvestmentDetailBean(JSONObject json) {
		if(json!=null){
			// optJSONObject returns null when the key is missing or its value is not an object;
			// the nested constructor then keeps its Java defaults.
			ProjectInfo=new ProjectInfo(json.optJSONObject(PROJECT_INFO));
			BorrowerInfo=new BorrowerInfo(json.optJSONObject(BORROWER_INFO));
			OverdueInfo=new OverdueInfo(json.optJSONObject(OVERDUE_INFO));
			// The list is created before the array is checked, so RepayList is empty rather than
			// null when the response has no RepayList array.
			RepayList=new ArrayList<Repay>();
			JSONArray  array=json.optJSONArray(REPAY_LIST);
			if(array !=null){
				for(int i=0;i<array.length();i++){
					// optJSONObject(i) returns null for an entry that is not an object, but a
					// Repay is still added with 0.0 and null, so the list size always equals the
					// array length. For example, [{"Amount":50},7] gives two entries, and the
					// second has Amount 0.0.
					Repay bean=new Repay(array.optJSONObject(i));
					RepayList.add(bean);
				}
			}
		}
	}
	
	/**
	 * 供回款信息解析
	 * */
	public class Repay implements Serializable{
		
		public static final String AMOUNT="Amount";
		
		public static final String CREATE_TIME="CreateTime";
		public double Amount;
		public double getAmount() {
			return Amount;
		}
		public void setAmount(double amount) {
			Amount = amount;
		}
		public String CreateTime;
		
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		public Repay(JSONObject json){
			if(json!=null){
				setAmount(json.optDouble(AMOUNT));
				setCreateTime(json.optString(CREATE_TIME));
			}
		}
	}
}
