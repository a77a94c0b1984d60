/*
 * Singleton SQLiteOpenHelper for OnlineFinance.db at version 1. Its onCreate and onUpgrade are
 * empty, so no tables are created or migrated here. The first context passed to getInstances
 * builds the instance, and later calls reuse it.
 */
package com.raldefen.onlinefinance.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "OnlineFinance.db";
	public static final int DB_VERSION = 1;
	/**
	 * Name of the id column that AreaDao reads from each area row.
	 */
	public static final String ID = "id";

	private SQLiteDatabase mDB;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	private static DatabaseHelper instances = null;

	public static DatabaseHelper getInstances(Context context) {
		if (instances == null) {
			instances = new DatabaseHelper(context);
		}
		return instances;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized void close() {
		super.close();
		if (mDB != null && mDB.isOpen()) {
			mDB.close();
		}
	}
}
