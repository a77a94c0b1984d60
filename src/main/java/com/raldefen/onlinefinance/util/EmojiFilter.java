/*
 * InputFilter that strips emoji-like characters from text typed or set into an EditText;
 * addEmojiFilter appends it after any filters the field already has.
 */
package com.raldefen.onlinefinance.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 过滤表情字符
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmoji(c)) {
                // The builder is created at the first rejected char, seeded with the accepted
                // prefix; with no rejections it stays null, which keeps the source unchanged.
                // Example: "a", a surrogate pair, "b" gives "ab".
                if (sb == null) {
                    sb = new StringBuilder(source.subSequence(start, i));
                }
            } else if (sb != null) {
                sb.append(c);
            }
        }
        return sb == null ? null : sb.toString();
    }

    private static boolean isEmoji(char c) {
        // Any surrogate is rejected, so every character outside the Basic Multilingual Plane is
        // removed, not only emoji.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
    }

    /**
     * 在已有过滤器之外再加上表情过滤
     */
    public static void addEmojiFilter(EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        editText.setFilters(filters);
    }
}
