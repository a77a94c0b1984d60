/*
 * Collects feedback of one of two types (1 for a problem, 2 for a suggestion) and sends the
 * trimmed text with that type through FeedbackController. A separate draft is kept for each type:
 * when the radio selection changes, the text in the box is saved into the other type's draft and
 * the selected type's draft is restored. A reply with request code 17006 thanks the user and
 * clears the box and the current type's draft.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.controller_cg.FeedbackController;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;

/**
 * 意见反馈
 * 
 */
public class MyFeedBackActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private EditText contentEdit;

	private TextView countText;

	private Button submitButton;

	private RadioGroup typeGroup;

	private RadioButton problemRadio;

	private RadioButton suggestRadio;

	private int mType = 1; // 1.问题反馈 2.建议反馈

	private FeedbackController feedbackController;

	/**
	 * Both drafts are saved in trimmed form, so switching types drops leading and trailing spaces.
	 */
	private String problemDraft = "";

	private String suggestDraft = "";

	/**
	 * 文本变化监听器
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence currentText;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The button is enabled on the untrimmed length, so whitespace-only text enables it.
			// onClick then rejects such input.
			currentText = s;
			if (s.length() > 0) {
				submitButton.setEnabled(true);
			} else {
				submitButton.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Relies on onTextChanged having run first to set currentText. The 200 shown here is
			// display only and is not enforced in this class.
			countText.setText(currentText.length() + "/200");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_feed_back_layout);
		feedbackController = new FeedbackController(mediatorName);
		init();
	}

	@Override
	public void onHandBack(Object bean, int requestCode) {
		dismissProgress();
		switch (requestCode) {
			case 17006: {
				ToastUtil.showToast("谢谢您的宝贵意见");
				contentEdit.setText("");
				// Clears the draft of whichever type is selected when the reply arrives, which may
				// differ from the type that was sent.
				if (mType == 1) {
					problemDraft = "";
				} else {
					suggestDraft = "";
				}
			}
			break;
		}
	}

	@Override
	public void onException(int requestCode, int httpCode, String exceptionMsg, String display) {
		super.onException(requestCode, httpCode, exceptionMsg, display);
		dismissProgress();
		// A null message falls back to a generic failure text.
		ToastUtil.showToast(exceptionMsg == null ? "请求失败" : exceptionMsg);
	}

	private void init() {
		contentEdit = (EditText) findViewById(R.id.edtContent);
		countText = (TextView) findViewById(R.id.tvInputCount);
		submitButton = (Button) findViewById(R.id.btnSubmit);

		typeGroup = (RadioGroup) findViewById(R.id.rgTab);
		problemRadio = (RadioButton) findViewById(R.id.rbProblem);
		suggestRadio = (RadioButton) findViewById(R.id.rbSuggest);

		contentEdit.addTextChangedListener(mTextWatcher);
		submitButton.setOnClickListener(this);
		typeGroup.setOnCheckedChangeListener(this);
		// The listener is registered before this initial check, so a change caused by it runs
		// onCheckedChanged and sets the hint and colours.
		problemRadio.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSubmit:
				// The emptiness check uses the trimmed text, so whitespace-only input is treated
				// as empty and never reaches submitFeedback.
				if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
					if (mType == 1) {
						ToastUtil.showToast("请填写您的问题反馈");
					} else {
						ToastUtil.showToast("请填写您的功能建议");
					}

				} else {
					submitFeedback();
				}
				break;
		}
	}

	private void submitFeedback() {
		if (Tools.isNetWorkAvailable()) {
			showProgress("");
			// The trimmed text is sent, the same value the emptiness check in onClick tested.
			String content = contentEdit.getText().toString().trim();
			feedbackController.sendFeedback(content, mType);
		} else {
			ToastUtil.showToast(R.string.common_network_is_not_avaliable);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The text in the box belongs to the previously selected type. Selecting "problem"
		// therefore saves it as the suggestion draft, and the reverse for "suggestion".
		String cacheContent = contentEdit.getText().toString().trim();
		if (checkedId == problemRadio.getId()) {
			mType = 1;
			contentEdit.setHint(R.string.my_feedback_problem_hint);
			setTypeColors(true);
			suggestDraft = cacheContent;
			contentEdit.setText(problemDraft);
		} else if (checkedId == suggestRadio.getId()) {
			mType = 2;
			contentEdit.setHint(R.string.my_feedback_suggest_hint);
			setTypeColors(false);
			problemDraft = cacheContent;
			contentEdit.setText(suggestDraft);
		}
	}

	private void setTypeColors(boolean isProblem) {
		if (isProblem) {
			problemRadio.setTextColor(Color.parseColor("#1fba66"));
			suggestRadio.setTextColor(Color.parseColor("#828282"));
		} else {
			suggestRadio.setTextColor(Color.parseColor("#1fba66"));
			problemRadio.setTextColor(Color.parseColor("#828282"));
		}
	}
}
