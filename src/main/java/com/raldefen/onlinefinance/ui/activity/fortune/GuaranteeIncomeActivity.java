/*
 * Paged income list with two modes chosen by the COMMON_KEY intent extra: guarantee income,
 * filtered by a type picked in a dialog, and investment income. Each load increments pageIndex and
 * asks FortuneDataRequester for that page. The reply arrives in onHandBack, which fills the
 * summary header, appends or replaces rows in the shared dataList, and switches between the list
 * and an empty panel. Pull-down restarts at page one, pull-up fetches the next page while
 * hasMorePage holds, and a null or failed reply steps pageIndex back so the same page is requested
 * again.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.FortuneDataRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MyInvestDetailHtmlActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.GuaranteeIncome;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.InvestmentIncome;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.guarantee_income)
public class GuaranteeIncomeActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ItemSelectDialog.ItemSelectListener {
    /**
     * Values for listType. With any other value no title is set and loadData sends nothing.
     */
    public static final int GUARANTEE = 1;//尽调担保
    public static final int INVESTMENT = 2;//投资收益

    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.layList)
    private LinearLayout layList;
    @EWidget(id = R.id.listView)
    private PullToRefreshListView listView;
    @EWidget(id = R.id.tvCount)
    private TextView tvCount;
    @EWidget(id = R.id.layEmpty)
    private RelativeLayout layEmpty;
    @EWidget(id = R.id.btnSubmit)
    private TextView btnSubmit;
    @EWidget(id = R.id.tvLeftValue)
    private TextView tvLeftValue;
    @EWidget(id = R.id.tvRightValue)
    private TextView tvRightValue;
    @EWidget(id = R.id.tvCount_right)
    private TextView tvCountRight;
    @EWidget(id = R.id.tvSelect)
    private TextView tvSelect;

    @EWidget(id = R.id.tvEmptyOne)
    private TextView tvEmptyOne;

    @EWidget(id = R.id.tvEmptyTwo)
    private TextView tvEmptyTwo;

    private FortuneDataRequester incomeService;
    private IncomeListAdapter listAdapter;
    /**
     * Untyped list shared with the adapter. It holds GuaranteeList or InvestmentList rows
     * depending on listType and is cleared and refilled in place, so the adapter keeps the same
     * reference.
     */
    private List dataList;
    /**
     * The latest replies are kept because the detail screens take their detailUrl from them.
     */
    private GuaranteeIncome guaranteeIncome;
    private InvestmentIncome investmentIncome;
    /**
     * Last page requested, counted from 1. Zero means nothing has been requested yet, because
     * loadData increments before it sends.
     */
    private int pageIndex = 0;
    private static final int pageSize = 20;
    private boolean hasMorePage = true;
    private int listType;
    /**
     * Index into typeNames of the chosen guarantee type. Every guarantee request sends it.
     */
    private int selectedIndex = 0;
    private String[] typeNames = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode, requester and views are set up before the first load, because the reply handlers
        // use all three.
        listType = getIntent().getIntExtra("COMMON_KEY", GUARANTEE);
        incomeService = new FortuneDataRequester(mediatorName);
        init();
        showProgress(null);
        loadData();
    }

    private void init() {
        typeNames = getResources().getStringArray(R.array.guarantee_type);
        // The picker starts on typeNames[0]. Investment mode overwrites this text below.
        tvSelect.setText(typeNames[selectedIndex]);
        dataList = new ArrayList();
        listAdapter = new IncomeListAdapter(this, dataList, listType);
        listAdapter.setListType(listType);
        // Mode BOTH turns on pull-down refresh and pull-up paging, and both are routed to this
        // activity's OnRefreshListener2 methods.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(listAdapter);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layRight);
        TextView tvRight = (TextView) findViewById(R.id.tvRightKey);
        TextView tvLeft = (TextView) findViewById(R.id.tvLeftKey);
        layout.setOnClickListener(this);
        // layRight opens the due list in both modes, but the type picker layTemp gets a click
        // listener only in guarantee mode.
        if (listType == GUARANTEE) {
            titleView.setTitle("尽调担保");
            tvRight.setText("待收保证金(元)");
            tvLeft.setText("累计担保收益(元)");
            ((RelativeLayout) findViewById(R.id.layTemp)).setOnClickListener(this);
        } else if (listType == INVESTMENT) {
            titleView.setTitle("投资收益");
            tvRight.setText("待收本金和利息(元)");
            UIUtil.setRoundDrawable(tvSelect, 0, 0);
            tvSelect.setText("获得利息");
            tvLeft.setText("累计利息收益(元)");
        }
    }


    private void loadData() {
        // Incrementing first means the reply handlers see the page just requested. For example,
        // starting from 0, the first call asks for page 1.
        pageIndex += 1;
        if (listType == GUARANTEE) {
            incomeService.requestGuaranteeIncome(selectedIndex, pageIndex, pageSize);
        } else if (listType == INVESTMENT) {
            incomeService.requestInvestmentIncome(pageIndex, pageSize);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layTemp:
                List<ItemSelectVo> list = new ArrayList<ItemSelectVo>();
                // Each item's id is its index in typeNames. The item whose name equals the text
                // shown in tvSelect is preselected.
                for (int i = 0; i < typeNames.length; i++) {
                    ItemSelectVo vo = new ItemSelectVo();
                    vo.setId(i);
                    vo.setName(typeNames[i]);
                    if (vo.getName().equals(tvSelect.getText())) {
                        vo.setSelected(true);
                    }
                    list.add(vo);
                }
                // The dialog reports the choice back through onItemSelected on this activity.
                new ItemSelectDialog(0, this).show(this, R.string.guarantee_type, list);
                break;
            case R.id.btnSubmit:
                startActivity(new Intent(OnLineApplication.getContext(), InvestListNewActivity.class));
                break;
            case R.id.layRight:
                Bundle bundle = new Bundle();
                if (listType == GUARANTEE) {
                    // enterType is 2 in guarantee mode and 3 in investment mode. In any other mode
                    // the bundle goes out empty.
                    bundle.putInt("enterType", 2);
                } else if (listType == INVESTMENT) {
                    bundle.putInt("enterType", 3);
                }
                changeView(MyDueListActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onHandBack(Object o, int reqType) {
        super.onHandBack(o, reqType);
        dismissProgress();
        ResponseInfo info = (ResponseInfo) o;
        // onRefreshComplete is posted to the list's message queue so it runs after this callback
        // returns. It runs for null replies too, so the pull indicator always stops.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
        // A null reply undoes the increment from loadData, so the next pull asks for the same page
        // again.
        if (info == null) {
            pageIndex--;
            return;
        }
        // For example, with 3 total pages, after page 2 the check 3 > 2 keeps paging on, and after
        // page 3 it stops further pull-up loads.
        hasMorePage = info.getPageInfo().getTotolPages() > pageIndex;
        // Page 1 replaces the rows instead of appending, which is how pull-down refresh and a type
        // change drop the old list.
        if (pageIndex == 1) {
            dataList.clear();
        }
        // The request type decides which bean the data is cast to. Any other type adds no rows but
        // still refreshes the adapter and the empty state.
        switch (reqType) {
            case 8350:
                guaranteeIncome = (GuaranteeIncome) info.getData();
                dataList.addAll(guaranteeIncome.getGuranteeList());
                fillGuaranteeSummary(guaranteeIncome);
                break;
            case 8351:
                investmentIncome = (InvestmentIncome) info.getData();
                dataList.addAll(investmentIncome.getInvestmentList());
                fillInvestmentSummary(investmentIncome);
                break;
        }

        listAdapter.notifyDataSetChanged();

        // The empty panel shows only when no rows have been loaded at all, not when a later page
        // comes back short.
        if (dataList == null || dataList.size() == 0) {
            showEmptyView();
        } else {
            layEmpty.setVisibility(View.GONE);
            layList.setVisibility(View.VISIBLE);
        }
    }


    private void fillGuaranteeSummary(GuaranteeIncome income) {
        if (income != null) {
            tvLeftValue.setText(FormatUtil.formatNumSplit2(income.getSumGuaranteeRevenue()));
            // Counts are shown as plain integers followed by a unit suffix.
            tvCount.setText(income.getTotalCount() + "笔");
            tvRightValue.setText(FormatUtil.formatNumSplit2(income.getDueDepositAmount()));
            tvCountRight.setText(income.getDueDepositCount() + "笔");
        }
    }

    /**
     * Investment mode fills no right-hand count, so tvCountRight keeps whatever text the layout
     * gives it.
     */
    private void fillInvestmentSummary(InvestmentIncome income) {
        if (income != null) {
            tvLeftValue.setText(FormatUtil.formatNumSplit2(income.getInvestmentEarning()));
            tvCount.setText(income.getInvestmentCount() + "笔");
            tvRightValue.setText("" + FormatUtil.formatNumSplit2(income.getCollectPrincipalAndInterest()));
        }
    }


    /**
     * Texts depend on the mode, and for any other mode they stay empty strings.
     */
    private void showEmptyView() {
        layList.setVisibility(View.GONE);
        layEmpty.setVisibility(View.VISIBLE);
        String strOne = "";
        String strTwo = "";
        String submit = "";
        if (listType == GUARANTEE) {
            strOne = "空空如也，何不去担保一笔？！";
            strTwo = "担保收益，高达120%";
            submit = "我要担保";
        } else if (listType == INVESTMENT) {
            strOne = "等您来投资哦~";
            strTwo = "本息保障，收益最高达24%!";
            submit = "我要投资";
        }
        tvEmptyOne.setText(strOne);
        tvEmptyTwo.setText(strTwo);
        btnSubmit.setText(submit);
        // btnSubmit gets its listener only here, so it reacts only after the empty panel has been
        // shown.
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onException(int reqType, int resultCode, String resultMsg, String title, String bizCode) {
        super.onException(reqType, resultCode, resultMsg, title, bizCode);
        dismissProgress();
        ToastUtil.showToast(title);
        // Undoes the increment from loadData, so a retry asks for the page that failed.
        pageIndex--;

        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listType == GUARANTEE) {
            // List positions are offset by one from dataList. For example, position 1 reads
            // dataList index 0.
            GuaranteeIncome.GuaranteeList data = (GuaranteeIncome.GuaranteeList) dataList.get(position - 1);
            openGuaranteeDetail(data);
        } else if (listType == INVESTMENT) {
            InvestmentIncome.InvestmentList data = (InvestmentIncome.InvestmentList) dataList.get(position - 1);
            openInvestmentDetail(data);
        }
    }

    private void openGuaranteeDetail(GuaranteeIncome.GuaranteeList data) {
        // Projects of type 6 open no detail page
        if (data.getProjectType() != 6) {
            Intent intent = new Intent(this, MyguaranteeDitailHtml5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("projectId", data.getProjectId() + "");// 借款编号
            bundle.putString("GuaranteeOrderId", data.getGuaranteeOrderId() + "");// 担保编号
            bundle.putInt("statusId", data.getProjectStatusId());// 项目状态
            bundle.putString("projectAddDate", data.getProjectAddDate());// 项目发布日期
            // The URL comes from the most recent guarantee reply, not from the row itself.
            bundle.putString("loadServerUrl", guaranteeIncome.getDetailUrl());// 担保详情加载url
            bundle.putString("guaranteeStatusId", data.getGuaranteeStatusId() + "");// 担保状态
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void openInvestmentDetail(InvestmentIncome.InvestmentList data) {
        if (data.getProjectType() != 6) {
            Intent intent = new Intent(this, MyInvestDetailHtmlActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("projectID", data.getProjectId() + "");// 项目ID
            bundle.putInt("statusId", data.getProjectStatus());// 项目状态
            bundle.putString("projectTitle", data.getProjectTitle());// 项目标题
            bundle.putString("projectAddDate", data.getFullDate());// 项目日期
            bundle.putString("SubscribeId", data.getSubscribeId() + "");// 投资编号
            // The URL comes from the most recent investment reply, as in the guarantee case.
            bundle.putString("loadServerUrl", investmentIncome.getDetailUrl());// 投资详情加载url
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Going back to 0 makes loadData request page 1, and onHandBack then clears the list
        // before adding rows.
        pageIndex = 0;
        hasMorePage = true;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // On the last page no request is sent. The spinner still has to be stopped by hand,
        // because nothing else will call onRefreshComplete.
        if (hasMorePage) {
            loadData();
        } else {
            ToastUtil.showToast(R.string.common_last_page);
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onItemSelected(ItemSelectVo itemSelectedVo, int requestCode, int viewid) {
        // requestCode is used as the index into typeNames. Picking the current type again does
        // nothing, while a new type restarts at page 1 so the reply replaces the old rows.
        if (requestCode != selectedIndex) {
            tvSelect.setText(typeNames[requestCode]);
            selectedIndex = requestCode;
            listAdapter.setSelectedType(selectedIndex);
            showProgress(null);
            pageIndex = 0;
            loadData();
        }
    }

}
