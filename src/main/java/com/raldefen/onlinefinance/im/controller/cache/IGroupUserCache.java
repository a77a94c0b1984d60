/*
 * Declares a per-group store of GroupUserMaping entries, returned as a SparseArray and looked up
 * by group id and mId, plus canRequest and resetRequestTime keyed by group id.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.util.SparseArray;

import com.raldefen.onlinefinance.im.controller.cache.bean.GroupUserMaping;

public interface IGroupUserCache {
    void addUser(int groupId, GroupUserMaping bean);

    boolean canRequest(int groupId);

    SparseArray<GroupUserMaping> getAllUserByGroupId(int groupId);

    void resetRequestTime(int groupId);

    void clearAllCache();

    void clearCache();

    void clearUserByGroupId(int gId);

    void clearUserFromGroup(int groupId, int[] user);

    GroupUserMaping getBean(int groupId, int mId);
}
