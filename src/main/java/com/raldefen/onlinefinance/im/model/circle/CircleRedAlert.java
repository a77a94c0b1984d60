/*
 * Serializable record of a red-dot alert for a circle post, holding the post id, the owning user's
 * id, nick and avatar, a time and a state flag.
 */
package com.raldefen.onlinefinance.im.model.circle;

import java.io.Serializable;

public class CircleRedAlert implements Serializable {

	private static final long serialVersionUID = 5107924468472913074L;

	/**
	 * 动态Id
	 */
	public long talkId;
	/**
	 * 所属用户Id
	 */
	public int userId;
	/**
	 * 所属用户nick
	 */
	public String userNick;
	/**
	 * 所属用户头像
	 */
	public String userAvatar;
	/**
	 * 时间
	 */
	public long time;
	/**
	 * 标记
	 */
	public int state;
}
