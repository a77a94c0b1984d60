package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.im.model.circle.new30.Comment;

/**
 * A line of a circle post's comments; its clickable spans (names, links) are followed through the
 * movement method below, which every screen with clickable text spans uses.
 */
public class CircleCommentTextView extends TextView {

	/** Told when a comment is tapped, to reply to it. */
	public interface CommentTextListener {
		void onCommentClick(Blog blog, Comment comment);
	}

	public CircleCommentTextView(Context context) {
		super(context);
		setMovementMethod(ClickMovementMethod.getInstance());
	}

	public CircleCommentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(ClickMovementMethod.getInstance());
	}

	/** Follows taps on the clickable spans of a text. */
	public static class ClickMovementMethod extends LinkMovementMethod {
		private static ClickMovementMethod instance;

		protected ClickMovementMethod() {
		}

		public static MovementMethod getInstance() {
			if (instance == null) {
				instance = new ClickMovementMethod();
			}
			return instance;
		}
	}

	/** The same movement method under the names other screens use. */
	public static class ClickableMovementMethod extends ClickMovementMethod {
	}

	public static class LinkTouchMovementMethod extends ClickMovementMethod {
	}

	public static class SpanMovementMethod extends ClickMovementMethod {
	}
}
