/*
 * Builds a horizontal row in code: a left title, an EditText that always fills the weighted
 * middle, and a right icon (the platform clear/cancel drawable) that stays hidden until
 * showRightIcon(true). The EditText and icon are exposed so callers can attach their own
 * behaviour, and the row intercepts touches whenever it has a click listener.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入项：左标题、右侧输入框、右侧清除/说明图标
 */
public class CommonIconEditView extends LinearLayout {
    private final TextView leftText;
    private final EditText rightEdit;
    private final ImageView rightIcon;

    public CommonIconEditView(Context context) {
        this(context, null);
    }

    public CommonIconEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftText = new TextView(context);
        if (attrs != null) {
            // Only a literal android:text is used; an @ resource reference leaves the title empty.
            String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (text != null && !text.startsWith("@")) {
                leftText.setText(text);
            }
        }
        rightEdit = new EditText(context);
        rightEdit.setBackground(null);
        rightEdit.setSingleLine(true);
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        rightIcon.setVisibility(GONE);
        addView(leftText);
        addView(rightEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightIcon);
    }

    /** 整行设了点击监听时（选择行），手指落在中间输入框上也交给整行 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes the whole gesture to the row's own onTouchEvent, so while a click
        // listener is set the EditText never gets focus or the keyboard.
        return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
    }

    public EditText getRightEdit() {
        return rightEdit;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public String getRightText() {
        return rightEdit.getText().toString();
    }

    public void setRightEdit(String text) {
        rightEdit.setText(text);
    }

    /**
     * 只读内容，colorRes为文字颜色（0保留原色）
     */
    public void setRightContent(String text, int colorRes) {
        rightEdit.setText(text);
        // Disabled so it cannot be edited; nothing in this class re-enables it, so a later
        // setRightEdit changes the text but leaves the field disabled.
        rightEdit.setEnabled(false);
        if (colorRes != 0) {
            rightEdit.setTextColor(getResources().getColor(colorRes));
        }
    }

    public void showRightIcon(boolean show) {
        rightIcon.setVisibility(show ? VISIBLE : GONE);
    }
}
