/*
 * Builds a horizontal row in code: an optional left icon, a left title, a right area that is
 * either a TextView or an EditText, and an optional right icon. setRightText and setRightEditText
 * each hide the other right widget, so one shows at a time, and the two share the weighted middle
 * space. getRightText and getRightEditText read their own widget whichever is visible, and every
 * EditText change is forwarded to OnTextChangeListener.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置项：左图标、左标题、右侧文字（或输入框）、右图标
 */
public class CommonIconContentView extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView rightText;
    private final EditText rightEdit;
    private final ImageView rightIcon;
    private OnTextChangeListener onTextChangeListener;

    public interface OnTextChangeListener {
        void onTextChange();
    }

    public CommonIconContentView(Context context) {
        this(context, null);
    }

    public CommonIconContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp of padding on each side, truncated to whole pixels.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftIcon = new ImageView(context);
        leftIcon.setVisibility(GONE);
        leftText = new TextView(context);
        if (attrs != null) {
            // android:text fills the title only when it is a literal; a value starting with @ is a
            // resource reference, which is not resolved here, so the title stays empty.
            String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (text != null && !text.startsWith("@")) {
                leftText.setText(text);
            }
        }
        rightText = new TextView(context);
        rightText.setGravity(Gravity.RIGHT);
        rightEdit = new EditText(context);
        rightEdit.setGravity(Gravity.RIGHT);
        rightEdit.setBackground(null);
        rightEdit.setSingleLine(true);
        rightEdit.setVisibility(GONE);
        // Fires after every change, including the setText in setRightEditText, so a listener
        // registered before that call also hears programmatic fills.
        rightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange();
                }
            }
        });
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        addView(leftIcon);
        addView(leftText);
        // Both right widgets get zero width and weight 1, so whichever is visible takes all the
        // space left between the title and the right icon.
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightIcon);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        // Passing 0 means no image, and the icon is then hidden.
        leftIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setRightText(String text) {
        rightEdit.setVisibility(GONE);
        rightText.setVisibility(VISIBLE);
        rightText.setText(text);
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    public void setRightColor(int colorRes) {
        // colorRes is a color resource id, resolved here, not a color value.
        rightText.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * 右侧改为输入框并填入文字
     */
    public void setRightEditText(String text) {
        rightText.setVisibility(GONE);
        rightEdit.setVisibility(VISIBLE);
        rightEdit.setText(text);
    }

    public String getRightEditText() {
        return rightEdit.getText().toString();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }
}
