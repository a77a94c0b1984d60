/*
 * Models rows of a due-borrow list parsed from JSON, in two kinds. Detail rows are built from each
 * DetailList object, and per-day summary rows come from DayAmountList, marked by ProjectId -1.
 * DueBorrowMdl calls getList for dataList and getDateList for dateAmountList, and the latter
 * returns a base-typed list to fit that field.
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
 * 待还列表条目实体类
 */
public class DueBorrowListItemMdl extends DueBaseListItemMdl {
    public static final int TYPE_CREDIT = 0; // 信用标
    public static final int TYPE_ANO = 1;
    public String Periods;
    public double BorrowedAmount;
    public double PenaltyAmount;
    public double InterestAmount;
    public double SumAmount;
    public String OverdueAmountInfo;

    /**
     * Empty constructor used by getDateList, which fills the summary fields itself.
     */
    public DueBorrowListItemMdl() {

    }

    public DueBorrowListItemMdl(JSONObject jsonObject) {
        if (jsonObject != null) {
            ProjectId = jsonObject.optInt("ProjectId");
            ProjectType = jsonObject.optInt("ProjectType");
            Title = jsonObject.optString("Title");
            ProjectStatusId = jsonObject.optInt("ProjectStatusId");
            try {
                // When the Date key is absent, the fallback is today formatted as yyyy-MM-dd, so
                // the row parses to today. A parse failure leaves Date null, and the remaining
                // fields are still read.
                Date = sdf.parse(StringUtil.doEmpty(jsonObject.optString("Date", (sdf.format(System.currentTimeMillis()))), INVESTING_DATE));
            } catch(ParseException e){
                e.printStackTrace();
            }
            Periods = jsonObject.optString("Periods");
            OverdueInfo = jsonObject.optString("OverdueInfo");
            ProjectAddDate = jsonObject.optString("ProjectAddDate");
            OverdueAmountInfo = jsonObject.optString("OverdueAmountInfo");
            // SumAmount falls back to 0, but the other three amounts become NaN when missing.
            SumAmount = jsonObject.optDouble("SumAmount", 0);
            BorrowedAmount = jsonObject.optDouble("BorrowedAmount");
            InterestAmount = jsonObject.optDouble("InterestAmount");
            PenaltyAmount = jsonObject.optDouble("PenaltyAmount");
        }
    }

    /**
     * Returns null for a null or empty array; entries that are not objects are logged and skipped.
     */
    public static ArrayList<DueBorrowListItemMdl> getList(JSONArray jsonArr){
        ArrayList<DueBorrowListItemMdl> resultList = null;
        if(jsonArr !=null && jsonArr.length() > 0){
            resultList = new ArrayList<DueBorrowListItemMdl>();
            final int LENGTH = jsonArr.length();
            for(int i = 0; i < LENGTH; i++){
                try{
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    if(jsonObj != null){
                        resultList.add(new DueBorrowListItemMdl(jsonObj));
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }
        return resultList;
    }

    /**
     * Each summary row carries the day's total sum, principal and interest. Example: an entry with
     * an empty Date and TotalAmount 100 yields Date 1970-01-01, ProjectStatusId 4, BorrowedAmount
     * 100, SumAmount 0 and InterestAmount NaN.
     */
    public static ArrayList<DueBaseListItemMdl> getDateList(JSONArray jsonArr) {
        ArrayList<DueBaseListItemMdl> resultList = null;
        if (jsonArr != null && jsonArr.length() > 0) {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            resultList = new ArrayList<DueBaseListItemMdl>();
            final int LENGTH = jsonArr.length();
            for (int i = 0; i < LENGTH; i++) {
                try {
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    if (jsonObj != null) {
                        DueBorrowListItemMdl model = new DueBorrowListItemMdl();
                        model.ProjectId = -1;
                        model.SumAmount = jsonObj.optDouble("TotalSumAmount", 0);
                        model.BorrowedAmount = jsonObj.optDouble("TotalAmount");
                        model.InterestAmount = jsonObj.optDouble("TotalInterestAmount");
                        model.OverdueAmountInfo = jsonObj.optString("OverdueAmountInfo");
                        String temp = jsonObj.optString("Date");
                        if(StringUtil.isEmpty(temp)){
                            temp = INVESTING_DATE;
                            model.ProjectStatusId = 4;
                        }
                        // A date that fails to parse throws before the add, so that day is dropped
                        // from the result.
                        model.Date =s.parse(temp);
                        resultList.add(model);
                    }
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultList;
    }
}
