/*
 * Defines tab_group_usermap, where each row links a user id to a group id along with that member's
 * type, alias, business type, avatar, nickname and block type. Subclasses implement the find,
 * insert, update and delete operations on it. findAllMapBean takes a group id and returns a
 * SparseArray, which maps int keys to GroupUserMaping objects. createTabs and createSqlCreateTab
 * build and run the CREATE statement and log any failure.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.raldefen.onlinefinance.im.controller.cache.bean.GroupUserMaping;
import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.belvoria.util.log.Logs;

public abstract class IGroupUserMapDb extends DbHelperBase {
    public static final String KEY_ID = "id";
    public static final String KEY_IMID = "userImId";
    public static final String KEY_GROUPID = "groupId";

    public static final String KEY_MEMEBER_TYPE = "memeberType";
    public static final String KEY_ALIAS_NAME = "aliasName";
    public static final String KEY_BUSINESS_TYPE = "busnessType";
    public static final String KEY_AVATOR = "avator";
    public static final String KEY_NICKNAME = "nickName";
    public static final String KEY_BLOCK_TYPE = "blockType";

    public static final String TAB_GROUPUSER_MAP = "tab_group_usermap";
    /**
     * The only key is the autoincrement id, and userImId and groupId carry no UNIQUE or NOT NULL
     * constraint. aliasName is VARCHAR(250), which SQLite stores as text without enforcing the
     * length. blockType starts at 0.
     */
    private static final String CREATE_TABLES_SQL = " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            KEY_IMID + " INTEGER, " +
            KEY_GROUPID + " INTEGER, " +
            KEY_MEMEBER_TYPE + " INTEGER," +
            KEY_ALIAS_NAME + " VARCHAR(250)," +
            KEY_BUSINESS_TYPE + " INTEGER," +
            KEY_AVATOR + " TEXT," +
            KEY_NICKNAME + " TEXT," +
            KEY_BLOCK_TYPE + " INTEGER DEFAULT 0" +
            ");";

    @Override
    public void createTabs(SQLiteDatabase database) {
        String userSql = createSqlCreateTab(TAB_GROUPUSER_MAP);
        try {
            // A failure is logged and not rethrown.
            database.execSQL(userSql);
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    protected String createSqlCreateTab(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + CREATE_TABLES_SQL;
    }


    /**
     * Lists all nine columns in schema order: id at index 0, userImId at 1 and groupId at 2.
     */
    public String[] getAllKeys() {
        return new String[]{KEY_ID,
                KEY_IMID,
                KEY_GROUPID,
                KEY_MEMEBER_TYPE,
                KEY_ALIAS_NAME,
                KEY_BUSINESS_TYPE,
                KEY_AVATOR,
                KEY_NICKNAME,
                KEY_BLOCK_TYPE};
    }


    public IGroupUserMapDb(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    /**
     * Short-circuits on a null handle, so isOpen never calls into a missing database.
     */
    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    public abstract SparseArray<GroupUserMaping> findAllMapBean(int groupId);

    public abstract GroupUserMaping findMapBean(int groupId, int imid);

    public abstract void updateMapBean(GroupUserMaping mapBean);

    public abstract void insertMapBean(GroupUserMaping mapBean);

    public abstract void deleteMapBean(GroupUserMaping mapBean);

    public abstract void deleteMapByGroupId(int gid);

    public abstract void deleteGroupUser(int gid, int[] ids);
}
