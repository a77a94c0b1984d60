/*
 * Generic multi-line text editor started for a result. buildIntent packs the title, max and min
 * length, initial text and hint into extras, and onCreate applies them. Save returns the trimmed
 * text with RESULT_OK. A positive max both caps input through a LengthFilter and drives the
 * counter. The min is checked only when Save is pressed. Back returns no data, because no result
 * is set on that path.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 多行文字编辑：标题、最多/最少字数、原文字和提示由调用方给出，保存后以 "text" 返回。
 */
public class MultipleEditActivity extends BelvoRiaBaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MAX = "max_length";
    private static final String EXTRA_MIN = "min_length";
    /**
     * The same key carries the initial text in and the saved text back out.
     */
    private static final String EXTRA_TEXT = "text";
    private static final String EXTRA_HINT = "hint_text";

    private EditText editText;
    private TextView countView;
    private int maxLength;
    private int minLength;

    public static void startForResult(Activity activity, String title, int maxLength, int minLength, String text, String hint, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, title, maxLength, minLength, text, hint), requestCode);
    }

    /**
     * Lets the result return to the fragment. The fragment must be attached so that getActivity()
     * supplies a context for the intent.
     */
    public static void startForResult(Fragment fragment, String title, int maxLength, int minLength, String text, String hint, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), title, maxLength, minLength, text, hint), requestCode);
    }

    /**
     * Same as the Activity overload of startForResult.
     */
    public static void launch(Activity activity, String title, int maxLength, int minLength, String text, String hint, int requestCode) {
        startForResult(activity, title, maxLength, minLength, text, hint, requestCode);
    }

    private static Intent buildIntent(Activity activity, String title, int maxLength, int minLength, String text, String hint) {
        Intent intent = new Intent(activity, MultipleEditActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MAX, maxLength);
        intent.putExtra(EXTRA_MIN, minLength);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_HINT, hint);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_edit);
        // Missing extras default to 0, which turns off both the length cap and the minimum check,
        // because no length is below 0.
        maxLength = getIntent().getIntExtra(EXTRA_MAX, 0);
        minLength = getIntent().getIntExtra(EXTRA_MIN, 0);

        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        editText = (EditText) findViewById(R.id.editText);
        countView = (TextView) findViewById(R.id.tv_count);
        Button saveButton = (Button) findViewById(R.id.btnSave);

        // A zero or negative max leaves input unlimited and the counter untouched. A positive max
        // replaces any filters set in the layout.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        editText.setHint(getIntent().getStringExtra(EXTRA_HINT));
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        if (text != null) {
            editText.setText(text);
            // Puts the cursor after the initial text so typing continues at its end.
            editText.setSelection(editText.length());
        }
        // Called once before the watcher is attached so the counter shows the initial length; for
        // example, 12 characters with a max of 200 reads 12/200.
        updateCount();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means surrounding spaces neither count toward the minimum nor come
                // back, while the counter includes them. For example, with min 5, "  abc  " shows
                // 7 but fails with length 3.
                String value = editText.getText().toString().trim();
                if (value.length() < minLength) {
                    showToast(getString(R.string.multiple_edit_min, minLength));
                    return;
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_TEXT, value);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void updateCount() {
        if (maxLength > 0) {
            // Counts the raw, untrimmed text length.
            countView.setText(editText.length() + "/" + maxLength);
        }
    }
}
