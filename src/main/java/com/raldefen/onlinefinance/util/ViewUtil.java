/*
 * Two view helpers: one disables a view and re-enables it after a delay through the supplied
 * Handler, the other recolours and restyles every literal occurrence of given keywords in a
 * TextView. Neither keeps state between calls.
 */
package com.raldefen.onlinefinance.util;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View类相关工具类
 */
public class ViewUtil {

    /**
     * 延时禁用View点击 
     *
     * @param handler
     * @param view
     * @param time    单位：ms
     */
    public static void disableViewForAWhile(Handler handler, final View view, int time) {
        // Held weakly so the pending runnable does not keep the view alive; if it is collected
        // first, re-enabling is skipped.
        final WeakReference<View> viewRef = new WeakReference<>(view);

        if (null != viewRef.get()) {
            viewRef.get().setEnabled(false);
        }
        // Re-enabling runs on the handler's thread after time milliseconds.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (null != viewRef.get()) {
                    viewRef.get().setEnabled(true);
                }
            }
        }, time);
    }

    /**
     * 高亮显示TextView中的文字
     *
     * @param textView  待处理的TextView
     * @param fcolor    文本颜色
     * @param fstyle    文本样式
     * @param highlight 高亮关键字
     */
    public static void highLight(TextView textView, int fcolor, int fstyle, String[] highlight) {
        // A null or empty keyword array returns early and leaves the text untouched.
        if (highlight == null || highlight.length == 0)
            return;
        // Built from the plain text, so any spans already on the TextView are replaced.
        SpannableString value = new SpannableString(textView.getText().toString());

        for (String keyword : highlight) {
            if (keyword == null || keyword.isEmpty())
                continue;
            // Pattern.quote makes the keyword literal, so "1.5" matches only "1.5" and not "105".
            Pattern p = Pattern.compile(Pattern.quote(keyword));
            Matcher m = p.matcher(value);
            // Every non-overlapping occurrence is styled, for example "ab" in "abab" gives ranges
            // 0 to 2 and 2 to 4; a later keyword that overlaps adds spans over the same
            // characters.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                if (start < 0)
                    return;
                value.setSpan(new ForegroundColorSpan(fcolor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                value.setSpan(new StyleSpan(fstyle), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(value);

    }
}
