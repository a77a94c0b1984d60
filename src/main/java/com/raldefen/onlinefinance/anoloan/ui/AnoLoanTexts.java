/*
 * Writes one line of text into a host view, reusing a TextView found by its tag or appending a new
 * full-width one. A host that is not a group but is a TextView just gets the text; any other
 * non-group host is left unchanged.
 */
package com.raldefen.onlinefinance.anoloan.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * 悄悄借的面板把各行文字放进宿主布局：宿主是 ViewGroup 时在其末尾维护一个按 tag 复用的文字块；
 * 宿主是整个窗口时放进其中的 layoutContent
 */
public class AnoLoanTexts {

    public static void show(View root, String tag, CharSequence text) {
        if (!(root instanceof ViewGroup)) {
            if (root instanceof TextView) {
                ((TextView) root).setText(text);
            }
            return;
        }
        View panel = root.findViewById(R.id.layoutContent);
        // Falls back to root itself when no layoutContent group exists under it.
        ViewGroup group = (ViewGroup) (panel instanceof ViewGroup ? panel : root);
        // The search covers the whole subtree; if the tag is found on a view that is not a
        // TextView, another TextView with the same tag is added.
        View existing = group.findViewWithTag(tag);
        TextView textView;
        if (existing instanceof TextView) {
            textView = (TextView) existing;
        } else {
            textView = new TextView(group.getContext());
            textView.setTag(tag);
            group.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(text);
    }
}
