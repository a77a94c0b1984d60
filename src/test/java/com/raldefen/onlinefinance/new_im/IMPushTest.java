package com.raldefen.onlinefinance.new_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.TabWidget;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.c.IMEngine;
import com.raldefen.onlinefinance.im.service.AidlIntClient;
import com.raldefen.onlinefinance.im.service.IMService;
import com.raldefen.onlinefinance.im.service.OnMessageCallListener;
import com.raldefen.onlinefinance.im.ui.activity.ChattingAct;
import com.raldefen.onlinefinance.im.ui.activity.NotificationActivity;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.new_im.db.core.DBManager;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler10;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.TokenInvalidDialogActivity;
import com.raldefen.onlinefinance.view.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.Callable;

import imserver.ImServer;
import okio.ByteString;
import server.BackendServer;

/**
 * Pushes: a chat message from the IM server for a chat that is not on screen raises the chat
 * notification, whose tap opens the chat through the main screen; a login of the same account
 * on another device logs the user out; a tapped push notice opens its screen; after IM server
 * outages the app is back online by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class IMPushTest {
    /** The demo user's IM account, as the backend stand-in's IM login config gives it. */
    private static final int ME = 100001;
    private static final int PEER = 1002;
    private ImServer server;
    private int port;
    private final IMEngine peer = new IMEngine();
    private volatile boolean peerConnected;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        DBManager.getInstance().closeAllDb(RuntimeEnvironment.getApplication());
        ScreenTestUtil.startStandIn();
        server = new ImServer(1);
        port = server.start(0);
        BackendServer.setting("imPort", port);
        peer.startEngine("127.0.0.1", port, new PeerListener());
        // the peer is connected before the stand-in has accepted and counted its connection
        waitFor(() -> peerConnected && server.connections() == 1);
    }

    @After
    public void tearDown() {
        peer.stopEngine();
        IMClient.getIMClient().logOut();
        DBManager.getInstance().closeAllDb(RuntimeEnvironment.getApplication());
        server.stop();
        BackendServer.stop();
        // the main screens' requests still under way answer on this test's main looper, not the next test's start
        AppState.finishRequests();
    }

    @Test
    public void chatNotificationOpensTheChat() throws Exception {
        logInToIm();
        peerLogin(PEER, "token-1002");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String session = MessageContainer.SESSION.sessionCreator(PEER, MessageContainer.CHAT_TYPE.SINGLE_CHAT);
        Intent open = new Intent().putExtra("chatId", PEER).putExtra("nickName", "小王")
                .putExtra("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
        ActivityController<ChattingAct> chat = Robolectric.buildActivity(ChattingAct.class, open).setup();

        // the chat on screen raises no notification for its own messages
        peerSays("在吗");
        waitFor(() -> lastText(session).equals("在吗"));
        assertNull(shadowOf(manager).getNotification(100));

        chat.pause();
        peerSays("看到回我");
        waitFor(() -> shadowOf(manager).getNotification(100) != null);
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("看到回我", shadowOf(notification).getContentText().toString());

        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !ChattingAct.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(next != null);
        assertEquals(PEER, next.getIntExtra("chatId", 0));
        assertEquals(MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue(), next.getIntExtra("chatType", 0));
    }

    /**
     * From the app's start: two page changes while the IM login is under way open no second
     * connection; the same account's login on another device then logs the user out with its notice.
     */
    @Test
    public void loginOnAnotherDeviceLogsOut() throws Exception {
        int before = server.connections();
        server.holdLogins();
        ScreenTestUtil.bindIm();
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        waitFor(() -> server.connections() == before + 1);
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        ScreenTestUtil.touch(tabs.getChildTabViewAt(0));
        ScreenTestUtil.touch(tabs.getChildTabViewAt(2));
        server.answerLogins();
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(ME));
        assertEquals(before + 1, server.connections());
        kickedElsewhere(main);
        assertFalse(IMClient.getIMClient().getIsLogin());
    }

    /** The app in front (as the kick dialog requires), the same account logs in to IM on another device: the notice shows. */
    private void kickedElsewhere(MainActivity main) throws Exception {
        inFront(main);
        // the stand-in tells this one it is offline
        peerLogin(ME, "another-device");
        waitFor(() -> !OnLineApplication.isBusinessLogin());
        Activity notice = ScreenTestUtil.opened(main, TokenInvalidDialogActivity.class);
        assertTrue(ScreenTestUtil.texts(notice.getWindow().getDecorView()).contains("您的账号已在其他设备登录"));
    }

    /** The app's process in front, as a user on its screen has it. */
    private static void inFront(MainActivity main) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                main.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /**
     * Another phone's login over HTTP brings the notice; after its 确定 the main screen that it
     * starts is the one there (one main screen), so the next login holds one IM connection and the
     * same account's IM login elsewhere shows its notice.
     */
    @Test
    public void kickAfterForcedLogoutAndNewLogin() throws Exception {
        ScreenTestUtil.bindIm();
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(ME));
        otherPhoneLogsIn();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        ScreenTestUtil.touch(tabs.getChildTabViewAt(0));
        ScreenTestUtil.touch(tabs.getChildTabViewAt(3));
        Activity notice = ScreenTestUtil.opened(main, TokenInvalidDialogActivity.class);
        ScreenTestUtil.touch(notice.findViewById(com.raldefen.onlinefinance.R.id.dialog_confirm));
        main = started(main, notice);
        int before = server.connections();
        ScreenTestUtil.logIn(main, ScreenTestUtil.DEMO_MOBILE, "abc12345");
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(ME));
        ScreenTestUtil.waitFor(() -> true);
        assertEquals(before + 1, server.connections());
        kickedElsewhere(main);
    }

    /** The same account logs in over HTTP on another phone; returns that phone's login token. */
    private static String otherPhoneLogsIn() throws Exception {
        return com.raldefen.onlinefinance.anoloan.ui.activity.AnoLoanBorrowJobTest.post("user_login", "{\"loginMobileNo\":\""
                + ScreenTestUtil.DEMO_MOBILE + "\",\"password\":\"abc12345\"}", null).getJSONObject("data").getString("token");
    }

    /**
     * The IM link of the phone on screen down while the same account logs in on another phone
     * (over HTTP, then to the IM): the retry on the replaced token is refused and kicks nobody,
     * and the next requests (首页, then 我的) show the phone on screen its notice.
     */
    @Test
    public void phoneBackOnReplacedTokenKicksNobody() throws Exception {
        ScreenTestUtil.bindIm();
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        inFront(main);
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(ME));
        int before = server.connections();
        server.dropConnections();
        String token = otherPhoneLogsIn();
        IMEngine phone = new IMEngine();
        java.util.List<Integer> received = new java.util.concurrent.CopyOnWriteArrayList<>();
        try {
            phone.startEngine("127.0.0.1", port, new PeerListener() {
                @Override
                public void receiveMsg(IMessage message) {
                    received.add(message.getCmd());
                }
            });
            waitFor(() -> server.connections() == before + 1);
            phone.sendMessage(MessageFactory.buildMessage(CmdHandler10.CMD_LOGIN,
                    new ulogin.Builder().imid(ME).imToken(ByteString.encodeUtf8(token)).build(), null));
            waitFor(() -> received.contains(CmdHandler10.CMD_LOGIN_ACK));
            // the phone on screen retries on its backoff, after the other phone's login
            assertEquals(before + 1, server.connections());
            waitFor(() -> server.refusedLogins() == 1);
            ScreenTestUtil.waitFor(() -> true);
            assertFalse(received.contains(CmdHandler10.CMD_FORCED_OFFLINE));
            assertEquals(Collections.singleton(ME), server.onlineUsers());
            assertFalse(IMClient.getIMClient().getIsLogin());
        } finally {
            phone.stopEngine();
        }
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        ScreenTestUtil.touch(tabs.getChildTabViewAt(0));
        ScreenTestUtil.touch(tabs.getChildTabViewAt(3));
        Activity notice = ScreenTestUtil.opened(main, TokenInvalidDialogActivity.class);
        assertTrue(ScreenTestUtil.texts(notice.getWindow().getDecorView()).contains("您的账号已在其他设备登录"));
    }

    /** The main screen a screen starts, as the system gives it by the manifest's launch mode: the one there, or a new one. */
    private static MainActivity started(MainActivity main, Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        int mode = main.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        if (mode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        }
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
        return main;
    }

    /**
     * A tapped push notice reaches the main screen as taskId 200 with its type: a bid notice opens
     * the notifications, a notice of a login on another device logs the user out.
     */
    @Test
    public void tappedPushNoticeOpensItsScreen() throws Exception {
        logInToIm();
        keepLoginUser();
        Intent bid = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("taskId", 200).putExtra("key_push_message_type", "bid_notification");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, bid).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !NotificationActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(next != null);
        assertTrue(OnLineApplication.isBusinessLogin());

        Intent elsewhere = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("taskId", 200).putExtra("key_push_message_type", "login_with_other_device");
        Robolectric.buildActivity(MainActivity.class, elsewhere).setup();
        assertFalse(OnLineApplication.isBusinessLogin());
    }

    /**
     * From the app's start, logged in with the IM online, the IM server stopped and started again:
     * the retry after 2 s fails on the closed port and the app tries again on its backoff by itself,
     * with no touch, so 消息's title goes from 连接中... back to 消息. As on a device, the engine's
     * reply to its start comes after its notice that the connect failed.
     */
    @Test
    public void backOnlineByItselfAfterOutages() throws Exception {
        bindEngineReplyingLate();
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(ME));
        ScreenTestUtil.tapTab(main, 1);
        TitleView title = ((View) main.findViewById(com.raldefen.onlinefinance.R.id.lv_message).getParent())
                .findViewById(com.raldefen.onlinefinance.R.id.titleView);
        for (int outage = 0; outage < 2; outage++) {
            server.stop();
            waitFor(() -> "连接中...".equals(title.getTitleString()));
            // the retry the title announces fails on the closed port
            Thread.sleep(500);
            server.start(port);
            waitFor(() -> IMClient.getIMClient().getIsLogin() && server.onlineUsers().contains(ME)
                    && "消息".equals(title.getTitleString()));
            assertEquals("消息", title.getTitleString());
        }
    }

    /**
     * Binds the IM engine service as ScreenTestUtil.bindIm does, but as the engine's own process on
     * a device answers: the reply to a start comes 300 ms after the engine has started.
     */
    private static void bindEngineReplyingLate() {
        IMService service = Robolectric.buildService(IMService.class).create().get();
        ScreenTestUtil.bindIm(new AidlIntClient(com.raldefen.onlinefinance.im.c.IMEngineHolder.getEngine(), service) {
            @Override
            public void startEngine(String ip, int port, AIDLInterface callBack) throws RemoteException {
                super.startEngine(ip, port, callBack);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new RemoteException(e.toString());
                }
            }
        });
    }

    /** The demo user logged in, and his IM account logged in to the stand-in. */
    private void logInToIm() throws Exception {
        ScreenTestUtil.loginDemoUser();
        ScreenTestUtil.logInToIm(server, ME, port);
    }

    /** The user the login screen keeps (the main screen signs out a user without one). */
    private static void keepLoginUser() {
        LoginResponse user = new LoginResponse();
        user.setUserId("100001");
        user.setNickName("demo_investor");
        OnLineApplication.setUser(user);
    }

    private void peerLogin(int imid, String token) throws Exception {
        ulogin login = new ulogin.Builder().imid(imid).imToken(ByteString.encodeUtf8(token)).build();
        peer.sendMessage(MessageFactory.buildMessage(CmdHandler10.CMD_LOGIN, login, null));
        waitFor(() -> server.onlineUsers().contains(imid));
    }

    private void peerSays(String text) {
        ChatMessage message = new ChatMessage();
        message.setText(text);
        message.setMessageType(1);
        peer.sendMessage(MessageFactory.createChatMessage(message, ME, false, null));
    }

    private static String lastText(String session) {
        ChatMessage last = MessageDb.getDb(RuntimeEnvironment.getApplication()).getLatestMsg(session);
        return last == null || last.getText() == null ? "" : last.getText();
    }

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
        }

        @Override
        public void notify(int notify, int arg1, String arg2) {
            peerConnected = notify == IMEngine.NOTIFY_CONNECTED;
        }

        @Override
        public void dead() {
        }
    }
}
