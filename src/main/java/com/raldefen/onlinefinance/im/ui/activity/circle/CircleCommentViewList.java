/*
 * Draws, beneath one circle post, a line naming who liked it and one line per comment. Each call
 * to setBlogData rebuilds every child view from the given lists, and hides the whole view when
 * there is nothing to show. Each comment line passes its post and comment to the listener when
 * tapped.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.im.model.circle.new30.Comment;
import com.raldefen.onlinefinance.im.model.circle.new30.ThumbUp;

import java.util.List;

/**
 * Under a circle post: who liked it and its comments ("A 回复 B: ..."); a tapped comment goes to
 * the listener, to reply to it.
 */
public class CircleCommentViewList extends LinearLayout {

	public CircleCommentViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setBlogData(final Blog blog, List<ThumbUp> thumbUps, List<Comment> comments,
							final CircleCommentTextView.CommentTextListener listener, boolean showAll) {
		// Clears the previous post's lines, so calling this again for another post replaces the
		// content rather than appending to it.
		removeAllViews();
		if (thumbUps != null && !thumbUps.isEmpty()) {
			StringBuilder names = new StringBuilder();
			for (ThumbUp thumbUp : thumbUps) {
				// The names are separated by a full-width comma, for example "甲，乙，丙", and placed
				// into the likes string.
				if (names.length() > 0) {
					names.append("，");
				}
				names.append(thumbUp.getAuthorNick());
			}
			TextView likes = new CircleCommentTextView(getContext());
			likes.setText(getContext().getString(R.string.im_circle_likes, names.toString()));
			addView(likes);
		}
		if (comments != null) {
			for (final Comment comment : comments) {
				TextView line = new CircleCommentTextView(getContext());
				String who = comment.getAuthorNick();
				// A comment with a parent nickname reads "A 回复 B：text"; without one it reads
				// "A：text".
				if (!TextUtils.isEmpty(comment.getpNick())) {
					who = who + " 回复 " + comment.getpNick();
				}
				line.setText(who + "：" + comment.getCommentContent());
				line.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A null listener is allowed; the tap is then ignored.
						if (listener != null) {
							listener.onCommentClick(blog, comment);
						}
					}
				});
				addView(line);
			}
		}
		// Stays hidden when there are neither likes nor comments.
		setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
	}
}
