/*
 * Hosts two MyGuaranteeListFragment pages, built with arguments 1 and 2, in a ViewPager linked to
 * a tab strip whose titles come from R.array.my_record_tab. The fragments report totals back
 * through onStatsUpdated, which rebuilds a two-row list. A click on the right title button then
 * shows those rows in a popup under the title view. refreshFragments asks both fragments to reload
 * page 1 for a given project id. init is called from initView only after super.initView has run.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.adapter.NiwoBaseAdapter;
import com.raldefen.onlinefinance.bean.GuranteeHelpBean;
import com.raldefen.onlinefinance.ui.dialog.GuaranteePopWindow;
import com.raldefen.onlinefinance.ui.fragment.MyGuaranteeListFragment;
import com.raldefen.onlinefinance.view.PagerTabLayout;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.my_guarantee_activity)
public class MyGuaranteeActivity extends BelvoRiaBaseActivity implements View.OnClickListener, MyGuaranteeListFragment.GuaranteeStatsListener {

    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.pagerTab)
    private PagerTabLayout pagerTab;
    @EWidget(id = R.id.right_btn)
    private Button rightButton;
    @EWidget(id = R.id.vpPager)
    private ViewPager mViewPager;

    /**
     * The list order is the page order: index 0 holds the type 1 fragment and index 1 the type 2
     * fragment, and refreshFragments addresses them by these indexes.
     */
    private List<Fragment> list = null;
    private GuaranteePopWindow<GuranteeHelpBean> guaranteePopWindow;
    /**
     * Written by onStatsUpdated and read by onClick; it stays empty until a fragment reports
     * non-empty totals, and until then the stats click does nothing.
     */
    private List<GuranteeHelpBean> guaranteeHelpList;
    private TextView tipsView;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        init();
    }

    public TitleView getTitleView() {
        return titleView;
    }

    private void init() {
        rightButton.setText("统计");
        // The button starts hidden, and its click only opens the popup once guaranteeHelpList has
        // rows.
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
        list = new ArrayList<>();
        guaranteeHelpList = new ArrayList<>();
        list.add(new MyGuaranteeListFragment(1));
        list.add(new MyGuaranteeListFragment(2));
        mViewPager = (ViewPager) findViewById(R.id.vpPager);
        // With only two pages, a limit of 1 keeps the other fragment retained while either page is
        // shown.
        mViewPager.setOffscreenPageLimit(1);
        FragmentPagerBaseAdapter mAdapter = new FragmentPagerBaseAdapter(
                getSupportFragmentManager(), list, R.array.my_record_tab);
        mViewPager.setAdapter(mAdapter);
        // The tab strip follows the pager, so tab taps and swipes stay in step.
        pagerTab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGuarantee:
                startActivity(new Intent(OnLineApplication.getContext(), InvestListNewActivity.class));
                break;
            case R.id.right_btn:
                // An empty or null list means no popup, so no empty popup is ever built.
                if (guaranteeHelpList != null && guaranteeHelpList.size() > 0) {
                    // A new popup and adapter are built on each click, so the popup always shows
                    // the current rows.
                    guaranteePopWindow = new GuaranteePopWindow<GuranteeHelpBean>(MyGuaranteeActivity.this,
                            new NiwoBaseAdapter<GuranteeHelpBean>(MyGuaranteeActivity.this, guaranteeHelpList) {
                                @Override
                                public Object initItem(Object holder, View convertView,
                                                       int position, GuranteeHelpBean object) {
                                    GuaranteeItemHolder mHolder;
                                    // A null holder means the row view is new and its text views
                                    // must be looked up; otherwise the cached holder is reused.
                                    if (holder == null) {
                                        mHolder = new GuaranteeItemHolder(convertView);
                                    } else {
                                        mHolder = (GuaranteeItemHolder) holder;
                                    }
                                    mHolder.moneyView.setText(object.getMoney());
                                    mHolder.tipsView.setText(object.getTips());
                                    mHolder.unitView.setText(object.getUnit());
                                    return mHolder;
                                }

                                @Override
                                public int getItemLayout() {
                                    return R.layout.item_guarantee;
                                }
                            });
                    // The popup is anchored to the title view.
                    guaranteePopWindow.toggle(findViewById(R.id.titleView));
                }
                break;
        }
    }

    @Override
    public void onStatsUpdated(String money, String count) {
        // Both values must be non-empty; if either is empty, the previous rows are kept. Example:
        // money "1200.00" and count "3" give the rows (待收担保保证金, 1200.00) and (未完成担保, 3, unit 笔).
        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(count)) {
            guaranteeHelpList.clear();
            GuranteeHelpBean guranteeHelpBean = new GuranteeHelpBean();
            guranteeHelpBean.setTips("待收担保保证金");
            guranteeHelpBean.setMoney(money);
            guaranteeHelpList.add(guranteeHelpBean);
            guranteeHelpBean = new GuranteeHelpBean();
            guranteeHelpBean.setTips("未完成担保");
            guranteeHelpBean.setMoney(count);
            guranteeHelpBean.setUnit("笔");
            guaranteeHelpList.add(guranteeHelpBean);
        }
    }

    /**
     * Caches the three text views of one popup row, so findViewById runs once per row view and not
     * on every bind.
     */
    class GuaranteeItemHolder {
        private TextView moneyView;
        private TextView tipsView;
        private TextView unitView;

        public GuaranteeItemHolder(View convertView) {
            moneyView = (TextView) convertView.findViewById(R.id.tv_money);
            tipsView = (TextView) convertView.findViewById(R.id.tv_tips);
            unitView = (TextView) convertView.findViewById(R.id.tv_unit);
        }
    }

    /**
     * 刷新两个列表
     */
    public void refreshFragments(String projectId) {
        // The casts hold because init fills the list only with MyGuaranteeListFragment instances,
        // and page 1 is requested for both lists.
        if (list != null && list.size() > 0) {
            ((MyGuaranteeListFragment) list.get(0)).requestGuaranteeList(1, projectId);
            ((MyGuaranteeListFragment) list.get(1)).requestGuaranteeList(1, projectId);
        }
    }
}
