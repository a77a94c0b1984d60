package com.raldefen.onlinefinance.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.c.IMEngine;
import com.raldefen.onlinefinance.im.service.OnMessageCallListener;
import com.raldefen.onlinefinance.im.ui.activity.ChattingAct;
import com.raldefen.onlinefinance.im.ui.activity.GroupJobsTest;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler10;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler30;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.MsgBody;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_create;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_create_ack;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.setting.MySettingActivity;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import imserver.ImServer;
import okio.ByteString;

/**
 * The Messages tab keeps following changes after a chat notification opened a second main screen
 * and that screen was closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabFollowsTest extends StandInTest {
	private static final int ME = 100001;
	private final ImServer server = new ImServer(30);
	private int port;
	/** The peer's phone (a stranger, or the borrower the backend holds). */
	private final IMEngine peer = new IMEngine();

	@Before
	public void startIm() throws Exception {
		port = server.start(0);
	}

	@After
	public void stopIm() {
		peer.stopEngine();
		IMClient.getIMClient().logOut();
		server.stop();
	}

	/**
	 * From the app's start with the IM stand-in: a stranger's message posts a chat notification,
	 * which tapped opens a second main screen; once that is closed, the first one's Messages tab,
	 * not entered again, shows a new friend request and another stranger's message.
	 */
	@Test
	public void tabFollowsAfterTheNotificationsMainScreenCloses() throws Exception {
		IMEngine second = new IMEngine();
		try {
			MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
			ScreenTestUtil.tapTab(main, 1);
			ListView sessions = (ListView) main.findViewById(R.id.lv_message);
			strangerSays(server, port, peer, 1002);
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
			second.stopEngine();
		}
	}

	/**
	 * From the app's start with the IM stand-in: a stranger, the borrower the backend holds (100002,
	 * demo_borrower), writes; his row in the Messages tab shows his name, and his notification opens
	 * a chat titled with it.
	 */
	@Test
	public void strangersNotificationOpensAChatTitledWithHisName() throws Exception {
		MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
		ScreenTestUtil.tapTab(main, 1);
		ListView sessions = (ListView) main.findViewById(R.id.lv_message);
		strangerSays(server, port, peer, 100002);
		ScreenTestUtil.waitFor(() -> rowOf(sessions, 100002) != null);
		int row = rowIndex(sessions, 100002);
		assertTrue(ScreenTestUtil.texts(sessions.getAdapter().getView(row, null, sessions)).contains("|demo_borrower|"));

		ChattingAct chat = chatFromNotification(main);
		assertEquals("demo_borrower", ((TextView) chat.findViewById(R.id.txtTitle)).getText().toString());
	}

	/**
	 * From the app's start with the IM stand-in: a stranger makes a group with the demo user and
	 * says something in it; the Messages tab's 项目群组 row shows the message, its time and the
	 * count 1, and so does the tab's badge, until 设置 → 退出登录.
	 */
	@Test
	public void projectGroupRowShowsTheGroupsMessageAndCount() throws Exception {
		MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
		ScreenTestUtil.tapTab(main, 1);
		ListView sessions = (ListView) main.findViewById(R.id.lv_message);
		strangersGroupSays(server, port, peer, 1002, "光伏项目尽调组");
		ScreenTestUtil.waitFor(() -> unread(sessions, MessageContainer.SESSION_TYPE.SESSION_FIX_PROJECT) == 1);
		int row = 0;
		while (((MessageItem) sessions.getAdapter().getItem(row)).getSessionType() != MessageContainer.SESSION_TYPE.SESSION_FIX_PROJECT) row++;
		View shown = sessions.getAdapter().getView(row, null, sessions);
		assertEquals("开会了", ((TextView) shown.findViewById(R.id.tvMessageListitemContent)).getText().toString());
		assertTrue(((TextView) shown.findViewById(R.id.tvMessageListitemTime)).getText().length() > 0);
		TextView count = (TextView) shown.findViewById(R.id.tvMessageListitemNumber);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("1", count.getText().toString());
		// the 消息 tab's badge counts it too; 设置 → 退出登录 hides the badge
		TextView badge = (TextView) ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).findViewById(R.id.dotView);
		ScreenTestUtil.waitFor(() -> "1".equals(badge.getText().toString()));
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
		ScreenTestUtil.tapTab(main, 3);
		main.findViewById(R.id.rl_setting).performClick();
		ScreenTestUtil.opened(main, MySettingActivity.class).findViewById(R.id.btn_logout).performClick();
		ScreenTestUtil.waitFor(() -> badge.getVisibility() != View.VISIBLE);
		assertEquals(View.GONE, badge.getVisibility());
	}

	/**
	 * From the app's start with the IM stand-in: a group a stranger made with the demo user opens,
	 * from its first message's notification, a chat titled with the group's name.
	 */
	@Test
	public void groupMadeElsewhereOpensTitledFromItsNotification() throws Exception {
		MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
		strangersGroupSays(server, port, peer, 1002, "光伏项目尽调组");
		ChattingAct chat = chatFromNotification(main);
		assertEquals("光伏项目尽调组", ((TextView) chat.findViewById(R.id.txtTitle)).getText().toString());
	}

	/**
	 * From the app's start with the IM stand-in: a stranger's two messages put 2 on the 消息 tab's
	 * badge; his chat, opened from his row in the Messages tab, clears it.
	 */
	@Test
	public void tabBadgeCountsAStrangersMessagesAndClearsWhenHisChatOpens() throws Exception {
		MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
		TextView badge = (TextView) ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).findViewById(R.id.dotView);
		strangerSays(server, port, peer, 1002);
		ChatMessage again = new ChatMessage();
		again.setText("有空吗");
		again.setMessageType(1);
		peer.sendMessage(MessageFactory.createChatMessage(again, ME, false, null));
		ScreenTestUtil.waitFor(() -> "2".equals(badge.getText().toString()));
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", badge.getText().toString());
		// logged in again (as after a restart), the IM shows the sessions kept unread
		badge.setVisibility(View.GONE);
		IMClient.getIMClient().logOut();
		ScreenTestUtil.logInToIm(server, ME, port);
		ScreenTestUtil.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, badge.getVisibility());

		ScreenTestUtil.tapTab(main, 1);
		ListView sessions = (ListView) main.findViewById(R.id.lv_message);
		ScreenTestUtil.waitFor(() -> rowOf(sessions, 1002) != null);
		int row = rowIndex(sessions, 1002);
		sessions.performItemClick(sessions.getAdapter().getView(row, null, sessions), row, row);
		ScreenTestUtil.opened(main, ChattingAct.class);
		ScreenTestUtil.waitFor(() -> badge.getVisibility() != View.VISIBLE);
		assertEquals(View.GONE, badge.getVisibility());
	}

	/** The position of the peer's row in the Messages tab's list. */
	private static int rowIndex(ListView sessions, int peer) {
		int row = 0;
		while (sessions.getAdapter().getItem(row) != rowOf(sessions, peer)) row++;
		return row;
	}

	/** Taps the chat notification: the main screen it opens starts the chat. */
	private static ChattingAct chatFromNotification(MainActivity main) throws Exception {
		NotificationManager shade = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		ScreenTestUtil.waitFor(() -> shadowOf(shade).getNotification(100) != null);
		shadowOf(shade).getNotification(100).contentIntent.send();
		Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MainActivity opened = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
		return ScreenTestUtil.opened(opened, ChattingAct.class);
	}

	/** A stranger, from his own phone, makes a group named name with the demo user and says 开会了 in it. */
	private static void strangersGroupSays(ImServer server, int port, IMEngine phone, int id, String name) throws Exception {
		BlockingQueue<IMessage> inbox = new LinkedBlockingQueue<>();
		logsIn(server, port, phone, id, inbox);
		group_info group = new group_info.Builder().group_name(ByteString.encodeUtf8(name)).build();
		phone.sendMessage(MessageFactory.buildMessage(CmdHandler30.CMD_GROUP_CREATE, new group_create.Builder().group(group)
				.member_list(Collections.singletonList(ME)).build(), null));
		IMessage ack = inbox.poll(10, TimeUnit.SECONDS);
		while (ack.getCmd() != CmdHandler30.CMD_GROUP_CREATE_ACK) ack = inbox.poll(10, TimeUnit.SECONDS);
		Wire wire = new Wire();
		int groupId = wire.parseFrom(wire.parseFrom(ack.getBody(), MsgBody.class).body.toByteArray(), group_create_ack.class).group_id;
		ChatMessage hello = new ChatMessage();
		hello.setText("开会了");
		hello.setMessageType(1);
		phone.sendMessage(MessageFactory.createChatMessage(hello, groupId, true, null));
	}

	/** A user who is no friend logs in to the IM stand-in from his own phone and writes to the demo user. */
	private static void strangerSays(ImServer server, int port, IMEngine phone, int id) throws Exception {
		logsIn(server, port, phone, id, new LinkedBlockingQueue<>());
		ChatMessage hello = new ChatMessage();
		hello.setText("在吗");
		hello.setMessageType(1);
		phone.sendMessage(MessageFactory.createChatMessage(hello, ME, false, null));
	}

	/** User id logs in to the IM stand-in from his own phone; what reaches the phone goes to inbox. */
	private static void logsIn(ImServer server, int port, IMEngine phone, int id, BlockingQueue<IMessage> inbox) throws Exception {
		phone.startEngine("127.0.0.1", port, new OnMessageCallListener() {
			public void setCallBack(AIDLInterface callback) {
			}

			public void receiveMsg(IMessage message) {
				inbox.add(message);
			}

			public void notify(int notify, int arg1, String arg2) {
				if (notify == IMEngine.NOTIFY_CONNECTED) {
					phone.sendMessage(MessageFactory.buildMessage(CmdHandler10.CMD_LOGIN, new ulogin.Builder().imid(id)
							.imToken(ByteString.encodeUtf8("token-" + id)).build(), null));
				}
			}

			public void dead() {
			}
		});
		ScreenTestUtil.waitFor(() -> server.onlineUsers().contains(id));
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
