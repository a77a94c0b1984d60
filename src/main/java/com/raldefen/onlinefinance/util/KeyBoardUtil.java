/*
 * Hides the soft keyboard for the window that holds a given view; hidenKeyBoard makes the same
 * call with its arguments in EditText-first order.
 */
package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyBoardUtil {

    public static void hideInput(Context context, View view) {
        // A null context or view makes the call a no-op.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hidenKeyBoard(EditText editText, Context context) {
        hideInput(context, editText);
    }
}
