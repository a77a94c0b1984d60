/*
 * Defines the CircleFailCache table, which stores BlogMsgRequestMdl30 messages as text in data
 * along with a state and a fail counter. Subclasses implement the add, delete and read operations
 * against it. createTabs runs the statement from createSqlCreateTab, and isOpen reports whether
 * the inherited database handle exists and is open.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;
import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.belvoria.util.log.Logs;

import java.util.List;

public abstract class ICircleMsgFailDb extends DbHelperBase {

    public static final String KEY_ID = "id";
    public static final String KEY_DATA = "data";
    public static final String KEY_STATE = "state";
    public static final String KEY_LOCAL_ID = "localId";
    public static final String KEY_FAIL_TIMES = "failTimes";

    public static final String TAB_CIRCLE_FAIL = "CircleFailCache";
    /**
     * localId is UNIQUE, but SQLite still allows several rows whose localId is NULL. state and
     * failTimes start at 0 when an insert omits them.
     */
    private static final String CREATE_TABLES_SQL = " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            KEY_LOCAL_ID + " TEXT UNIQUE," +
            KEY_DATA + " TEXT," +
            KEY_STATE + " INTEGER DEFAULT 0," +
            KEY_FAIL_TIMES + " INTEGER DEFAULT 0)";

    /**
     * Leaves out the autoincrement id, so a projection built from this array returns no row id.
     */
    public String[] getKeys() {
        return new String[]{
                KEY_LOCAL_ID,
                KEY_DATA,
                KEY_STATE,
                KEY_FAIL_TIMES
        };
    }


    public ICircleMsgFailDb(Context context, String dbName, int version) {
        super(context, dbName, version);
    }


    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    @Override
    public void createTabs(SQLiteDatabase database) {
        String sql = createSqlCreateTab(TAB_CIRCLE_FAIL);
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    protected String createSqlCreateTab(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + CREATE_TABLES_SQL;
    }

    public abstract String add(@NonNull BlogMsgRequestMdl30 msg);

    public abstract boolean delete(@NonNull String localId);

    public abstract List<BlogMsgRequestMdl30> readAllCache();

    public abstract BlogMsgRequestMdl30 readMsgByLocalId(String localId);
}
