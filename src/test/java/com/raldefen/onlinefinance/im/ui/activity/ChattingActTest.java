package com.raldefen.onlinefinance.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.im.AIDLInterface;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.c.IMEngine;
import com.raldefen.onlinefinance.im.ui.view.ExpressView;
import com.raldefen.onlinefinance.im.service.OnMessageCallListener;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.util.PlayChatAudioHelper;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.MD5Util;
import EnumDefinition.E_CHAT_TYPE;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler10;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler40;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.MsgBody;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_p2p_recv;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_p2p_send;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.squareup.wire.Wire;

import imserver.ImServer;
import server.BackendServer;

import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import javax.imageio.ImageIO;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

/**
 * Chat with a friend through the IM stand-in: text, a picture (picked in the gallery and
 * uploaded to the backend stand-in) and a voice note go out from the chat
 * screen and reach the friend, the friend's reply shows in the screen; a group chat opens its group detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ChattingActTest {
	private static final int ME = 100001; // the seeded user's IM account
	private static final int PEER = 1002;
	private ImServer server;
	private int port;
	private final IMEngine peer = new IMEngine();
	private final BlockingQueue<IMessage> peerInbox = new LinkedBlockingQueue<>();
	private volatile boolean peerConnected;

	@Before
	public void setUp() throws Exception {
	    AppState.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device
		ScreenTestUtil.startStandIn();
		server = new ImServer(1);
		port = server.start(0);
	}

	private void peerLogsIn() throws Exception {
		peer.startEngine("127.0.0.1", port, new PeerListener());
		waitFor(() -> peerConnected);
		ulogin login = new ulogin.Builder().imid(PEER).imToken(ByteString.encodeUtf8("token-1002")).build();
		peer.sendMessage(MessageFactory.buildMessage(CmdHandler10.CMD_LOGIN, login, null));
		waitFor(() -> server.onlineUsers().contains(PEER));
	}

	@After
	public void tearDown() {
		peer.stopEngine();
		IMClient.getIMClient().logOut();
		server.stop();
		BackendServer.stop();
		AppState.finishRequests();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280 px
	public void chatWithFriend() throws Exception {
		// from the app's start: the friend's message shows in the Messages tab, whose row opens the chat
		MainActivity main = ScreenTestUtil.startAndLogInWithIm(server, port);
		peerLogsIn();
		ScreenTestUtil.tapTab(main, 1);
		// the first message of someone the app does not know has their name looked up; the row
		// shows with the next one
		ChatMessage hello = new ChatMessage();
		hello.setText("在吗");
		hello.setMessageType(1);
		peer.sendMessage(MessageFactory.createChatMessage(hello, ME, false, null));
		waitFor(() -> FriendCache.getInstance().findUserByMid(main, PEER) != null);
		peer.sendMessage(MessageFactory.createChatMessage(hello, ME, false, null));
		ListView sessions = (ListView) main.findViewById(R.id.lv_message);
		waitFor(() -> sessionOf(sessions) >= 0);
		sessions.performItemClick(null, sessionOf(sessions), 0);
		ActivityController<ChattingAct> opened = Robolectric.buildActivity(ChattingAct.class, shadowOf(main).getNextStartedActivity()).setup();
		ChattingAct chat = opened.get();
		ListView list = (ListView) chat.findViewById(R.id.lv_chat);
		waitFor(() -> list.getAdapter().getCount() == 2);

		// the field is at least half the screen wide before a word is typed into it
		EditText input = (EditText) chat.findViewById(R.id.et_input);
		assertHalfWide(input);
		input.setText("你好");
		chat.findViewById(R.id.btn_send).performClick();
		msg_p2p_recv text = nextFromServer();
		assertEquals(ME, (int) text.send_id);
		assertEquals("你好", text.msg.text.msg.utf8());
		assertEquals(3, list.getAdapter().getCount());

		// the 表情 panel opens under the conversation, which stays shown; its last emoji is in
		// reach once the panel is scrolled, and a touch puts it into the field
		ScreenTestUtil.touch(chat.findViewById(R.id.btn_emoji));
		ExpressView express = ScreenTestUtil.sized((ExpressView) chat.findViewById(R.id.expressView));
		ScreenTestUtil.sized(list);
		express.setSelection(express.getCount() - 1);
		waitFor(() -> express.getLastVisiblePosition() == express.getCount() - 1);
		View lastEmoji = express.getChildAt(express.getChildCount() - 1);
		int[] at = new int[2];
		ScreenTestUtil.sized(lastEmoji).getLocationInWindow(at);
		assertTrue(at[1] + lastEmoji.getHeight() + " of " + express.getRootView().getHeight() + " px",
				at[1] + lastEmoji.getHeight() <= express.getRootView().getHeight());
		ScreenTestUtil.touch(lastEmoji);
		ScreenTestUtil.waitFor(() -> input.getText().length() > 0);
		assertTrue(input.getText().length() > 0);
		ScreenTestUtil.touch(chat.findViewById(R.id.btn_emoji));

		// a picture picked in the gallery is uploaded first; its bubble shows it from the address
		// the upload answered, and the conversation row reads [图片]
		File photo = new File(chat.getCacheDir(), "p.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		pickPicture(chat, photo);
		msg_p2p_recv picture = nextFromServer();
		String fileId = BackendServer.table("imFiles").getJSONObject(0).getString("fileId");
		assertTrue(picture.msg.picture.picture_url.utf8().endsWith("fileId=" + fileId));
		assertEquals(4, list.getAdapter().getCount());
		assertPictureShows(list, 3);
		assertEquals("[图片]", ((MessageItem) sessions.getAdapter().getItem(sessionOf(sessions))).getContentString());
		// the friend's chat shows it too: the friend sends the picture it got back
		peer.sendMessage(MessageFactory.buildMessage(CmdHandler40.CMD_P2P_SEND,
				new msg_p2p_send.Builder().recv_id(ME).msg_type(picture.msg_type).msg(picture.msg).build(), null));
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertPictureShows(list, 4);

		// a voice note held down for over a second is recorded, uploaded and sent
		chat.findViewById(R.id.btn_voice_mode).performClick();
		View record = chat.findViewById(R.id.btn_record);
		assertHalfWide(record);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Thread.sleep(1300);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		msg_p2p_recv voice = nextFromServer();
		assertTrue(voice.msg.voice.voice_url.utf8().endsWith("fileId=" + BackendServer.table("imFiles").getJSONObject(1).getString("fileId")));
		assertEquals(6, list.getAdapter().getCount());
		// its bubble gives the length in seconds
		assertTrue(ScreenTestUtil.texts(list.getAdapter().getView(5, null, list)).matches("(?s).*\\[语音\\] \\d+\"\\|.*"));
		assertEquals("[语音]", ((MessageItem) sessions.getAdapter().getItem(sessionOf(sessions))).getContentString());

		ChatMessage reply = new ChatMessage();
		reply.setText("收到");
		reply.setMessageType(1);
		peer.sendMessage(MessageFactory.createChatMessage(reply, ME, false, null));
		waitFor(() -> list.getAdapter().getCount() == 7);
		ChatMessage last = (ChatMessage) list.getAdapter().getItem(6);
		assertEquals("收到", last.getText());
		assertEquals(MessageContainer.MESSAGE_DIRECTION.MESSAGE_RECEIVE, last.getDirection());

		// the chat left through its back button is let go of: the session manager no longer holds it
		ScreenTestUtil.touch(chat.findViewById(R.id.btnBack));
		assertTrue(chat.isFinishing());
		opened.pause().stop().destroy();
		Map<?, ?> receivers = ReflectionHelpers.getField(SessionManager.getInstance(), "receivers");
		assertFalse(receivers.containsValue(chat));
	}

	@Test
	public void groupChatOpensGroupDetail() throws Exception {
		ScreenTestUtil.loginDemoUser(); // the app logs its IM in once its user is logged in
		ScreenTestUtil.logInToIm(server, ME, port);
		Intent intent = new Intent().putExtra("chatId", 77).putExtra("nickName", "理财群")
				.putExtra("chatType", MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue()).putExtra("userSum", 2);
		ChattingAct chat = Robolectric.buildActivity(ChattingAct.class, intent).setup().get();
		chat.findViewById(R.id.right_btn).performClick();
		Intent detail = shadowOf(chat).getNextStartedActivity();
		assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(77, detail.getIntExtra("gid", 0));
	}

	@Test
	public void voiceNotePlayedInAnEarlierRunPlaysFromItsFile() throws Exception {
		ScreenTestUtil.loginDemoUser(); // the app logs its IM in once its user is logged in
		ScreenTestUtil.logInToIm(server, ME, port);
		// an earlier run downloaded the friend's voice note and keeps its file; this run has played none
		String url = "http://127.0.0.1/voice/1.spx";
		File audio = new File(OnLineApplication.getLocalPath() + "/audio");
		audio.mkdirs();
		File clip = new File(audio, "A1.spx");
		Files.write(clip.toPath(), new byte[] {1, 2, 3});
		Files.write(new File(audio, MD5Util.md5(url) + ".bat").toPath(), clip.getAbsolutePath().getBytes("UTF-8"));
		ReflectionHelpers.setStaticField(PlayChatAudioHelper.class, "mInstance", null);
		ChatMessage voice = new ChatMessage();
		voice.setSession(MessageContainer.SESSION.sessionCreator(PEER, MessageContainer.CHAT_TYPE.SINGLE_CHAT));
		voice.setChatId(PEER);
		voice.setMsgId(88);
		voice.setDisplayTime(System.currentTimeMillis());
		voice.setMessageType(E_CHAT_TYPE.TYPE_CHAT_VOICE.getValue());
		voice.setVoiceUrl(url);
		voice.setVoiceLen(3);
		MessageDb.getDb(OnLineApplication.getContext()).insertChatMessage(voice);

		ChattingAct chat = Robolectric.buildActivity(ChattingAct.class, new Intent().putExtra("chatId", PEER)
				.putExtra("nickName", "小王")).setup().visible().get();
		ListView list = (ListView) chat.findViewById(R.id.lv_chat);
		ScreenTestUtil.sized(list);
		ScreenTestUtil.tap(list.getChildAt(0).findViewById(R.id.tv_content));
		ScreenTestUtil.waitFor(() -> clip.getAbsolutePath().equals(
				ReflectionHelpers.getField(PlayChatAudioHelper.getIntance(), "mAudioFilePath")));
		assertEquals(clip.getAbsolutePath(), ReflectionHelpers.getField(PlayChatAudioHelper.getIntance(), "mAudioFilePath"));
	}

	/** The chat's bubble at that position shows the picture (40 x 30), loaded from its address. */
	private static void assertPictureShows(ListView list, int position) throws Exception {
		android.widget.ImageView shown = (android.widget.ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.iv_picture);
		waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		assertEquals(40, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	/** The view is shown with a size, at least half as wide as its window. */
	private static void assertHalfWide(View view) throws Exception {
		int window = ScreenTestUtil.sized(view).getRootView().getWidth();
		assertTrue(view.getWidth() + " of " + window + " px", view.getWidth() * 2 >= window);
	}

	/** The Messages tab's row of the chat with the peer, or -1. */
	private static int sessionOf(ListView sessions) {
		for (int i = 0; sessions.getAdapter() != null && i < sessions.getAdapter().getCount(); i++) {
			if (((MessageItem) sessions.getAdapter().getItem(i)).getChatId() == PEER) {
				return i;
			}
		}
		return -1;
	}

	private static void pickPicture(ChattingAct chat, File photo) {
		chat.findViewById(R.id.btn_picture).performClick();
		Intent gallery = shadowOf(chat).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().putExtra("object", new ArrayList<String>(Collections.singletonList(photo.getAbsolutePath()))));
	}

	private msg_p2p_recv nextFromServer() throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			IMessage m = peerInbox.poll(100, TimeUnit.MILLISECONDS);
			if (m != null && m.getCmd() == CmdHandler40.CMD_P2P_RECV) {
				Wire wire = new Wire();
				return wire.parseFrom(wire.parseFrom(m.getBody(), MsgBody.class).body.toByteArray(), msg_p2p_recv.class);
			}
		}
		throw new AssertionError("nothing relayed");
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
			peerInbox.add(iMessage);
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
