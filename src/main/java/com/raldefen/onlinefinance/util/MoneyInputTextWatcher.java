/*
 * Rewrites an amount field after every edit: it adds 0 before a leading dot, strips redundant
 * leading zeros, keeps the first dot, removes later dots and keeps at most two decimals. It writes
 * the result back only if it changed.
 */
package com.raldefen.onlinefinance.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入：不以多余的0开头，小数点前补0，最多两位小数
 */
public class MoneyInputTextWatcher implements TextWatcher {
    private final EditText editText;

    public MoneyInputTextWatcher(EditText editText) {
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
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        // Example: "007.1.25" becomes "7.1.25" here, then the later dot is removed and decimals
        // are cut, giving "7.12"; a lone "0" or "0.5" is kept.
        while (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        int dot = fixed.indexOf('.');
        if (dot >= 0) {
            String decimals = fixed.substring(dot + 1).replace(".", "");
            if (decimals.length() > 2) {
                decimals = decimals.substring(0, 2);
            }
            fixed = fixed.substring(0, dot + 1) + decimals;
        }
        // setText fires afterTextChanged again; that second pass finds nothing to change, so this
        // check ends the recursion.
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }
}
