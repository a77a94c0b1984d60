package com.raldefen.onlinefinance.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.bean.Notification;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.model.ComplainPictureItem;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import server.BackendServer;

/**
 * Notifications: the list shows the user's letters; a notification opens its detail with its
 * buttons; a user is reported from the profile's complaint screen, which needs a reason first and
 * then reaches the backend, with picture evidence uploaded from the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

	@Before
	public void setUp() throws Exception {
	    AppState.reset();
		int port = BackendServer.start(0);
		String host = "127.0.0.1:" + port;
		ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
		OnLineApplication.getContext().setToken(new AccessToken("tk-1001", "", "1001"));
	}

	@After
	public void tearDown() {
		BackendServer.stop();
		AppState.finishRequests();
	}

	/**
	 * From the app's start: the messages tab's notification row opens the list of the user's
	 * letters; a tap opens one, which is then shown read; 编辑, the letter checked, 删除 removes it.
	 */
	@Test
	public void notificationList() throws Exception {
		OnLineApplication.getContext().clearToken();
		MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
		ScreenTestUtil.tapTab(main, 1);
		ListView rows = letters(main);
		int position = letterAt(rows);
		assertEquals(0, ((Notification) rows.getAdapter().getItem(position)).getIsRead());
		rows.performItemClick(null, position, 0);
		NotifyDetailActivity detail = ScreenTestUtil.opened((Activity) rows.getContext(), NotifyDetailActivity.class);
		assertEquals("欢迎使用", ((Notification) detail.getIntent().getSerializableExtra("object")).getTitle());
		waitFor(() -> BackendServer.table("letters").getJSONObject(0).getIntValue("isRead") == 1);

		ListView again = letters(main);
		int at = letterAt(again);
		assertEquals(1, ((Notification) again.getAdapter().getItem(at)).getIsRead());
		Activity list = (Activity) again.getContext();
		list.findViewById(R.id.right_btn).performClick();
		again.performItemClick(null, at, 0);
		list.findViewById(R.id.right_btn).performClick();
		waitFor(() -> "已删除".equals(ScreenTestUtil.toastText()));
		assertTrue(BackendServer.table("letters").isEmpty());
		ListView third = letters(main);
		waitFor(() -> BackendServer.received("get_letter_list").size() == 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(!ScreenTestUtil.texts(third).contains("欢迎使用|"));
	}

	/** From the app's start: the letters removed on the server, the list pulled down shows none. */
	@Test
	public void pullDownAfterTheLettersWereRemoved() throws Exception {
		OnLineApplication.getContext().clearToken();
		MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
		ScreenTestUtil.tapTab(main, 1);
		ListView rows = letters(main);
		assertTrue(ScreenTestUtil.texts(rows).contains("欢迎使用|"));
		BackendServer.table("letters").clear();
		int asked = BackendServer.received("get_letter_list").size();
		PullToRefreshListView pulled = (PullToRefreshListView) ((Activity) rows.getContext()).findViewById(R.id.lvNotification);
		pulled.setRefreshing();
		waitFor(() -> BackendServer.received("get_letter_list").size() == asked + 1 && !pulled.isRefreshing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(!ScreenTestUtil.texts(rows).contains("欢迎使用|"));
	}

	/** The messages tab's notification row tapped: the list it opens, once it shows its rows. */
	private static ListView letters(MainActivity main) throws Exception {
		ListView sessions = (ListView) main.findViewById(R.id.lv_message);
		int noti = 0;
		while (((MessageItem) sessions.getAdapter().getItem(noti)).getSessionType() != MessageContainer.SESSION_TYPE.SESSION_FIX_NOTI) {
			noti++;
		}
		sessions.performItemClick(null, noti, 0);
		Activity list = ScreenTestUtil.opened(main, NotificationActivity.class);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lvNotification)).getRefreshableView();
		ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(rows).contains("欢迎使用|") || BackendServer.table("letters").isEmpty());
		return rows;
	}

	private static int letterAt(ListView rows) {
		int at = 0;
		while (!(rows.getAdapter().getItem(at) instanceof Notification)) {
			at++;
		}
		return at;
	}

	@Test
	public void notificationDetail() {
		Notification notification = new Notification();
		notification.setTitle("还款提醒");
		notification.setContent("<p>您的借款明天到期</p>");
		notification.setNotifyId(9);
		notification.setButtonsString("[{\"buttonType\":1,\"label\":\"联系客服\",\"params\":\"{}\"}]");
		Activity detail = Robolectric.buildActivity(NotifyDetailActivity.class,
				new Intent().putExtra("object", notification)).setup().get();
		assertEquals("还款提醒", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
		GridView buttons = (GridView) detail.findViewById(R.id.button_grid_view);
		assertEquals(1, buttons.getAdapter().getCount());
	}

	/**
	 * A guarantee button asks the project's status (8359) first: a project the backend does not
	 * know is refused with its message, a known one opens the guarantee detail with its status.
	 */
	@Test
	public void guaranteeButtonOpensProjectWithItsStatus() throws Exception {
		ScreenTestUtil.loginDemoUser();
		Notification notification = new Notification();
		notification.setTitle("担保提醒");
		notification.setContent("<p>您担保的项目有新进展</p>");
		notification.setNotifyId(10);
		notification.setButtonsString("[{\"buttonType\":15,\"label\":\"查看详情\",\"params\":{\"ProjectId\":\"404\"}},"
				+ "{\"buttonType\":15,\"label\":\"查看详情\",\"params\":{\"ProjectId\":\"9001\"}}]");
		Activity detail = Robolectric.buildActivity(NotifyDetailActivity.class,
				new Intent().putExtra("object", notification)).setup().get();
		GridView buttons = (GridView) detail.findViewById(R.id.button_grid_view);

		// a tap waits, as a user does, for the replies before it: the letter's read (refused: no letter 10), then
		// its own status, whose loading goes with it (a status landing after the next tap clears what that tap asks)
		waitFor(() -> "记录不存在".equals(ScreenTestUtil.toastText()));
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts().clear();
		buttons.performItemClick(null, 0, 0);
		waitFor(() -> !ScreenTestUtil.loading(detail));
		assertEquals("记录不存在", ScreenTestUtil.toastText());
		assertNull(shadowOf(detail).getNextStartedActivity());

		buttons.performItemClick(null, 1, 0);
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(MyguaranteeDitailHtml5Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("9001", next.getStringExtra("projectId"));
		assertEquals(2, next.getIntExtra("statusId", 0));
	}

	@Test
	public void complainAboutUser() throws Exception {
		ScreenTestUtil.loginDemoUser();
		// the bundle UserInfoActivity builds for 举报
		Bundle data = new Bundle();
		data.putInt("mid", 1002);
		data.putString("nickName", "小王");
		data.putInt("complain_type", 5);
		data.putInt("position", -1);
		Activity complain = Robolectric.buildActivity(ComplainActivity.class, new Intent().putExtras(data)).setup().get();
		complain.findViewById(R.id.right_btn).performClick();
		assertEquals(0, BackendServer.received("im_complain_user").size());

		ListView reasons = (ListView) complain.findViewById(R.id.lvCause);
		reasons.performItemClick(null, 0, 0);
		((EditText) complain.findViewById(R.id.edtContent)).setText("发广告");
		complain.findViewById(R.id.right_btn).performClick();
		waitFor(() -> BackendServer.received("im_complain_user").size() == 1);
		JSONObject sent = new JSONObject(BackendServer.received("im_complain_user").get(0));
		assertTrue(sent.toString().contains("发广告"));
		// the reply's confirmation (waited for, so that the reply does not reach the next test)
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.belvoria.dialog.MessageDialog);
	}

	/** The complaint's picture evidence: a picture picked in the gallery is uploaded and goes back. */
	@Test
	public void complaintPictureEvidence() throws Exception {
		ScreenTestUtil.loginDemoUser();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the bundle ComplainActivity builds for 图片证据
		Activity pictures = Robolectric.buildActivity(ComplainPictureActivity.class,
				new Intent().putExtra("picture_list", new ArrayList<ComplainPictureItem>())).setup().get();
		File photo = new File(pictures.getCacheDir(), "evidence.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		pictures.findViewById(R.id.btn_bottom).performClick();
		Intent gallery = shadowOf(pictures).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		shadowOf(pictures).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().putExtra("object", new ArrayList<String>(Collections.singletonList(photo.getAbsolutePath()))));
		ListView list = (ListView) pictures.findViewById(R.id.lv_list);
		waitFor(() -> ScreenTestUtil.texts(list).contains("已上传|"));
		pictures.findViewById(R.id.right_btn).performClick();
		ArrayList<?> back = (ArrayList<?>) shadowOf(pictures).getResultIntent().getSerializableExtra("picture_list");
		assertEquals(1, back.size());
		assertTrue(((ComplainPictureItem) back.get(0)).getPictureServerUrl()
				.endsWith("fileId=" + BackendServer.table("imFiles").getJSONObject(0).getString("fileId")));
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}
}
