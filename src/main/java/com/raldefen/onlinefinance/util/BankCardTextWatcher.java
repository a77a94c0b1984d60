/*
 * Reformats a card number field on every edit: non-digits are stripped and the digits are
 * regrouped in blocks of four separated by spaces. bind is the only way to attach one.
 */
package com.raldefen.onlinefinance.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入：每4位加一个空格，如 6222 0200 1234 5678
 */
public class BankCardTextWatcher implements TextWatcher {
    private final EditText editText;

    private BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    /**
     * 按4位分组
     */
    static String format(String digits) {
        // A space goes before every fourth digit except the first, e.g. "123456789" becomes "1234
        // 5678 9".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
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
        String formatted = format(text.replaceAll("[^0-9]", ""));
        // Rewrites only when the text differs, because setText fires this watcher again. The
        // second pass sees formatted text and stops, and the caret is moved to the end.
        if (!formatted.equals(text)) {
            editText.setText(formatted);
            editText.setSelection(formatted.length());
        }
    }
}
