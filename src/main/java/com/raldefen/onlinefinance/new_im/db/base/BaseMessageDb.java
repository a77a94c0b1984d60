/*
 * Defines the SQLite schema for a chat-message table and turns its rows back into ChatMessage
 * objects, leaving inserts, updates, deletes and session lookups to subclasses through the
 * abstract methods. createTabs builds the CREATE TABLE statement with createSqlCreateTab and runs
 * it, logging any failure instead of throwing. Each read path first stores getDataBase() in the
 * inherited database field, then queries with getAllKeys() as the projection and copies every
 * column into a ChatMessage. The cursor is closed in a finally block. A null database gives an
 * empty list, and an exception partway through returns whatever rows were already added.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageDb extends DbHelperBase {
	// 表名
	public static final String MESSAGE_TAB = "cmessage";
	// Keys
	public static final String KEY_ID = "id";
	/**
	 * Several constant names differ from the column text they hold: SESSION_ID is "SESSION" and
	 * CHAT_TYPE is "SESSION_TYPE". SQL should therefore always be built from these constants,
	 * never from the constant names.
	 */
	protected static final String SESSION_ID = "SESSION";
	protected static final String SENDER_ID = "SENDER_ID";
	protected static final String CHAT_ID = "CHAT_ID";
	protected static final String DISPLAY_TIME = "DISPLAY_TIME";
	protected static final String MESSAGE_ID = "MESSAGE_ID";
	protected static final String SENDER_NAME = "SENDER_NAME";
	protected static final String SENDER_AVATAR = "SENDER_AVATAR";
	protected static final String MESSAGE_TYPE = "MESSAGE_TYPE";
	protected static final String CHAT_TYPE = "SESSION_TYPE";
	protected static final String MESSAGE_TXT = "MSG_TXT";
	protected static final String MESSAGE_PIC_URL = "MSG_PIC_URL";
	protected static final String MESSAGE_PIC_THUMB_URL = "MSG_PIC_THUMB_URL";
	protected static final String MESSAGE_PIC_WIDTH = "MSG_PIC_WIDTH";
	protected static final String MESSAGE_PIC_HEIGHT = "MSG_PIC_HEIGHT";
	protected static final String MESSAGE_VOICE_URL = "MSG_VOICE_URL";
	protected static final String MESSAGE_VOICE_LEN = "MSG_VOICE_LEN";
	protected static final String MESSAGE_CARD_UID = "MSG_CARD_UID";
	protected static final String MESSAGE_CARD_UNAME = "MSG_CARD_UNAME";
	protected static final String MESSAGE_CARD_UAVATAR = "MSG_CARD_UAVATAR";
	protected static final String MESSAGE_MAP_PIC_URL = "MSG_MAP_PIC_URL";
	protected static final String MESSAGE_MAP_LONGITUDE = "MSG_MAP_LONGITUDE";
	protected static final String MESSAGE_MAP_LATITUDE = "MSG_MAP_LATITUDE";
	protected static final String MESSAGE_MAP_ADDRESS = "MSG_MAP_ADDRESS";
	protected static final String MESSAGE_REDPKG_ID = "MSG_REDPKG_ID";
	protected static final String MESSAGE_REDPKG_MSG = "MSG_REDPKG_MSG";
	protected static final String MESSAGE_SHARE_TYPE = "MSG_SHARE_TYPE";
	protected static final String MESSAGE_SHARE_JSON = "MSG_SHARE_JSON";
	protected static final String MESSAGE_SEND_TIME = "MSG_SEND_TIME";
	/**
	 * The direction column stores an int that is turned back into a
	 * MessageContainer.MESSAGE_DIRECTION through valueOf when rows are read.
	 */
	protected static final String MESSAGE_SEND_STATE_2 = "MSG_SEND_STATE";
	protected static final String MESSAGE_DIRECTION_2 = "MSG_DIRECTION";

	public BaseMessageDb(Context context, String name, int version) {
		super(context, name, version);
	}

	@Override
	public void createTabs(SQLiteDatabase db) {
		// Because the statement uses IF NOT EXISTS, calling this again on an existing database
		// does nothing. A failure is only logged, so the caller is not told that the table may be
		// missing.
		String sql = createSqlCreateTab(MESSAGE_TAB);
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			Logs.logE(e);
		}

	}

	/**
	 * Returns a new array on each call and serves as the projection for every query here. Both row
	 * mappers look up each column by name, so every column they read must be listed. Otherwise
	 * getColumnIndex gives -1, the read fails, and the load stops at the catch block with a
	 * partial list.
	 */
	public String[] getAllKeys() {
		String[] allKeys = { KEY_ID, SESSION_ID, SENDER_ID, CHAT_ID,
				DISPLAY_TIME, MESSAGE_ID, SENDER_NAME, SENDER_AVATAR,
				MESSAGE_TYPE, CHAT_TYPE, MESSAGE_TXT, MESSAGE_PIC_URL,
				MESSAGE_PIC_THUMB_URL, MESSAGE_PIC_WIDTH, MESSAGE_PIC_HEIGHT,
				MESSAGE_VOICE_URL, MESSAGE_VOICE_LEN, MESSAGE_CARD_UID,
				MESSAGE_CARD_UNAME, MESSAGE_CARD_UAVATAR, MESSAGE_MAP_PIC_URL,
				MESSAGE_MAP_LONGITUDE, MESSAGE_MAP_LATITUDE, MESSAGE_MAP_ADDRESS,
				MESSAGE_REDPKG_ID, MESSAGE_REDPKG_MSG, MESSAGE_SHARE_TYPE,
				MESSAGE_SHARE_JSON, MESSAGE_SEND_TIME, MESSAGE_SEND_STATE_2,
				MESSAGE_DIRECTION_2 };
		return allKeys;
	}

	@Override
	protected String createSqlCreateTab(String dbTableName) {

		// MESSAGE_ID is UNIQUE, so inserting a second row with the same message id breaks the
		// constraint, while KEY_ID is assigned by AUTOINCREMENT. Picture size and voice length
		// default to 0 when left out. Declared types such as LONG, TIMESTAMP and DOUBLE are only
		// type names to SQLite and set the column affinity, not a strict type.
		String create = "CREATE TABLE IF NOT EXISTS " + dbTableName + " ("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ SESSION_ID + " TEXT NOT NULL," + SENDER_ID
				+ " INTEGER NOT NULL," + CHAT_ID + " INTEGER NOT NULL,"
				+ DISPLAY_TIME + " TIMESTAMP NOT NULL," + MESSAGE_ID
				+ " LONG NOT NULL UNIQUE," + SENDER_NAME + " TEXT,"
				+ SENDER_AVATAR + " TEXT," + MESSAGE_TYPE
				+ " INTEGER NOT NULL," + CHAT_TYPE + " INTEGER NOT NULL,"
				+ MESSAGE_TXT + " TEXT," + MESSAGE_PIC_URL + " TEXT,"
				+ MESSAGE_PIC_THUMB_URL + " TEXT," + MESSAGE_PIC_WIDTH
				+ " INTEGER DEFAULT 0," + MESSAGE_PIC_HEIGHT
				+ " INTEGER DEFAULT 0," + MESSAGE_VOICE_URL + " TEXT,"
				+ MESSAGE_VOICE_LEN + " INTEGER DEFAULT 0," + MESSAGE_CARD_UID
				+ " INTEGER," + MESSAGE_CARD_UNAME + " TEXT,"
				+ MESSAGE_CARD_UAVATAR + " TEXT," + MESSAGE_MAP_PIC_URL
				+ " TEXT," + MESSAGE_MAP_LONGITUDE + " DOUBLE,"
				+ MESSAGE_MAP_LATITUDE + " DOUBLE," + MESSAGE_MAP_ADDRESS
				+ " TEXT," + MESSAGE_REDPKG_ID + " INTEGER,"
				+ MESSAGE_REDPKG_MSG + " TEXT," + MESSAGE_SHARE_TYPE
				+ " INTEGER," + MESSAGE_SHARE_JSON + " TEXT,"
				+ MESSAGE_SEND_TIME + " TIMESTAMP," + MESSAGE_SEND_STATE_2
				+ " INTEGER," + MESSAGE_DIRECTION_2 + " INTEGER" + ");";
		return create;
	}

	/**
	 * Reads only the inherited field and never calls getDataBase, so it reports false until
	 * something has assigned an open database to that field.
	 */
	public boolean isOpen() {
		return database != null && database.isOpen();
	}

	/**
	 * Returns rows matching where/whereArgs in ascending KEY_ID order, and a null where returns
	 * every row. SQL sorts by KEY_ID DESC, but cursorToList inserts each row at index 0, which
	 * reverses that order. For example, ids 5, 6 and 7 arrive as 7, 6, 5 and come out as [5, 6,
	 * 7].
	 */
	protected List<ChatMessage> getAllByWhere(String where, String[] whereArgs) {
		List<ChatMessage> chatMsgList = new ArrayList<ChatMessage>();
		// Overwrites the shared database field, so isOpen and any subclass code using the field
		// see this handle afterwards.
		database = getDataBase();
		if (null == database)
			return chatMsgList;

		Cursor returnCursor = null;
		try {
			returnCursor = database.query(MESSAGE_TAB, getAllKeys(), where,
					whereArgs, null, null, KEY_ID + " DESC");
			chatMsgList = cursorToList(returnCursor, chatMsgList);
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			// Closing here covers the success path and the exception path alike.
			if (returnCursor != null && !returnCursor.isClosed()) {
				returnCursor.close();
			}
		}

		return chatMsgList;
	}

	/**
	 * Pages through matches that SQL has sorted newest-first by DISPLAY_TIME, then by MESSAGE_ID
	 * as a tie-break. The limit string "start,size" means skip start rows, then take size rows.
	 * For example, start=20 and size=10 selects the 21st to 30th newest. cursorToList then
	 * reverses those ten, so the page comes back oldest-first.
	 */
	protected List<ChatMessage> getAllByWhere(String where,
			String[] whereArgs, int start, int size) {
		List<ChatMessage> chatMsgList = new ArrayList<ChatMessage>();
		database = getDataBase();
		if (null == database)
			return chatMsgList;

		Cursor returnCursor = null;
		try {
			returnCursor = database.query(MESSAGE_TAB, getAllKeys(), where,
					whereArgs, null, null, DISPLAY_TIME + " DESC," + MESSAGE_ID
							+ " DESC", start + "," + size);
			chatMsgList = cursorToList(returnCursor, chatMsgList);
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			if (returnCursor != null && !returnCursor.isClosed()) {
				returnCursor.close();
			}
		}
		return chatMsgList;
	}

	/**
	 * Maps each remaining cursor row to a ChatMessage and prepends it to the given list, which
	 * reverses the cursor order. It fills and returns the same list object, and read errors are
	 * passed to the caller.
	 */
	private List<ChatMessage> cursorToList(Cursor returnCursor,
			List<ChatMessage> chatMsgList) throws Exception {
		while (returnCursor.moveToNext()) {
			ChatMessage chatMsg = new ChatMessage();
			// Init value
			chatMsg.setDataBaseId(returnCursor.getInt(returnCursor
					.getColumnIndex(KEY_ID)));

			chatMsg.setSession(returnCursor.getString(returnCursor
					.getColumnIndex(SESSION_ID)));
			chatMsg.setSenderID(returnCursor.getInt(returnCursor
					.getColumnIndex(SENDER_ID)));

			chatMsg.setChatId(returnCursor.getInt(returnCursor
					.getColumnIndex(CHAT_ID)));
			chatMsg.setDisplayTime(returnCursor.getLong(returnCursor
					.getColumnIndex(DISPLAY_TIME)));

			chatMsg.setMsgId(returnCursor.getLong(returnCursor
					.getColumnIndex(MESSAGE_ID)));
			chatMsg.setSenderName(returnCursor.getString(returnCursor
					.getColumnIndex(SENDER_NAME)));

			chatMsg.setSenderAvatar(returnCursor.getString(returnCursor
					.getColumnIndex(SENDER_AVATAR)));
			chatMsg.setMessageType(returnCursor.getInt(returnCursor
					.getColumnIndex(MESSAGE_TYPE)));

			chatMsg.setChatType(returnCursor.getInt(returnCursor
					.getColumnIndex(CHAT_TYPE)));
			chatMsg.setText(returnCursor.getString(returnCursor
					.getColumnIndex(MESSAGE_TXT)));

			chatMsg.setPicUrl(returnCursor.getString(returnCursor
					.getColumnIndex(MESSAGE_PIC_URL)));
			chatMsg.setPicThumbUrl(returnCursor.getString(returnCursor
					.getColumnIndex(MESSAGE_PIC_THUMB_URL)));

			chatMsg.setPicWith(returnCursor.getInt(returnCursor
					.getColumnIndex(MESSAGE_PIC_WIDTH)));
			chatMsg.setPicHeight(returnCursor.getInt(returnCursor
					.getColumnIndex(MESSAGE_PIC_HEIGHT)));

			chatMsg.setVoiceUrl(returnCursor.getString(returnCursor
					.getColumnIndex(MESSAGE_VOICE_URL)));
			chatMsg.setVoiceLen(returnCursor.getInt(returnCursor
					.getColumnIndex(MESSAGE_VOICE_LEN)));

			chatMsg.setCardUID(returnCursor.getInt(returnCursor
					.getColumnIndex(MESSAGE_CARD_UID)));
			chatMsg.setCardName(returnCursor.getString(returnCursor
					.getColumnIndex(MESSAGE_CARD_UNAME)));
			chatMsg.setCardAvatarUrl(returnCursor.getString(returnCursor
					.getColumnIndex(MESSAGE_CARD_UAVATAR)));

			chatMsg.setMapPicUrl(returnCursor.getString(returnCursor
					.getColumnIndex(MESSAGE_MAP_PIC_URL)));
			chatMsg.setMapLongitude(returnCursor.getDouble(returnCursor
					.getColumnIndex(MESSAGE_MAP_LONGITUDE)));
			chatMsg.setMapLatitude(returnCursor.getDouble(returnCursor
					.getColumnIndex(MESSAGE_MAP_LATITUDE)));
			chatMsg.setMapAddress(returnCursor.getString(returnCursor
					.getColumnIndex(MESSAGE_MAP_ADDRESS)));

			chatMsg.setRedPkgId(returnCursor.getInt(returnCursor
					.getColumnIndex(MESSAGE_REDPKG_ID)));
			chatMsg.setRedPkgMsg(returnCursor.getString(returnCursor
					.getColumnIndex(MESSAGE_REDPKG_MSG)));

			chatMsg.setShareType(returnCursor.getInt(returnCursor
					.getColumnIndex(MESSAGE_SHARE_TYPE)));
			chatMsg.setShareJson(returnCursor.getString(returnCursor
					.getColumnIndex(MESSAGE_SHARE_JSON)));
			chatMsg.setSendTime(returnCursor.getLong(returnCursor
					.getColumnIndex(MESSAGE_SEND_TIME)));
			chatMsg.setSendState(returnCursor.getInt(returnCursor
					.getColumnIndex(MESSAGE_SEND_STATE_2)));
			// The stored direction int is mapped back to its enum through
			// MESSAGE_DIRECTION.valueOf.
			chatMsg.setDirection(MessageContainer.MESSAGE_DIRECTION
					.valueOf(returnCursor.getInt(returnCursor
							.getColumnIndex(MESSAGE_DIRECTION_2))));

			chatMsgList.add(0, chatMsg);
		}
		return chatMsgList;
	}

	/**
	 * Substring search on the message text, made by wrapping the input in %. Any % or _ inside
	 * searchStr keeps its LIKE wildcard meaning. SQLite's default LIKE ignores case for ASCII
	 * letters. A null searchStr becomes the literal pattern "%null%" through string concatenation.
	 */
	public List<ChatMessage> searchMessageByLike(String searchStr) {
		String where = MESSAGE_TXT + " LIKE ?";
		return queryMessageListByWhere(where, new String[] { "%" + searchStr + "%" });
	}

	/**
	 * Repeats the column mapping from cursorToList, so a new column must be added in both places.
	 * The query has no ORDER BY, so row order is whatever SQLite returns, and rows are appended in
	 * that order without reversing.
	 */
	private List<ChatMessage> queryMessageListByWhere(String where,
			String[] whereArgs) {
		List<ChatMessage> chatMsgList = new ArrayList<ChatMessage>();
		Cursor returnCursor = null;
		try {
			// The database lookup sits inside the try here, so an exception from getDataBase is
			// logged and an empty list is returned.
			database = getDataBase();
			if (null == database) {
				return chatMsgList;
			}
			returnCursor = database.query(MESSAGE_TAB, getAllKeys(), where,
					whereArgs, null, null, null);
			while (returnCursor.moveToNext()) {
				ChatMessage chatMsg = new ChatMessage();
				// Init value
				chatMsg.setDataBaseId(returnCursor.getInt(returnCursor
						.getColumnIndex(KEY_ID)));

				chatMsg.setSession(returnCursor.getString(returnCursor
						.getColumnIndex(SESSION_ID)));
				chatMsg.setSenderID(returnCursor.getInt(returnCursor
						.getColumnIndex(SENDER_ID)));

				chatMsg.setChatId(returnCursor.getInt(returnCursor
						.getColumnIndex(CHAT_ID)));
				chatMsg.setDisplayTime(returnCursor.getLong(returnCursor
						.getColumnIndex(DISPLAY_TIME)));

				chatMsg.setMsgId(returnCursor.getLong(returnCursor
						.getColumnIndex(MESSAGE_ID)));
				chatMsg.setSenderName(returnCursor.getString(returnCursor
						.getColumnIndex(SENDER_NAME)));

				chatMsg.setSenderAvatar(returnCursor.getString(returnCursor
						.getColumnIndex(SENDER_AVATAR)));
				chatMsg.setMessageType(returnCursor.getInt(returnCursor
						.getColumnIndex(MESSAGE_TYPE)));

				chatMsg.setChatType(returnCursor.getInt(returnCursor
						.getColumnIndex(CHAT_TYPE)));
				chatMsg.setText(returnCursor.getString(returnCursor
						.getColumnIndex(MESSAGE_TXT)));

				chatMsg.setPicUrl(returnCursor.getString(returnCursor
						.getColumnIndex(MESSAGE_PIC_URL)));
				chatMsg.setPicThumbUrl(returnCursor.getString(returnCursor
						.getColumnIndex(MESSAGE_PIC_THUMB_URL)));

				chatMsg.setPicWith(returnCursor.getInt(returnCursor
						.getColumnIndex(MESSAGE_PIC_WIDTH)));
				chatMsg.setPicHeight(returnCursor.getInt(returnCursor
						.getColumnIndex(MESSAGE_PIC_HEIGHT)));

				chatMsg.setVoiceUrl(returnCursor.getString(returnCursor
						.getColumnIndex(MESSAGE_VOICE_URL)));
				chatMsg.setVoiceLen(returnCursor.getInt(returnCursor
						.getColumnIndex(MESSAGE_VOICE_LEN)));

				chatMsg.setCardUID(returnCursor.getInt(returnCursor
						.getColumnIndex(MESSAGE_CARD_UID)));
				chatMsg.setCardName(returnCursor.getString(returnCursor
						.getColumnIndex(MESSAGE_CARD_UNAME)));
				chatMsg.setCardAvatarUrl(returnCursor.getString(returnCursor
						.getColumnIndex(MESSAGE_CARD_UAVATAR)));

				chatMsg.setMapPicUrl(returnCursor.getString(returnCursor
						.getColumnIndex(MESSAGE_MAP_PIC_URL)));
				chatMsg.setMapLongitude(returnCursor.getDouble(returnCursor
						.getColumnIndex(MESSAGE_MAP_LONGITUDE)));
				chatMsg.setMapLatitude(returnCursor.getDouble(returnCursor
						.getColumnIndex(MESSAGE_MAP_LATITUDE)));
				chatMsg.setMapAddress(returnCursor.getString(returnCursor
						.getColumnIndex(MESSAGE_MAP_ADDRESS)));

				chatMsg.setRedPkgId(returnCursor.getInt(returnCursor
						.getColumnIndex(MESSAGE_REDPKG_ID)));
				chatMsg.setRedPkgMsg(returnCursor.getString(returnCursor
						.getColumnIndex(MESSAGE_REDPKG_MSG)));

				chatMsg.setShareType(returnCursor.getInt(returnCursor
						.getColumnIndex(MESSAGE_SHARE_TYPE)));
				chatMsg.setShareJson(returnCursor.getString(returnCursor
						.getColumnIndex(MESSAGE_SHARE_JSON)));
				chatMsg.setSendTime(returnCursor.getLong(returnCursor
						.getColumnIndex(MESSAGE_SEND_TIME)));
				chatMsg.setSendState(returnCursor.getInt(returnCursor
						.getColumnIndex(MESSAGE_SEND_STATE_2)));
				chatMsg.setDirection(MessageContainer.MESSAGE_DIRECTION
						.valueOf(returnCursor.getInt(returnCursor
								.getColumnIndex(MESSAGE_DIRECTION_2))));
				// Appends at the end, unlike cursorToList, so the list keeps the cursor's order.
				chatMsgList.add(chatMsg);
			}
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			if (returnCursor != null && !returnCursor.isClosed()) {
				returnCursor.close();
			}
		}
		return chatMsgList;
	}

	/**
	 * 根据messageId获取消息
	 * 
	 * @param messageId
	 * @return
	 */
	public abstract ChatMessage getChatMessage(long messageId);

	/**
	 * * 获取最新的消息记录
	 * 
	 * @param sessionId
	 * @return
	 */
	public abstract ChatMessage getLatestMsg(String sessionId);

	/**
	 * 插入消息
	 * 
	 * @param chatMessage
	 */
	public abstract int insertChatMessage(ChatMessage chatMessage);

	/**
	 * 更新消息id
	 * 
	 * @param databaseId
	 * @param messageId
	 */
	public abstract void updateMsgId(int databaseId, long messageId);

	/**
	 * 更新发送状态
	 * 
	 * @param msg
	 */
	public abstract void updateSendState(ChatMessage msg);

	/**
	 * 更新消息信息
	 * 
	 * @param msg
	 */
	public abstract void updateMessageInfo(ChatMessage msg);

	/**
	 * 把所有发送中的更改为发送失败
	 */
	public abstract void changeAllSendingToFailed();

	/**
	 * 根据session_id删除消息
	 * 
	 * @param sessionId
	 */
	public abstract void deleteBySession(String sessionId);

	/**
	 * 删除该会话的提示消息
	 * @param sessionId
	 */
	public abstract void deleteWarningMsgBySessionId(String sessionId);

	/**
	 * 获取聊天记录
	 * 
	 * @param sessionId
	 * @return
	 */

	public abstract List<ChatMessage> getChatListBySession(String sessionId,
			int startId, int endId);

	/**
	 * 根据类型获取聊天记录
	 * @param chatType 聊天类型
	 * @param sessionId
	 * @return
	 */
	public abstract List<ChatMessage> getChatListByType(int chatType,
			String sessionId, int startId, int endId);

	/**
	 * 删除消息记录
	 * 
	 * @param keyId
	 */
	public abstract void deleteMsg(int keyId);

}
