/*
 * Keeps the account's chat sessions in ISessionDb and tells the screens when they change. Every
 * write (save, update, unread count, delete, onMessage) ends in notifyChanged. notifyChanged sends
 * the unread badge command on the calling thread, then posts dataChanged to each registered
 * CommandReceiver and DataChangeListener on the main thread. Sessions are grouped by parent
 * session: single chats under COMMON_CHAT_SESSION, group chats under the project entry, guarantee
 * chats under their fixed entry. Each list is returned newest first. Several methods are only
 * aliases of one another.
 */
package com.raldefen.onlinefinance.new_im.manager;

import android.os.Handler;
import android.os.Looper;

import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.listener.DataChangeListener;
import com.raldefen.onlinefinance.im.controller.receiver.CommandReceiver;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.ISessionDb;
import com.raldefen.onlinefinance.util.ShoutCutUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat sessions of the logged-in account (table isession of its IM database): the recent-chat
 * list, unread counts, and the screens to tell when they change.
 */
public class SessionManager {
    private static SessionManager instance;
    /**
     * Both maps are keyed by name, so registering a second receiver under the same name replaces
     * the first one. LinkedHashMap keeps the order in which names were registered, and callbacks
     * run in that order.
     */
    private final Map<String, CommandReceiver> receivers = new LinkedHashMap<String, CommandReceiver>();
    private final Map<String, DataChangeListener> listeners = new LinkedHashMap<String, DataChangeListener>();
    /**
     * The handler is bound to the main looper, so the dataChanged callbacks run on the UI thread
     * whichever thread made the change.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * The database is looked up on each call and never held, so it always belongs to whatever
     * ISessionDb.getDb returns for the current context.
     */
    private ISessionDb db() {
        return ISessionDb.getDb(OnLineApplication.getContext());
    }

    public ChatSession findSession(String sessionId) {
        return db().queryBySessionId(sessionId);
    }

    public ChatSession getSession(String sessionId) {
        return findSession(sessionId);
    }

    /**
     * The session, created (empty) when it does not exist yet; fixed sessions are created under
     * their own key.
     */
    public ChatSession getSessionByKey(String sessionId) {
        // The session is created and stored only when the lookup finds nothing; an existing
        // session is returned unchanged.
        ChatSession session = findSession(sessionId);
        if (session == null) {
            session = new ChatSession(sessionId);
            // Only a key that maps to a fixed session other than COMMON_CHAT_SESSION gets a parent
            // and a fixed type. Other keys get a bare session.
            MessageContainer.SESSION fixed = MessageContainer.SESSION.valueOfSession(sessionId);
            if (fixed != MessageContainer.SESSION.COMMON_CHAT_SESSION) {
                if (fixed != MessageContainer.SESSION.FIX_SESSION_PROJECT) { // the groups' parent is not one of them
                    session.setParentSession(fixed);
                }
                session.setSessionType(fixedType(fixed));
            }
            // putSessionOrIgnore keeps a row that was stored in the meantime instead of
            // overwriting it.
            db().putSessionOrIgnore(session);
        }
        return session;
    }

    public ChatSession findCreatorSession(String sessionId) {
        return getSessionByKey(sessionId);
    }

    public ChatSession getProjectGroupSession() {
        return getSessionByKey(MessageContainer.SESSION.FIX_SESSION_PROJECT.getSession());
    }

    /**
     * The four chat types build their key from chatId. Any other type is matched against the fixed
     * sessions.
     */
    public String getSessionKey(MessageContainer.SESSION_TYPE type, int chatId) {
        if (type == MessageContainer.SESSION_TYPE.SESSION_GROUP_CHAT) {
            return MessageContainer.SESSION.sessionCreator(chatId, MessageContainer.CHAT_TYPE.GROUP_CHAT);
        } else if (type == MessageContainer.SESSION_TYPE.SESSION_PUBLIC_ACCOUNT) {
            return MessageContainer.SESSION.publicAccountSessionCreator(chatId);
        } else if (type == MessageContainer.SESSION_TYPE.SESSION_GUARANTEE_CHAT) {
            return MessageContainer.SESSION.fewCpySessionCreator(chatId);
        } else if (type == MessageContainer.SESSION_TYPE.SESSION_SINGLE_CHAT) {
            return MessageContainer.SESSION.sessionCreator(chatId, MessageContainer.CHAT_TYPE.SINGLE_CHAT);
        }
        // The first fixed session in enum order whose fixedType equals the type wins, and chatId
        // is ignored.
        for (MessageContainer.SESSION fixed : MessageContainer.SESSION.values()) {
            if (fixedType(fixed) == type) {
                return fixed.getSession();
            }
        }
        // A type that matches nothing falls back to a single-chat key for chatId.
        return MessageContainer.SESSION.sessionCreator(chatId, MessageContainer.CHAT_TYPE.SINGLE_CHAT);
    }

    public String getSessionId(MessageContainer.SESSION_TYPE type, int chatId) {
        return getSessionKey(type, chatId);
    }

    public String getSession(MessageContainer.SESSION_TYPE type, int chatId) {
        return getSessionKey(type, chatId);
    }

    /**
     * Single chats and public accounts, the latest first.
     */
    public List<ChatSession> getChatSessions() {
        // The parent column decides which list a session belongs to, so a session whose parent was
        // never set appears in none of these lists.
        return sorted(db().queryByParentSessionId(MessageContainer.SESSION.COMMON_CHAT_SESSION.getSession()));
    }

    /**
     * Group chats, shown under the fixed project-group entry.
     */
    public List<ChatSession> getGroupSessions() {
        return sorted(db().queryByParentSessionId(MessageContainer.SESSION.FIX_SESSION_PROJECT.getSession()));
    }

    public List<ChatSession> getProjectSessionList() {
        return getGroupSessions();
    }

    /**
     * Chats with guarantee companies.
     */
    public List<ChatSession> getSessionList() {
        return sorted(db().queryByParentSessionId(MessageContainer.SESSION.FIX_SESSION_FEW_GUARANTEE.getSession()));
    }

    public void saveSession(ChatSession session) {
        // Replace rather than ignore, so the saved copy overwrites the stored row.
        db().putSessionOrReplace(session);
        notifyChanged();
    }

    public void updateSession(ChatSession session) {
        db().updateSession(session);
        notifyChanged();
    }

    public void updateUnreadNum(String sessionId, int unreadNum) {
        db().updateUnreadNum(sessionId, unreadNum);
        notifyChanged();
    }

    public void markSessionRead(String sessionId) {
        updateUnreadNum(sessionId, 0);
    }

    public void deleteSession(String sessionId) {
        db().deleteSession(sessionId);
        notifyChanged();
    }

    /**
     * Puts a sent or received message at the top of its session; a received one counts unread.
     */
    public void onMessage(ChatMessage message, String lastMessage) {
        // A session that is missing is built here and stored by saveSession at the end. Only group
        // chats get a parent and a type at this point.
        ChatSession session = findSession(message.getSession());
        if (session == null) {
            session = new ChatSession(message.getSession());
            if (message.getChatType() == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue()) {
                session.setParentSession(MessageContainer.SESSION.FIX_SESSION_PROJECT);
                session.setSessionType(MessageContainer.SESSION_TYPE.SESSION_GROUP_CHAT);
            }
        }
        // The project entry's preview and time follow every group message, but its unread count is
        // not changed here.
        if (message.getChatType() == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue()) { // 项目群组 shows the last group message
            ChatSession project = getProjectGroupSession();
            project.setLastMessage(lastMessage);
            project.setLastTime(message.getDisplayTime());
            // The project entry is written without notifyChanged; the single notify comes from
            // saveSession below.
            db().putSessionOrReplace(project);
        }
        session.setChatId(message.getChatId());
        session.setLastMessage(lastMessage);
        session.setLastTime(message.getDisplayTime());
        // Only received messages count as unread, so sending a message moves a session to the top
        // without adding to its badge.
        if (message.getDirection() == MessageContainer.MESSAGE_DIRECTION.MESSAGE_RECEIVE) {
            session.setUnreadNum(session.getUnreadNum() + 1);
        }
        saveSession(session);
    }

    public void registerReceiver(String name, CommandReceiver receiver) {
        synchronized (receivers) {
            receivers.put(name, receiver);
        }
    }

    public void unregisterReceiver(String name) {
        synchronized (receivers) {
            receivers.remove(name);
        }
    }

    public void addDataChangeListener(String name, DataChangeListener listener) {
        synchronized (listeners) {
            listeners.put(name, listener);
        }
    }

    public void removeDataChangeListener(String name) {
        synchronized (listeners) {
            listeners.remove(name);
        }
    }

    public void notifyChanged() {
        final List<CommandReceiver> rs;
        final List<DataChangeListener> ls;
        // Both maps are copied under their locks, so the callbacks later run without holding them,
        // and a register or unregister during a callback cannot disturb the loop.
        synchronized (receivers) {
            rs = new ArrayList<CommandReceiver>(receivers.values());
        }
        synchronized (listeners) {
            ls = new ArrayList<DataChangeListener>(listeners.values());
        }
        // The badge command is built and sent on the calling thread, before the screen callbacks
        // are posted.
        ICommand unread = new ICommand(5016); // the Messages tab's badge
        unread.setData(ShoutCutUtil.getInstance().updateUnreadNum());
        Facede.getInstance().sendCommand(unread);
        // Receivers are called before listeners; each list was fixed when this method was called.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CommandReceiver r : rs) {
                    r.dataChanged();
                }
                for (DataChangeListener l : ls) {
                    l.dataChanged();
                }
            }
        });
    }

    /**
     * This maps each fixed session to its own type. Any session not listed, COMMON_CHAT_SESSION
     * included, maps to SESSION_SINGLE_CHAT.
     */
    private static MessageContainer.SESSION_TYPE fixedType(MessageContainer.SESSION fixed) {
        switch (fixed) {
            case FIX_SESSION_QX2:
                return MessageContainer.SESSION_TYPE.SESSION_FIX_QX2;
            case FIX_SESSION_JDHELPER:
                return MessageContainer.SESSION_TYPE.SESSION_FIX_JDHELPER;
            case FIX_SESSION_NEW_FRIENDS:
                return MessageContainer.SESSION_TYPE.SESSION_FIX_NEW_FRIENDS;
            case FIX_SESSION_PROJECT:
                return MessageContainer.SESSION_TYPE.SESSION_FIX_PROJECT;
            case FIX_SESSION_NOTI:
                return MessageContainer.SESSION_TYPE.SESSION_FIX_NOTI;
            case FIX_SESSION_FEW_GUARANTEE:
                return MessageContainer.SESSION_TYPE.SESSION_FIX_FEW_GUARANTEE_CPY;
            case FIX_SESSION_COMPANY_INVITED_TO_JOIN:
                return MessageContainer.SESSION_TYPE.SESSION_COMPANY_INVITED_TO_JOIN;
            default:
                return MessageContainer.SESSION_TYPE.SESSION_SINGLE_CHAT;
        }
    }

    /**
     * This sorts the given list in place and returns the same list.
     */
    private static List<ChatSession> sorted(List<ChatSession> sessions) {
        Collections.sort(sessions, new Comparator<ChatSession>() {
            @Override
            public int compare(ChatSession a, ChatSession b) {
                // b is compared with a, so the order is descending: last times of 100, 300 and 200
                // come out as 300, 200, 100.
                return Long.compare(b.getLastTime(), a.getLastTime());
            }
        });
        return sessions;
    }
}
