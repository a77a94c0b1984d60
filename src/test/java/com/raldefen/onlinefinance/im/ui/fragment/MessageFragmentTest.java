/*
 * Robolectric tests of the Messages tab, with AppState reset before each test. Without a token,
 * switching MainActivity to tab 1 must at some point start MyLoginNeverActivity. One test builds
 * its state directly: a token and saved IM user for 1001, friend 1002 in FriendCache, and one
 * received message handed to SessionManager. It then hosts MessageFragment in a bare
 * FragmentActivity and checks the chat and notification rows and the screens they open. The other
 * tests log in through ScreenTestUtil against BackendServer and stop it in finally. One of them
 * checks the new-friends row, and another checks the fixed entries after a restart with no
 * network.
 */
package com.raldefen.onlinefinance.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TabHost;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.ChattingAct;
import com.raldefen.onlinefinance.im.ui.activity.NewFriendActivity;
import com.raldefen.onlinefinance.im.ui.activity.NotificationActivity;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.login.MyLoginNeverActivity;

import org.junit.Before;
import org.junit.Test;
import com.raldefen.onlinefinance.AppState;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/**
 * The Messages tab: without a logged-in user the tab sends the user to log in; with one it lists
 * the fixed entries, the notifications and the recent chats, each opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

	@Before
	public void forgetEarlierTests() throws Exception {
		// Static app state is reset so a login or cache filled by an earlier test does not leak
		// into this one.
		AppState.reset();
	}

	@Test
	public void withoutLoginTheTabAsksToLogIn() {
		OnLineApplication.getContext().clearToken();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(1);
		Intent next = shadowOf(main).getNextStartedActivity();
		// Other screens started along the way are skipped; if the login screen never appears the
		// queue runs out, next ends as null and the assertion fails.
		while (next != null && !MyLoginNeverActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(main).getNextStartedActivity();
		}
		assertTrue(next != null);
	}

	@Test
	public void listsChatsAndNotifications() {
		// The token and the saved IM user both carry 1001, the account the chat with 1002 belongs
		// to.
		OnLineApplication.getContext().setToken(new AccessToken("tk-1001", "", "1001"));
		IMUser me = new IMUser();
		me.setAccountId(1001);
		AccountUtil.getInstance().saveUser(me);
		// The cache is cleared so that friend 1002 is the only user the list can take a title
		// from.
		FriendCache.getInstance().clearCache();
		UserInfo friend = new UserInfo();
		friend.setmId(1002);
		friend.setNickName("小王");
		friend.setState(1);
		FriendCache.getInstance().addUser(OnLineApplication.getContext(), friend);
		ChatMessage hello = new ChatMessage();
		hello.setChatId(1002);
		hello.setChatType(MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
		// The session is built from the same chat id 1002 and single-chat type set on the message.
		hello.setSession(MessageContainer.SESSION.sessionCreator(1002, MessageContainer.CHAT_TYPE.SINGLE_CHAT));
		hello.setDirection(MessageContainer.MESSAGE_DIRECTION.MESSAGE_RECEIVE);
		hello.setDisplayTime(System.currentTimeMillis());
		// One received message; the loop below expects its session row titled with the friend's
		// nickname and an unread count of 1.
		SessionManager.getInstance().onMessage(hello, "hello");

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MessageFragment fragment = new MessageFragment();
		// commitNow attaches the fragment at once, and idleMainLooper then runs any work it
		// posted, so the list is filled before it is read.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_message);
		// -1 means the row was not found; if a type appears more than once, its last position is
		// kept.
		int notification = -1;
		int chat = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			MessageItem item = (MessageItem) list.getAdapter().getItem(i);
			if (item.getSessionType() == MessageContainer.SESSION_TYPE.SESSION_FIX_NOTI) {
				notification = i;
			} else if (item.getSessionType() == MessageContainer.SESSION_TYPE.SESSION_SINGLE_CHAT) {
				chat = i;
				assertEquals("小王", item.getTitleString());
				assertEquals(1, item.getUnreadCount());
			}
		}
		assertTrue(notification >= 0 && chat >= 0);

		// Clicking the chat row must open ChattingAct for chat id 1002, and clicking the
		// notification row must open NotificationActivity.
		list.performItemClick(null, chat, 0);
		Intent chatIntent = shadowOf(host).getNextStartedActivity();
		assertEquals(ChattingAct.class.getName(), chatIntent.getComponent().getClassName());
		assertEquals(1002, chatIntent.getIntExtra("chatId", 0));
		list.performItemClick(null, notification, 0);
		assertEquals(NotificationActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	/** From the app's start, logged in: the messages tab's 新的朋友 row opens the new friends. */
	@Test
	public void messagesTabNewFriendsRowOpensNewFriends() throws Exception {
		ScreenTestUtil.startStandIn();
		try {
			MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
			ScreenTestUtil.tapTab(main, 1);
			// Activities started while the tab opens are drained, so the next intent read is the
			// one started by the row click.
			while (shadowOf(main).getNextStartedActivity() != null) {
				// screens the main screen opened by itself
			}
			ListView list = (ListView) main.findViewById(R.id.lv_message);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (((MessageItem) list.getAdapter().getItem(i)).getSessionType() == MessageContainer.SESSION_TYPE.SESSION_FIX_NEW_FRIENDS) {
					list.performItemClick(null, i, 0);
				}
			}
			assertEquals(NewFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		} finally {
			BackendServer.stop();
		}
	}

	/** Logged in from the app's start, then the app started again without network: the messages tab still lists its fixed entries. */
	@Test
	public void messagesTabOpenedOfflineListsTheFixedEntries() throws Exception {
		ScreenTestUtil.startStandIn();
		Runnable online = null;
		try {
			ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
			// goOffline returns the action that brings the network back; the finally block runs it
			// only if it was obtained.
			online = ScreenTestUtil.goOffline();
			// The app is started again, now with no network, with the earlier login still in
			// place.
			MainActivity main = ScreenTestUtil.startApp();
			ScreenTestUtil.tapTab(main, 1);
			assertTrue(main.findViewById(R.id.tv_no_net).isShown());
			ListView list = (ListView) main.findViewById(R.id.lv_message);
			boolean newFriends = false;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// The flag is OR-ed over every row, so any new-friends entry in the list sets it.
				newFriends |= ((MessageItem) list.getAdapter().getItem(i)).getSessionType() == MessageContainer.SESSION_TYPE.SESSION_FIX_NEW_FRIENDS;
			}
			assertTrue(newFriends);
		} finally {
			if (online != null) {
				online.run();
			}
			BackendServer.stop();
		}
	}
}
