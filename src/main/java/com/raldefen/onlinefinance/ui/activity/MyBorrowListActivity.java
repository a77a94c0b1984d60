/*
 * Shows the user's borrowings in two ViewPager pages, each a MyBorrowListFragment with its own
 * query_type. Tab titles come from R.array.my_invesgate. The views are injected through @EWidget
 * and set up in initView. When a result with request code 120 and RESULT_OK comes back, both lists
 * reload and the pager moves to the second page. Summary figures reported by the fragments through
 * BorrowStatsListener are wrapped into GuranteeHelpBean items.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.GuranteeHelpBean;
import com.raldefen.onlinefinance.ui.fragment.MyBorrowListFragment;
import com.raldefen.onlinefinance.view.PagerTabLayout;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的借款列表页面
 */
@ELayout(Layout = R.layout.my_borrow_list_activity)
public class MyBorrowListActivity extends BelvoRiaBaseActivity implements View.OnClickListener, MyBorrowListFragment.BorrowStatsListener {
    @EWidget(id = R.id.vpPager)
    private ViewPager       mViewPager;

    @EWidget(id = R.id.pagerTab)
    private PagerTabLayout tabLayout;
    /**
     * Kept as fields so onNiWooActivityResult can tell both lists to reload.
     */
    private MyBorrowListFragment firstFragment, secondFragment;

    //region BelvoRiaBaseActivity
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        init();
    }

    /**
     * Action: 初始化数据
     */
    private void init() {
        List<Fragment> list = new ArrayList<>();

        Bundle acceptedArgs = new Bundle();
        // The two pages differ only in this argument: query_type 1 for the first tab and 2 for the
        // second.
        acceptedArgs.putInt("query_type", 1);
        firstFragment = MyBorrowListFragment.newInstance(acceptedArgs);
        Bundle rejectedArgs = new Bundle();
        rejectedArgs.putInt("query_type", 2);
        secondFragment = MyBorrowListFragment.newInstance(rejectedArgs);
        list.add(firstFragment);
        list.add(secondFragment);
        // There are only two pages, so a limit of 2 keeps both created while the other is shown.
        mViewPager.setOffscreenPageLimit(2);
        // Titles are read from the array in the same order as the fragments in list.
        FragmentPagerBaseAdapter adapter = new FragmentPagerBaseAdapter(getSupportFragmentManager(), list, R.array.my_invesgate);
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode
                && 120 == requestCode) {
            if (firstFragment != null) {
                // Each fragment is null-checked before being told to reload with argument 1. The
                // pager then switches to index 1, the second tab.
                firstFragment.loadList(1);
            }
            if (secondFragment != null) {
                secondFragment.loadList(1);
            }
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onStatsUpdated(String repaid, String repay, String unpaidTotalMoney, String unpaidPrincipalMoney) {
        // Nothing is built unless both repaid and unpaidTotalMoney are non-empty. repay and
        // unpaidPrincipalMoney are used as given, even if empty.
        if (!TextUtils.isEmpty(repaid) && !TextUtils.isEmpty(unpaidTotalMoney)) {
            GuranteeHelpBean bLeftPrincipal = new GuranteeHelpBean();
            bLeftPrincipal.setTips("待还借款");
            bLeftPrincipal.setMoney(repaid);
            GuranteeHelpBean bLeftInterest = new GuranteeHelpBean();
            bLeftInterest.setTips("总借款");
            bLeftInterest.setMoney(repay);
            // Only the total-count item carries a unit.
            bLeftInterest.setUnit("笔");

            GuranteeHelpBean bLeftMoney = new GuranteeHelpBean();
            bLeftMoney.setTips("本金");
            bLeftMoney.setMoney(unpaidTotalMoney);
            GuranteeHelpBean bExpectedProfit = new GuranteeHelpBean();
            bExpectedProfit.setTips("利息");
            bExpectedProfit.setMoney(unpaidPrincipalMoney);
        }
    }
    //endregion

    @Override
    protected String getSayingPageNo() {
        // Page identifier string handed back to the base activity.
        return getString(R.string.sd_page_my_borrow);
    }
}
