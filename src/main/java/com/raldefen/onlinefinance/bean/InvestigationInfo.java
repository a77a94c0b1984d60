/*
 * Holds a user's credit and guarantee statistics taken from a JSON object; each public constant
 * names the key the constructor reads for the matching field. All values, including counts and
 * amounts, are stored as strings exactly as optString renders them, so a numeric 3 in the reply
 * becomes "3". A null object leaves every field null, while a non-null object without a key gives
 * that field the empty string. Callers therefore have to treat both null and "" as no value.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用戶详情
 */
public class InvestigationInfo implements Serializable{

	/**
	 * Public so other code can read or write the same keys without repeating the literals.
	 * Changing a value here changes which JSON key the constructor looks up for that field.
	 */
	public static final String CREDIT_LINES = "CreditLines";//授信额度
	public static final String GUARANTEE_AMOUNT = "GuaranteeAmount";//融资额
	public static final String APPLICATION_COUNT = "ApplicationCount";// 申请次数
	public static final String SUCCESS_COUNT = "SuccessCount";// 成功次数
	public static final String ABANDON_INVESTIGATE_COUNT = "AbandonInvestigateCount";// 放弃调查次数
	public static final String ABANDON_GUARANTEE_COUNT = "AbandonGuaranteeCount";// 弃保次数
	public static final String GUARANTEE_COUNT = "GuaranteeCount";//担保次数
	public static final String SUCCESS_GUARANTEE_COUNT = "SuccessGuaranteeCount";//成功担保次数
	public static final String OVERDUE_INVESTIGATE_COUNT = "OverdueInvestigateCount";//逾期次数
	public static final String BAD_INVESTIGATE_COUNT = "BadInvestigateCount";//坏账次数
	
	private String CreditLines;// 授信额度
	private String GuaranteeAmount;// 融资额
	private String ApplicationCount;// 申请次数
	private String SuccessCount;// 成功次数
	private String AbandonInvestigateCount;// 放弃调查次数
	private String AbandonGuaranteeCount;// 弃保次数
	/**
	 * GuaranteeCount through BadInvestigateCount follow the same rule as the fields above: each is
	 * set from its key constant and is the empty string when the key is missing.
	 */
	private String GuaranteeCount;
	private String SuccessGuaranteeCount;
	private String OverdueInvestigateCount;
	private String BadInvestigateCount;
	
	public String getCreditLines() {
		return CreditLines;
	}
	public void setCreditLines(String creditLines) {
		CreditLines = creditLines;
	}
	public String getGuaranteeAmount() {
		return GuaranteeAmount;
	}
	public void setGuaranteeAmount(String guaranteeAmount) {
		GuaranteeAmount = guaranteeAmount;
	}
	public String getApplicationCount() {
		return ApplicationCount;
	}
	public void setApplicationCount(String applicationCount) {
		ApplicationCount = applicationCount;
	}
	public String getSuccessCount() {
		return SuccessCount;
	}
	public void setSuccessCount(String successCount) {
		SuccessCount = successCount;
	}
	public String getAbandonInvestigateCount() {
		return AbandonInvestigateCount;
	}
	public void setAbandonInvestigateCount(String abandonInvestigateCount) {
		AbandonInvestigateCount = abandonInvestigateCount;
	}
	public String getAbandonGuaranteeCount() {
		return AbandonGuaranteeCount;
	}
	public void setAbandonGuaranteeCount(String abandonGuaranteeCount) {
		AbandonGuaranteeCount = abandonGuaranteeCount;
	}
	public String getGuaranteeCount() {
		return GuaranteeCount;
	}
	public void setGuaranteeCount(String guaranteeCount) {
		GuaranteeCount = guaranteeCount;
	}
	public String getSuccessGuaranteeCount() {
		return SuccessGuaranteeCount;
	}
	public void setSuccessGuaranteeCount(String successGuaranteeCount) {
		SuccessGuaranteeCount = successGuaranteeCount;
	}
	public String getOverdueInvestigateCount() {
		return OverdueInvestigateCount;
	}
	public void setOverdueInvestigateCount(String overdueInvestigateCount) {
		OverdueInvestigateCount = overdueInvestigateCount;
	}
	public String getBadInvestigateCount() {
		return BadInvestigateCount;
	}
	public void setBadInvestigateCount(String badInvestigateCount) {
		BadInvestigateCount = badInvestigateCount;
	}
	
	/**
	 * Stores through the setters rather than the fields, so a subclass that overrides a setter
	 * also changes what parsing stores.
	 */
	public InvestigationInfo(JSONObject jsonObject) {
				
		// Without this guard a null argument would throw. With it, an instance built from null has
		// all ten fields null, which differs from the empty strings that a present but incomplete
		// object yields.
		if(jsonObject !=null)
		{
			setCreditLines(jsonObject.optString(CREDIT_LINES, ""));
			setGuaranteeAmount(jsonObject.optString(GUARANTEE_AMOUNT, ""));
			setApplicationCount(jsonObject.optString(APPLICATION_COUNT, ""));
			setSuccessCount(jsonObject.optString(SUCCESS_COUNT, ""));
			setAbandonInvestigateCount(jsonObject.optString(ABANDON_INVESTIGATE_COUNT, ""));
			setAbandonGuaranteeCount(jsonObject.optString(ABANDON_GUARANTEE_COUNT, ""));
			setGuaranteeCount(jsonObject.optString(GUARANTEE_COUNT, ""));
			setSuccessGuaranteeCount(jsonObject.optString(SUCCESS_GUARANTEE_COUNT, ""));
			setOverdueInvestigateCount(jsonObject.optString(OVERDUE_INVESTIGATE_COUNT, ""));
			setBadInvestigateCount(jsonObject.optString(BAD_INVESTIGATE_COUNT, ""));						
		}
	}
}
