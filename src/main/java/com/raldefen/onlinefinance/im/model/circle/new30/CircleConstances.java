/*
 * Gathers the JSON field names used for circle posts, two cache keys, the send retry limit, and
 * the numeric codes for message type, visibility status and send state. The message type codes 1
 * to 5 match the numbers used by CircleCommentMsg.TALK_MSG_TYPE.
 */
package com.raldefen.onlinefinance.im.model.circle.new30;

public class CircleConstances {
	/**
	 * Keys of the JSON objects describing a post, its likes, comments, parent post and mentioned
	 * users.
	 */
	public static final String MSG_ID = "msgid";
	public static final String MSG_TYPE_ = "msg_type";
	public static final String AUTHOR_IMID = "author_imid";
	public static final String AUTHOR_NICK = "author_nick";
	public static final String AUTHOR_AVATAR = "author_avatar";
	public static final String UPDATE_TIME = "update_time";
	public static final String THUMB_UP = "thumb_up";
	public static final String COMMENT = "comment";
	public static final String THUMB_UP_NUM = "thumb_up_num";
	public static final String IS_THUMB = "is_thumb_up";
	public static final String COMMENT_NUM = "comment_num";
	public static final String MSG_CONTENT = "msg_content";
	public static final String KEY_FILE_PATH = "file_path";
	public static final String CREATE_TIME = "create_time";
	public static final String STATUS = "status";
	public static final String PIMID = "pimid";
	public static final String PNICK = "pnick";
	public static final String PMSGID = "pmsgid";
	public static final String AT_USER = "at_user";

	/**
	 * Names under which unsent post text and the page background are cached.
	 */
	public static final String KEY_CIRCLE_TEXT_CACHE = "circle_text_cache";
	public static final String KEY_CIRCLE_BG_CACHE = "circle_bg_cache";
	/**
	 * Number of times sending is attempted.
	 */
	public static final int RETRY_TIME = 3;// 发送次数
	/** 消息类型 */
	public interface MSG_TYPE {
		/** 文字消息 **/
		int TYPE_TEXT = 1;
		/** 图片消息 **/
		int TYPE_IMAGE = 2;
		/** 自定义消息 **/
		int TYPE_CUSTOM = 3;
		/** 音频消息 **/
		int TYPE_VOICE = 4;
		/** 视频消息 **/
		int TYPE_VEDIO = 5;
	}

	/**
	 * Visibility codes for a post; 4 is permanently hidden from friends and 5 is visible to
	 * friends again, so the codes are not listed in numeric order.
	 */
	public interface MSG_STATUS {
		/** default **/
		int STATUS_NONE = 0;
		/** 自己可见 **/
		int STATUS_SELF_ONLY = 1;
		/** 好友可见 **/
		int STATUS_FRIEND_ONLY = 2;
		/** 删除 **/
		int STATUS_DELETED = 3;
		/** 好友恢复可见 **/
		int STATUS_FRIEND_REPLY = 5;
		/** 好友永久不可见 **/
		int STATUS_NO_REPLY = 4;

	}

	/**
	 * Send result of a post: 0 for normal, 1 for failed.
	 */
	public interface SEND_STATE {
		int NORMAL = 0;
		int FAIL = 1;
	}
}
