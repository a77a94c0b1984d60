package com.raldefen.onlinefinance.new_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.c.IMEngine;
import com.raldefen.onlinefinance.im.service.IMService;
import com.raldefen.onlinefinance.im.service.OnMessageCallListener;
import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.new_im.bean.CfgBean;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.connection.ReconnectManager;
import com.raldefen.onlinefinance.new_im.db.core.DBManager;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler10;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler40;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.MsgBody;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_p2p_recv;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.new_im.util.MsgTranSendUtil;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.squareup.wire.Wire;

import imserver.ImServer;

import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class IMLoginRelayTest {
    /**
     * ME is the account the app logs in as, saved in setUp; PEER is the account the raw peer
     * engine logs in as.
     */
    private static final int ME = 1001;
    private static final int PEER = 1002;
    private ImServer server;
    private final IMEngine peer = new IMEngine();
    /**
     * Filled by PeerListener on the engine's thread and drained by the test thread, hence a
     * thread-safe queue.
     */
    private final BlockingQueue<IMessage> peerInbox = new LinkedBlockingQueue<>();
    /**
     * Written from the engine's callback thread and read inside waitFor on the test thread, so it
     * is volatile.
     */
    private volatile boolean peerConnected;

    /**
     * The port start(0) returns; both the saved config and the peer connect to it.
     */
    private int port;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Other tests in this JVM can leave the IM databases open on their own (older) files.
        DBManager.getInstance().closeAllDb(RuntimeEnvironment.getApplication());
        server = new ImServer(1);
        port = server.start(0);
        IMUser user = new IMUser();
        user.setAccountId(ME);
        AccountUtil.getInstance().saveUser(user);
        CfgBean cfg = new CfgBean();
        cfg.setImIp("127.0.0.1");
        cfg.setImPort(port);
        AccountUtil.getInstance().saveCfgBean(cfg);
    }

    @After
    public void tearDown() {
        // The IMClient, ReconnectManager, DBManager and AccountUtil singletons outlive the test in
        // the JVM; they are cleared here so the next test does not inherit a login, a pending
        // reconnect or an open database.
        peer.stopEngine();
        IMClient.getIMClient().logOut();
        IMClient.getIMClient().setAidlClient(null);
        ReconnectManager.getInstance().reset();
        DBManager.getInstance().closeAllDb(RuntimeEnvironment.getApplication());
        AccountUtil.getInstance().clearUser();
        server.stop();
    }

    /**
     * Started as the app starts it, the IM service binds the engine, connects to the stand-in,
     * logs in (a login without token is refused) and answers the heartbeat; after a dropped
     * connection it logs in again.
     */
    @Test
    public void logsInAndLogsInAgainAfterDrop() throws Exception {
        saveToken("");
        startEngine();
        waitFor(() -> server.refusedLogins() == 1);
        assertFalse(IMClient.getIMClient().getIsLogin());

        saveToken("token-1001");
        // After the refusal, nothing logs in again until this login message is sent by hand with
        // the new token saved.
        MessageSender.getInstance().send(MessageFactory.createLoginMessage());
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(ME));
        waitFor(() -> server.heartbeatsAnswered(ME) > 0);

        server.dropConnections();
        // Waiting for the drop to register first keeps the next wait from passing on the old,
        // still-listed session.
        waitFor(() -> !server.onlineUsers().contains(ME));
        waitFor(() -> server.onlineUsers().contains(ME) && IMClient.getIMClient().getIsLogin());
        waitFor(() -> server.heartbeatsAnswered(ME) > 0);
    }

    /**
     * A message of another user connected to the stand-in is stored in this user's IM database and
     * heads the recent-chat list; a message sent back reaches that user and is stored as sent.
     */
    @Test
    public void relaysChatMessagesBetweenUsers() throws Exception {
        saveToken("token-1001");
        startEngine();
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(ME));
        Application app = RuntimeEnvironment.getApplication();

        // The peer's login is only sent once PeerListener has seen NOTIFY_CONNECTED; a login sent
        // earlier would have no connection to go out on.
        peer.startEngine("127.0.0.1", port, new PeerListener());
        waitFor(() -> peerConnected);
        ulogin login = new ulogin.Builder().imid(PEER).imToken(ByteString.encodeUtf8("token-1002")).build();
        peer.sendMessage(MessageFactory.buildMessage(CmdHandler10.CMD_LOGIN, login, null));
        waitFor(() -> server.onlineUsers().contains(PEER));
        ChatMessage hello = new ChatMessage();
        hello.setText("hello");
        hello.setMessageType(1);
        peer.sendMessage(MessageFactory.createChatMessage(hello, ME, false, null));

        // The same key the app uses for a single chat with PEER, so the database and the session
        // list can be queried with it.
        String session = MessageContainer.SESSION.sessionCreator(PEER, MessageContainer.CHAT_TYPE.SINGLE_CHAT);
        MessageDb db = MessageDb.getDb(app);
        // The database row and the session list fill at different times, so both are waited for
        // before the asserts read them.
        waitFor(() -> db.getLatestMsg(session) != null && "hello".equals(db.getLatestMsg(session).getText())
                && !SessionManager.getInstance().getChatSessions().isEmpty());
        ChatMessage received = db.getLatestMsg(session);
        assertEquals("hello", received.getText());
        assertEquals(PEER, received.getSenderID());
        List<ChatSession> recent = SessionManager.getInstance().getChatSessions();
        assertEquals(session, recent.get(0).getSessionId());
        assertEquals("hello", recent.get(0).getLastMessage());
        // One message from PEER with the chat not open gives an unread count of 1.
        assertEquals(1, recent.get(0).getUnreadNum());

        ChatMessage answer = new ChatMessage();
        answer.setText("hi");
        answer.setMessageType(1);
        MsgTranSendUtil.tranSendMsg(app, answer, PEER, false, 0, false);
        IMessage relayed = nextFromServer(CmdHandler40.CMD_P2P_RECV);
        Wire wire = new Wire();
        // The payload is wrapped twice: an outer MsgBody whose body bytes hold the msg_p2p_recv.
        msg_p2p_recv recv = wire.parseFrom(wire.parseFrom(relayed.getBody(), MsgBody.class).body.toByteArray(), msg_p2p_recv.class);
        assertEquals(ME, (int) recv.send_id);
        assertEquals("hi", recv.msg.text.msg.utf8());
        // The sent state becomes SEND_SUCCESSFUL only after the server's answer is handled, so the
        // main looper is idled on each check.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            ChatMessage mine = db.getLatestMsg(session);
            return "hi".equals(mine.getText())
                    && mine.getSendState() == MessageContainer.MESSAGE_SEND_STATE.SEND_SUCCESSFUL.getValue();
        });
    }

    /**
     * A message to a user who is not connected is kept by the stand-in and stored as sent in the
     * sender's IM database; when that user logs in on this app, it is delivered, stored in their
     * own IM database and heads their recent-chat list.
     */
    @Test
    public void storedInBothUsersDatabases() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveToken("token-1001");
        startEngine();
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(ME));
        ChatMessage note = new ChatMessage();
        note.setText("晚上见");
        note.setMessageType(1);
        MsgTranSendUtil.tranSendMsg(app, note, PEER, false, 0, false);
        String toPeer = MessageContainer.SESSION.sessionCreator(PEER, MessageContainer.CHAT_TYPE.SINGLE_CHAT);
        waitFor(() -> {
            ChatMessage mine = MessageDb.getDb(app).getLatestMsg(toPeer);
            return mine != null && mine.getSendState() == MessageContainer.MESSAGE_SEND_STATE.SEND_SUCCESSFUL.getValue();
        });
        assertEquals("晚上见", MessageDb.getDb(app).getLatestMsg(toPeer).getText());

        // the other user logs in on this app, as after a logout and a login
        MessageSender.getInstance().logout(app);
        IMUser other = new IMUser();
        other.setAccountId(PEER);
        AccountUtil.getInstance().saveUser(other);
        saveToken("token-1002");
        IMClient.getIMClient().startEngine("127.0.0.1", port);
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(PEER));
        String fromMe = MessageContainer.SESSION.sessionCreator(ME, MessageContainer.CHAT_TYPE.SINGLE_CHAT);
        // stored on the IM thread; the recent-chat list takes it on the main looper
        waitFor(() -> MessageDb.getDb(app).getLatestMsg(fromMe) != null && !SessionManager.getInstance().getChatSessions().isEmpty());
        ChatMessage received = MessageDb.getDb(app).getLatestMsg(fromMe);
        assertEquals("晚上见", received.getText());
        assertEquals(ME, received.getSenderID());
        assertEquals(fromMe, SessionManager.getInstance().getChatSessions().get(0).getSessionId());
        // Each account has its own database file named after its id, so both files exist after the
        // switch.
        assertTrue(app.getDatabasePath("belvoria_db_" + ME + ".db").exists());
        assertTrue(app.getDatabasePath("belvoria_db_" + PEER + ".db").exists());
    }

    private static void startEngine() {
        Application app = RuntimeEnvironment.getApplication();
        // The service's binder is registered with the shadow application before NewIMServer
        // starts, so its bindService call for IMService gets this engine.
        IBinder engine = Robolectric.buildService(IMService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), engine);
        Robolectric.buildService(NewIMServer.class).create().startCommand(0, 1);
        // Runs the main-looper work the start posted, such as the service connection callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IMessage nextFromServer(int cmd) throws InterruptedException {
        // Polls in 200 ms slices for up to 10 s, dropping messages of other commands; throws
        // AssertionError if none arrives in time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            IMessage m = peerInbox.poll(200, TimeUnit.MILLISECONDS);
            if (m != null && m.getCmd() == cmd) {
                return m;
            }
        }
        throw new AssertionError("no cmd " + cmd);
    }

    /**
     * The user id is always ME; the empty sign and the given token are stored through
     * AccessTokenHelper, where the login reads them.
     */
    private static void saveToken(String token) {
        AccessToken tk = new AccessToken();
        tk.setToken(token);
        tk.setSign("");
        tk.setUserId(String.valueOf(ME));
        AccessTokenHelper.saveToken(tk);
    }

    /**
     * Checks first, so a condition that already holds returns at once; otherwise fails after 15 s.
     * Between checks it runs the app's main-looper work and sleeps 50 ms.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private class PeerListener implements OnMessageCallListener {
        @Override
        public void setCallBack(AIDLInterface callback) {
        }

        @Override
        public void receiveMsg(IMessage iMessage) {
            peerInbox.add(iMessage);
        }

        @Override
        public void notify(int notify, int arg1, String arg2) {
            // Any notification other than NOTIFY_CONNECTED sets the flag back to false.
            peerConnected = notify == IMEngine.NOTIFY_CONNECTED;
        }

        @Override
        public void dead() {
        }
    }
}
