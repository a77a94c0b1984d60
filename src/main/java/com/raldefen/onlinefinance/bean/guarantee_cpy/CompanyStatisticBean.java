/*
 * Reads a guarantee company's income, payout, profit and fee totals from one JSON object into
 * public double fields.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import org.json.JSONObject;

/**
 * Description: 担保公司统计信息 bean对象
 */
public class CompanyStatisticBean{
	/**
	 * 担保费总收入
	 */
	public double TotalIncome;
	/**
	 * 代偿总金额
	 */
	public double TotalPayout;
	/**
	 * 担保利润
	 */
	public double GuaranteeProfit;
	/**
	 * 跑马费
	 */
	public double HorseFee;
	/**
	 * 罚息收入
	 */
	public double PenaltyInterest;
	/**
	 * 担保服务费
	 */
	public double GuaranteeServiceFee;
	/**
	 * 逾期服务费
	 */
	public double OverdueFee;

	/**
	 * 提现费用
	 */
	public double WithdrawFee;
	
	/**
	 * optDouble without a fallback gives NaN for any missing key, while a null object leaves every
	 * total at 0.0. Missing data therefore shows up differently in the two cases.
	 */
	public CompanyStatisticBean(JSONObject jo){
		if(jo != null){
			TotalIncome = jo.optDouble("TotalIncome");
			TotalPayout = jo.optDouble("TotalPayout");
			GuaranteeProfit = jo.optDouble("GuaranteeProfit");
			HorseFee = jo.optDouble("HorseFee");
			PenaltyInterest = jo.optDouble("PenaltyInterest");
			GuaranteeServiceFee = jo.optDouble("GuaranteeServiceFee");
			OverdueFee = jo.optDouble("OverdueFee");
			WithdrawFee = jo.optDouble("WithdrawFee");
		}
	}
}
