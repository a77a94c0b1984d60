/*
 * Binds rows of the message list through the shared BaseListAdapter and ListViewHolder scheme.
 * bindItem fills a row from a MessageItem, and initHolder adds one step to the base holder setup.
 * Each row shows an avatar, a title, a time, content text and an unread badge. The badge's form
 * depends on the item's no-disturb flag and its getShowUnread value. One display config is shared
 * by all rows, and notifyDataSetChanged passes through only while suppressNotify is false.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MessageItem;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.NumberRedView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

/**
 * 消息列表的Adapter
 */
public class MessageListAdapter extends BaseListAdapter<MessageItem> {

    /**
     * Shared by every row. Its loading and failure images are rewritten for each item just before
     * that item's thumbnail is requested.
     */
    private BitmapDisplayConfig avatarConfig;
    private FinalBitmap bitmapLoader;

    public MessageListAdapter(Context context, List<MessageItem> list, int layoutId) {
        super(context, list, layoutId);
        bitmapLoader = FinalBitmap.create(context);
        avatarConfig = bitmapLoader.loadDefautConfig();
        // Loaded avatars are drawn with a 6 px corner radius.
        avatarConfig.setCornerPx(6);
    }

    /**
     * While true, notifyDataSetChanged calls are dropped instead of refreshing the list.
     */
    private boolean suppressNotify = false;


    @Override
    public void bindItem(ListViewHolder helper, MessageItem item) {


        final CircleImageView view = (CircleImageView) helper.getView(R.id.ivAvatar);
        NumberRedView nrvAbout = (NumberRedView) helper.getView(R.id.tvMessageListitemNumber);
        TextView tvTitle = (TextView) helper.getView(R.id.tvMessageListitemTitle);
        TextView tvTime = (TextView) helper.getView(R.id.tvMessageListitemTime);
        TextView tvContent = (TextView) helper.getView(R.id.tvMessageItemNoContent);
        EmojiconTextView tvItem = (EmojiconTextView) helper.getView(R.id.tvMessageListitemContent);
        View noDisturb = helper.getView(R.id.bottomLine1);
        noDisturb.setVisibility(View.VISIBLE);
        // The item's local drawable is set first. A recycled row therefore never keeps the
        // previous item's avatar while a download runs, or when the URL is empty.
        view.setImageResource(item.getAvatarDrawableRes());
        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            // Both the placeholder and the failure image are this item's own drawable, so a failed
            // download leaves the same picture in place.
            avatarConfig.setLoadfailBitmapRes(item.getAvatarDrawableRes());
            avatarConfig.setLoadingBitmapRes(item.getAvatarDrawableRes());
            bitmapLoader.displayThumbnail(view, item.getAvatarUrl(), avatarConfig);
        }
        tvTitle.setText(item.getTitleString());
        tvTime.setText(item.getTimeString());
        tvItem.setText(item.getContentString());
        helper.getView(R.id.distrubIv).setVisibility(item.isNoDisturb() ? View.VISIBLE : View.INVISIBLE);

        // The badge view carries the item's unread count as its tag.
        nrvAbout.setTag(item.getUnreadCount());

        // 显示未读信息
        if (item.isNoDisturb()) {
            helper.getView(R.id.distrubIv).setVisibility(View.VISIBLE);
            // Example: a no-disturb item with 3 unread shows "[3条]" as text. Its badge is shown
            // through showUnread(0, true) rather than with the count.
            if (item.getUnreadCount() > 0) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText("[" + item.getUnreadCount() + "条]");
                nrvAbout.setVisibility(View.VISIBLE);
                nrvAbout.showUnread(0, true);
                nrvAbout.setOnTouchListener(null);
            } else {
                tvContent.setVisibility(View.GONE);
                nrvAbout.setVisibility(View.GONE);
            }
        } else {
            tvContent.setVisibility(View.GONE);
            helper.getView(R.id.distrubIv).setVisibility(View.INVISIBLE);
            // For normal rows, a getShowUnread of 1 shows the badge through showUnread(0, true). A
            // value of 2 passes the real count, so 5 unread gives showUnread(5, false). Any other
            // value hides the badge.
            if (item.getShowUnread() == 1) {
                if (item.getUnreadCount() > 0) {
                    nrvAbout.setVisibility(View.VISIBLE);
                    nrvAbout.showUnread(0, true);
                    nrvAbout.setOnTouchListener(null);
                } else {
                    nrvAbout.setVisibility(View.GONE);
                }
            } else if (item.getShowUnread() == 2) {
                if (item.getUnreadCount() > 0) {
                    nrvAbout.setVisibility(View.VISIBLE);
                    nrvAbout.showUnread(item.getUnreadCount(), false);
                } else {
                    nrvAbout.setVisibility(View.GONE);
                }
            } else {
                if (nrvAbout != null)
                    nrvAbout.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public void initHolder(ListViewHolder helper) {
        super.initHolder(helper);

        // Hides the bottom line when a holder is set up, but bindItem makes it visible again for
        // every bound item.
        View noDisturb = helper.getView(R.id.bottomLine1);
        noDisturb.setVisibility(View.INVISIBLE);
    }


    @Override
    public void notifyDataSetChanged() {
        if (!suppressNotify) {
            super.notifyDataSetChanged();
        }
    }
}
