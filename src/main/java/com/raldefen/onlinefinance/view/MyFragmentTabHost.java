/*
 * Support-library FragmentTabHost with no added behavior; both constructors pass straight through,
 * so setup and tab switching are handled by the parent.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 底部标签页（Fragment切换）
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
