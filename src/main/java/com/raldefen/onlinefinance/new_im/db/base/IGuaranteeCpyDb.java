/*
 * Abstract base that fixes the guarantee_cpy table schema and column names and declares the read,
 * write and delete methods a concrete store implements.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.bean.guarantee.IMGuaranteeCpyMdl;
import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.belvoria.util.log.Logs;

import java.util.List;

public abstract class IGuaranteeCpyDb extends DbHelperBase {
    public static final String TABLE_GUARANTEE = "guarantee_cpy";
    public static final String KEY_ID = "id";
    public static final String KEY_CPY_ID = "cpy_id";
    public static final String KEY_CPY_NAME = "cpy_name";
    public static final String KEY_CPY_ICON = "cpy_icon";
    public static final String KEY_CPY_ADDRESS = "cpy_address";
    public static final String KEY_CPY_CREATOR_ID = "cpy_creator";
    /**
     * This SQL fragment follows the table name in createSqlCreateTab. cpy_id is UNIQUE, which is
     * what lets an insert with CONFLICT_REPLACE act as an update keyed on it.
     */
    public static final String CREATE_TABLES_SQL_GUARANTEE = " (" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + KEY_CPY_ID
            + " INTEGER UNIQUE NOT NULL, " + KEY_CPY_NAME
            + " TEXT NOT NULL, " + KEY_CPY_ICON
            + " TEXT," + KEY_CPY_ADDRESS
            + " TEXT," + KEY_CPY_CREATOR_ID
            + " TEXT)";

    public IGuaranteeCpyDb(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
    }

    public abstract List<IMGuaranteeCpyMdl> readAllGuaranteeCpy();

    public abstract IMGuaranteeCpyMdl findById(int id);

    /**
     * Leaves out KEY_ID, so reads never fetch the autoincrement id; a new array is returned on
     * each call.
     */
    protected String[] getAllKeys() {
        return new String[]{KEY_CPY_ID, KEY_CPY_NAME, KEY_CPY_ICON,
                KEY_CPY_ADDRESS, KEY_CPY_CREATOR_ID};
    }

    public abstract IMGuaranteeCpyMdl addOrUpdate(IMGuaranteeCpyMdl mdl);

    public abstract boolean deleteById(int id);


    @Override
    public void createTabs(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeat call a no-op, and any SQL error is logged rather than
        // thrown.
        String sql = createSqlCreateTab(TABLE_GUARANTEE);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    protected String createSqlCreateTab(String tabName) {
        return "CREATE TABLE IF NOT EXISTS " + tabName
                + CREATE_TABLES_SQL_GUARANTEE;
    }

    public boolean isOpen() {
        // Returns false when no database has been obtained yet.
        return database != null && database.isOpen();
    }
}
