package com.raldefen.onlinefinance.new_im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;

/**
 * Table access over the account's IM database, with the connection opened and closed by the
 * subclass.
 */
public abstract class BaseEx implements BaseInterface {
    private static final int VERSION = 1;
    private final DatabaseHelper helper;
    private SQLiteDatabase db;

    public BaseEx(Context context) {
        helper = new DatabaseHelper(context, DbHelperBase.getDbName(context), VERSION);
    }

    protected void openDBConnect() {
        db = helper.getWritableDatabase();
    }

    protected void closeDBConnect() {
        helper.close();
        db = null;
    }

    protected SQLiteDatabase getDb() {
        return db;
    }
}
