/*
 * Shows a group's profile and links to its members, photos and chat. initView first shows the
 * group from GroupCache, then sends a query-group-info message through MessageSender. A successful
 * reply that carries group info is posted to the UI thread and drawn over the cached copy.
 * showGroup keeps the latest info in group, and the chat button uses it when present. A failed
 * query leaves whatever the cache showed.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_group_info_ack;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 群资料 of group "gid": name, size and introduction (from the cache, refreshed from the IM
 * server), with its members, photos and chat.
 */
@ELayout(Layout = R.layout.im_group_detail)
public class GroupDetailActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.iv_avatar)
	private ImageView avatarImage;
	@EWidget(id = R.id.tv_name)
	private TextView nameText;
	@EWidget(id = R.id.tv_desc)
	private TextView descText;
	@EWidget(id = R.id.tv_introduce)
	private TextView introduceText;

	private int groupId;
	private group_info group;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		// 0 when the extra is missing.
		groupId = getIntent().getIntExtra("gid", 0);
		titleView.setTitle(getString(R.string.im_group_detail));
		findViewById(R.id.btn_members).setOnClickListener(this);
		findViewById(R.id.btn_photos).setOnClickListener(this);
		findViewById(R.id.btn_chat).setOnClickListener(this);
		// May be null when the group is not cached; showGroup then leaves the views as laid out.
		showGroup(GroupCache.getInstance().findGroupById(OnLineApplication.getContext(), groupId));
		IMessage message = MessageFactory.createQueryGroupInfoMessage(groupId, new MessageCallback() {
			@Override
			public void successFul(Object data) {
				if (data instanceof query_group_info_ack && ((query_group_info_ack) data).ginfo != null) {
					final group_info info = ((query_group_info_ack) data).ginfo;
					// The callback may arrive off the UI thread, and views may only be changed on
					// it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showGroup(info);
						}
					});
				}
			}

			@Override
			public void fail(int code, String div, String content) {
			}
		});
		MessageSender.getInstance().send(message);
	}

	private void showGroup(group_info info) {
		// Skips missing info and replies that arrive after the screen has begun finishing.
		if (info == null || isFinishing()) {
			return;
		}
		group = info;
		nameText.setText(ByteStrUtil.avoidNull(info.group_name));
		// The member count is filled into a format string.
		descText.setText(getString(R.string.im_group_member_count, info.intValue(info.group_member_num)));
		introduceText.setText(ByteStrUtil.avoidNull(info.introduce));
		String avatar = ByteStrUtil.avoidNull(info.avatar_url);
		// The avatar is loaded only for a non-empty URL; otherwise the layout's image stays.
		if (avatar.length() > 0) {
			FinalBitmap.create(this).display(avatarImage, avatar);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.btn_members:
				bundle.putInt(GroupUserListAct.IntentExtras.GROUP_ID, groupId);
				changeView(GroupUserListAct.class, bundle);
				break;
			case R.id.btn_photos:
				// Photos are looked up by the group-chat session id built from the group id.
				bundle.putString("sessionID", MessageContainer.SESSION.sessionCreator(groupId, MessageContainer.CHAT_TYPE.GROUP_CHAT));
				changeView(GroupChatPhotoActivity.class, bundle);
				break;
			case R.id.btn_chat:
				// Before any info has loaded, only the id is passed.
				if (group != null) {
					toGroupChat(group, false);
				} else {
					toGroupChat(groupId);
				}
				break;
			default:
				break;
		}
	}
}
