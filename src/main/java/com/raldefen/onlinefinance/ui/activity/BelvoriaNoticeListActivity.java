/*
 * Shows a message centre with two swipeable tabs: notices at index 0 and messages at index 1, each
 * backed by its own fragment list. initView creates both fragments and reads the stored message
 * and notice contents from BelvoriaNoticeReadHelper. Only then does it call init, which binds the
 * fragments to the tab layout and picks the starting tab from those contents. Switching to the
 * message tab asks that fragment to recheck login and reload.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.fragment.NwMessageFragmentList;
import com.raldefen.onlinefinance.ui.fragment.NwNoticeFragmentList;
import com.raldefen.onlinefinance.util.helper.BelvoriaNoticeReadHelper;
import com.raldefen.onlinefinance.view.PagerViewTabLayout;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 * 消息
 */
@ELayout(Layout = R.layout.activity_my_loan_list)
public class BelvoriaNoticeListActivity extends BelvoRiaBaseActivity {

    @EWidget(id = R.id.pager_view_tab)
    PagerViewTabLayout pagerViewTab;

    private NwMessageFragmentList messageFragment;
    private NwNoticeFragmentList noticeFragment;
    private ViewPager mViewPager;

    private String mNoticeContent = "";
    private String mMessageContent = "";

    @Override
    public void initView(View layout, Bundle savedInstanceState) {
        super.initView(layout, savedInstanceState);
        messageFragment = new NwMessageFragmentList();
        noticeFragment = new NwNoticeFragmentList();
        mMessageContent = BelvoriaNoticeReadHelper.getInstace().getMessageContent();
        mNoticeContent = BelvoriaNoticeReadHelper.getInstace().getNoticeContent();
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息中心");
    }

    private void init() {
        List<Fragment> fragments = new ArrayList<>();
        // This list order must match the titles in R.array.home_notice_tab. The listener below
        // relies on messages being at position 1.
        fragments.add(noticeFragment);
        fragments.add(messageFragment);

        // A limit of 2 keeps both pages alive, so neither fragment is torn down while swiping.
        pagerViewTab.setOffscreenPageLimit(2);
        pagerViewTab.setupWithTitleRes(getSupportFragmentManager(), fragments, R.array.home_notice_tab);

        mViewPager = pagerViewTab.getViewPager();
        // TextUtils.isEmpty treats null and "" alike. Message content wins: if both are non-empty,
        // tab 1 opens. With only notice content, tab 0 opens. With neither, the pager keeps its
        // default page.
        if(isBusinessLogin()){
            if(!TextUtils.isEmpty(mMessageContent)){
                mViewPager.setCurrentItem(1);
            }else if(!TextUtils.isEmpty(mNoticeContent)){
                mViewPager.setCurrentItem(0);
            }
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    // Only the message tab reloads on selection; the notice tab keeps whatever it
                    // already loaded.
                    messageFragment.checkLoginAndReload();
                }
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
}
