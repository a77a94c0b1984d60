/*
 * SQLiteOpenHelper whose create and upgrade callbacks only print a message to standard output, so
 * it creates and migrates no tables itself.
 */
package com.raldefen.onlinefinance.new_im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String db_name, int version) {
        // A null factory makes SQLite use its default cursor.
        this(context, db_name, null, version);
    }

    public void onCreate(SQLiteDatabase sqlitedatabase) {
        System.out.println("DBHelper onCreate");
    }

    public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
        System.out.println("DBHelper onUpgrade");
    }
}
