/*
 * A row built in code rather than inflated: a vertical layout with a hidden 10dp gap view, a
 * horizontal row, and a 1px divider. The horizontal row holds a red asterisk flag, the title, an
 * EditText and a TextView that share the free width, and an arrow image. showEdit keeps exactly
 * one of the input and the right text visible. The many init and set methods serve different
 * pages, and most of them run through initItem or initEditItem. Each call changes only the parts
 * it touches, so values left from earlier calls remain. setEnabled greys the title unless
 * enabledDefaultColor is set.
 */
package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the auth and statistics pages: an optional gap above, a title on the left (with an
 * important-flag and an icon), an input or a text on the right, an arrow, and a line below whose
 * left margin is a dimen resource (0: full width).
 */
public class InfoItemView extends LinearLayout {

    /**
     * The title color, also restored by setEnabled(true).
     */
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    /**
     * The right text color, which showRightText falls back to when given 0.
     */
    private static final int VALUE_COLOR = Color.parseColor("#828282");

    private View topGap;
    private TextView mLeftTv;
    private TextView importantFlag;
    private EditText mEt;
    private TextView mRightTv;
    private ImageView rightImg;
    private View line;
    /**
     * Starts false, so a disabled row greys its title.
     */
    private boolean enabledDefaultColor;

    public InfoItemView(Context context) {
        super(context);
        init(context);
    }

    public InfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts dp to pixels with the screen density; at density 2.0, 10 dp gives 20 px, and any
     * fraction is truncated by the cast.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * Both constructors call this. The order of the addView calls gives the left-to-right order:
     * flag, title, input, right text, arrow.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        topGap = new View(context);
        topGap.setVisibility(GONE);
        // The gap is always in the layout, so showing it only needs a visibility change.
        addView(topGap, new LayoutParams(LayoutParams.MATCH_PARENT, dp(10)));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(12), dp(14), dp(12), dp(14));
        importantFlag = new TextView(context);
        importantFlag.setText("*");
        importantFlag.setTextColor(Color.RED);
        importantFlag.setVisibility(GONE);
        row.addView(importantFlag);
        mLeftTv = new TextView(context);
        mLeftTv.setTextColor(TEXT_COLOR);
        row.addView(mLeftTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEt = new EditText(context);
        mEt.setBackgroundColor(Color.TRANSPARENT);
        mEt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mEt.setSingleLine(true);
        mEt.setVisibility(GONE);
        // The input and the right text both have width 0 and weight 1. Since only one of them is
        // visible, that one fills the space between the title and the arrow.
        row.addView(mEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightTv = new TextView(context);
        mRightTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mRightTv.setTextColor(VALUE_COLOR);
        row.addView(mRightTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightImg = new ImageView(context);
        rightImg.setVisibility(GONE);
        row.addView(rightImg);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider's height is 1 pixel, not 1 dp.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private void setLineMargin(int marginRes) {
        // The cast holds because init added the divider with LinearLayout params.
        LayoutParams lp = (LayoutParams) line.getLayoutParams();
        // marginRes is a dimen resource id; 0 gives a full-width divider.
        lp.leftMargin = marginRes == 0 ? 0 : getResources().getDimensionPixelSize(marginRes);
        line.setLayoutParams(lp);
    }

    private void showEdit(boolean edit) {
        mEt.setVisibility(edit ? VISIBLE : GONE);
        mRightTv.setVisibility(edit ? GONE : VISIBLE);
    }

    /** A text row: title, gap above, arrow, line margin, the right text, clickable. */
    public void initItem(String title, boolean topSpace, boolean showArrow, int lineMarginRes, String rightText, boolean clickable) {
        // Nothing here touches the flag, the divider's visibility or the right text color, so they
        // keep whatever earlier calls set.
        showEdit(false);
        topGap.setVisibility(topSpace ? VISIBLE : GONE);
        mLeftTv.setText(title);
        rightImg.setVisibility(showArrow ? VISIBLE : GONE);
        setLineMargin(lineMarginRes);
        mRightTv.setText(rightText);
        setClickable(clickable);
    }

    /**
     * The row is never clickable through this method. showLine hides the whole divider, whatever
     * its margin.
     */
    public void setItemData(String title, boolean topSpace, boolean showLine, int lineMarginRes, String rightText, boolean showArrow) {
        initItem(title, topSpace, showArrow, lineMarginRes, rightText, false);
        line.setVisibility(showLine ? VISIBLE : GONE);
    }

    /** The first argument is the gap above the row (callers hand false for rows that show). */
    public void setItemInfo(boolean topSpace, String title, boolean important, boolean showArrow, int lineMarginRes, String rightText, int rightColorRes, boolean clickable) {
        // rightColorRes is a color resource id. When it is 0, the previous color stays rather than
        // resetting to the default.
        initItem(title, topSpace, showArrow, lineMarginRes, rightText, clickable);
        setImportantFlag(important);
        if (rightColorRes != 0) {
            mRightTv.setTextColor(getResources().getColor(rightColorRes));
        }
    }

    public void setItemState(boolean enabled, String title, boolean important, boolean showArrow, int lineMarginRes, String statusText, int statusTextColor, boolean clickable) {
        // The gap is always hidden. Enabling goes last through the overridden setEnabled, which
        // can grey the title.
        initItem(title, false, showArrow, lineMarginRes, statusText, clickable);
        setImportantFlag(important);
        if (statusTextColor != 0) {
            mRightTv.setTextColor(statusTextColor);
        }
        setEnabled(enabled);
    }

    public void bindItem(boolean enabled, String title, boolean important, boolean showArrow, int lineMarginRes, String statusText, int statusTextColor, boolean clickable) {
        setItemState(enabled, title, important, showArrow, lineMarginRes, statusText, statusTextColor, clickable);
    }

    /**
     * A hidden row still gets its texts filled, so showing it later needs no new data.
     */
    public void initTextItem(boolean visible, String title, boolean important, boolean showArrow, int lineMarginRes, String rightText, boolean clickable) {
        setVisibility(visible ? VISIBLE : GONE);
        initItem(title, false, showArrow, lineMarginRes, rightText, clickable);
        setImportantFlag(important);
    }

    /** An input row (editable) or a choice row (not editable, clicked through the listener). */
    public void initEditItem(boolean visible, String title, String value, String hint, boolean editable, boolean showArrow, boolean important, int lineMarginRes, boolean clickable, View.OnClickListener listener) {
        // Unlike initItem, this leaves the top gap as it was.
        setVisibility(visible ? VISIBLE : GONE);
        mLeftTv.setText(title);
        setImportantFlag(important);
        rightImg.setVisibility(showArrow ? VISIBLE : GONE);
        setLineMargin(lineMarginRes);
        if (editable) {
            showEdit(true);
            mEt.setText(value);
            mEt.setHint(hint);
        } else {
            showEdit(false);
            mRightTv.setText(value);
            mRightTv.setHint(hint);
        }
        // A non-null listener makes the view clickable again even when clickable is false, because
        // View.setOnClickListener sets that flag. With a null listener, the passed value stays.
        setClickable(clickable);
        setOnClickListener(listener);
    }

    public void initInputItem(String title, String value, String hint, boolean editable, boolean enabled, boolean showLine, int lineMarginRes, boolean showArrow, View.OnClickListener listener) {
        // The row is clickable exactly when a listener is given. The input's enabled state is set
        // separately from the row's.
        initEditItem(true, title, value, hint, editable, showArrow, false, lineMarginRes, listener != null, listener);
        mEt.setEnabled(enabled);
        line.setVisibility(showLine ? VISIBLE : GONE);
    }

    public void init(String title, String hint, boolean editable, boolean showArrow, int padding, int lineMarginRes, boolean important) {
        // Rows that can't be edited are clickable, but no listener is set here. The padding call
        // sets the title's top, right and bottom padding to 0.
        initEditItem(true, title, null, hint, editable, showArrow, important, lineMarginRes, !editable, null);
        mLeftTv.setPadding(padding, 0, 0, 0);
    }

    /**
     * Affects only the input, not the right text.
     */
    public void setColorsAndHint(int textColor, int hintColor, String hint) {
        mEt.setTextColor(textColor);
        mEt.setHintTextColor(hintColor);
        mEt.setHint(hint);
    }

    /** The right text in a color (0 keeps the default) with a drawable on its right (0: none). */
    public void showRightText(String text, int color, int drawableRight) {
        // Switches the row to text mode. A color of 0 restores the default, unlike setItemInfo. A
        // drawableRight of 0 removes any drawable already on that side.
        showEdit(false);
        mRightTv.setText(text);
        mRightTv.setTextColor(color == 0 ? VALUE_COLOR : color);
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
    }

    public void updateRightText(String text, int color, int drawableRight) {
        showRightText(text, color, drawableRight);
    }

    public TextView getmRightTv() {
        return mRightTv;
    }

    public TextView getLeftTv() {
        return mLeftTv;
    }

    public EditText getmEt() {
        return mEt;
    }

    /**
     * Returns the right text even while the input is the part shown.
     */
    public String getRightText() {
        return mRightTv.getText().toString();
    }

    /**
     * The value is trimmed, so "  12 " gives "12".
     */
    public String getEditValue() {
        return mEt.getText().toString().trim();
    }

    /**
     * Switches the row to input mode.
     */
    public void setEditValue(String value) {
        showEdit(true);
        mEt.setText(value);
    }

    public void setEditTextColor(int color) {
        mEt.setTextColor(color);
    }

    public void setEditGravity(int gravity) {
        mEt.setGravity(gravity);
    }

    public void setMaxLength(int length) {
        // Replaces any filters already set on the input.
        mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setEditInt(boolean isInt) {
        // Passing false gives plain text and also drops a password variation; of setEditInt and
        // setEditPassword, the later call wins.
        mEt.setInputType(isInt ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    public void setEditPassword(boolean password) {
        // Passing false gives plain text, which also drops the number type set by setEditInt.
        mEt.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
    }

    public void setDrawableLeft(int resId) {
        mLeftTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setImportantFlag(boolean important) {
        importantFlag.setVisibility(important ? VISIBLE : GONE);
    }

    /** With the default color, a disabled row keeps its colors instead of greying out. */
    public void setEnabledDefaultColor(boolean enabledDefaultColor) {
        this.enabledDefaultColor = enabledDefaultColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // This overrides an input state set earlier by initInputItem.
        mEt.setEnabled(enabled);
        if (!enabledDefaultColor) {
            // A disabled row gets a grey title.
            mLeftTv.setTextColor(enabled ? TEXT_COLOR : Color.parseColor("#ABABAB"));
        }
    }

}
