/*
 * Stores guarantee company records in the SQLite table described by IGuaranteeCpyDb, one row per
 * cpy_id. getInstance keeps one helper and builds a new one when none exists or the last one is
 * closed; closeDb closes it and drops the reference so the next getInstance reopens. Reads go
 * through readByWhere, which maps each selected row to an IMGuaranteeCpyMdl, and writes insert or
 * replace on the unique cpy_id. Queries, inserts and deletes each hold the database object's
 * monitor while they run.
 */
package com.raldefen.onlinefinance.new_im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.guarantee.IMGuaranteeCpyMdl;
import com.raldefen.onlinefinance.new_im.db.base.IGuaranteeCpyDb;

import java.util.ArrayList;
import java.util.List;

public class GuaranteeCpyDb extends IGuaranteeCpyDb {
    private static IGuaranteeCpyDb mInstance;

    private GuaranteeCpyDb(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
    }

    public static IGuaranteeCpyDb getInstance(Context context) {
        if (mInstance == null || !mInstance.isOpen()) {
            mInstance = new GuaranteeCpyDb(context, getDbName(context),
                    1);
        }
        return mInstance;
    }

    /**
     * A null selection and null args return every row. A null database gives an empty list, never
     * null. The id column is not selected, so models never carry it.
     */
    private List<IMGuaranteeCpyMdl> readByWhere(
            String strSelection, String[] args) {
        List<IMGuaranteeCpyMdl> allCpys = new ArrayList<IMGuaranteeCpyMdl>();
        database = getDataBase();
        if (database != null) {
            Cursor cursor = null;
            // Only the query holds the lock; the rows are read after it is released.
            synchronized (database) {
                cursor = database.query(IGuaranteeCpyDb.TABLE_GUARANTEE,
                        getAllKeys(), strSelection, args, null, null, null);
            }
            IMGuaranteeCpyMdl mdl;
            while (cursor.moveToNext()) {
                mdl = new IMGuaranteeCpyMdl();
                mdl.setCpyId(cursor.getInt(cursor
                        .getColumnIndex(IGuaranteeCpyDb.KEY_CPY_ID)));
                mdl.setCpyName(cursor.getString(cursor
                        .getColumnIndex(IGuaranteeCpyDb.KEY_CPY_NAME)));
                mdl.setCpyAvatarUrl(cursor.getString(cursor
                        .getColumnIndex(IGuaranteeCpyDb.KEY_CPY_ICON)));
                mdl.setCpyAddress(cursor.getString(cursor
                        .getColumnIndex(IGuaranteeCpyDb.KEY_CPY_ADDRESS)));
                mdl.setCpyCreatorId(cursor.getString(cursor
                        .getColumnIndex(IGuaranteeCpyDb.KEY_CPY_CREATOR_ID)));
                allCpys.add(mdl);
            }
            cursor.close();
        }
        return allCpys;
    }

    @Override
    public List<IMGuaranteeCpyMdl> readAllGuaranteeCpy() {
        return readByWhere(null, null);
    }

    @Override
    public IMGuaranteeCpyMdl findById(int mChatId) {
        // For id 42 the selection is cpy_id=? with args ["42"]. No match gives null, and the
        // UNIQUE column rules out more than one row.
        List<IMGuaranteeCpyMdl> tmpList = readByWhere(KEY_CPY_ID + "=?",
                new String[]{mChatId + ""});
        if (tmpList.size() == 1) {
            return tmpList.get(0);
        } else {
            return null;
        }
    }

    @Override
    public IMGuaranteeCpyMdl addOrUpdate(IMGuaranteeCpyMdl mdl) {
        if (mdl != null) {
            ContentValues values = new ContentValues();
            values.put(IGuaranteeCpyDb.KEY_CPY_ID, mdl.getCpyId());
            values.put(IGuaranteeCpyDb.KEY_CPY_NAME, mdl.getCpyName());
            // Blank optional fields are left out. Because CONFLICT_REPLACE deletes the old row and
            // inserts a new one, a column left out becomes NULL rather than keeping its earlier
            // value, and id gets a new number.
            if (!TextUtils.isEmpty(mdl.getCpyAvatarUrl()))
                values.put(IGuaranteeCpyDb.KEY_CPY_ICON, mdl.getCpyAvatarUrl());
            if (!TextUtils.isEmpty(mdl.getCpyAddress()))
                values.put(IGuaranteeCpyDb.KEY_CPY_ADDRESS, mdl.getCpyAddress());
            if (!TextUtils.isEmpty(mdl.getCpyCreatorId()))
                values.put(IGuaranteeCpyDb.KEY_CPY_CREATOR_ID, mdl.getCpyCreatorId());
            database = getDataBase();
            if (database != null) {
                synchronized (database) {
                    database.insertWithOnConflict(
                            IGuaranteeCpyDb.TABLE_GUARANTEE, null, values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        }
        return mdl;
    }

    @Override
    public boolean deleteById(int mChatId) {
        boolean res = false;
        database = getDataBase();
        synchronized (database) {
            if (database != null) {
                // true means a delete was issued while a database was available, not that a row
                // matched.
                res = true;
                database.delete(IGuaranteeCpyDb.TABLE_GUARANTEE,
                        IGuaranteeCpyDb.KEY_CPY_ID + "=?",
                        new String[]{mChatId + ""});
            }
        }
        return res;
    }

    @Override
    public void closeDb() {
        this.close();
        mInstance = null;
    }

}
