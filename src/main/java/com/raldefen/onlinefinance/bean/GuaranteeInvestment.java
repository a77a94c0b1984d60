/*
 * Holds one guarantee offer's amounts, rates, shares, term, repayment type and linked red packets,
 * built either empty or from a JSONObject. The JSON constructor reads every key but PrizeList
 * through an opt call with a fallback, so a missing key leaves 0 or an empty string instead of
 * throwing. PrizeList alone uses the strict getJSONArray, behind a has check. A null JSONObject
 * leaves every field at its Java default. isDayOfDeadline and isFreePayPwdOpenStatus turn the int
 * fields DeadlineUnit and FreePayPwdOpenStatus into booleans.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no declared serialVersionUID, so the computed default changes whenever fields change, and
 * older serialized copies then fail to load.
 */
public class GuaranteeInvestment implements Serializable {

	private String NickName;
	private double AviMoney;
	private int Lever;// 机构担保等级
	/**
	 * Read as an int through optInt, so a fractional JSON value is cut to its whole part; for
	 * example, 12.7 becomes 12.
	 */
	private int AviMaxAmount;// 可担保总额是万元为单位
	private double GuarantorRate;// 机构担保人年化（还款方式1）
	private double LowerUnit;// 最小投资金额
	private double InvestRate;// 担保人年化（还款方式2）
	private int Deadline;// 标的期限
	private int RepaymentTypeId;// 还款方式
	private double BorrowerAmount;// 借款标总金额（元）
	private double GuarantorAmount;// 机构总担保金额（元）
	private double ProfitAmount;// 机构担保人收益（元）
	private int GuarantorShare;// 抵押物质押率
	private double ProjectGuaranteeAviAmount;
	/**
	 * InvestServiceRateReal, InvestServiceRateShow and InvestServiceRate each come from their own
	 * JSON key, and no method here derives one from another.
	 */
	private double InvestServiceRateReal;// 实际投标服务费，如果红包有使用则是差额
	private double InvestServiceRateShow;// 投标服务费(年化)
	private int GuarantorMinShare;// 抵押物质押率-最小值
	private int GuarantorMaxShare;// 抵押物质押率-最大值
	private double GuaranteeMinRate;// 担保费率-最小值
	private double GuaranteeMaxRate;// 担保费率-最大值
	private double InvestServiceRate;// 投标服务费，不包含红包抵扣的逻辑
	private int FreePayPwdOpenStatus;// 是否开启了免密，1已开启
	private int ProjectGuaranteeAmount;// 可担保金额标识0不可担保，1可担保
	// 已关联红包列表
	private List<RedPacket> redPacketList;
	private double GuaranteeRate;
	private double DepositAmount;
	private String NotRedpktShowContent;
	/**
	 * The explicit 0 matches a double's default, and the JSON constructor overwrites it with its
	 * own 0d fallback when the key is missing.
	 */
	private double GuaranteeServiceRate = 0;// 担保人担保服务费率
	private double DiscountedGuaranteeServiceRate;// 折扣担保服务费率
	/**
	 * Value 0 makes isDayOfDeadline true; no other unit is named in this class.
	 */
	private int DeadlineUnit;
	/**
	 * Read from its own RepaymentType key, apart from RepaymentTypeId, and nothing keeps the two
	 * equal.
	 */
	private int RepaymentType; // 还款方式
	private int LoanAmount;

	public GuaranteeInvestment() {
	}

	/**
	 * The declared JSONException can come from getJSONArray when PrizeList exists but is not an
	 * array; every other key goes through an opt call with a fallback.
	 */
	public GuaranteeInvestment(JSONObject juser) throws JSONException {
		if (juser != null) {
			setNickName(juser.optString("NickName", ""));
			// Both keys feed AviMoney, and AviMoney is read second, so it wins when both exist:
			// GuaranteeAviAmount 500 with AviMoney 800 leaves 800. With neither key the field
			// stays 0.
			if (juser.has("GuaranteeAviAmount"))
				setAviMoney(juser.optDouble("GuaranteeAviAmount", 0d));
			if (juser.has("AviMoney"))
				setAviMoney(juser.optDouble("AviMoney", 0d));
			setLever(juser.optInt("Lever", 0));// 机构担保等级
			setAviMaxAmount(juser.optInt("AviMaxAmount", 0));// 可担保总额是万元为单位
			setGuarantorRate(juser.optDouble("GuarantorRate", 0d));// 机构担保人年化（还款方式1）
			setLowerUnit(juser.optDouble("LowerUnit", 0d));// 最小投资金额
			setInvestRate(juser.optDouble("InvestRate", 0d));// 担保人年化（还款方式2）
			setDeadline(juser.optInt("Deadline", 0));// 标的期限
			setRepaymentTypeId(juser.optInt("RepaymentTypeId", 0));// 还款方式
			setBorrowerAmount(juser.optDouble("BorrowerAmount", 0d));// 借款标总金额（元）
			setGuarantorAmount(juser.optDouble("GuarantorAmount", 0d));// 机构总担保金额（元）
			setProfitAmount(juser.optDouble("ProfitAmount", 0d));// 机构担保人收益（元）
			setGuarantorShare(juser.optInt("GuarantorShare", 0));// 抵押物质押率
			setDepositAmount(juser.optDouble("DepositAmount", 0d));// 担保保证金
			setGuaranteeRate(juser.optDouble("GuaranteeRate", 0d));// 担保费率
			setProjectGuaranteeAviAmount(juser.optDouble("ProjectGuaranteeAviAmount", 0d));
			setInvestServiceRateReal(juser.optDouble("InvestServiceRateReal", 0d));
			setInvestServiceRateShow(juser.optDouble("InvestServiceRateShow", 0d));
			// optInt without a fallback, here and for LoanAmount and DeadlineUnit, gives 0 for a
			// missing key. So a response without DeadlineUnit makes isDayOfDeadline return true.
			setProjectGuaranteeAmount(juser.optInt("ProjectGuaranteeAmount"));
			// The has check shields the strict getJSONArray call. Without PrizeList, redPacketList
			// is left null rather than empty, so callers should test for null.
			if (juser.has("PrizeList")) {
				setRedPacketList(RedPacket.getRedPacket(juser.getJSONArray("PrizeList")));
			}
			setGuarantorMinShare(juser.optInt("GuarantorMinShare", 0));// 抵押物质押率-最小值
			setGuarantorMaxShare(juser.optInt("GuarantorMaxShare", 0));// 抵押物质押率-最大值
			// optDouble gets an int fallback of 0 here, which widens to 0.0, the same as the 0d
			// used elsewhere.
			setGuaranteeMinRate(juser.optDouble("GuaranteeMinRate", 0));// 担保费率-最小值
			setGuaranteeMaxRate(juser.optDouble("GuaranteeMaxRate", 0));// 担保费率-最大值
			setRepaymentType(juser.optInt("RepaymentType", 0));
			setInvestServiceRate(juser.optDouble("InvestServiceRate", 0d));
			setFreePayPwdOpenStatus(juser.optInt("FreePayPwdOpenStatus", 0));
			setLoanAmount(juser.optInt("LoanAmount"));
			setGuaranteeServiceRate(juser.optDouble("GuaranteeServiceRate", 0d));
			setDiscountedGuaranteeServiceRate(juser.optDouble("DiscountedGuaranteeServiceRate", 0d));
			setDeadlineUnit(juser.optInt("DeadlineUnit"));
			// optString with no fallback returns an empty string, not null, for a missing key,
			// whereas a direct setter call can store null.
			setNotRedpktShowContent(juser.optString("NotRedpktShowContent"));
		}
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public int getLever() {
		return Lever;
	}

	public void setLever(int lever) {
		Lever = lever;
	}

	public int getAviMaxAmount() {
		return AviMaxAmount;
	}

	public void setAviMaxAmount(int aviMaxAmount) {
		AviMaxAmount = aviMaxAmount;
	}

	public double getGuarantorRate() {
		return GuarantorRate;
	}

	public void setGuarantorRate(double guarantorRate) {
		GuarantorRate = guarantorRate;
	}

	public double getLowerUnit() {
		return LowerUnit;
	}

	public void setLowerUnit(double lowerUnit) {
		LowerUnit = lowerUnit;
	}

	public double getInvestRate() {
		return InvestRate;
	}

	public double getProjectGuaranteeAviAmount() {
		return ProjectGuaranteeAviAmount;
	}

	public void setProjectGuaranteeAviAmount(double projectGuaranteeAviAmount) {
		ProjectGuaranteeAviAmount = projectGuaranteeAviAmount;
	}

	public void setInvestRate(double investRate) {
		InvestRate = investRate;
	}

	public int getDeadline() {
		return Deadline;
	}

	public void setDeadline(int deadline) {
		Deadline = deadline;
	}

	public int getGuarantorShare() {
		return GuarantorShare;
	}

	public void setGuarantorShare(int guarantorShare) {
		GuarantorShare = guarantorShare;
	}

	public double getBorrowerAmount() {
		return BorrowerAmount;
	}

	public void setBorrowerAmount(double borrowerAmount) {
		BorrowerAmount = borrowerAmount;
	}

	public double getGuarantorAmount() {
		return GuarantorAmount;
	}

	public void setGuarantorAmount(double guarantorAmount) {
		GuarantorAmount = guarantorAmount;
	}

	public double getProfitAmount() {
		return ProfitAmount;
	}

	public void setProfitAmount(double profitAmount) {
		ProfitAmount = profitAmount;
	}

	public double getDepositAmount() {
		return DepositAmount;
	}

	public void setDepositAmount(double depositAmount) {
		DepositAmount = depositAmount;
	}

	public double getAviMoney() {
		return AviMoney;
	}

	public void setAviMoney(double aviMoney) {
		AviMoney = aviMoney;
	}

	public double getGuaranteeRate() {
		return GuaranteeRate;
	}

	public void setGuaranteeRate(double guaranteeRate) {
		GuaranteeRate = guaranteeRate;
	}

	public List<RedPacket> getRedPacketList() {
		return redPacketList;
	}

	/**
	 * Stores the list reference as given; the constructor calls this only when PrizeList is
	 * present.
	 */
	public void setRedPacketList(List<RedPacket> redPacketList) {
		this.redPacketList = redPacketList;
	}

	public int getRepaymentTypeId() {
		return RepaymentTypeId;
	}

	public void setRepaymentTypeId(int repaymentTypeId) {
		RepaymentTypeId = repaymentTypeId;
	}

	public double getInvestServiceRateShow() {
		return InvestServiceRateShow;
	}

	public void setInvestServiceRateShow(double investServiceRateShow) {
		InvestServiceRateShow = investServiceRateShow;
	}

	public int getGuarantorMinShare() {
		return GuarantorMinShare;
	}

	public void setGuarantorMinShare(int guarantorMinShare) {
		GuarantorMinShare = guarantorMinShare;
	}

	public int getGuarantorMaxShare() {
		return GuarantorMaxShare;
	}

	public void setGuarantorMaxShare(int guarantorMaxShare) {
		GuarantorMaxShare = guarantorMaxShare;
	}

	public double getGuaranteeMinRate() {
		return GuaranteeMinRate;
	}

	public void setGuaranteeMinRate(double guaranteeMinRate) {
		GuaranteeMinRate = guaranteeMinRate;
	}

	public double getGuaranteeMaxRate() {
		return GuaranteeMaxRate;
	}

	public void setGuaranteeMaxRate(double guaranteeMaxRate) {
		GuaranteeMaxRate = guaranteeMaxRate;
	}

	public double getInvestServiceRateReal() {
		return InvestServiceRateReal;
	}

	public void setInvestServiceRateReal(double investServiceRateReal) {
		InvestServiceRateReal = investServiceRateReal;
	}

	public double getGuaranteeServiceRate() {
		return GuaranteeServiceRate;
	}

	public void setGuaranteeServiceRate(double guaranteeServiceRate) {
		GuaranteeServiceRate = guaranteeServiceRate;
	}

	public double getDiscountedGuaranteeServiceRate() {
		return DiscountedGuaranteeServiceRate;
	}

	public void setDiscountedGuaranteeServiceRate(double discountedGuaranteeServiceRate) {
		DiscountedGuaranteeServiceRate = discountedGuaranteeServiceRate;
	}

	public int getDeadlineUnit() {
		return DeadlineUnit;
	}

	public void setDeadlineUnit(int deadlineUnit) {
		DeadlineUnit = deadlineUnit;
	}

	/**
	 * Compares DeadlineUnit with 0 only, so 1 or any other nonzero unit returns false.
	 */
	public boolean isDayOfDeadline() {
		return DeadlineUnit == 0;
	}

	public int getRepaymentType() {
		return RepaymentType;
	}

	public void setRepaymentType(int repaymentType) {
		RepaymentType = repaymentType;
	}

	public double getInvestServiceRate() {
		return InvestServiceRate;
	}

	public void setInvestServiceRate(double investServiceRate) {
		InvestServiceRate = investServiceRate;
	}

	/**
	 * Only 1 counts as open; 0, the fallback for a missing key, and any other value return false.
	 * The setter still takes the raw int.
	 */
	public boolean isFreePayPwdOpenStatus() {
		return FreePayPwdOpenStatus == 1;
	}

	public void setFreePayPwdOpenStatus(int freePayPwdOpenStatus) {
		FreePayPwdOpenStatus = freePayPwdOpenStatus;
	}

	public int getLoanAmount() {
		return LoanAmount;
	}

	public void setLoanAmount(int loanAmount) {
		LoanAmount = loanAmount;
	}

	public int getProjectGuaranteeAmount() {
		return ProjectGuaranteeAmount;
	}

	public void setProjectGuaranteeAmount(int projectGuaranteeAmount) {
		ProjectGuaranteeAmount = projectGuaranteeAmount;
	}

	public String getNotRedpktShowContent() {
		return NotRedpktShowContent;
	}

	public void setNotRedpktShowContent(String notRedpktShowContent) {
		NotRedpktShowContent = notRedpktShowContent;
	}

	@Override
	public String toString() {
		// Prints every field except NotRedpktShowContent. redPacketList goes through the list's
		// own toString and prints null when PrizeList was absent, and a new field shows here only
		// once it is appended to this string.
		return "GuaranteeInvestment{" +
				"NickName='" + NickName + '\'' +
				", AviMoney=" + AviMoney +
				", Lever=" + Lever +
				", AviMaxAmount=" + AviMaxAmount +
				", GuarantorRate=" + GuarantorRate +
				", LowerUnit=" + LowerUnit +
				", InvestRate=" + InvestRate +
				", Deadline=" + Deadline +
				", RepaymentTypeId=" + RepaymentTypeId +
				", BorrowerAmount=" + BorrowerAmount +
				", GuarantorAmount=" + GuarantorAmount +
				", ProfitAmount=" + ProfitAmount +
				", GuarantorShare=" + GuarantorShare +
				", GuarantorMinShare=" + GuarantorMinShare +
				", GuarantorMaxShare=" + GuarantorMaxShare +
				", DepositAmount=" + DepositAmount +
				", GuaranteeRate=" + GuaranteeRate +
				", GuaranteeMinRate=" + GuaranteeMinRate +
				", GuaranteeMaxRate=" + GuaranteeMaxRate +
				", ProjectGuaranteeAviAmount=" + ProjectGuaranteeAviAmount +
				", redPacketList=" + redPacketList +
				", InvestServiceRateReal=" + InvestServiceRateReal +
				", InvestServiceRateShow=" + InvestServiceRateShow +
				", GuaranteeServiceRate=" + GuaranteeServiceRate +
				", DiscountedGuaranteeServiceRate=" + DiscountedGuaranteeServiceRate +
				", DeadlineUnit=" + DeadlineUnit +
				", RepaymentType=" + RepaymentType +
				", InvestServiceRate=" + InvestServiceRate +
				", FreePayPwdOpenStatus=" + FreePayPwdOpenStatus +
				", LoanAmount=" + LoanAmount +
				", ProjectGuaranteeAmount=" + ProjectGuaranteeAmount +
				'}';
	}
}
