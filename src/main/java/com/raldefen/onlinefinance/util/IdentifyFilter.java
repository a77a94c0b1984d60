/*
 * Rebuilds each inserted run of characters, keeping digits and X and dropping anything else. It
 * then trims the result so the field never exceeds 18 characters.
 */
package com.raldefen.onlinefinance.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 身份证号输入：只允许数字和X（小写x转为大写），最多18位。代码 setText 的掩码身份证号（如 33***********58821）
 * 保留其 *：setText 以空的 Spanned 而非 Editable 过滤
 */
public class IdentifyFilter implements InputFilter {
    private static final int MAX_LENGTH = 18;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            } else if (c == 'x' || c == 'X') {
                sb.append('X');
            } else if (c == '*' && !(dest instanceof Editable)) {
                sb.append(c);
            }
        }
        // Room is 18 minus the characters that stay outside the replaced range. Example: with 17
        // characters and no selection, typing "12" gives room 1 and inserts "1".
        int room = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (sb.length() > room) {
            sb.setLength(Math.max(0, room));
        }
        // Returning null when nothing changed keeps the original source, including its spans.
        return sb.toString().contentEquals(source.subSequence(start, end)) ? null : sb.toString();
    }
}
