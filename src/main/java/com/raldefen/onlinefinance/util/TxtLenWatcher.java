/*
 * Caps an Editable's length as measured by Tools.String_length rather than by char count, trimming
 * the excess from the end after each edit.
 */
package com.raldefen.onlinefinance.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入长度限制（中文算两个字符），超出部分截掉
 */
public class TxtLenWatcher implements TextWatcher {
    private int maxLen;

    public TxtLenWatcher(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removes the last char and re-measures until the text fits; the s.length() test ends the
        // loop once the text is empty, so even a negative maxLen cannot loop forever.
        while (String_length(s.toString()) > maxLen && s.length() > 0) {
            s.delete(s.length() - 1, s.length());
        }
    }

    public int String_length(String value) {
        return Tools.String_length(value);
    }
}
