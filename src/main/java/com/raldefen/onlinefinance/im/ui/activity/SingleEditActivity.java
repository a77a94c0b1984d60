/*
 * Edits one line of text and returns it to the caller under "COMMON_KEY". The title, the starting
 * text, a maximum length and a minimum length come from the intent. The maximum is enforced while
 * typing by an input filter, and the minimum is checked only when the title bar's confirm button
 * is pressed.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * One line to edit ("title", "default", between "minLength" and "max" characters); the text goes
 * back under "COMMON_KEY".
 */
@ELayout(Layout = R.layout.im_edit_screen)
public class SingleEditActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.et_content)
	private EditText contentEdit;

	private int minLength;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		Intent intent = getIntent();
		titleView.setTitle(intent.getStringExtra("title"));
		// Defaults to 0, which accepts any text, including an empty one.
		minLength = intent.getIntExtra("minLength", 0);
		int max = intent.getIntExtra("max", 0);
		// A max of 0 or less installs no filter, so the length is unlimited.
		if (max > 0) {
			contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
		}
		String text = intent.getStringExtra("default");
		if (text != null) {
			contentEdit.setText(text);
			// Places the cursor after the starting text.
			contentEdit.setSelection(contentEdit.length());
		}
		Button saveButton = titleView.getRightBtn();
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText(R.string.common_confirm);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_btn) {
			String text = contentEdit.getText().toString().trim();
			// Measured after trimming: with minLength 2, "  a " trims to "a" of length 1, so a
			// toast naming 2 is shown and the screen stays open.
			if (text.length() < minLength) {
				showToast(getString(R.string.im_text_too_short, minLength));
				return;
			}
			Intent data = new Intent();
			data.putExtra("COMMON_KEY", text);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
