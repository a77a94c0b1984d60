/*
 * Reads the guarantee totals from TotalAmount and TotalProfit, each 0 when absent, then parses
 * DetailList into rows and DayAmountList into per-day summary rows.
 */
package com.raldefen.onlinefinance.ui.activity.fortune.bean;

import org.json.JSONObject;

/**
 * 担保实体类
 */
public class DueGuaranteeMdl extends DueBaseMdl {
    public DueGuaranteeMdl(JSONObject jsonObj) {
        super(jsonObj);
        if (jsonObj != null) {
            TotalAmount = jsonObj.optDouble("TotalAmount", 0);
            ProfitAmount = jsonObj.optDouble("TotalProfit", 0);
            dataList = DueGuaranteeListItemMdl.getList(jsonObj.optJSONArray("DetailList"));
            dateAmountList = DueGuaranteeListItemMdl.getDateList(jsonObj.optJSONArray("DayAmountList"));
        }
	}
}
