/*
 * Keeps friend and stranger records for the IM feature in a friends_tab table, one row per userId,
 * and maps them to and from UserInfo objects. One shared instance comes from getInstance and is
 * rebuilt whenever it is missing or not open. Every method that touches the table first fetches
 * the database through getDataBase, and all reads go through queryUserInfoListByWhere. Flags are
 * stored as integers.
 */
package com.raldefen.onlinefinance.new_im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.new_im.db.base.IFriendDb;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

public class FriendDbHelper extends IFriendDb {

    /**
     * Shared by all callers of getInstance and cleared by closeDb.
     */
    private static IFriendDb mInstance;

    public static IFriendDb getInstance(Context context) {
        // A held instance that reports not open is replaced as well as a null one, always with
        // schema version 1.
        if (mInstance == null || !mInstance.isOpen()) {
            mInstance = new FriendDbHelper(context,
                    IFriendDb.getDbName(context), 1);
        }

        return mInstance;
    }

    private FriendDbHelper(final Context context,
            final String name, int version) {
        super(context, name, version);
    }

    @Override
    public void closeDb() {
        this.close();
        // Clearing the field makes the next getInstance call construct a new helper.
        mInstance = null;
    }

    @Override
    public UserInfo insertUser(UserInfo user) {
        // With no database the insert is skipped; either way the same user object is returned, and
        // since there is no try block any exception reaches the caller.
        database = getDataBase();
        if (database != null) {
            ContentValues values = new ContentValues();
            values.put("avatar", user.getAvatar());
            values.put("nickName", user.getNickName());
            values.put("userId", user.getmId());
            values.put("business_id", user.getBusinessId());
            values.put("remark", user.getMarkName());
            values.put("state", user.getState());
            values.put("contact_friend", user.isContactFriend() ? 1 : 0);
            values.put("block", user.isBlock() ? 1 : 0);
            values.put("blacklist", user.isBlack() ? 1 : 0);
            database.insert("friends_tab", null, values);
        }
        return user;
    }

    @Override
    public UserInfo updateUser(UserInfo user) {
        try {
            database = getDataBase();
            if (database != null) {
                ContentValues values = new ContentValues();
                values.put("avatar", user.getAvatar());
                values.put("nickName", user.getNickName());
                values.put("business_id", user.getBusinessId());
                values.put("state", user.getState());
                // An empty or null mark name leaves the stored remark as it is, so this method
                // cannot clear a remark; userId is not written because it selects the row.
                if (!TextUtils.isEmpty(user.getMarkName()))
                    values.put("remark", user.getMarkName());

                values.put("block", user.isBlock() ? 1 : 0);
                values.put("contact_friend", user.isContactFriend() ? 1 : 0);
                values.put("blacklist", user.isBlack() ? 1 : 0);
                // getmId() + "" turns the int into the string form selectionArgs needs; the number
                // of rows changed is ignored and the user is returned either way.
                database.update("friends_tab", values, "userId=?",
                        new String[]{user.getmId() + ""});
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
        return user;
    }

    @Override
    public boolean deleleUserInfo(int friendsUserId) {
        boolean isdelete = false;
        try {
            database = getDataBase();
            if (database != null) {
                database.delete("friends_tab", "userId=?",
                        new String[]{friendsUserId + ""});
                // This becomes true once delete returns, even when no row had that userId, because
                // the deleted-row count is not checked.
                isdelete = true;
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
        return isdelete;
    }

    @Override
    public List<UserInfo> getAllUserInfo() {
        return queryUserInfoListByWhere(null, null);
    }

    @Override
    public void updateFixUserInfoInfo(UserInfo userInfo) {

    }

    @Override
    public List<UserInfo> getMyFriendsList() {
        // Friends are rows with state 1 and blacklist 0; == is SQLite's equality operator, the
        // same as =.
        return queryUserInfoListByWhere("state=? AND blacklist== ?", new String[]{"1", "0"});
    }

    @Override
    public List<UserInfo> getStrangerList() {
        return queryUserInfoListByWhere("state=?", new String[]
                {"0"});
    }

    @Override
    public List<UserInfo> searchUserByLike(String value) {
        // Only rows matching the friend filter (state 1, blacklist 0) are searched; LIKE on userId
        // compares its text form, so "12" also matches 312.
        String where = "state=? AND blacklist==? AND "
                + " (nickName  LIKE ?  OR  userId  LIKE ?  OR  remark  LIKE ?)";
        // Example: value "ab" gives "%ab%", matching "xaby"; % or _ inside value also act as
        // wildcards, and a null value becomes "%null%".
        String pattern = "%" + value + "%";
        return queryUserInfoListByWhere(where, new String[]{"1", "0", pattern, pattern, pattern});
    }

    @Override
    public UserInfo getUserInfoById(int userId) {
        List<UserInfo> userInfoList = queryUserInfoListByWhere("userId=?",
                new String[]{userId + ""});

        // If several rows share the userId only the first returned is used; no match gives null.
        if (userInfoList != null && userInfoList.size() >= 1) {
            return userInfoList.get(0);
        } else
            return null;

    }

    @Override
    public boolean changeState(int state, int userId) {

        boolean isSuccess = false;

        try {
            database = getDataBase();
            if (database != null) {
                ContentValues values = new ContentValues();
                values.put("state", state);
                database.update("friends_tab", values, "userId=?",
                        new String[]{userId + ""});
                isSuccess = true;
            }
        } catch (Exception e) {
            Logs.logE(e);
        }

        return isSuccess;

    }

    @Override
    public void changeAllFriendToStranger() {
        try {
            database = getDataBase();
            if (database != null) {
                ContentValues values = new ContentValues();
                values.put("state", 0);
                database.update("friends_tab", values, null, null);
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    public void updateNickOrImg(UserInfo friendInfo) {

        try {
            database = getDataBase();
            if (database != null) {
                ContentValues values = new ContentValues();

                // Empty nickname or avatar is skipped so it does not overwrite stored values, but
                // remark is written whenever non-null, so an empty mark name clears it.
                if (!TextUtils.isEmpty(friendInfo.getNickName()))
                    values.put("nickName", friendInfo.getNickName());
                if (!TextUtils.isEmpty(friendInfo.getAvatar()))
                    values.put("avatar", friendInfo.getAvatar());
                if (friendInfo.getMarkName()
                        != null) {
                    values.put("remark", friendInfo.getMarkName());
                }
                // Skipping the call when nothing was set is needed because SQLiteDatabase rejects
                // an update with empty values.
                if (values.size() >= 1)
                    database.update("friends_tab", values, "userId=?",
                            new String[]{String.valueOf(friendInfo.getmId())});
            }
        } catch (Exception e) {
            Logs.logE(e);
        }

    }


    @Override
    public void updateBlockState(boolean block, int userId) {
        try {
            database = getDataBase();
            ContentValues values = new ContentValues();
            // Unblocking writes 2, not 0; the reader treats any value other than 1 as not blocked,
            // so both read back as false.
            if (block)
                values.put("block", 1);
            else
                values.put("block", 2);
            database.update("friends_tab", values, "userId=?",
                    new String[]{String.valueOf(userId)});
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    public void addBlckLst(int userId) {
        try {
            database = getDataBase();

            if (database != null) {
                ContentValues values = new ContentValues();
                // Setting blacklist to 1 drops the user from getMyFriendsList and
                // searchUserByLike, which both require blacklist 0.
                values.put("blacklist", 1);
                database.update("friends_tab", values, "userId=?",
                        new String[]{String.valueOf(userId)});
            }
        } catch (Exception e) {
            Logs.logE(e);
        }


    }

    @Override
    public void removeBackList(int userId) {
        try {
            database = getDataBase();
            ContentValues values = new ContentValues();
            values.put("blacklist", 0);
            database.update("friends_tab", values, "userId=?",
                    new String[]{String.valueOf(userId)});
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    public List<UserInfo> queryAllContactFriends() {
        // Contact friends need both state 1 and contact_friend 1; blacklist is not checked here.
        return queryUserInfoListByWhere("state=? AND contact_friend=?", new String[]{"1", "1"});
    }

    /**
     * Shared reader behind every list and lookup method; it returns an empty list, never null,
     * when nothing matches or the database is missing.
     */
    private List<UserInfo> queryUserInfoListByWhere(String where,
            String[] args) {

        Cursor cursor = null;
        List<UserInfo> list = new ArrayList<UserInfo>();

        try {

            database = getDataBase();
            if (database == null) {
                // no database: return the empty list without logging the count
                return list;
            }
            cursor = database.query("friends_tab", getAllKeys(), where,
                    args, null, null, null);
            while (cursor.moveToNext()) {
                UserInfo friend = new UserInfo();
                // removeNull turns NULL text columns into empty strings, so callers need no null
                // checks on avatar, nickname, remark or business id.
                friend.setAvatar(DbUtil.removeNull(cursor.getString(cursor
                        .getColumnIndex("avatar"))));
                friend.setNickName(DbUtil.removeNull(cursor.getString(cursor
                        .getColumnIndex("nickName"))));

                friend.setMarkName(DbUtil.removeNull(cursor.getString(cursor
                        .getColumnIndex("remark"))));

                friend.setmId(cursor.getInt(cursor
                        .getColumnIndex("userId")));

                friend.setBusinessId(DbUtil.removeNull(cursor.getString(cursor
                        .getColumnIndex("business_id"))));
                friend.setState(cursor.getInt(cursor
                        .getColumnIndex("state")));
                // Only 1 counts as true for these three flags; any other stored number reads as
                // false.
                friend.setBlack(cursor.getInt(cursor
                        .getColumnIndex("blacklist")) == 1);
                friend.setBlock(cursor.getInt(cursor
                        .getColumnIndex("block")) == 1);
                friend.setIsContactFriend(cursor.getInt(cursor
                        .getColumnIndex("contact_friend")) == 1);
                list.add(friend);

            }
        } catch (Exception e) {
            // An exception partway through still returns the rows built before it, after logging.
            Logs.logE(e);
        } finally {

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        Logs.logPrint("查到的数量", list.size() + "");

        return list;
    }
}
