/*
 * Reads the advance totals from TotalAmount and NeedAdvanceAmount, each 0 when absent, and the
 * rows from AdvanceList; dateAmountList stays null.
 */
package com.raldefen.onlinefinance.ui.activity.fortune.bean;

import org.json.JSONObject;

/**
 * 担保待垫付实体类
 */
public class DueAdvanceMdl extends DueBaseMdl{
    public DueAdvanceMdl(JSONObject jsonObj) {
        super(jsonObj);
        if (jsonObj != null) {
            TotalAmount = jsonObj.optDouble("TotalAmount", 0);
            ProfitAmount = jsonObj.optDouble("NeedAdvanceAmount", 0);
            dataList = DueAdvanceListItemMdl.getList(jsonObj.optJSONArray("AdvanceList"));
        }
	}
}
