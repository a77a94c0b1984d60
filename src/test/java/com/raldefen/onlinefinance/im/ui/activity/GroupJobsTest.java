package com.raldefen.onlinefinance.im.ui.activity;

import static org.junit.Assert.assertEquals;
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

import java.util.Collections;

import EnumDefinition.E_CHAT_TYPE;
import EnumDefinition.E_MEMBER_TYPE;
import okio.ByteString;

/**
 * Groups: the group list opens the group chat; the group detail shows the group and opens its
 * photos and its members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
	private static final int GROUP = 77;

	@Before
	public void setUp() {
	    AppState.reset();
		IMUser me = new IMUser();
		me.setAccountId(1001);
		AccountUtil.getInstance().saveUser(me);
		GroupCache.getInstance().clearCache();
		group_info group = new group_info.Builder().group_id(GROUP).group_name(ByteString.encodeUtf8("理财群"))
				.group_type(0).group_member_num(2).build();
		GroupCache.getInstance().insertGroupList(OnLineApplication.getContext(), Collections.singletonList(group));
	}

	@Test
	public void listDetailAndMembers() {
		Activity list = Robolectric.buildActivity(GroupListActivity.class, new Intent()).setup().visible().get();
		ShadowLooper.idleMainLooper();
		ListView groups = (ListView) ((ViewPager) list.findViewById(R.id.vPager)).getChildAt(0).findViewById(R.id.list);
		// row 0 is the "n个群" header
		groups.performItemClick(null, 1, 0);
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(ChattingAct.class.getName(), chat.getComponent().getClassName());
		assertEquals(GROUP, chat.getIntExtra("chatId", 0));
		assertEquals(MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue(), chat.getIntExtra("chatType", -1));

		Activity detail = Robolectric.buildActivity(GroupDetailActivity.class,
				new Intent().putExtra("gid", GROUP)).setup().get();
		assertEquals("理财群", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		// the group's photos: the pictures its chat holds, by day
		ChatMessage picture = new ChatMessage();
		picture.setSession(MessageContainer.SESSION.sessionCreator(GROUP, MessageContainer.CHAT_TYPE.GROUP_CHAT));
		picture.setMessageType(E_CHAT_TYPE.TYPE_CHAT_PIC.getValue());
		picture.setMsgId(77);
		picture.setDisplayTime(System.currentTimeMillis());
		picture.setPicUrl("http://127.0.0.1/p.png");
		MessageDb.getDb(OnLineApplication.getContext()).insertChatMessage(picture);
		detail.findViewById(R.id.btn_photos).performClick();
		Activity photos = Robolectric.buildActivity(GroupChatPhotoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals(1, ((ListView) photos.findViewById(R.id.listView)).getAdapter().getCount());

		detail.findViewById(R.id.btn_members).performClick();
		Intent members = shadowOf(detail).getNextStartedActivity();
		assertEquals(GroupUserListAct.class.getName(), members.getComponent().getClassName());

		GroupUserMaping member = new GroupUserMaping();
		member.setGroupId(GROUP);
		member.setUserId(1002);
		member.setNickName("小王");
		member.setMember_type(E_MEMBER_TYPE.TYPE_COMMON_MEMBER);
		GroupUserCache.getInstance().addUser(GROUP, member);
		Activity users = Robolectric.buildActivity(GroupUserListAct.class, members).setup().get();
		ListView userList = (ListView) users.findViewById(R.id.list);
		assertEquals(1, userList.getAdapter().getCount());
		userList.performItemClick(null, 0, 0);
		Intent profile = shadowOf(users).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(1002, profile.getIntExtra("mid", 0));
	}
}
