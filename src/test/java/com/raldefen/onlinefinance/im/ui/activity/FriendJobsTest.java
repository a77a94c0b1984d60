/*
 * Robolectric tests drive the app's friend screens: finding users by phone, opening profiles,
 * sending and accepting friend requests, following and deleting friends, the blacklist, the remark
 * editor and the message search. Before each test, setUp resets AppState, saves IM account 1001 as
 * the current user and empties FriendCache, which is reached through getInstance and so keeps its
 * contents from one test to the next. Tests that talk to BackendServer start it through
 * ScreenTestUtil and stop it in a finally block. The IM tests there also log the IM client out and
 * stop their ImServer. The helpers chain: profileFromTheStart logs in and calls profileOf, and
 * befriendedFromTheStart seeds users, reaches a profile through profileOf, sends a request,
 * accepts it over HTTP with post and then polls contacts.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.ui.activity.AnoLoanBorrowJobTest;
import com.raldefen.onlinefinance.anoloan.ui.activity.AnoLoanHomeActivity;
import com.raldefen.onlinefinance.anoloan.ui.activity.AnoLoanInvestJobTest;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.FriendDbHelper;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.bean.NewFriendsBean;
import com.raldefen.onlinefinance.new_im.db.NewFriendDb;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.request.RecordingMediator;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.MainActivity;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import imserver.ImServer;
import server.BackendServer;

/**
 * Friends: a user found by the add-friend search opens their profile; a friend request is accepted
 * through the backend stand-in and the sender becomes a friend; a user put on the blacklist is
 * listed there and found by the blacklist search, and leaves the friend list; a profile shows the
 * user from the backend, a remark needs one character, and the message search opens the chat found.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

	@Before
	public void setUp() {
	    // Runs before every test, so no test depends on the order the runner picks.
	    AppState.reset();
		IMUser me = new IMUser();
		me.setAccountId(1001);
		// Account 1001 matches the user id in the token that searchOpensTheChat sets, so local
		// friend and message rows are read as that user's.
		AccountUtil.getInstance().saveUser(me);
		// Without this, friends added by an earlier test, such as the two in
		// blacklistedUserIsFoundInBlacklistSearch, would change the list sizes the next test
		// asserts.
		FriendCache.getInstance().clearCache();
	}

	/** From the app's start, logged in: the Messages tab's 添加好友, the user found by their number, their profile. */
	private static Activity profileFromTheStart(String mobile) throws Exception {
		// Logs in as the demo user with password abc12345, then walks to the profile of the user
		// whose number is given.
		return profileOf(ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345"), mobile);
	}

	/** The Messages tab's 添加好友, the user found by their number, their profile. */
	private static Activity profileOf(MainActivity main, String mobile) throws Exception {
		ScreenTestUtil.tapTab(main, 1);
		// right_img_1 opens the title bar menu whose tv_add_friend starts AddFriendsActivity.
		main.findViewById(R.id.right_img_1).performClick();
		main.findViewById(R.id.tv_add_friend).performClick();
		// Robolectric only records an activity that is started, so each step builds the next
		// screen from the recorded intent and runs its setup.
		Activity add = Robolectric.buildActivity(AddFriendsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.etSearchKeyword)).setText(mobile);
		add.findViewById(R.id.ivSearch).performClick();
		// The search answers asynchronously; peek leaves the intent in place so the next line can
		// still take it with getNextStartedActivity.
		ScreenTestUtil.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		Activity results = Robolectric.buildActivity(SearchResultListActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
		((ListView) results.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
		Activity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
		// The profile's content turns visible only once the profile has been filled in, so the
		// caller gets a screen ready to be clicked.
		ScreenTestUtil.waitFor(() -> profile.findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
		return profile;
	}

	/**
	 * From the app's start with the IM stand-in: the seeded user asks 小王 (13900000002) to be
	 * friends from his profile, and 小王, on his own phone, accepts; the main screen once the
	 * acceptance has reached the app.
	 */
	private static MainActivity befriendedFromTheStart(ImServer server) throws Exception {
		// Seeds two backend users: 100002 is the one befriended, and 100003 is the user that
		// nextUserSeesOnlyOwnFriends logs in as afterwards.
		for (String user : new String[]{"{\"userId\":\"100002\",\"mobileNo\":\"13900000002\",\"nickName\":\"小王\",\"isValidateMobile\":true}",
				"{\"userId\":\"100003\",\"mobileNo\":\"13900000003\",\"nickName\":\"老李\"}"}) {
			com.alibaba.fastjson.JSONObject row = com.alibaba.fastjson.JSON.parseObject(user);
			// Each row gets the shared password so that both users can log in over HTTP or through
			// the login screen, plus an empty head image.
			row.put("password", "abc12345");
			row.put("headImage", "");
			BackendServer.table("users").add(row);
		}
		// start(0) returns the port the IM server listens on, and the app's IM is logged in
		// against that port.
		MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, server.start(0));
		Activity profile = profileOf(main, "13900000002");
		// On a profile, btnMessage leads to FriendVerificationActivity, where the request text is
		// entered.
		profile.findViewById(R.id.btnMessage).performClick();
		Activity verification = ScreenTestUtil.opened(profile, FriendVerificationActivity.class);
		((EditText) verification.findViewById(R.id.et_content)).setText("我是demo");
		verification.findViewById(R.id.right_btn).performClick();
		// The request reaches the backend asynchronously; accepting it before it is stored would
		// leave nothing to accept.
		ScreenTestUtil.waitFor(() -> !BackendServer.table("friendRequests").isEmpty());
		// Logs in as 100002 the way his own phone would, to obtain the token that accept_friend
		// needs.
		String token = post(null, "user_login", "{\"loginMobileNo\":\"13900000002\",\"password\":\"abc12345\"}")
				.getJSONObject("data").getString("token");
		// friend_imid 100001 is the seeded user's IM account; respCode 0000 is the success answer
		// the test expects.
		assertEquals("0000", post(token, "accept_friend", "{\"friend_imid\":100001,\"friend_accept\":1}").getString("respCode"));
		// The acceptance reaches the app through the IM, so the contacts are reopened and polled
		// until the new friend is listed.
		ScreenTestUtil.waitFor(() -> contacts(main).contains("小王|"));
		return main;
	}

	/** What the Messages tab's 通讯录 lists, opened by the icon shown on its title bar. */
	private static String contacts(MainActivity main) throws Exception {
		ScreenTestUtil.tapTab(main, 1);
		// Each call taps the icon again and opens a fresh MyFriendActivity, so the listing
		// reflects the friends at that moment.
		ScreenTestUtil.tap(main.findViewById(R.id.right_img_2));
		Activity contacts = ScreenTestUtil.opened(main, MyFriendActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.lv_list);
		StringBuilder rows = new StringBuilder();
		// Rows are built with getView rather than read from the visible children, so rows outside
		// the list's visible area are counted too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.append(ScreenTestUtil.texts(list.getAdapter().getView(i, null, list)));
		}
		return rows.toString();
	}

	/** Posts to the backend stand-in as another user's phone does, with that user's login token. */
	private static com.alibaba.fastjson.JSONObject post(String token, String endpoint, String json) throws Exception {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(ServerConfig.getApiUrl() + endpoint).openConnection();
		// setDoOutput makes HttpURLConnection send the body, which turns its default GET into a
		// POST.
		connection.setDoOutput(true);
		// user_login is posted with a null token, so the header is left off; later calls carry the
		// token that the login returned.
		if (token != null) connection.setRequestProperty("token", token);
		connection.getOutputStream().write(json.getBytes("UTF-8"));
		// The delimiter \A makes the Scanner return the whole response body as one token, which
		// fastjson parses; an empty body would make next() throw.
		return com.alibaba.fastjson.JSON.parseObject(new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
	}

	/**
	 * A asks B (his phone bound) to be friends, B accepts on his phone: A's 通讯录 lists B by name, and
	 * A's 悄悄借 home counts B as an address-book friend and lists B's loan.
	 */
	@Test
	public void acceptedRequestListsTheFriend() throws Exception {
		ImServer server = new ImServer(30);
		ScreenTestUtil.startStandIn();
		try {
			MainActivity main = befriendedFromTheStart(server);
			assertTrue(contacts(main).contains("小王|"));
			// With the friendship in place, the test opens the 悄悄借 home and waits for the loan
			// listed under 8910 to be shown.
			AnoLoanBorrowJobTest.located();
			AnoLoanHomeActivity home = AnoLoanBorrowJobTest.homeFromLoanTypes();
			ListView loans = ((PullToRefreshListView) home.findViewById(R.id.listview_borrow)).getRefreshableView();
			ScreenTestUtil.waitFor(() -> AnoLoanInvestJobTest.position(loans, "8910") >= 0);
			assertTrue(AnoLoanInvestJobTest.position(loans, "8910") >= 0);
			assertEquals(View.GONE, home.findViewById(R.id.linearlayout_warm_note).getVisibility());
		} finally {
			// The location set for the loan home is cleared and the IM logged out before the
			// servers stop, so the next test starts without either.
			com.amap.api.location.AMapLocationClient.setStandInLocation(null);
			IMClient.getIMClient().logOut();
			server.stop();
			BackendServer.stop();
		}
	}

	/** A logs out: the Messages tab offers the login; C logs in: C's 通讯录 lists none of A's friends. */
	@Test
	public void nextUserSeesOnlyOwnFriends() throws Exception {
		ImServer server = new ImServer(30);
		ScreenTestUtil.startStandIn();
		try {
			MainActivity main = befriendedFromTheStart(server);
			// Tab 3 holds the settings row; logging out there should leave the Messages tab asking
			// for a login.
			ScreenTestUtil.tapTab(main, 3);
			main.findViewById(R.id.rl_setting).performClick();
			ScreenTestUtil.opened(main, com.raldefen.onlinefinance.ui.activity.setting.MySettingActivity.class)
					.findViewById(R.id.btn_logout).performClick();
			ScreenTestUtil.tapTab(main, 1);
			// opened asserts that the login screen was started from the main screen after the tab
			// tap.
			ScreenTestUtil.opened(main, com.raldefen.onlinefinance.ui.activity.login.MyLoginNeverActivity.class);
			ScreenTestUtil.logIn(main, "13900000003", "abc12345");
			// The contacts are read only after user 100003's IM is online, so a list that is still
			// loading cannot pass the check by being empty.
			ScreenTestUtil.waitFor(() -> server.onlineUsers().contains(100003));
			String listed = contacts(main);
			// The listing itself is the failure message, so a failing run shows what C saw.
			assertTrue(listed, !listed.contains("小王|") && !listed.contains("demo_investor|"));
		} finally {
			IMClient.getIMClient().logOut();
			server.stop();
			BackendServer.stop();
		}
	}

	@Test
	public void searchResultOpensProfile() {
		// The intent carries one user and no groups; that user's id is expected back as the
		// profile's mid extra.
		Intent intent = new Intent().putExtra("listData",
				"{\"user\":[{\"userId\":1002,\"nickName\":\"小王\",\"mobile\":\"13900000002\"}],\"group\":[]}");
		Activity results = Robolectric.buildActivity(SearchResultListActivity.class, intent).setup().get();
		ListView list = (ListView) results.findViewById(R.id.lv_list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent profile = shadowOf(results).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(1002, profile.getIntExtra("mid", 0));
	}

	/** 搜索 in the messages screen finds a chat line kept on this phone and opens that friend's chat. */
	@Test
	public void searchOpensTheChat() {
		OnLineApplication.getContext().setToken(new AccessToken("tk-1001", "", "1001"));
		UserInfo friend = new UserInfo();
		friend.setmId(1002);
		friend.setNickName("小王");
		friend.setState(1);
		// The friend row gives the found chat line a name to show; the line's session is the
		// single chat with 1002.
		FriendDbHelper.getInstance(OnLineApplication.getContext()).insertUser(friend);
		ChatMessage line = new ChatMessage();
		line.setChatId(1002);
		line.setChatType(MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
		line.setSession(MessageContainer.SESSION.sessionCreator(1002, MessageContainer.CHAT_TYPE.SINGLE_CHAT));
		line.setMsgId(88);
		line.setText("下周还款");
		MessageDb.getDb(OnLineApplication.getContext()).insertChatMessage(line);

		Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		messages.findViewById(R.id.searchView).performClick();
		Intent search = shadowOf(messages).getNextStartedActivity();
		Activity searching = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
		((EditText) searching.findViewById(R.id.et_search)).setText("还款");
		searching.findViewById(R.id.btn_search).performClick();
		ListView hits = (ListView) searching.findViewById(R.id.lv_list);
		assertEquals(1, hits.getAdapter().getCount());
		hits.performItemClick(null, 0, 0);
		// Robolectric does not return results by itself, so the search screen's result intent is
		// handed to the messages screen, which then starts ChattingAct for chatId 1002.
		shadowOf(messages).receiveResult(search, Activity.RESULT_OK, shadowOf(searching).getResultIntent());
		Intent chat = shadowOf(messages).getNextStartedActivity();
		assertEquals(ChattingAct.class.getName(), chat.getComponent().getClassName());
		assertEquals(1002, chat.getIntExtra("chatId", 0));
	}

	/** The friend's remark is edited with the extras UserInfoActivity puts: at least one character. */
	@Test
	public void remarkEditor() {
		// minLength 1 and max 14 are the limits the editor enforces; isCanCancle and the title
		// match what the profile passes.
		Intent intent = new Intent().putExtra("title", "设置好友备注名").putExtra("default", "小王")
				.putExtra("minLength", 1).putExtra("max", 14).putExtra("isCanCancle", true);
		Activity edit = Robolectric.buildActivity(SingleEditActivity.class, intent).setup().get();
		EditText remark = (EditText) edit.findViewById(R.id.et_content);
		// A lone space is rejected although its length is 1, so the editor does not count it
		// toward the minimum.
		remark.setText(" ");
		edit.findViewById(R.id.right_btn).performClick();
		assertEquals("请至少输入1个字", ScreenTestUtil.toastText());
		remark.setText("老王");
		edit.findViewById(R.id.right_btn).performClick();
		assertTrue(edit.isFinishing());
		// The accepted remark comes back under COMMON_KEY, and the editor finishes only once the
		// text is accepted.
		assertEquals("老王", shadowOf(edit).getResultIntent().getStringExtra("COMMON_KEY"));
	}

	/** A borrower's profile, opened by UIHelper from an investment or guarantee row, shows them and their newest circle pictures from the backend. */
	@Test
	public void profileShowsTheUser() throws Exception {
		ScreenTestUtil.startStandIn();
		try {
			com.alibaba.fastjson.JSONObject other = new com.alibaba.fastjson.JSONObject();
			other.put("userId", "100002");
			other.put("mobileNo", "13900000002");
			other.put("nickName", "小王");
			BackendServer.table("users").add(other);
			// a picture post of his, shown among his newest posts
			BackendServer.table("circlePosts").add(com.alibaba.fastjson.JSON.parseObject(
					"{\"msg_id\":1,\"msg_type\":2,\"msg_content\":{\"url\":[\"http://127.0.0.1/p.jpg\"]},\"userId\":\"100002\"}"));
			Activity profile = profileFromTheStart("13900000002");
			android.view.ViewGroup pictures = profile.findViewById(R.id.circle_images);
			ScreenTestUtil.waitFor(() -> pictures.getChildCount() == 1);
			assertTrue(pictures.isShown() && pictures.getChildCount() == 1);
			// right_img_1 opens the popup ppview; the entry clicked next starts ComplainActivity
			// with the reported user.
			profile.findViewById(R.id.right_img_1).performClick();
			View menu = profile.findViewById(R.id.ppview);
			assertTrue(menu.isShown() && ScreenTestUtil.texts(menu).contains("举报|"));
			menu.findViewById(-60004).performClick();
			Intent complain = shadowOf(profile).getNextStartedActivity();
			Activity form = Robolectric.buildActivity(ComplainActivity.class, complain).setup().get();
			((ListView) form.findViewById(R.id.lvCause)).performItemClick(null, 1, 0);
			form.findViewById(R.id.right_btn).performClick();
			ScreenTestUtil.waitFor(() -> !BackendServer.table("complaints").isEmpty());
			com.alibaba.fastjson.JSONObject sent = BackendServer.table("complaints").getJSONObject(0);
			assertEquals(100002, sent.getIntValue("be_reported_imid"));
			assertEquals(2, sent.getIntValue("report_type"));
			// the reply's confirmation (waited for, so that the reply does not reach the next test)
			ScreenTestUtil.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.belvoria.dialog.MessageDialog);
			// No toast means the complaint was answered without an error message.
			assertNull(ScreenTestUtil.toastText());
		} finally {
			BackendServer.stop();
		}
	}

	/**
	 * A phone number nobody has finds nothing; a user's number finds them, their profile opens, and
	 * the verification the profile's add button opens sends the friend request to the backend.
	 */
	@Test
	public void addFriendFoundByPhone() throws Exception {
		ScreenTestUtil.startStandIn();
		try {
			ScreenTestUtil.loginDemoUser();
			com.alibaba.fastjson.JSONObject other = new com.alibaba.fastjson.JSONObject();
			other.put("userId", "100002");
			other.put("mobileNo", "13900000002");
			other.put("nickName", "小王");
			other.put("headImage", "");
			BackendServer.table("users").add(other);

			Activity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
			EditText keyword = (EditText) add.findViewById(R.id.etSearchKeyword);
			// Nobody has this number: a dialog shows and no activity starts, which
			// getNextStartedActivity confirms by returning null.
			keyword.setText("13900009999");
			add.findViewById(R.id.ivSearch).performClick();
			ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BelvoriaCommonDialog);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf(add).getNextStartedActivity());

			keyword.setText("13900000002");
			add.findViewById(R.id.ivSearch).performClick();
			ScreenTestUtil.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
			Intent found = shadowOf(add).getNextStartedActivity();
			assertEquals(SearchResultListActivity.class.getName(), found.getComponent().getClassName());
			Activity results = Robolectric.buildActivity(SearchResultListActivity.class, found).setup().get();
			((ListView) results.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
			Intent open = shadowOf(results).getNextStartedActivity();
			assertEquals(100002, open.getIntExtra("mid", 0));

			// the profile's 加好友 checks the user may add friends, then opens the verification (the
			// user's custody account, read from the basic info the app keeps, is open)
			RecordingMediator mediator = new RecordingMediator();
			// The mediator is registered with the application before the request, so the basic
			// info reply is received and kept; the profile is built only after await returns.
			OnLineApplication.getContext().registIMeditor(mediator);
			new UserMediator(mediator.getMediatorName()).requestBasicInfo();
			mediator.await();
			Activity profile = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
			ScreenTestUtil.waitFor(() -> profile.findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
			profile.findViewById(R.id.btnMessage).performClick();
			ScreenTestUtil.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
			Intent verify = shadowOf(profile).getNextStartedActivity();
			assertEquals(FriendVerificationActivity.class.getName(), verify.getComponent().getClassName());
			assertNull(ScreenTestUtil.toastText()); // the profile's replies read as the screen parses them
			Activity verification = Robolectric.buildActivity(FriendVerificationActivity.class, verify).setup().get();
			((EditText) verification.findViewById(R.id.et_content)).setText("我是demo");
			verification.findViewById(R.id.right_btn).performClick();
			// The verification screen finishes once the request is sent; the body the backend
			// received is then checked for the friend id and the request text.
			ScreenTestUtil.waitFor(verification::isFinishing);
			assertTrue(verification.isFinishing());
			com.alibaba.fastjson.JSONObject sent = com.alibaba.fastjson.JSON.parseObject(BackendServer.received("add_friend").get(0));
			assertEquals(100002, sent.getIntValue("friend_imid"));
			assertEquals("我是demo", sent.getString("friend_request"));
		} finally {
			BackendServer.stop();
		}
	}

	/**
	 * From the app's start: the messages tab's 添加好友 finds a friend by phone; on their profile
	 * 关注 unfollows and follows them again, and the menu's 删除好友 deletes the friend, at the backend.
	 */
	@Test
	public void followAndDeleteFriendFromProfile() throws Exception {
		ScreenTestUtil.startStandIn();
		try {
			BackendServer.table("users").add(com.alibaba.fastjson.JSON.parseObject(
					"{\"userId\":\"100002\",\"mobileNo\":\"13900000002\",\"nickName\":\"小王\",\"headImage\":\"\"}"));
			// The seeded friendship makes the profile open as a friend's, with 已关注 shown and the
			// delete entry acting on it.
			BackendServer.table("friends").add(com.alibaba.fastjson.JSON.parseObject("{\"userId\":\"100001\",\"friendId\":\"100002\"}"));
			Activity profile = profileFromTheStart("13900000002");
			android.widget.TextView follow = (android.widget.TextView) profile.findViewById(R.id.tv_attention);
			assertEquals("已关注", follow.getText().toString()); // the seeded follow of 100002
			profile.findViewById(R.id.attention).performClick();
			ScreenTestUtil.waitFor(() -> "关注".equals(follow.getText().toString()));
			assertEquals("取消关注成功", ScreenTestUtil.toastText());
			// Unfollowing removes the row in attentions whose businessId is 100002; following
			// again must bring it back.
			assertTrue(BackendServer.table("attentions").stream().noneMatch(a -> "100002".equals(((com.alibaba.fastjson.JSONObject) a).getString("businessId"))));
			profile.findViewById(R.id.attention).performClick();
			ScreenTestUtil.waitFor(() -> "已关注".equals(follow.getText().toString()));
			assertTrue(BackendServer.table("attentions").stream().anyMatch(a -> "100002".equals(((com.alibaba.fastjson.JSONObject) a).getString("businessId"))));

			profile.findViewById(R.id.right_img_1).performClick();
			// The menu entry clicked here asks for confirmation, and the dialog's OK button sends
			// the delete to the backend.
			profile.findViewById(R.id.ppview).findViewById(-60001).performClick();
			com.belvoria.dialog.CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
			ScreenTestUtil.waitFor(() -> BackendServer.table("friends").isEmpty());
			assertTrue(BackendServer.table("friends").isEmpty());
			ScreenTestUtil.waitFor(() -> "已删除好友".equals(ScreenTestUtil.toastText()));
			assertEquals("已删除好友", ScreenTestUtil.toastText());
		} finally {
			BackendServer.stop();
		}
	}

	@Test
	public void blacklistedUserIsFoundInBlacklistSearch() {
		// Both users go only into the local cache; this test needs no backend.
		addFriend(1002, "小王");
		addFriend(1003, "老李");
		assertEquals(2, FriendCache.getInstance().getFriendsList(OnLineApplication.getContext()).size());
		// Blacklisting moves 1002 out of the friend list, which drops from 2 to 1, and into the
		// blacklist.
		FriendCache.getInstance().addInBackList(1002);
		assertEquals(1, FriendCache.getInstance().getFriendsList(OnLineApplication.getContext()).size());

		Activity blackList = Robolectric.buildActivity(BlackListAct.class).setup().get();
		ListView list = (ListView) blackList.findViewById(R.id.lv_list);
		assertEquals(1, list.getAdapter().getCount());
		EditText search = (EditText) blackList.findViewById(R.id.et_search);
		// The search filters by name: 王 matches the blacklisted 小王, while 李 matches only 老李, who
		// is not on the blacklist.
		search.setText("王");
		assertEquals(1, list.getAdapter().getCount());
		search.setText("李");
		assertEquals(0, list.getAdapter().getCount());
		// Clearing the search restores the full list, so row 0 is 1002 again and its mid is passed
		// on.
		search.setText("");
		list.performItemClick(null, 0, 0);
		assertEquals(1002, shadowOf(blackList).getNextStartedActivity().getIntExtra("mid", 0));
	}

	/** A blacklisted user's profile, opened from the blacklist, shows them; back on the blacklist they are still listed. */
	@Test
	public void blacklistedUserStaysListedAfterTheirProfile() throws Exception {
		ScreenTestUtil.startStandIn();
		try {
			ScreenTestUtil.loginDemoUser();
			BackendServer.table("users").add(com.alibaba.fastjson.JSON.parseObject(
					"{\"userId\":\"100002\",\"mobileNo\":\"13900000002\",\"nickName\":\"小王\",\"headImage\":\"\"}"));
			addFriend(100002, "小王");
			FriendCache.getInstance().addInBackList(100002);
			org.robolectric.android.controller.ActivityController<BlackListAct> blackList = Robolectric.buildActivity(BlackListAct.class).setup();
			ListView list = (ListView) blackList.get().findViewById(R.id.lv_list);
			list.performItemClick(null, 0, 0);
			Activity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(blackList.get()).getNextStartedActivity()).setup().get();
			ScreenTestUtil.waitFor(() -> profile.findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, profile.findViewById(R.id.layoutContent).getVisibility());
			// Pausing and resuming the blacklist mimics coming back from the profile; the
			// blacklisted user must still be listed afterwards.
			blackList.pause().resume();
			assertEquals(1, list.getAdapter().getCount());
		} finally {
			BackendServer.stop();
		}
	}

	@Test
	public void acceptNewFriendRequest() throws Exception {
		ScreenTestUtil.startStandIn();
		try {
			ScreenTestUtil.loginDemoUser();
			// the request the backend holds (add_friend of user 1004)
			BackendServer.table("friendRequests").add(com.alibaba.fastjson.JSON.parseObject("{\"userId\":\"1004\",\"friend_imid\":100001}"));
			NewFriendsBean request = new NewFriendsBean();
			request.setMsgId(5001);
			request.setUserId(1004);
			request.setNickName("小张");
			request.setMsg("我是小张");
			request.setTime(System.currentTimeMillis());
			NewFriendDb.getDb(OnLineApplication.getContext()).insert(request);

			Activity newFriends = Robolectric.buildActivity(NewFriendActivity.class).setup().visible().get();
			ListView list = (ListView) newFriends.findViewById(R.id.lv_list);
			assertEquals(1, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			row.findViewById(R.id.btn_action).performClick();
			// idleFor advances the main looper's clock 100 ms per turn so delayed posts run, for
			// at most 15 seconds, until 1004 is in the cache.
			long end = System.currentTimeMillis() + 15000;
			while (FriendCache.getInstance().findUserByMid(OnLineApplication.getContext(), 1004) == null
					&& System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
			assertEquals("小张", FriendCache.getInstance().findUserByMid(OnLineApplication.getContext(), 1004).getNickName());
			assertEquals(1, BackendServer.received("accept_friend").size());
			// After acceptance the local request row is marked invalid, and the backend holds 2
			// friend rows.
			assertTrue(NewFriendDb.getDb(OnLineApplication.getContext()).getAllNewFriends().get(0).isInvalid());
			assertEquals(2, BackendServer.table("friends").size());
		} finally {
			BackendServer.stop();
		}
	}

	/**
	 * Adds a friend straight into FriendCache with the application context, skipping the backend.
	 */
	private static void addFriend(int id, String name) {
		UserInfo user = new UserInfo();
		user.setmId(id);
		user.setNickName(name);
		user.setState(1);
		FriendCache.getInstance().addUser(OnLineApplication.getContext(), user);
	}
}
