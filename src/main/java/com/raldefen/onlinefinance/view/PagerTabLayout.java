/*
 * Design-library TabLayout with no added behavior; all three constructors pass straight through,
 * so linking to a ViewPager uses the parent's own methods.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 跟随ViewPager的标签栏，标签取自适配器的页标题
 */
public class PagerTabLayout extends TabLayout {

    public PagerTabLayout(Context context) {
        super(context);
    }

    public PagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
