/*
 * Callback that receives a schema upgrade with its old and new version numbers.
 */
package com.raldefen.onlinefinance.new_im.db.core;

import android.database.sqlite.SQLiteDatabase;

public interface DbUpdateListener {
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
