/*
 * A LinearLayout that inflates a TabLayout above a ViewPager, styles the tab bar from XML
 * attributes or pixel defaults, and binds a list of fragments and titles to it. Construction runs
 * init, which loads attributes, inflates the layout and styles the bar, in that order. Callers
 * then use one of the setupWith methods, which build the pager adapter, link the tabs, replace
 * each tab with a custom view and install a listener that restyles tabs on selection. The custom
 * views are kept in tabViews so the listener can find each one by tab position.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;

import java.util.ArrayList;
import java.util.List;

public class PagerViewTabLayout extends LinearLayout {

    private Context mContext;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private TabLayout tabLayout;
    private List<String> titles;

    // 标题文字大小
    private int titleTextSize;
    // 未选中标签的文字颜色
    private int unselectedTextColor;
    // 选中标签的文字颜色
    private int selectedTextColor;
    // 导航栏模式，分为固定Tab和可滚动Tab
    private int tabMode;
    // tab 布局的宽度模式
    private int tabGravity;
    // 导航栏的高度
    private int tabBarHeight;
    // 指示器高度
    private int indicatorHeight;
    //指示器宽度
    private int indicatorWidth;
    // 指示器颜色
    private int indicatorColor;
    // 导航栏颜色
    private int tabBarColor;

    // 默认的标题大小值
    private final int defaultTitleTextSize = 15;
    // 默认的未选中标签的颜色值
    private final String defaultUnselectedTextColor = "#828282";
    // 默认的选中标签的颜色值
    private final String defaultSelectedTextColor = "#404040";
    // 默认的指示器颜色值
    private final String defaultIndicatorColor = "#38CC9F";
    // 默认的导航栏颜色值
    private final String defaultTabBarColor = "#ffffff";
    // 默认的指示器宽度
    private final int defaultIndicatorWidth = 60;
    // 默认的指示器高度
    private final int defaultIndicatorHeight = 2;
    // 默认的导航栏高度
    private final int defaultTabBarHeight = 45;


    // 可滚动Tab
    public final int MODE_SCROLLABLE =  0;

    // 固定标签
    public final int MODE_FIXED = 1;

    // tab 填充整个宽度
    public final int TAB_GRAVITY_FILL = 0;

    // tab 中心填充
    public final int TAB_GRAVITY_CENTER = 1;

    /**
     * Holds one custom view per tab, in tab order, so index i is always the view of the tab at
     * position i; the selection listener looks views up by that index.
     */
    private List<View> tabViews = new ArrayList<>();

    /**
     * This constructor calls init without attributes, so every style value keeps its default.
     */
    public PagerViewTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public PagerViewTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PagerViewTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Attributes must be read first because applyTabLayoutStyle uses the loaded height, mode,
        // gravity and color.
        loadAttributes(context, attrs);
        // Inflated with this as the parent and attached, so the tab bar and pager become children
        // of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.pager_view_tab_layout, this, true);
        tabLayout = (TabLayout) view.findViewById(R.id.pp_tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.pp_view_pager);

        // Must follow the findViewById calls, since it sets layout params and styles on tabLayout.
        applyTabLayoutStyle();
    }

    /**
     * 读取xml中的属性值
     * @param context
     * @param attrs
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        // Each default is converted to pixels first and then used as the fallback below, so a
        // missing attribute or a null attrs still yields pixel values; for example 45dp at density
        // 2.0 gives a bar height of 90 px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        titleTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTitleTextSize, metrics);
        indicatorWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultIndicatorWidth, metrics);
        indicatorHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultIndicatorHeight, metrics);
        tabBarHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultTabBarHeight, metrics);
        // Values are read by position within the PagerViewTabLayout styleable, so these indices
        // must follow the order in which its attributes are declared.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerViewTabLayout);
        tabGravity = a.getInt(9, TAB_GRAVITY_FILL);
        tabBarHeight = a.getDimensionPixelSize(0, tabBarHeight);
        indicatorHeight = a.getDimensionPixelSize(1, indicatorHeight);
        indicatorWidth = a.getDimensionPixelSize(2, indicatorWidth);
        indicatorColor = a.getColor(3,
                Color.parseColor(defaultIndicatorColor));
        tabBarColor = a.getColor(4,
                Color.parseColor(defaultTabBarColor));
        titleTextSize = a.getDimensionPixelSize(5, titleTextSize);
        unselectedTextColor = a.getColor(6,
                Color.parseColor(defaultUnselectedTextColor));
        selectedTextColor = a.getColor(7,
                Color.parseColor(defaultSelectedTextColor));
        // The mode and gravity constants equal TabLayout's own MODE and GRAVITY values, so they
        // are passed to the TabLayout unchanged.
        tabMode = a.getInt(8, MODE_FIXED);
        a.recycle();
    }

    /**
     * 默认样式效果
     */
    private void applyTabLayoutStyle() {
        // LinearLayout params with a full width and the configured pixel height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, tabBarHeight);
        tabLayout.setLayoutParams(params);
        tabLayout.setTabMode(tabMode);
        tabLayout.setTabGravity(tabGravity);
        tabLayout.setBackgroundColor(tabBarColor);
    }

    /**
     * 关联tabLayout,viewPager,fragmentList,titles
     * 重名没关系的
     *
     * @param fm
     * @param fragmentList
     * @param titlesId
     */
    public void setupWithTitleRes(FragmentManager fm,
                                    List<Fragment> fragmentList,
                                    int titlesId) {
        // An id of zero or below is ignored and nothing is set up.
        if (titlesId > 0) {
            // Titles come from the application context's resources, not the view's context.
            Resources res = OnLineApplication.getContext().getResources();
            String[] titles = res.getStringArray(titlesId);
            setupWithTitleArray(fm, fragmentList, titles);
        }

    }

    /**
     * 关联tabLayout,viewPager,fragmentList,titles
     * 重名没关系的
     *
     * @param fm
     * @param fragmentList
     * @param titles
     */
    public void setupWithTitleArray(FragmentManager fm,
                                     List<Fragment> fragmentList,
                                     String[] titles) {
        // A null input or a count mismatch returns without doing anything, because each fragment
        // needs exactly one title.
        if (fragmentList == null || titles == null
                || fragmentList.size() != titles.length) {
            return;
        }

        List<String> titleList = new ArrayList<>();
        for (String str : titles) {
            titleList.add(str);
        }
        setupWithTitles(fm, fragmentList, titleList);
    }

    /**
     * 关联tabLayout,viewPager,fragmentList,titles
     * 重名没关系的
     *
     * @param fm
     * @param fragmentList
     * @param titles
     */
    public void setupWithTitles(FragmentManager fm,
                                 List<Fragment> fragmentList,
                                 List<String> titles) {
        // Same guard as the array form; the count check matters because populateTabs reads one tab
        // per title.
        if (fm == null || fragmentList == null || titles == null
                || fragmentList.size() != titles.size()) {
            return;
        }
        mFragmentList = fragmentList;
        this.titles = titles;

        MainAdapter mainAdapter = new MainAdapter(fm, fragmentList);
        mViewPager.setAdapter(mainAdapter);
        // Creates one tab per adapter page; getPageTitle returns null, so the tab text comes only
        // from the custom views added next.
        tabLayout.setupWithViewPager(mViewPager);

        // Must run after setupWithViewPager, because it fetches the tabs that call creates and
        // sets a custom view on each.
        populateTabs();
        // Installed after the custom views exist, since the listener looks them up in tabViews.
        tabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
        // Puts the indicator on the first tab, which matches createTabView styling position 0 as
        // selected.
        tabLayout.setScrollPosition(0, 0, true);
    }

    /**
     * pager缓存页面的个数
     * @param offscreenPageLimit
     */
    public void setOffscreenPageLimit(int offscreenPageLimit) {
        mViewPager.setOffscreenPageLimit(offscreenPageLimit);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * 填充Tabs
     */
    public void populateTabs() {
        // Cleared so repeated calls rebuild the list and keep its indexes aligned with tab
        // positions.
        tabViews.clear();
        // Needs titles set by setupWithTitles and at least titles.size() tabs; the matching counts
        // enforced there keep getTabAt from returning null.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = createTabView(i);
            tabViews.add(tabView);
            tab.setCustomView(tabView);
        }
    }

    public View createTabView(int position) {
        // Inflated with no parent; TabLayout gives the view its place when it becomes the tab's
        // custom view.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_item, null);
        // 首次默认选中第一个
        if (position == 0) {
            bindTabView(customView, position, true);
        } else {
            bindTabView(customView, position, false);
        }
        return customView;
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Moves the pager to the page of the newly selected tab, then restyles that tab's view
            // as selected.
            mViewPager.setCurrentItem(tab.getPosition());
            int index = tab.getPosition();
            View customView = tabViews.get(index);
            bindTabView(customView, index, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // The tab losing selection is restyled back to the unselected look.
            int index = tab.getPosition();
            View customView = tabViews.get(index);
            bindTabView(customView, tab.getPosition(), false);
        }

        // Reselecting the current tab changes nothing.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Applies the full style every time, so one view can be switched between selected and
     * unselected any number of times.
     */
    private void bindTabView(View tabView, int tabPosition, boolean isSelected) {
        TextView tabTitle = (TextView)tabView.findViewById(R.id.tab_title);
        View tabLine = tabView.findViewById(R.id.tab_line);
        tabTitle.setText(titles.get(tabPosition));
        // titleTextSize is already in pixels, so it is set in PX units to avoid scaling it a
        // second time; 15sp at a scaled density of 2.0 is 30 px.
        tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        tabLine.setBackgroundColor(indicatorColor);
        tabLine.getLayoutParams().width = indicatorWidth;
        tabLine.getLayoutParams().height = indicatorHeight;
        // Selected tabs get bold text and a visible underline; unselected tabs get normal text and
        // a GONE underline, which also frees its space.
        if (isSelected) {
            tabTitle.setTextColor(selectedTextColor);
            tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tabLine.setVisibility(VISIBLE);

        } else {
            tabTitle.setTextColor(unselectedTextColor);
            tabTitle.setTypeface(Typeface.DEFAULT);
            tabLine.setVisibility(GONE);
        }
    }

    /**
     * Serves the given fragments to the pager, one page per list entry.
     */
    public class MainAdapter extends FragmentPagerAdapter {

        private List<Fragment> mList;

        public MainAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end falls back to the first fragment instead of throwing.
            if (position < mList.size()) {
                return mList.get(position);
            }
            return mList.get(0);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No title is returned because each tab shows its title through its custom view.
            return null;
        }
    }

}
