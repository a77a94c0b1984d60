/*
 * Models one row of an advance list parsed from a JSON object. It holds the shared row fields plus
 * guarantee type, refund and advance dates, the guarantee order id, and the amounts still to
 * advance and already advanced. getList turns the AdvanceList array that DueAdvanceMdl reads into
 * these rows.
 */
package com.raldefen.onlinefinance.ui.activity.fortune.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 垫付列表条目实体类
 */
public class DueAdvanceListItemMdl extends DueBaseListItemMdl {
    /**
     * The type values here are 1 and 2, while DueBorrowListItemMdl uses 0 and 1 for the same
     * names.
     */
    public static final int TYPE_CREDIT = 1; // 信用标
    public static final int TYPE_ANO = 2;
    public int GuaranteeType;
    public String RefundDate;
    public String GuaranteeOrderId;
    public String AdvanceDate; // 垫付时间
    public double NeedAdvanceAmount; // 待垫付金额
    public double AlreadyAdvanceAmount; // 已垫付金额

    /**
     * Missing keys leave ints at 0 and strings empty. The two amounts are read with optDouble and
     * no fallback, so they become NaN when missing. Date is never set here.
     */
    public DueAdvanceListItemMdl(JSONObject jsonObject) {
        if (jsonObject != null) {
            ProjectId = jsonObject.optInt("ProjectId");
            ProjectType = jsonObject.optInt("ProjectType");
            Title = jsonObject.optString("Title");
            ProjectStatusId = jsonObject.optInt("ProjectStatusId");
            GuaranteeType = jsonObject.optInt("GuaranteeType");
            RefundDate = jsonObject.optString("RefundDate");
            AdvanceDate = jsonObject.optString("AdvanceDate");
            ProjectAddDate = jsonObject.optString("ProjectAddDate");
            GuaranteeOrderId = jsonObject.optString("GuaranteeOrderId");
            AlreadyAdvanceAmount = jsonObject.optDouble("AlreadyAdvanceAmount");
            NeedAdvanceAmount = jsonObject.optDouble("NeedAdvanceAmount");
            OverdueInfo = jsonObject.optString("OverdueInfo");
        }
    }
    /**
     * Returns null, not an empty list, for a null or empty array; an entry that is not an object
     * is logged and skipped, so the result may be shorter than the array.
     */
    public static ArrayList<DueAdvanceListItemMdl> getList(JSONArray jsonArr){
        ArrayList<DueAdvanceListItemMdl> resultList = null;
        if(jsonArr !=null && jsonArr.length() > 0){
            resultList = new ArrayList<DueAdvanceListItemMdl>();
            final int LENGTH = jsonArr.length();
            for(int i = 0; i < LENGTH; i++){
                try{
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    if(jsonObj != null){
                        resultList.add(new DueAdvanceListItemMdl(jsonObj));
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }
        return resultList;
    }
}
