package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input that shows its error as a tip on itself.
 */
public class MyEditTextView extends EditText {

    public MyEditTextView(Context context) {
        super(context);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the tip as the input's error; with requestFocus the input takes the focus. */
    public void showErrorTip(String tip, boolean requestFocus) {
        setError(tip);
        if (requestFocus) {
            requestFocus();
        }
    }
}
