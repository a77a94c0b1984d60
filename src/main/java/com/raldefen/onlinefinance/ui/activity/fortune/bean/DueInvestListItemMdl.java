/*
 * Turns JSON from the due-investment response into list rows. The JSONObject constructor copies
 * one investment's fields. getList maps an array of those objects into rows. getDateList builds
 * per-day total rows that reuse this class with ProjectId set to -1. Both list builders return
 * null, not an empty list, when the array is null or empty, and they skip any element that is not
 * a JSON object.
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
 * 待收投资列表显示的对象模型
 * */
public class DueInvestListItemMdl extends DueBaseListItemMdl{
	public static final int TYPE_CREDIT = 0;
	public static final int TYPE_ANO = 1;

	public String SubscribeId;
	public double Principal;//本金
	public String ProjectPeriods;//投资期限/周期
	public double Interests;//利息
	public int CreditType;//TYPE_CREDIT 债权；TYPE_ANO 安鸥宝

	public double AddInterests;//加息

	public int DeadlineUnit; //投资期限单位

	
	public DueInvestListItemMdl(){
	}
	/**
	 * With a null object every field keeps its Java default. A missing key read through optDouble
	 * becomes NaN, while optInt gives 0 and optString gives an empty string.
	 */
	public DueInvestListItemMdl(JSONObject object){
		if(object != null){
			ProjectId = object.optInt("ProjectId");
			ProjectType = object.optInt("ProjectType");
			Title = object.optString("Title");
			SubscribeId = object.optString("SubscribeId");
			OverdueInfo = object.optString("OverdueInfo");
			ProjectAddDate = object.optString("ProjectAddDate");
			ProjectStatusId = object.optInt("ProjectStatusId");
			Principal = object.optDouble("Principal");
			// An empty or missing Date is replaced by the epoch date before parsing with the
			// inherited sdf. If parsing fails, the row is still built and Date is left unchanged.
			try {
				String	dateStr = StringUtil.isEmpty(object.optString("Date")) ? "1970-01-01" :  object.optString("Date");
				Date = sdf.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			ProjectPeriods = object.optString("ProjectPeriods");
			Interests = object.optDouble("Interests");
			CreditType = object.optInt("CreditType");
			AddInterests = object.optDouble("AddInterests");
			DeadlineUnit = object.optInt("DeadlineUnit");
		}
	}
	
	public static ArrayList<DueInvestListItemMdl> getList(JSONArray jsonArray){
		ArrayList<DueInvestListItemMdl> mdls = null;
		if(jsonArray != null && jsonArray.length() > 0){
			mdls = new ArrayList<DueInvestListItemMdl>();
			int	length = jsonArray.length();
			for(int i = 0; i < length; i++){
				try {
					// getJSONObject throws for an element that is not an object, which drops only
					// that element while the loop carries on.
					JSONObject	object = jsonArray.getJSONObject(i);
					if(object != null){
						DueInvestListItemMdl	mdl = new DueInvestListItemMdl(object);
						mdls.add(mdl);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return mdls;
	}
	
	public static ArrayList<DueBaseListItemMdl> getDateList(JSONArray jsonArray){
		ArrayList<DueBaseListItemMdl> mdls = null;
		if(jsonArray != null && jsonArray.length() > 0){
			// Uses its own local yyyy-MM-dd formatter in the device locale instead of the
			// inherited sdf.
			SimpleDateFormat	sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			mdls = new ArrayList<DueBaseListItemMdl>();
			int	length = jsonArray.length();
			for(int i = 0; i < length; i++){
				try {
					JSONObject	object = jsonArray.getJSONObject(i);
					if(object != null){
						DueInvestListItemMdl	mdl = new DueInvestListItemMdl();
						// Total rows get ProjectId -1 instead of an id read from JSON, and their
						// amounts come from the TotalAmount and TotalInterestAmount keys.
						mdl.ProjectId = -1;
						mdl.Principal = object.optDouble("TotalAmount");//合计
						mdl.Interests = object.optDouble("TotalInterestAmount");//合计
						String	dateStr = object.optString("Date");
						// An empty date becomes the epoch and sets ProjectStatusId to 4. A
						// non-empty date leaves the status at its default of 0.
						if(StringUtil.isEmpty(dateStr)){
							dateStr = "1970-01-01";
							mdl.ProjectStatusId = 4;
						}
						// A ParseException here skips the add, so an unparseable date drops the
						// whole row, unlike in the constructor.
						mdl.Date = sdf.parse(dateStr);
						mdls.add(mdl);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return mdls;
	}
}
