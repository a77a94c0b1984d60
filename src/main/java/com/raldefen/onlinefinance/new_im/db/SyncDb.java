/*
 * Stores per-session sync records in the TAB_SYNC table through one shared SyncDb instance, which
 * getDb creates and closeDb discards. insertOrUpdate writes a full row and replaces any
 * conflicting one, while updateBean changes only min_msgId and the two counters of the row matched
 * by session. Reads rebuild SyncInfo objects column by column from the columns given by
 * getAllKeys. Each method catches and logs its own exceptions, so callers get a null, empty or
 * partial result instead of an error.
 */
package com.raldefen.onlinefinance.new_im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.new_im.bean.SyncInfo;
import com.raldefen.onlinefinance.new_im.db.base.BaseSyncDb;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

public class SyncDb extends BaseSyncDb {

	/**
	 * Shared instance, rebuilt whenever it is null or its database is no longer open, so a closed
	 * helper is not handed out again.
	 */
	private static SyncDb db = null;

	private SyncDb(Context context, String dbName, int dbVersion) {
		super(context, dbName, dbVersion);
	}

	public static SyncDb getDb(Context context) {
		if (db == null || !db.isOpen()) {
			// Built with schema version 1 under the name that getDbName returns.
			db = new SyncDb(context, getDbName(context), 1);
		}
		return db;
	}

	@Override
	public void closeDb() {
		close();
		// Clearing the static field after close makes the next getDb call construct a fresh
		// helper.
		db = null;
	}
	
	@Override
	public void insertOrUpdate(SyncInfo sync) {
		try {
			ContentValues values = new ContentValues();
			values.put("session", sync.getSession());
			values.put("chatId", sync.getChatId());
			values.put("min_msgId", sync.getLastMsgId());
			values.put("showNum", sync.getShowNum());
			values.put("syncNum", sync.getSyncNum());
	 		database = getDataBase();
			if (database != null) {
				synchronized (database) {
					// CONFLICT_REPLACE removes any row that clashes on a unique constraint and
					// then inserts this one, so the call acts as an upsert; locking on the
					// database object serializes this write with the other synchronized writes.
					database.insertWithOnConflict("TAB_SYNC", null, values,
							SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}
 
	@Override
	public void updateBean(SyncInfo sync) {
		try {
			ContentValues values = new ContentValues();
			values.put("min_msgId", sync.getLastMsgId());
			values.put("showNum", sync.getShowNum());
			values.put("syncNum", sync.getSyncNum());
	 		database = getDataBase();
			if (database != null) {
				synchronized (database) {
					// Session and chatId are left untouched, and if no row has this session
					// nothing is written.
					database.update("TAB_SYNC", values,  "session" + "=?", new String[]{
							sync.getSession()
					});
				}			}
		} catch (Exception e) {
			Logs.logE(e);
		}
		
	}

	@Override
	public SyncInfo getBySession(String session) {
		SyncInfo sync = null;
		Cursor cursor = null;
		database = getDataBase();
		try {
			if (database != null) {
				// The bean is created before the query, so an unknown session yields an empty
				// SyncInfo rather than null; null comes back only when the database is unavailable
				// or the query throws.
				sync = new SyncInfo();
				cursor = database.query("TAB_SYNC", getAllKeys(), "session"+"=?",
						new String[] { session }, null, null, null);
				// If several rows share the session, each fills the same bean and the last row
				// read wins.
				while (cursor.moveToNext()) {
					sync.setSession(cursor.getString(cursor
							.getColumnIndex("session")));
					sync.setChatId(cursor.getInt(cursor
							.getColumnIndex("chatId")));
					sync.setLastMsgId(cursor.getLong(cursor
							.getColumnIndex("min_msgId")));
					sync.setShowNum(cursor.getInt(cursor
							.getColumnIndex("showNum")));
					sync.setSyncNum(cursor.getInt(cursor
							.getColumnIndex("syncNum")));
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
			sync = null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return sync;
	}

	@Override
	public List<SyncInfo> getSessionList() {
		List<SyncInfo> list = new ArrayList<SyncInfo>();
		Cursor cursor = null;
		database = getDataBase();
		try {
			if (database != null) {
				// No selection is given, so every row of TAB_SYNC is read; if an error occurs
				// midway, the rows already added are still returned.
				cursor = database.query("TAB_SYNC", getAllKeys(),
						null, null, null, null, null);
				while (cursor.moveToNext()) {
					SyncInfo sync = new SyncInfo();
					sync.setSession(cursor.getString(cursor
							.getColumnIndex("session")));
					sync.setChatId(cursor.getInt(cursor
							.getColumnIndex("chatId")));
					sync.setLastMsgId(cursor.getLong(cursor
							.getColumnIndex("min_msgId")));
					sync.setShowNum(cursor.getInt(cursor
							.getColumnIndex("showNum")));
					sync.setSyncNum(cursor.getInt(cursor
							.getColumnIndex("syncNum")));
					list.add(sync);
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public void deleteSyncInfo(String session){
		database = getDataBase();
		try {
 			if (database != null) {
 				// An unknown session deletes nothing and raises no error.
 				database.delete("TAB_SYNC", "session" + "=?", 
						new String[] { session});
 			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}
}
