package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One row of the investigation and credit forms: a title on the left, the value (an input, or a
 * chosen text in view mode) in the middle, a flag/arrow on the right, and a tip line below.
 */
public class InvestigateItemView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvCon;
    private ItemEditText edtCon;
    private TextView tvRightFlag;
    private ImageView rightImg;
    private TextView tvTips;
    private TextView tvDescription;
    private View viewLine;
    private View viewJianduanLine;
    private boolean viewMode;
    // set once the field is made for typing (an input type or a filter): its value stays in the field
    private boolean typed;
    // the color of a shown value (a tip in its place may show in another color)
    private ColorStateList contentColors;

    public InvestigateItemView(Context context) {
        super(context);
        init(context, null);
    }

    public InvestigateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InvestigateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        row.addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The title is the layout's android:text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
        tvCon = new TextView(context);
        tvCon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvCon.setVisibility(GONE);
        contentColors = tvCon.getTextColors();
        row.addView(tvCon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        edtCon = new ItemEditText(context);
        edtCon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        edtCon.setBackgroundColor(Color.TRANSPARENT);
        edtCon.setSingleLine(true);
        row.addView(edtCon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRightFlag = new TextView(context);
        tvRightFlag.setVisibility(GONE);
        row.addView(tvRightFlag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightImg = new ImageView(context);
        rightImg.setVisibility(GONE);
        row.addView(rightImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvTips = new TextView(context);
        tvTips.setPadding(pad, 0, pad, 0);
        tvTips.setVisibility(GONE);
        addView(tvTips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvDescription = new TextView(context);
        tvDescription.setPadding(pad, 0, pad, 0);
        tvDescription.setVisibility(GONE);
        addView(tvDescription, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewJianduanLine = new View(context);
        viewJianduanLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        viewJianduanLine.setVisibility(GONE);
        addView(viewJianduanLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        viewLine = new View(context);
        viewLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(viewLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /** A row with a click listener is a choice: its value field does not take typing, a tap on it clicks the row. */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(listener);
        if (listener != null) {
            edtCon.setFocusable(false);
            edtCon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(InvestigateItemView.this);
                }
            });
        }
    }

    /** The input of the row (shown until a chosen value is set as plain text). */
    public ItemEditText getEdtCon() {
        return edtCon;
    }

    private void showEdit(boolean edit) {
        edtCon.setVisibility(edit ? VISIBLE : GONE);
        tvCon.setVisibility(edit ? GONE : VISIBLE);
    }

    public String getEdtConValue() {
        if (edtCon.getVisibility() == VISIBLE) {
            return edtCon.getText().toString().trim();
        }
        return tvCon.getText().toString().trim();
    }

    public void setEdtConValue(String value) {
        showEdit(true);
        edtCon.setText(value);
    }

    public void setEdtText(String value) {
        setEdtConValue(value);
    }

    public void setEdtHint(String hint) {
        showEdit(true);
        edtCon.setHint(hint);
    }

    public void setHintText(String hint) {
        tvCon.setHint(hint);
        edtCon.setHint(hint);
    }

    public void setEdtEnable(boolean enable) {
        edtCon.setEnabled(enable);
        edtCon.setFocusable(enable);
        edtCon.setFocusableInTouchMode(enable);
    }

    public void setEdtconVisible(int visibility) {
        edtCon.setVisibility(visibility);
        tvCon.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
    }

    public void setEdtEllipsize(TextUtils.TruncateAt where) {
        edtCon.setEllipsize(where);
    }

    public void setEditGravity(int gravity) {
        edtCon.setGravity(gravity);
        tvCon.setGravity(gravity);
    }

    public void setInputType(int type) {
        typed = true;
        showEdit(true);
        edtCon.setInputType(type);
    }

    public void addInputFilter(InputFilter filter) {
        typed = true;
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(edtCon.getFilters()));
        filters.add(filter);
        edtCon.setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    public void addInputWatcher(TextWatcher watcher) {
        edtCon.addTextChangedListener(watcher);
    }

    public void addTextWatcher(TextWatcher watcher) {
        edtCon.addTextChangedListener(watcher);
    }

    public TextView getTvCon() {
        return tvCon;
    }

    public String getTvConText() {
        return tvCon.getText().toString();
    }

    public TextView getTvRightFlag() {
        return tvRightFlag;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setLabelText(String label) {
        tvTitle.setText(label);
    }

    public void setLeftTitleHeight(int height) {
        tvTitle.setMinHeight(height);
    }

    /**
     * A typed row (out of view mode) keeps its field shown, with the text in it; a chosen or read
     * value is shown as plain text. It hides the tip line below.
     */
    public void setContentText(String text) {
        boolean edit = typed && !viewMode;
        showEdit(edit);
        tvCon.setTextColor(contentColors);
        (edit ? edtCon : tvCon).setText(text);
        tvTips.setVisibility(GONE);
    }

    public void setContent(CharSequence text) {
        setContentText(text == null ? null : text.toString());
    }

    public void setValueText(CharSequence text) {
        setContent(text);
    }

    public void setSelectedText(CharSequence text) {
        setContent(text);
        tvTips.setVisibility(GONE);
    }

    public void setRightText(CharSequence text) {
        setContent(text);
    }

    public void setStatusText(String text) {
        setContentText(text);
    }

    public void setContentColor(int color) {
        tvCon.setTextColor(color);
        contentColors = tvCon.getTextColors();
        edtCon.setTextColor(color);
    }

    /** A tip in the value's place: the color of the text, and a drawable on its left (0 for none). */
    public void setContentTip(String tip, int color, int drawableLeft) {
        showEdit(false);
        tvCon.setText(tip);
        tvCon.setTextColor(color == Color.TRANSPARENT ? Color.parseColor("#333333") : color);
        tvCon.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
    }

    /** A tip line below the row. */
    public void showTip(String tip, int color, int drawableLeft) {
        tvTips.setText(tip);
        tvTips.setTextColor(color);
        tvTips.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        tvTips.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    /** An error in the value's place, which the value chosen next replaces. */
    public void showError(String error, int color, int drawableLeft) {
        setContentTip(error, color, drawableLeft);
    }

    public void setErrorHint(String error, int color, int drawableLeft) {
        showTip(error, color, drawableLeft);
    }

    public void setTipsText(CharSequence tips) {
        tvTips.setText(tips);
        tvTips.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
    }

    public void setDescription(String description) {
        tvDescription.setText(description);
        tvDescription.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    public void setRightFlagText(String text) {
        tvRightFlag.setText(text);
        tvRightFlag.setVisibility(VISIBLE);
    }

    public void setRightFlagDrawableLeft(int resId) {
        tvRightFlag.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        tvRightFlag.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setFlagVisible(int visibility) {
        tvRightFlag.setVisibility(visibility);
    }

    public void setRightImgVisible(int visibility) {
        rightImg.setVisibility(visibility);
    }

    public void setViewLineVisible(int visibility) {
        viewLine.setVisibility(visibility);
    }

    public void setViewJianduanLineVisible(int visibility) {
        viewJianduanLine.setVisibility(visibility);
    }

    /** View mode: the value can no longer be changed (the row shows what was saved). */
    public void setViewMode(boolean viewMode) {
        this.viewMode = viewMode;
        edtCon.setEnabled(!viewMode);
        setClickable(!viewMode);
        if (viewMode) {
            rightImg.setVisibility(GONE);
        }
    }

    public boolean isViewMode() {
        return viewMode;
    }

    /** The value can't be typed; the code still sets it (a fixed relation shows its value). */
    public void lockValue() {
        edtCon.setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        edtCon.setEnabled(enabled);
        tvCon.setEnabled(enabled);
    }

    /** The input with its own error display. */
    public static class ItemEditText extends EditText {

        public ItemEditText(Context context) {
            super(context);
        }

        /** A disabled field takes no touch: it goes to the row, whose click may choose the value. */
        @Override
        public boolean onTouchEvent(android.view.MotionEvent event) {
            return isEnabled() && super.onTouchEvent(event);
        }

        /** Shows the error on the input; with requestFocus the input takes the focus. */
        public void showError(String error, boolean requestFocus) {
            setError(error);
            if (requestFocus) {
                requestFocus();
            }
        }

        /** Shows the error as the hint of the emptied input. */
        public void showErrorHint(String error, boolean requestFocus) {
            setText("");
            setHint(error);
            setHintTextColor(Color.RED);
            if (requestFocus) {
                requestFocus();
            }
        }
    }
}
