package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.im.model.circle.new30.Blog;

/**
 * One circle post ("object", a Blog) among its author's posts, with its likes and replies.
 */
public class CircleDetailActivity extends CircleMainActivity {
	private Blog blog;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		blog = (Blog) getIntent().getSerializableExtra("object");
		super.initView(view, savedInstanceState);
		hasTitleView();
		if (blog != null) {
			setTitle(blog.getAuthorNick());
		}
	}

	@Override
	protected int authorImid() {
		return blog == null ? 0 : blog.getAuthorImid();
	}
}
