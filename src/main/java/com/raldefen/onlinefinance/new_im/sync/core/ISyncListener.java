/*
 * Callback contract for receiving a batch of synchronized chat messages along with their sync
 * information.
 */
package com.raldefen.onlinefinance.new_im.sync.core;

import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.SyncInfo;

import java.util.List;

/**
 * 消息同步监听类
 */
public interface ISyncListener {
    void syncMsg(List<ChatMessage> msgs, SyncInfo syncInfo);
}
