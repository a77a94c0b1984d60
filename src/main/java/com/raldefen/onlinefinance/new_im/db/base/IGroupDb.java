/*
 * Defines group_tab, a local cache of group_info records keyed by a unique numeric group id, and
 * declares the lookup, insert, update, delete, search and bulk-sync operations that subclasses
 * implement on it. CREATE_TABLES_SQL and getAllKeys share the column names. createTabs turns
 * CREATE_TABLES_SQL into a CREATE TABLE IF NOT EXISTS statement and logs a failure rather than
 * throwing it. isOpen checks the inherited database handle before use.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.belvoria.util.log.Logs;

import java.util.List;

public abstract class IGroupDb extends DbHelperBase {
    public static final String TAB_NAME_GROUP = "group_tab";

    public static final String KEY_ID = "id";

    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_GROUP_NAME = "group_name";
    public static final String KEY_GROUP_AVATAR = "group_avatar";
    public static final String KEY_GROUP_TYPE = "group_type";
    public static final String KEY_GROUP_INTRO = "group_introl";
    public static final String KEY_IS_PUBLIC = "group_ispublic";
    public static final String KEY_VERIFY_TYPE = "group_verify_type";
    public static final String KEY_GROUP_LOCATION = "group_location";
    public static final String KEY_GROUP_TAG = "group_tag";
    public static final String KEY_IS_SHIEL = "isShiel";
    public static final String KEY_PROJECT_ID = "project_id";
    public static final String KEY_MEMEBER_COUNT = "memeber_count";
    public static final String TYPE_BIZ_TYPE = "biz_type";

    /**
     * group_id is NOT NULL and UNIQUE, so each group appears at most once. group_tag is a BLOB,
     * and project_id is VARCHAR(200), which SQLite treats as text without enforcing the length.
     * The shield flag, member count and biz type default to 0.
     */
    public static final String CREATE_TABLES_SQL = " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            KEY_GROUP_ID + " INTEGER NOT NULL UNIQUE," +
            KEY_GROUP_NAME + " TEXT," +
            KEY_GROUP_AVATAR + " TEXT," +
            KEY_GROUP_TYPE + " INTEGER," +
            KEY_GROUP_INTRO + "  TEXT," +
            KEY_IS_PUBLIC + " INTEGER," +
            KEY_VERIFY_TYPE + "  INTEGER," +
            KEY_GROUP_LOCATION + " TEXT," +
            KEY_GROUP_TAG + " BLOB," +
            KEY_IS_SHIEL + " INTEGER DEFAULT 0," +
            KEY_PROJECT_ID + " VARCHAR(200)," +
            KEY_MEMEBER_COUNT + " INTEGER DEFAULT 0," +
            TYPE_BIZ_TYPE + " INTEGER DEFAULT 0" +
            ");";


    /**
     * Returns all 14 columns in declaration order, so a cursor built from it has group_id at index
     * 1 and biz_type at index 13.
     */
    public String[] getAllKeys() {
        return new String[]{KEY_ID, KEY_GROUP_ID, KEY_GROUP_NAME, KEY_GROUP_AVATAR,
                KEY_GROUP_TYPE, KEY_GROUP_INTRO, KEY_IS_PUBLIC, KEY_VERIFY_TYPE,
                KEY_GROUP_LOCATION, KEY_GROUP_TAG, KEY_IS_SHIEL, KEY_PROJECT_ID,
                KEY_MEMEBER_COUNT, TYPE_BIZ_TYPE};
    }

    public IGroupDb(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    @Override
    public void createTabs(SQLiteDatabase database) {
        String userSql = createSqlCreateTab(TAB_NAME_GROUP);
        // Any SQL error is only logged, which leaves the table absent without telling the caller.
        try {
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
     * Checks for null first, because the inherited handle may not have been set when isOpen is
     * called.
     */
    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    public abstract group_info findGroupById(int groupId);

    /**
     * 更新群成员数
     *
     * @param gid
     * @param memberCount
     */
    public abstract void updateGroupUserSize(int gid, int memberCount);

    /**
     * 更新群头像 群名称 群简介
     *
     * @param group_info
     * @param isRsp      是否有群头像 群名称 群简介 或者属性
     */
    public abstract void updateBaseGroupInfo(group_info group_info, boolean isRsp);

    /**
     * Protected, unlike the public update methods, so only this class hierarchy can write a whole
     * group_info row directly.
     */
    protected abstract void updateGroupInfo(group_info info);

    /**
     * 插入群信息
     *
     * @param group_info
     */
    public abstract void insertGroupInfo(group_info group_info);

    public abstract void deleteGroup(int gid);

    /**
     * 清理所有群信息
     */
    public abstract void clearAllGroup();

    public abstract List<group_info> findAllProjGroupList();

    /**
     * 查找所有的群组
     *
     * @return
     */
    public abstract List<group_info> findAllGroupList();

    public abstract List<group_info> findAllCommonGroupList();

    public abstract List<group_info> searchGroups(String key);

    /**
     * 同步群数据
     *
     * @param list
     */
    public abstract void updateAll(List<group_info> list);

}
