/*
 * Builds a three-column numeric keypad in code from a fixed key list and reports the string of
 * each tapped key to one listener. The maximum input length is only stored here so callers can
 * read it back; this view does not enforce it.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * 数字键盘：1-9、0、删除；按键回调
 */
public class NumberKeyboardView extends GridLayout {
    public static final String KEY_DELETE = "delete";
    /**
     * Twelve entries fill four rows of three. The empty string is a blank cell to the left of
     * zero, and KEY_DELETE is labelled as delete but reported with its constant value.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE};
    private OnKeyItemClickListener listener;
    private int inputMaxLength;

    public interface OnKeyItemClickListener {
        void onKeyItemClick(String key);
    }

    public NumberKeyboardView(Context context) {
        this(context, null);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        for (final String key : KEYS) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            tv.setText(KEY_DELETE.equals(key) ? "删除" : key);
            // A weight of 1 on both axes together with a width of 0 splits each row into equal
            // columns, whatever the width of each label.
            LayoutParams lp = new LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            addView(tv, lp);
            // The blank cell gets no click listener, so it never reports a key.
            if (key.length() > 0) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps made before a listener is set are dropped.
                        if (listener != null) {
                            listener.onKeyItemClick(key);
                        }
                    }
                });
            }
        }
    }

    public void setInputMaxLength(int inputMaxLength) {
        this.inputMaxLength = inputMaxLength;
    }

    public int getInputMaxLength() {
        return inputMaxLength;
    }

    public void setOnItemClickListener(OnKeyItemClickListener listener) {
        this.listener = listener;
    }
}
