/*
 * Lists replies to the user's circle posts from CircleCommentMsg objects. Each row shows the
 * replier's avatar, a name line made of their nickname plus the comment text, and the original
 * post text below it.
 */
package com.raldefen.onlinefinance.im.ui.adapter.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.circle.CircleCommentMsg;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleReplyMessageActivity;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.util.List;

/**
 * The replies to my circle posts: who replied, what, and to which post.
 */
public class CircleReplyMessageAdapter extends BaseListAdapter<CircleCommentMsg> {
	private final FinalBitmap bitmapLoader;

	public CircleReplyMessageAdapter(CircleReplyMessageActivity context, List<CircleCommentMsg> list) {
		super(context, list, R.layout.im_common_item);
		bitmapLoader = FinalBitmap.create(context);
	}

	@Override
	public void convert(ListViewHolder holder, CircleCommentMsg item) {
		ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
		// Sets the default avatar first, so a reused row does not keep another replier's picture
		// when this one has no avatar URL.
		avatar.setImageResource(R.drawable.avater);
		if (!TextUtils.isEmpty(item.commentUserAvatar)) {
			bitmapLoader.display(avatar, item.commentUserAvatar);
		}
		// The nickname and comment are joined with a full-width colon, and only the comment is
		// null-guarded. For example, nickname A with no comment shows "A：".
		holder.setText(R.id.tv_name, item.commentUserNick + "：" + (item.commentTxt == null ? "" : item.commentTxt));
		TextView desc = (TextView) holder.getView(R.id.tv_desc);
		desc.setVisibility(View.VISIBLE);
		desc.setText(item.talkTxt);
	}
}
