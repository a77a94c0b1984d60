/*
 * Robolectric tests that drive the app's group screens, from the group list and group detail down
 * to members, photos and a friend's group count. setUp resets app state, saves account 1001 and
 * caches one group, which the two single-screen tests read directly. The two end-to-end tests
 * start a local backend and IM server and log in the demo user through ScreenTestUtil. Peer users
 * then register over HTTP, connect their own IMEngine and send friend requests; acceptAll accepts
 * them, and groupOfBoth creates a group through the 发起群聊 picker. The backend and IM server are
 * shared with the app under test, so each of these tests logs out and stops both in a finally
 * block.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.controller.cache.GroupUserCache;
import com.raldefen.onlinefinance.im.controller.cache.bean.GroupUserMaping;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.c.IMEngine;
import com.raldefen.onlinefinance.im.service.OnMessageCallListener;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.db.NewFriendDb;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler10;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.MsgBody;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_group_recv;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.squareup.wire.Wire;
import android.view.View;
import android.widget.EditText;
import imserver.ImServer;
import server.BackendServer;

import EnumDefinition.E_CHAT_TYPE;
import EnumDefinition.E_MEMBER_TYPE;
import okio.ByteString;

/**
 * Groups: the group list opens the group chat; the group detail shows the group and opens its
 * photos and its members; two users whose friend requests were accepted in the Messages tab make a
 * group through 发起群聊, and its message reaches them; with a second group, a friend's profile counts and lists both.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
	/**
	 * Group id used for the cached group, for the chatId and gid extras, and for the member and
	 * picture rows the tests insert.
	 */
	private static final int GROUP = 77;

	@Before
	public void setUp() {
	    // Cleared first so that caches and requests from earlier tests do not leak in; account
	    // 1001 is then saved before the group is cached.
	    AppState.reset();
		IMUser me = new IMUser();
		me.setAccountId(1001);
		AccountUtil.getInstance().saveUser(me);
		GroupCache.getInstance().clearCache();
		// The one cached group that GroupListActivity and GroupDetailActivity read: id 77, name
		// 理财群, type 0, two members.
		group_info group = new group_info.Builder().group_id(GROUP).group_name(ByteString.encodeUtf8("理财群"))
				.group_type(0).group_member_num(2).build();
		GroupCache.getInstance().insertGroupList(OnLineApplication.getContext(), Collections.singletonList(group));
	}

	@Test
	public void listDetailAndMembers() {
		Activity list = Robolectric.buildActivity(GroupListActivity.class, new Intent()).setup().visible().get();
		// Runs the work posted to the main looper so that the pager has added its first page
		// before getChildAt(0).
		ShadowLooper.idleMainLooper();
		ListView groups = (ListView) ((ViewPager) list.findViewById(R.id.vPager)).getChildAt(0).findViewById(R.id.list);
		// row 0 is the "n个群" header
		groups.performItemClick(null, 1, 0);
		// The shadow records intents instead of starting activities, so the chat screen is checked
		// through its extras: chatId 77 and the group chat type.
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(ChattingAct.class.getName(), chat.getComponent().getClassName());
		assertEquals(GROUP, chat.getIntExtra("chatId", 0));
		assertEquals(MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue(), chat.getIntExtra("chatType", -1));

		Activity detail = Robolectric.buildActivity(GroupDetailActivity.class,
				new Intent().putExtra("gid", GROUP)).setup().get();
		assertEquals("理财群", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		// the group's photos: the pictures its chat holds, by day
		ChatMessage picture = new ChatMessage();
		// The session is keyed by the group id and the group chat type, which is how the photo
		// screen finds this chat's pictures.
		picture.setSession(MessageContainer.SESSION.sessionCreator(GROUP, MessageContainer.CHAT_TYPE.GROUP_CHAT));
		picture.setMessageType(E_CHAT_TYPE.TYPE_CHAT_PIC.getValue());
		picture.setMsgId(77);
		picture.setDisplayTime(System.currentTimeMillis());
		picture.setPicUrl("http://127.0.0.1/p.png");
		// Stored before btn_photos is tapped, so the photo screen built next finds exactly one
		// picture from today, giving one row.
		MessageDb.getDb(OnLineApplication.getContext()).insertChatMessage(picture);
		detail.findViewById(R.id.btn_photos).performClick();
		// Building the photo activity from the intent the detail screen started carries over
		// whatever extras the detail screen passed.
		Activity photos = Robolectric.buildActivity(GroupChatPhotoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals(1, ((ListView) photos.findViewById(R.id.listView)).getAdapter().getCount());

		detail.findViewById(R.id.btn_members).performClick();
		Intent members = shadowOf(detail).getNextStartedActivity();
		assertEquals(GroupUserListAct.class.getName(), members.getComponent().getClassName());

		// The member is cached after the members intent is taken but before GroupUserListAct is
		// built, and that screen lists it as its only row.
		GroupUserMaping member = new GroupUserMaping();
		member.setGroupId(GROUP);
		member.setUserId(1002);
		member.setNickName("小王");
		member.setMember_type(E_MEMBER_TYPE.TYPE_COMMON_MEMBER);
		GroupUserCache.getInstance().addUser(GROUP, member);
		Activity users = Robolectric.buildActivity(GroupUserListAct.class, members).setup().get();
		ListView userList = (ListView) users.findViewById(R.id.list);
		assertEquals(1, userList.getAdapter().getCount());
		// Row 0 is the cached member, so the profile opens with mid 1002.
		userList.performItemClick(null, 0, 0);
		Intent profile = shadowOf(users).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(1002, profile.getIntExtra("mid", 0));
	}

	/** A group whose only member cached is the user himself, not its owner: 群成员 lists him. */
	@Test
	public void membersOfAGroupHoldingOnlyMe() {
		// Only the user's own row is cached, with no owner; the finally block removes it even when
		// an assertion fails.
		GroupUserMaping me = new GroupUserMaping();
		me.setGroupId(GROUP);
		me.setUserId(1001);
		me.setNickName("我");
		me.setMember_type(E_MEMBER_TYPE.TYPE_COMMON_MEMBER);
		GroupUserCache.getInstance().addUser(GROUP, me);
		try {
			Activity detail = Robolectric.buildActivity(GroupDetailActivity.class,
					new Intent().putExtra("gid", GROUP)).setup().get();
			detail.findViewById(R.id.btn_members).performClick();
			Activity users = Robolectric.buildActivity(GroupUserListAct.class, shadowOf(detail).getNextStartedActivity()).setup().get();
			assertEquals(1, ((ListView) users.findViewById(R.id.list)).getAdapter().getCount());
		} finally {
			GroupUserCache.getInstance().clearUserByGroupId(GROUP);
		}
	}

	@Test
	public void groupOfAcceptedFriends() throws Exception {
		ScreenTestUtil.startStandIn();
		ImServer server = new ImServer(30);
		// Port 0 lets the server take a free port; the port it returns is the one the app logs in
		// to.
		int port = server.start(0);
		List<BlockingQueue<IMessage>> inboxes = new ArrayList<>();
		try {
			// from the app's start, the login screen's login, and the IM as the app logs it in
			MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
			// Each peer registers, logs in to the IM and asks user 100001; its queue collects
			// every message its engine receives.
			for (int id : new int[]{100002, 100003}) {
				inboxes.add(peerAsksDemo(server, id));
			}
			acceptAll(main, 2);
			Activity chat = Robolectric.buildActivity(ChattingAct.class, groupOfBoth(main)).setup().get();
			((EditText) chat.findViewById(R.id.et_input)).setText("大家好");
			chat.findViewById(R.id.btn_send).performClick();
			// Other commands are skipped until GROUP_RECV, each poll waiting up to 10 seconds.
			for (BlockingQueue<IMessage> inbox : inboxes) {
				IMessage got = inbox.poll(10, TimeUnit.SECONDS);
				while (got != null && got.getCmd() != ImServer.GROUP_RECV) {
					got = inbox.poll(10, TimeUnit.SECONDS);
				}
				Wire wire = new Wire();
				// Decoded in two steps: the outer MsgBody, then its body bytes as msg_group_recv,
				// whose text is compared as UTF-8.
				msg_group_recv recv = wire.parseFrom(wire.parseFrom(got.getBody(), MsgBody.class).body.toByteArray(), msg_group_recv.class);
				assertEquals("大家好", recv.msg.text.msg.utf8());
			}
			// 群资料 → 群成员: the creator and the friends chosen
			ScreenTestUtil.touch(chat.findViewById(R.id.right_btn));
			Activity detail = ScreenTestUtil.opened(chat, GroupDetailActivity.class);
			ScreenTestUtil.touch(detail.findViewById(R.id.btn_members));
			String members = ScreenTestUtil.texts(ScreenTestUtil.opened(detail, GroupUserListAct.class).findViewById(R.id.list));
			// The names come from the nicknames peerAsks registers, "用户" followed by the id.
			assertTrue(members, members.contains("用户100002") && members.contains("用户100003"));
			// a second group of both: 通讯录 → a friend's profile counts his 2 groups, and its row lists them
			groupOfBoth(main);
			ScreenTestUtil.tapTab(main, 1);
			main.findViewById(R.id.right_img_2).performClick();
			Activity contacts = ScreenTestUtil.opened(main, MyFriendActivity.class);
			ListView friends = (ListView) contacts.findViewById(R.id.lv_list);
			// Skipping the header views, the first friend row is tapped.
			friends.performItemClick(null, friends.getHeaderViewsCount(), 0);
			Activity profile = ScreenTestUtil.opened(contacts, UserInfoActivity.class);
			TextView count = (TextView) profile.findViewById(R.id.group_count);
			// The count is filled in asynchronously, so it is polled until it reads 2.
			ScreenTestUtil.waitFor(() -> "2".equals(count.getText().toString()));
			assertEquals("2", count.getText().toString());
			profile.findViewById(R.id.group_lay).performClick();
			Activity groups = ScreenTestUtil.opened(profile, GroupListActivity.class);
			String listed = ScreenTestUtil.texts(groups.findViewById(R.id.vPager));
			// Both groups made above are counted in the list header.
			assertTrue(listed, listed.contains("2个群|"));
		} finally {
			// Logging out and stopping both servers here keeps a failed test from leaving
			// connections and ports for the next one.
			IMClient.getIMClient().logOut();
			server.stop();
			BackendServer.stop();
		}
	}

	/**
	 * From the app's start with the IM stand-in: once a group is made through 发起群聊, the Messages
	 * tab's 项目群消息 and its 我的群组 list it.
	 */
	@Test
	public void myGroupsFromProjectGroupMessages() throws Exception {
		ScreenTestUtil.startStandIn();
		ImServer server = new ImServer(30);
		int port = server.start(0);
		try {
			MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
			for (int id : new int[]{100002, 100003}) {
				peerAsksDemo(server, id);
			}
			acceptAll(main, 2);
			groupOfBoth(main);
			ListView sessions = (ListView) main.findViewById(R.id.lv_message);
			for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
				// Every row of the project-group session type is tapped; the loop does not stop at
				// the first.
				if (((MessageItem) sessions.getAdapter().getItem(i)).getSessionType() == MessageContainer.SESSION_TYPE.SESSION_FIX_PROJECT) {
					sessions.performItemClick(null, i, 0);
				}
			}
			Activity projects = ScreenTestUtil.opened(main, ProGroupMessageAct.class);
			projects.findViewById(R.id.right_btn).performClick();
			Activity mine = ScreenTestUtil.opened(projects, GroupListAct.class);
			ListView groups = (ListView) ((ViewPager) mine.findViewById(R.id.vPager)).getChildAt(0).findViewById(R.id.list);
			String listed = ScreenTestUtil.texts(groups);
			// The two member names can come in either order, hence [23] in each place; 3人 is the
			// creator plus the two friends.
			assertTrue(listed, listed.matches("1个普通群\\|\\|用户10000[23]、用户10000[23]\\|3人\\|添加\\|"));
		} finally {
			IMClient.getIMClient().logOut();
			server.stop();
			BackendServer.stop();
		}
	}

	/** The Messages tab's 发起群聊 with both friends picked: the intent of the group chat that opens. */
	private static Intent groupOfBoth(MainActivity main) throws Exception {
		ListView sessions = (ListView) main.findViewById(R.id.lv_message);
		// tv_group_chat lies outside the list, so the walk climbs one parent at a time until a
		// view contains it.
		View messages = (View) sessions.getParent();
		while (messages.findViewById(R.id.tv_group_chat) == null) {
			messages = (View) messages.getParent();
		}
		messages.findViewById(R.id.tv_group_chat).performClick();
		Intent pick = next(main, MyFriendActivity.class);
		Activity friends = Robolectric.buildActivity(MyFriendActivity.class, pick).setup().get();
		ListView list = (ListView) friends.findViewById(R.id.lv_list);
		// Exactly the two accepted friends are offered; tapping rows 0 and 1 picks both, and
		// right_btn confirms.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 0);
		friends.findViewById(R.id.right_btn).performClick();
		// Activities built separately are not linked, so the picker's result is handed to main's
		// onActivityResult by hand.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
		// The group is created asynchronously; once main has started something, next skips to the
		// ChattingAct intent.
		ScreenTestUtil.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return next(main, ChattingAct.class);
	}

	/**
	 * IM id of the demo user that peerAsksDemo sends requests to.
	 */
	private static final int DEMO_IM = 100001;

	/** The Messages tab's 新的朋友, once that many requests came: each accepted in turn, the friend in the app's cache. */
	public static void acceptAll(MainActivity main, int count) throws Exception {
		ScreenTestUtil.tapTab(main, 1);
		// Requests arrive over the IM, so this waits until NewFriendDb holds as many as expected
		// before opening the list.
		ScreenTestUtil.waitFor(() -> NewFriendDb.getDb(main).getAllNewFriends().size() == count);
		ListView sessions = (ListView) main.findViewById(R.id.lv_message);
		for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
			if (((MessageItem) sessions.getAdapter().getItem(i)).getSessionType() == MessageContainer.SESSION_TYPE.SESSION_FIX_NEW_FRIENDS) {
				sessions.performItemClick(null, i, 0);
			}
		}
		Activity requests = Robolectric.buildActivity(NewFriendActivity.class, next(main, NewFriendActivity.class)).setup().get();
		ListView rows = (ListView) requests.findViewById(R.id.lv_list);
		assertEquals(count, rows.getAdapter().getCount());
		for (int i = 0; i < count; i++) {
			final int accepted = i + 1;
			// getView builds the row afresh from the adapter so that its btn_action can be clicked
			// without the row being on screen.
			rows.getAdapter().getView(i, null, rows).findViewById(R.id.btn_action).performClick();
			// Each acceptance is awaited before the next: the backend's friends table is expected
			// to gain two rows per acceptance (4 after the second) and FriendCache one friend.
			ScreenTestUtil.waitFor(() -> BackendServer.table("friends").size() == 2 * accepted
					&& FriendCache.getInstance().getFriendsList(main).size() == accepted);
		}
	}

	/** User id logs in to the IM stand-in from his own phone and asks the demo user to be friends. */
	public static BlockingQueue<IMessage> peerAsksDemo(ImServer server, int id) throws Exception {
		return peerAsks(server, id, DEMO_IM);
	}

	/** peerAsksDemo, asking that IM account (a user registered in the app: his user id). */
	public static BlockingQueue<IMessage> peerAsks(ImServer server, int id, int imId) throws Exception {
		JSONObject user = new JSONObject();
		user.put("userId", String.valueOf(id));
		// The last four digits of the id form the number, so 100002 gives 13900002.
		user.put("mobileNo", "1390000" + id % 10000);
		user.put("password", "pw");
		user.put("nickName", "用户" + id);
		BackendServer.table("users").add(user);
		// The login call is sent without a token; the token it returns in data.token authenticates
		// both the IM login and add_friend.
		String token = JSON.parseObject(post("civet/user_login", null,
				"{\"loginMobileNo\":\"" + user.getString("mobileNo") + "\",\"password\":\"pw\"}")).getJSONObject("data").getString("token");
		BlockingQueue<IMessage> inbox = new LinkedBlockingQueue<>();
		IMEngine peer = new IMEngine();
		// The peer reaches the IM through the port stored in row 0 of the backend's settings
		// table.
		peer.startEngine("127.0.0.1", (Integer) BackendServer.table("settings").getJSONObject(0).get("imPort"), new OnMessageCallListener() {
			public void setCallBack(AIDLInterface callback) {
			}

			public void receiveMsg(IMessage message) {
				inbox.add(message);
			}

			public void notify(int notify, int arg1, String arg2) {
				// The IM login is sent only once the connection is up, since the engine reports
				// connecting through this callback.
				if (notify == IMEngine.NOTIFY_CONNECTED) {
					peer.sendMessage(MessageFactory.buildMessage(CmdHandler10.CMD_LOGIN, new ulogin.Builder().imid(id)
							.imToken(ByteString.encodeUtf8(token)).build(), null));
				}
			}

			public void dead() {
			}
		});
		// The request is sent only after the server lists the peer online, so that replies to it
		// can reach the peer's inbox.
		ScreenTestUtil.waitFor(() -> server.onlineUsers().contains(id));
		post("im/add_friend", token, "{\"friend_imid\":" + imId + ",\"friend_from\":1,\"friend_request\":\"我是" + id + "\"}");
		return inbox;
	}

	private static String post(String path, String token, String json) throws Exception {
		// A trailing /civet or /civet/ is cut from the base URL, so civet/user_login keeps its
		// prefix while im/add_friend is sent outside it.
		HttpURLConnection http = (HttpURLConnection) new URL(ServerConfig.getBaseUrl().replaceAll("/civet/?$", "/") + path).openConnection();
		http.setDoOutput(true);
		if (token != null) {
			http.setRequestProperty("token", token);
		}
		http.getOutputStream().write(json.getBytes("UTF-8"));
		// The \A delimiter makes Scanner return the whole response body as a single token.
		return new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	private static Intent next(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Intents for other screens are discarded along the way; null is returned when none is for
		// the requested screen.
		while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(from).getNextStartedActivity();
		}
		return next;
	}
}
