/*
 * Shows a single-line text input as a full-width panel pinned to the bottom of the screen, and
 * returns the entered text to the screen that launched it. launchForResult puts the title,
 * description, length bounds, initial text and hint into the intent. onCreate then reads the
 * bounds, builds the views with those bounds, and wires the title bar buttons. The right button
 * returns the trimmed text with RESULT_OK only when it reaches minLength; otherwise it shows a
 * toast. Back closes the screen without setting a result.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 单行输入
 */
public class SingleEdittextActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * 默认的输入最大长度
     */
    private final int DEFAULT_MAX_LENGTH = 240;
    /**
     * 默认的输入最小长度
     */
    private final int defaultMinLength = 20;
    protected EditText mEditText;
    /**
     * 最大输入长度
     */
    private int maxLength = DEFAULT_MAX_LENGTH;
    /**
     * 最小输入长度
     */
    private int minLength = defaultMinLength;
    /**
     * 输入框标题
     */
    private TitleView mTitleView;
    /**
     * 返回按钮
     */
    private Button backButton;
    /**
     * 右侧按钮
     */
    private Button rightButton;

    /**
     * Starts this screen for a result; the caller receives the entered text under
     * TextExtraKeys.TEXT with RESULT_OK. RIGHT_BTN is never set here, so screens opened through
     * this method show the default send label.
     */
    public static void launchForResult(Activity activity, String title, String describe, int maxLength, int minLength, String text, String hintText, int requestCode) {
        Intent intent = new Intent(activity, SingleEdittextActivity.class);
        intent.putExtra(IntentExtraKeys.TITLE, title);
        intent.putExtra(IntentExtraKeys.MAX_LENGTH, maxLength);
        intent.putExtra(IntentExtraKeys.MIN_LENGTH, minLength);
        intent.putExtra(IntentExtraKeys.TEXT, text);
        intent.putExtra(IntentExtraKeys.HINT_TEXT, hintText);
        intent.putExtra(IntentExtraKeys.DESCRIBE, describe);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_edit);
        // initData must run before initView, because initView builds the length filter from
        // maxLength; in the other order the filter would always use the field's default of 240.
        initData();
        initView();
        initTitleBar();
        //设置弹窗宽度与位置
        getWindow().getAttributes().width = Tools.getScreenPixelsWidth(this);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
    }

    private void initTitleBar() {
        String right = getIntent().getStringExtra(IntentExtraKeys.RIGHT_BTN);
        getIntent().getStringExtra(IntentExtraKeys.LEFT_BTN);
        String title = getIntent().getStringExtra(IntentExtraKeys.TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setTitle(title);
        }
        // The right button is shown in every case; its label comes from the RIGHT_BTN extra, or
        // falls back to R.string.send when that extra is missing or empty.
        rightButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(right)) {
            rightButton.setText(right);
        } else {
            rightButton.setText(R.string.send);
        }
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initData() {
        // Missing extras fall back to 240 and 20 characters, so a caller that wants no minimum
        // must pass 0 explicitly.
        maxLength = getIntent().getIntExtra(IntentExtraKeys.MAX_LENGTH, DEFAULT_MAX_LENGTH);
        minLength = getIntent().getIntExtra(IntentExtraKeys.MIN_LENGTH, defaultMinLength);
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.et_input);
        mTitleView = (TitleView) findViewById(R.id.titleview);
        TextView describeView = (TextView) findViewById(R.id.tv_describe);
        backButton = mTitleView.getBackBtn();
        rightButton = (Button) mTitleView.findViewById(R.id.right_btn);
        // LengthFilter caps the text at maxLength characters, whether typed or pasted; the initial
        // text set further down goes through these filters too.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        EmojiFilter.addEmojiFilter(mEditText);
        // TextExtraKeys.TEXT and IntentExtraKeys.TEXT are both "text", so this reads the initial
        // text that launchForResult stored.
        String text = getIntent().getStringExtra(TextExtraKeys.TEXT);
        String hint = getIntent().getStringExtra(IntentExtraKeys.HINT_TEXT);
        String describe = getIntent().getStringExtra(IntentExtraKeys.DESCRIBE);
        describeView.setText(describe);
        mEditText.setText(text);
        mEditText.setHint(hint);
    }

    @Override
    public void onBackPressed() {
        // No result is set, so the caller gets RESULT_CANCELED and keeps its earlier text.
        finish();
        hideSoftInput(mEditText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                String edittext = mEditText.getText().toString().trim();
                int length = edittext.length();
                // Length is counted after trim(), so surrounding spaces don't count. With the
                // default minimum of 20, "  hello  " trims to 5 characters and triggers the
                // too-short toast quoting 20; input that trims to nothing gets the empty-text
                // toast instead; with minLength 0 even empty text is accepted.
                if (length >= minLength) {
                    //隐藏软键盘
                    hideSoftInput(mEditText);
                    Intent intent = getIntent();
                    // The result reuses the launching intent, so every original extra goes back to
                    // the caller; writing under "text" replaces the initial text with the edited
                    // one.
                    intent.putExtra(TextExtraKeys.TEXT, edittext);
                    hideSoftInput(mEditText);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (length == 0) {
                        ToastUtil.showToast(getString(R.string.text_length_empty));
                    } else {
                        ToastUtil.showToast(getString(R.string.text_length_error, minLength));
                    }
                }
                break;
            case R.id.btnBack:
                // The title bar back button goes through onBackPressed, so both ways out close the
                // screen without a result.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Extra keys this screen reads; a caller building its own intent can set RIGHT_BTN to relabel
     * the right button.
     */
    public static class IntentExtraKeys {
        /**
         * 右侧按钮
         */
        public static final String RIGHT_BTN = "right_btn";
        /**
         * 左侧按钮
         */
        public static final String LEFT_BTN = "left_btn";
        /**
         * 输入框标题
         */
        public static final String TITLE = "title";
        /**
         * 输入框描述语
         */
        public static final String DESCRIBE = "describe";
        /**
         * 最大输入长度="max_length"
         */
        public static final String MAX_LENGTH = "max_length";
        /**
         * 最小输入长度="min_length"
         */
        public static final String MIN_LENGTH = "min_length";
        /**
         * 编辑框文字="text"
         */
        public static final String TEXT = "text";
        /**
         * 编辑框默认提示文字
         */
        public static final String HINT_TEXT = "hint_text";

    }

    /**
     * Key under which the accepted text is returned; it is the same string as
     * IntentExtraKeys.TEXT.
     */
    public static class TextExtraKeys {
        /**
         * 编辑框文字
         */
        public static final String TEXT = "text";

    }
}
