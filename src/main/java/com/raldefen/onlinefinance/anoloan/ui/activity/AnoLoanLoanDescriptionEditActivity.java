/*
 * Edits a loan's title and description and lets the user pick one of four moon images, then
 * returns the choices to the caller in a result Intent. Values come from saved state or, on first
 * start, from the intent extras. They are copied into the views, and onSaveInstanceState writes
 * them back under the same keys. While the title field has focus and the soft keyboard is up, a
 * row of suggested titles fades in over the content. Typing, picking a suggestion, losing focus or
 * closing the keyboard fades the row out. Saving checks minimum lengths and then finishes with
 * RESULT_OK.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.util.AnoLoanShareUtil;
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
 * 修改标题和说明
 */
@ELayout(Layout = R.layout.activity_anoloan_loan_description_edit)
public class AnoLoanLoanDescriptionEditActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    // moon image
    @EWidget(id = R.id.iv_moon_1)
    private ImageView moonImage1;
    @EWidget(id = R.id.iv_moon_2)
    private ImageView moonImage2;
    @EWidget(id = R.id.iv_moon_3)
    private ImageView moonImage3;
    @EWidget(id = R.id.iv_moon_4)
    private ImageView moonImage4;

    /**
     * Holds the suggested titles from recommendTitles; tapping one fills the title field.
     */
    @EWidget(id = R.id.flowlayout_title_choose)
    private FlowWeightLayout titleChooseLayout;

    /**
     * Reports soft keyboard changes, which decide when the suggestion row is shown or hidden.
     */
    @EWidget(id = R.id.layout_soft_keyboard_listener)
    private LinearySoftListener softKeyboardListener;

    /**
     * The form under the suggestions. It and titleChooseLayout are cross-faded so that only one of
     * them stays visible.
     */
    @EWidget(id = R.id.linearlayout_content)
    private View contentView;

    /**
     * Shows the trimmed description length out of 120.
     */
    @EWidget(id = R.id.tv_remark_length)
    private TextView remarkLengthView;

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    @EWidget(id = R.id.et_title)
    private EditText titleEdit;

    @EWidget(id = R.id.et_remark)
    private EditText remarkEdit;

    private String[] recommendTitles;

    @EWidget(id = R.id.btn_save)
    private Button saveButton;

    public final int maxTitleLength = 100;

    /**
     * Defaults that apply only until readArguments overwrites them.
     */
    private String usageHint = "";
    private String usage = "";
    private String remark = "无";
    private int moon = 1;


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Order matters here. Listeners are bound first, so setting the restored text in fillViews
        // already runs the watchers and updates the counter and the save button.
        super.initView(view, savedInstanceState);
        bindListeners(view);
        readArguments(savedInstanceState);
        fillViews();

    }

    private void bindListeners(View view) {
        moonImage1.setOnClickListener(this);
        moonImage2.setOnClickListener(this);
        moonImage3.setOnClickListener(this);
        moonImage4.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the suggestions. Gaining focus shows them only if the
                // keyboard is already up; the keyboard callback below covers the opposite order of
                // events.
                if (!hasFocus) {
                    hideTitleChoose();
                } else if (softKeyboardListener.isSoftKeyboardShown()) {
                    showTitleChoose();
                }
            }
        });

        softKeyboardListener.setOnSoftKeyBoardListener(new LinearySoftListener.OnSoftKeyBoardListener() {
            @Override
            public void onKeyboardStateChanged(int state, int height) {
                // State 1 with the title focused shows the suggestions, and state 0 hides them.
                // Any other state, or state 1 while the description has focus, changes nothing.
                if (state == 1 && titleEdit.hasFocus()) {
                    showTitleChoose();
                } else if (state == 0) {
                    hideTitleChoose();
                }
            }
        });

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the title, including one made by picking a suggestion, dismisses the
                // suggestion row.
                hideTitleChoose();
                updateSaveEnabled();
            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The counter uses the trimmed length, so "  ab " shows 2/120, while
                    // isComplete checks the untrimmed length.
                    int length = s.toString().trim().length();
                    remarkLengthView.setText(length + "/120");
                }
                updateSaveEnabled();
            }
        });

        titleChooseLayout.setOnNoteClickLinstener(new FlowWeightLayout.OnNoteClickListener() {
            @Override
            public void onNoteClick(String s) {
                // Taps are ignored for an empty note or while the row is not visible. After
                // filling the title, the cursor moves to its end and focus moves to the
                // description.
                if (!StringUtil.isEmpty(s) && titleChooseLayout.getVisibility() ==
                        View.VISIBLE) {

                    titleEdit.setText(s);
                    titleEdit.setSelection(s.length());
                    hideTitleChoose();
                    titleEdit.clearFocus();
                    remarkEdit.requestFocus();
                }
            }
        });

        EmojiFilter.addEmojiFilter(remarkEdit);
    }

    private void showTitleChoose() {
        // Runs only while the content is visible. The row fades in while the content fades out
        // over 500 ms, and fillAfter holds the final alpha until the end listener sets the content
        // GONE and clears both animations. Once the row is fully shown, further calls do nothing.
        if (contentView.getVisibility() == View.VISIBLE) {
            //显示
            AlphaAnimation popAnim = new AlphaAnimation(0, 1);
            popAnim.setDuration(500);
            popAnim.setFillAfter(true);

            //隐藏
            AlphaAnimation dismissAnim = new AlphaAnimation(1, 0);
            dismissAnim.setDuration(500);
            dismissAnim.setFillAfter(true);
            dismissAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    contentView.setVisibility(View.GONE);
                    contentView.clearAnimation();
                    titleChooseLayout.clearAnimation();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            titleChooseLayout.setEnabled(true);
            titleChooseLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            titleChooseLayout.startAnimation(popAnim);
            contentView.startAnimation(dismissAnim);


        }
    }

    private void hideTitleChoose() {
        // Mirror of showTitleChoose: the row is disabled as its fade-out starts, the content fades
        // back in, and the row is set GONE when the fade ends. Once the row is GONE, further calls
        // do nothing.
        if (titleChooseLayout.getVisibility() == View.VISIBLE) {
            //显示
            AlphaAnimation popAnim = new AlphaAnimation(0, 1);
            popAnim.setDuration(500);
            popAnim.setFillAfter(true);

            //隐藏
            AlphaAnimation dismissAnim = new AlphaAnimation(1, 0);
            dismissAnim.setDuration(500);
            dismissAnim.setFillAfter(true);
            dismissAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    titleChooseLayout.setVisibility(View.GONE);
                    contentView.clearAnimation();
                    titleChooseLayout.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            titleChooseLayout.setEnabled(false);
            titleChooseLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            titleChooseLayout.startAnimation(dismissAnim);
            contentView.startAnimation(popAnim);
        }
    }

    private void updateSaveEnabled() {
        String title = titleEdit.getText().toString();
        String remark = remarkEdit.getText().toString();

        // Only enables the button. When either field is empty, the button keeps whatever state it
        // already had.
        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(remark)) {
            return;
        }
        saveButton.setEnabled(true);
    }

    @Override
    protected void setBackText() {
        // Clears the back button's label text.
        mTitleView.getBackBtn().setText("");

    }

    /**
     * read arguments from bundle
     */
    private void readArguments(Bundle b) {

        // Saved state takes priority over the intent extras, so after recreation the edited text
        // and moon come back instead of the caller's original values.
        b = (b == null ? ((getIntent() != null && getIntent().getExtras() != null) ? getIntent().getExtras() : null)
                : b);

        usageHint = b.getString("LOAN_USAGE_HINT");
        usage = b.getString("LOAN_USAGE");
        remark = b.getString("LOAN_REMARK");
        // getInt returns 0 when the key is absent, and setMoon maps 0 to 4.
        moon = b.getInt("LOAN_MOON");
        recommendTitles = b.getStringArray("recommend_title_array");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("LOAN_USAGE_HINT", usageHint);
        // Saves the current field text rather than the values read at start, under the keys
        // readArguments reads.
        outState.putString("LOAN_USAGE", titleEdit.getText().toString());
        outState.putString("LOAN_REMARK", remarkEdit.getText().toString());
        outState.putInt("LOAN_MOON", moon);
        outState.putStringArray("recommend_title_array", recommendTitles);
    }

    /**
     * fill views from variables
     */
    private void fillViews() {
        // A null hint leaves the layout's own hint in place.
        if (usageHint != null)
            titleEdit.setHint(usageHint);

        titleEdit.setText(usage);

        remarkEdit.setText(remark);
        titleChooseLayout.setNotes(recommendTitles);
        setMoon(moon);
    }

    /**
     * 初始化月亮设置点击
     */
    private void setMoon(int moon) {
        this.moon = moon;

        // Anything other than 1, 2 or 3 becomes 4; for example, a missing extra read as 0.
        if (this.moon != 1 && this.moon != 2 && this.moon != 3) {
            this.moon = 4;
        }

        // The second argument is true for each unselected image, so exactly one of the four images
        // gets false and is drawn as the selected one.
        moonImage1.setImageResource(AnoLoanShareUtil.getMoonImageRes(1, this.moon != 1));
        moonImage2.setImageResource(AnoLoanShareUtil.getMoonImageRes(2, this.moon != 2));
        moonImage3.setImageResource(AnoLoanShareUtil.getMoonImageRes(3, this.moon != 3));
        moonImage4.setImageResource(AnoLoanShareUtil.getMoonImageRes(4, this.moon != 4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_moon_1:
                setMoon(1);
                break;
            case R.id.iv_moon_2:
                setMoon(2);
                break;
            case R.id.iv_moon_3:
                setMoon(3);
                break;
            case R.id.iv_moon_4:
                setMoon(4);
                break;
            case R.id.btn_save:
                saveAndFinish();
                break;
        }
    }

    /**
     * 保存并返回
     */
    private void saveAndFinish() {
        // The title needs at least 2 characters and the description at least 10, counted
        // untrimmed. On failure a toast explains the problem and nothing is returned.
        if (!isComplete()) {
            return;
        }
        Intent data = new Intent();
        // A blank title is left out of the result, while the description is sent untrimmed.
        if (titleEdit.getText() != null && titleEdit.getText().toString().trim().length() > 0) {
            data.putExtra("LOAN_USAGE", titleEdit.getText().toString().trim());
        }

        data.putExtra("LOAN_REMARK", remarkEdit.getText().toString());
        data.putExtra("LOAN_MOON", moon);
        setResult(RESULT_OK, data);

        finish();
    }


    /**
     * 检查标题和说明的长度
     */
    private boolean isComplete() {
        boolean isOk = false;
        if (titleEdit.getText().toString().length() < 2) {
            ToastUtil.showToast(R.string.anoloan_borrow_desc_title_length_error);
        } else if (remarkEdit.getText().toString().length() < 10) {
            ToastUtil.showToast(R.string.anoloan_borrow_desc_remark_length_error);
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    public void onHandBack(Object object, int mediatorType) {
        super.onHandBack(object, mediatorType);
    }

    @Override
    public void onException(int exceptionType, int mediatorType, String error) {
        dismissProgress();
        ToastUtil.showToast(error);
    }

    @Override
    public void finish() {
        // Hides the keyboard on every exit path, including back, before the screen closes.
        hideSoftInput(getWindow().getDecorView());
        super.finish();
    }
}
