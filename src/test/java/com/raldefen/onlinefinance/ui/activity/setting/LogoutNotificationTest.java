/*
 * Checks that a chat notification raised for one user is gone once another user has logged in. The
 * test starts an ImServer on a port it picks, logs the demo user in through it, and connects a
 * second IMEngine. That engine logs in as PEER and sends a chat, and the test waits for the
 * notification. It then logs out through the settings screen and logs in as a user added to
 * BackendServer. The notification shade must then be empty. The finally block stops the peer
 * engine, the app's IM client and the server, even when a check fails.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.c.IMEngine;
import com.raldefen.onlinefinance.im.service.OnMessageCallListener;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler10;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import imserver.ImServer;
import okio.ByteString;
import server.BackendServer;

/** Logging out through the settings screen takes the old user's chat notification out of the shade. */
@RunWith(RobolectricTestRunner.class)
public class LogoutNotificationTest extends StandInTest {
    /**
     * The peer's IM id; the login below uses it with a matching token.
     */
    private static final int PEER = 1002;

    @Test
    public void nextUserFindsNoNotificationOfTheOldUser() throws Exception {
        // A second user is added to BackendServer with a password, so the settings logout can be
        // followed by a real login as 老李.
        JSONObject other = JSON.parseObject("{\"userId\":\"100003\",\"mobileNo\":\"13900000003\",\"nickName\":\"老李\",\"headImage\":\"\"}");
        other.put("password", "abc12345");
        BackendServer.table("users").add(other);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The server is created before the try block so the finally block can always stop it.
        ImServer server = new ImServer(30);
        IMEngine peer = new IMEngine();
        try {
            // start(0) returns the port the server listens on; the app and the peer both connect
            // to it.
            int port = server.start(0);
            MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
            // a second client sends the demo user a chat message: the chat notification shows
            boolean[] connected = new boolean[1];
            // The listener only tracks the connection. A one-slot array is used because the inner
            // class can only write to an effectively final variable.
            peer.startEngine("127.0.0.1", port, new OnMessageCallListener() {
                @Override
                public void setCallBack(AIDLInterface callback) {
                }

                @Override
                public void receiveMsg(IMessage iMessage) {
                }

                @Override
                public void notify(int notify, int arg1, String arg2) {
                    // The flag is true only while the last notification was NOTIFY_CONNECTED.
                    connected[0] = notify == IMEngine.NOTIFY_CONNECTED;
                }

                @Override
                public void dead() {
                }
            });
            ScreenTestUtil.waitFor(() -> connected[0]);
            peer.sendMessage(MessageFactory.buildMessage(CmdHandler10.CMD_LOGIN,
                    new ulogin.Builder().imid(PEER).imToken(ByteString.encodeUtf8("token-1002")).build(), null));
            // The chat is sent only after the server lists PEER as online, so it is not dropped as
            // coming from an unknown sender.
            ScreenTestUtil.waitFor(() -> server.onlineUsers().contains(PEER));
            ChatMessage hello = new ChatMessage();
            hello.setText("在吗");
            hello.setMessageType(1);
            // A type-1 text message addressed to id 100001.
            peer.sendMessage(MessageFactory.createChatMessage(hello, 100001, false, null));
            ScreenTestUtil.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
            assertEquals("聊天消息", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());

            // the demo user logs out with the settings screen's button, and 老李 logs in
            ScreenTestUtil.tapTab(main, 3);
            main.findViewById(R.id.rl_setting).performClick();
            ScreenTestUtil.opened(main, MySettingActivity.class).findViewById(R.id.btn_logout).performClick();
            ScreenTestUtil.logIn(main, "13900000003", "abc12345");
            // The check waits until 老李 is online on the IM server, so the new user's login has
            // finished before the shade is read.
            ScreenTestUtil.waitFor(() -> server.onlineUsers().contains(100003));
            assertTrue(shadowOf(manager).getAllNotifications().toString(), shadowOf(manager).getAllNotifications().isEmpty());
        } finally {
            // Teardown order: the peer, then the app's IM client, then the server.
            peer.stopEngine();
            IMClient.getIMClient().logOut();
            server.stop();
        }
    }
}
