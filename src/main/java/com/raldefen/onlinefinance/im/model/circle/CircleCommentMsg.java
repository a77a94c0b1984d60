/*
 * Holds one comment notification on a circle post as a serializable record of public fields: which
 * post and comment it concerns, who commented, whose comment was replied to, the owning account,
 * the text and the time. The nested enum turns numeric post types into constants. toString gives a
 * short one-line summary for logs.
 */
package com.raldefen.onlinefinance.im.model.circle;

import EnumDefinition.E_SNS_NTF_TYPE;

import java.io.Serializable;

public class CircleCommentMsg implements Serializable{
	/**
	 * Java serialization compares this value when reading stored objects, so changing it makes
	 * earlier serialized records unreadable.
	 */
	private static final long serialVersionUID = -7874864342481803072L;
	/**
	 * id pk keyid
	 */
	public int id;
	/**
	 * 评论目标Id
	 */
	public long commentId;
	/**
	 * 动态Id
	 */
	public long talkId;
	/**
	 * 动态类型
	 */
	public TALK_MSG_TYPE talkType;
	/**
	 * 被回复Id
	 */
	public int beCommentUserId;
	/**
	 * 被回复用户nick
	 */
	public String beCommentUserNick;
	/**
	 * 被回复用户头像url
	 */
	public String beCommentUserAvatar;
	/**
	 * 自己所属账户Id
	 */
	public int userId;
	/**
	 * 自己所属账户nick
	 */
	public String userNick;
	/**
	 * 自己所属账户头像
	 */
	public String userAvatar;
	/**
	 * 评论用户Id
	 */
	public int commentUserId;
	/**
	 * 评论用户nick
	 */
	public String commentUserNick;
	/**
	 * 评论用户头像url
	 */
	public String commentUserAvatar;
	/**
	 * 最新状态
	 */
	public int state;
	/**
	 * 评论时间
	 */
	public long time;
	/**
	 * 父动态Id
	 */
	public long parentMsgId;
	/**
	 * 动态内容
	 */
	public String talkTxt;
	/**
	 * 动态评论内容
	 */
	public String commentTxt;
	/**
	 * 动态评论类型
	 */
	public E_SNS_NTF_TYPE commentType;
	/**
	 * 动态消息类型
	 */
	public enum TALK_MSG_TYPE {
		/** 未知 **/
		MESSAGE_UNKNOWN(0),
		/** 文字消息类型 **/
		MESSAGE_TXT(1),
		/** 图片 **/
		MESSAGE_IMAGE(2),
		/** 自定义 **/
		MESSAGE_CUSTOM(3),
		/** 语音 **/
		MESSAGE_AUDIO(4),
		/** 视频 **/
		MESSAGE_VIDEO(5);

		/**
		 * Each constant carries its numeric code, which getNumber returns and numberToType
		 * reverses.
		 */
		TALK_MSG_TYPE(int number) {
			this.number = number;
		}

		final int number;

		public int getNumber() {
			return number;
		}

		/** id获取 状态类型 **/
		public static TALK_MSG_TYPE numberToType(int number) {
			switch (number) {
			case 1:
				return MESSAGE_TXT;
			case 2:
				return MESSAGE_IMAGE;
			case 3:
				return MESSAGE_CUSTOM;
			case 4:
				return MESSAGE_AUDIO;
			case 5:
				return MESSAGE_VIDEO;
			default:
				return MESSAGE_UNKNOWN;
			}
		}
    }
	
	@Override
	public String toString() {
		// Prints only the post, parent, comment, commenter, text and type fields; id, the nick and
		// avatar fields, state and time are left out.
		return "[talkType : "+talkType + ",talkId : " + talkId + ",parentMsgId : " + parentMsgId+ ",commentId : " + commentId
				+ ",commentUserId : " + commentUserId + ",talkTxt : " + talkTxt  + ",commentTxt : "+ commentTxt+",commentType : "+commentType
				+" ]";
		
	}
}
