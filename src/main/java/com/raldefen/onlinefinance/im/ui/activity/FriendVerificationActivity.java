/*
 * Sends a friend request with an optional note. The title-bar send button passes the target IM id,
 * the origin code and the trimmed text to FriendsLogicController.addFriend, and shows progress
 * until a reply or error arrives. Only tag 8366 shows a toast and closes the screen.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.controller.http.FriendsLogicController;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 好友验证: the note sent with a friend request to "duifangimid"; "from" is where the request
 * started.
 */
@ELayout(Layout = R.layout.im_edit_screen)
public class FriendVerificationActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.tv_hint)
	private TextView hintText;
	@EWidget(id = R.id.et_content)
	private EditText messageEdit;

	private int friendImId;
	private int from;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		// Defaults to -1 when the extra is missing and is sent unchanged; from defaults to 0.
		friendImId = getIntent().getIntExtra("duifangimid", -1);
		from = getIntent().getIntExtra("from", 0);
		titleView.setTitle(getString(R.string.im_friend_verification));
		hintText.setText(R.string.im_friend_verification_hint);
		Button sendButton = titleView.getRightBtn();
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setText(R.string.im_send);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_btn) {
			showProgress("");
			// The note may be empty; surrounding spaces are trimmed.
			new FriendsLogicController(mediatorName).addFriend(friendImId, from, messageEdit.getText().toString().trim());
		}
	}

	@Override
	public void onHandBack(Object obj, int tag) {
		super.onHandBack(obj, tag);
		dismissProgress();
		// Other tags only dismiss the progress and keep the screen open.
		if (tag == 8366) {
			showToast(getString(R.string.im_friend_request_sent));
			finish();
		}
	}

	@Override
	public void onException(int tag, int errCode, String errMsg) {
		super.onException(tag, errCode, errMsg);
		dismissProgress();
	}
}
