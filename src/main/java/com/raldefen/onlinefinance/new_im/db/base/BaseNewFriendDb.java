/*
 * Declares the SQLite table for friend and group invitation notices, and leaves inserting,
 * deleting, listing and validity changes to subclasses. createTabs joins the table name to a fixed
 * column list and runs it, logging any failure. isOpen reads the inherited database field without
 * opening anything.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.new_im.bean.NewFriendsBean;
import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.belvoria.util.log.Logs;

import java.util.List;

public abstract class BaseNewFriendDb extends DbHelperBase {
	// 表名
	public static final String TAB_NEW_FRIENDS = "i_newfriends";
	// Keys
	protected static final String KEY_ID = "id"; // ID
	protected static final String N_MSG_ID = "msgId"; // 聊天记录 ID
	protected static final String N_TYPE = "msgType"; // 聊天记录 类型
	protected static final String N_DISPLAY_TIME = "displayTime"; // 显示时间
	protected static final String N_MSG = "leaveMsg"; // 消息内容
	protected static final String N_DISPLAY_MSG = "displayMsg"; // 显示消息
	protected static final String N_INVITE_USER_ID = "inviteUserId"; // 邀请好友的
																		// UserId

	protected static final String N_GROUP_ID = "groupId"; // 群组ID
	protected static final String N_GROUP_NAME = "groupName"; // 群组昵称
	protected static final String N_GROUP_AVATAR = "groupAvatar"; // 群组头像
																	// Url

	protected static final String N_USER_ID = "userId"; // 用户ID
	protected static final String N_USER_NAME = "userName"; // 用户昵称
	protected static final String N_USER_AVATAR = "userAvatar"; // 用户头像 Url
	protected static final String N_USER_IDENTITY = "userIdentity"; // 用户身份
	protected static final String N_USER_SEX = "userSex"; // 用户性别

	protected static final String N_INVALID = "invalid"; // 该邀请信息是否已经失效

	/**
	 * Holds only the column part of the CREATE statement, which createSqlCreateTab puts after the
	 * table name. msgId is NOT NULL but not UNIQUE, so several rows may share one message id.
	 * invalid defaults to 0 when left out.
	 */
	private static final String CREATE_TABLES_SQL = " (" + KEY_ID
			+ "  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + N_MSG_ID
			+ " LONG NOT NULL," + N_TYPE + " INTEGER NOT NULL," + N_DISPLAY_TIME
			+ " TIMESTAMP," + N_MSG + " TEXT," + N_DISPLAY_MSG + " TEXT,"
			+ N_USER_ID + " INTEGER," + N_USER_NAME + " TEXT," + N_USER_AVATAR
			+ " TEXT," + N_USER_IDENTITY + " INTEGER," + N_INVITE_USER_ID
			+ " INTEGER," + N_USER_SEX + " INTEGER," + N_GROUP_ID + " INTEGER,"
			+ N_GROUP_NAME + " TEXT," + N_GROUP_AVATAR + " TEXT," + N_INVALID
			+ " INTEGER DEFAULT 0" + ");";

	public BaseNewFriendDb(Context context, String name, int version) {
		super(context, name, version);
	}

	@Override
	public void createTabs(SQLiteDatabase db) {
		// IF NOT EXISTS makes repeated calls harmless. An error is logged but not rethrown.
		String sql = createSqlCreateTab(TAB_NEW_FRIENDS);
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			Logs.logE(e);
		}
	}

	@Override
	protected String createSqlCreateTab(String dbTableName) {
		return "CREATE TABLE IF NOT EXISTS " + dbTableName + CREATE_TABLES_SQL;
	}

	public boolean isOpen() {
		return database != null && database.isOpen();
	}

	/**
	 * Returns a new array each call. It leaves out KEY_ID, so a query using this projection
	 * returns no row-id column.
	 */
	public String[] getAllKeys() {
		String[] allKeys = { N_MSG_ID, N_TYPE, N_DISPLAY_TIME, N_MSG,
				N_DISPLAY_MSG, N_USER_ID, N_USER_NAME, N_USER_AVATAR,
				N_USER_IDENTITY, N_USER_SEX, N_INVITE_USER_ID, N_GROUP_ID,
				N_GROUP_NAME, N_GROUP_AVATAR, N_INVALID };
		return allKeys;
	}

	public abstract void insert(NewFriendsBean bean);

	public abstract void deleteBean(long msgId);

	public abstract void deleteAttentionRepeat(int userId);

	public abstract void deleteRequestRepeat(int userId);

	public abstract void deleteApplyRepeat(int userId, int type);

	public abstract List<NewFriendsBean> getAllNewFriends();

	/**
	 * 改变某个消息的有效性
	 * 
	 * @param isInValid
	 * @param msgId
	 */
	public abstract void changeInValid(boolean isInValid, long msgId);

	/**
	 * 改变某条消息的有效性，用消息提醒对象的userId 和 inviteUserId来确定这条消息
	 * 
	 * @param isInValid
	 * @param userId
	 * @param inviteUserId
	 */
	public abstract void changeInValid(boolean isInValid, int userId,
			int inviteUserId);
}
