package com.raldefen.onlinefinance.im.model;

/**
 * One row of the attention lists (my attentions / who attends me), parsed by Gson from the
 * server's list; attentionStatus is the relation the list buttons toggle.
 */
public class AttentionInfo {
	private int objUserId;
	private String nickName;
	private String avatar;
	private int attentionStatus;

	public int getObjUserId() {
		return objUserId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getAttentionStatus() {
		return attentionStatus;
	}

	public void setAttentionStatus(int attentionStatus) {
		this.attentionStatus = attentionStatus;
	}
}
