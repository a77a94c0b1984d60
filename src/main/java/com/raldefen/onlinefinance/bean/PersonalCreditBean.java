/*
 * Builds one credit profile from a JSONObject: the identity and report string fields, the balance
 * strings, and a list of CreditRecord entries taken from the "CreditRecord" array. The public
 * constants hold the exact JSON key names that both the outer constructor and CreditRecord read,
 * so the keys stay in one place. A key missing from the JSON becomes "" for strings, and for
 * records 0 count, "" name and -1 type. The no-arg constructor and a null JSONObject leave every
 * field at its Java default, including a null creditRecord.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalCreditBean implements Serializable {

	/**
	 * 姓名
	 */
	private String RealName;

	/**
	 * MarryStatus婚姻状况；
	 */
	private String MarryStatus;

	/**
	 * 有配偶信息的资产证明编号
	 */
	private String AssetInfoNo;

	/**
	 * 身份证
	 */
	private String CardNo;

	/**
	 * 身份类型， 1表示身份证，2表示军官证
	 */
	private String CardType;

	/**
	 * Neither tableCos nor tableRow is read from JSON; both stay 0 until their setters are called.
	 */
	private int tableCos;

	private int tableRow;

	/**
	 * After the JSON constructor this is never null (possibly empty); after the no-arg constructor
	 * or a null JSONObject it is null.
	 */
	private List<CreditRecord> creditRecord;

	/**
	 * 报告编号
	 */
	private String ReportNo;

	/**
	 * 征信生成时间
	 */
	private String ReportCreateTime;

	/**
	 * 保证人数据的资产证明编号
	 */
	private String GuranteeInfoNo;

	/**
	 * 查询时间
	 */
	private String SearchTime;

	/**
	 * Each constant's value must match the JSON key exactly, spelling included: GUARANTEE_INFONO
	 * holds "GuranteeInfoNo", and changing that text would make the field read as "".
	 * CreditRecord's constructor also reads RECORD_COUNT, RECORD_NAME and RECORD_TYPE from here.
	 */
	public static final String CARD_NO = "CardNo";

	/**
	 * 证件类型，1：身份证，2：军官证
	 */
	public static final String CARD_TYPE = "CardType";

	/**
	 * 记录条数
	 */
	public static final String RECORD_COUNT = "RecordCount";

	/**
	 * RecordName查询记录名称，如“信用卡审批”、“贷款审批”、“本人查询”
	 */
	public static final String RECORD_NAME = "RecordName";

	/**
	 * RecordType1：贷款审批，2：信用卡审批，3：本人征信查询，4：保证人征信查询
	 */
	public static final String RECORD_TYPE = "RecordType";

	/**
	 * MarryStatus婚姻状况；
	 */
	public static final String MARRY_STATUS = "MarryStatus";

	/**
	 * 有配偶信息的资产证明编号
	 */
	public static final String ASSET_INFO_NO = "AssetInfoNo";

	/**
	 * 姓名
	 */
	public static final String REAL_NAME = "RealName";

	/**
	 * 征信变更报告号，此报告号只有在证件信息修改时才会变化；如没有变化则为空
	 */
	public static final String REPORT_NO = "ReportNo";

	/**
	 * 征信生成时间
	 */
	public static final String REPORT_CREATE_TIME = "ReportCreateTime";

	/**
	 * 保证人数据的资产证明编号
	 */
	public static final String GUARANTEE_INFONO = "GuranteeInfoNo";

	/**
	 * 查询时间
	 */
	public static final String SEARCH_TIME = "SearchTime";

	/**
	 * 信用卡已经使用额度
	 */
	public static final String CURRENT_CREDIT_CARD_LIMIT = "CurrentCreditcardLimit";

	/**
	 * 房贷的余额
	 */
	public static final String HOUSE_LOAN_BALANCE = "HouseLoanBalance";

	/**
	 * 其他贷款的余额
	 */
	public static final String OTHER_LOAN_BALANCE = "OtherLoanBalance";

	/**
	 * 信用卡已经使用额度
	 */
	private String CurrentCreditcardLimit;

	/**
	 * 房贷的余额
	 */
	private String HouseLoanBalance;

	/**
	 * 其他贷款的余额
	 */
	private String OtherLoanBalance;

	/**
	 * The balance and limit values stay strings exactly as received; nothing parses them into
	 * numbers, so formatting and arithmetic fall to the caller.
	 */
	public String getOtherLoanBalance() {
		return OtherLoanBalance;
	}

	public void setOtherLoanBalance(String otherLoanBalance) {
		OtherLoanBalance = otherLoanBalance;
	}

	public String getCurrentCreditcardLimit() {
		return CurrentCreditcardLimit;
	}

	public void setCurrentCreditcardLimit(String currentCreditcardLimit) {
		CurrentCreditcardLimit = currentCreditcardLimit;
	}

	public String getHouseLoanBalance() {
		return HouseLoanBalance;
	}

	public void setHouseLoanBalance(String houseLoanBalance) {
		HouseLoanBalance = houseLoanBalance;
	}

	public int getTableCos() {
		return tableCos;
	}

	public void setTableCos(int tableCos) {
		this.tableCos = tableCos;
	}

	public int getTableRow() {
		return tableRow;
	}

	public void setTableRow(int tableRow) {
		this.tableRow = tableRow;
	}

	public List<CreditRecord> getCreditRecord() {
		return creditRecord;
	}

	public void setCreditRecord(List<CreditRecord> creditRecord) {
		this.creditRecord = creditRecord;
	}

	/**
	 * Static nested, so it can be built without an outer PersonalCreditBean instance, as the outer
	 * JSON constructor does for each array element.
	 */
	public static class CreditRecord implements Serializable {
		/**
		 * RecordName查询记录名称，如“信用卡审批”、“贷款审批”、“本人查询”
		 */
		private String RecordName;

		/**
		 * RecordType1：贷款审批，2：信用卡审批，3：本人征信查询，4：保证人征信查询
		 */
		private int RecordType;
		/**
		 * 记录条数
		 */
		private int RecordCount;

		public int getRecordCount() {
			return RecordCount;
		}

		public void setRecordCount(int RecordCount) {
			this.RecordCount = RecordCount;
		}

		public String getRecordName() {
			return RecordName;
		}

		public void setRecordName(String RecordName) {
			this.RecordName = RecordName;
		}

		public int getRecordType() {
			return RecordType;
		}

		public void setRecordType(int RecordType) {
			this.RecordType = RecordType;
		}

		/**
		 * A missing key falls back to 0, "" or -1, so {"RecordName":"x"} yields count 0, name "x",
		 * type -1. A null object sets nothing and leaves count 0, name null and type 0 instead.
		 */
		public CreditRecord(JSONObject o) {
			if (o != null) {
				setRecordCount(o.optInt(RECORD_COUNT, 0));
				setRecordName(o.optString(RECORD_NAME, ""));
				setRecordType(o.optInt(RECORD_TYPE, -1));
			}
		}

		/**
		 * Leaves count 0, name null and type 0, the same state as passing a null JSONObject.
		 */
		public CreditRecord() {
		}
	}

	public String getMarryStatus() {
		return MarryStatus;
	}

	public void setMarryStatus(String MarryStatus) {
		this.MarryStatus = MarryStatus;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String RealName) {
		this.RealName = RealName;
	}

	public String getReportCreateTime() {
		return ReportCreateTime;
	}

	public void setReportCreateTime(String ReportCreateTime) {
		this.ReportCreateTime = ReportCreateTime;
	}

	public String getReportNo() {
		return ReportNo;
	}

	public void setReportNo(String ReportNo) {
		this.ReportNo = ReportNo;
	}

	public String getSearchTime() {
		return SearchTime;
	}

	public void setSearchTime(String SearchTime) {
		this.SearchTime = SearchTime;
	}

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String CardNo) {
		this.CardNo = CardNo;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String CardType) {
		this.CardType = CardType;
	}

	public String getAssetInfoNo() {
		return AssetInfoNo;
	}

	public void setAssetInfoNo(String AssetInfoNo) {
		this.AssetInfoNo = AssetInfoNo;
	}

	public String getGuranteeInfoNo() {
		return GuranteeInfoNo;
	}

	public void setGuranteeInfoNo(String GuranteeInfoNo) {
		this.GuranteeInfoNo = GuranteeInfoNo;
	}

	/**
	 * Leaves every field null or 0, and creditRecord null rather than an empty list.
	 */
	public PersonalCreditBean() {

	}

	/**
	 * A null argument behaves like the no-arg constructor. Otherwise each string field uses
	 * optString with "" as its default, so a missing key gives "" rather than null.
	 */
	public PersonalCreditBean(JSONObject o) {
		if (o != null) {
			setCardNo(o.optString(CARD_NO, ""));
			setCardType(o.optString(CARD_TYPE, ""));
			setMarryStatus(o.optString(MARRY_STATUS, ""));
			setRealName(o.optString(REAL_NAME, ""));
			setAssetInfoNo(o.optString(ASSET_INFO_NO, ""));
			setGuranteeInfoNo(o.optString(GUARANTEE_INFONO, ""));
			setReportCreateTime(o.optString(REPORT_CREATE_TIME, ""));
			setReportNo(o.optString(REPORT_NO, ""));
			setSearchTime(o.optString(SEARCH_TIME, ""));
			// The list is created before the array is checked, so a missing, non-array or empty
			// "CreditRecord" value still yields an empty list instead of null.
			creditRecord = new ArrayList<CreditRecord>();
			JSONArray creditReArray = o.optJSONArray("CreditRecord");
			if (creditReArray != null && creditReArray.length() > 0) {
				for (int i = 0; i < creditReArray.length(); i++) {
					// optJSONObject returns null for an element that is not an object;
					// CreditRecord then keeps its defaults. Each element adds one entry, so [5,
					// {"RecordCount":2}] gives two records: (0, null, 0) and (2, "", -1).
					CreditRecord creditRecordtemp = new CreditRecord(
							creditReArray.optJSONObject(i));
					if (creditRecordtemp != null) {
						creditRecord.add(creditRecordtemp);
					} else {
						break;
					}
				}
			}
			setCurrentCreditcardLimit(o.optString(CURRENT_CREDIT_CARD_LIMIT, ""));
			setHouseLoanBalance(o.optString(HOUSE_LOAN_BALANCE, ""));
			setOtherLoanBalance(o.optString(OTHER_LOAN_BALANCE, ""));

		}

	}
}
