/*
 * Keeps queued circle posts in CircleMsgFailDb moving. It starts CirclePostService when the table
 * holds entries and the network is up, and it rewrites a stored entry's send state or failure
 * count, found by its local ID. Each update reads the record, changes it in memory and hands it
 * back to the table's add method.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.content.Context;
import android.content.Intent;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;
import com.raldefen.onlinefinance.im.ui.activity.circle.CirclePostService;
import com.raldefen.onlinefinance.new_im.db.CircleMsgFailDb;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.util.log.Logs;

import java.util.List;

public class CircleMessageUtil {

	/**
	 * 判断并启动圈子消息后台发送
	 *
	 */
	public static void startCircleServiceIfHasCache(Context context) {
		// 如果有缓存数据，则启动发送服务
		if (hasCacheInDataBase(context) && Tools.isNetWorkAvailable()) {
			// Both a non-empty cache and an available network are needed; otherwise nothing is
			// started and the entries stay queued.
			startCircleSendService(context);
		}
	}

	/**
	 * 从存储在数据库的要发送的圈子消息 判断是否有缓存
	 *
	 * @return true 数据库有要发送的圈子消息
	 */
	public static boolean hasCacheInDataBase(Context  context) {
		List<BlogMsgRequestMdl30> localBlogMsgs = CircleMsgFailDb.getInstance(
				context).readAllCache();
		// A null list from the table is treated the same as an empty one.
		if (localBlogMsgs != null && !localBlogMsgs.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 后台启动 发送圈子
	 */
	public static void startCircleSendService(Context context) {
		Logs.logI("CIRCLE-INFO", "启动后台发送服务");
		// The intent names the service through the application context, but the caller's context
		// is what starts it.
		Intent intent = new Intent(OnLineApplication.getContext(),
				CirclePostService.class);
		context.startService(intent);
	}

	/**
	 * 设置当前圈子消息的发送状态
	 *
	 * @param state
	 *            发送状态
	 * @param localId
	 *            圈子消息的本地ID
	 */
	public static void setCircleMessageSendStatus(Context context, int state,
												  String localId) {
		BlogMsgRequestMdl30 blogMsg = CircleMsgFailDb.getInstance(context)
				.readMsgByLocalId(localId);
		// An unknown local ID leaves the table untouched.
		if (blogMsg != null) {
			blogMsg.setSendState(state);
			CircleMsgFailDb.getInstance(context).add(blogMsg);
		}
	}

	/**
	 * 当发送发布圈子消息失败
	 *
	 * @param localId
	 *            圈子消息的本地ID
	 * @param state
	 *            发送消息 失败的返回码
	 */
	public static void onCircleMessageSendFail(Context context, String localId,
											   int state) {
		// 根据localId 获取圈子消息
		BlogMsgRequestMdl30 blogMsg = CircleMsgFailDb.getInstance(context)
				.readMsgByLocalId(localId);
		if (blogMsg != null) {

			// 更新发送次数
			blogMsg.setFailTimes(blogMsg.getFailTimes() + 1);

			// 失败次数达到3次，或返回码为26006、26007
			if (blogMsg.getFailTimes() >= 3 || state == 26006
					|| state == 26007) {
				blogMsg.setSendState(1);
			} else {
				// 未达到失败上限
				blogMsg.setSendState(0);
			}
			CircleMsgFailDb.getInstance(context).add(blogMsg);
		}
	}

}
