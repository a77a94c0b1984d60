/*
 * Declares the query, insert, delete and update operations a database handler exposes, with
 * arguments shaped like SQLite's query, where-clause and ContentValues parameters.
 */
package com.raldefen.onlinefinance.new_im.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 数据库处理基类
 */

public interface BaseInterface {
    Cursor Query(String[] columns, String selection, String[] selectionArgs, String groupBy,
                 String having, String orderby);

    void Add(ContentValues cv);

    void Delete(String whereClause, String[] whereArgs);

    void Update(ContentValues cv, String whereClause, String[] whereArgs);
}
