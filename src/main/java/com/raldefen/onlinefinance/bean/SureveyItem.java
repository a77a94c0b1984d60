package com.raldefen.onlinefinance.bean;

import org.json.JSONObject;

public class SureveyItem {
    private String Remark;
    private int ItemResult;
    private String ItemName;
    private String Desctiption;
    /**
     * @return the remark
     */
    public String getRemark() {
        return Remark;
    }
    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        Remark = remark;
    }
    /**
     * @return the itemResult
     */
    public int getItemResult() {
        return ItemResult;
    }
    /**
     * @param itemResult the itemResult to set
     */
    public void setItemResult(int itemResult) {
        ItemResult = itemResult;
    }
    /**
     * @return the itemName
     */
    public String getItemName() {
        return ItemName;
    }
    /**
     * @param itemName the itemName to set
     */
    public void setItemName(String itemName) {
        ItemName = itemName;
    }
    /**
     * @return the desctiption
     */
    public String getDesctiption() {
        return Desctiption;
    }
    /**
     * @param desctiption the desctiption to set
     */
    public void setDesctiption(String desctiption) {
        Desctiption = desctiption;
    }
    /**
     * optString gives "" and optInt gives 0 for missing keys, so this never fails on an absent
     * key. It overwrites all four fields even if they were set before. The key "Desctiption" must
     * keep this exact spelling to match the incoming data. Returns this so calls can be chained.
     */
    public SureveyItem decode(JSONObject json){
        this.Remark =json.optString("Remark");
        this.ItemResult =json.optInt("ItemResult");
        this.ItemName  =json.optString("ItemName");
        this.Desctiption=json.optString("Desctiption");
        return this;
    }
    @Override
    public String toString() {
        return "SureveyItem [Remark=" + Remark + ", " +
                "ItemResult=" + ItemResult + ", " +
                "ItemName=" + ItemName +
                ", Desctiption=" + Desctiption + "]";
    }		}
