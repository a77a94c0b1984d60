/*
 * Row with a title TextView taking the left side by weight and a right-aligned value TextView. The
 * title starts from the android:text attribute resolved through obtainStyledAttributes, so
 * resource references work, and both texts can be replaced later through the setters.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 左标题（布局的 android:text）、右数值的一行
 */
public class IntroValueItem extends LinearLayout {
    private TextView titleText;
    private TextView descText;

    public IntroValueItem(Context context) {
        this(context, null);
    }

    public IntroValueItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        descText = new TextView(context);
        descText.setGravity(Gravity.RIGHT);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(descText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The title is the layout's android:text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // When the attribute is absent, getText gives null and the title stays empty.
        titleText.setText(a.getText(0));
        // After recycle the TypedArray goes back to the system and must not be read again.
        a.recycle();
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setDescText(String text) {
        descText.setText(text);
    }
}
