package com.raldefen.onlinefinance.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 文字高亮
 */
public class TextViewUtils {

    /**
     * 从start开始，把每个关键字的首次出现染成color
     */
    public static void highLight(TextView textView, int color, int start, String[] keys) {
        HashMap<String, Integer> map = new HashMap<>();
        for (String key : keys) {
            map.put(key, color);
        }
        highLight(textView, start, map);
    }

    /**
     * 从start开始，按map把关键字染成对应颜色
     */
    public static void highLight(TextView textView, int start, HashMap<String, Integer> map) {
        if (textView == null || map == null) {
            return;
        }
        String text = textView.getText().toString();
        SpannableString span = new SpannableString(text);
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            String key = entry.getKey();
            if (key == null || key.length() == 0) {
                continue;
            }
            int index = text.indexOf(key, Math.max(0, start));
            if (index >= 0) {
                span.setSpan(new ForegroundColorSpan(entry.getValue()), index, index + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(span);
    }
}
