/*
 * Builds a tabbed investment list whose tabs depend on switches fetched from the server. initView
 * starts the switch request through InvestApi. When status 13079 arrives in onHandBack, setupTabs
 * builds the smart-invest, credit, collateral and transfer pages in three parallel lists, binds
 * them to the ViewPager and TabLayout, and gives each tab a custom view. The page listener keeps
 * those custom views, the batch-invest button and event tracking in step with the selected page. A
 * query type passed in the Intent picks the first page shown.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.CreditorSwitchBean;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.fragment.InvestDebtListFragment;
import com.raldefen.onlinefinance.ui.fragment.InvestListFragment;
import com.raldefen.onlinefinance.ui.fragment.InvestSmartListFragment;
import com.raldefen.onlinefinance.ui.fragment.TabFragmentAdapter;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_invest_list_new)
public class InvestListNewActivity extends BelvoRiaBaseActivity
        implements View.OnClickListener, InvestDebtListFragment.RedPointListener, ReloadTipsView.ReloadListener {
    /**
     * Created only when the transfer switch is on; this activity registers itself on it as the
     * red-point listener.
     */
    private InvestDebtListFragment debtListFragment;
    @EWidget(id = R.id.btn_back)
    private Button backButton;
    @EWidget(id = R.id.btn_right)
    private Button rightButton;
    @EWidget(id = R.id.tabLayout)
    private TabLayout tabLayout;
    private InvestApi investDataManager;
    /**智能投开关是否开启*/
    private boolean smartInvestEnabled = false;
    /**转让开关是否开启*/
    private boolean creditorSwitchEnabled = false;
    private CreditorSwitchBean creditorSwitchInfo;
    private InvestListFragment creditFragment;//信用标
    private InvestListFragment collateralFragment;//抵押标
    private InvestSmartListFragment smartInvestFragment;//智能投
    /**
     * Custom tab views in tab order, so index j matches ViewPager position j when selection state
     * is updated.
     */
    private List<View> tabViews = new ArrayList<>();

    @EWidget(id = R.id.vp_invest)
    private ViewPager viewPager;
    @EWidget(id = R.id.tv_invest_title)
    private TextView titleText;
    @EWidget(id = R.id.reloadTips)
    private ReloadTipsView reloadTipsView;
    /** 默认选中的Tab类型：智能投（1）、信用标（2）、抵押标（3）、转让区（4），0表示不指定 */
    private int queryType;
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read right after super.onCreate. The value is only used in setupTabs, which runs once
        // the switch response has arrived.
        readQueryType();
    }

    /**
     * 读取查询类型
     */
    private void readQueryType() {
        if (getIntent()!=null){
            // 0 when the extra is missing, which leaves the first tab selected.
            queryType=getIntent().getIntExtra("intentMyInvestQueryType",0);
        }
    }

    @Override
    public void initView(View view, Bundle saveInstanceState) {
        super.initView(view, saveInstanceState);
        // Offline, the failure view is shown and the loading view is skipped, but the switch
        // request below is still sent.
        if (!Tools.isNetWorkAvailable()) {
            reloadTipsView.showLoadFailed();
        }
        if (reloadTipsView != null) {
            reloadTipsView.setOnReloadDataListener(this);
            if (Tools.isNetWorkAvailable()) {
                reloadTipsView.showLoading();
            }
        }
        if (titleText!=null){
            titleText.setVisibility(View.VISIBLE);
        }
        // onHandBack and onException both react to status 13079, which is where the tabs are built
        // or the failure is shown.
        investDataManager = new InvestApi(mediatorName);
        investDataManager.getCreditorSwitch();
        if (rightButton != null) {
            rightButton.setOnClickListener(this);
        }
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReload() {
        if (investDataManager != null) {
            investDataManager.getCreditorSwitch();
        }
    }

    @Override
    public void onHandBack(Object object, int status) {
        super.onHandBack(object, status);
        switch (status) {
            case 13079:
                if (reloadTipsView != null) {
                    reloadTipsView.setVisibility(View.GONE);
                }
                if (titleText != null) {
                    titleText.setVisibility(View.GONE);
                }
                ResponseInfo responseInfo = (ResponseInfo) object;
                if (responseInfo != null && responseInfo.getData() != null) {
                    creditorSwitchInfo = (CreditorSwitchBean) responseInfo.getData();
                    // A switch counts as on only when its value is exactly 1; any other value
                    // turns it off.
                    smartInvestEnabled = creditorSwitchInfo.intelligenceInvestSwitch == 1;
                    creditorSwitchEnabled = creditorSwitchInfo.creditorSwitch == 1;
                    setupTabs();
                }
                break;
        }
    }

    @Override
    public void onException(int status, int code, String message, String exception) {
        super.onException(status, code, message, exception);
        switch (status) {
            case 13079:
                if (reloadTipsView != null) {
                    reloadTipsView.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                }
                break;
        }
    }

    /**
     * The three lists are built in the same order, so index i gives the fragment, title and
     * category code of page i. For example, with smart invest off and transfer on, the categories
     * are [2, 3, 4].
     */
    private void setupTabs() {
        if (smartInvestEnabled) {
            rightButton.setVisibility(View.GONE);
        }
        ArrayList<Fragment> fragmentList = new ArrayList<>();//viewPager的页面集合
        //标题 如智能投、信用标、抵押标、转让区
        ArrayList<String> titleList = new ArrayList<>();
        //每个标题对应的类型：智能投（1）、信用标（2）、抵押标（3）、转让区（4）
        List<Integer> categories = new ArrayList<>();
        //是否开启智能投功能
        if (smartInvestEnabled) {
            smartInvestFragment = new InvestSmartListFragment();
            fragmentList.add(smartInvestFragment);
            titleList.add("智能投");
            categories.add(1);
        }
        //信用标
        creditFragment = new InvestListFragment(1);
        //抵押标
        collateralFragment = new InvestListFragment(2);
        fragmentList.add(creditFragment);
        fragmentList.add(collateralFragment);
        titleList.add("信用标");
        categories.add(2);
        titleList.add("抵押标");
        categories.add(3);
        //是否开启转让区
        if (creditorSwitchEnabled) {
            debtListFragment = new InvestDebtListFragment();
            debtListFragment.setRedPointListener(this);
            fragmentList.add(debtListFragment);
            titleList.add("转让区");
            categories.add(4);
        }

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);


        viewPager.setAdapter(tabFragmentAdapter);//viewPage绑定适配器
        // With at most four pages, keeping three on each side keeps every page alive while
        // swiping.
        viewPager.setOffscreenPageLimit(3);//预加设置缓存条目
        //TabLayout关联viewPager
        tabLayout.setupWithViewPager(viewPager);
        //为每个Tab设置自定义View
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                //获取Tab选择的自定义View 并设置初始数据
                tab.setCustomView(createTabView(i, (String) tabFragmentAdapter.getPageTitle(i)));
            }
        }
        //viewPage 切换条目监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //当前页面切换条目
                currentPage = position;
                if(smartInvestEnabled){
                    // The mapping from position to event name shifts by one when the smart tab
                    // exists. With smart invest on, position 1 is credit; without it, position 1
                    // is collateral.
                    if (position==0){DataPointTracker.trackEvent("投资列表-智能投页面", "1",null);
                    }else if(position==1){DataPointTracker.trackEvent("投资列表-信用标页面", "1",null);
                    }else if(position==2){DataPointTracker.trackEvent("投资列表-抵押标页面", "1",null);
                    }else if(position==3){DataPointTracker.trackEvent("投资列表-转让区页面", "1",null);
                    }
                }else {
                    if (position==0){DataPointTracker.trackEvent("投资列表-信用标页面", "1",null);
                    }else if(position==1){DataPointTracker.trackEvent("投资列表-抵押标页面", "1",null);
                    }else if(position==2){DataPointTracker.trackEvent("投资列表-转让区页面", "1",null);
                    }

                }


                for (int j = 0; j < tabViews.size(); j++) {//循环所有的tabView 当前条目选中处理
                    //设置条目白线显示隐藏
                    tabViews.get(j).findViewById(R.id.viewWhiteLine).setVisibility(j == position ? View.VISIBLE : View.GONE);
                    //设置条目文字选中和非选中状态
                    tabViews.get(j).findViewById(R.id.tvText).setSelected(j == position);
                }
                // Without smart invest, position 2 is the transfer tab, when it exists. The batch
                // button is hidden there, and hidden on every page when smart invest is on.
                if (smartInvestEnabled) {//开启智能投
                    rightButton.setVisibility(View.GONE);
                } else {
                    //当前为转让区时隐藏
                    rightButton.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Selects the first page whose category equals queryType. With categories [2, 3, 4] and
        // queryType 4, the pager moves to page 2. A code with no tab, such as 1 when smart invest
        // is off, leaves page 0 selected.
        if (queryType != 0 && categories != null && categories.size() != 0) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i) == queryType) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * 根据每个条目位置，设置条目TextView 初始数据显示
     */
    private View createTabView(int index, String pageTitle) {
        //layoutInflater用于填充布局
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        //解析布局
        View v = layoutInflater.inflate(R.layout.invest_list_tab_item, null);
        TextView textView = (TextView) v.findViewById(R.id.tvText);
        View viewWhiteLine = v.findViewById(R.id.viewWhiteLine);
        // Only the view for index 0 starts selected and underlined, matching the ViewPager's
        // initial page. Later changes come from onPageSelected.
        textView.setSelected(index == 0);
        viewWhiteLine.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        textView.setText(pageTitle);
        tabViews.add(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The batch-invest button records a tracking event before opening the auto-invest
            // screen in "batch" mode.
            case R.id.btn_right://批量投资
                DataPointTracker.trackEvent("投资列表-批量投资", "2",null);
                UIHelper.jumpToAutoInvest(this, "batch");
                break;
            default:
                break;
        }
    }

    @Override
    public void updateRedPoint() {
        if (currentPage == 1) {
        }
    }
}
