/*
 * Process-wide holder of one upgrade listener. DbHelperBase.onUpgrade calls onUpgrade here, which
 * passes the call to the listener registered last and does nothing if none is set.
 * DB_VERSION_FOR_NEW_FRIEND is the version that every DbHelperBase opens with.
 */
package com.raldefen.onlinefinance.new_im.db.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库版本管理器
 *
 */
public class UpdateManager {
    public static final int DB_VERSION = 12;
    public static final int DB_VERSION_FOR_NEW_FRIEND = 13;
    private static UpdateManager mInstance;
    private DbUpdateListener listener;

    private UpdateManager() {
        super();
    }


    public DbUpdateListener getListener() {
        return listener;
    }


    /**
     * Holds one listener only, so each registration replaces the previous one.
     */
    public void registListener(DbUpdateListener listener) {
        this.listener = listener;
    }


    public static UpdateManager getInstance() {
        if (mInstance == null) {
            mInstance = new UpdateManager();
        }
        return mInstance;
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (listener != null) {
            listener.onUpgrade(db, oldVersion, newVersion);
        }
    }

}
