/*
 * Caches group members per group in nested SparseArrays, mapping group id to user id to
 * GroupUserMaping. Missing groups are loaded from GroupUserMapDb, and member changes are written
 * through to it. canRequest limits member refreshes to one per group every 180000 ms (three
 * minutes) and records each allowed time. clearAllCache sets both maps to null, and each method
 * creates them again when needed. clearCache only drops the singleton reference.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.util.SparseArray;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.bean.GroupUserMaping;
import com.raldefen.onlinefinance.new_im.db.GroupUserMapDb;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;

public class GroupUserCache implements IGroupUserCache {
    /**
     * Outer key is the group id and inner key is the user id. A group that is not present means it
     * has not been loaded yet.
     */
    private SparseArray<SparseArray<GroupUserMaping>> mapingMap = new SparseArray<>();
    private SparseArray<Long> requestTimeCache = new SparseArray<>();
    private static IGroupUserCache mInstance;

    private GroupUserCache() {
    }

    public static IGroupUserCache getInstance() {
        if (mInstance == null) {
            mInstance = new GroupUserCache();
        }
        return mInstance;
    }

    @Override
    public void clearCache() {
        mInstance = null;
    }

    @Override
    public void addUser(int groupId, GroupUserMaping userMaping) {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            return;
        }
        if (mapingMap == null) {
            mapingMap = new SparseArray<>();
        }

        SparseArray<GroupUserMaping> users = mapingMap.get(groupId);
        if (users == null) {
            // On a miss, the group's stored members are loaded first, so an existing row is
            // updated rather than inserted a second time.
            users = getAllUserByGroupId(groupId);
            if (users == null) {
                users = new SparseArray<>();
            }
            mapingMap.put(groupId, users);
        }

        // For a known user, the alias, avatar, biz type and block type are copied onto the cached
        // object and the row is updated. An unknown user is cached and inserted.
        if (users.get(userMaping.getUserId()) != null) {
            users.get(userMaping.getUserId()).setAliasName(userMaping.getAliasName());
            users.get(userMaping.getUserId()).setAvator(userMaping.getAvator());
            users.get(userMaping.getUserId()).setBizType(userMaping.getBizType());
            users.get(userMaping.getUserId()).setBlockType(userMaping.getBlockType());
            GroupUserMapDb.getInstance(OnLineApplication.getContext()).updateMapBean(userMaping);
        } else {
            users.put(userMaping.getUserId(), userMaping);
            GroupUserMapDb.getInstance(OnLineApplication.getContext()).insertMapBean(userMaping);
        }
    }

    @Override
    public SparseArray<GroupUserMaping> getAllUserByGroupId(int groupId) {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            return new SparseArray<>();
        }
        if (mapingMap == null) {
            mapingMap = new SparseArray<>();
        }

        if (mapingMap.get(groupId) == null) {
            // A non-null result is cached. A null result is returned as null and not cached, so
            // the next call queries the database again.
            SparseArray<GroupUserMaping> users = GroupUserMapDb.getInstance(OnLineApplication.getContext()).findAllMapBean(groupId);
            if (users != null) {
                mapingMap.put(groupId, users);
            }
            return users;
        } else {
            return mapingMap.get(groupId);
        }
    }

    @Override
    public void clearUserByGroupId(int groupId) {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            return;
        }
        if (mapingMap == null) {
            mapingMap = new SparseArray<>();
        }
        mapingMap.remove(groupId);
        GroupUserMapDb.getInstance(OnLineApplication.getContext()).deleteMapByGroupId(groupId);
    }

    @Override
    public GroupUserMaping getBean(int groupId, int uid) {
        if (!AccountUtil.getInstance().getUser().isValid()) {
            return null;
        }

        // A group missing from the map is preloaded from the database.
        if (mapingMap == null) {
            mapingMap = new SparseArray<>();
        }
        if (mapingMap.get(groupId) == null) {
            SparseArray<GroupUserMaping> users = getAllUserByGroupId(groupId);
            if (users != null) {
                mapingMap.put(groupId, users);
            }
        }

        if (mapingMap.get(groupId) != null) {
            // Gives null when the uid is not a member of the loaded group.
            return mapingMap.get(groupId).get(uid);

        }
        return null;
    }

    @Override
    public boolean canRequest(int gid) {
        if (requestTimeCache == null) {
            requestTimeCache = new SparseArray<>();
        }
        Long tmp = requestTimeCache.get(gid);
        if (tmp == null) {
            requestTimeCache.put(gid, System.currentTimeMillis());
            return true;
        }
        // For example, with a last request at time t, a call at t+179999 returns false, while a
        // call at t+180001 returns true and records the new time.
        if (System.currentTimeMillis() - tmp > 180000) {
            requestTimeCache.put(gid, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    @Override
    public void resetRequestTime(int groupId) {
        if (requestTimeCache != null) {
            // A time of 0 makes the next canRequest return true. After clearAllCache the map is
            // null and nothing is recorded, but canRequest then also returns true.
            requestTimeCache.put(groupId, 0L);
        }
    }

    @Override
    public void clearUserFromGroup(int gid, int[] userIDs) {
        if (userIDs == null || userIDs.length <= 0) {
            return;
        }
        // When logged out, this gives a fresh empty array, so nothing is removed in memory, but
        // the database delete below still runs.
        SparseArray<GroupUserMaping> cache = getAllUserByGroupId(gid);
        if (cache != null) {
            for (int i = 0; i < userIDs.length; i++) {
                cache.remove(userIDs[i]);
            }
        }
        GroupUserMapDb.getInstance(OnLineApplication.getContext()).deleteGroupUser(gid, userIDs);
    }

    @Override
    public void clearAllCache() {
        // Both maps become null and are rebuilt empty by the null checks at the start of each
        // method.
        mapingMap = null;
        requestTimeCache = null;
    }
}
