/*
 * Carries the profile header of a circle page: user id, avatar, background image, nickname and
 * signature. It can be built empty and filled through setters, or read from a JSON object using
 * the key constants declared here.
 */
package com.raldefen.onlinefinance.im.model.circle;

import java.io.Serializable;

import org.json.JSONObject;

public class CircleHeaderInfo implements Serializable {

    /**
     * The JSON constructor reads these keys; the signature value comes from the "introduction"
     * key.
     */
    public static final String USER_ID = "userId";
    public static final String AVATAR = "avatar";
    public static final String BG_IMAGE = "bg_image";
    public static final String NICKNAME = "nickname";
    public static final String SIGNATURE = "introduction";

    private static final long serialVersionUID = 1L;

    private int userId;
    private String avatar;
    private String bgImage;
    private String nickname;
    private String signature;

    public int getUserId() {
	return userId;
    }

    public void setUserId(int id) {
	this.userId = id;
    }

    public String getAvatar() {
	return avatar;
    }

    public void setAvatar(String avatar) {
	this.avatar = avatar;
    }

    public String getBgImage() {
	return bgImage;
    }

    public void setBgImage(String bg) {
	this.bgImage = bg;
    }

    public String getNickname() {
	return nickname;
    }

    public void setNickname(String nickname) {
	this.nickname = nickname;
    }

    public String getSigniture() {
	return signature;
    }

    public void setSigniture(String signature) {
	this.signature = signature;
    }

    public CircleHeaderInfo() {
    }

    /**
     * A null object leaves every field at its default (0 or null). Otherwise org.json's optInt and
     * optString give 0 and an empty string for missing keys, so a partial object still builds,
     * with absent text fields set to "".
     */
    public CircleHeaderInfo(JSONObject json) {
	if (json != null) {
	    setUserId(json.optInt(USER_ID));
	    setAvatar(json.optString(AVATAR));
	    setBgImage(json.optString(BG_IMAGE));
	    setNickname(json.optString(NICKNAME));
	    setSigniture(json.optString(SIGNATURE));
	}
    }
}
