package com.raldefen.onlinefinance.view.verticalpager;

import android.support.v4.view.PagerAdapter;

/**
 * 竖直翻页的适配器（与PagerAdapter相同的页面协议）
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}
