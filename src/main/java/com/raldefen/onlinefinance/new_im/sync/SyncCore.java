/*
 * Pairs outgoing sync requests with the listeners waiting for their results. sendSyncRequest
 * registers a SyncObserver under the mediator's name and a sequence number, writes both with the
 * target id into the message's carry data, and hands the message to MessageSender. excute later
 * takes the observer for a name and seq out of the shared map and posts its execute call to the
 * main thread. removeObservers drops all pending observers of one mediator.
 */
package com.raldefen.onlinefinance.new_im.sync;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.bean.SyncInfo;
import com.raldefen.onlinefinance.new_im.sync.core.ISyncListener;
import com.raldefen.onlinefinance.new_im.sync.core.SyncObserver;
import com.belvoria.frame.view.interf.IMediator;
import com.belvoria.util.log.Logs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 同步调度管理
 */
public class SyncCore {

    private static SyncCore mInstance;

    private Handler mainHandler;

    /**
     * Outer key is a mediator name, inner key a request seq. An entry lives until excute takes it
     * or removeObservers drops the whole mediator.
     */
    private Map<String, Map<Integer, SyncObserver>> ListMap;

    private AtomicInteger seqAt;

    private SyncCore() {
        // The first registered request gets seq 10, the next 11.
        seqAt=new AtomicInteger(10);
        ListMap = new HashMap<>();
    }

    public static SyncCore getInstance() {
        if (mInstance == null) {
            mInstance = new SyncCore();
        }
        return mInstance;
    }

    /**
     * 注册回调接口
     *
     * @param observer
     * @param collector
     */
    private void registObserver(SyncObserver observer, IMediator collector) {
        Map<Integer, SyncObserver> observerList = ListMap.get(collector.getMediatorName());
        if (observerList == null) {
            observerList = new HashMap<>();
            ListMap.put(collector.getMediatorName(), observerList);
        }
        // A second observer with the same seq under the same name replaces the first.
        observerList.put(observer.getSeq(), observer);
    }

    public void removeObservers(String name) {
        ListMap.remove(name);
    }

    /**
     * 交给 observer 在主线程处理
     *
     * @param name
     * @param msgList
     * @param syncInfo
     * @param seq
     */
    public void excute(String name, final List<ChatMessage> msgList, final SyncInfo syncInfo,int seq) {
        if (TextUtils.isEmpty(name)) return;
        Map<Integer, SyncObserver> observerList = ListMap.get(name);
        if (observerList == null) return;
        // Uses remove rather than get, so a repeated call for the same seq finds nothing and the
        // observer runs once.
        final SyncObserver observer= observerList.remove(seq);
        if (observer != null) {
            if(mainHandler ==null){
                // Bound to the main looper, so execute runs on the UI thread whatever thread calls
                // excute.
                mainHandler=new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.execute(msgList,syncInfo);
                }
            });
        }
    }

    /**
     * 同步发送请求
     *
     * @param mediator
     * @param listener
     * @param fromId
     * @param toId
     * @param guid
     * @param chatType
     * @param callback
     */
    public void sendSyncRequest(IMediator mediator, ISyncListener listener, int fromId, int toId, long guid, MessageContainer.CHAT_TYPE chatType, MessageCallback callback) {
        Logs.v("--IM--", "sendSyncRequest");
        // The counter only advances when an observer is registered, so calls without a mediator
        // reuse the current seq.
        int seq = seqAt.get();
        if(mediator!=null){
            registObserver(new SyncObserver(seq, listener), mediator);
            seqAt.incrementAndGet();
        }
        // Example: seq 10, toId 42 and mediator name chat give "10,42,chat"; with no mediator the
        // last part is the text null.
        String carryData = seq+","+toId+","+(mediator!=null?mediator.getMediatorName():null);
        IMessage msg = null;
        if (chatType == MessageContainer.CHAT_TYPE.GROUP_CHAT) {
            msg = MessageFactory.createGroupMessage(fromId, toId, guid, carryData, callback);
        } else {
            msg = MessageFactory.createMessage(fromId, toId, guid, carryData, callback);
        }
        // Sets the same carry data on the returned message, whichever factory method built it.
        msg.setCarryData(carryData);
        MessageSender.getInstance().send(msg);
    }
}
