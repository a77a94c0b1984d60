/*
 * A screen with two tabs of guarantee lists and a pop-up of summary figures. The tabs are two
 * MyGuaranteeListFragment pages (created with 1 and 2), linked to the tab strip through the
 * ViewPager. A fragment reports its totals to onStatsUpdated, which rebuilds guaranteeList. The
 * right title button shows that list in a GuaranteePopWindow, and only when it is non-empty.
 * refreshList reruns the query on both tabs, so it needs init() to have filled the fragment list
 * first.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee;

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
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.dialog.GuaranteePopWindow;
import com.raldefen.onlinefinance.ui.fragment.MyGuaranteeListFragment;
import com.raldefen.onlinefinance.view.PagerTabLayout;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的担保
 */
@ELayout(Layout = R.layout.my_guarantee_activity)
public class MyGuaranteeActivity extends BelvoRiaBaseActivity implements View.OnClickListener, MyGuaranteeListFragment.GuaranteeStatsListener {

    @EWidget(id = R.id.pagerTab)
    private PagerTabLayout pagerTab;

    @EWidget(id = R.id.vpPager)
    private ViewPager mViewPager;

    @EWidget(id = R.id.titleView)
    private TitleView titleView;

    /**
     * Holds the pages in tab order: index 0 is the fragment built with 1 and index 1 the one built
     * with 2. refreshList depends on this order and on there being two entries.
     */
    private List<Fragment> list = null;

    private GuaranteePopWindow<GuranteeHelpBean> popWindow;

    @EWidget(id = R.id.right_btn)
    private Button rightButton;

    /**
     * Rows shown in the statistics pop-up. It is created empty in init(), so onStatsUpdated and
     * onClick must not run before initView.
     */
    private List<GuranteeHelpBean> guaranteeList;


    public TitleView getTitleView() {
        return titleView;
    }


    /**
     * Runs once from initView, after the base class has bound the annotated widgets. It sets up
     * the right button, both fragments, the adapter and the tabs.
     */
    private void init() {
        // The statistics button starts hidden. It is still wired to this activity's onClick, so it
        // opens the pop-up whenever it is shown.
        rightButton.setText("统计");
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
        list = new ArrayList<Fragment>();
        guaranteeList = new ArrayList<>();

        list.add(new MyGuaranteeListFragment(1));
        list.add(new MyGuaranteeListFragment(2));

        mViewPager = (ViewPager) findViewById(R.id.vpPager);
        // With two pages, a limit of 1 keeps the page that is not on screen alive. A refreshList
        // call can then reach both fragments.
        mViewPager.setOffscreenPageLimit(1);

        // The tab titles come from the R.array.my_record_tab resource, matched by index to the two
        // fragments in list.
        FragmentPagerBaseAdapter adapter = new FragmentPagerBaseAdapter(getSupportFragmentManager(), list, R.array.my_record_tab);
        mViewPager.setAdapter(adapter);
        pagerTab.setupWithViewPager(mViewPager);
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
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        init();
    }

    /**
     * Handles both btnGuarantee, which opens the invest list, and the statistics button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGuarantee:
                startActivity(new Intent(OnLineApplication.getContext(), InvestListNewActivity.class));
                break;
            case R.id.right_btn:
                // The pop-up is built again on each click from the current guaranteeList. With no
                // stats yet reported, the click does nothing.
                if (guaranteeList != null && guaranteeList.size() > 0) {
                    popWindow = new GuaranteePopWindow<>(this, new NiwoBaseAdapter(this, guaranteeList) {
                        @Override
                        public Object initItem(Object holder, View view, int position, Object item) {
                            return bindItem(holder, view, position, (GuranteeHelpBean) item);
                        }

                        @Override
                        public int getItemLayout() {
                            return R.layout.item_guarantee;
                        }

                        // The adapter hands in a null holder when a row view is new; then a holder
                        // is made from the view. Otherwise the returned holder is reused, so
                        // findViewById runs once per row view.
                        public Object bindItem(Object holder, View view, int position, GuranteeHelpBean item) {
                            GuaranteeItemHolder itemHolder;
                            if (holder == null) {
                                itemHolder = new GuaranteeItemHolder(view);
                            } else {
                                itemHolder = (GuaranteeItemHolder) holder;
                            }
                            itemHolder.moneyView.setText(item.getMoney());
                            itemHolder.tipsView.setText(item.getTips());
                            itemHolder.unitView.setText(item.getUnit());
                            return itemHolder;
                        }
                    });
                    popWindow.toggle(findViewById(R.id.titleView));
                }
                break;
        }
    }

    /**
     * View holder for one pop-up row (item_guarantee layout), caching its money, tips and unit
     * text views.
     */
    class GuaranteeItemHolder {
        private TextView moneyView;
        private TextView tipsView;
        private TextView unitView;

        public GuaranteeItemHolder(View view) {
            moneyView = (TextView) view.findViewById(R.id.tv_money);
            tipsView = (TextView) view.findViewById(R.id.tv_tips);
            unitView = (TextView) view.findViewById(R.id.tv_unit);
        }
    }

    /**
     * Both values must be non-empty; otherwise the old rows are kept unchanged. For example,
     * ("500.00", "3") gives two rows: "待收担保保证金" with 500.00 and no unit, then "未完成担保" with 3 and
     * the unit "笔".
     */
    @Override
    public void onStatsUpdated(String bailAmount, String unfinishedAmount) {
        if (!TextUtils.isEmpty(bailAmount) && !TextUtils.isEmpty(unfinishedAmount)) {
            guaranteeList.clear();
            GuranteeHelpBean bean = new GuranteeHelpBean();
            bean.setTips("待收担保保证金");
            bean.setMoney(bailAmount);
            guaranteeList.add(bean);

            bean = new GuranteeHelpBean();
            bean.setTips("未完成担保");
            bean.setMoney(unfinishedAmount);
            bean.setUnit("笔");
            guaranteeList.add(bean);
        }
    }

    /**
     * Asks both tab fragments to query again for telNo, with 1 as the first argument. Before
     * init() the list is null, so the call does nothing.
     */
    public void refreshList(String telNo) {
        if (list != null && list.size() > 0) {
            ((MyGuaranteeListFragment) list.get(0)).requestGuaranteeList(1, telNo);
            ((MyGuaranteeListFragment) list.get(1)).requestGuaranteeList(1, telNo);
        }
    }
}
