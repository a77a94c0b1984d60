/*
 * Turns a JSON array of records into a list of serializable objects, each holding a type code,
 * status code, amount, date text, remark and type name. getTopUpWithdrawalRecord calls the JSON
 * constructor once per element. That constructor copies each key only when present, leaving absent
 * ones at null or 0.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUpWithdrawalRecord implements Serializable {

    private int Type;
    private int Status;
    private double Amount;
    private String AddDate;
    private String Remark;
    private String TypeName;

    /**
     * A null array yields an empty list. A non-object element, or a field of the wrong type,
     * throws JSONException and discards every record parsed so far.
     */
    public static List<TopUpWithdrawalRecord> getTopUpWithdrawalRecord(JSONArray jsonArray) throws JSONException {
        List<TopUpWithdrawalRecord> list = new ArrayList<TopUpWithdrawalRecord>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new TopUpWithdrawalRecord(jsonArray.getJSONObject(i)));
            }
        }
        return list;
    }

    public TopUpWithdrawalRecord(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("Type"))
            this.Type = jsonObject.getInt("Type");
        if (jsonObject.has("Status"))
            this.Status = jsonObject.getInt("Status");
        // Amount is read as a double, so numeric text such as 12.50 is accepted, but binary
        // floating point cannot hold every decimal amount exactly.
        if (jsonObject.has("Amount"))
            this.Amount = jsonObject.getDouble("Amount");
        if (jsonObject.has("AddDate"))
            this.AddDate = jsonObject.getString("AddDate");
        if (jsonObject.has("Remark"))
            this.Remark = jsonObject.getString("Remark");
        if (jsonObject.has("TypeName"))
            this.TypeName = jsonObject.getString("TypeName");
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

}
