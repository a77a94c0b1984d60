/*
 * Clears every in-memory IM cache and reports whether a valid user is logged in. FriendCache and
 * GroupCache use isLogon as the gate before they touch their databases or return data.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import com.raldefen.onlinefinance.new_im.cache.ChatCacheManager;
import com.raldefen.onlinefinance.new_im.cache.ConversationCacheManager;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;

/**
 * Cache 管理 （清除所有缓存）
 */
public class CacheManager {

    public static void clearAllCache() {
        IFriendCache friendCache = FriendCache.getInstance();
        friendCache.clearCache();
        IGroupCache groupCache = GroupCache.getInstance();
        groupCache.clearCache();
        IGroupUserCache groupUserCache = GroupUserCache.getInstance();
        // clearAllCache drops the group member maps and request times but keeps the GroupUserCache
        // singleton, unlike its clearCache.
        groupUserCache.clearAllCache();
        ICircleMsgCache circleMsgCache = CircleMsgCache.getInstance();
        circleMsgCache.clearAllCache();
        ChatCacheManager.getInstance().clearCache();
        ConversationCacheManager.getInstance().clearCache();
    }

    /**
     * 判断用户是否登录了
     */
    public static boolean isLogon() {
        // The null check short-circuits, so isValid is only called on a user that exists.
        if (AccountUtil.getInstance().getUser() != null && AccountUtil.getInstance().getUser().isValid())
            return true;
        return false;
    }
}
