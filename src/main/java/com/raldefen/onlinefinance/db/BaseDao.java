/*
 * Shares one helper and one lazily reopened writable database across all DAO subclasses through
 * static fields.
 */
package com.raldefen.onlinefinance.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao {
	protected static DatabaseHelper mDbHelper;
	protected static SQLiteDatabase mDb;

	public BaseDao(Context context) {
		mDbHelper = DatabaseHelper.getInstances(context);
	}

	public synchronized void open() {
		if (mDb == null || !mDb.isOpen()) {
			mDb = mDbHelper.getWritableDatabase();
		}
	}
}
