/*
 * Base SQLiteOpenHelper for the IM databases. It caches the open SQLiteDatabase in a protected
 * field that subclasses share, and creates tables through the subclass's createTabs on onCreate,
 * on every onOpen and on initDb. Upgrades go to UpdateManager. Every helper is opened at
 * UpdateManager.DB_VERSION_FOR_NEW_FRIEND, whatever version is passed to the constructor.
 */
package com.raldefen.onlinefinance.new_im.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.belvoria.util.log.Logs;

public abstract class DbHelperBase extends SQLiteOpenHelper {
    protected SQLiteDatabase database;

    public DbHelperBase(Context context, String dbName, int version) {
        super(context, dbName, null, UpdateManager.DB_VERSION_FOR_NEW_FRIEND);
    }

    protected String createSqlCreateTab(String tabname) {
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }

    /**
     * No space is inserted, so the suffix must begin with a space; "CONTACTIONS" plus " (id ..."
     * gives "CREATE TABLE IF NOT EXISTS CONTACTIONS (id ...".
     */
    protected String createSqlCreateTabByCreate(String tabName, String sql) {

        return (("CREATE TABLE IF NOT EXISTS ") + tabName + sql);
    }

    public abstract void createTabs(SQLiteDatabase database);

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDbTabs(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The call is forwarded only when the version grows; equal or lower versions do nothing
        // here.
        if (newVersion > oldVersion)
            UpdateManager.getInstance().onUpgrade(db, oldVersion, newVersion);
    }

    public static String getDbName(Context context) {
        // One file per account, e.g. account id 1001 gives "belvoria_db_1001.db"; a current user is
        // required.
        return ("belvoria_db_") + AccountUtil.getInstance().getUser().getAccountId()
                + (".db");
    }

    @Override
    public synchronized void close() {

        // Clearing the cache makes the next getDataBase reopen the database and makes subclass
        // open checks report false.
        database = null;
        super.close();
    }


    public synchronized void initDb() {
        // Opening through getDataBase runs onOpen, which already creates the tables, so they are
        // created twice; IF NOT EXISTS makes the repeat harmless.
        createDbTabs(getDataBase());
    }


    private void createDbTabs(SQLiteDatabase database) {
        // The database is null when getDataBase failed to open it, and then no tables are created.
        if (database != null)
            createTabs(database);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        createDbTabs(db);
        // The connection SQLiteOpenHelper opened is cached so that later getDataBase calls reuse
        // it.
        database = db;
        super.onOpen(db);
    }

    /**
     * Returns the cached connection if it is open; otherwise it opens a writable one under the
     * lock. On failure it closes the helper and returns null, so callers must handle null.
     */
    protected SQLiteDatabase getDataBase() {
        SQLiteDatabase db = null;
        if (database != null && database.isOpen()) {
            db = database;
        } else {
            synchronized (this) {
                try {
                    db = getWritableDatabase();
                } catch (Exception e) {
                    Logs.logE(e);
                    try {
                        close();
                    } catch (Exception e1) {
                        Logs.logE(e1);
                    }
                    db = null;
                }
            }
        }
        return db;
    }

    public abstract void closeDb();
}
