/*
 * Fills the totals from the response, giving 0 rather than NaN for missing amounts. It then builds
 * the item list and the per-day total list, each of which is null when its array is absent or
 * empty.
 */
package com.raldefen.onlinefinance.ui.activity.fortune.bean;

import org.json.JSONObject;

/**
 * 待收投资返回网络数据模型
 * */
public class DueInvestMdl extends DueBaseMdl{
	public DueInvestMdl(JSONObject object){
		super(object);
		if(object != null){
			TotalAmount = object.optDouble("DueInPrincipal", 0);
			ProfitAmount = object.optDouble("ExpectedEarning", 0);//预期收益

			dataList = DueInvestListItemMdl.getList(object.optJSONArray("InvestmentList"));
			dateAmountList = DueInvestListItemMdl.getDateList(object.optJSONArray("DayAmountList"));
		}
	}
}
