/*
 * Fetches a group's details from the IM server, stores them in GroupCache and refreshes the given
 * list adapter. A shared instance keeps the set of group ids with a request in flight, so repeated
 * calls for the same group while the list redraws send only one query. Both the success and the
 * failure callbacks free the id, so a later call can ask again.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_group_info_ack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads a group missing from the group cache, caches it and refreshes the list showing its chat.
 */
public class LoadGroupInfoHelp {
    /**
     * Created on the first getInstance call; that method is synchronized so only one instance is
     * made.
     */
    private static LoadGroupInfoHelp instance;
    private final Set<Integer> loading = Collections.synchronizedSet(new HashSet<Integer>());

    public static synchronized LoadGroupInfoHelp getInstance() {
        if (instance == null) {
            instance = new LoadGroupInfoHelp();
        }
        return instance;
    }

    public void loadGroupInfo(final int groupId, final BaseAdapter adapter) {
        // Set.add returns false when the id is already present, meaning a query for this group is
        // still pending.
        if (!loading.add(groupId)) {
            return;
        }
        MessageSender.getInstance().send(MessageFactory.createQueryGroupInfoMessage(groupId, new MessageCallback() {
            @Override
            public void successFul(Object data) {
                loading.remove(groupId);
                query_group_info_ack ack = (query_group_info_ack) data;
                // With no group info in the reply nothing is cached and the adapter is not
                // refreshed.
                if (ack.ginfo != null) {
                    GroupCache.getInstance().insertGroupInfo(OnLineApplication.getContext(), ack.ginfo);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int errorCode, String errorInfo, String businessInfo) {
                loading.remove(groupId);
            }
        }));
    }
}
