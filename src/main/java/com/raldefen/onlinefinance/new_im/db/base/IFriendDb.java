/*
 * Defines friends_tab, which caches user records keyed by a numeric user id with nickname, avatar,
 * remark, relationship state and three integer flags that default to 0. Subclasses implement the
 * insert, update, query and delete operations over it. createTabs executes the CREATE statement
 * and only logs a failure. isOpen guards against a handle that was never set or has been closed.
 */
package com.raldefen.onlinefinance.new_im.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.new_im.db.core.DbHelperBase;
import com.belvoria.util.log.Logs;

import java.util.List;

/**
 * 好友基础表操作
 */
public abstract class IFriendDb extends DbHelperBase {

    public static final String KEY_ID = "id";
    protected static final String KEY_USER_MID = "userId";
    protected static final String KEY_FRIEND_STATE = "state";

    protected static final String KEY_NICKNAME = "nickName";
    protected static final String KEY_BUSINESS_ID = "business_id";
    protected static final String KEY_AVATAR = "avatar";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_BLOCK = "block";
    public static final String KEY_BLACKLIST = "blacklist";
    public static final String KEY_CONTACK_FRIEND = "contact_friend";
    public static final String FRIEND_TAB = "friends_tab";

    /**
     * userId is UNIQUE, so a second row for the same user conflicts with that constraint instead
     * of duplicating it, and id is an autoincrement key that is never reused. The string is
     * appended right after the table name, so it must keep its leading space.
     */
    public static final String CREATE_TABLES_SQL = " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            IFriendDb.KEY_AVATAR + " TEXT, " +
            IFriendDb.KEY_NICKNAME + " TEXT," +
            IFriendDb.KEY_USER_MID + " INTEGER UNIQUE," +
            IFriendDb.KEY_BUSINESS_ID + " TEXT," +
            IFriendDb.KEY_FRIEND_STATE + " INTEGER," +
            IFriendDb.KEY_REMARK + " TEXT," +
            IFriendDb.KEY_BLOCK + " INTEGER DEFAULT 0," +
            IFriendDb.KEY_BLACKLIST + " INTEGER DEFAULT 0," +
            IFriendDb.KEY_CONTACK_FRIEND + " INTEGER DEFAULT 0" +
            ");";

    public IFriendDb(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    /**
     * Unlike the circle and public-account tables, this projection includes id. The order here is
     * the column order of a cursor built from it; for example, index 3 is userId.
     */
    public String[] getAllKeys() {
        return new String[]{KEY_ID, KEY_AVATAR, KEY_NICKNAME, KEY_USER_MID, KEY_BUSINESS_ID, KEY_FRIEND_STATE, KEY_REMARK, KEY_BLOCK, KEY_BLACKLIST, KEY_CONTACK_FRIEND};
    }

    @Override
    public void createTabs(SQLiteDatabase database) {
        String userSql = createSqlCreateTab(FRIEND_TAB);
        // Errors are logged and swallowed, so a caller sees no exception if the table cannot be
        // created. IF NOT EXISTS makes a repeat call harmless.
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

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    public abstract UserInfo insertUser(UserInfo userInfo);

    public abstract UserInfo updateUser(UserInfo userInfo);

    public abstract UserInfo getUserInfoById(int mid);

    public abstract List<UserInfo> searchUserByLike(String key);

    public abstract void removeBackList(int userId);

    public abstract void addBlckLst(int userId);

    public abstract boolean deleleUserInfo(int userId);

    public abstract List<UserInfo> getStrangerList();

    public abstract List<UserInfo> getMyFriendsList();

    public abstract List<UserInfo> getAllUserInfo();

    public abstract void updateBlockState(boolean isBlock, int userId);

    /**
     * 更新用户头像 和昵称
     *
     * @param userInfo
     */
    public abstract void updateNickOrImg(UserInfo userInfo);

    public abstract boolean changeState(int userId, int state);

    public abstract void changeAllFriendToStranger();

    public abstract void updateFixUserInfoInfo(UserInfo userInfo);

    public abstract List<UserInfo> queryAllContactFriends();
}
