package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raldefen.onlinefinance.im.ui.activity.circle.CircleCommentTextView;

/**
 * The text of a chat or circle message, with its links clickable.
 */
public class ChatLinkTv extends TextView {

	public ChatLinkTv(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(CircleCommentTextView.ClickMovementMethod.getInstance());
	}
}
