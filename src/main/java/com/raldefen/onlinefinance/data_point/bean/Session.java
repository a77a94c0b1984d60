/*
 * Tracking session with a generated id and a last-activity time; it stays active while less than
 * 30 minutes (1,800,000 ms) pass between touches.
 */
package com.raldefen.onlinefinance.data_point.bean;

import com.raldefen.onlinefinance.data_point.util.SessionIdGenerator;

/**
 * 埋点会话，30分钟无操作后失效
 */
public class Session {

    private static final long TIMEOUT = 30 * 60 * 1000L;

    private final String sessionId;
    private long lastActive;

    private Session(String sessionId) {
        this.sessionId = sessionId;
        this.lastActive = System.currentTimeMillis();
    }

    public static Session create() {
        return new Session(SessionIdGenerator.generate());
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isActive() {
        // Strict less-than: exactly 1,800,000 ms after the last touch the session is already
        // inactive; callers must call touch on activity to extend it.
        return System.currentTimeMillis() - lastActive < TIMEOUT;
    }

    public void touch() {
        lastActive = System.currentTimeMillis();
    }
}
