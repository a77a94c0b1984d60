/*
 * Holds one ranking entry as strings, set and read through plain accessors.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class RankingList  implements Serializable {
	
	private String UserId;
	private String HeadImage;
	private String NickName;
	private String Yield;
	private String AbilityIndexScore;
	

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getHeadImage() {
		return HeadImage;
	}

	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}
	
	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	/**
	 * Yield, like AbilityIndexScore, is a string, so sorting it as text is not numeric order: "9"
	 * sorts after "10". Parse the values before comparing or doing arithmetic.
	 */
	public String getYield() {
		return Yield;
	}

	public void setYield(String yield) {
		Yield = yield;
	}


	public String getAbilityIndexScore() {
		return AbilityIndexScore;
	}

	public void setAbilityIndexScore(String abilityIndexScore) {
		AbilityIndexScore = abilityIndexScore;
	}

}
