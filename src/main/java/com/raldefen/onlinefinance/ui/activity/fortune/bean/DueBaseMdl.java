/*
 * Holds the response fields shared by the borrow, guarantee and advance models: DetailUrl, and
 * TotalCount defaulting to 0, while subclass constructors fill the totals and the lists.
 */
package com.raldefen.onlinefinance.ui.activity.fortune.bean;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 列表数据实体基类
 */
public class DueBaseMdl{
    public ArrayList<? extends DueBaseListItemMdl> dataList;
    public ArrayList<DueBaseListItemMdl> dateAmountList; // 按日期汇总的金额列表
    public double TotalAmount;
    public double ProfitAmount;
    public String DetailUrl; // 详情地址
    public int TotalCount; // 数据条目总数
    public DueBaseMdl(JSONObject jsonObj) {
        if(jsonObj != null){
            DetailUrl = jsonObj.optString("DetailUrl");
            TotalCount = jsonObj.optInt("TotalCount", 0);
        }
    }
}
