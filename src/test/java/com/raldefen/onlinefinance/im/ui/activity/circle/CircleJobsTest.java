package com.raldefen.onlinefinance.im.ui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;
import com.raldefen.onlinefinance.new_im.db.CircleMsgFailDb;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Circle: a post written with "who can look" set to friends is queued for the send service with
 * that visibility.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

	@Before
	public void forgetEarlierTests() {
		AppState.reset();
	}

	@Test
	public void postWithWhoCanLook() {
		Intent start = new Intent().putExtra("type", CirclePostBaseActivity.TYPE_SCROLL);
		CirclePostBaseActivity post = Robolectric.buildActivity(CirclePostBaseActivity.class, start).setup().get();
		((EditText) post.findViewById(R.id.circle_message_content)).setText("今天收益不错");

		post.findViewById(R.id.circle_message_who_look).performClick();
		Intent who = shadowOf(post).getNextStartedActivity();
		assertEquals(CircleWhoCanLookActivity.class.getName(), who.getComponent().getClassName());
		assertEquals("公开", who.getStringExtra(CircleWhoCanLookActivity.EXTRA_SELECTED_TYPE));
		CircleWhoCanLookActivity whoCanLook = Robolectric.buildActivity(CircleWhoCanLookActivity.class, who).setup().get();
		whoCanLook.findViewById(R.id.rl_part).performClick();
		((RadioButton) whoCanLook.findViewById(R.id.radio_button_friends)).setChecked(true);
		whoCanLook.findViewById(R.id.right_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("我的好友", ((TextView) post.findViewById(R.id.message_shifou_gongkai)).getText().toString());

		post.findViewById(R.id.right_btn).performClick();
		List<BlogMsgRequestMdl30> queued = CircleMsgFailDb.getInstance(OnLineApplication.getContext()).readAllCache();
		assertEquals(1, queued.size());
		assertEquals(2, queued.get(0).getMsgStatus());
		assertEquals("今天收益不错", queued.get(0).getMessageContent().getCustomData());
		Intent service = shadowOf(OnLineApplication.getContext()).getNextStartedService();
		assertEquals(CirclePostService.class.getName(), service.getComponent().getClassName());
	}
}
