/*
 * Defines the SQLite table TAB_SYNC, which holds sync state keyed by a session string, and leaves
 * every read and write to subclasses through its abstract methods. The column constants feed both
 * the CREATE statement and getAllKeys, so renaming a column changes both.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.new_im.bean.SyncInfo;
import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.belvoria.util.log.Logs;

import java.util.List;

/**
 * Desc: 聊天同步信息表
 */
public abstract class BaseSyncDb extends DbHelperBase {
    protected static final String SYNC_SESSION = "session";
	protected static final String SYNC_MIN_MSGID = "min_msgId";
	protected static final String SYNC_CHAT_ID= "chatId";
	protected static final String SYNC_SHOW_NUM = "showNum";
	protected static final String SYNC_SYNC_NUM = "syncNum"; 
	public static final String TAB_SYNC= "TAB_SYNC";
    /**
     * Starts with a space so it can follow the table name directly. session is the primary key, so
     * there is one row per session, and the three counters default to 0 when an insert omits them.
     */
    private static final String CREATE_TABLES_SQL = " ("+SYNC_SESSION+" TEXT PRIMARY KEY NOT NULL,"+SYNC_CHAT_ID+" INTEGER NOT NULL,"+SYNC_MIN_MSGID +" LONG DEFAULT 0,"+SYNC_SHOW_NUM+" INTEGER DEFAULT 0,"+SYNC_SYNC_NUM+" INTEGER DEFAULT 0);";

    public abstract SyncInfo getBySession(String session);

    public abstract void insertOrUpdate(SyncInfo info);

    public abstract List<SyncInfo> getSessionList();

    public abstract void updateBean(SyncInfo info);

    public abstract void deleteSyncInfo(String session);


    public String[] getAllKeys(){
        return new String[]{SYNC_SESSION,SYNC_CHAT_ID,SYNC_MIN_MSGID,SYNC_SHOW_NUM,SYNC_SYNC_NUM};
    }



    public BaseSyncDb(Context context, String dbName, int version){
        super(context,dbName,version);
    }

    @Override
    public void createTabs(SQLiteDatabase database) {
        String tabSql = createSqlCreateTab(TAB_SYNC);
        // A failure is only logged, so the caller carries on even if the table was not created.
        try{
            database.execSQL(tabSql);
        }catch (Exception e){
            Logs.logE(e);
        }
    }

    @Override
    protected String createSqlCreateTab(String tableName){
    	return "CREATE TABLE IF NOT EXISTS " +  tableName + CREATE_TABLES_SQL;
    }

    public boolean isOpen(){
        return database != null && database.isOpen();
    }
}
