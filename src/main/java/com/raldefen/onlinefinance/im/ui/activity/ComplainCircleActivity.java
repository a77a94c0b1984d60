/*
 * Lets the user report a circle post: a single-choice list of reasons read from a string array, a
 * note field that reuses the layout's search box, and a submit button in the title bar. Submitting
 * sends the chosen reason, the note, the post author's IM id and the post's message id to
 * AttentionController.complainUser. The reply comes back through onHandBack or onException, and
 * both clear the progress dialog.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.controller.http.AttentionController;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 举报 a circle post ("circleData"): a reason, an optional note, sent like a user complaint with
 * the post as evidence.
 */
@ELayout(Layout = R.layout.im_list_screen)
public class ComplainCircleActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
	/** Complaint source of a circle post, after the chat ones (1 single chat ... 5 profile). */
	private static final int COMPLAIN_TYPE_CIRCLE = 6;

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.lv_list)
	private ListView reasonList;
	@EWidget(id = R.id.et_search)
	private EditText noteEdit;

	private Blog blog;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		// Null when the extra is missing; onClick then sends nothing, though the screen stays
		// open.
		blog = (Blog) getIntent().getSerializableExtra("circleData");
		titleView.setTitle(getString(R.string.bid_to_report));
		// The shared list layout's search row is shown to hold the note, but its search button is
		// hidden.
		findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_search).setVisibility(View.GONE);
		reasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		reasonList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(R.array.complain_information)));
		Button submit = titleView.getRightBtn();
		submit.setVisibility(View.VISIBLE);
		submit.setText(R.string.common_submit);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no row ticked the list returns INVALID_POSITION, so the user gets a toast and
		// nothing is sent.
		int reason = reasonList.getCheckedItemPosition();
		if (reason == AdapterView.INVALID_POSITION) {
			showToast("请先选择举报原因");
			return;
		}
		if (blog != null) {
			showProgress("");
			// Reasons go out 1-based, so the first row (position 0) is sent as reason 1.
			new AttentionController(mediatorName).complainUser(reason + 1, COMPLAIN_TYPE_CIRCLE,
					noteEdit.getText().toString().trim(), blog.getAuthorImid(), new long[]{blog.getMsgId()}, null);
		}
	}

	@Override
	public void onHandBack(Object data, int tag) {
		super.onHandBack(data, tag);
		dismissProgress();
		// Only reply tag 8036 shows the confirmation and closes the screen; other tags just end
		// the progress.
		if (tag == 8036) {
			showToast("您的举报已提交审核");
			finish();
		}
	}

	@Override
	public void onException(int tag, int errCode, String errMsg) {
		super.onException(tag, errCode, errMsg);
		dismissProgress();
	}
}
