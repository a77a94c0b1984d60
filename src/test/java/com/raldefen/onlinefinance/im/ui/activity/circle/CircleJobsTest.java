package com.raldefen.onlinefinance.im.ui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.ui.activity.ChattingLocationSendActivity;
import com.raldefen.onlinefinance.im.ui.activity.ComplainCircleActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.new_im.db.CircleMsgFailDb;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.BackendServer;

/**
 * Circle: a post written with "who can look" set to friends and the phone's place is queued for
 * the send service with them; a picture chosen through the album goes out as a picture post; a
 * post sent shows in the circle and is replied to, its author's avatar opens their posts, and it
 * is reported with a reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CircleJobsTest {

	@Before
	public void forgetEarlierTests() {
		AppState.reset();
	}

	@Test
	public void postWithWhoCanLook() throws Exception {
		Intent start = new Intent().putExtra("type", CirclePostBaseActivity.TYPE_SCROLL);
		CirclePostBaseActivity post = Robolectric.buildActivity(CirclePostBaseActivity.class, start).setup().get();
		((EditText) post.findViewById(R.id.circle_message_content)).setText("今天收益不错");

		ScreenTestUtil.touch(post.findViewById(R.id.circle_message_who_look));
		Intent who = shadowOf(post).getNextStartedActivity();
		assertEquals(CircleWhoCanLookActivity.class.getName(), who.getComponent().getClassName());
		assertEquals("公开", who.getStringExtra(CircleWhoCanLookActivity.EXTRA_SELECTED_TYPE));
		CircleWhoCanLookActivity whoCanLook = Robolectric.buildActivity(CircleWhoCanLookActivity.class, who).setup().get();
		ScreenTestUtil.touch(whoCanLook.findViewById(R.id.rl_part));
		ScreenTestUtil.touch(whoCanLook.findViewById(R.id.radio_button_friends));
		ScreenTestUtil.touch(whoCanLook.findViewById(R.id.right_btn));
		ShadowLooper.idleMainLooper();
		assertEquals("我的好友", ((TextView) post.findViewById(R.id.message_shifou_gongkai)).getText().toString());

		// the place it is sent from: where the phone last knew it was
		shadowOf(post.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) post.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2);
		here.setLongitude(121.5);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).simulateLocation(here);
		ScreenTestUtil.touch(post.findViewById(R.id.circle_message_position));
		Activity where = Robolectric.buildActivity(ChattingLocationSendActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
		ScreenTestUtil.touch(row((ListView) where.findViewById(R.id.lv_list), 1));
		ScreenTestUtil.waitFor(where::isFinishing);

		ScreenTestUtil.touch(post.findViewById(R.id.right_btn));
		List<BlogMsgRequestMdl30> queued = CircleMsgFailDb.getInstance(OnLineApplication.getContext()).readAllCache();
		assertEquals(1, queued.size());
		assertEquals(2, queued.get(0).getMsgStatus());
		assertEquals("今天收益不错", queued.get(0).getMessageContent().getCustomData());
		assertEquals("31.2,121.5", queued.get(0).getMessageContent().getCoordinate());
		Intent service = shadowOf(OnLineApplication.getContext()).getNextStartedService();
		assertEquals(CirclePostService.class.getName(), service.getComponent().getClassName());
	}

	/**
	 * From the circle's post button: the panel's add-picture view opens the album for result 1001;
	 * the picture ticked there and confirmed shows on the panel, and the post goes out as a picture
	 * post (type 2), its picture uploaded first.
	 */
	@Test
	public void postWithAPictureFromTheAlbum() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "circle.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// the phone's album, which holds that one picture
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Album(photo.getAbsolutePath()));
		ScreenTestUtil.startStandIn();
		try {
			MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
			CirclePostBaseActivity post = openPost(main);
			ScreenTestUtil.tap(post.findViewById(R.id.iv_add_picture));
			ShadowActivity.IntentForResult album = shadowOf(post).getNextStartedActivityForResult();
			assertEquals(GalleryActivity.class.getName(), album.intent.getComponent().getClassName());
			assertEquals(1001, album.requestCode);
			GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, album.intent).setup().get();
			GridView grid = ScreenTestUtil.sized((GridView) gallery.findViewById(R.id.gridView));
			// the first cell takes a photo; the album's picture comes next
			ScreenTestUtil.tap(grid.getChildAt(1).findViewById(R.id.thumbnail_image));
			ScreenTestUtil.tap(gallery.findViewById(R.id.bn_confirm));
			shadowOf(post).receiveResult(album.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
			assertEquals(1, ((ViewGroup) post.findViewById(R.id.ll_pictures)).getChildCount());

			ScreenTestUtil.tap(post.findViewById(R.id.right_btn));
			Intent service = shadowOf(OnLineApplication.getContext()).getNextStartedService();
			Robolectric.buildService(CirclePostService.class, service).create().startCommand(0, 1);
			ScreenTestUtil.waitFor(() -> BackendServer.table("circlePosts").size() == 1);
			assertEquals(2, BackendServer.table("circlePosts").getJSONObject(0).getIntValue("msg_type"));
			assertEquals(1, BackendServer.table("imFiles").size());
		} finally {
			BackendServer.stop();
		}
	}

	/** The media store's pictures: the one file given. */
	private static class Album extends android.content.ContentProvider {
		private final String path;
		Album(String path) { this.path = path; }
		@Override public boolean onCreate() { return true; }
		@Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor pictures = new MatrixCursor(p);
			pictures.addRow(new Object[] {path});
			return pictures;
		}
		@Override public String getType(android.net.Uri uri) { return null; }
		@Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
		@Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
		@Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/** The discover tab's circle and its post button: the post screen it opens. */
	private static CirclePostBaseActivity openPost(MainActivity main) throws Exception {
		ScreenTestUtil.tapTab(main, 2);
		CircleMainActivity circle = openCircle(main);
		ScreenTestUtil.touch(circle.findViewById(R.id.right_btn));
		return Robolectric.buildActivity(CirclePostBaseActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
	}

	/** The discover tab's menu and its 你我圈, as the user opens the circle. */
	private static CircleMainActivity openCircle(MainActivity main) throws Exception {
		while (shadowOf(main).getNextStartedActivity() != null) {
			// screens the main screen opened by itself
		}
		ScreenTestUtil.touch(main.findViewById(R.id.iv_find_more));
		ScreenTestUtil.touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_circle));
		return Robolectric.buildActivity(CircleMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** The list's row at that position as the list shows it on the screen, laid out. */
	private static View row(ListView list, int position) throws Exception {
		ScreenTestUtil.waitFor(() -> true);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The first row's menu button, then 赞 or 评论 in the menu it opens. */
	private static void fromMenu(ListView list, int id) throws Exception {
		ScreenTestUtil.touch(row(list, 0).findViewById(R.id.imgMenu));
		ScreenTestUtil.touch(row(list, 0).findViewById(id));
	}

	/** The likes the stand-in holds for the post kept last. */
	private static int likes() {
		com.alibaba.fastjson.JSONArray likes = BackendServer.table("circlePosts").getJSONObject(BackendServer.table("circlePosts").size() - 1).getJSONArray("thumb_up");
		return likes == null ? 0 : likes.size();
	}

	/**
	 * From the app's start: a friend's post liked in the circle still reads 取消 once the circle is
	 * opened again (the like is the asking user's, not the author's), and a touch on it unlikes.
	 */
	@Test
	public void aFriendsPostLikedReadsCancelAfterAReload() throws Exception {
		ScreenTestUtil.startStandIn();
		try {
			BackendServer.table("users").add(com.alibaba.fastjson.JSON.parseObject("{\"userId\":\"100002\",\"mobileNo\":\"13900000002\",\"nickName\":\"小王\"}"));
			BackendServer.table("friends").add(com.alibaba.fastjson.JSON.parseObject("{\"userId\":\"100001\",\"friendId\":\"100002\"}"));
			BackendServer.table("circlePosts").add(com.alibaba.fastjson.JSON.parseObject(
					"{\"msg_id\":1,\"msg_type\":1,\"msg_content\":{\"custom_data\":\"周末看房\"},\"userId\":\"100002\",\"time\":1765000000000}"));
			MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
			ScreenTestUtil.tapTab(main, 2);
			ListView list = (ListView) openCircle(main).findViewById(R.id.lv_circle);
			ScreenTestUtil.waitFor(() -> list.getAdapter().getCount() == 1);
			fromMenu(list, R.id.tvLike);
			ScreenTestUtil.waitFor(() -> ((Blog) list.getAdapter().getItem(0)).isThumbUp() && likes() == 1);

			ListView shown = (ListView) openCircle(main).findViewById(R.id.lv_circle);
			ScreenTestUtil.waitFor(() -> shown.getAdapter().getCount() == 1);
			assertEquals("取消", ((TextView) row(shown, 0).findViewById(R.id.tvLike)).getText().toString());
			fromMenu(shown, R.id.tvLike);
			ScreenTestUtil.waitFor(() -> likes() == 0 && "赞".equals(((TextView) shown.getChildAt(0).findViewById(R.id.tvLike)).getText().toString()));
			assertEquals(0, likes());
		} finally {
			BackendServer.stop();
		}
	}

	/**
	 * From the app's start, logged in: the discover tab's circle, its post button (its text field
	 * shown when it opens); the queued post goes out through the send service (started here as the
	 * system would), shows in the circle above an older post, and is replied to from the comment bar (an empty reply is not sent) and liked.
	 */
	@Test
	public void postIsSeenInTheCircleAndRepliedTo() throws Exception {
		ScreenTestUtil.startStandIn();
		try {
			BackendServer.table("users").add(com.alibaba.fastjson.JSON.parseObject("{\"userId\":\"100002\",\"mobileNo\":\"13900000002\",\"nickName\":\"小王\"}"));
			BackendServer.table("circlePosts").add(com.alibaba.fastjson.JSON.parseObject(
					"{\"msg_id\":1,\"msg_type\":1,\"msg_content\":{\"custom_data\":\"周末看房\"},\"userId\":\"100002\",\"time\":1765000000000}"));
			MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
			CirclePostBaseActivity post = openPost(main);
			ScreenTestUtil.sized((EditText) post.findViewById(R.id.circle_message_content)).setText("本月收益8.2%，分享一下");
			ScreenTestUtil.touch(post.findViewById(R.id.right_btn));
			Intent service = shadowOf(OnLineApplication.getContext()).getNextStartedService();
			Robolectric.buildService(CirclePostService.class, service).create().startCommand(0, 1);
			// the service, answered, tells the open circles (5044) and then drops the queued post: a
			// circle opened before that would get the post again, over its list
			ScreenTestUtil.waitFor(() -> BackendServer.table("circlePosts").size() == 2
					&& CircleMsgFailDb.getInstance(OnLineApplication.getContext()).readAllCache().isEmpty());

			CircleMainActivity circle = openCircle(main);
			ListView list = (ListView) circle.findViewById(R.id.lv_circle);
			ScreenTestUtil.waitFor(() -> list.getAdapter().getCount() == 2);
			// the newest post first
			Blog blog = (Blog) list.getAdapter().getItem(0);
			assertEquals("本月收益8.2%，分享一下", ((TextView) row(list, 0).findViewById(R.id.tvContent)).getText().toString());
			fromMenu(list, R.id.tvComment);
			assertEquals(View.VISIBLE, circle.findViewById(R.id.ll_comment).getVisibility());

			ScreenTestUtil.touch(circle.findViewById(R.id.btn_comment_send));
			assertEquals(0, BackendServer.received("circle_comment").size());
			((EditText) circle.findViewById(R.id.et_comment)).setText("恭喜");
			ScreenTestUtil.touch(circle.findViewById(R.id.btn_comment_send));
			ScreenTestUtil.waitFor(() -> blog.getComment() != null && blog.getComment().size() == 1);
			assertEquals("恭喜", blog.getComment().get(0).getCommentContent());
			assertEquals(View.GONE, circle.findViewById(R.id.ll_comment).getVisibility());
			assertEquals(1, BackendServer.table("circlePosts").getJSONObject(1).getJSONArray("comment").size());
			// the comment keeps the id the server gave it, which a reply to it sends as its parent
			assertEquals(BackendServer.table("circlePosts").getJSONObject(1).getJSONArray("comment").getJSONObject(0).getLongValue("msgid"),
					blog.getComment().get(0).getMsgId());
			// a tap on the comment's line replies to it
			ScreenTestUtil.touch(((ViewGroup) row(list, 0).findViewById(R.id.commentView)).getChildAt(0));
			((EditText) circle.findViewById(R.id.et_comment)).setText("谢谢");
			ScreenTestUtil.touch(circle.findViewById(R.id.btn_comment_send));
			ScreenTestUtil.waitFor(() -> blog.getComment().size() == 2);
			// "赞" likes the post at the stand-in and turns to "取消", which takes the like back
			fromMenu(list, R.id.tvLike);
			ScreenTestUtil.waitFor(() -> blog.isThumbUp() && likes() == 1);
			assertEquals(1, BackendServer.table("circlePosts").getJSONObject(1).getJSONArray("thumb_up").size());
			assertEquals("取消", ((TextView) row(list, 0).findViewById(R.id.tvLike)).getText().toString());
			// reopened, the circle still shows the user's like
			CircleMainActivity again = openCircle(main);
			ListView shown = (ListView) again.findViewById(R.id.lv_circle);
			ScreenTestUtil.waitFor(() -> shown.getAdapter().getCount() == 2);
			assertEquals("取消", ((TextView) row(shown, 0).findViewById(R.id.tvLike)).getText().toString());
			String comments = ScreenTestUtil.texts(row(shown, 0).findViewById(R.id.commentView));
			assertTrue(comments, comments.contains("demo_investor 回复 demo_investor：谢谢"));
			fromMenu(shown, R.id.tvLike);
			// the stand-in takes the like back when the request comes in, and its answer turns the row back
			ScreenTestUtil.waitFor(() -> likes() == 0 && "赞".equals(((TextView) shown.getChildAt(0).findViewById(R.id.tvLike)).getText().toString()));
			assertEquals("赞", ((TextView) row(shown, 0).findViewById(R.id.tvLike)).getText().toString());

			// the author's avatar opens their own posts
			ScreenTestUtil.touch(row(shown, 0).findViewById(R.id.ivAvatar));
			CircleInformationActivity author = ScreenTestUtil.opened(again, CircleInformationActivity.class);
			ListView own = (ListView) author.findViewById(R.id.lv_circle);
			ScreenTestUtil.waitFor(() -> own.getAdapter().getCount() == 1);
			assertEquals(1, own.getAdapter().getCount());
			assertTrue(ScreenTestUtil.texts(author.findViewById(R.id.titleView)).contains("demo_investor|"));

			// a post is reported from its long-press menu, a reason first
			ScreenTestUtil.sized(row(shown, 0).findViewById(R.id.tvContent)).performLongClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			ComplainCircleActivity report = ScreenTestUtil.opened(again, ComplainCircleActivity.class);
			ScreenTestUtil.touch(report.findViewById(R.id.right_btn));
			assertEquals("请先选择举报原因", ScreenTestUtil.toastText());
			ListView reasons = (ListView) report.findViewById(R.id.lv_list);
			ScreenTestUtil.touch(row(reasons, 1));
			ScreenTestUtil.waitFor(() -> reasons.getCheckedItemPosition() == 1);
			ScreenTestUtil.touch(report.findViewById(R.id.right_btn));
			ScreenTestUtil.waitFor(report::isFinishing);
			assertTrue(report.isFinishing());
			com.alibaba.fastjson.JSONObject sent = BackendServer.table("complaints").getJSONObject(0);
			assertEquals(2, sent.getIntValue("report_type"));
			assertEquals(6, sent.getIntValue("report_source"));
			assertEquals(blog.getMsgId(), sent.getJSONArray("msg_ids").getLongValue(0));
		} finally {
			BackendServer.stop();
		}
	}
}
