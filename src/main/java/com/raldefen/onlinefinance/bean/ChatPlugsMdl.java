/*
 * Pairs a drawable resource id with a display name for one chat input bar plugin. The only
 * constructor needs both values, and the setters can replace either one later.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 聊天输入条上的插件model
 *
 */
public class ChatPlugsMdl implements Serializable {

	private static final long serialVersionUID = -3119694309726394129L;

	private int resId;// 插件对应的图标

	private String plugsName;// 插件的名称

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getPlugsName() {
		return plugsName;
	}

	public void setPlugsName(String plugsName) {
		this.plugsName = plugsName;
	}

	public ChatPlugsMdl(int resId, String plugsName) {
		this.resId = resId;
		this.plugsName = plugsName;
	}

}
