package com.raldefen.onlinefinance.new_im.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of the chat messages kept in memory per session; CacheManager empties it on logout.
 */
public class ChatCacheManager {
    private static ChatCacheManager instance;
    private final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    public static synchronized ChatCacheManager getInstance() {
        if (instance == null) {
            instance = new ChatCacheManager();
        }
        return instance;
    }

    public void clearCache() {
        cache.clear();
    }
}
