/*
 * Input filter that keeps only characters from U+4E00 to U+9FA5 plus the two dot characters and
 * drops everything else.
 */
package com.raldefen.onlinefinance.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只允许输入汉字和间隔点（姓名）
 */
public class ChineseFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 0x4e00 && c <= 0x9fa5) || c == '·' || c == '•') {
                sb.append(c);
            }
        }
        // Returning null accepts the input unchanged; otherwise the kept characters replace it,
        // e.g. typing "中a文" inserts "中文".
        return sb.length() == end - start ? null : sb.toString();
    }
}
