/*
 * Checks that MessageDispatcher routes incoming IM messages by command number. A server heartbeat
 * is answered through the AIDL client installed on the IMClient singleton. A group-apply ack
 * reaches the callback it was built with, and an unrouted command fails that callback.
 * RecordingEngine captures outbound messages in sent, and the shared callback appends success data
 * or failure codes to results in arrival order. The assertions therefore index results by dispatch
 * order. The engine is installed before any dispatch and cleared in tearDown, so the singleton
 * keeps nothing between tests.
 */
package com.raldefen.onlinefinance.new_im.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.IBinder;
import android.os.Looper;

import EnumDefinition.E_APPLY_STATUS;

import com.raldefen.onlinefinance.im.AIDLClient;
import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler30;
import com.raldefen.onlinefinance.new_im.dispatch.handler.DefaultCmdHandler;
import com.raldefen.onlinefinance.new_im.handler.HeartbeatHandler;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_apply_ack;

import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }
    /**
     * Messages the dispatcher sends out through RecordingEngine, in send order.
     */
    private final List<IMessage> sent = new ArrayList<>();
    /**
     * Success payloads and failure codes from callback, in arrival order: index 0 comes from the
     * ack reply and index 1 from the broken message.
     */
    private final List<Object> results = new ArrayList<>();

    private final MessageCallback callback = new MessageCallback() {
        @Override
        public void successFul(Object data) {
            results.add(data);
        }

        @Override
        public void fail(int errorCode, String errorInfo, String businessInfo) {
            results.add(errorCode);
        }
    };

    @After
    public void tearDown() {
        // Clears the singleton's engine so a later test does not send through this test's
        // recording engine.
        IMClient.getIMClient().setAidlClient(null);
    }

    /**
     * The server's heartbeat (507) goes to the heartbeat handler, which answers 508 under the same
     * seq; a reply goes to its range's handler and reaches the request's callback; cmd 1000 fails
     * the callback with 20000.
     */
    @Test
    public void routesCmdToItsHandler() throws Exception {
        IMClient.getIMClient().setAidlClient(new RecordingEngine());
        MessageDispatcher dispatcher = new MessageDispatcher();

        // Seq 77 is chosen so the heartbeat answer can be checked to reuse the request's seq.
        IMessage heartbeat = MessageFactory.buildMessage(DefaultCmdHandler.CMD_HEARTBEAT_REQUEST, 77, 0, null);
        dispatcher.dispatch(heartbeat);
        // The heartbeat answer is checked before the looper is idled, so it must be sent during
        // dispatch itself.
        assertEquals(1, sent.size());
        assertEquals(HeartbeatHandler.CMD_HEARTBEAT, sent.get(0).getCmd());
        assertEquals(77, sent.get(0).getSeq());

        IMessage reply = MessageFactory.buildMessage(CmdHandler30.CMD_GROUP_APPLY_ACK, new group_apply_ack.Builder()
                .group_id(9).status(2).error(new errorinfo.Builder().error_code(0).build()).build(), callback);
        dispatcher.dispatch(reply);
        IMessage broken = MessageFactory.buildMessage(1000, 5, 0, callback);
        dispatcher.dispatch(broken);
        // Callback results are only asserted after the main looper runs its posted work, so idling
        // here is what fills results.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(E_APPLY_STATUS.STATUS_AGREE_STATUS, results.get(0));
        assertEquals(20000, results.get(1));
    }

    /**
     * Engine that records each sent message and returns its seq as the send result; lifecycle
     * calls do nothing and asBinder gives null.
     */
    private class RecordingEngine implements AIDLClient {
        @Override
        public int sendMessage(IMessage message) {
            sent.add(message);
            return message.getSeq();
        }

        @Override
        public void mainAppDead() {
        }

        @Override
        public void restartIM(String host, int port, AIDLInterface callback) {
        }

        @Override
        public void startEngine(String host, int port, AIDLInterface callback) {
        }

        @Override
        public void stopEngine() {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
