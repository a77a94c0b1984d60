/*
 * Form row built in code: a title on the left, a borderless single-line EditText taking the
 * remaining width, and an arrow icon on the right. The title comes from a literal android text
 * attribute in XML, and the centre value is read and written through the EditText. When the row
 * itself has a click listener, it takes touches away from the EditText so the whole row acts as a
 * picker.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 资料填写行：左侧标题、中间输入/选择内容、右侧箭头
 */
public class FastLoanPersonInfoItemView extends LinearLayout {
    private TextView leftTitle;
    private EditText centerEdit;
    private ImageView rightIcon;

    public FastLoanPersonInfoItemView(Context context) {
        this(context, null);
    }

    public FastLoanPersonInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels by screen density, e.g. 36px at density 3.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftTitle = new TextView(context);
        if (attrs != null) {
            // Only the raw attribute string is read, so a resource reference such as "@string/..."
            // is skipped rather than resolved, leaving the title empty.
            CharSequence hint = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (hint != null && !hint.toString().startsWith("@")) {
                leftTitle.setText(hint);
            }
        }
        centerEdit = new EditText(context);
        centerEdit.setBackground(null);
        centerEdit.setSingleLine(true);
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(android.R.drawable.arrow_down_float);
        // The platform down arrow rotated by -90 degrees points to the right.
        rightIcon.setRotation(-90);
        addView(leftTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the EditText all the space left after the title and the
        // icon.
        addView(centerEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 整行设了点击监听时（选择行），手指落在中间输入框上也交给整行 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting sends the touch to this row's own handling, so its click listener fires
        // instead of the EditText taking focus; rows without a click listener behave as normal
        // inputs.
        return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
    }

    public void setCenterTitle(String text) {
        centerEdit.setText(text);
    }

    public String getCenterTitle() {
        return centerEdit.getText().toString();
    }

    public EditText getEditText() {
        return centerEdit;
    }

    public void setRightVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }
}
