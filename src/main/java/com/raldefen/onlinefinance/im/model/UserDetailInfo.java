/*
 * Extends UserInfo with borrower, guarantee, identity, introduction, phone, business id, distance
 * and micro-company fields. decode fills these together with the inherited name, id, gender,
 * avatar, state and contact flag from one JSON object. decodeBase refreshes only the id and
 * distance.
 */
package com.raldefen.onlinefinance.im.model;

import com.raldefen.onlinefinance.util.FormatUtil;

import org.json.JSONObject;

public class UserDetailInfo extends UserInfo {
	public static final String KEY_AVATAR = "avatar";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_BORROWER = "borrower";
	public static final String KEY_GUARANTEE = "guarantee";
	public static final String KEY_IDENTITY = "identity";
	public static final String KEY_INTRODUCTION = "introduction";
	public static final String KEY_NICKNAME = "nickName";
	public static final String KEY_USERID = "userId";
	public static final String KEY_DISTANCE = "distance";
	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_CONTACT_FRIEND = "isMobileFriends";
	public static final String KEY_BUSINESSID = "businessId";

	public int borrwer;
	public int guarantee;
	public int identity;
	public String introlduction;
	public String telephone;
	public String businessId;
	public String distance;
	/**
	 * Not set by decode; only setQqjBlock changes it.
	 */
	private boolean qqjBlock = false;
	private boolean isMicroCompany = false;

	public UserDetailInfo() {
		super();
	}

	/**
	 * A null object leaves every field at its default, so no error is raised.
	 */
	public UserDetailInfo(JSONObject jsonObj) {
		super();
		if (jsonObj != null)
			decode(jsonObj, 0);
	}

	public int getBorrwer() {
		return borrwer;
	}

	public void setBorrwer(int borrwer) {
		this.borrwer = borrwer;
	}

	public int getGuarantee() {
		return guarantee;
	}

	public void setGuarantee(int guarantee) {
		this.guarantee = guarantee;
	}

	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public String getIntrolduction() {
		return introlduction;
	}

	public void setIntrolduction(String introlduction) {
		this.introlduction = introlduction;
	}

	public boolean isQqjBlock() {
		return qqjBlock;
	}

	public void setQqjBlock(boolean qqjBlock) {
		this.qqjBlock = qqjBlock;
	}

	/**
	 * The state is not in the JSON; the caller passes it in and it is stored as is. The JSON
	 * constructor passes 0. Missing numbers read as 0 and missing strings as "".
	 */
	public void decode(JSONObject jsonObj, int state) {
		identity = jsonObj.optInt(KEY_IDENTITY);
		nickName = jsonObj.optString(KEY_NICKNAME);
		mId = jsonObj.optInt(KEY_USERID);
		borrwer = jsonObj.optInt(KEY_BORROWER);
		this.state = state;
		guarantee = jsonObj.optInt(KEY_GUARANTEE);
		gender = jsonObj.optInt(KEY_GENDER);
		businessId = jsonObj.optString(KEY_BUSINESSID);
		avatar = jsonObj.optString(KEY_AVATAR);
		introlduction = jsonObj.optString(KEY_INTRODUCTION);
		telephone = jsonObj.optString(KEY_MOBILE);
		setIsContactFriend(jsonObj.optInt(KEY_CONTACT_FRIEND) == 1);
		// This key differs from the "isMicroCompany" key that NewUserDetailInfo uses. Both 1 and 2
		// set the flag.
		isMicroCompany = jsonObj.optInt("mircompany") == 1
				|| jsonObj.optInt("mircompany") == 2;
		// The raw number is formatted by FormatUtil, so getDistance returns text; a missing key
		// passes NaN to the formatter.
		distance = FormatUtil.formatDistance(jsonObj.optDouble(KEY_DISTANCE));
	}

	/**
	 * Only the id and distance change; every other field keeps its previous value.
	 */
	public void decodeBase(JSONObject jsonObj) {
		mId = jsonObj.optInt(KEY_USERID);
		distance = FormatUtil.formatDistance(jsonObj.optDouble(KEY_DISTANCE));
	}

	public boolean isMicroCompany() {
		return isMicroCompany;
	}

	public void setIsMicroCompany(boolean isMicroCompany) {
		this.isMicroCompany = isMicroCompany;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
