/*
 * Models rows of a guarantee list parsed from JSON. Detail rows carry guarantee type, order id,
 * deposit, profit and an advance flag, and per-day summary rows are marked by ProjectId -1.
 * DueGuaranteeMdl fills dataList from getList and dateAmountList from getDateList.
 */
package com.raldefen.onlinefinance.ui.activity.fortune.bean;

import com.raldefen.onlinefinance.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 担保列表条目实体类
 */
public class DueGuaranteeListItemMdl extends DueBaseListItemMdl {
    public static final int GUARANTEE_TYPE_NORMAL = 0; // 普通担保
    public static final int GUARANTEE_TYPE_JD = 1;
    public static final int FLAG_NOT_SHOW = 0;
    public static final int FLAG_NEED_AD = 1; // 需要垫付
    public static final int FLAG_NOT_NEED_AD = 2; // 不需要垫付
    public int GuaranteeType;
    public String GuaranteeOrderId;
    public double DepositAmount;
    public double Profit;
    public int AdvanceFlag; // 垫付标识，取值见 FLAG_*

    public DueGuaranteeListItemMdl(){

    }

    /**
     * Missing ints become 0, so an absent AdvanceFlag reads as FLAG_NOT_SHOW; DepositAmount and
     * Profit fall back to 0.
     */
    public DueGuaranteeListItemMdl(JSONObject jsonObj) {
        if (jsonObj != null) {
            ProjectId = jsonObj.optInt("ProjectId");
            ProjectType = jsonObj.optInt("ProjectType");
            GuaranteeType = jsonObj.optInt("GuaranteeType");
            Title = jsonObj.optString("Title");
            GuaranteeOrderId = jsonObj.optString("GuaranteeOrderId");
            ProjectStatusId = jsonObj.optInt("ProjectStatusId");
            ProjectAddDate = jsonObj.optString("ProjectAddDate");
            try{
                // An empty Date text falls back to INVESTING_DATE, so the row parses to
                // 1970-01-01. A parse failure leaves Date null, and the later fields are still
                // read.
                String temp = StringUtil.isEmpty(jsonObj.optString("Date")) ? INVESTING_DATE : jsonObj.optString("Date");
                Date = sdf.parse(temp);
            }catch(ParseException e){
                e.printStackTrace();
            }
            DepositAmount = jsonObj.optDouble("DepositAmount", 0);
            Profit = jsonObj.optDouble("Profit", 0);
            AdvanceFlag = jsonObj.optInt("AdvanceFlag");
            OverdueInfo = jsonObj.optString("OverdueInfo");
        }
    }

    /**
     * Returns null for a null or empty array; entries that are not objects are logged and skipped.
     */
    public static ArrayList<DueGuaranteeListItemMdl> getList(JSONArray jsonArr){
        ArrayList<DueGuaranteeListItemMdl> resultList = null;
        if(jsonArr !=null && jsonArr.length() > 0){
            resultList = new ArrayList<DueGuaranteeListItemMdl>();
            final int LENGTH = jsonArr.length();
            for(int i = 0; i < LENGTH; i++){
                try{
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    if(jsonObj != null){
                        resultList.add(new DueGuaranteeListItemMdl(jsonObj));
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }
        return resultList;
    }

    /**
     * Summary rows put the day's TotalAmount in DepositAmount and TotalInterestAmount in Profit.
     * Both become NaN when missing, unlike the 0 fallback in the JSON constructor.
     */
    public static ArrayList<DueBaseListItemMdl> getDateList(JSONArray jsonArr){
        ArrayList<DueBaseListItemMdl> resultList = null;
        if(jsonArr !=null && jsonArr.length() > 0){
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            resultList = new ArrayList<DueBaseListItemMdl>();
            final int LENGTH = jsonArr.length();
            for(int i = 0; i < LENGTH; i++){
                try{
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    if(jsonObj != null){
                        DueGuaranteeListItemMdl model = new DueGuaranteeListItemMdl();
                        model.ProjectId = -1;
                        model.DepositAmount = jsonObj.optDouble("TotalAmount");
                        model.Profit = jsonObj.optDouble("TotalInterestAmount");
                        String temp = jsonObj.optString("Date");
                        // An empty date gets INVESTING_DATE, ProjectStatusId 4 and AdvanceFlag
                        // FLAG_NOT_SHOW; a date that fails to parse drops that row.
                        if(StringUtil.isEmpty(temp)){
                            temp = INVESTING_DATE;
                            model.ProjectStatusId = 4;
                            model.AdvanceFlag = 0;
                        }
                        model.Date =s.parse(temp);
                        resultList.add(model);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultList;
    }
}
