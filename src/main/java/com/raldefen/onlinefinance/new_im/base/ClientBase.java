/*
 * Receives IM traffic as an AIDL stub: messages arrive in receiveMsg and status events arrive in
 * notify, and both are passed on to one MessageDispatcher. Subclasses send requests and call
 * checkWait for those that expect an answer. This lets receiveMsg find an even-cmd reply's request
 * in the SendManager by seq and copy the request's mediator name, carry data and callback onto the
 * reply. Before forwarding each event, notify updates the static isLogin and isConnecting flags
 * and starts or stops the SendManager. Subclasses start, stop and restart the engine.
 */
package com.raldefen.onlinefinance.new_im.base;

import android.os.RemoteException;

import com.raldefen.onlinefinance.im.AIDLClient;
import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.service.OnDeadListener;
import com.raldefen.onlinefinance.new_im.base.send.SendManager;
import com.raldefen.onlinefinance.new_im.dispatch.MessageDispatcher;
import com.belvoria.util.log.Logs;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ClientBase extends AIDLInterface.Stub {
    /**
     * Static, so every ClientBase instance reads and writes one login state; notify, logOut and
     * setIsLogin change it and getIsLogin reports it.
     */
    protected static AtomicBoolean isLogin = new AtomicBoolean(false);
    /**
     * Set while a started engine connects and logs in; the login's answer, a failed or lost
     * connection or a stop clears it.
     */
    protected static AtomicBoolean isConnecting = new AtomicBoolean(false);

    public abstract void sendMessage(IMessage msg);

    protected MessageDispatcher dispatcher;
    protected SendManager sendManager;
    protected OnDeadListener mDeadListener;
    protected AIDLClient client;

    public ClientBase() {
        dispatcher = new MessageDispatcher();
        // The dispatcher is built first because SendManager is given it; receiveMsg and notify
        // later feed the same dispatcher.
        sendManager = new SendManager(dispatcher);
        Logs.v("--IM--", "ClientBase类的ClientBase()构造方法");
    }

    /**
     * 设置aidlclient
     *
     * @param client
     */
    public void setAidlClient(AIDLClient client) {
        this.client = client;
        Logs.v("--IM--", "ClientBase类的setAidlClient方法");
    }

    // Shares the lock of IMClient.sendMessage, so a fast reply waits until checkWait has its request.
    @Override
    public synchronized void receiveMsg(IMessage message) throws RemoteException {

        if (message != null) {
            Logs.v("--IM--", getClass() + "  receive a msg to app seq=" + message.getSeq() + " cmd = " + message.getCmd() + "--ClientBase类的receiveMsg方法");
            // 偶数cmd为回包，取回发送时保存的数据
            if (message.getCmd() % 2 == 0) {
                // Looks up by seq the request that checkWait registered, so the reply takes on
                // that request's mediator name, carry data and callback.
                IMessage iMessage = sendManager.getWaitMessage(message.getSeq());

                // A reply with no registered request, such as one whose request was not
                // isWaitBack, is dispatched with its own fields unchanged.
                if (iMessage != null) {
                    message.setMediatorName(iMessage.getMediatorName());
                    message.setCarryData(iMessage.getCarryData());
                    message.setCallBack(iMessage.getCallBack());
                }

            }

            dispatcher.dispatch(message);

            if (sendManager != null) {
                // Runs after dispatch for every non-null message, both replies and odd-cmd
                // messages.
                sendManager.onReceived();
            }
        }
    }

    @Override
    public void notify(int id, int type, String msg) throws RemoteException {
        Logs.v("--IM--", "notify to app  id:" + id + "--ClientBase类的notify方法");
        // Ids -1001, 11 and 12 clear both flags and stop sending. Id 1 clears only isLogin and
        // leaves isConnecting as it is. Id 10 clears isLogin but starts the send manager.
        switch (id) {
            case -1001:
                isLogin.set(false);
                isConnecting.set(false);
                sendManager.stop();
                break;
            case 1:
                isLogin.set(false);
                sendManager.stop();
                break;
            case 10:
                isLogin.set(false);
                startSendManager();
                break;
            case 11:
                isLogin.set(false);
                isConnecting.set(false);
                sendManager.stop();
                break;
            case 12:
                isLogin.set(false);
                isConnecting.set(false);
                sendManager.stop();
                break;
        }
        // Forwarded for every id, including ids the switch ignores, after the flags and the send
        // manager have been updated.
        dispatcher.notify(id, type, msg);
    }

    /**
     * 启动sendManager
     */
    public void startSendManager() {
        sendManager.start();
        Logs.v("--IM--", "ClientBase类的startSendManager方法");
    }

    /**
     * 停止sendManager
     */
    public void stopSendManager() {
        sendManager.stop();
        Logs.v("--IM--", "ClientBase类的stopSendManager方法");
    }

    /**
     * 检查消息是否需要等待返回
     * 如果是则加入一个待返回的管理器中
     *
     * @param msg
     */
    protected final void checkWait(IMessage msg) {
        // Only requests marked isWaitBack are tracked; receiveMsg later matches an even-cmd reply
        // to them by seq.
        if (msg != null && msg.isWaitBack()) { // 需要管理
            sendManager.addWaitMessage(msg);
            Logs.v("--IM--", "ClientBase类的checkWait方法");
        }
    }

    /**
     * 注销
     */
    public final void logOut() {
        // Login is cleared before stopEngine, so getIsLogin already reads false while the engine
        // stops.
        isLogin.set(false);
        stopEngine();
        sendManager.logOut();
        Logs.v("--IM--", "ClientBase类的logOut方法");
    }

    /**
     * 启动新引擎
     *
     * @param addr
     * @param port
     * @return
     */
    public abstract boolean startEngine(String addr, int port);

    /**
     * 停止引擎
     */
    public abstract void stopEngine();

    /**
     * 重启引擎
     *
     * @param addr
     * @param port
     */
    public abstract void restartIM(final String addr, final int port);

    /**
     * 设置面向应用的死亡监听
     *
     * @param deadListener
     */
    public void setDeadListener(OnDeadListener deadListener) {
        this.mDeadListener = deadListener;
        Logs.v("--IM--", "ClientBase类的setDeadListener方法");
    }

    /**
     * 用户是否已经登陆
     *
     * @return
     */
    public boolean getIsLogin() {
        Logs.v("--IM--", "ClientBase类的getIsLogin方法");
        return isLogin.get();
    }

    /**
     * Whether a started engine is still connecting or logging in.
     */
    public boolean getIsConnecting() {
        return isConnecting.get();
    }

    public void setIsLogin(boolean isLogin) {
        // The parameter shadows the static field, so this.isLogin is needed to reach the shared
        // flag; isConnecting is cleared for either value.
        this.isLogin.set(isLogin);
        isConnecting.set(false);
        Logs.v("--IM--", "ClientBase类的setIsLogin方法");
    }
}
