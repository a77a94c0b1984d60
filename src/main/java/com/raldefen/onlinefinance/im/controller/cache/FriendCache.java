/*
 * Keeps two lists loaded from FriendDbHelper: every stored user and the list the database returns
 * as friends. Getters load a list the first time it is needed and serve it from memory after that.
 * Some writes change the database and then reload one or both lists, while others patch a cached
 * entry in place and persist only that entry. Methods gated on CacheManager.isLogon return an
 * empty list or null, or do nothing, when logged out. The Context parameters are not used; the
 * helper is always given the application context.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.content.Context;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.new_im.db.FriendDbHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendCache implements IFriendCache {
    /**
     * Both lists are null until first loaded, and clearCache sets them back to null. The two lists
     * are loaded by separate queries, so a method that reloads only one can leave them reflecting
     * different moments.
     */
    private List<UserInfo> userList;
    private List<UserInfo> friendList;
    private static IFriendCache mInstance;

    private FriendCache() {
    }

    public static IFriendCache getInstance() {
        if (mInstance == null) {
            mInstance = new FriendCache();
        }
        return mInstance;
    }

    @Override
    public List<UserInfo> getAllUserList(Context context) {
        if (!CacheManager.isLogon()) {
            // When logged out, a new empty list is returned on every call, so changes a caller
            // makes to it never reach the cache.
            return new ArrayList<UserInfo>();
        }
        // Only null means "not loaded"; an empty list that has been loaded stays cached, unlike in
        // addUser.
        if (userList == null) {
            userList = FriendDbHelper.getInstance(OnLineApplication.getContext()).getAllUserInfo();
        }
        return userList;
    }

    @Override
    public List<UserInfo> getFriendsList(Context context) {
        if (!CacheManager.isLogon()) {
            return new ArrayList<UserInfo>();
        }
        if (friendList == null) {
            friendList = FriendDbHelper.getInstance(OnLineApplication.getContext()).getMyFriendsList();
        }
        return friendList;
    }

    @Override
    public UserInfo findUserByMid(Context context, int mId) {
        if (!CacheManager.isLogon()) {
            return null;
        }
        if (userList == null) {
            userList = FriendDbHelper.getInstance(OnLineApplication.getContext()).getAllUserInfo();
        }
        // Linear scan by mId; the first match is returned, and an unknown id gives null.
        for (int i = 0; i < userList.size(); i++) {
            if (mId == userList.get(i).getmId()) {
                return userList.get(i);
            }
        }
        return null;
    }

    @Override
    public synchronized void addUser(Context context, UserInfo user) {
        if (!CacheManager.isLogon() || user == null) {
            return;
        }
        // Empty lists are reloaded here as well as null ones, so a list that was loaded empty is
        // queried again.
        if (userList == null || userList.size() < 1) {
            userList = FriendDbHelper.getInstance(OnLineApplication.getContext()).getAllUserInfo();
        }
        if (friendList == null || friendList.size() < 1) {
            friendList = FriendDbHelper.getInstance(OnLineApplication.getContext()).getMyFriendsList();
        }
        boolean isExist = false;
        for (int i = 0; i < userList.size(); i++) {
            if (user.getmId() == userList.get(i).getmId()) {
                isExist = true;
                // An existing user whose incoming state is 2 or 3 leaves both the database and the
                // cache unchanged. Because isExist is already true, no insert follows either.
                if (user.getState() == 2
                        || user.getState() == 3) {
                    return;//不更更新缓存
                }
                // The row is updated first, and then both lists are reloaded so that friend
                // membership follows the new state.
                FriendDbHelper.getInstance(OnLineApplication.getContext()).updateUser(user);
                userList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                        .getAllUserInfo();
                friendList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                        .getMyFriendsList();
                break;
            }
        }
        // A new user is always added to userList and inserted into the database. It joins
        // friendList only with state 1 and no black flag. For example, a state-1 user who is not
        // black goes into both lists, while a state-0 user goes only into userList.
        if (!isExist) {
            userList.add(user);
            if (user.getState() == 1 && !user.isBlack()) {
                friendList.add(user);
            }
            FriendDbHelper.getInstance(OnLineApplication.getContext()).insertUser(user);
        }
    }

    @Override
    public void updateFixUser(UserInfo user) {
        // This method has no login check.
        if (userList == null || userList.size() < 1) {
            userList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                    .getAllUserInfo();
        }
        for (int i = 0; i < userList.size(); i++) {
            UserInfo u = userList.get(i);
            // Matches the first cached user whose state is 2 or 3 and equals the incoming state,
            // whatever its mId. For example, an incoming state-3 user with mId 42 gives the first
            // cached state-3 entry mId 42. The loop still stops at that first match when the
            // incoming mId is not positive.
            if ((u.getState() == 2
                    || u.getState() == 3) && u.getState() == user.getState()) {
                if (user.getmId() > 0) {
                    u.setmId(user.getmId());
                    FriendDbHelper.getInstance(OnLineApplication.getContext())
                            .updateFixUserInfoInfo(u);
                }
                break;
            }
        }
    }

    @Override
    public void updateState(Context context, int mid, int state) {
        if (!CacheManager.isLogon()) {
            return;
        }
        // The database is changed first, then both lists are reloaded so they show the new state.
        FriendDbHelper.getInstance(OnLineApplication.getContext()).changeState(
                mid, state);
        userList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                .getAllUserInfo();
        friendList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                .getMyFriendsList();
    }

    @Override
    public void clearCache() {
        userList = null;
        friendList = null;
    }

    @Override
    public void changeAllFriendsToStranger(Context context) {
        // Only friendList is emptied in memory; the entries in userList keep the states they were
        // loaded with.
        FriendDbHelper.getInstance(OnLineApplication.getContext())
                .changeAllFriendToStranger();
        if (friendList != null) {
            friendList.clear();
        }
    }

    @Override
    public void updateNickOrImg(Context context, UserInfo user) {
        if (userList == null) {
            userList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                    .getAllUserInfo();
        }
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getmId() == user.getmId()) {
                // The cached object is patched in place and persisted. friendList is then reloaded
                // from the database, while userList keeps the patched entry.
                userList.get(i).setAvatar(user.getAvatar());
                userList.get(i).setNickName(user.getNickName());
                FriendDbHelper.getInstance(OnLineApplication.getContext())
                        .updateNickOrImg(userList.get(i));
                break;
            }
        }
        friendList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                .getMyFriendsList();
    }

    @Override
    public void updateRemark(Context context, UserInfo user) {
        if (userList == null) {
            userList = FriendDbHelper.getInstance(OnLineApplication.getContext()).getAllUserInfo();
        }
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getmId() == user.getmId()) {
                // The remark is read from the markName field and saved through the same helper
                // used for nickname and avatar updates.
                userList.get(i).setMarkName(user.markName);
                FriendDbHelper.getInstance(OnLineApplication.getContext()).updateNickOrImg(userList.get(i));
                break;
            }
        }
        friendList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                .getMyFriendsList();
    }

    @Override
    public void changeBlockState(boolean isblock, int userId) {
        if (userList == null) {
            userList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                    .getAllUserInfo();
        }
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getmId() == userId) {
                // An id that is not cached changes nothing, not even the database. Neither list is
                // reloaded.
                userList.get(i).setBlock(isblock);
                FriendDbHelper.getInstance(OnLineApplication.getContext()).updateBlockState(isblock, userId);
                break;
            }
        }
    }

    @Override
    public boolean checkIsBlock(int userId) {
        if (userList == null) {
            userList = FriendDbHelper.getInstance(OnLineApplication.getContext()).getAllUserInfo();
        }
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getmId() == userId) {
                // Users who are not in the list count as not blocked.
                return userList.get(i).isBlock();
            }
        }
        return false;
    }

    @Override
    public void addInBackList(int uid) {
        // No login check; the database changes and both lists are reloaded.
        FriendDbHelper.getInstance(OnLineApplication.getContext()).addBlckLst(
                uid);
        userList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                .getAllUserInfo();
        friendList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                .getMyFriendsList();
    }

    @Override
    public void removeBackList(int uid) {
        FriendDbHelper.getInstance(OnLineApplication.getContext()).removeBackList(
                uid);
        userList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                .getAllUserInfo();
        friendList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                .getMyFriendsList();
    }

    /**
     * 获取通讯录好友数量
     */
    @Override
    public int getContactFriendsCount() {
        // Queried from the database on every call with no caching; a null result counts as zero.
        List<UserInfo> friendsList = FriendDbHelper.getInstance(OnLineApplication.getContext())
                .queryAllContactFriends();
        if (friendsList == null) {
            return 0;
        }
        return friendsList.size();
    }
}
