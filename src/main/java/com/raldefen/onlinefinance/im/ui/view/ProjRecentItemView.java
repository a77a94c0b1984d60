/*
 * A row for a recent-chat list: avatar, title, last message with time, unread badge, mute icon, a
 * highlighted background for pinned chats, and an extra count shown in bzpView. Callers create the
 * view, then call bindItem for each row. bindItem loads the avatar through FinalBitmap, fills the
 * text fields via bindContent, sets the badge via updateUnread and finally sets the extra count.
 * setBottomLineVisible picks which of two divider lines shows.
 */
package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.new_im.util.ExpressionUtil;
import com.raldefen.onlinefinance.new_im.util.TimeUtils;
import com.raldefen.onlinefinance.view.BzpView;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.NumberRedView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.rockerhieu.emojicon.EmojiconTextView;

public class ProjRecentItemView extends RelativeLayout {
	private CircleImageView avatarView;
	private TextView mTitleTv, timeTextView;
	private EmojiconTextView contentTextView;
	private View bottomLine1;
	private View bottomLine2;
	private NumberRedView numberRedView;
	private RelativeLayout footerLayout;
	private FinalBitmap mFb;
	private BitmapDisplayConfig avatarConfig, groupAvatarConfig;
	private ImageView disturbIcon;
	private BzpView bzpView;

	public ProjRecentItemView(Context context) {
		super(context);

		initView(context);
	}

	public ProjRecentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProjRecentItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.proj_message_listitem, this);

		// The two display configs both use 12px corners and differ only in their loading and
		// failure placeholder images.
		mFb = FinalBitmap.create(context);
		avatarConfig = mFb.loadDefautConfig();
		avatarConfig.setCornerPx(12);
		groupAvatarConfig = mFb.loadDefautConfig();
		groupAvatarConfig.setCornerPx(12);
		groupAvatarConfig.setLoadfailBitmapRes(R.drawable.avater_group);
		groupAvatarConfig.setLoadingBitmapRes(R.drawable.avater_group);
		avatarConfig.setLoadfailBitmapRes(R.drawable.avater);
		avatarConfig.setLoadingBitmapRes(R.drawable.avater);

		findViews();
	}

	private void findViews() {
		footerLayout = (RelativeLayout) findViewById(R.id.itemFoot);
		mTitleTv = (TextView) findViewById(R.id.tvMessageListitemTitle);
		timeTextView = (TextView) findViewById(R.id.tvMessageListitemTime);
		contentTextView = (EmojiconTextView) findViewById(R.id.tvMessageListitemContent);
		avatarView = (CircleImageView) findViewById(R.id.ivAvatar);
		numberRedView = (NumberRedView) findViewById(R.id.tvMessageListitemNumber);
		disturbIcon = (ImageView) findViewById(R.id.distrubIv);
		bottomLine1 = findViewById(R.id.bottomLine1);
		bottomLine2 = findViewById(R.id.bottomLine2);
		bzpView = (BzpView) findViewById(R.id.bzpView);
	}

	public void bindItem(String headimg, String title, String content, long time, int unreadCount, boolean disturb,
			boolean top, int daikcount) {
		avatarView.setDrawRealCircle(false);
		// Every avatar here is loaded with the group placeholder config.
		mFb.displayThumbnail(avatarView, headimg, groupAvatarConfig);
		bindContent(title, content, time, unreadCount, disturb, top);
		updateUnread(unreadCount, disturb);
		if (bzpView != null) {
			bzpView.setCount(daikcount);
		}
	}

	/**
	 * Shorthand for rows with no extra count; it passes 0 for daikcount.
	 */
	public void bindItem(String headimg, String title, String content, long time, int unreadCount, boolean disturb,
			boolean top) {
		bindItem(headimg, title, content, time, unreadCount, disturb, top, 0);
	}

	private void bindContent(String title, String content, long time, int unreadCount, boolean disturb, boolean top) {
		mTitleTv.setText(title);
		// Blank or whitespace-only content clears both the message and the time, so an empty
		// conversation shows no timestamp.
		if (content != null && content.trim().length() > 0) {
			timeTextView.setText(TimeUtils.formatTime(time));
			// For a muted chat the unread count moves into the text: 3 unread with content hi
			// renders as [3条]hi.
			if (disturb && unreadCount > 0) {
				new ExpressionUtil(getContext()).setText(contentTextView, "[" + unreadCount + "条]" + content);
			} else {
				new ExpressionUtil(getContext()).setText(contentTextView, content);
			}
		} else {
			contentTextView.setText("");
			timeTextView.setText("");
		}
		if (disturb) {
			disturbIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space reserved in the layout.
			disturbIcon.setVisibility(View.INVISIBLE);
		}
		if (top) {
			footerLayout.setBackgroundResource(R.drawable.selector_list_item_chattop);
		} else {
			footerLayout.setBackgroundResource(R.drawable.selector_list_item);
		}
	}

	/**
	 * Zero or negative counts hide the badge; for example, 5 unread shows 5 when unmuted and only
	 * the dot when muted.
	 */
	private void updateUnread(int unreadCount, boolean disturb) {

		if (unreadCount < 1) {
			numberRedView.setNumber(0, false);
		} else {
			if (disturb) {
				// muted chats show only the dot, not the count
				numberRedView.setNumber(0, true);
			} else {
				numberRedView.setNumber(unreadCount, true);
			}
		}
	}

	/**
	 * true shows bottomLine2 and hides bottomLine1, and false does the reverse; if either line is
	 * missing from the layout, nothing changes.
	 */
	public void setBottomLineVisible(boolean b) {
		if (b) {
			if (bottomLine2 != null && bottomLine1 != null) {
				bottomLine2.setVisibility(VISIBLE);
				bottomLine1.setVisibility(INVISIBLE);
			}
		} else if (bottomLine2 != null && bottomLine1 != null && !b) {
			bottomLine2.setVisibility(INVISIBLE);
			bottomLine1.setVisibility(VISIBLE);
		}
	}

}
