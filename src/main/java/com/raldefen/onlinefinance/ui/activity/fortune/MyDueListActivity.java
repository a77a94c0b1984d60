/*
 * Shows one of four due lists (borrowings to repay, guarantee deposits, investment principal and
 * interest, advances), chosen by the "enterType" extra, as a paged pull-to-refresh list with a
 * summary bar. initView reads the type, and init wires the views, builds the adapter through
 * setupByType and requests page 1 through loadPage. Results come back in onHandBack and go to
 * onDataLoaded, which appends rows to mList (grouped by day through mergeByDate when per-day
 * entries are sent) and advances currentIndex. The pull-up, reload and tap handlers then drive
 * further pages or open detail screens, all sharing type, mList, currentIndex, totalCount and
 * detailUrl.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueAdvanceListItemMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueBaseListItemMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueBaseMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueBorrowListItemMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueGuaranteeListItemMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueInvestListItemMdl;
import com.raldefen.onlinefinance.ui.fragment.usercenter.view.DueSummaryBar;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 功能：应还、应收列表
 */
@ELayout(Layout = R.layout.my_await_invest_list_activity)
public class MyDueListActivity extends BelvoRiaBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        ReloadTipsView.ReloadListener {

  /**
   * Values of the "enterType" extra; every switch on type in this class uses them, and the same
   * value is passed to DueSummaryBar.
   */
  public static final int TYPE_BORROW = 1; // 应还借款
  public static final int TYPE_GUARANTEE = 2; // 应收保证金
  public static final int TYPE_INVEST = 3; // 应收投资
  public static final int TYPE_ADVANCE = 4; // 垫付

  /**
   * Stays 0 when the activity is started without extras, and then no case in setupByType, loadPage
   * or showGuide matches.
   */
  private int type; // 入口

  @EWidget(id = R.id.right_img_1)
  private ImageView helpButton;// 帮助按钮

  @EWidget(id = R.id.rlyNoData)
  private RelativeLayout noDataLayout;// 没有数据
  @EWidget(id = R.id.btn_action)
  private Button actionButton;
  @EWidget(id = R.id.blank)
  private View blankView;
  @EWidget(id = R.id.llyHead)
  private View headView;

  @EWidget(id = R.id.pull_refresh_list)
  private PullToRefreshListView listView;

  private BaseAdapter adapter;

  /**
   * Single backing list shared by whichever adapter setupByType builds; it is cleared and refilled
   * in place so the adapter keeps its reference.
   */
  private List<DueBaseListItemMdl> mList = new ArrayList<DueBaseListItemMdl>();

  private FortuneDataRequester requestManager;

  private ReloadTipsView reloadTipsView;

  private DueSummaryBar bottomBar;
  @EWidget(id = R.id.tvNoneTips)
  private TextView noneTipsText;
  @EWidget(id = R.id.tv_tips)
  private TextView tvTips;
  @EWidget(id = R.id.titleView)
  private TitleView mTitleView;

  /**
   * Next page number to request, 1-based; it moves forward only after a page that carried rows.
   */
  private int currentIndex;
  /**
   * Total page count from the first page's PageInfo, despite the name; isLastPage compares
   * currentIndex with it.
   */
  private int totalCount;
  /**
   * Detail page address taken from the first response that has one, then passed to every detail
   * screen opened from a row.
   */
  private String detailUrl;
  /**
   * Set in initView only when the parent of the R.id.content view is a FrameLayout; showGuide adds
   * its overlay here.
   */
  private FrameLayout contentParent;
  private RelativeLayout guideMask;

  @Override
  public void initView(View root, Bundle savedInstanceState) {
    super.initView(root, savedInstanceState);
    // Looks up the container around the content view so showGuide can later lay a full-screen mask
    // over the whole layout.
    ViewParent parent = getWindow().getDecorView().findViewById(R.id.content).getParent();
    if (parent instanceof FrameLayout) {
      contentParent = (FrameLayout) parent;
    }
    // On a fresh start the type comes from the intent extras and defaults to TYPE_INVEST if the
    // key is absent; after recreation it comes from the saved state written by
    // onSaveInstanceState.
    if (savedInstanceState == null) {
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        type = bundle.getInt("enterType", TYPE_INVEST);
        // Passes the extras bundle itself through onSaveInstanceState, which writes enterType back
        // into it together with whatever the superclass stores.
        onSaveInstanceState(bundle);
      }
    } else {
      type = savedInstanceState.getInt("enterType", TYPE_INVEST);
    }
    init(root);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("enterType", type);
  }

  /**
   * Order matters here: setupByType must install the adapter before any data arrives, and
   * requestManager must exist before loadPage sends the first request.
   */
  private void init(View root) {
    reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
    reloadTipsView.setOnReloadDataListener(this);
    helpButton.setVisibility(View.VISIBLE);
    helpButton.setBackgroundResource(R.drawable.selector_help);
    helpButton.setOnClickListener(this);
    // Only pulling from the end is enabled, so onPullUpToRefresh loads further pages, while page 1
    // is reloaded through onReloadData.
    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    // The reload view serves as the list's empty view, so its loading and retry states show
    // whenever mList has no rows.
    listView.setEmptyView(reloadTipsView);
    listView.setOnRefreshListener(this);
    listView.setOnItemClickListener(this);
    // The click listener is set on both the wrapper and the inner ListView; onItemClick handles
    // either source the same way.
    listView.getRefreshableView().setOnItemClickListener(this);
    setupByType();
    bottomBar = new DueSummaryBar(root, type);
    requestManager = new FortuneDataRequester(mediatorName);
    // The summary stays hidden until onDataLoaded has at least one row to show.
    bottomBar.setSummaryVisible(false);
    reloadTipsView.showLoading();
    currentIndex = 1;
    loadPage(currentIndex);
  }


  /**
   * Picks the adapter, title, empty-state texts and action button for the current type; only the
   * invest and guarantee lists show the action button, and only the borrow list hides the blank
   * and head views.
   */
  private void setupByType() {
    switch (type) {
      case TYPE_BORROW:
        adapter = new MyDueAdapter(this, mList, MyDueHolder.DUE_TYPE.BORROW);
        mTitleView.setTitle("应还借款");
        noneTipsText.setText("暂无应还");
        tvTips.setText("");
        actionButton.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        headView.setVisibility(View.GONE);
        break;
      case TYPE_GUARANTEE:
        adapter = new MyDueAdapter(this, mList, MyDueHolder.DUE_TYPE.GUARANTEE);
        mTitleView.setTitle("待收保证金");
        noneTipsText.setText("空空如也，何不去担保一笔？");
        tvTips.setText("担保收益，高达120%");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("我要担保");
        actionButton.setOnClickListener(this);
        break;
      case TYPE_INVEST:
        adapter = new MyDueAdapter(this, mList, MyDueHolder.DUE_TYPE.INVESTMENT);
        mTitleView.setTitle("待收本息");
        noneTipsText.setText("等您来投资哦~");
        tvTips.setText("本息保障，收益最高达24%！");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("我要投资");
        actionButton.setOnClickListener(this);
        break;
      case TYPE_ADVANCE:
        adapter = new MyAdvanceAdapter(this, mList);
        mTitleView.setTitle("垫付");
        noneTipsText.setText("维护得不错，当前没有需要垫付的项目。");
        tvTips.setText("");
        actionButton.setVisibility(View.GONE);
        break;
    }

    listView.getRefreshableView().setAdapter(adapter);
  }


  /**
   * Sends the page request for the current type; the answer arrives later in onHandBack under one
   * of the four request codes handled there. Without a network it only shows the retry view, stops
   * the refresh animation and toasts, leaving currentIndex unchanged.
   */
  public void loadPage(int currentIndex) {
    if (Tools.isNetWorkAvailable()) {
      switch (type) {
        case TYPE_BORROW:
          requestManager.getDueBorrowList(currentIndex);
          break;

        case TYPE_GUARANTEE:
          requestManager.getDueGuaranteeList(currentIndex);
          break;

        case TYPE_INVEST:
          requestManager.getDueInvestList(currentIndex);
          break;

        case TYPE_ADVANCE:
          requestManager.getDueAdvanceList(currentIndex);
          break;
      }
    }
    else {
      reloadTipsView.showReloadTips();
      listView.onRefreshComplete();
      ToastUtil.showToast(R.string.common_network_is_not_avaliable);
    }
  }

  /**
   * Groups the page rows (dest) by calendar day, keyed yyyy-MM-dd in the order each day first
   * appears, and puts a per-day entry from src at the front of its day's group. A src entry is
   * dropped when its day has no rows, or when the day has exactly one row with the same amount
   * (Principal, BorrowedAmount or DepositAmount, by type), or, for TYPE_ADVANCE, whenever the day
   * has one row. Example: rows A1 and A2 on day X and B1 on day Y, src entries SX and SY, with
   * SY's amount equal to B1's, give SX, A1, A2, B1.
   */
  private ArrayList<DueBaseListItemMdl> mergeByDate(ArrayList<DueBaseListItemMdl> src, ArrayList<? extends DueBaseListItemMdl> dest) {
    LinkedHashMap<String, ArrayList<DueBaseListItemMdl>> map = new LinkedHashMap<>();
    int len = dest.size();
    // 一天内将数据聚合在一起
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    for (int i = 0; i < len; i++) {
      DueBaseListItemMdl item = dest.get(i);
      // Null rows are skipped here, but src entries are formatted without a null check, so every
      // src entry must have a Date.
      if (item == null) {
        continue;
      }
      String date = sdf.format(item.Date);
      if (!map.containsKey(date)) {
        map.put(date, new ArrayList<DueBaseListItemMdl>());
      }
      map.get(date).add(item);
    }

    len = src.size();
    for (int i = 0; i < len; i++) {
      DueBaseListItemMdl item = src.get(i);
      String date = sdf.format(item.Date);
      if (!map.containsKey(date)) {
        continue;
      }
      boolean needAdd = false;
      // A day with several rows always gets its per-day entry, because it then adds information
      // the single row cannot show.
      if (map.get(date).size() > 1) {
        needAdd = true;
      }
      else {
        if (map.get(date).size() == 1) {

          double data1 = 0;
          double data2 = 0;
          // With one row on that day the entry is kept only if its amount differs from that row's.
          // The casts assume that both lists hold the model class that matches type.
          if (type == TYPE_INVEST) {
            DueInvestListItemMdl item1 = (DueInvestListItemMdl) map.get(date).get(0);
            data1 = item1.Principal;
            DueInvestListItemMdl item2 = (DueInvestListItemMdl) item;
            data2 = item2.Principal;
            needAdd = data2 != data1;
          }
          else if (type == TYPE_BORROW) {
            DueBorrowListItemMdl item1 = (DueBorrowListItemMdl) map.get(date).get(0);
            data1 = item1.BorrowedAmount;
            DueBorrowListItemMdl item2 = (DueBorrowListItemMdl) item;
            data2 = item2.BorrowedAmount;
            needAdd = data2 != data1;
          }
          else if (type == TYPE_GUARANTEE) {
            DueGuaranteeListItemMdl item1 = (DueGuaranteeListItemMdl) map.get(date).get(0);
            data1 = item1.DepositAmount;
            DueGuaranteeListItemMdl item2 = (DueGuaranteeListItemMdl) item;
            data2 = item2.DepositAmount;
            needAdd = data2 != data1;
          }
        }
      }

      if (needAdd) {
        // Inserting at index 0 puts the per-day entry ahead of the rows of its day in the
        // flattened result.
        map.get(date).add(0, item);
      }
    }

    // LinkedHashMap iteration keeps the days in the order they first appeared in dest.
    ArrayList<DueBaseListItemMdl> ret = new ArrayList<>();
    for (String key : map.keySet()) {
      ret.addAll(map.get(key));
    }

    return ret;
  }

  /**
   * 功能：服务器返回数据
   */
  private void onDataLoaded(ResponseInfo responseInfo) {
    // Loading and the refresh animation are ended first, so even a null response from onException
    // leaves the list idle.
    reloadTipsView.hideLoading();
    listView.onRefreshComplete();
    if (responseInfo == null) {
      return;
    }
    DueBaseMdl dueBaseMdl = null;
    if (responseInfo.getData() != null) {
      dueBaseMdl = (DueBaseMdl) responseInfo.getData();
    } else {
      reloadTipsView.showReloadTips();
      return;
    }

    PageInfo page = responseInfo.getPageInfo();
    // Only page 1 resets the list and reads the page count and detail URL; later pages append to
    // what is already there.
    if (currentIndex == 1) {
      mList.clear();
      if (page != null) {
        totalCount = page.getTotolPages();
      }
      if (StringUtil.isEmpty(detailUrl)) {
        detailUrl = dueBaseMdl.DetailUrl;
      }
    }

    // 交易总额，交易总额利息。交易笔数
    updateSummary(FormatUtil.formatNumSplit2(dueBaseMdl.TotalAmount),
        FormatUtil.formatNumSplit2(dueBaseMdl.ProfitAmount), "" + dueBaseMdl.TotalCount);

    // A page with no rows does not advance currentIndex, so the next pull-up asks for the same
    // page again.
    if (dueBaseMdl.dataList == null || dueBaseMdl.dataList.size() <= 0) {
      reloadTipsView.hideLoading();
    } else {
      if (dueBaseMdl.dateAmountList != null && !dueBaseMdl.dateAmountList.isEmpty()) {
        List<DueBaseListItemMdl> temp = mergeByDate(dueBaseMdl.dateAmountList, dueBaseMdl.dataList);
        // When a page starts with an entry whose ProjectId is -1 and whose Date equals the last
        // row already shown, the entry is dropped so one day split across pages keeps a single
        // leading entry.
        if (mList.size() > 1 && mList.get(mList.size() - 1).Date.equals(temp.get(0).Date) && temp.get(0).ProjectId == -1) {
          temp.remove(0);
        }
        mList.addAll(temp);
      } else {
        mList.addAll(dueBaseMdl.dataList);
      }
      currentIndex += 1;
    }

    // The summary bar and list are shown only once at least one row has arrived; otherwise the
    // no-data layout replaces the list.
    if (mList.isEmpty()) {
      showEmptyView();
    } else {
      noDataLayout.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
      if (bottomBar != null) {
        bottomBar.setSummaryVisible(true);
      }
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  private void showEmptyView() {
    noDataLayout.setVisibility(View.VISIBLE);
    listView.setVisibility(View.GONE);
    if (bottomBar != null) {
      bottomBar.setSummaryVisible(false);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    Class<? extends Activity> cls = null;
    Bundle bundle = new Bundle();
    DueBaseListItemMdl item = mList.get(position - 1);
    // Rows with a negative ProjectId, such as the per-day entries checked in onDataLoaded, open
    // nothing.
    if (item.ProjectId < 0) {
      return;
    }
    switch (type) {
      case TYPE_BORROW:
        DueBorrowListItemMdl borrowItem = (DueBorrowListItemMdl) item;
        // Borrow rows with ProjectType 1 leave cls null and pass only ProjectId in the bundle; all
        // other borrow rows open the loan detail page at once through UIHelper.
        if (borrowItem.ProjectType == 1) {
          bundle.putString("ProjectId", item.ProjectId + "");
        } else {

          UIHelper.uiMyLoanDetailHtml(context, detailUrl, item.ProjectId);
          return;
        }
        break;
      case TYPE_GUARANTEE:
        DueGuaranteeListItemMdl guaranteeItem = (DueGuaranteeListItemMdl) item;
        // Guarantee rows open the guarantee detail screen with the shared detailUrl, unless
        // ProjectType is 15, in which case the tap is ignored.
        if (item.ProjectType != 15) {
          cls = MyguaranteeDitailHtml5Activity.class;
          bundle.putString("projectId", item.ProjectId + "");
          bundle.putString("loadServerUrl", detailUrl);
          bundle.putString("projectTitle", item.Title);
          bundle.putString("GuaranteeOrderId", guaranteeItem.GuaranteeOrderId);
          bundle.putString("projectAddDate", item.ProjectAddDate);
          bundle.putInt("statusId", guaranteeItem.ProjectStatusId);
        } else
          return;
        break;

      case TYPE_INVEST:
        DueInvestListItemMdl investItem = (DueInvestListItemMdl) item;
        // Investment rows with CreditType 15 are ignored; rows with ProjectType 1 reach changeView
        // with a null class and an empty bundle.
        if (investItem.CreditType == 15) {
          return;
        } else {
          if (item.ProjectType == 1) {
            // cls 保持为 null
          } else {
            cls = MyInvestDetailHtmlActivity.class;
            bundle.putString("projectID", item.ProjectId + "");
            bundle.putString("loadServerUrl", detailUrl);
            bundle.putString("projectTitle", item.Title);
            bundle.putString("SubscribeId", investItem.SubscribeId);
            bundle.putString("projectAddDate", item.ProjectAddDate);
            bundle.putInt("statusId", investItem.ProjectStatusId);
          }
        }
        break;

      case TYPE_ADVANCE:
        DueAdvanceListItemMdl advanceItem = (DueAdvanceListItemMdl) item;
        // Advance rows reuse the guarantee detail screen and its bundle keys; rows with
        // ProjectType 2 reach changeView with a null class.
        if (item.ProjectType != 2) {
          cls = MyguaranteeDitailHtml5Activity.class;
          bundle.putString("projectId", item.ProjectId + "");
          bundle.putString("loadServerUrl", detailUrl);
          bundle.putString("projectTitle", item.Title);
          bundle.putString("GuaranteeOrderId", advanceItem.GuaranteeOrderId);
          bundle.putString("projectAddDate", item.ProjectAddDate);
          bundle.putInt("statusId", advanceItem.ProjectStatusId);
        }
        break;
    }
    changeView(cls, bundle);
  }

  @Override
  public void onReloadData() {
    reloadTipsView.showLoading();
    currentIndex = 1;
    loadPage(currentIndex);
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    currentIndex = 1;
    loadPage(currentIndex);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Example: with totalCount 3, after pages 1 to 3 have loaded currentIndex is 4, so isLastPage
    // is true and the toast shows instead of a request.
    if (isLastPage(currentIndex)) {
      showToast("已经是最后一页");
      // The Handler is bound to the main thread's looper, so the refresh is ended there 200 ms
      // later rather than inside this callback.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          listView.onRefreshComplete();
        }
      }, 200);
    } else {
      loadPage(currentIndex);
    }
  }

  /**
   * While totalCount is still 0 (before any first page has answered), any currentIndex of 1 or
   * more counts as past the last page.
   */
  private boolean isLastPage(int currentIndex) {
    return currentIndex > totalCount;
  }

  @Override
  public void onHandBack(Object responseObj, int requestCode) {
    super.onHandBack(responseObj, requestCode);
    // Each of the four request codes is passed to onDataLoaded unchecked, so currentIndex and type
    // are what tell the pages apart.
    switch (requestCode) {
      case 8311:
      case 8313:
      case 8314:
      case 8315:
        if (responseObj != null) {
          onDataLoaded((ResponseInfo) responseObj);
        }
        break;
    }
  }

  @Override
  public void onException(int requestCode, int exceptionType, String le, String re) {
    super.onException(requestCode, exceptionType, le, re);
    // The first message argument from the request layer is shown as the toast text.
    ToastUtil.showToast(le);
    listView.onRefreshComplete();
    // Passing null hides the loading state and ends the refresh; the reload tips then show the
    // failure. The list and page index stay as they were.
    onDataLoaded(null);
    reloadTipsView.showReloadTips();
  }

  /**
   * Each tap on the help button adds a new translucent mask, as wide as the screen and as tall as
   * its parent, holding a centred guide image chosen by type; tapping the mask hides it and
   * removes it from contentParent.
   */
  private void showGuide() {
    guideMask = new RelativeLayout(this);
    guideMask.setBackgroundColor(0x99111111);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Tools.getScreenPixelsWidth(getApplicationContext()), ViewGroup.LayoutParams.MATCH_PARENT);
    guideMask.setLayoutParams(params);
    // Uses contentParent without a null check, so this needs initView to have found a FrameLayout
    // parent.
    contentParent.addView(guideMask);
    contentParent.bringChildToFront(guideMask);

    ImageView imageView = new ImageView(this);
    guideMask.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        v.setVisibility(View.GONE);
        contentParent.removeView(guideMask);
      }
    });
    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    imageView.setLayoutParams(imageParams);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    guideMask.addView(imageView);
    switch (type) {
      case TYPE_INVEST:
        imageView.setImageResource(R.drawable.due_invest_guide);
        break;
      case TYPE_BORROW:
        imageView.setImageResource(R.drawable.due_borrow_guide);
        break;
      case TYPE_GUARANTEE:
        imageView.setImageResource(R.drawable.due_guarantee_guide);
        break;
      case TYPE_ADVANCE:
        imageView.setImageResource(R.drawable.due_advance_guide);
        break;
    }
  }


  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    switch (viewId) {
      case R.id.right_img_1:
        showGuide();
        break;
      case R.id.btn_action:
        // The action button is visible only for the guarantee and invest types, and both open the
        // same investment list screen.
        startActivity(new Intent(getApplicationContext(), InvestListNewActivity.class));
        break;
    }
  }

  /**
   * 更新底部数据
   */
  public void updateSummary(String totalAmount, String profitAmount, String totalCount) {
    if (bottomBar != null) {
      bottomBar.setSummary(totalAmount, profitAmount, totalCount);
    }
  }

  @Override
  protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {

  }
}
