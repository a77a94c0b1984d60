/*
 * Declares operations on cached UserInfo records keyed by an int mid, covering adds, remark and
 * nickname or image updates, lookups, block state and clearing.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.content.Context;

import com.raldefen.onlinefinance.im.model.UserInfo;

import java.util.List;

public interface IFriendCache {
    public void changeAllFriendsToStranger(Context context);

    public void addUser(Context context, UserInfo info);

    public void updateRemark(Context context, UserInfo info);

    public void updateNickOrImg(Context context, UserInfo info);

    public List<UserInfo> getFriendsList(Context context);

    public int getContactFriendsCount();

    public List<UserInfo> getAllUserList(Context context);

    public void updateFixUser(UserInfo info);

    /**
     * Block checks and block changes take only a mid and no Context, unlike the list and lookup
     * methods.
     */
    public boolean checkIsBlock(int mid);

    public UserInfo findUserByMid(Context context, int mid);

    public void clearCache();

    public void updateState(Context context, int mid, int stateImToMId);

    public void changeBlockState(boolean block, int mid);

    void addInBackList(int mid);

    void removeBackList(int mid);
}
