/*
 * A search entry for a list header that cannot be typed into: a centered "搜索" label with the
 * system search icon at its left, while taps go to whatever click listener is set.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表头部的搜索入口（点击进入搜索）
 */
public class SearchView extends TextView {

    public SearchView(Context context) {
        // Chains to the two-argument constructor, so views built in code and in XML get the same
        // look.
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("搜索");
        setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
    }
}
