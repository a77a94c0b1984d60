/*
 * Holds a user's loan count, name-auth status, score and user id, which decodeByJson fills from a
 * JSON string; only the loan count and the score have getters.
 */
package com.raldefen.onlinefinance.im.model;

import com.belvoria.util.log.Logs;

import org.json.JSONObject;

public class BasicInfoData {
	private int loanTimes = 0;
	private int nameAuthStatus = 0;
	private int belvoriaScore = 0;
	public int getLoanTimes() {
		return loanTimes;
	}

	public int getBelvoriaScore() {
		return belvoriaScore;
	}

	private String userId = "";
	public BasicInfoData(){
		
	}
	/**
	 * 
	 * @param data
	 * all data is json string
	 */
	public void decodeByJson(String data){
		// A string that will not parse throws at the JSONObject constructor before any field is
		// assigned, so every field keeps its previous value and the error is only logged; missing
		// keys read as 0 or an empty string.
		try {
			JSONObject object= new JSONObject(data);
			loanTimes = object.optInt("loanTimes");
			nameAuthStatus = object.optInt("nameAuthStatus");
			belvoriaScore = object.optInt("belvoriaScore");
			userId = object.optString("userId");
		} catch (Exception e) {
			Logs.logE(e);
		}
	}
}
