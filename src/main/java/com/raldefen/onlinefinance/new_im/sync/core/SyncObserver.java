/*
 * Pairs an integer sequence value with an optional listener and forwards each batch passed to
 * execute, plus its sync info, to that listener.
 */
package com.raldefen.onlinefinance.new_im.sync.core;

import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.SyncInfo;

import java.util.List;

/**
 * 消息同步 观察者
 */
public class SyncObserver
{
    private int seq;
    private ISyncListener mListener;

    public SyncObserver(int seq, ISyncListener mListener) {
        this.seq = seq;
        this.mListener = mListener;
    }

    public int getSeq() {
        return seq;
    }
    public void execute(List<ChatMessage> msgs, SyncInfo syncInfo)
    {
        // A null listener is allowed; execute then does nothing and the batch is silently dropped.
        if(this.mListener != null)
        {
            mListener.syncMsg(msgs, syncInfo);
        }
    }
}
