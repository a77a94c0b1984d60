/*
 * Builds a locally created incoming text message from a given sender, marked read and timestamped
 * now, and assigns it to a fixed or per-sender chat session according to the session type.
 */
package com.raldefen.onlinefinance.new_im.util;

import EnumDefinition.E_CHAT_TYPE;

import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;

/**
 * <p/>
 * 
 * @description 显示欢迎信/乔信首页推送的消息
 * 
 */

public class HellowMsgUtil {
	public static ChatMessage buildMessage(int senderId, String messageContent, MessageContainer.SESSION_TYPE type) {
		ChatMessage mMessage = new ChatMessage();
		mMessage.setDirection(MessageContainer.MESSAGE_DIRECTION.MESSAGE_RECEIVE);
		mMessage.setSenderID(senderId);// 对方
		mMessage.setChatId(senderId);
		mMessage.setDisplayTime(System.currentTimeMillis());
		mMessage.setSendTime(mMessage.getDisplayTime());
		// Display time, send time and id share one timestamp, so two messages built in the same
		// millisecond get the same id.
		mMessage.setMsgId(mMessage.getDisplayTime());// 时间戳被用作msgId
		mMessage.setMessageType(E_CHAT_TYPE.TYPE_CHAT_TEXT.getValue());
		// Chat type stays single chat for every session type, including group.
		mMessage.setChatType(MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
		mMessage.setText(messageContent);
		mMessage.setSendState(MessageContainer.MESSAGE_SEND_STATE.MSG_READED.getValue());

		// The two fixed types map to their predefined sessions, the group type derives a group
		// session from senderId, and any other type, null included, gets a single-chat session
		// from senderId.
		if (type == MessageContainer.SESSION_TYPE.SESSION_FIX_QX2)
		{// 乔信
			mMessage.setSession(MessageContainer.SESSION.FIX_SESSION_QX2.getSession());
		} else if (type == MessageContainer.SESSION_TYPE.SESSION_FIX_JDHELPER) {
			mMessage.setSession(MessageContainer.SESSION.FIX_SESSION_JDHELPER.getSession());
		} else if (type == MessageContainer.SESSION_TYPE.SESSION_GROUP_CHAT) {// 群聊天
			mMessage.setSession(MessageContainer.SESSION.sessionCreator(senderId, MessageContainer.CHAT_TYPE.GROUP_CHAT));
		} else {
			mMessage.setSession(MessageContainer.SESSION.sessionCreator(senderId, MessageContainer.CHAT_TYPE.SINGLE_CHAT));
		}
		return mMessage;
	}
}
