/*
 * After each edit, strips from the bound EditText every character except ASCII letters, digits and
 * CJK ideographs in U+4E00 to U+9FA5, writes the result back and puts the cursor at its end.
 */
package com.raldefen.onlinefinance.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 只保留汉字、字母和数字
 */
public class TxtWatcherChineseNumber implements TextWatcher {
    private final EditText editText;

    public TxtWatcherChineseNumber(EditText editText) {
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
        String filtered = text.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "");
        // Only rewrites when something was removed: setText fires this watcher again, and on that
        // pass the text is already clean, so this check ends the recursion.
        if (!filtered.equals(text)) {
            editText.setText(filtered);
            editText.setSelection(filtered.length());
        }
    }
}
