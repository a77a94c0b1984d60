package com.raldefen.onlinefinance.new_im.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of the sessions kept in memory by session id; CacheManager empties it on logout.
 */
public class ConversationCacheManager {
    private static ConversationCacheManager instance;
    private final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    public static synchronized ConversationCacheManager getInstance() {
        if (instance == null) {
            instance = new ConversationCacheManager();
        }
        return instance;
    }

    public void clearCache() {
        cache.clear();
    }
}
