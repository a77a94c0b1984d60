package com.raldefen.onlinefinance.im.model;

import com.raldefen.onlinefinance.new_im.bean.ChatMessage;

import java.io.Serializable;

/**
 * One hit of the local search: a user (type 101) or a chat message (type 202), whose model tells a
 * friend chat (3030) from a group chat (4040).
 */
public class SearchMdl implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int TYPE_USER = 101;
	public static final int TYPE_MESSAGE = 202;
	public static final int MODEL_FRIEND_CHAT = 3030;
	public static final int MODEL_GROUP_CHAT = 4040;

	private int type;
	private int model;
	private UserInfo user;
	private ChatMessage message;

	public SearchMdl(UserInfo user) {
		this.type = TYPE_USER;
		this.user = user;
	}

	public SearchMdl(ChatMessage message, int model) {
		this.type = TYPE_MESSAGE;
		this.message = message;
		this.model = model;
	}

	public int getType() {
		return type;
	}

	public int getModel() {
		return model;
	}

	public UserInfo getUser() {
		return user;
	}

	public ChatMessage getMessage() {
		return message;
	}
}
