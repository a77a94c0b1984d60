/*
 * Defines the public_account table, which caches an account id, name and icon, and declares list,
 * find, add-or-update and delete operations keyed by an int id for subclasses to implement.
 * createTabs runs the statement built by createSqlCreateTab and logs any error instead of throwing
 * it.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.im.model.PublicAccountMdl;
import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.belvoria.util.log.Logs;

import java.util.List;

/**
 * 公众号基础表操作
 */
public abstract class IPublicAccountDb extends DbHelperBase {
    public static final String KEY_ID = "id";
    public static final String KEY_PUBLIC_ACCOUNT_ID = "public_account_id";
    public static final String KEY_PUBLIC_ACCOUNT_NAME = "public_account_name";
    public static final String KEY_PUBLIC_ACCOUNT_ICON = "public_account_icon";
    public static final String TABLE_PUBLIC_ACCOUNT = "public_account";
    /**
     * public_account_id is UNIQUE and NOT NULL and the name is NOT NULL. A row lacking either
     * value, or a second row with the same account id, violates a constraint.
     */
    public static final String CREATE_TABLES_SQL_PUBLIC_ACCOUNT = " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            KEY_PUBLIC_ACCOUNT_ID + " INTEGER UNIQUE NOT NULL, " +
            KEY_PUBLIC_ACCOUNT_NAME + " TEXT NOT NULL, " +
            KEY_PUBLIC_ACCOUNT_ICON + " TEXT" +
            ")";

    public IPublicAccountDb(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    /**
     * Protected and without the autoincrement id, so only subclasses use it, and results carry the
     * account id at index 0.
     */
    protected String[] getAllKeys() {
        return new String[]{KEY_PUBLIC_ACCOUNT_ID, KEY_PUBLIC_ACCOUNT_NAME, KEY_PUBLIC_ACCOUNT_ICON};
    }

    @Override
    public void createTabs(SQLiteDatabase database) {
        String sql1 = createSqlCreateTab(TABLE_PUBLIC_ACCOUNT);
        try {
            database.execSQL(sql1);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    protected String createSqlCreateTab(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + CREATE_TABLES_SQL_PUBLIC_ACCOUNT;
    }

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    public abstract List<PublicAccountMdl> readAllPublicAccountList();

    public abstract PublicAccountMdl findById(int sellerId);

    public abstract PublicAccountMdl addOrUpdate(PublicAccountMdl publicAccountMdl);

    public abstract boolean deleteById(int sellerId);
}
