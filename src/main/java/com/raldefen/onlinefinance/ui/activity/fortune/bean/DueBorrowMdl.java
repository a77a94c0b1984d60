/*
 * Reads the borrow totals from TotalAmount and TotalInterestAmount, each 0 when absent, then
 * parses DetailList into rows and DayAmountList into per-day summary rows.
 */
package com.raldefen.onlinefinance.ui.activity.fortune.bean;

import org.json.JSONObject;

/**
 * 待还实体类
 */
public class DueBorrowMdl extends DueBaseMdl{
    public DueBorrowMdl(JSONObject jsonObj) {
        super(jsonObj);
        if (jsonObj != null) {
            TotalAmount = jsonObj.optDouble("TotalAmount", 0);
            ProfitAmount = jsonObj.optDouble("TotalInterestAmount", 0);
            dataList = DueBorrowListItemMdl.getList(jsonObj.optJSONArray("DetailList"));
            dateAmountList = DueBorrowListItemMdl.getDateList(jsonObj.optJSONArray("DayAmountList"));
        }
	}
}
