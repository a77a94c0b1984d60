/*
 * Persists chat sessions in the isession SQLite table and returns them as ChatSession lists
 * through queryByWhere from the base class. getDb creates one static instance lazily and replaces
 * it once it is no longer open; closeDb closes it and clears the reference. Writes lock on the
 * shared database object and log exceptions instead of throwing. The two put methods differ only
 * in conflict handling: on a uniqueness conflict putSessionOrReplace overwrites the stored row and
 * putSessionOrIgnore keeps it. Updates, deletes and single lookups select rows by SESSION_ID.
 */
package com.raldefen.onlinefinance.new_im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.ISession;
import com.raldefen.onlinefinance.new_im.db.base.BaseISessionDb;
import com.belvoria.util.log.Logs;

import java.util.List;

public class ISessionDb extends BaseISessionDb {
    private static ISessionDb db;

    public static ISessionDb getDb(Context context) {
        if (db == null || !db.isOpen()) {
            db = new ISessionDb(context, getDbName(context), 1);
        }
        return db;
    }

    private ISessionDb(Context ctx, String dbName, int version) {
        super(ctx, dbName, version);
    }

    @Override
    public void closeDb() {
        close();
        db = null;
    }

    @Override
    public void putSessionOrReplace(ISession iSession) {
        // These getters run before the try block, so an exception here, such as a null parent
        // session, reaches the caller rather than being logged.
        ContentValues cv = new ContentValues();
        cv.put("SESSION_ID", iSession.getSessionId());
        cv.put("LAST_MSG", iSession.getLastMessage());
        cv.put("LAST_TIME", iSession.getLastTime());
        cv.put("IS_TOP", iSession.getIsSetTop() ? 1 : 0);
        cv.put("SESSION_TYPE", iSession.getSessionType().getValue());
        cv.put("CHAT_ID", iSession.getChatId());
        cv.put("PARENT_SID", iSession.getParentSession().getSession());
        cv.put("UNREAD_NUM", iSession.getUnreadNum());
        database = getDataBase();
        if (database != null) {
            try {
                // Locking on the handle object makes write calls from this class that share that
                // handle run one at a time.
                synchronized (database) {
                    // CONFLICT_REPLACE deletes the conflicting row and inserts this one, so any
                    // column not placed in cv falls back to its default instead of keeping its old
                    // value.
                    database.insertWithOnConflict("isession", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                }
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
    }

    @Override
    public void putSessionOrIgnore(ISession iSession) {
        ContentValues cv = new ContentValues();
        cv.put("SESSION_ID", iSession.getSessionId());
        cv.put("LAST_MSG", iSession.getLastMessage());
        cv.put("LAST_TIME", iSession.getLastTime());
        cv.put("IS_TOP", iSession.getIsSetTop() ? 1 : 0);
        cv.put("SESSION_TYPE", iSession.getSessionType().getValue());
        cv.put("CHAT_ID", iSession.getChatId());
        cv.put("PARENT_SID", iSession.getParentSession().getSession());
        cv.put("UNREAD_NUM", iSession.getUnreadNum());
        database = getDataBase();
        if (database != null) {
            try {
                synchronized (database) {
                    // CONFLICT_IGNORE leaves an existing row unchanged and skips this insert
                    // without raising an error; the returned row id is discarded.
                    database.insertWithOnConflict("isession", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                }
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
    }

    @Override
    public void updateSession(ISession iSession) {
        try {
            // Unlike the put methods, PARENT_SID is not written, so a session's parent stays
            // whatever the last put stored. The values are built inside the try block, so failures
            // here are logged.
            ContentValues cv = new ContentValues();
            cv.put("SESSION_ID", iSession.getSessionId());
            cv.put("LAST_MSG", iSession.getLastMessage());
            cv.put("LAST_TIME", iSession.getLastTime());
            cv.put("IS_TOP", iSession.getIsSetTop() ? 1 : 0);
            cv.put("SESSION_TYPE", iSession.getSessionType().getValue());
            cv.put("CHAT_ID", iSession.getChatId());
            cv.put("UNREAD_NUM", iSession.getUnreadNum());
            database = getDataBase();
            if (database != null) {
                synchronized (database) {
                    database.update("isession", cv, "SESSION_ID=?", new String[]{iSession.getSessionId()});
                }
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    public void deleteSession(String sessionId) {
        try {
            database = getDataBase();
            if (database != null) {
                synchronized (database) {
                    database.delete("isession", "SESSION_ID=?", new String[]{sessionId});
                }
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    public List<ChatSession> queryAllSession() {
        // A null selection with null arguments matches every row.
        return queryByWhere(null, null);
    }

    @Override
    public List<ChatSession> queryByParentSessionId(String parentSessionId) {
        return queryByWhere("PARENT_SID=?", new String[]{parentSessionId});
    }

    @Override
    public ChatSession queryBySessionId(String sessionId) {
        List<ChatSession> list = queryByWhere("SESSION_ID=?", new String[]{sessionId});
        // Returns the first match, or null when no row has this id.
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void updateUnreadNum(String sessionId, int unreadNum) {
        try {
            ContentValues cv = new ContentValues();
            // Only the unread counter changes. If no row has this id, the update affects nothing
            // and no row is created.
            cv.put("UNREAD_NUM", unreadNum);
            database = getDataBase();
            if (database != null) {
                synchronized (database) {
                    database.update("isession", cv, "SESSION_ID=?", new String[]{sessionId});
                }
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }
}
