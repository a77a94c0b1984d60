/*
 * Maps a guarantor record from JSON onto a serializable bean holding identity, display fields, a
 * surveyor flag, the used guarantee amount, rank, add date, sex, and a score with its level.
 * getGuarantor walks a JSONArray and passes each element to the JSONObject constructor. That
 * constructor fills only the keys that are present, so absent keys keep Java defaults. The other
 * constructor and the setters fill the same fields directly, with no parsing.
 */
package com.raldefen.onlinefinance.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Guarantor implements Serializable{

	private String GuarantorId;
	private String Name;
	private String HeadImage;
	private boolean IsTheSurveyor;
	private double GuaranteedUsedAmount;
	private String RankName;
	private String AddDate;
	
	/**
	 * The JSON constructor reads this with optInt, so a missing or non-numeric value gives 0
	 * rather than an exception.
	 */
	private int BelvoRiaScore;
	private String BelvoRiaScoreLevel;
	
	public String getBelvoRiaScoreLevel() {
		return BelvoRiaScoreLevel;
	}

	public void setBelvoRiaScoreLevel(String con) {
		BelvoRiaScoreLevel = con;
	}

	public int getBelvoRiaScore() {
		return BelvoRiaScore;
	}

	public void setBelvoRiaScore(int con) {
		BelvoRiaScore = con;
	}

	private int Sex;
	
	
	
	public Guarantor() {
		super();
	}

	/**
	 * Sex, BelvoRiaScore and BelvoRiaScoreLevel are not taken here and stay at their defaults (0, 0,
	 * null).
	 */
	public Guarantor(String guarantorId, String name, String headImage, boolean isTheSurveyor,
			double guaranteedUsedAmount, String rankName, String addDate) {
		super();
		this.GuarantorId = guarantorId;
		this.Name = name;
		this.HeadImage = headImage;
		this.IsTheSurveyor = isTheSurveyor;
		this.GuaranteedUsedAmount = guaranteedUsedAmount;
		this.RankName = rankName;
		this.AddDate = addDate;
	}

	/**
	 * Returns an empty list, not null, when jsonArray is null. Any element that is not a JSON
	 * object makes getJSONObject throw, which aborts the whole list.
	 */
	public static List<Guarantor> getGuarantor(JSONArray jsonArray) throws JSONException{
		List<Guarantor> list = new ArrayList<Guarantor>();
		if(jsonArray!=null){
			for(int i = 0 ;i<jsonArray.length();i++){
				list.add(new Guarantor(jsonArray.getJSONObject(i)));
			}
		}
		return list;
	}
	
	/**
	 * Fields read with getString, getInt or getDouble are guarded by has(), so a missing key is
	 * tolerated. A key that is present with a value of the wrong type still throws JSONException.
	 */
	public Guarantor(JSONObject jsonObject) throws JSONException{
		if(jsonObject.has("GuarantorId")){
			this.GuarantorId = jsonObject.getString("GuarantorId");
		}
		if(jsonObject.has("Name")){
			this.Name = jsonObject.getString("Name");
		}
		
		this.BelvoRiaScore = jsonObject.optInt("BelvoRiaScore");
		// optString yields an empty string when the key is missing, so unlike the has()-guarded
		// fields this one is never left null by this constructor.
		this.BelvoRiaScoreLevel = jsonObject.optString("BelvoRiaScoreLevel");
		
		if(jsonObject.has("HeadImage")){
			this.HeadImage = jsonObject.getString("HeadImage");
		}
		if(jsonObject.has("IsTheSurveyor")){
			// Read as a string so that both JSON true and the text "true" work. Empty text maps to
			// false, and Boolean.valueOf gives true only for "true" in any letter case, so "1" or
			// "yes" become false.
			String bool=jsonObject.getString("IsTheSurveyor");
			this.IsTheSurveyor = ( TextUtils.isEmpty(bool))?false:Boolean.valueOf(bool);
		}
		if(jsonObject.has("GuaranteedUsedAmount")){
			this.GuaranteedUsedAmount = jsonObject.getDouble("GuaranteedUsedAmount");
		}
		if(jsonObject.has("Sex")){
			this.Sex = jsonObject.getInt("Sex");
		}
		if(jsonObject.has("RankName")){
			this.RankName = jsonObject.getString("RankName");
		}
		if(jsonObject.has("AddDate")){
			this.AddDate = jsonObject.getString("AddDate");
		}
	}
	public String getGuarantorId() {
		return GuarantorId;
	}
	public void setGuarantorId(String guarantorId) {
		GuarantorId = guarantorId;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public boolean isIsTheSurveyor() {
		return IsTheSurveyor;
	}
	public void setIsTheSurveyor(boolean isTheSurveyor) {
		IsTheSurveyor = isTheSurveyor;
	}
	public double getGuaranteedUsedAmount() {
		return GuaranteedUsedAmount;
	}
	public void setGuaranteedUsedAmount(double guaranteedUsedAmount) {
		GuaranteedUsedAmount = guaranteedUsedAmount;
	}

	public String getHeadImage() {
		return HeadImage;
	}

	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getRankName() {
		return RankName;
	}

	public void setRankName(String rankName) {
		RankName = rankName;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	
}
