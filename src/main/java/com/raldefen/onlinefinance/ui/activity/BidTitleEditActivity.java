/*
 * Edits a title and a reason and returns both to the caller. The caller supplies hints, existing
 * content and recommended titles under the InputExtras keys; the annotated fields are bound before
 * initView fills them. The save button is enabled only while both fields are non-blank. On click,
 * the trimmed title must be at least 8 characters and the reason at least 20 before the texts are
 * returned with RESULT_OK under the ResultExtras keys. The recommended-title panel is visible
 * while the title field has focus, and picking a title fills it in and moves focus to the reason
 * field.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.FlowWeightLayout;
import com.raldefen.onlinefinance.view.LinearySoftListener;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 编辑标题和理由的页面
 */
@ELayout(Layout = R.layout.bid_title_and_reason_edit)
public class BidTitleEditActivity extends BelvoRiaBaseActivity
        implements View.OnClickListener, FlowWeightLayout.OnNoteClickListener, TitleView.BackCallback {
    //标题输入框
    @EWidget(id = R.id.edit_title)
    private EditText titleEdit;
    //理由输入框
    @EWidget(id = R.id.et_remark)
    private EditText remarkEdit;
    //保存按钮
    @EWidget(id = R.id.btn_save)
    private Button saveButton;
    //理由字数
    @EWidget(id = R.id.tv_remark_length)
    private TextView remarkLengthView;
    //推荐标题容器
    @EWidget(id = R.id.lly_recommend_title_array)
    private LinearLayout recommendLayout;
    // 推荐标题列表
    @EWidget(id = R.id.flowlayout)
    private FlowWeightLayout flowLayout;
    @EWidget(id = R.id.layout_soft_keyboard_listener)
    private LinearySoftListener softKeyboardListener;
    @EWidget(id = R.id.titleview)
    private TitleView mTitleView;

    //输入参数类
    public static class InputExtras {
        //title hint的参数名
        public static final String TITLE_HINT = "title_hint";
        //title内容的参数名
        public static final String TITLE_CONTENT = "title_content";
        //desc hint的参数名
        public static final String DESCRIPTION_HINT = "description_hint";
        //desc内容的参数名
        public static final String DESCRIPTION_CONTENT = "description_content";
        //推荐标题数组参数名
        public static final String RECOMMEND_TITLE_ARRAY = "recommend_title_array";
    }

    //结果参数类
    public static class ResultExtras {
        //标题内容参数名
        public static final String TITLE_CONTENT = "TITLE_CONTENT";
        //理由内容参数名
        public static final String DESCRIPTION_CONTENT = "description_content";
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Listeners are attached before any prefilled text is set, so the setText calls below run
        // the watchers: the length counter and the save button state already match the prefilled
        // content.
        setListener();

        //获取标题文字hint
        String titleHint = getIntent().getStringExtra(InputExtras.TITLE_HINT);
        //获取标题文字内容
        String titleContent = getIntent().getStringExtra(InputExtras.TITLE_CONTENT);
        //理由内容
        String descriptionContent = getIntent().getStringExtra(InputExtras.DESCRIPTION_CONTENT);
        //获取推荐标题数组
        String[] recommendTitles = getIntent().getStringArrayExtra(InputExtras.RECOMMEND_TITLE_ARRAY);

        mTitleView.setOnBackCall(this);

        if (!StringUtil.isEmpty(titleHint)) {
            titleEdit.setHint(titleHint);
        }

        //设置标题输入框的内容
        if (!StringUtil.isEmpty(titleContent)) {
            titleEdit.setText(titleContent);
            // The cursor is moved to the end of the prefilled text.
            titleEdit.setSelection(titleContent.length());
        }

        //设置理由输入框的内容
        if (!StringUtil.isEmpty(descriptionContent)) {
            remarkEdit.setText(descriptionContent);
            remarkEdit.setSelection(descriptionContent.length());
        }

        //设置推荐标题数组
        if (recommendTitles != null) {
            // Recommended titles are added only when the caller passes the array extra.
            flowLayout.addNotes(recommendTitles);
        }

        Button backButton = mTitleView.getBackBtn();
        // The title bar's back button is relabelled as cancel, and passing 0 for every side
        // removes its icons.
        backButton.setText(getString(R.string.common_cancel));
        backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    //设置监听器
    private void setListener() {
        flowLayout.setOnNoteClickLinstener(this);
        //标题输入框焦点转换
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The recommendation panel follows the title field's focus, so moving focus to the
                // reason field hides it.
                if (hasFocus) {
                    showRecommendTitles();
                } else {
                    hideRecommendTitles();
                }
            }
        });

        //保存按钮点击
        saveButton.setOnClickListener(this);
        //监听标题输入框输入的文字
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果标题和理由都有内容,设置保存按钮为可用状态,否则为不可用状态
                updateSaveButtonState();
            }
        });

        //监听理由输入框输入的文字
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // The counter shows the trimmed length. For example, "  hello  " shows
                    // "5/120".
                    int length = editable.toString().trim().length();
                    remarkLengthView.setText(length + "/120");
                }
                //如果标题和理由都有内容,设置保存按钮为可用状态,否则为不可用状态
                updateSaveButtonState();
            }
        });

        //标题和理由输入框添加emoji输入过滤
        EmojiFilter.addEmojiFilter(remarkEdit);
        EmojiFilter.addEmojiFilter(titleEdit);
    }

    //判断输入框是否没有内容
    private boolean isTextEmpty(EditText editText) {
        // A null field or one holding only whitespace counts as empty.
        return editText == null || editText.getText().toString().trim().length() < 1;
    }

    //更新保存按钮的状态
    private void updateSaveButtonState() {
        // This only checks for non-blank text. The minimum lengths of 8 and 20 are enforced in
        // onClick, so an enabled button can still show an error toast.
        if (isTextEmpty(titleEdit) || isTextEmpty(remarkEdit)) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

    //显示推荐标题
    private void showRecommendTitles() {
        // The panel scales vertically from 10% to full height over 500 ms, then is made visible.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f);
        animation.setDuration(500);
        recommendLayout.startAnimation(animation);
        recommendLayout.setVisibility(View.VISIBLE);
    }

    //隐藏推荐标题
    private void hideRecommendTitles() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
        animation.setDuration(500);
        recommendLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //保存按钮
            case R.id.btn_save:
                String title = titleEdit.getText().toString().trim();
                // A title like "短标题" (3 characters) fails the 8-character minimum, so a toast is
                // shown and the screen stays open.
                if (StringUtil.isEmpty(title) || title.length() < 8) {
                    ToastUtil.showToast(R.string.credit_borrow_desc_title_length_error);
                    return;
                }
                String remark = remarkEdit.getText().toString().trim();
                // The reason needs at least 20 characters after trimming.
                if (StringUtil.isEmpty(remark) || remark.length() < 20) {
                    ToastUtil.showToast(R.string.credit_borrow_desc_remark_length_error);
                    return;
                }
                Intent intent = new Intent();
                // The result title key is "TITLE_CONTENT", unlike the input key "title_content",
                // so callers must read results with the ResultExtras constants.
                intent.putExtra(ResultExtras.TITLE_CONTENT, title);
                intent.putExtra(ResultExtras.DESCRIPTION_CONTENT, remark);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onNoteClick(String note) {
        // setText runs the title watcher, which refreshes the save button. The cursor is placed at
        // the trimmed length, which is the end of the text when the note has no surrounding
        // spaces.
        titleEdit.setText(note);
        titleEdit.setSelection(titleEdit.getText().toString().trim().length());

        // Moving focus to the reason field makes the title field lose focus, which hides the
        // recommendation panel through its focus listener.
        remarkEdit.requestFocus();
        hideSoftInput(titleEdit);
    }

    @Override
    public boolean onBackClick() {
        // The title bar's back button goes through the same path as the system back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden through the reason field as the screen goes away.
        hideSoftInput(remarkEdit);
    }
}
