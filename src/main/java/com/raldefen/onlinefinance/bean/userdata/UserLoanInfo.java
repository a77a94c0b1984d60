/*
 * Builds a user's credit profile from a JSON object and keeps it as Serializable data. The profile
 * is a set of top-level identity fields and int flags plus five nested section objects, each a
 * static nested class with both a positional constructor and a JSON constructor. The outer JSON
 * constructor checks each key with has before reading it and hands each nested JSON object to the
 * matching section constructor. Absent keys stay at Java defaults, except
 * IsLittleGuarantorCompany, which becomes -1. A JSONException is caught once in the outer
 * constructor and printed, so a bad value stops parsing at that key and the object comes back
 * partly filled. Nothing here parses numeric text: counts, amounts and most section flags stay as
 * the received Strings.
 */
package com.raldefen.onlinefinance.bean.userdata;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outer holder, filled either through setters after the no-arg constructor or in one pass by
 * the JSON constructor. Each nested section field refers to an instance of one of the static
 * nested classes below, or stays null when that section was not supplied.
 */
public class UserLoanInfo implements Serializable {
	/**
	 * Java serialization compares this value on read, so changing it makes previously serialized
	 * UserLoanInfo data fail to deserialize with InvalidClassException. Each nested class carries
	 * its own separate value, so each can be changed independently.
	 */
	private static final long serialVersionUID = 7L;
	
	// 用户ID
	private String UserId;
	// 昵称
	private String NickName;
	// 职务
	private String Profession;
	// 头像
	private String HeadImage;
	// 是否担保方
	private int IsGuarantor;
	// 是否借款方
	private int IsBorrower;
	// 平均评分
	private String AvgScore;
	// 是否身份验证
	private int IsValidateIdentity;
	// 用户担保信息
	private InvestigatorInfo InvestigatorInfo;
	// 用户投资信息
	private InvestorInfo InvestorInfo;
	// 用户担保信息
	private GuarantorInfo GuarantorInfo;
	// 用户借款信息
	private BorrowerInfo BorrowerInfo;
	// 用户基本信息
	private UserInfoInCredit UserInfo;
	// 性别  0 女 1 男
	private int Sex;
	// 是否小额担保公司 0：否    1：是  JSON 中缺省时为 -1
	private int IsLittleGuarantorCompany;
	
	
	
	/**
	 * Yields -1 for a JSON-built instance whose data lacked the key or held a value optInt could
	 * not convert. It yields 0 for an instance from the no-arg constructor that was never set, and
	 * the stored value otherwise.
	 */
	public int getIsLittleGuarantorCompany() {
		return IsLittleGuarantorCompany;
	}
	public void setIsLittleGuarantorCompany(int isLittleGuarantorCompany) {
		IsLittleGuarantorCompany = isLittleGuarantorCompany;
	}
	/**
	 * Leaves every String and nested section null and every int at 0. IsLittleGuarantorCompany
	 * therefore starts at 0 here, not at the -1 the JSON constructor uses for a missing key, so
	 * code that tests for -1 must set it explicitly on objects built this way.
	 */
	public UserLoanInfo() {
		
	}
	public String getNickName() {
		return NickName;
	}
	/**
	 * If the JSON lacks Sex, the field keeps 0, so an absent value and an explicit 0 read the
	 * same.
	 */
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getProfession() {
		return Profession;
	}
	public void setProfession(String profession) {
		Profession = profession;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}

	/**
	 * This flag and IsBorrower are 0 both when the key is missing and when it is explicitly 0. No
	 * range is checked, so any int from the JSON is stored as is.
	 */
	public int getIsGuarantor() {
		return IsGuarantor;
	}
	public void setIsGuarantor(int isGuarantor) {
		IsGuarantor = isGuarantor;
	}
	public int getIsBorrower() {
		return IsBorrower;
	}
	public void setIsBorrower(int isBorrower) {
		IsBorrower = isBorrower;
	}
	public String getHeadImage() {
		return HeadImage;
	}
	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}
	/**
	 * Kept as the string the JSON supplied. No numeric parsing happens here, so callers that
	 * compare or sort scores must parse it themselves.
	 */
	public String getAvgScore() {
		return AvgScore;
	}
	public void setAvgScore(String avgScore) {
		AvgScore = avgScore;
	}
	/**
	 * Like the other int flags, it stays 0 when the key is absent or when parsing stopped at an
	 * earlier key.
	 */
	public int getIsValidateIdentity() {
		return IsValidateIdentity;
	}
	public void setIsValidateIdentity(int isValidateIdentity) {
		IsValidateIdentity = isValidateIdentity;
	}
	/**
	 * Reads each known key only if has reports it, so a missing key leaves the field at its
	 * default rather than throwing. All keys are read in order inside one try block, and the first
	 * value that cannot be read as the requested type throws and skips every later key. Example:
	 * if IsBorrower holds "abc", getInt throws; HeadImage through Sex stay unset, and
	 * IsLittleGuarantorCompany stays 0 instead of -1. The argument must not be null, because has
	 * would then throw NullPointerException, which the JSONException catch does not handle.
	 */
	public UserLoanInfo(JSONObject dataJSONObject) {
		try {
			if(dataJSONObject.has("NickName")){
				NickName = dataJSONObject.getString("NickName");
			}
			if(dataJSONObject.has("Profession")){
				Profession = dataJSONObject.getString("Profession");
			}
			if(dataJSONObject.has("UserId")){
				UserId = dataJSONObject.getString("UserId");
			}
			
			// Flags are read with getInt while the text fields use getString, so a value of the
			// wrong shape throws here and ends the parse at this key.
			if(dataJSONObject.has("IsGuarantor")){
				IsGuarantor = dataJSONObject.getInt("IsGuarantor");
			}
			if(dataJSONObject.has("IsBorrower")){
				IsBorrower = dataJSONObject.getInt("IsBorrower");
			}
			if(dataJSONObject.has("HeadImage")){
				HeadImage = dataJSONObject.getString("HeadImage");
			}
			if(dataJSONObject.has("AvgScore")){
				AvgScore = dataJSONObject.getString("AvgScore");
			}
			if(dataJSONObject.has("IsValidateIdentity")){
				IsValidateIdentity = dataJSONObject.getInt("IsValidateIdentity");
			}
			// Each section constructor declares JSONException. If one throws, the assignment never
			// happens, so that section field stays null and the outer parse stops at this key,
			// just as for a bad top-level value. A key that is present but holds something other
			// than an object makes getJSONObject throw the same way.
			if(dataJSONObject.has("InvestigatorInfo")){
				InvestigatorInfo = new InvestigatorInfo(dataJSONObject.getJSONObject("InvestigatorInfo"));
			}
			if(dataJSONObject.has("InvestorInfo")){
				InvestorInfo = new InvestorInfo(dataJSONObject.getJSONObject("InvestorInfo"));
			}
			if (dataJSONObject.has("GuarantorInfo")){
				GuarantorInfo = new GuarantorInfo(dataJSONObject.getJSONObject("GuarantorInfo"));
			}
			if (dataJSONObject.has("BorrowerInfo")){
				BorrowerInfo = new BorrowerInfo(dataJSONObject.getJSONObject("BorrowerInfo"));
			}
			if (dataJSONObject.has("UserInfo")){
				UserInfo = new UserInfoInCredit(dataJSONObject.getJSONObject("UserInfo"));
			}
			
			if (dataJSONObject.has("Sex")){
				Sex = dataJSONObject.getInt("Sex");
			}
			// optInt does not throw; it yields -1 both when the key is absent and when its value
			// cannot be converted to an int, which is why this line needs no has check. Because it
			// comes last, it is skipped whenever an earlier key threw.
			IsLittleGuarantorCompany = dataJSONObject.optInt("IsLittleGuarantorCompany", -1);
		} catch (JSONException e) {
			// The error is only printed, and the constructor still returns normally. Callers
			// receive a partly filled object and cannot tell from the result that parsing stopped
			// early.
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the JSON had no InvestigatorInfo key, when parsing stopped before reaching
	 * it, or when nothing was set after the no-arg constructor. The other section getters below
	 * behave the same for their own keys.
	 */
	public InvestigatorInfo getInvestigatorInfo() {
		return InvestigatorInfo;
	}
	public void setInvestigatorInfo(InvestigatorInfo info) {
		InvestigatorInfo = info;
	}
	
	public InvestorInfo getInvestorInfo() {
		return InvestorInfo;
	}
	public void setInvestorInfo(InvestorInfo info) {
		InvestorInfo = info;
	}
	
	public GuarantorInfo getGuarantorInfo() {
		return GuarantorInfo;
	}
	public void setGuarantorInfo(GuarantorInfo info) {
		GuarantorInfo = info;
	}
	
	public BorrowerInfo getBorrowerInfo() {
		return BorrowerInfo;
	}
	public void setBorrowerInfo(BorrowerInfo info) {
		BorrowerInfo = info;
	}
	
	public UserInfoInCredit getUserInfo() {
		return UserInfo;
	}
	public void setUserInfo(UserInfoInCredit info) {
		UserInfo = info;
	}


	/**
	 * 第四部分 --> 借款方信息
	 * 
	 */
	public static  class BorrowerInfo implements Serializable {
		/**
		 * Borrower section. Every statistic is stored as a String exactly as received, so counts
		 * and amounts are neither validated nor summed here.
		 */
		private static final long serialVersionUID = 4L;
		
		/**
		 * Takes ten String parameters in an order unlike the field order, and because all share
		 * one type, swapping two arguments still compiles. Example: new BorrowerInfo("100", "3",
		 * ...) sets StayAmount to "100" and SuccessCount to "3", whatever the caller meant.
		 */
		public BorrowerInfo(String stayAmount, String successCount,
				String overdueMoney, String payCount,
				String gravelyOverdueCount, String creditLines,
				String applicationCount, String overdueCount,
				String creditLevel, String borrowedAmount) {
			this.StayAmount = stayAmount;
			this.SuccessCount = successCount;
			this.OverdueMoney = overdueMoney;
			this.PayCount = payCount;
			this.GravelyOverdueCount = gravelyOverdueCount;
			this.CreditLines = creditLines;
			this.ApplicationCount = applicationCount;
			this.OverdueCount = overdueCount;
			this.CreditLevel = creditLevel;
			this.BorrowedAmount = borrowedAmount;
		}

		/**
		 * Accepts null and then leaves all fields null. Each present key is copied with getString,
		 * and a missing key leaves its field null. A getString failure propagates out; when this
		 * is called from UserLoanInfo's JSON constructor, the BorrowerInfo field then stays null.
		 */
		public BorrowerInfo(JSONObject dataJSONObject) throws JSONException {
			if (dataJSONObject != null) {
				if(dataJSONObject.has("StayAmount")){
					StayAmount = dataJSONObject.getString("StayAmount");
				}
				if(dataJSONObject.has("SuccessCount")){
					SuccessCount = dataJSONObject.getString("SuccessCount");
				}
				if(dataJSONObject.has("OverdueMoney")){
					OverdueMoney = dataJSONObject.getString("OverdueMoney");
				}
				if(dataJSONObject.has("PayCount")){
					PayCount = dataJSONObject.getString("PayCount");
				}
				if(dataJSONObject.has("GravelyOverdueCount")){
					GravelyOverdueCount = dataJSONObject.getString("GravelyOverdueCount");
				}
				if(dataJSONObject.has("CreditLines")){
					CreditLines = dataJSONObject.getString("CreditLines");
				}
				if(dataJSONObject.has("ApplicationCount")){
					ApplicationCount = dataJSONObject.getString("ApplicationCount");
				}
				if(dataJSONObject.has("OverdueCount")){
					OverdueCount = dataJSONObject.getString("OverdueCount");
				}
				if(dataJSONObject.has("CreditLevel")){
					CreditLevel = dataJSONObject.getString("CreditLevel");
				}
				if(dataJSONObject.has("BorrowedAmount")){
					BorrowedAmount = dataJSONObject.getString("BorrowedAmount");
				}			
			}
		}
			
			/**
			 * All ten fields default to null and are set only by a constructor or by the setters
			 * below.
			 */
			private String StayAmount;
			private String SuccessCount;
			private String OverdueMoney;
			private String PayCount;
			private String GravelyOverdueCount;
			private String CreditLines;
			private String ApplicationCount;
			private String OverdueCount;
			private String CreditLevel;
			private String BorrowedAmount;
			/**
			 * Each getter in this section returns null when its key was absent or when the
			 * positional constructor received null for it.
			 */
			public String getStayAmount() {
				return StayAmount;
			}
			public void setStayAmount(String stayAmount) {
				StayAmount = stayAmount;
			}
			public String getSuccessCount() {
				return SuccessCount;
			}
			public void setSuccessCount(String successCount) {
				SuccessCount = successCount;
			}
			public String getOverdueMoney() {
				return OverdueMoney;
			}
			public void setOverdueMoney(String overdueMoney) {
				OverdueMoney = overdueMoney;
			}
			public String getPayCount() {
				return PayCount;
			}
			public void setPayCount(String payCount) {
				PayCount = payCount;
			}
			public String getGravelyOverdueCount() {
				return GravelyOverdueCount;
			}
			public void setGravelyOverdueCount(String gravelyOverdueCount) {
				GravelyOverdueCount = gravelyOverdueCount;
			}
			public String getCreditLines() {
				return CreditLines;
			}
			public void setCreditLines(String creditLines) {
				CreditLines = creditLines;
			}
			public String getApplicationCount() {
				return ApplicationCount;
			}
			public void setApplicationCount(String applicationCount) {
				ApplicationCount = applicationCount;
			}
			public String getOverdueCount() {
				return OverdueCount;
			}
			public void setOverdueCount(String overdueCount) {
				OverdueCount = overdueCount;
			}
			public String getCreditLevel() {
				return CreditLevel;
			}
			public void setCreditLevel(String creditLevel) {
				CreditLevel = creditLevel;
			}
			public String getBorrowedAmount() {
				return BorrowedAmount;
			}
			public void setBorrowedAmount(String borrowedAmount) {
				BorrowedAmount = borrowedAmount;
			}
	
	}
	/**
	 * 第三部分 --> 担保方信息
	 * 
	 */
	public static  class GuarantorInfo implements Serializable {
		/**
		 * Guarantor section. Like BorrowerInfo, it keeps every value as a String and reads each
		 * key only when present.
		 */
		private static final long serialVersionUID = 2L;
		
		/**
		 * Takes nine String parameters, starting with badGuaranteeCount, in an order that matches
		 * neither the field declarations nor the JSON reading order. Match argument positions to
		 * the parameter names, not to the declarations below.
		 */
		public GuarantorInfo(String badGuaranteeCount,
				String overdueGuaranteeCount, String successCount,
				String guaranteeAmount, String creditLines,
				String advanceOverdueCount, String applicationCount,
				String creditLevel, String stayAmount) {
			BadGuaranteeCount = badGuaranteeCount;
			OverdueGuaranteeCount = overdueGuaranteeCount;
			SuccessCount = successCount;
			GuaranteeAmount = guaranteeAmount;
			CreditLines = creditLines;
			AdvanceOverdueCount = advanceOverdueCount;
			ApplicationCount = applicationCount;
			CreditLevel = creditLevel;
			StayAmount = stayAmount;
		}

		/**
		 * Follows the same pattern as BorrowerInfo. Null input leaves everything null, and absent
		 * keys leave their fields null. A getString failure propagates, so the caller never
		 * receives a partly built instance.
		 */
		public GuarantorInfo(JSONObject dataJSONObject) throws JSONException {
			if (dataJSONObject != null) {
				if(dataJSONObject.has("BadGuaranteeCount")){
					BadGuaranteeCount = dataJSONObject.getString("BadGuaranteeCount");
				}
				if(dataJSONObject.has("OverdueGuaranteeCount")){
					OverdueGuaranteeCount = dataJSONObject.getString("OverdueGuaranteeCount");
				}
				if(dataJSONObject.has("SuccessCount")){
					SuccessCount = dataJSONObject.getString("SuccessCount");
				}
				if(dataJSONObject.has("GuaranteeAmount")){
					GuaranteeAmount = dataJSONObject.getString("GuaranteeAmount");
				}
				if(dataJSONObject.has("CreditLines")){
					CreditLines = dataJSONObject.getString("CreditLines");
				}
				if(dataJSONObject.has("AdvanceOverdueCount")){
					AdvanceOverdueCount = dataJSONObject.getString("AdvanceOverdueCount");
				}
				if(dataJSONObject.has("ApplicationCount")){
					ApplicationCount = dataJSONObject.getString("ApplicationCount");
				}
				if(dataJSONObject.has("CreditLevel")){
					CreditLevel = dataJSONObject.getString("CreditLevel");
				}
				if(dataJSONObject.has("StayAmount")){
					StayAmount = dataJSONObject.getString("StayAmount");
				}			
			}
		}
		
		// 未完结
		private String StayAmount;
		// 坏账笔数
		private String BadGuaranteeCount;
		// 逾期笔数
		private String OverdueGuaranteeCount;
		// 成功笔数
		private String SuccessCount;
		// 担保金额
		private String GuaranteeAmount;
		// 信用额度
		private String CreditLines;
		// 提前代还笔数
		private String AdvanceOverdueCount;
		// 申请次数
		private String ApplicationCount;
		// 信用等级
		private String CreditLevel;
		public String getStayAmount() {
			return StayAmount;
		}
		public void setStayAmount(String stayAmount) {
			StayAmount = stayAmount;
		}
		public String getBadGuaranteeCount() {
			return BadGuaranteeCount;
		}
		public void setBadGuaranteeCount(String badGuaranteeCount) {
			BadGuaranteeCount = badGuaranteeCount;
		}
		public String getOverdueGuaranteeCount() {
			return OverdueGuaranteeCount;
		}
		public void setOverdueGuaranteeCount(String overdueGuaranteeCount) {
			OverdueGuaranteeCount = overdueGuaranteeCount;
		}
		public String getSuccessCount() {
			return SuccessCount;
		}
		public void setSuccessCount(String successCount) {
			SuccessCount = successCount;
		}
		public String getGuaranteeAmount() {
			return GuaranteeAmount;
		}
		public void setGuaranteeAmount(String guaranteeAmount) {
			GuaranteeAmount = guaranteeAmount;
		}
		public String getCreditLines() {
			return CreditLines;
		}
		public void setCreditLines(String creditLines) {
			CreditLines = creditLines;
		}
		public String getAdvanceOverdueCount() {
			return AdvanceOverdueCount;
		}
		public void setAdvanceOverdueCount(String advanceOverdueCount) {
			AdvanceOverdueCount = advanceOverdueCount;
		}
		public String getApplicationCount() {
			return ApplicationCount;
		}
		public void setApplicationCount(String applicationCount) {
			ApplicationCount = applicationCount;
		}
		public String getCreditLevel() {
			return CreditLevel;
		}
		public void setCreditLevel(String creditLevel) {
			CreditLevel = creditLevel;
		}

	}
	
	
	/**
	 * 第二部分 --> 出借方信息
	 * 
	 */
	
	public static class InvestorInfo implements Serializable {
		/**
		 * Investor section with three String statistics, read with the same present-key pattern.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The parameter order is due amount, count, then total amount, while the body assigns the
		 * amount before the count. Only the parameter positions matter to callers.
		 */
		public InvestorInfo(String dueInvestAmount, String investCount,
				String investAmount) {
			this.DueInvestAmount = dueInvestAmount;
			this.InvestAmount = investAmount;
			this.InvestCount = investCount;
		}

		/**
		 * Null input leaves all three fields null, and a missing key leaves just that field null.
		 */
		public InvestorInfo(JSONObject dataJSONObject) throws JSONException {
			if (dataJSONObject != null) {
				if(dataJSONObject.has("DueInvestAmount")){
					DueInvestAmount = dataJSONObject.getString("DueInvestAmount");
				}
				if(dataJSONObject.has("InvestAmount")){
					InvestAmount = dataJSONObject.getString("InvestAmount");
				}
				if(dataJSONObject.has("InvestCount")){
					InvestCount = dataJSONObject.getString("InvestCount");
				}		
			}
		}
		// 待收投资额
		private String DueInvestAmount;
		// 投资成功次数
		private String InvestCount;
		// 投资总额
		private String InvestAmount;

		public String getDueInvestAmount() {
			return DueInvestAmount;
		}

		public void setDueInvestAmount(String dueInvestAmount) {
			DueInvestAmount = dueInvestAmount;
		}

		public String getInvestCount() {
			return InvestCount;
		}

		public void setInvestCount(String investCount) {
			InvestCount = investCount;
		}

		public String getInvestAmount() {
			return InvestAmount;
		}

		public void setInvestAmount(String investAmount) {
			InvestAmount = investAmount;
		}
	}

	/**
	 * 第一部分 --> 用户担保信息
	 * 
	 */
	public static class InvestigatorInfo implements Serializable{
		/**
		 * Unlike the other sections, this one stores TotalCount as an int, so it defaults to 0
		 * rather than null when absent.
		 */
		private static final long serialVersionUID = 3L;
		
		/**
		 * The first parameter is the int total count and the remaining twelve are Strings, again
		 * in an order different from the field declarations.
		 */
		public InvestigatorInfo(int totalCount, String guaranteeCount,
				String badInvestigateCount, String successGuaranteeCount,
				String successCount, String guaranteeAmount, String creditLines,
				String advanceOverdueCount, String abandonGuaranteeCount,
				String applicationCount, String overdueInvestigateCount,
				String creditLevel, String abandonInvestigateCount) {
			TotalCount = totalCount;
			GuaranteeCount = guaranteeCount;
			BadInvestigateCount = badInvestigateCount;
			SuccessGuaranteeCount = successGuaranteeCount;
			SuccessCount = successCount;
			GuaranteeAmount = guaranteeAmount;
			CreditLines = creditLines;
			AdvanceOverdueCount = advanceOverdueCount;
			AbandonGuaranteeCount = abandonGuaranteeCount;
			ApplicationCount = applicationCount;
			OverdueInvestigateCount = overdueInvestigateCount;
			CreditLevel = creditLevel;
			AbandonInvestigateCount = abandonInvestigateCount;
		}

		/**
		 * TotalCount is read last and with getInt, so a value that cannot be read as an int throws
		 * only after all the string fields were assigned. The exception still aborts construction,
		 * so the caller gets no instance, and the outer InvestigatorInfo field stays null.
		 */
		public InvestigatorInfo(JSONObject dataJSONObject) throws JSONException {
			if (dataJSONObject != null) {
				if(dataJSONObject.has("GuaranteeCount")){
					GuaranteeCount = dataJSONObject.getString("GuaranteeCount");
				}
				if(dataJSONObject.has("BadInvestigateCount")){
					BadInvestigateCount = dataJSONObject.getString("BadInvestigateCount");
				}
				if(dataJSONObject.has("SuccessGuaranteeCount")){
					SuccessGuaranteeCount = dataJSONObject.getString("SuccessGuaranteeCount");
				}
				if(dataJSONObject.has("SuccessCount")){
					SuccessCount = dataJSONObject.getString("SuccessCount");
				}
				if(dataJSONObject.has("GuaranteeAmount")){
					GuaranteeAmount = dataJSONObject.getString("GuaranteeAmount");
				}
				if(dataJSONObject.has("CreditLines")){
					CreditLines = dataJSONObject.getString("CreditLines");
				}
				if(dataJSONObject.has("AdvanceOverdueCount")){
					AdvanceOverdueCount = dataJSONObject.getString("AdvanceOverdueCount");
				}
				if(dataJSONObject.has("AbandonGuaranteeCount")){
					AbandonGuaranteeCount = dataJSONObject.getString("AbandonGuaranteeCount");
				}
				if(dataJSONObject.has("ApplicationCount")){
					ApplicationCount = dataJSONObject.getString("ApplicationCount");
				}
				if(dataJSONObject.has("OverdueInvestigateCount")){
					OverdueInvestigateCount = dataJSONObject.getString("OverdueInvestigateCount");
				}
				if(dataJSONObject.has("CreditLevel")){
					CreditLevel = dataJSONObject.getString("CreditLevel");
				}
				if(dataJSONObject.has("AbandonInvestigateCount")){
					AbandonInvestigateCount = dataJSONObject.getString("AbandonInvestigateCount");
				}	
				if(dataJSONObject.has("TotalCount")){
					TotalCount = dataJSONObject.getInt("TotalCount");
				}
			}
		}
		
		/**
		 * Returns 0 when the key was absent, which cannot be told apart from a real total of zero.
		 */
		public int getTotalCount() {
			return TotalCount;
		}

		public void setTotalCount(int totalCount) {
			TotalCount = totalCount;
		}


		

		// 坏账笔数
		private String BadInvestigateCount;
		
		// 逾期笔数
		private String OverdueInvestigateCount;

		// 成功笔数
		private String SuccessCount;

		// 担保本金
		private String GuaranteeAmount;
				// 信用额度
		private String CreditLines;

		// 严重逾期笔数
		private String AdvanceOverdueCount;

		// 申请次数
		private String ApplicationCount;
		// 信用等级
		private String CreditLevel;
		// 放弃偿还笔数
		private String AbandonInvestigateCount;
		
				// 未完结
		private String GuaranteeCount;
		
		// 未完结成功
		private String SuccessGuaranteeCount;
		
		// 免服务费
		private String AbandonGuaranteeCount;
		
		// 担保总笔数
		private int TotalCount;
		public String getGuaranteeCount() {
			return GuaranteeCount;
		}

		public void setGuaranteeCount(String guaranteeCount) {
			GuaranteeCount = guaranteeCount;
		}

		public String getBadInvestigateCount() {
			return BadInvestigateCount;
		}

		public void setBadInvestigateCount(String badInvestigateCount) {
			BadInvestigateCount = badInvestigateCount;
		}

		public String getSuccessGuaranteeCount() {
			return SuccessGuaranteeCount;
		}

		public void setSuccessGuaranteeCount(String successGuaranteeCount) {
			SuccessGuaranteeCount = successGuaranteeCount;
		}

		public String getSuccessCount() {
			return SuccessCount;
		}

		public void setSuccessCount(String successCount) {
			SuccessCount = successCount;
		}

		public String getGuaranteeAmount() {
			return GuaranteeAmount;
		}

		public void setGuaranteeAmount(String guaranteeAmount) {
			GuaranteeAmount = guaranteeAmount;
		}

		public String getCreditLines() {
			return CreditLines;
		}

		public void setCreditLines(String creditLines) {
			CreditLines = creditLines;
		}

		public String getAdvanceOverdueCount() {
			return AdvanceOverdueCount;
		}

		public void setAdvanceOverdueCount(String advanceOverdueCount) {
			AdvanceOverdueCount = advanceOverdueCount;
		}

		public String getAbandonGuaranteeCount() {
			return AbandonGuaranteeCount;
		}

		public void setAbandonGuaranteeCount(String abandonGuaranteeCount) {
			AbandonGuaranteeCount = abandonGuaranteeCount;
		}

		public String getApplicationCount() {
			return ApplicationCount;
		}

		public void setApplicationCount(String applicationCount) {
			ApplicationCount = applicationCount;
		}

		public String getOverdueInvestigateCount() {
			return OverdueInvestigateCount;
		}

		public void setOverdueInvestigateCount(String overdueInvestigateCount) {
			OverdueInvestigateCount = overdueInvestigateCount;
		}

		public String getCreditLevel() {
			return CreditLevel;
		}

		public void setCreditLevel(String creditLevel) {
			CreditLevel = creditLevel;
		}

		public String getAbandonInvestigateCount() {
			return AbandonInvestigateCount;
		}

		public void setAbandonInvestigateCount(String abandonInvestigateCount) {
			AbandonInvestigateCount = abandonInvestigateCount;
		}

	}
	
	/**
	 * 	第二部分 --> 个人基本信息
	 * 
	 */
	public static class UserInfoInCredit implements Serializable{
		/**
		 * Personal details section. Every value, including flags such as IsCar and IsMarried and
		 * identifiers such as IncomeTypeId, is kept as a String.
		 */
		private static final long serialVersionUID = 5L;
		
		/**
		 * Takes fifteen String parameters. CompanyName and SchoolCity are not among them and have
		 * no setters, so instances built here return null for those two.
		 */
		public UserInfoInCredit(String age, String companyType,
				String isCarLoan, String haveChild, String isMortgage,
				String workCity, String isMarried,
				String companyIndustryTypeId, String companySizeType,
				String isProperty, String workYears, String isCar,
				String incomeTypeId, String degree, String school) {
			this.Age = age;
			this.CompanyType = companyType;
			this.IsCarLoan = isCarLoan;
			this.HaveChild = haveChild;
			this.IsMortgage = isMortgage;
			this.WorkCity = workCity;
			this.IsMarried = isMarried;
			this.CompanyIndustryTypeId = companyIndustryTypeId;
			this.CompanySizeType = companySizeType;
			this.IsProperty = isProperty;
			this.WorkYears = workYears;
			this.IsCar = isCar;
			this.IncomeTypeId = incomeTypeId;
			this.Degree = degree;
			this.School = school;
		}

		/**
		 * Reads seventeen keys, two more than the positional constructor takes, so CompanyName and
		 * SchoolCity are filled only on this path. Null input leaves all fields null, and a
		 * getString failure propagates as in the other sections.
		 */
		public UserInfoInCredit(JSONObject dataJSONObject) throws JSONException {
			if (dataJSONObject != null) {
				if(dataJSONObject.has("Age")){
					Age = dataJSONObject.getString("Age");
				}
				if(dataJSONObject.has("CompanyType")){
					CompanyType = dataJSONObject.getString("CompanyType");
				}
				if(dataJSONObject.has("IsCarLoan")){
					IsCarLoan = dataJSONObject.getString("IsCarLoan");
				}
				if(dataJSONObject.has("IsCar")){
					IsCar = dataJSONObject.getString("IsCar");
				}
				if(dataJSONObject.has("HaveChild")){
					HaveChild = dataJSONObject.getString("HaveChild");
				}
				if(dataJSONObject.has("IsMortgage")){
					IsMortgage = dataJSONObject.getString("IsMortgage");
				}
				if(dataJSONObject.has("WorkCity")){
					WorkCity = dataJSONObject.getString("WorkCity");
				}
				if(dataJSONObject.has("IsMarried")){
					IsMarried = dataJSONObject.getString("IsMarried");
				}
				if(dataJSONObject.has("CompanyIndustryTypeId")){
					CompanyIndustryTypeId = dataJSONObject.getString("CompanyIndustryTypeId");
				}
				if(dataJSONObject.has("CompanySizeType")){
					CompanySizeType = dataJSONObject.getString("CompanySizeType");
				}
				if(dataJSONObject.has("CompanyName")){
					CompanyName = dataJSONObject.getString("CompanyName");
				}
				if(dataJSONObject.has("IsProperty")){
					IsProperty = dataJSONObject.getString("IsProperty");
				}
				if(dataJSONObject.has("WorkYears")){
					WorkYears = dataJSONObject.getString("WorkYears");
				}
				if(dataJSONObject.has("IncomeTypeId")){
					IncomeTypeId = dataJSONObject.getString("IncomeTypeId");
				}
				if(dataJSONObject.has("Degree")){
					Degree = dataJSONObject.getString("Degree");
				}
				if(dataJSONObject.has("School")){
					School = dataJSONObject.getString("School");
				}
				if(dataJSONObject.has("SchoolCity")){
					SchoolCity = dataJSONObject.getString("SchoolCity");
				}
			}
		}
		
		/**
		 * All seventeen fields start null and stay null for any key the JSON lacked.
		 */
		private String Age;
		private String CompanyType;
		private String IsCarLoan;
		private String HaveChild;
		private String IsMortgage;
		private String WorkCity;
		private String IsMarried;
		private String CompanyIndustryTypeId;
		private String CompanySizeType;
		private String CompanyName;
		private String IsProperty;
		private String WorkYears;
		private String IsCar;
		private String IncomeTypeId;
		private String Degree;
		private String School;
		
		/**
		 * Set only by the JSON constructor; there is no setter.
		 */
		private String SchoolCity;
		
		
		/**
		 * Null unless this instance was built from JSON containing SchoolCity.
		 */
		public String getSchoolCity() {
			return SchoolCity;
		}
		public String getAge() {
			return Age;
		}
		public void setAge(String age) {
			Age = age;
		}
		public String getCompanyType() {
			return CompanyType;
		}
		public void setCompanyType(String companyType) {
			CompanyType = companyType;
		}
		public String getIsCarLoan() {
			return IsCarLoan;
		}
		public void setIsCarLoan(String isCarLoan) {
			IsCarLoan = isCarLoan;
		}
		public String getHaveChild() {
			return HaveChild;
		}
		public void setHaveChild(String haveChild) {
			HaveChild = haveChild;
		}
		public String getIsMortgage() {
			return IsMortgage;
		}
		public void setIsMortgage(String isMortgage) {
			IsMortgage = isMortgage;
		}
		public String getWorkCity() {
			return WorkCity;
		}
		public void setWorkCity(String workCity) {
			WorkCity = workCity;
		}
		public String getIsMarried() {
			return IsMarried;
		}
		public void setIsMarried(String isMarried) {
			IsMarried = isMarried;
		}
		public String getCompanyIndustryTypeId() {
			return CompanyIndustryTypeId;
		}
		public void setCompanyIndustryTypeId(String companyIndustryTypeId) {
			CompanyIndustryTypeId = companyIndustryTypeId;
		}
		public String getCompanySizeType() {
			return CompanySizeType;
		}
		public void setCompanySizeType(String companySizeType) {
			CompanySizeType = companySizeType;
		}
		public String getIsProperty() {
			return IsProperty;
		}
		public void setIsProperty(String isProperty) {
			IsProperty = isProperty;
		}
		public String getWorkYears() {
			return WorkYears;
		}
		public void setWorkYears(String workYears) {
			WorkYears = workYears;
		}
		public String getIsCar() {
			return IsCar;
		}
		public void setIsCar(String isCar) {
			IsCar = isCar;
		}
		public String getIncomeTypeId() {
			return IncomeTypeId;
		}
		public void setIncomeTypeId(String incomeTypeId) {
			IncomeTypeId = incomeTypeId;
		}
		public String getDegree() {
			return Degree;
		}
		public void setDegree(String degree) {
			Degree = degree;
		}
		public String getSchool() {
			return School;
		}
		public void setSchool(String school) {
			School = school;
		}

		/**
		 * Like getSchoolCity, this returns null unless the JSON constructor found a CompanyName
		 * key.
		 */
		public String getCompanyName() {
			return CompanyName;
		}
		
	}

}
