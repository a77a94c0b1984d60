/*
 * Represents one investigation report item, built from an org.json JSONObject or filled field by
 * field, and a static helper turns a JSONArray into a list of items in array order. Only keys
 * present in the object are copied, so missing keys leave Java defaults (null, 0), except Remark,
 * which starts as an empty string.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestigateItem implements Serializable, Comparable<InvestigateItem> {

    private String InfoType;
    private String ItemId;
    private String ItemName;
    private int ItemResult;
    private String ReportId;
    private int SortOrder;
    private String Description;
    /**
     * Starts as "" so getRemark returns a non-null value even when the JSON has no usable Remark.
     */
    private String Remark = "";
    private String ExampleDecription;//分类解释

    public InvestigateItem() {

    }

    /**
     * Each key is checked with has() before it is read; getInt throws JSONException for a
     * non-numeric value, and that exception leaves the constructor. Example:
     * {"ItemId":"7","SortOrder":3} gives ItemId "7", SortOrder 3, ItemResult 0 and Remark "".
     */
    public InvestigateItem(JSONObject json) throws JSONException {
        if (json.has("InfoType")) {
            this.InfoType = json.getString("InfoType");
        }
        if (json.has("ItemId")) {
            this.ItemId = json.getString("ItemId");
        }
        if (json.has("ItemName")) {
            this.ItemName = json.getString("ItemName");
        }
        if (json.has("ItemResult")) {
            this.ItemResult = json.getInt("ItemResult");
        }
        if (json.has("ReportId")) {
            this.ReportId = json.getString("ReportId");
        }
        if (json.has("SortOrder")) {
            this.SortOrder = json.getInt("SortOrder");
        }
        if (json.has("Description")) {
            this.Description = json.getString("Description");
        }
        if (json.has("Remark")) {
            // The instanceof test skips a Remark that is JSON null or a number, keeping the ""
            // default instead of failing.
            if (json.get("Remark") instanceof String) {
                this.Remark = json.getString("Remark");
            }
        }
        if (json.has("ExampleDecription")) {
            this.ExampleDecription = json.getString("ExampleDecription");
        }
    }

    /**
     * Returns an empty list, never null, for a null array; an element that is not an object makes
     * getJSONObject throw, so the call fails with no partial list. An array of two objects yields
     * two items in the same order.
     */
    public static List<InvestigateItem> getInvestigateItem(JSONArray jsonArray) throws JSONException {
        List<InvestigateItem> list = new ArrayList<InvestigateItem>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new InvestigateItem(jsonArray.getJSONObject(i)));
            }
        }
        return list;
    }

    public String getInfoType() {
        return InfoType;
    }

    public void setInfoType(String infoType) {
        InfoType = infoType;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public int getItemResult() {
        return ItemResult;
    }

    public void setItemResult(int itemResult) {
        ItemResult = itemResult;
    }

    public String getReportId() {
        return ReportId;
    }

    public void setReportId(String reportId) {
        ReportId = reportId;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public int compareTo(InvestigateItem another) {
        return 0;
    }

    public String getExampleDecription( ) {
        return ExampleDecription;
    }

    public void setExampleDecription( String exampleDecription ) {
        ExampleDecription = exampleDecription;
    }
}
