/*
 * Holds a post the user is about to publish and turns it into the JSON request body, or rebuilds
 * itself from such JSON. getRequestJsonObject writes the message type, the content, the target
 * user and a visibility status, and the JSON constructor reads the same keys back. The local id,
 * send state and failure count are kept beside the request but are not written into the JSON;
 * Blog.getCircleMessageByPostData reads them to show the pending post.
 */
package com.raldefen.onlinefinance.im.model.circle.new30;

import com.raldefen.onlinefinance.im.ui.activity.b.CirclePostWhoLook;
import com.raldefen.onlinefinance.util.StringUtil;

import org.json.JSONObject;

public class BlogMsgRequestMdl30 {

	public static final String MSG_TYPE = "msg_type";

	public static final String MSG_CONTENT = "msg_content";

	public static final String TARGET_USER = "target_user";

	public static final String MSG_STATUS = "msg_status";

	/** 消息类型 */
	private int msgType;

	/** 消息内容 */
	private MessageContent messageContent;

	/** 消息内容 - 目标对象 */
	private TargetUser targetUser;

	/** 消息状态（分组） */
	private int msgStatus;

	/** 消息状态是否已设置 */
	private boolean msgStatusSet;

	/** 本地消息id */
	private String LocalMsgId;

	/** 发送状态 */
	private int sendState;

	/** 发送失败次数 */
	private int failTimes;

	private int whoLookStatus;

	public int getWhoLookStatus() {
		return whoLookStatus;
	}

	public void setWhoLookStatus(int whoLookStatus) {
		this.whoLookStatus = whoLookStatus;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public MessageContent getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(MessageContent messageContent) {
		this.messageContent = messageContent;
	}

	public TargetUser getTargetUser() {
		return targetUser;
	}

	public void setTargetUser(TargetUser targetUser) {
		this.targetUser = targetUser;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
		// Records that a status was chosen explicitly, so getRequestJsonObject sends it instead of
		// deriving one from the visibility label.
		this.msgStatusSet = true;
	}

	/**
	 * msg_content and target_user are written only when those objects are present; msg_type is
	 * always written.
	 */
	public JSONObject getRequestJsonObject(boolean isCacheJson) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(MSG_TYPE, getMsgType());
			MessageContent contentmodel = getMessageContent();

			if (contentmodel != null) {
				// The flag picks between the content's cache form and its request form.
				jsonObject.put(MSG_CONTENT, isCacheJson ? contentmodel.getCacheJsonObject() : contentmodel.getRequestJsonObject());
			}
			TargetUser bean = getTargetUser();
			if (bean != null) {
				jsonObject.put(TARGET_USER, bean.getJsonObject());
			}

			// msg_status is taken from the msgStatus field once it has been set. Otherwise it is taken
			// from this visibility label: "公开"
			// gives 0, "我的好友" gives 2, "我的粉丝" gives 6. An empty or other label leaves msg_status
			// out, and the JSON constructor then reads it as 0.
			String whoLook = CirclePostWhoLook.getInstance().getWhoLook();
			if (msgStatusSet) {
				jsonObject.put(MSG_STATUS, getMsgStatus());
			} else if(!StringUtil.isEmpty(whoLook)){
				if(whoLook.equals("公开"))
				{jsonObject.put(MSG_STATUS,0);
				}else if( whoLook.equals("我的好友")){
					jsonObject.put(MSG_STATUS,2);
				}else if(whoLook.equals("我的粉丝")){
					jsonObject.put(MSG_STATUS,6);
				}
			}
		} catch (Exception e) {
			// A failed put is only printed; keys written before the failure stay in the returned
			// object.
			e.printStackTrace();
		}
		return jsonObject;
	}

	public String getJsonString(boolean isCacheJson) {
		return getRequestJsonObject(isCacheJson).toString();
	}

	public BlogMsgRequestMdl30() {
	}

	public BlogMsgRequestMdl30(JSONObject jsonObject) {
		if (jsonObject != null) {
			setMsgType(jsonObject.optInt(MSG_TYPE));
			// Calling setMsgStatus marks the status as set, so a request rebuilt from cached JSON
			// keeps its stored msg_status, 0 if the key was missing, instead of reading the
			// current visibility label.
			setMsgStatus(jsonObject.optInt(MSG_STATUS));
			setMessageContent(new MessageContent(jsonObject.optJSONObject(MSG_CONTENT)));
			setTargetUser(new TargetUser(jsonObject.optJSONObject(TARGET_USER)));
		}
	}

	public String getLocalMsgId() {
		return LocalMsgId;
	}

	public void setLocalMsgId(String localMsgId) {
		LocalMsgId = localMsgId;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public int getFailTimes() {
		return failTimes;
	}

	public void setFailTimes(int failTimes) {
		this.failTimes = failTimes;
	}
}
