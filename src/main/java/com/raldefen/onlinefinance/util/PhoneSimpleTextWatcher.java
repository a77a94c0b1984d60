package com.raldefen.onlinefinance.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 电话号码输入：只保留数字和“-”，最多20位
 */
public class PhoneSimpleTextWatcher implements TextWatcher {
    private static final int MAX_LEN = 20;
    private EditText editText;

    public PhoneSimpleTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String filtered = text.replaceAll("[^0-9-]", "");
        if (filtered.length() > MAX_LEN) {
            filtered = filtered.substring(0, MAX_LEN);
        }
        if (!filtered.equals(text)) {
            editText.setText(filtered);
            editText.setSelection(filtered.length());
        }
    }
}
