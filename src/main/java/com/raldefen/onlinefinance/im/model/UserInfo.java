/*
 * Holds a user's IM id, names, avatar, gender, relation state, type and business id, each
 * reachable both as a public field and through a getter and setter, plus three private flags.
 * BaseCircleItem reads getmId and getNickName of each selected user to build a post's mention
 * lists.
 */
package com.raldefen.onlinefinance.im.model;

import java.io.Serializable;

/**
 * A user as the IM screens and the friend cache keep it. state is the friend relation the
 * caches test (1 friend, 2 and 3 pending requests); type tells friend from group in pickers.
 */
public class UserInfo implements Serializable {
	/**
	 * Fixed, so serialized objects handed between screens stay readable across builds as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	public int mId;
	public String nickName;
	public String markName;
	public String avatar;
	public int gender;
	public int state;
	public int type;
	public String businessId;
	/**
	 * These three flags can only be reached through their accessors, and they start false.
	 */
	private boolean black;
	private boolean block;
	private boolean isContactFriend;

	public UserInfo() {
	}

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMarkName() {
		return markName;
	}

	public void setMarkName(String markName) {
		this.markName = markName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public boolean isBlack() {
		return black;
	}

	public void setBlack(boolean black) {
		this.black = black;
	}

	public boolean isBlock() {
		return block;
	}

	public void setBlock(boolean block) {
		this.block = block;
	}

	public boolean isContactFriend() {
		return isContactFriend;
	}

	public void setIsContactFriend(boolean isContactFriend) {
		this.isContactFriend = isContactFriend;
	}
}
