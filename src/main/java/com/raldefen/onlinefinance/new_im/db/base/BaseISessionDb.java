/*
 * Defines the isession table of chat sessions and the shared read code for subclasses, which
 * implement the abstract write and lookup operations. createTabs builds the table from
 * createSqlCreateTab with SESSION_ID as its primary key. getAllKeys lists the same columns in the
 * same order. queryByWhere turns the matching rows into ChatSession objects, newest first. isOpen
 * lets a caller decide whether a cached helper has to be rebuilt.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.ISession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseISessionDb extends DbHelperBase {

	public static final String ISESSION_TAB_NAME = "isession";
	
	public static final String KEY_SESSION_ID = "SESSION_ID";
	protected static final String KEY_LAST_MSG = "LAST_MSG";
	protected static final String KEY_LAST_TIME = "LAST_TIME";
	protected static final String KEY_IS_TOP = "IS_TOP";
	public static final String KEY_SESSION_TYPE = "SESSION_TYPE";
	protected static final String KEY_CHAT_ID = "CHAT_ID";
	protected static final String KEY_PARENT_SID = "PARENT_SID";//父级会话ID
	protected static final String KEY_UNREAD_NUM = "UNREAD_NUM";//未读消息数量
	
	
	public BaseISessionDb(Context context, String dbName, int dbVersion) {
		super(context, dbName, dbVersion);
	}

	 
	@Override
	public void createTabs(SQLiteDatabase db) {
		// A failing CREATE is only logged, so a schema problem surfaces later as query errors.
		String createSql = createSqlCreateTab(ISESSION_TAB_NAME);
		try {
			db.execSQL(createSql);
		} catch (Exception e) {
			Logs.logE(e);
		}
	}
	
	@Override
	protected String createSqlCreateTab(String table) {
		// IF NOT EXISTS makes repeated creation harmless, but it also means that changing the
		// columns here does not alter a table that already exists.
		String CREATE_TABLES_SQL = " (" + KEY_SESSION_ID + " TEXT PRIMARY KEY NOT NULL,"
											+ KEY_LAST_MSG + " TEXT," 
											+ KEY_LAST_TIME + " TIMESTAMP," 
											+ KEY_IS_TOP + " INTEGER," 
											+ KEY_SESSION_TYPE + " INTEGER," 
											+ KEY_CHAT_ID + " INTEGER,"
											+ KEY_PARENT_SID + " TEXT,"
											+ KEY_UNREAD_NUM+ " INTEGER"
											+ ");";
		return "CREATE TABLE IF NOT EXISTS " + table + CREATE_TABLES_SQL;
	}

	public boolean isOpen() {
		// Returns false when no database handle has been taken yet, as well as after the handle is
		// closed.
		return database != null && database.isOpen();	
		
	}

	public String[] getAllKeys() {
		// A new array is built on each call; its order matches the column order in the table
		// definition.
		return new String[]{
				KEY_SESSION_ID,
				KEY_LAST_MSG,
				KEY_LAST_TIME,
				KEY_IS_TOP,
				KEY_SESSION_TYPE,
				KEY_CHAT_ID,
				KEY_PARENT_SID,
				KEY_UNREAD_NUM
		};
	}
	
	public abstract void deleteSession(String userName);

	public abstract void putSessionOrReplace(ISession isession);
	
	public abstract void putSessionOrIgnore(ISession isession);
	
	public abstract void updateSession(ISession isession);

	public abstract void updateUnreadNum(String sid,int num);
	
	public abstract ChatSession queryBySessionId(String sid);
	
	public abstract List<ChatSession> queryAllSession();
	
	public abstract List<ChatSession> queryByParentSessionId(String parentSid);
	
	/**
	 * Both arguments go straight to SQLiteDatabase.query, so a null selection returns every
	 * session.
	 */
	protected List<ChatSession> queryByWhere(String selection,
			String[] selectionArgs){
		List<ChatSession> list = new ArrayList<ChatSession>();
		Cursor cursor = null;
		database = getDataBase();
		try {
			if (database != null) {
				// Sorted by LAST_TIME descending, so the most recent session comes first.
				cursor = database.query(ISESSION_TAB_NAME, getAllKeys(),
						selection, selectionArgs, null, null, KEY_LAST_TIME
								+ " DESC");
				while (cursor.moveToNext()) {
					String sessionId = cursor.getString(cursor.getColumnIndex(KEY_SESSION_ID));
					String parentSessionId = cursor.getString(cursor.getColumnIndex(KEY_PARENT_SID));
					// The stored parent id is converted through valueOfSession and passed to the
					// constructor together with the session id.
					ChatSession session = new ChatSession(sessionId,
							MessageContainer.SESSION.valueOfSession(parentSessionId));
					String last_msg = cursor.getString(cursor
							.getColumnIndex(KEY_LAST_MSG));
					long last_time = cursor.getLong(cursor
							.getColumnIndex(KEY_LAST_TIME));
					int is_top = cursor.getInt(cursor
							.getColumnIndex(KEY_IS_TOP));
					int session_type = cursor.getInt(cursor
							.getColumnIndex(KEY_SESSION_TYPE));
					int chat_id = cursor.getInt(cursor
							.getColumnIndex(KEY_CHAT_ID));
					session.setUnreadNum(cursor.getInt(cursor.getColumnIndex(KEY_UNREAD_NUM)));
					session.setLastMessage(last_msg);
					session.setLastTime(last_time);
					// Only a stored 1 counts as pinned; 0, any other number, or a NULL column
					// (read as 0) all give false.
					session.setIsSetTop((1 == is_top));
					session.setChatId(chat_id);
					// The stored integer is mapped back to the enum through SESSION_TYPE.valueOf.
					session.setSessionType(MessageContainer.SESSION_TYPE.valueOf(session_type));
					list.add(session);
				}
			}
		} catch (Exception e) {
			// If an error occurs, the sessions read before it are still returned.
			Logs.logE(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return list;
	}
}
