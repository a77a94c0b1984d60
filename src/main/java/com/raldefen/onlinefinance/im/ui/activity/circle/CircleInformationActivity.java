/*
 * Shows one user's circle posts by reusing CircleMainActivity, setting that user's nickname as the
 * title and giving the base class their id as the author.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.im.model.circle.CircleHeaderInfo;

/**
 * The circle posts of one user ("object", their CircleHeaderInfo).
 */
public class CircleInformationActivity extends CircleMainActivity {
	private CircleHeaderInfo headerInfo;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// Read before super.initView, so authorImid already has the header info if the base class
		// calls it during setup.
		headerInfo = (CircleHeaderInfo) getIntent().getSerializableExtra("object");
		super.initView(view, savedInstanceState);
		hasTitleView();
		if (headerInfo != null) {
			setTitle(headerInfo.getNickname());
		}
	}

	@Override
	protected int authorImid() {
		// Without header info the author id is 0.
		return headerInfo == null ? 0 : headerInfo.getUserId();
	}
}
