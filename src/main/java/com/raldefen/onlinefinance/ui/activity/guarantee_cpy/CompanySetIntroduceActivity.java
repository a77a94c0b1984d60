/*
 * Edits one free-text field of up to 140 characters and returns it to the caller. readIntent takes
 * an optional title, hint and current text, and initViews falls back to string resources when the
 * title or hint is empty. setListener installs the length and emoji filters and a counter watcher,
 * then prefills the text. Submitting trims the text and rejects empty or invalid input with a
 * toast. Otherwise it returns the text under introduceKey with RESULT_OK, while both back paths
 * finish without setting a result.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.SimpleTextWatcher;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 企业情况、担保说明
 */
public class CompanySetIntroduceActivity extends BelvoRiaBaseActivity implements
		View.OnClickListener {
	/**
	 * Extra keys shared with the caller; introduceKey carries both the incoming text and the
	 * returned one.
	 */
	public static final String introduceTitleKey = "introduceTitle";
	public static final String introduceEditKey = "introduceEdit";
	public static final String introduceKey = "introduce";

	public static final int MAX_LENGTH = 140;

	private EditText contentEditText;
	private TextView inputCountView;
	private Button submitButton;
	private TitleView mTitleView;

	private String introduceTitle;
	private String introduceEditHint;
	private String introduce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_signature_layout);

		readIntent();
		initViews();
		setListener();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			introduceTitle = intent.getStringExtra(introduceTitleKey);
			introduceEditHint = intent.getStringExtra(introduceEditKey);

			introduce = getIntent().getStringExtra(introduceKey);
		}
	}

	private void initViews() {
		inputCountView = (TextView) findViewById(R.id.tvInputCount);
		// Starts the counter at 0 out of 140; the watcher later replaces it with the text it
		// reports.
		inputCountView.setText("0/" + MAX_LENGTH);
		contentEditText = (EditText) findViewById(R.id.edtContent);
		mTitleView = (TitleView) findViewById(R.id.titleView);

		String title = !TextUtils.isEmpty(introduceTitle) ? introduceTitle
				: getString(R.string.guarantee_cpy_apply_label_recommend);
		mTitleView.setTitle(title);
		String contentHint = !TextUtils.isEmpty(introduceEditHint) ? introduceEditHint
				: getString(R.string.guarantee_cpy_apply_hint_recommend);
		contentEditText.setHint(contentHint);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setText("确定");
	}

	private void setListener() {
		mTitleView.getBackBtn().setOnClickListener(this);
		// The LengthFilter also applies to text set in code, so a longer prefilled string is cut
		// to 140 characters.
		contentEditText.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(MAX_LENGTH), new EmojiFilter()});
		contentEditText.addTextChangedListener(new SimpleTextWatcher(
				contentEditText, MAX_LENGTH, new SimpleTextWatcher.TextWatcherBack() {
			@Override
			public void promptText(String mStr, boolean isWarn) {
				inputCountView.setText(mStr);
			}
		}));

		if (!TextUtils.isEmpty(introduce)) {
			contentEditText.setText(introduce);
			// The cursor is capped at MAX_LENGTH because the filter may have shortened the text.
			// Example: a 200-character introduce leaves 140 characters, so a selection at 200
			// would be out of range.
			int length = introduce.length() > MAX_LENGTH ? MAX_LENGTH : introduce.length();
			contentEditText.setSelection(length);
		}
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				hideSoftInput();
				finish();
				break;

			case R.id.btnSubmit:
				// The trimmed text is stored back into introduce before validation, so a rejected
				// entry still replaces the earlier value held in this field.
				introduce = contentEditText.getText().toString().trim();
				if (TextUtils.isEmpty(introduce)) {
					ToastUtil.showToast("请输入内容，再保存");
				} else {
					if (ValidateUtil.isInvalid(introduce)) {
						ToastUtil.showToast("请勿输入特殊字符");
					} else {
						Intent data = new Intent();
						data.putExtra(introduceKey, introduce);
						setResult(RESULT_OK, data);

						hideSoftInput();

						finish();
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		hideSoftInput();
		finish();
	}

	/**
	 * Any exception is swallowed, which covers getCurrentFocus() returning null when no view has
	 * focus; the keyboard then simply stays as it is.
	 */
	public void hideSoftInput() {
		try {
			InputMethodManager manager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			if (manager.isActive()) {
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
	}
}
