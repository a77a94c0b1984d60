/*
 * Shows the user's investments in two MyInvestmentListFragment pages, built with 1 and 2, under
 * tabs titled from R.array.my_invesgate. It also adds a summary button to the title bar. The
 * fragments report figures through SummaryCallback.updateSummary, which rebuilds guaranteeList as
 * four GuranteeHelpBean rows. Clicking the button builds a PopupListDialog over that list and
 * toggles it at the title view. Its adapter fills item_guarantee rows through ItemHolder.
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
import com.raldefen.onlinefinance.ui.deudligence.PopupListDialog;
import com.raldefen.onlinefinance.ui.fragment.MyInvestmentListFragment;
import com.raldefen.onlinefinance.view.PagerTabLayout;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资页面
 */
@ELayout(Layout = R.layout.my_investment_fragment)
public class MyInvestmentActivity extends BelvoRiaBaseActivity implements View.OnClickListener, MyInvestmentListFragment.SummaryCallback {
    /**
     * Opens the summary popup. Clicks do nothing until updateSummary has filled guaranteeList.
     */
    @EWidget(id = R.id.right_btn)
    private Button rightButton;
    /**
     * Created in init and filled only by updateSummary. The popup is built from it on each click,
     * so it shows the latest summary.
     */
    private List<GuranteeHelpBean> guaranteeList;

    @EWidget(id = R.id.vpPager)
    private ViewPager mViewPager;

    @EWidget(id = R.id.pagerTab)
    private PagerTabLayout tabLayout;
    /**
     * A new dialog is assigned on every click of the summary button; an earlier one is not reused.
     */
    private PopupListDialog<GuranteeHelpBean> dropdownPopup;

    //region BelvoRiaBaseActivity
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        init();
    }

    /**
     * Action: 初始化数据/监听事件等
     */
    private void init() {
        rightButton.setText("统计");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        guaranteeList = new ArrayList<>();
        List<Fragment> list = new ArrayList<>();
        // The constructor argument is the only difference between the pages, and the tab order
        // follows the list order.
        list.add(new MyInvestmentListFragment(1));
        list.add(new MyInvestmentListFragment(2));
        // Assigns the field again using the same id as its @EWidget injection.
        mViewPager = (ViewPager) findViewById(R.id.vpPager);
        // With two pages, a limit of 1 already keeps the page not shown created.
        mViewPager.setOffscreenPageLimit(1);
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
        Intent intent;
        switch (v.getId()) {
            case R.id.btnGuarantee:
                intent = new Intent(OnLineApplication.getContext(), BidGuaranteeInvestmentSortFiltrateActivity.class);
                intent.putExtra("enterType", 2);
                startActivity(intent);
                break;
            case R.id.right_btn:
                if (guaranteeList != null && guaranteeList.size() > 0) {
                    // The adapter is given guaranteeList itself, so its rows are whatever the list
                    // holds when the popup is built.
                    dropdownPopup = new PopupListDialog<>(this, new NiwoBaseAdapter<GuranteeHelpBean>(this, guaranteeList) {
                        @Override
                        public Object initItem(Object holder, View view, int position, GuranteeHelpBean item) {
                            // Delegates to bindItem, which creates an ItemHolder for a view that
                            // has none and otherwise reuses the holder it returned earlier.
                            return bindItem(holder, view, position, item);
                        }

                        @Override
                        public int getItemLayout() {
                            return R.layout.item_guarantee;
                        }

                        public Object bindItem(Object convertHolder, View view, int position, GuranteeHelpBean entity) {
                            ItemHolder holder;
                            if (convertHolder == null)
                                holder = new ItemHolder(view);
                            else
                                holder = (ItemHolder) convertHolder;
                            holder.moneyView.setText(entity.getMoney());
                            holder.tipsView.setText(entity.getTips());
                            // Only the total-count row sets a unit; the others pass null, which
                            // TextView shows as empty text.
                            holder.unitView.setText(entity.getUnit());
                            return holder;
                        }
                    });
                    // The title view is the anchor the popup is toggled against.
                    dropdownPopup.toggle(findViewById(R.id.titleView));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateSummary(String repaid, String repay, String unpaidTotalMoney, String unpaidPrincipalMoney) {
        // An empty repaid leaves the old rows in place. Otherwise the list is cleared and rebuilt
        // in a fixed order: pending returns, total count with unit 笔, principal, interest. Only
        // repaid is checked; the other three values are shown as given.
        if (!TextUtils.isEmpty(repaid)) {
            guaranteeList.clear();
            GuranteeHelpBean bLeftPrincipal = new GuranteeHelpBean();
            bLeftPrincipal.setTips("待收投资");
            bLeftPrincipal.setMoney(repaid);
            guaranteeList.add(bLeftPrincipal);
            GuranteeHelpBean bLeftInterest = new GuranteeHelpBean();
            bLeftInterest.setTips("总投资");
            bLeftInterest.setMoney(repay);
            bLeftInterest.setUnit("笔");
            guaranteeList.add(bLeftInterest);


            GuranteeHelpBean bLeftMoney = new GuranteeHelpBean();
            bLeftMoney.setTips("本金");
            bLeftMoney.setMoney(unpaidTotalMoney);
            guaranteeList.add(bLeftMoney);
            GuranteeHelpBean bExpectedProfit = new GuranteeHelpBean();
            bExpectedProfit.setTips("利息");
            bExpectedProfit.setMoney(unpaidPrincipalMoney);
            guaranteeList.add(bExpectedProfit);
        }
    }
    //endregion

    @Override
    protected String getSayingPageNo() {
        // Page identifier string handed back to the base activity.
        return getString(R.string.sd_page_my_investment);
    }

    /**
     * Holds the three TextViews of one item_guarantee row, so bindItem looks them up once per
     * view.
     */
    class ItemHolder {
        private TextView moneyView, tipsView, unitView;

        public ItemHolder(View view) {
            moneyView = (TextView) view.findViewById(R.id.tv_money);
            tipsView = (TextView) view.findViewById(R.id.tv_tips);
            unitView = (TextView) view.findViewById(R.id.tv_unit);
        }
    }
}
