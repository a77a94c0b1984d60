/*
 * Keeps a local SQLite cache of chat groups in the table group_tab and converts between the
 * protobuf group_info message and table rows. getInstance hands out one shared helper and builds a
 * new one whenever there is none or the previous one reports closed, so callers get an open
 * database even after closeDb. Writes come in three strengths: insertGroupInfo upserts by group
 * id, the update methods change only the columns they have usable values for, and updateAll
 * replaces the whole table. Reads turn each matched row back into a built group_info, and the
 * methods that touch the table catch and log exceptions rather than throwing them.
 */
package com.raldefen.onlinefinance.new_im.db;

import EnumDefinition.E_GROUP_TYPE;
import EnumDefinition.E_JOIN_TYPE;
import EnumDefinition.E_PROJECT_ROLE_TYPE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.raldefen.onlinefinance.new_im.db.base.IGroupDb;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class GroupDbHelper extends IGroupDb {
    /**
     * Schema version handed to the base helper together with the name from getDbName.
     */
    private static final int IM_GROUP_DATABASE_VERSION = 1;
    /**
     * Shared instance, set by getInstance and cleared by closeDb.
     */
    private static GroupDbHelper mInstance = null;

    public static GroupDbHelper getInstance(Context mContext) {
        //保证数据库一直处于打开状态
        if (mInstance == null || !mInstance.isOpen()) {
            mInstance = new GroupDbHelper(mContext, getDbName(mContext), IM_GROUP_DATABASE_VERSION);
        }
        return mInstance;
    }

    private GroupDbHelper(Context mContext, String dbName, int Version) {
        super(mContext, dbName, Version);
    }

    /**
     * 插入一条群组，已存在时更新
     *
     * @param groupInfo
     */
    @Override
    public void insertGroupInfo(group_info groupInfo) {
        // The existence check reads the row by id: a hit turns this call into the partial update
        // below, so calling this twice with the same id does not add a second row.
        try {
            if (findGroupById(groupInfo.intValue(groupInfo.group_id)) != null) {
                updateGroupInfo(groupInfo);
            } else {
                //db库中找不到这个群，先插入
                Logs.v("--IM--", "新增群组....");
                // database is a field of the base class that every method here reassigns before
                // use, so no method relies on an earlier call having set it.
                database = getDataBase();
                if (database != null) {
                    ContentValues values = new ContentValues();
                    values.put("group_id", groupInfo.intValue(groupInfo.group_id));
                    // Empty text fields are left out of the insert, so those columns get whatever
                    // default the table defines instead of an empty string.
                    if (!TextUtils.isEmpty(ByteStrUtil.avoidNull(groupInfo.group_name)))
                        values.put("group_name", ByteStrUtil.avoidNull(groupInfo.group_name));
                    if (!TextUtils.isEmpty(ByteStrUtil.avoidNull(groupInfo.avatar_url)))
                        values.put("group_avatar", ByteStrUtil.avoidNull(groupInfo.avatar_url));
                    // Project, common and discussion types are stored as they are, and any other
                    // type that valueOf recognises is stored as common; when valueOf returns null,
                    // no group_type is written at all.
                    E_GROUP_TYPE type = E_GROUP_TYPE.valueOf(groupInfo.intValue(groupInfo.group_type));
                    if (type != null) {
                        if (type == E_GROUP_TYPE.TYPE_PROJECT_GROUP) {
                            values.put("group_type", E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue());
                        } else if (type == E_GROUP_TYPE.TYPE_COMMON_GROUP) {
                            values.put("group_type", E_GROUP_TYPE.TYPE_COMMON_GROUP.getValue());
                        } else if (type == E_GROUP_TYPE.TYPE_DISCUSSION_GROUP) {
                            values.put("group_type", E_GROUP_TYPE.TYPE_DISCUSSION_GROUP.getValue());
                        } else {
                            values.put("group_type", E_GROUP_TYPE.TYPE_COMMON_GROUP.getValue());
                        }
                    }
                    if (groupInfo.isShield != null) {
                        values.put("isShiel", groupInfo.intValue(groupInfo.isShield));
                    }
                    if (!TextUtils.isEmpty(ByteStrUtil.avoidNull(groupInfo.introduce)))
                        values.put("group_introl", ByteStrUtil.avoidNull(groupInfo.introduce));
                    // is_public is written unconditionally, unlike most fields here.
                    values.put("group_ispublic", groupInfo.intValue(groupInfo.is_public));
                    // A missing verify type falls back to TYPE_ALLOW_JOIN, so the column is set on
                    // every row this method inserts.
                    if (groupInfo.join_verify_type != null)
                        values.put("group_verify_type", groupInfo.intValue(groupInfo.join_verify_type));
                    else
                        values.put("group_verify_type", E_JOIN_TYPE.TYPE_ALLOW_JOIN.getValue());
                    if (!TextUtils.isEmpty(ByteStrUtil.avoidNull(groupInfo.group_location)))
                        values.put("group_location", ByteStrUtil.avoidNull(groupInfo.group_location));
                    if (!TextUtils.isEmpty(ByteStrUtil.avoidNull(groupInfo.project_id)))
                        values.put("project_id", ByteStrUtil.avoidNull(groupInfo.project_id));
                    // Only a positive member count is stored; a count of 0 leaves the column at
                    // its default.
                    if (groupInfo.intValue(groupInfo.group_member_num) > 0)
                        values.put("memeber_count", groupInfo.intValue(groupInfo.group_member_num));
                    // biz_type is written whatever its value here, while the update methods skip 0
                    // and TYPE_UNKNOWN_BIZ_TYPE.
                    values.put("biz_type", groupInfo.intValue(groupInfo.bizType));
                    database.insert("group_tab", null, values);
                }
            }
        } catch (Exception ex) {
            // Failures in the lookup or the insert are only logged, and the caller gets no signal.
            Logs.logE(ex);
        }
    }

    /**
     * 更新群组信息
     *
     * @param groupInfo
     */
    @Override
    public void updateGroupInfo(group_info groupInfo) {
        // Only name, avatar, public flag, verify type, shield flag, member count and biz type can
        // change here; type, introduction, location and project id keep their stored values.
        try {
            database = getDataBase();
            if (database != null) {
                ContentValues values = new ContentValues();
                if (groupInfo.group_name != null && !TextUtils.isEmpty(ByteStrUtil.avoidNull(groupInfo.group_name)))
                    values.put("group_name", ByteStrUtil.avoidNull(groupInfo.group_name));
                if (groupInfo.avatar_url != null && !TextUtils.isEmpty(ByteStrUtil.avoidNull(groupInfo.avatar_url)))
                    values.put("group_avatar", ByteStrUtil.avoidNull(groupInfo.avatar_url));
                // is_public is overwritten on every call, even when the other fields are skipped.
                values.put("group_ispublic", groupInfo.intValue(groupInfo.is_public));
                if (groupInfo.join_verify_type != null) {
                    values.put("group_verify_type", groupInfo.intValue(groupInfo.join_verify_type));
                }
                if (groupInfo.isShield != null) {
                    values.put("isShiel", groupInfo.intValue(groupInfo.isShield));
                }
                if (groupInfo.intValue(groupInfo.group_member_num) > 0)
                    values.put("memeber_count", groupInfo.intValue(groupInfo.group_member_num));
                // A bizType of 0 or TYPE_UNKNOWN_BIZ_TYPE is skipped, so such a message keeps the
                // biz_type already stored instead of wiping it.
                if (groupInfo.intValue(groupInfo.bizType) != 0 && groupInfo.intValue(groupInfo.bizType) != E_PROJECT_ROLE_TYPE.TYPE_UNKNOWN_BIZ_TYPE.getValue())
                    values.put("biz_type", groupInfo.intValue(groupInfo.bizType));
                // When no row has this id, the update matches nothing and no row is inserted.
                database.update("group_tab", values,
                        "group_id=?", new String[]{String.valueOf(groupInfo.intValue(groupInfo.group_id))});
            }
        } catch (Exception ex) {
            Logs.logE(ex);
        }
    }

    /**
     * Narrower variant of updateGroupInfo: name, avatar and biz type follow the same skip rules,
     * and the boolean argument decides whether the message's shield value is written.
     */
    @Override
    public void updateBaseGroupInfo(group_info groupInfo, boolean isShield) {
        try {
            database = getDataBase();
            if (database != null) {
                ContentValues values = new ContentValues();
                if (groupInfo.group_name != null && !TextUtils.isEmpty(ByteStrUtil.avoidNull(groupInfo.group_name)))
                    values.put("group_name", ByteStrUtil.avoidNull(groupInfo.group_name));
                if (groupInfo.avatar_url != null && !TextUtils.isEmpty(ByteStrUtil.avoidNull(groupInfo.avatar_url)))
                    values.put("group_avatar", groupInfo.avatar_url.utf8());
                // With isShield false, the stored isShiel value stays unchanged even if the
                // message carries one.
                if (isShield == true)
                    values.put("isShiel", groupInfo.intValue(groupInfo.isShield));
                if (groupInfo.intValue(groupInfo.bizType) != 0 && groupInfo.intValue(groupInfo.bizType) != E_PROJECT_ROLE_TYPE.TYPE_UNKNOWN_BIZ_TYPE.getValue())
                    values.put("biz_type", groupInfo.intValue(groupInfo.bizType));
                database.update("group_tab", values,
                        "group_id=?", new String[]{String.valueOf(groupInfo.intValue(groupInfo.group_id))});
            }
        } catch (Exception ex) {
            Logs.logE(ex);
        }
    }

    /**
     * 删除群组
     *
     * @param groupId
     */
    @Override
    public void deleteGroup(int groupId) {
        // Deleting an id that is not stored changes nothing.
        try {
            database = getDataBase();
            if (database != null) {
                database.delete("group_tab", "group_id=?",
                        new String[]{String.valueOf(groupId)});
            }
        } catch (Exception ex) {
            Logs.logE(ex);
        }

    }

    /**
     * 查找所有群
     */
    @Override
    public List<group_info> findAllGroupList() {
        // Null selection and arguments make the query return every row.
        return findGroupListByWhere(null, null);
    }

    /**
     * Shared reader for the list queries. It returns an empty list when nothing matches or the
     * database is unavailable, and if an exception interrupts the loop it returns the groups
     * already collected.
     */
    private List<group_info> findGroupListByWhere(String where, String[] whereArgs) {
        List<group_info> groupInfo = new ArrayList<group_info>();
        Cursor cursor = null;
        try {
            database = getDataBase();
            if (database != null) {
                cursor = database.query("group_tab", getAllKeys(), where, whereArgs, null, null, null);//检索群组表
                while (cursor.moveToNext()) {
                    group_info.Builder mGroup = new group_info.Builder();
                    // The id is assigned straight to the builder field, while the other values go
                    // through setter calls.
                    mGroup.group_id = (cursor.getInt(cursor.getColumnIndex("group_id")));
                    // DbUtil.removeNull runs before ByteString.encodeUtf8, which takes a non-null
                    // String.
                    mGroup.group_name(ByteString.encodeUtf8(DbUtil.removeNull(cursor.getString(cursor.getColumnIndex("group_name")))));
                    mGroup.avatar_url(ByteString.encodeUtf8(DbUtil.removeNull(cursor.getString(cursor.getColumnIndex("group_avatar")))));
                    // group_type is copied raw here, while findGroupById maps unrecognised values
                    // to common.
                    mGroup.group_type(cursor.getInt(cursor.getColumnIndex("group_type")));
                    mGroup.introduce(ByteString.encodeUtf8(DbUtil.removeNull(cursor.getString(cursor.getColumnIndex("group_introl")))));
                    mGroup.is_public(cursor.getInt(cursor.getColumnIndex("group_ispublic")));
                    // The verify type goes through E_JOIN_TYPE.valueOf and back to its value,
                    // whereas findGroupById copies the stored int directly.
                    mGroup.join_verify_type(E_JOIN_TYPE.valueOf(cursor.getInt(cursor.getColumnIndex("group_verify_type"))).getValue());
                    mGroup.group_location(ByteString.encodeUtf8(DbUtil.removeNull(cursor.getString(cursor.getColumnIndex("group_location")))));
                    mGroup.isShield(cursor.getInt(cursor.getColumnIndex("isShiel")));
                    mGroup.project_id(ByteString.encodeUtf8(DbUtil.removeNull(cursor.getString(cursor.getColumnIndex("project_id")))));
                    mGroup.group_member_num(cursor.getInt(cursor.getColumnIndex("memeber_count")));
                    mGroup.bizType(cursor.getInt(cursor.getColumnIndex("biz_type")));
                    // owner_id and guid are not columns of group_tab, so every message built here
                    // carries 0 and an empty guid whatever the server sent.
                    mGroup.owner_id(0);
                    mGroup.guid(ByteString.encodeUtf8(""));
                    groupInfo.add(mGroup.build());
                }
            }
        } catch (Exception ex) {
            Logs.logE(ex);
        } finally {
            // Closing in finally releases the cursor whether the loop ends normally or through an
            // exception.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return groupInfo;
    }
    /**
     * 查找符合搜索条件的群
     *
     * @param key
     */
    @Override
    public List<group_info> searchGroups(String key) {
        // The key is wrapped in % for a substring match: the key "fin" becomes "%fin%" and matches
        // any name containing fin. A % or _ inside the key acts as a LIKE wildcard, and a null key
        // becomes the text "%null%".
        String where = "group_name LIKE ?";
        String[] whereArgs = {"%" + key + "%"};
        return findGroupListByWhere(where, whereArgs);
    }

    /**
     * 查找所有普通用户群（非项目群）
     */
    @Override
    public List<group_info> findAllCommonGroupList() {
        // "Not a project group" takes in both common and discussion groups.
        String where = "group_type!= ? ";
        String[] whereArgs = {String.valueOf(E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue())};
        return findGroupListByWhere(where, whereArgs);
    }

    /**
     * 查找所有项目群
     */
    @Override
    public List<group_info> findAllProjGroupList() {
        String where = "group_type= ? ";
        String[] whereArgs = {String.valueOf(E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue())};
        return findGroupListByWhere(where, whereArgs);
    }

    /**
     * 根据群id查找群信息
     *
     * @param groupId
     */
    @Override
    public group_info findGroupById(int groupId) {
        // Returns the row for the id, or null when there is none, when the database is unavailable
        // or when the query fails; insertGroupInfo treats null as "not stored yet".
        Cursor cursor = null;
        try {
            database = getDataBase();
            if (database != null) {
                cursor = database.query("group_tab", getAllKeys(), "group_id=?",
                        new String[]{String.valueOf(groupId)}, null, null, null);
                while (cursor.moveToNext()) {
                    group_info.Builder mGroup = new group_info.Builder();
                    mGroup.group_id(groupId);
                    mGroup.group_name(ByteString.encodeUtf8(DbUtil.removeNull(cursor.getString(cursor.getColumnIndex("group_name")))));
                    mGroup.avatar_url(ByteString.encodeUtf8(DbUtil.removeNull(cursor.getString(cursor.getColumnIndex("group_avatar")))));
                    // The stored type is normalised: project and discussion keep their values and
                    // anything else is reported as common.
                    int tmpGroupType = cursor.getInt(cursor.getColumnIndex("group_type"));
                    if (tmpGroupType == E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue())
                        mGroup.group_type(E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue());
                    else if (tmpGroupType == E_GROUP_TYPE.TYPE_DISCUSSION_GROUP.getValue())
                        mGroup.group_type(E_GROUP_TYPE.TYPE_DISCUSSION_GROUP.getValue());
                    else
                        mGroup.group_type(E_GROUP_TYPE.TYPE_COMMON_GROUP.getValue());
                    mGroup.introduce(ByteString.encodeUtf8(DbUtil.removeNull(cursor.getString(cursor.getColumnIndex("group_introl")))));
                    mGroup.is_public(cursor.getInt(cursor.getColumnIndex("group_ispublic")));
                    mGroup.join_verify_type(cursor.getInt(cursor.getColumnIndex("group_verify_type")));
                    mGroup.group_location(ByteString.encodeUtf8(DbUtil.removeNull(cursor.getString(cursor.getColumnIndex("group_location")))));
                    mGroup.isShield(cursor.getInt(cursor.getColumnIndex("isShiel")));
                    mGroup.project_id(ByteString.encodeUtf8(DbUtil.removeNull(cursor.getString(cursor.getColumnIndex("project_id")))));
                    mGroup.group_member_num(cursor.getInt(cursor.getColumnIndex("memeber_count")));
                    mGroup.bizType(cursor.getInt(cursor.getColumnIndex("biz_type")));
                    mGroup.owner_id(0);
                    mGroup.guid(ByteString.encodeUtf8(""));
                    // Returning inside the loop reads only the first matching row, and the finally
                    // block still closes the cursor.
                    return mGroup.build();
                }
            }
        } catch (Exception ex) {
            // Only the exception message is logged here, while the other methods pass the whole
            // exception to Logs.logE.
            Logs.logPrint("群组数据库异常", ex.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return null;
    }

    @Override
    public void closeDb() {
        //Actively close GroupDbHelper database
        close();
        // Clearing the field makes the next getInstance build a new helper instead of returning
        // this closed one.
        mInstance = null;
    }

    /**
     * Full replacement: deletes every row, then inserts each group in the list. No existence check
     * is made, and empty strings are stored as they are; an empty list simply leaves the table
     * empty.
     */
    @Override
    public void updateAll(List<group_info> groupList) {
        try {
            database = getDataBase();
            if (database != null) {
                //首先清空所有群
                database.delete("group_tab", null, null);
                //更新数据
                for (int i = 0; i < groupList.size(); i++) {
                    group_info groupInfo = groupList.get(i);
                    ContentValues values = new ContentValues();
                    values.put("group_id", groupInfo.intValue(groupInfo.group_id));
                    values.put("group_name", ByteStrUtil.avoidNull(groupInfo.group_name));
                    values.put("group_avatar", ByteStrUtil.avoidNull(groupInfo.avatar_url));
                    int tmpGroupType = groupInfo.intValue(groupInfo.group_type);
                    if (tmpGroupType == E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue())
                        values.put("group_type", E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue());
                    else if (tmpGroupType == E_GROUP_TYPE.TYPE_DISCUSSION_GROUP.getValue())
                        values.put("group_type", E_GROUP_TYPE.TYPE_DISCUSSION_GROUP.getValue());
                    else
                        values.put("group_type", E_GROUP_TYPE.TYPE_COMMON_GROUP.getValue());
                    values.put("group_introl", ByteStrUtil.avoidNull(groupInfo.introduce));
                    values.put("group_ispublic", groupInfo.intValue(groupInfo.is_public));
                    // The raw field is stored, so a missing verify type becomes SQL NULL here
                    // rather than TYPE_ALLOW_JOIN as in insertGroupInfo.
                    values.put("group_verify_type", groupInfo.join_verify_type);
                    values.put("group_location", ByteStrUtil.avoidNull(groupInfo.group_location));
                    values.put("isShiel", groupInfo.intValue(groupInfo.isShield));
                    values.put("project_id", ByteStrUtil.avoidNull(groupInfo.project_id));
                    values.put("memeber_count", groupInfo.intValue(groupInfo.group_member_num));
                    // For a bizType of 0 or TYPE_UNKNOWN_BIZ_TYPE, biz_type is left out and the
                    // new row gets the column default.
                    if (groupInfo.intValue(groupInfo.bizType) != 0 && groupInfo.bizType != E_PROJECT_ROLE_TYPE.TYPE_UNKNOWN_BIZ_TYPE.getValue())
                        values.put("biz_type", groupInfo.intValue(groupInfo.bizType));
                    database.insert("group_tab", null, values);
                }
            }
        } catch (Exception ex) {
            // The first failing insert ends the loop, and the exception is only logged.
            Logs.logE(ex);
        }
    }

    /**
     * 更新群组成员个数
     *
     * @param count
     * @param groupId
     */
    @Override
    public void updateGroupUserSize(int count, int groupId) {
        // The count is written as given, including 0, unlike updateGroupInfo, which keeps only
        // positive counts. There is no null check on the database; a null one raises an exception,
        // which the catch logs.
        try {
            database = getDataBase();
            ContentValues values = new ContentValues();
            values.put("memeber_count", count);
            database.update("group_tab", values, "group_id=?",
                    new String[]{String.valueOf(groupId)});
        } catch (Exception ex) {
            Logs.logE(ex);
        }

    }
    /**
     * 更新BizType信息
     *
     * @param bizType
     * @param groupId
     */
    public void updateBizTypeByGroupId(int groupId, int bizType) {
        // Parameters run groupId then bizType, the reverse of updateGroupUserSize. The value is
        // written as given, so 0 or TYPE_UNKNOWN_BIZ_TYPE can be stored here, unlike in the update
        // methods.
        try {
            database = getDataBase();
            ContentValues values = new ContentValues();
            values.put("biz_type", bizType);
            database.update("group_tab", values, "group_id=?",
                    new String[]{String.valueOf(groupId)});
        } catch (Exception ex) {
            Logs.logE(ex);
        }
    }
    /**
     * 清空所有群组
     */
    @Override
    public void clearAllGroup() {
        // Empties group_tab, but the shared helper stays open for further use.
        try {
            database = getDataBase();
            if (database != null) {
                database.delete("group_tab", null, null);
            }
        } catch (Exception ex) {
            Logs.logE(ex);
        }
    }
}
