/*
 * Stores group membership rows in the tab_group_usermap SQLite table, one row per group id and
 * user id pair, and reads them back as GroupUserMaping beans. getInstance builds one shared
 * instance lazily and rebuilds it whenever the cached one reports it is not open; closeDb closes
 * it and clears the cache so the next getInstance opens a fresh one. Every method loads the handle
 * into the inherited database field first, does nothing when that handle is null, and catches and
 * logs exceptions instead of throwing, so failures show up only as missing rows, null or empty
 * results. insertMapBean works as an upsert by asking findMapBean whether the pair already exists.
 */
package com.raldefen.onlinefinance.new_im.db;

import EnumDefinition.E_MEMBER_TYPE;
import EnumDefinition.E_MSG_BLOCK_TYPE;
import EnumDefinition.E_PROJECT_ROLE_TYPE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.raldefen.onlinefinance.im.controller.cache.bean.GroupUserMaping;
import com.raldefen.onlinefinance.new_im.db.base.IGroupUserMapDb;
import com.belvoria.util.log.Logs;

public class GroupUserMapDb extends IGroupUserMapDb {
    private static IGroupUserMapDb mInstance;

    public static IGroupUserMapDb getInstance(Context context) {
        // A reference taken before closeDb stays closed; only a new getInstance call returns the
        // replacement object.
        if (mInstance == null || !mInstance.isOpen()) {
            mInstance = new GroupUserMapDb(context, getDbName(context), 1);
        }
        return mInstance;
    }

    private GroupUserMapDb(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    @Override
    public void insertMapBean(GroupUserMaping bean) {
        try {
            // The existence check and the write are separate statements. An existing pair goes
            // through updateMapBean, which does not write memeberType, so a changed member type
            // for a stored pair is not saved.
            if (findMapBean(bean.getGroupId(), bean.getUserId())!=null)
            {
                updateMapBean(bean);
            }else
            {
                database = getDataBase();
                if (database != null) {
                    ContentValues values = new ContentValues();
                    values.put("userImId", bean.getUserId());
                    values.put("groupId", bean.getGroupId());
                    values.put("memeberType", bean.getMember_type().getValue());
                    // aliasName is left out when null, so the column takes its table default on
                    // insert, whereas updateMapBean always writes it, null included.
                    if (bean.getAliasName()!=null) {
                        values.put("aliasName", bean.getAliasName());
                    }
                    // getBizType and getBlockType are dereferenced without checks; a null enum
                    // throws NullPointerException, which the catch logs, and no row is inserted.
                    values.put("busnessType", bean.getBizType().getValue());
                    values.put("avator", bean.getAvator());
                    values.put("nickName", bean.getNickName());
                    values.put("blockType", bean.getBlockType().getValue());
                    database.insert("tab_group_usermap", null, values);
                }
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    public void updateMapBean(GroupUserMaping bean) {
        try {
            database = getDataBase();
            if (database != null) {
                ContentValues values = new ContentValues();
                // Writing a null alias here clears any stored alias. groupId, userImId and
                // memeberType are not in the values, so they keep what the insert stored.
                values.put("aliasName", bean.getAliasName());
                values.put("avator", bean.getAvator());
                values.put("nickName", bean.getNickName());
                values.put("busnessType", bean.getBizType().getValue());
                values.put("blockType", bean.getBlockType().getValue());
                // Matches on the same group and user pair that findMapBean uses, so only rows for
                // that pair change.
                database.update("tab_group_usermap", values, "groupId=? and userImId=?",
                        new String[]{String.valueOf(bean.getGroupId()),String.valueOf(bean.getUserId())});
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    @Override
    public void deleteMapBean(GroupUserMaping bean) {
        try {
            database = getDataBase();
            if (database != null) {
                database.delete("tab_group_usermap",
                        "groupId = ? and userImId = ?", new String[]{String.valueOf(bean.getGroupId()),String.valueOf(bean.getUserId())});
            }
        } catch (Exception e) {
            Logs.logE(e);
        }

    }

    @Override
    public void deleteGroupUser(int groupid, int[] userids) {
        try {
            database = getDataBase();
            if (database != null) {
                // Slot 0 holds the group id and slots 1 onward hold one user id each, in the same
                // order as the placeholders added to ds.
                String[] ps = new String[userids.length+1];
                ps[0] = String.valueOf(groupid);
                String ds= "groupId = ? and (";
                // Example: userids {5, 9} builds "groupId = ? and ( userImId = ?  or userImId = ?
                // )" with arguments {groupid, "5", "9"}. An empty array adds no terms and leaves
                // "and ()", which SQLite cannot parse; the error is caught and logged and nothing
                // is deleted.
                for (int i = 0; i < userids.length; i++) {
                    ps[i+1]=String.valueOf(userids[i]);
                    if (i==0)
                    {
                        ds+= " userImId = ? " ;
                    }else
                    {
                        ds+=" or userImId = ? " ;
                    }
                }
                ds+=")";
                database.delete("tab_group_usermap",
                        ds, ps);
            }
        } catch (Exception e) {
            Logs.logE(e);
        }

    }

    @Override
    public void deleteMapByGroupId(int groupId) {

        try {
            database = getDataBase();
            if (database != null) {
                database.delete("tab_group_usermap",
                        "groupId = ?", new String[]{String.valueOf(groupId)});
            }
        } catch (Exception e) {
            Logs.logE(e);
        }

    }

    @Override
    public void closeDb() {
        // Clearing mInstance after close makes the next getInstance construct a new object instead
        // of returning the closed one.
        close();
        mInstance = null;
    }

    @Override
    public GroupUserMaping findMapBean(int groupId,int userId) {
        Cursor cursor=null;
        GroupUserMaping bean = null;
        try {
            database = getDataBase();
            if (database != null) {

                cursor = database.query("tab_group_usermap", getAllKeys(),"groupId = ? and userImId = ?", new String[]{String.valueOf(groupId),String.valueOf(userId)},
                        null, null, null);
                // Only a result of exactly one row yields a bean. Zero rows, or duplicate rows for
                // the pair, return null, and in either case insertMapBean then takes the insert
                // path.
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    bean = new GroupUserMaping();
                    bean.setAliasName(cursor.getString(cursor.getColumnIndex("aliasName")));
                    bean.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));
                    bean.setUserId(cursor.getInt(cursor.getColumnIndex("userImId")));
                    bean.setMember_type(E_MEMBER_TYPE.valueOf(cursor.getInt(cursor.getColumnIndex("memeberType"))));
                    bean.setBizType(E_PROJECT_ROLE_TYPE.valueOf(cursor.getInt(cursor.getColumnIndex("busnessType"))));
                    bean.setAvator(cursor.getString(cursor.getColumnIndex("avator")));
                    bean.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
                    bean.setBlockType(E_MSG_BLOCK_TYPE.valueOf(cursor.getInt(cursor.getColumnIndex("blockType"))));
                }
            }
        } catch (Exception e) {
            Logs.logE(e);
        } finally {
            // Runs on both the normal and the exception path, so the cursor is released even when
            // a column read fails.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return bean;
    }

    @Override
    public SparseArray<GroupUserMaping> findAllMapBean(int groupId) {
        Cursor cursor=null;
        SparseArray<GroupUserMaping> arr = new SparseArray<GroupUserMaping>();
        try {
            database = getDataBase();
            if (database != null) {

                cursor = database.query("tab_group_usermap", getAllKeys(),"groupId = ?", new String[]{String.valueOf(groupId)},
                        null, null, "memeberType  DESC");
                while (cursor.moveToNext()) {
                    GroupUserMaping bean = new GroupUserMaping();
                    bean.setAliasName(cursor.getString(cursor.getColumnIndex("aliasName")));
                    bean.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));
                    bean.setUserId(cursor.getInt(cursor.getColumnIndex("userImId")));
                    bean.setMember_type(E_MEMBER_TYPE.valueOf(cursor.getInt(cursor.getColumnIndex("memeberType"))));
                    bean.setBizType(E_PROJECT_ROLE_TYPE.valueOf(cursor.getInt(cursor.getColumnIndex("busnessType"))));
                    bean.setAvator(cursor.getString(cursor.getColumnIndex("avator")));
                    bean.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
                    bean.setBlockType(E_MSG_BLOCK_TYPE.valueOf(cursor.getInt(cursor.getColumnIndex("blockType"))));
                    // Keyed by user id, so a second row with the same user id in this group
                    // replaces the earlier bean.
                    arr.put(bean.getUserId(),bean);
                }
            }
        } catch (Exception e) {
            Logs.logE(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Empty, never null, when the handle is null, no rows match, or an exception was logged.
        return arr;
    }



}
