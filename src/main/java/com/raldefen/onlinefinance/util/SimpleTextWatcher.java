/*
 * Counts the characters in an EditText against a limit and reports "current/limit" plus an
 * over-limit flag through the optional TextWatcherBack. It also cuts the text back to the limit
 * after each change. The callback fires in onTextChanged, before afterTextChanged truncates, so it
 * sees the raw length capped at the limit.
 */
package com.raldefen.onlinefinance.util;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public class SimpleTextWatcher implements TextWatcher {
    private EditText mEditText;
    private TextWatcherBack mTextWatcherBack;
    /**
     * Stays 25 when the single-argument constructor is used.
     */
    private int MAX_LEN = 25;

    public SimpleTextWatcher(EditText editText) {
        super();
        mEditText = editText;
    }

    public SimpleTextWatcher(EditText editText, int maxLen) {
        super();
        mEditText = editText;
        MAX_LEN = maxLen;
    }

    public SimpleTextWatcher(EditText editText, int maxLen, TextWatcherBack textWatcherBack) {
        super();
        mEditText = editText;
        MAX_LEN = maxLen;
        mTextWatcherBack = textWatcherBack;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        int lon;
        boolean isRedLen = false;
        // For example, with limit 25 and 27 characters this reports "25/25" with isRedLen true; 10
        // characters give "10/25" and false.
        if (s.length() > MAX_LEN) {
            isRedLen = true;
            lon = MAX_LEN;
        } else {
            lon = s.length();
        }
        if (mTextWatcherBack != null) {
            mTextWatcherBack.promptText(lon + "/" + MAX_LEN, isRedLen);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_LEN) {
            // setText re-enters this watcher with text now exactly at the limit, so the check
            // fails and it stops after one pass. The characters past the limit are dropped from
            // the end, and the cursor is then moved to the end.
            mEditText.setText(s.subSequence(0, MAX_LEN));
            Editable editable = mEditText.getText();
            if (editable instanceof Spannable)
                Selection.setSelection((Spannable) editable, MAX_LEN);
        }
    }

    public interface TextWatcherBack {
        void promptText(String text, boolean isRedLen);
    }
}
