/*
 * Fetches a user's nickname and avatar from the IM server, stores them in FriendCache and
 * refreshes both the given adapter and the session list. A shared instance keeps the set of user
 * ids with a request in flight, so repeated calls for one user send a single query. Both the
 * success and the failure callbacks free the id, so a failed load can be retried by the next call.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler20;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.friends.service_info_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.service_info_ask;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the name and avatar of a chat partner missing from the friend cache, caches them and
 * refreshes the list showing the chat.
 */
public class LoadUserInfoHelp {
    private static LoadUserInfoHelp instance;
    /**
     * Ids with a query pending; synchronized because callers and reply callbacks may touch it from
     * different threads.
     */
    private final Set<Integer> loading = Collections.synchronizedSet(new HashSet<Integer>());

    public static synchronized LoadUserInfoHelp getInstance() {
        if (instance == null) {
            instance = new LoadUserInfoHelp();
        }
        return instance;
    }

    public void loadUserInfo(final int userId, final BaseAdapter adapter) {
        // False from add means a query for this user is already out; nothing is sent.
        if (!loading.add(userId)) {
            return;
        }
        MessageSender.getInstance().send(MessageFactory.buildMessage(CmdHandler20.CMD_USER_INFO,
                new service_info_ask.Builder().imid(userId).build(), new MessageCallback() {
                    @Override
                    public void successFul(Object data) {
                        loading.remove(userId);
                        service_info_ack ack = (service_info_ack) data;
                        UserInfo user = new UserInfo();
                        // The id comes from the request, not from the reply.
                        user.setmId(userId);
                        // Missing name or face fields in the reply pass through
                        // ByteStrUtil.avoidNull before being stored.
                        user.setNickName(ByteStrUtil.avoidNull(ack.name));
                        user.setAvatar(ByteStrUtil.avoidNull(ack.face));
                        FriendCache.getInstance().addUser(OnLineApplication.getContext(), user);
                        adapter.notifyDataSetChanged();
                        SessionManager.getInstance().notifyChanged(); // the list leaves out uncached users: built again
                    }

                    @Override
                    public void fail(int errorCode, String errorInfo, String businessInfo) {
                        // Nothing is cached on failure; only the id is freed so another call can
                        // try again.
                        loading.remove(userId);
                    }
                }));
    }
}
