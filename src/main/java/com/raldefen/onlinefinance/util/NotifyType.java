package com.raldefen.onlinefinance.util;

/**
 * 头部通知消息类型定义
 */
public interface NotifyType {
	/**
	 * 聊天新消息
	 */
	int TYPE_IMMESSAGE_CHAT = 100000;
}
