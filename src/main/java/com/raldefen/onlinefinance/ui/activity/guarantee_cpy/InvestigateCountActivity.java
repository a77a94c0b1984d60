/*
 * Shows a user's due-diligence statistics as a list of four summary cards. initView reads the user
 * id from the launching intent, sets up a presenter, an adapter over statisticsList and the reload
 * tip view, then calls loadData. loadData asks the presenter for the statistics only when the
 * network is up and an id is present. Responses arrive in onHandBack, which stores the statistics
 * bean and has buildStatistics turn it into the four cards and push them into the adapter. Every
 * failure path leaves the tip view showing reload, and tapping reload runs loadData again.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.bean.guarantee_cpy.InvestigateStatisticsBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.MyInvestigateStatisticsBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.InvestigatePresenter;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 尽调统计界面
 */
@ELayout(Layout = R.layout.activity_investigate_cout_size)
public class InvestigateCountActivity extends BelvoRiaBaseActivity implements ReloadTipsView.ReloadListener {
    @EWidget(id = R.id.listView)
    private ListView listView;
    @EWidget(id = R.id.noNet)
    private ReloadTipsView reloadTipsView;
    /**
     * Shown whenever a response or its data is null, and hidden once buildStatistics has a bean to
     * render.
     */
    @EWidget(id = R.id.layNoData)
    private View noDataView;

    /**
     * Renders statisticsList as one row per card; initView creates the list before the adapter so
     * the two share it.
     */
    private QuickAdapter<InvestigateStatisticsBean> adapter;

    private InvestigatePresenter statisticsPresenter;
    private List<InvestigateStatisticsBean> statisticsList;

    private String userId;
    /**
     * Last statistics bean received for request code 10009; buildStatistics reads every card value
     * from it.
     */
    private MyInvestigateStatisticsBean investigateStatistics;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        readUserIdFromIntent();

        // Must exist before loadData at the end of initView, because loadData calls it.
        statisticsPresenter = new InvestigatePresenter(mediatorName);
        statisticsList = new ArrayList<>();
        reloadTipsView.setOnReloadDataListener(this);

        // Each row inflates item_investigate_count_size and hands its bean to the
        // InvestigateCountSizeView inside it, so all drawing of a card is left to that view.
        adapter = new QuickAdapter<InvestigateStatisticsBean>(this, R.layout.item_investigate_count_size, statisticsList) {
            @Override
            protected void convert(BaseAdapterHelper helper, InvestigateStatisticsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseAdapterHelper helper, InvestigateStatisticsBean item) {
                InvestigateCountSizeView view = helper.getView(R.id.invesgateCountSize);
                view.setData(item);
            }
        };
        listView.setAdapter(adapter);

        // Runs last, so the presenter, list, adapter and reload listener are all in place before a
        // request can start.
        loadData();
    }


    /**
     * Leaves userId null when the intent has no extras, and a missing key gives an empty string
     * instead; loadData treats both cases the same through TextUtils.isEmpty.
     */
    private void readUserIdFromIntent() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        userId = getIntent().getExtras().getString("UserId", "");
    }

    /**
     * The loading state is shown first and is replaced by the reload state on either early exit;
     * after a request it stays until onHandBack or onException changes it.
     */
    private void loadData() {
        reloadTipsView.showLoading();
        if (Tools.isNetWorkAvailable()) {
            if (!TextUtils.isEmpty(userId)) {
                statisticsPresenter.requestInvestigateStatistics(userId);
            } else {
                // Without a user id no request is made and no toast appears, only the reload
                // state.
                reloadTipsView.showReload();
            }

        } else {
            reloadTipsView.showReload();
            showToast("网络无法访问");
        }
    }


    @Override
    public void onHandBack(Object response, int requestCode) {
        super.onHandBack(response, requestCode);

        // Tips are hidden before any check, so a null response ends with only the no-data view on
        // screen.
        reloadTipsView.hideTips();
        ResponseInfo responseInfo = (ResponseInfo) response;
        if (responseInfo == null) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        }

        if (responseInfo.getData() == null) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        }

        // Only request code 10009 is handled; for any other code the tips are already hidden and
        // nothing else changes.
        switch (requestCode) {
            case 10009:
                investigateStatistics = (MyInvestigateStatisticsBean) responseInfo.getData();

                if (investigateStatistics == null) {
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }

                refreshStatistics();
                break;
        }

    }

    private void refreshStatistics() {
        buildStatistics();

    }

    /**
     * Builds four cards in a fixed order, each with a headline count, the same count as ring text,
     * a percent string, a type from 1 to 4, two labels and a list of colored segments, then hands
     * the list to the adapter.
     */
    private void buildStatistics() {
        if (investigateStatistics == null) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        } else {
            noDataView.setVisibility(View.GONE);
        }

        // Card 1 (type 1): the headline and ring text both come from the application count, so 20
        // gives the number 20 and the text "20". The percent is the rate getter's value as
        // String.valueOf prints it.
        InvestigateStatisticsBean statisticsBean_1 = new InvestigateStatisticsBean();
        statisticsBean_1.setGrandleNumber(investigateStatistics.getApplicationCount());
        statisticsBean_1.setCircleData(investigateStatistics.getApplicationCount() + "");
        statisticsBean_1.setGrandlePercent(String.valueOf(investigateStatistics.getInvestigationSuccessRate()));
        statisticsBean_1.setType(1);
        statisticsBean_1.setGrandleText("总抢单");
        statisticsBean_1.setInvestigateText("最终进入众保");

        List<InvestigateStatisticsBean.InvestigateItemBean> itemBeanList_1 = new ArrayList<>();
        InvestigateStatisticsBean.InvestigateItemBean itemBean_1 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_1.setColor(Color.parseColor("#FFE511"));
        itemBean_1.setValue(investigateStatistics.getOnInvestigation());
        itemBean_1.setDescription("尽调中");
        itemBeanList_1.add(itemBean_1);
        itemBean_1 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_1.setColor(Color.parseColor("#FF8A00"));
        itemBean_1.setValue(investigateStatistics.getAbandonInvestigate());
        itemBean_1.setDescription("放弃尽调");
        itemBeanList_1.add(itemBean_1);
        itemBean_1 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_1.setColor(Color.parseColor("#FF4513"));
        itemBean_1.setValue(investigateStatistics.getInvestigationLose());
        itemBean_1.setDescription("尽调失败");
        itemBeanList_1.add(itemBean_1);
        itemBean_1 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_1.setColor(Color.parseColor("#6BE13E"));
        itemBean_1.setValue(investigateStatistics.getInvestigationSuccess());
        itemBean_1.setDescription("进入众保");
        itemBeanList_1.add(itemBean_1);

        statisticsBean_1.setInvestigateItemBeans(itemBeanList_1);
        statisticsList.add(statisticsBean_1);

        // Card 2's headline is the investigation-success count, the same value as card 1's last
        // segment, so each card drills into the outcome of the one before.
        InvestigateStatisticsBean statisticsBean_2 = new InvestigateStatisticsBean();
        statisticsBean_2.setGrandleNumber(investigateStatistics.getInvestigationSuccess());
        statisticsBean_2.setCircleData(investigateStatistics.getInvestigationSuccess() + "");
        statisticsBean_2.setGrandlePercent(String.valueOf(investigateStatistics.getInvestSuccessRate()));
        statisticsBean_2.setType(2);
        statisticsBean_2.setGrandleText("进入众保的项目");
        statisticsBean_2.setInvestigateText("融资成功");

        List<InvestigateStatisticsBean.InvestigateItemBean> itemBeanList_2 = new ArrayList<>();
        InvestigateStatisticsBean.InvestigateItemBean itemBean_2 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_2.setColor(Color.parseColor("#FDDF38"));
        itemBean_2.setValue(investigateStatistics.getBiddingNum());
        itemBean_2.setDescription("投标中");
        itemBeanList_2.add(itemBean_2);
        itemBean_2 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_2.setColor(Color.parseColor("#FA0F90"));
        itemBean_2.setValue(investigateStatistics.getGuaranteeLose());
        itemBean_2.setDescription("众保流标");
        itemBeanList_2.add(itemBean_2);
        itemBean_2 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_2.setColor(Color.parseColor("#ED56F0"));
        itemBean_2.setValue(investigateStatistics.getInvestLose());
        itemBean_2.setDescription("融资流标");
        itemBeanList_2.add(itemBean_2);
        itemBean_2 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_2.setColor(Color.parseColor("#78DCC8"));
        itemBean_2.setValue(investigateStatistics.getInvestSuccess());
        itemBean_2.setDescription("融资成功");
        itemBeanList_2.add(itemBean_2);

        statisticsBean_2.setInvestigateItemBeans(itemBeanList_2);
        statisticsList.add(statisticsBean_2);


        // Card 3's headline is the invest-success count, which matches the value of card 2's last
        // segment.
        InvestigateStatisticsBean statisticsBean_3 = new InvestigateStatisticsBean();
        statisticsBean_3.setGrandleNumber(investigateStatistics.getInvestSuccess());
        statisticsBean_3.setCircleData(investigateStatistics.getInvestSuccess() + "");
        statisticsBean_3.setGrandlePercent(String.valueOf(investigateStatistics.getRepaySuccessRate()));
        statisticsBean_3.setGrandleText("尽调的项目融资成功了");
        statisticsBean_3.setType(3);
        statisticsBean_3.setInvestigateText("已还清");
        List<InvestigateStatisticsBean.InvestigateItemBean> itemBeanList_3 = new ArrayList<>();
        InvestigateStatisticsBean.InvestigateItemBean itemBean_3 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_3.setColor(Color.parseColor("#64BDF1"));
        itemBean_3.setValue(investigateStatistics.getRepaySuccess());
        itemBean_3.setDescription("借款人已还清");
        itemBeanList_3.add(itemBean_3);
        itemBean_3 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_3.setColor(Color.parseColor("#ECE969"));
        itemBean_3.setValue(investigateStatistics.getOnOverDueCount());
        itemBean_3.setDescription("逾期中");
        itemBeanList_3.add(itemBean_3);
        itemBean_3 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_3.setColor(Color.parseColor("#F83C4B"));
        itemBean_3.setValue(investigateStatistics.getOnBadCount());
        itemBean_3.setDescription("严重逾期中");
        itemBeanList_3.add(itemBean_3);
        itemBean_3 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_3.setColor(Color.parseColor("#75E0C9"));
        itemBean_3.setValue(investigateStatistics.getOnNormalRepay());
        itemBean_3.setDescription("正在还款中");
        itemBeanList_3.add(itemBean_3);
        statisticsBean_3.setInvestigateItemBeans(itemBeanList_3);
        statisticsList.add(statisticsBean_3);

        // Card 4 differs from the others: its percent slot holds the advance count rather than a
        // rate, so a count unit string and a grey unit color are set. It also has three segments
        // instead of four.
        InvestigateStatisticsBean statisticsBean_4 = new InvestigateStatisticsBean();
        statisticsBean_4.setGrandleNumber(investigateStatistics.getOverDueAndBadCount());
        statisticsBean_4.setCircleData(investigateStatistics.getOverDueAndBadCount() + "");
        statisticsBean_4.setGrandlePercent(String.valueOf(investigateStatistics.getAdvanceCount()));
        statisticsBean_4.setTvPercentUnitTextColor(Color.parseColor("#ABABAB"));
        statisticsBean_4.setType(4);
        statisticsBean_4.setGrandleText("当前逾期中项目");
        statisticsBean_4.setInvestigateText("已垫付");
        statisticsBean_4.setTvPercentUnit("笔");
        List<InvestigateStatisticsBean.InvestigateItemBean> itemBeanList_4 = new ArrayList<>();
        InvestigateStatisticsBean.InvestigateItemBean itemBean_4 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_4.setColor(Color.parseColor("#FDDF38"));
        itemBean_4.setValue(investigateStatistics.getAdvanceCount());
        itemBean_4.setDescription("已完成垫付");
        itemBeanList_4.add(itemBean_4);
        itemBean_4 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_4.setColor(Color.parseColor("#FF8A3B"));
        itemBean_4.setValue(investigateStatistics.getOnAdvance());
        itemBean_4.setDescription("垫付中");
        itemBeanList_4.add(itemBean_4);
        itemBean_4 = new InvestigateStatisticsBean.InvestigateItemBean();
        itemBean_4.setColor(Color.parseColor("#FF2620"));
        itemBean_4.setValue(investigateStatistics.getAdvanceOverDue());
        itemBean_4.setDescription("垫付逾期中");
        itemBeanList_4.add(itemBean_4);
        statisticsBean_4.setInvestigateItemBeans(itemBeanList_4);
        statisticsList.add(statisticsBean_4);

        // Pushes the built cards into the adapter so the list redraws.
        adapter.replaceAll(statisticsList);
    }


    /**
     * Called by reloadTipsView once initView has registered this activity as its listener; it
     * repeats the whole request path.
     */
    @Override
    public void onReloadData() {
        loadData();
    }

    @Override
    public void onException(int requestCode, int errorType, String message, String errorCode) {
        super.onException(requestCode, errorType, message, errorCode);
        // Any failure returns the tip view to its reload state so the user can retry.
        reloadTipsView.showReload();

        // One errorType value gets a fixed network-error toast, and any other value shows the
        // message passed in.
        if (errorType == -16777215) {
            showToast("网络错误");
        } else {
            showToast(message);
        }
    }

}
