package com.raldefen.onlinefinance.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.im.b_2;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.c.b;
import com.raldefen.onlinefinance.im.service.OnMessageCallListener;
import com.raldefen.onlinefinance.im.ui.activity.ChattingAct;
import com.raldefen.onlinefinance.im.ui.activity.GroupJobsTest;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler10;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import imserver.ImServer;
import okio.ByteString;

/**
 * The Messages tab keeps following changes after a chat notification opened a second main screen
 * and that screen was closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabFollowsTest extends StandInTest {
	private static final int ME = 100001;

	/**
	 * From the app's start with the IM stand-in: a stranger's message posts a chat notification,
	 * which tapped opens a second main screen; once that is closed, the first one's Messages tab,
	 * not entered again, shows a new friend request and another stranger's message.
	 */
	@Test
	public void tabFollowsAfterTheNotificationsMainScreenCloses() throws Exception {
		ImServer server = new ImServer(30);
		int port = server.start(0);
		b first = new b();
		b second = new b();
		try {
			MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
			ScreenTestUtil.tapTab(main, 1);
			ListView sessions = (ListView) main.findViewById(R.id.lv_message);
			strangerSays(server, port, first, 1002);
			NotificationManager shade = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			ScreenTestUtil.waitFor(() -> shadowOf(shade).getNotification(100) != null);
			Notification chat = shadowOf(shade).getNotification(100);
			assertTrue(String.valueOf(chat.extras.get(Notification.EXTRA_TITLE)).contains("聊天消息"));

			chat.contentIntent.send();
			Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			ActivityController<MainActivity> extra = Robolectric.buildActivity(MainActivity.class, tapped).setup();
			ScreenTestUtil.waitFor(() -> true);
			extra.pause().stop().destroy();

			GroupJobsTest.peerAsksDemo(server, 100002);
			ScreenTestUtil.waitFor(() -> unread(sessions, MessageContainer.SESSION_TYPE.SESSION_FIX_NEW_FRIENDS) > 0);
			assertTrue(unread(sessions, MessageContainer.SESSION_TYPE.SESSION_FIX_NEW_FRIENDS) > 0);
			strangerSays(server, port, second, 1003);
			ScreenTestUtil.waitFor(() -> rowOf(sessions, 1003) != null);
			assertTrue(rowOf(sessions, 1003) != null);
		} finally {
			first.stopEngine();
			second.stopEngine();
			IMClient.getIMClient().logOut();
			server.stop();
		}
	}

	/**
	 * From the app's start with the IM stand-in: a stranger, the borrower the backend holds (100002,
	 * demo_borrower), writes; his row in the Messages tab shows his name, and his notification opens
	 * a chat titled with it.
	 */
	@Test
	public void strangersNotificationOpensAChatTitledWithHisName() throws Exception {
		ImServer server = new ImServer(30);
		int port = server.start(0);
		b borrower = new b();
		try {
			MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
			ScreenTestUtil.tapTab(main, 1);
			ListView sessions = (ListView) main.findViewById(R.id.lv_message);
			strangerSays(server, port, borrower, 100002);
			ScreenTestUtil.waitFor(() -> rowOf(sessions, 100002) != null);
			int row = 0;
			while (sessions.getAdapter().getItem(row) != rowOf(sessions, 100002)) row++;
			assertTrue(ScreenTestUtil.texts(sessions.getAdapter().getView(row, null, sessions)).contains("|demo_borrower|"));

			NotificationManager shade = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			ScreenTestUtil.waitFor(() -> shadowOf(shade).getNotification(100) != null);
			shadowOf(shade).getNotification(100).contentIntent.send();
			Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			MainActivity opened = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
			ChattingAct chat = ScreenTestUtil.opened(opened, ChattingAct.class);
			assertEquals("demo_borrower", ((TextView) chat.findViewById(R.id.txtTitle)).getText().toString());
		} finally {
			borrower.stopEngine();
			IMClient.getIMClient().logOut();
			server.stop();
		}
	}

	/** A user who is no friend logs in to the IM stand-in from his own phone and writes to the demo user. */
	private static void strangerSays(ImServer server, int port, b phone, int id) throws Exception {
		phone.a("127.0.0.1", port, new OnMessageCallListener() {
			public void setCallBack(b_2 callback) {
			}

			public void receiveMsg(IMessage message) {
			}

			public void notify(int notify, int arg1, String arg2) {
				if (notify == b.NOTIFY_CONNECTED) {
					phone.sendMessage(MessageFactory.buildMessage(CmdHandler10.CMD_LOGIN, new ulogin.Builder().imid(id)
							.imToken(ByteString.encodeUtf8("token-" + id)).build(), null));
				}
			}

			public void dead() {
			}
		});
		ScreenTestUtil.waitFor(() -> server.onlineUsers().contains(id));
		ChatMessage hello = new ChatMessage();
		hello.setText("在吗");
		hello.setMessageType(1);
		phone.sendMessage(MessageFactory.createChatMessage(hello, ME, false, null));
	}

	private static MessageItem rowOf(ListView sessions, int chatId) {
		for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
			MessageItem item = (MessageItem) sessions.getAdapter().getItem(i);
			if (item.getSessionType() == MessageContainer.SESSION_TYPE.SESSION_SINGLE_CHAT && item.getChatId() == chatId) {
				return item;
			}
		}
		return null;
	}

	private static int unread(ListView sessions, MessageContainer.SESSION_TYPE type) {
		for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
			MessageItem item = (MessageItem) sessions.getAdapter().getItem(i);
			if (item.getSessionType() == type) {
				return item.getUnreadCount();
			}
		}
		return -1;
	}
}
