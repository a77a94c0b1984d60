/*
 * Hosts the invest list screen as a tab pager whose tabs depend on switches fetched from the
 * server. initView and each return to visibility call requestInvestSwitch; onHandBack reads the
 * CreditorSwitchBean, sets the smartInvestEnabled and debtSwitchEnabled flags, and calls setupTabs
 * only when the switch values differ from the last response. setupTabs rebuilds the fragments,
 * custom tab views and page listener together, so tabViews, redPointView and the listener always
 * match the current adapter. selectPage maps the fixed order smart, scatter, debt onto whichever
 * tabs currently exist.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.invest.CreditorSwitchBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:      投资 列表页
 */
@ELayout(Layout = R.layout.activity_invest_list_new)
public class InvestFragment extends BelvoRiaBaseFragment implements View.OnClickListener, InvestDebtListFragment.SoldOutListener, ReloadTipsView.OnReloadDataListener {

    /**
     * Used both as the tab label and as the key onDebtTabSelected matches page titles against, so
     * the two must stay identical.
     */
    private static final String debtTabTitle ="债转标";
    @EWidget(id = R.id.tabLayout)
    private TabLayout tabLayout;
    /**
     * 页面
     */
    @EWidget(id = R.id.vp_invest)
    private ViewPager viewPager;
    private InvestSmartListFragment smartListFragment;
    private InvestListFragment investListFragment;
    private InvestDebtListFragment debtListFragment;
    @EWidget(id = R.id.tv_invest_title)
    private TextView titleView;
    @EWidget(id = R.id.tv_right)
    private TextView rightActionView;

    private InvestApi investMediator;
    private TabFragmentAdapter tabAdapter;
    /**
     * Both flags decide which tabs setupTabs builds and how page indices are read, so they must
     * not change without a rebuild.
     */
    private boolean smartInvestEnabled = false;
    private boolean debtSwitchEnabled = false;
    /**
     * The value -1 means no switch response has arrived yet, which forces the first response to
     * build the tabs.
     */
    private int lastCreditorSwitch = -1;
    private int lastIntelligenceInvestSwitch = -1;
    /**
     * Points at the red dot of the last tab view created, which is the debt tab when that tab
     * exists.
     */
    private ImageView redPointView;
    @EWidget(id = R.id.reloadTips)
    private ReloadTipsView reloadTipsView;
    private CreditorSwitchBean creditorSwitchBean;
    /**
     * Kept so that setupTabs can remove the old listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Without a network the error state is shown, although the loading state is set right
        // after it when reloadTipsView exists.
        if(!Tools.isNetWorkAvailable()){
            reloadTipsView.showError();
        }
        if(reloadTipsView != null) {
            reloadTipsView.setOnReloadDataListener(this);
            reloadTipsView.showLoading();
        }
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }

        // The switch response is handled in onHandBack under request tag 13079, and failures are
        // handled in onException.
        investMediator = new InvestApi(this.mediatorName);
        investMediator.requestInvestSwitch();

        if (rightActionView != null) {
            rightActionView.setOnClickListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only refreshes once the fragment is attached and has a view, because setupTabs and the
        // widgets need both.
        if (isVisibleToUser && getActivity() != null && getView() != null) {
            // The intro dialog is shown only when the scatter list is the first tab, that is when
            // smart invest is off.
            if (!smartInvestEnabled && investListFragment != null) {
                investListFragment.showIntroDialog();
            }
            if (investMediator != null) {
                investMediator.requestInvestSwitch();
            }
        }
    }

    /**
     * Set on attach and cleared on detach; setupTabs returns early while it is null, so a response
     * that arrives after detach builds nothing.
     */
    private Context mContext = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onReloadData() {
        if(investMediator != null){
            investMediator.requestInvestSwitch();
        }
    }

    @Override
    public void onHandBack(Object data, int requestTag) {
        super.onHandBack(data, requestTag);
        switch (requestTag) {
            case 13079:
                if(reloadTipsView != null) {
                    reloadTipsView.setVisibility(View.GONE);
                }
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }

                ResponseInfo dataInfo = (ResponseInfo) data;
                if (dataInfo != null && dataInfo.getData() != null) {
                    creditorSwitchBean = (CreditorSwitchBean) dataInfo.getData();
                    smartInvestEnabled = creditorSwitchBean.intelligenceInvestSwitch == 1;
                    // Forced to false, so setupTabs never adds the debt tab and selectPage always
                    // treats the debt position as missing.
                    debtSwitchEnabled = false;

                    // Rebuilds on the first response, or when either switch value changed. For
                    // example, a previous pair of (1, 0) and a new pair of (1, 0) keeps the
                    // current tabs, while a new pair of (0, 0) rebuilds them. A change in
                    // creditorSwitch alone also triggers a rebuild.
                    if ((lastIntelligenceInvestSwitch == -1 || lastCreditorSwitch == -1)
                            || (lastIntelligenceInvestSwitch != creditorSwitchBean.intelligenceInvestSwitch || lastCreditorSwitch != creditorSwitchBean.creditorSwitch)) {
                        setupTabs();
                    }

                    lastIntelligenceInvestSwitch = creditorSwitchBean.intelligenceInvestSwitch;
                    lastCreditorSwitch = creditorSwitchBean.creditorSwitch;

                    //智能投已满标而散标未满标时，默认跳转到散标页面
                    if(creditorSwitchBean.isSmartInvestSoldOut==1
                           && creditorSwitchBean.isProjectInvestSoldOut == 0){
                        // Position 1 is the logical scatter tab; selectPage turns it into index 1
                        // when smart invest is on and index 0 when it is off.
                        selectPage(1);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int requestTag, int errorCode, String msg, String rspData) {
        super.onException(requestTag, errorCode, msg, rspData);
        switch (requestTag) {
            case 13079:
                if(reloadTipsView != null){
                    reloadTipsView.setVisibility(View.GONE);
                    reloadTipsView.showError();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always includes the scatter tab and adds the smart tab before it and the debt tab after it
     * when their flags are set, so there are one to three tabs.
     */
    private void setupTabs() {
        if (mContext == null) return;
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        ArrayList<String> tabTitles = new ArrayList<String>();
        if (smartInvestEnabled) {
            smartListFragment = new InvestSmartListFragment();
            fragments.add(smartListFragment);
            tabTitles.add("智能投");
        }
        investListFragment = new InvestListFragment(1);
        // Pull-to-refresh on the scatter list is turned on only when a smart tab precedes it.
        investListFragment.setRefreshEnabled(smartInvestEnabled);
        fragments.add(investListFragment);
        tabTitles.add("散标");
        if (debtSwitchEnabled) {
            //是否显示债转标
            debtListFragment = new InvestDebtListFragment();
            debtListFragment.setSoldOutListener(this);
            fragments.add(debtListFragment);
            tabTitles.add(debtTabTitle);
        }

        tabAdapter = new TabFragmentAdapter(getFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(tabAdapter);
        // A limit of 2 keeps all three possible tabs alive at once.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Cleared before the custom views are recreated so that tabViews indices line up with tab
        // positions in onPageSelected.
        tabViews.clear();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = createTabView(i, (String) tabAdapter.getPageTitle(i));
                tab.setCustomView(customView);
            }
        }
        // Without this removal, every rebuild would add another listener and each page change
        // would be tracked and styled several times.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tracking labels follow the tab order built in setupTabs: with smart invest
                // on, index 0 is smart, 1 is scatter and 2 is debt; with it off, every label
                // shifts down by one.
                if (smartInvestEnabled) {
                    if (position == 0) {
                        PointTracker.track("投资列表-智能投页面", "1", null);
                    } else if (position == 1) {
                        PointTracker.track("投资列表-信用标页面", "1", null);
                    } else if (position == 2) {
                        PointTracker.track("投资列表-转让区页面", "1", null);
                    }
                } else {
                    if (position == 0) {
                        PointTracker.track("投资列表-信用标页面", "1", null);
                    } else if (position == 1) {
                        PointTracker.track("投资列表-转让区页面", "1", null);
                    }
                }
                onDebtTabSelected(position);

                // Restyles every tab so that only the selected one has the underline, the selected
                // state, the darker colour and bold text, matching the initial styling from
                // createTabView.
                for (int index = 0; index < tabViews.size(); index++) {
                    View tabTitleIcon = tabViews.get(index).findViewById(R.id.viewWhiteLine);
                    tabTitleIcon.setVisibility(index == position ? View.VISIBLE : View.GONE);
                    tabViews.get(index).findViewById(R.id.tvText).setSelected(index == position);
                    ((TextView) tabViews.get(index).findViewById(R.id.tvText)).setTextColor(index == position ? getResources().getColor(R.color.color_404040) : getResources().getColor(R.color.color_828282));
                    ((TextView) tabViews.get(index).findViewById(R.id.tvText)).setTypeface(index == position ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                // The batch invest action is shown only on the scatter tab, which is index 1 with
                // smart invest and index 0 without it.
                if (smartInvestEnabled) {
                    rightActionView.setVisibility(position != 1 ? View.GONE : View.VISIBLE);
                } else {
                    rightActionView.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private List<View> tabViews = new ArrayList<View>();

    /**
     * Styles position 0 as selected because onPageSelected does not run for the initial page. Each
     * call overwrites redPointView, so after setupTabs it refers to the last tab's dot.
     */
    private View createTabView(int position, String title) {
        // Inflated with no parent because TabLayout attaches the view through setCustomView.
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.invest_list_tab_item, null);
        TextView tvText = (TextView) tabView.findViewById(R.id.tvText);
        View viewWhiteLine = tabView.findViewById(R.id.viewWhiteLine);
        ImageView imgRedPoint = (ImageView) tabView.findViewById(R.id.imgRedPoint);
        imgRedPoint.setVisibility(View.GONE);
        redPointView = imgRedPoint;
        tvText.setSelected(position == 0 ? true : false);
        viewWhiteLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tvText.setTextColor(position == 0 ? getResources().getColor(R.color.color_404040) : getResources().getColor(R.color.color_828282));
        tvText.setTypeface(position == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tvText.setText(title);
        tabViews.add(tabView);
        return tabView;
    }

    /**
     * The only click handled is the right title action, which tracks the event and opens auto
     * invest in batch mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                PointTracker.track("投资列表-批量投资", "2", null);
                UIHelper.jumpToAutoInvest(getActivity(), "batch");
                break;
            default:
                break;
        }
    }

    /**
     * Selecting the debt tab hides its dot and stores the flag that onSoldOutDetected checks, so
     * the dot stays hidden once the user has seen that tab.
     */
    private void onDebtTabSelected(int position) {
        if (tabAdapter == null || redPointView == null) return;
        if (debtTabTitle.equals(tabAdapter.getPageTitle(position).toString())) {
            redPointView.setVisibility(View.GONE);
            SharedPreference.getInstance().saveBoolean("b_invest_tab_debt_hot", true);
        }
    }

    @Override
    public void onSoldOutDetected() {
        if (redPointView != null) {
            if (SharedPreference.getInstance().getBoolean("b_invest_tab_debt_hot")) {
                redPointView.setVisibility(View.GONE);
            } else {
                redPointView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes a logical position (0 smart, 1 scatter, 2 debt) and subtracts one for each missing tab
     * before it. For example, with smart invest off and the debt tab present, 2 becomes index 1;
     * with both missing, 2 becomes index 0. Any other value is ignored.
     */
    public void selectPage(int position) {
        if (viewPager != null) {
            if (smartInvestEnabled) {
                if (position == 0 || position == 1) {
                    viewPager.setCurrentItem(position);
                } else if (position == 2) {
                    if (debtSwitchEnabled) {
                        viewPager.setCurrentItem(position);
                    } else {
                        viewPager.setCurrentItem(position - 1);
                    }
                }
            } else {
                if (position == 0) {
                    viewPager.setCurrentItem(position);
                } else if (position == 1) {
                    viewPager.setCurrentItem(position - 1);
                } else if (position == 2) {
                    if (debtSwitchEnabled) {
                        viewPager.setCurrentItem(position - 1);
                    } else {
                        viewPager.setCurrentItem(position - 2);
                    }
                }
            }
        }
    }
}
