/*
 * Shows one page-by-page, pull-to-refresh list of due-diligence projects, chosen by listType,
 * inside a host DueDiligenceActivity and a parent InvestigateListHelpFragment. loadData asks
 * InvestigateListPresenter for a page. The reply comes back through onHandBack and is posted to
 * mHandler. handleListResult then fills or clears the adapter, advances pageIndex and switches the
 * empty view and the host's bottom grab images. When the parent gives no user id, an employee list
 * is requested and turned into a title drop-down, and the chosen employee's id goes to the
 * parent's refreshLists. Item taps, action buttons and broadcast command ids either open follow-up
 * screens or update the last selected item's check flags.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.GuaranteeEmpController;
import com.raldefen.onlinefinance.presenter.InvestigateListPresenter;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyEmp;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.ui.activity.BidInvestDetailGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.BidInvestDetailInvestigationActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateCheckBorrowerIdentityActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateListInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateListItemInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.QuitReasonInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.report.BidConfirmInvestigateActivity;
import com.raldefen.onlinefinance.ui.adapter.InvestigateListAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.dialog.OptionPickerDialog;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Many methods cast getActivity() to DueDiligenceActivity and initView casts getParentFragment()
 * to InvestigateListHelpFragment, so the fragment needs that host and that parent.
 */
@ELayout(Layout = R.layout.activity_investigate_list) // 我的尽调列表
public class MyInvestigatingListFragment extends BelvoRiaBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        InvestigateListAdapter.OnItemActionListener, ReloadTipsView.OnReloadDataListener {
    @EWidget(id = R.id.pullRefreshListView)
    private PullToRefreshListView refreshListView;
    @EWidget(id = R.id.noData)
    private View noDataView;
    @EWidget(id = R.id.reloadTips)
    private ReloadTipsView reloadTipsView;

    private ListView mListView;
    private TextView titleTextView;
    private TextView noneTipsView;
    private InvestigateListAdapter listAdapter;
    /**
     * Set from the reply's total count, and compared against pageIndex in onPullUpToRefresh to
     * decide whether another page is requested.
     */
    private int mTotalCount;
    private InvestigateListPresenter investigateModel;//尽调业务类
    private GuaranteeEmpController helpModel;//协助人业务类
    private PictureUploader redPointModel;//小红点业务类

    /**
     * Parent fragment: it may supply a fixed filter user id, gives the title view, and receives
     * refreshLists when an employee is picked.
     */
    private InvestigateListHelpFragment parentHelper;
    private OptionPickerDialog employeeDialog;
    /**
     * Last item tapped or acted on; commands 2000001 to 2000003 in onHandCommand flip flags on
     * this object, not on a fresh copy from the server.
     */
    private InvestigateListItemInfo selectedItem;
    /**
     * 0 or 1; it picks the empty-list text, is passed to the adapter and the list request, and
     * chooses which bottom image updateBottomBars drives.
     */
    private int listType = 0;
    /**
     * Next page to request. It starts at 1, is reset to 1 on every refresh, and goes up by one
     * after each non-empty reply.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private List<QuitReasonInfo> giveupReasons;
    /**
     * Remembers whether the pending request was a refresh, so handleListResult knows to clear the
     * old rows before adding the new page.
     */
    private boolean isRefreshing = false;
    /**
     * Index into the picker's names, where 0 is the added "全部" entry, until the user picks
     * another.
     */
    private int selectedEmployeeIndex = 0;
    /**
     * User id sent with every list request. It is null until set from the parent or the picker,
     * and "" after picking "全部".
     */
    private String projectFilterId;

    public MyInvestigatingListFragment() {
        super();
    }

    /**
     * listType is kept in the arguments, so an instance the system rebuilds through the no-arg
     * constructor comes back with the same listType.
     */
    @SuppressLint("ValidFragment")
    public MyInvestigatingListFragment(int type) {
        super();
        listType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Presenter replies are posted here, so list UI updates run on this handler's looper. Every
     * message first hides the loading indicator.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            reloadTipsView.hideLoading();
            switch (msg.what) {
                // List reply; handleListResult is skipped once the fragment has no activity.
                case 304://列表数据返回
                    refreshListView.onRefreshComplete();
                    if (getActivity() != null) {
                        handleListResult(msg);
                    }
                    break;

                // Sent by onPullUpToRefresh when no page is left, only to end the pull-up spinner.
                case -1://加载更多
                    refreshListView.onRefreshComplete();
                    break;

                // Shows the reload prompt and turns off both pull directions until a later
                // non-empty reply sets Mode.BOTH again; msg.obj becomes the toast text, or "" when
                // null.
                case 100://网络错误
                    reloadTipsView.showReloadTips();
                    refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    ToastUtil.showToast(msg.obj == null ? "" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void initView(View convertView, Bundle savedInstanceState) {
        super.initView(convertView, savedInstanceState);
        // Reading the type back from the arguments restores listType on an instance rebuilt
        // through the no-arg constructor.
        listType = getArguments().getInt("type");
        // Both controllers are built with this fragment's mediatorName, the same name later given
        // to GuaranteeEmpController.
        investigateModel = new InvestigateListPresenter(mediatorName);
        redPointModel = new PictureUploader(mediatorName);
        initListView();
        initData();
        setListener();
        reloadTipsView.showLoading();
        parentHelper = (InvestigateListHelpFragment) getParentFragment();
        // A parent user id fixes the filter, and no employee picker is built. Otherwise the
        // employee list is requested (reply type 1016 in onHandBack) with a progress dialog, and
        // the title view is kept for the drop-down.
        if (!StringUtil.isEmpty(parentHelper.getUserId2())) {
            projectFilterId = parentHelper.getUserId2();
        } else {
            showProgress(null);
            helpModel = new GuaranteeEmpController(mediatorName);
            helpModel.requestEmpList(0);
            titleTextView = parentHelper.getTitleView().getTitleTv();
        }
        // The first load runs on both paths; on the picker path projectFilterId is still null
        // here.
        loadData(true);
    }

    private void initData() {
        noneTipsView = (TextView) noDataView.findViewById(R.id.tvNoneTips);
        // listType 0 gets the "no ongoing projects" text; any other value gets the "no finished
        // projects" text.
        if (listType == 0) {
            noneTipsView.setText("您还没有进行中的尽调项目");
        } else {
            noneTipsView.setText("您还没有已结束的尽调项目");
        }
        listAdapter = new InvestigateListAdapter(getActivity(), null,this,listType);
        mListView.setAdapter(listAdapter);
    }

    private void initListView() {
        mListView = refreshListView.getRefreshableView();
        // BOTH lets pull-down call onPullDownToRefresh (reload page 1) and pull-up call
        // onPullUpToRefresh (next page).
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        reloadTipsView.setOnReloadDataListener(this);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the pull-to-refresh ListView are shifted by one, so position - 1
                // is used as the adapter index and position 0 is ignored.
                if (position - 1 >= 0 && position - 1 <= listAdapter.getCount()) {
                    InvestigateListItemInfo tempInfo = listAdapter.getItem(position - 1);
                    selectedItem = tempInfo;
                    //点击列表项去除红点
                    hideRedPoint(tempInfo);
                    Intent intent = null;
                    // Routes by project status. 1 or 2 opens the investigation detail with the
                    // host's location. 3 opens the guarantee detail. 4 and up asks UIHelper for an
                    // intent, which needs a numeric projectId because Long.parseLong throws
                    // otherwise. Any other value, such as 0, falls back to the investigation
                    // detail. For example, status 5 with projectId "88" calls
                    // getMarkDetail(context, 88L).
                    if (tempInfo.getProjectStatusId() == 1 || tempInfo.getProjectStatusId() == 2) {
                        intent = new Intent(getActivity(), BidInvestDetailInvestigationActivity.class);
                        putLocationExtras(intent);
                    }
                    else if (tempInfo.getProjectStatusId() == 3) {
                        intent = new Intent(getActivity(), BidInvestDetailGuaranteeActivity.class);
                    } else if (tempInfo.getProjectStatusId() >= 4) {
                        intent = UIHelper.getMarkDetail(context,Long.parseLong(selectedItem.getProjectId()));
                    } else {
                        intent = new Intent(getActivity(), BidInvestDetailInvestigationActivity.class);
                        putLocationExtras(intent);
                    }
                    // Every branch gets the same projectId string and the IS_FROM_INVESTIGATE flag
                    // before starting.
                    intent.putExtra("projectId", String.valueOf(selectedItem.getProjectId()));
                    intent.putExtra("IS_FROM_INVESTIGATE", true);
                    Logs.v("http",selectedItem.getProjectId()+"--------------");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads the location from the host at call time; a host that is not DueDiligenceActivity
     * throws ClassCastException here.
     */
    private void putLocationExtras(Intent intent) {
        double longitude = ((DueDiligenceActivity) getActivity()).getCurrentLongitude();
        double latitude = ((DueDiligenceActivity) getActivity()).getCurrentLatitude();
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
    }

    /**
     * A refresh resets pageIndex to 1. A load-more sends the current pageIndex, which
     * handleListResult already advanced past the last page received. Nothing is sent while
     * detached.
     */
    public void loadData(boolean isRefresh) {
        if (Tools.isNetWorkAvailable()) {
            if (this.getActivity() != null) {
                isRefreshing = isRefresh;
                if (isRefresh) {
                    pageIndex = 1;
                }
                investigateModel.requestInvestigateList(pageIndex, pageSize,
                        ((DueDiligenceActivity) getActivity()).getCurrentLatitude(),
                        ((DueDiligenceActivity) getActivity()).getCurrentLongitude(), listType, projectFilterId);
            }
        } else {
            // With no network, no request is sent and no handler message follows, so the pull
            // spinner is ended here.
            refreshListView.onRefreshComplete();
            // With no network, no request is sent and no handler message follows, so the reload
            // prompt is shown here.
            showToast("网络访问失败");
            reloadTipsView.showReloadTips();
        }
    }

    /**
     * Replaces the filter user id and reloads from page 1, so rows from the old filter are cleared
     * when the reply arrives.
     */
    public void setProjectFilter(String userId) {
        projectFilterId = userId;
        loadData(true);
    }
    @Override
    public void onActionClick(View view, InvestigateListItemInfo itemInfo) {
        selectedItem = itemInfo;
        switch (view.getId()) {
            case R.id.il_tvInvestigate://开始尽调
                if (!selectedItem.isCheckInvestigatorStatus()) {
                    if (Tools.isNetWorkAvailable()) {
                        if (!TextUtils.isEmpty(selectedItem.getBorrowerUserId())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("borrwoer_userId", selectedItem);
                            // The quit reasons come from the last successful list reply and are
                            // null before one arrives; the confirm screen is opened only with
                            // network and a borrower user id.
                            bundle.putSerializable("quit_reason", (Serializable)giveupReasons);
                            changeView(BidConfirmInvestigateActivity.class, bundle);
                        }
                    } else {
                        showToast(getResources().getString(R.string.no_network));
                    }
                } else if (!selectedItem.isCheckBorrowerStatus()) {
                    Intent intent = new Intent(getActivity(), InvestigateCheckBorrowerIdentityActivity.class);
                    intent.putExtra("BorrowerUserId", selectedItem.getBorrowerUserId());
                    intent.putExtra("projectId", selectedItem.getProjectId());
                    startActivity(intent);
                } else if(!selectedItem.isCheckBorrowerAddress()) {
                    Intent intent = new Intent(getActivity(), InvestigateConfirmAddressActivity.class);
                    intent.putExtra("BorrowerUserId", selectedItem.getBorrowerUserId());
                    intent.putExtra("projectId", selectedItem.getProjectId());
                    startActivity(intent);
                } else if ( selectedItem.getGuaranteeStatus() == 0 && selectedItem.getReportStatus() == 1) {
                    Intent intent = new Intent(getActivity(), BidReportConfirmGuaranteeActivity.class);
                    intent.putExtra("projectId", selectedItem.getProjectId());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), InvestigateInformationActivity.class);
                    intent.putExtra("projectId", selectedItem.getProjectId());
                    startActivity(intent);
                }
                break;
            // Progress view; openLoanDetail needs a numeric projectId.
            case R.id.ll_due_progress:
                if (selectedItem != null) {
                    //查看进度
                    openLoanDetail(selectedItem);
                }
                break;
            // Opens the project's group chat, from the cache when possible.
            case R.id.il_tvchatGroup:
                if (selectedItem!=null){
                    enterGroupChat(selectedItem.getProjectId());
                }
                break;
            case R.id.il_tvcall:
                // Dials the borrower's mobile number from the item.
                Tools.dialNumber(getActivity(),selectedItem.getBorrowerMobileNo());
                break;
            case R.id.il_tvMsg:
                // Starts a one-to-one chat keyed by the borrower user id.
                businessIdToSingleChat(selectedItem.getBorrowerUserId());
                break;
        }
    }

    //开启借款详情
    private void openLoanDetail(InvestigateListItemInfo itemInfo) {
        // Integer.parseInt throws NumberFormatException for a non-numeric projectId, or one beyond
        // int range.
        UIHelper.uiMyLoanDetailHtml(context,itemInfo.getLoadServerUrl(),Integer.parseInt(itemInfo.getProjectId()));
    }

    private void enterGroupChat(String projectId) {
        if (!TextUtils.isEmpty(projectId)) {
            // A cached group opens at once. Otherwise the lookup goes to ChatHelper; the 2009 case
            // of onHandCommand opens a group from an id result.
            group_info projectGroup = GroupCache.getInstance().findGroupByProjectId(projectId);
            if (projectGroup != null) {
                toGroupChat(projectGroup.intValue(projectGroup.group_id));
            } else {
                ChatHelper.projectToGroupChat(projectId);
            }
        }
    }
    //点击列表项去除红点
    @Override
    public void hideRedPoint(InvestigateListItemInfo tempInfo) {
        // Clears the red dot on the server with type "30", clears the local flag, and redraws;
        // nothing happens when the item has no red dot.
        if(OnLineApplication.getCurrentUser().getUserId()!=null&&tempInfo!=null){
            if(tempInfo!=null&&tempInfo.isShowRed()){
                redPointModel.removeRedPoint(OnLineApplication.getCurrentUser().getUserId(), tempInfo.getProjectId(), String.valueOf(30));
                tempInfo.setIsShowRedPoint(0);
                listAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onReloadData() {
        loadData(true);
    }

    /**
     * Command ids this fragment listens for; each one has a case in onHandCommand.
     */
    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{12345,
                2000001,
                2000002,
                2000003,
                12346,
                2009,
                -2009};
    }

    @Override
    public void onHandCommand(int cmdId, Object result) {
        super.onHandCommand(cmdId, result);
        switch (cmdId) {
            // 12345 reloads page 1, and 12346 closes the host activity.
            case 12345:
                loadData(true);
                break;
            case 12346:
                getActivity().finish();
                break;
            // The next three commands mark a check step done on selectedItem. The next tap on the
            // investigate button then moves to the following step of the chain in onActionClick.
            case 2000001:
                if(selectedItem!=null){
                    selectedItem.setBorrowerCheckStatus(1);
                    listAdapter.notifyDataSetChanged();
                }
                break;
            case 2000002:
                if(selectedItem!=null){
                    selectedItem.setInvestigatorCheckStatus(1);
                    listAdapter.notifyDataSetChanged();
                }
                break;
            case 2000003:
                if(selectedItem!=null){
                    selectedItem.setIsCheckBorrowerAddress(1);
                    listAdapter.notifyDataSetChanged();
                }
                break;
            // Only the instance whose menu is visible acts, so a hidden list does not also open
            // the chat. The result must parse as an int, and an id of 0 or less means no group
            // exists.
            case 2009://打开项目群
                if (isMenuVisible()) {
                    int groupId = Integer.parseInt(result.toString());
                    if (groupId <= 0) {
                        showToast("项目群不存在");
                    } else {
                        toGroupChat(groupId);
                    }
                }
                break;
            case -2009:
                showToast("网络连接超时");
                break;
        }
    }

    @Override
    public void onHandBack(Object result, int msgType) {
        // Every reply closes the progress dialog, including the one shown for the employee request
        // in initView.
        super.onHandBack(result, msgType);
        dismissProgress();
        switch (msgType) {
            // A null response or an empty employee list leaves a plain title with no picker.
            // Otherwise a "全部" entry with user id "" is put first. For example, [A, B] becomes
            // [全部, A, B], and picking 全部 sends "" as the filter.
            case 1016://员工列表返回
                ResponseInfo respone = result == null ? null : (ResponseInfo) result;
                if (respone == null) {
                    updateTitleFilter(null);
                } else {
                    List<GuaranteeCpyEmp> emps = (List<GuaranteeCpyEmp>) respone.getData();
                    if (emps == null || emps.isEmpty()) {
                        updateTitleFilter(null);
                    } else {
                        GuaranteeCpyEmp allEmp = new GuaranteeCpyEmp();
                        allEmp.setUerId("");
                        allEmp.setRealName("全部");
                        // Inserts into the list object returned by the response.
                        emps.add(0, allEmp);
                        updateTitleFilter(emps);
                    }
                }
                break;
            // List replies go to mHandler with msgType as the message's what, so handleListResult
            // runs there.
            case InvestigateListPresenter.INVESTIGATE_LIST:
                mHandler.obtainMessage(msgType, result).sendToTarget();
                break;
        }
    }

    /**
     * Only the picker path sets titleTextView, so a parent-supplied filter leaves the title
     * untouched. An empty list removes the arrow icon and the click listener.
     */
    private void updateTitleFilter(final List<GuaranteeCpyEmp> employees) {
        if (titleTextView != null) {
            if (employees == null || employees.size() == 0) {
                titleTextView.setText("我的尽调");
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                titleTextView.setOnClickListener(null);
            } else {
                titleTextView.setText("我的尽调");
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_emplist_filter, 0);
                titleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!employees.isEmpty()) {
                            showEmployeeFilter(employees);
                        }
                    }
                });
            }
        }
    }

    private void showEmployeeFilter(final List<GuaranteeCpyEmp> employees) {
        final List<String> employeeNames = buildEmployeeNames(employees);
        if (employeeDialog == null) {
            // The dialog and its listener are built only on the first call, so they keep the names
            // and employees captured then, and later calls show the same dialog.
            employeeDialog = OptionPickerDialog.create(getActivity(), "", employeeNames, selectedEmployeeIndex, Gravity.CENTER);
            employeeDialog.setOnOptionSelectListener(new OptionPickerDialog.OnOptionSelectListener() {

                @Override
                public void onOptionSelected(OptionPickerDialog dialog, int option) {
                    dialog.dismiss();
                    // Picking the current option only dismisses. Otherwise the user id is looked
                    // up by real name; with duplicate names the last match wins, and the parent's
                    // refreshLists receives the new id.
                    if (option != selectedEmployeeIndex) {
                        String name = employeeNames.get(option);
                        for (GuaranteeCpyEmp emp : employees) {
                            if (name.equals(emp.getRealName())) {
                                projectFilterId = emp.getUerId();
                            }
                        }
                        parentHelper.refreshLists(projectFilterId);
                    }
                    // Stored after the comparison so the next pick compares against this one.
                    selectedEmployeeIndex = option;
                }
            });
        }
        if (!employeeDialog.isShowing()) {
            employeeDialog.show();
        }
    }

    private List<String> buildEmployeeNames(List<GuaranteeCpyEmp> employees) {
        List<String> names = new ArrayList<String>();
        for (GuaranteeCpyEmp emp : employees) {
            names.add(emp.getRealName());
        }
        return names;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Puts the current abbreviated date and time in the pull-up label before deciding whether
        // to load.
        String s = DateUtils.formatDateTime(OnLineApplication.getContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        /**更新最后更新时间**/
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(s);
        /**当前页**/
        if (pageIndex <= mTotalCount) {
            loadData(false);
        } else {
            // 列表没有数据了 或者 数据被加载完毕一次后不让加载
            ToastUtil.showToast(R.string.common_last_page);
            mHandler.sendEmptyMessage(-1);
        }
    }

    /**
     * 根据当前列表更新底部按钮显示状态
     *
     * @param isEmpty 如果为真则当前列表数据为空
     */
    private void updateBottomBars(boolean isEmpty) {
        // In mode 0 the end image is hidden first. For listType 0, an empty list makes grabbing
        // available and shows the grab image, and a non-empty list does the reverse. listType 1
        // does the same with the end image, and mode 1 also hides the grab image.
        if (getActivity() instanceof DueDiligenceActivity) {
            if (((DueDiligenceActivity) getActivity()).getInvestigateMode() == 0) {
                ((DueDiligenceActivity) getActivity()).getGrabEndImage().setVisibility(View.GONE);
            }
            if (listType == 0) {
                if (isEmpty) {
                    ((DueDiligenceActivity) getActivity()).setGrabAvailable(true);
                    ((DueDiligenceActivity) getActivity()).getGrabImage().setVisibility(View.VISIBLE);
                } else {
                    ((DueDiligenceActivity) getActivity()).setGrabAvailable(false);
                    ((DueDiligenceActivity) getActivity()).getGrabImage().setVisibility(View.GONE);
                }
            } else if (listType == 1) {
                if (((DueDiligenceActivity) getActivity()).getInvestigateMode() == 1) {
                    ((DueDiligenceActivity) getActivity()).getGrabImage().setVisibility(View.GONE);
                }
                if (isEmpty) {
                    ((DueDiligenceActivity) getActivity()).setEndAvailable(true);
                    ((DueDiligenceActivity) getActivity()).getGrabEndImage().setVisibility(View.VISIBLE);
                } else {
                    ((DueDiligenceActivity) getActivity()).setEndAvailable(false);
                    ((DueDiligenceActivity) getActivity()).getGrabEndImage().setVisibility(View.GONE);
                }
            }
        }
        // These checks run after the tab-specific ones and override them. When both are available
        // the end image is hidden, and in mode 0 with grabbing unavailable both images are hidden.
        // For example, listType 0, mode 0, empty list: grab becomes available, the grab image
        // shows and the end image stays hidden.
        if (((DueDiligenceActivity) getActivity()).isEndAvailable() && ((DueDiligenceActivity) getActivity()).isGrabAvailable()) {
            ((DueDiligenceActivity) getActivity()).getGrabEndImage().setVisibility(View.GONE);
        }
        if (((DueDiligenceActivity) getActivity()).getInvestigateMode() == 0 && !((DueDiligenceActivity) getActivity()).isGrabAvailable()) {
            ((DueDiligenceActivity) getActivity()).getGrabImage().setVisibility(View.GONE);
            ((DueDiligenceActivity) getActivity()).getGrabEndImage().setVisibility(View.GONE);
        }
    }

    /**
     * 处理返回的数据
     *
     * @param msg
     */
    private void handleListResult(Message msg) {

        Activity activity = getActivity();
        // A reply can arrive after the host is gone or closing; touching the views then is
        // skipped.
        if (activity == null || activity.isFinishing()) {
            // 界面已经被销毁了
            return;
        }

        // 先判断,设置展示和隐藏 空缺图片..
        ResultInfo resultInfo = null;
        resultInfo = (ResultInfo) msg.obj;
        // A null reply, a null data object and a total of 0 or less all take the same empty path:
        // pull turned off, empty view shown, bottom bars set as empty, then updateTabState.
        if (resultInfo == null) {
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            noDataView.setVisibility(View.VISIBLE);
            updateBottomBars(true);
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            updateTabState();
            return;
        }
        InvestigateListInfo investigateListInfo = (InvestigateListInfo) resultInfo.getData();
        // Old rows are cleared only for a refresh; a load-more keeps them and appends below.
        if (isRefreshing && listAdapter != null) {
            listAdapter.getList().clear();
        }
        if (investigateListInfo == null) {
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            noDataView.setVisibility(View.VISIBLE);
            updateBottomBars(true);
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            updateTabState();
            return;
        }
        if (resultInfo.getTotalCount() <= 0) {
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            noDataView.setVisibility(View.VISIBLE);
            updateBottomBars(true);
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            updateTabState();
            return;
        }
        // Turning BOTH back on restores pulling after an earlier empty reply or network error
        // turned it off.
        noDataView.setVisibility(View.GONE);
        updateBottomBars(false);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // -----------从这里开始是每次刷新都会更新的界面数据项-----------
        giveupReasons = investigateListInfo.getGiveupInvestigationReasons();

        // -----------从这里开始是每次有必要的数据才会更新的项目-----------
        mTotalCount = resultInfo.getTotalCount(); // 刷新总数
        // Advanced after each non-empty reply, so the next loadData(false) asks for the following
        // page.
        pageIndex = pageIndex + 1; // 刷新当前页数
        List<InvestigateListItemInfo> beans = investigateListInfo.getHelperProjectList();
        // 加载更多数据
        if (listAdapter == null) {
            listAdapter = new InvestigateListAdapter(getActivity(), beans,this,listType);
            mListView.setAdapter(listAdapter);
        } else {
            // Appends the page and updates the adapter's total count; a page with no rows shows
            // the empty state instead.
            if (beans != null && beans.size() > 0) {
                // 加入到适配器
                listAdapter.getList().addAll(beans);
                // 更新项目总计数
                listAdapter.setAllCount(investigateListInfo.getAllCount());
            } else { // 数据为空
                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                noDataView.setVisibility(View.VISIBLE);
                updateBottomBars(true);
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                updateTabState();
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the host's "my investigate" button is not checked, both grab images are hidden whatever
     * updateBottomBars set.
     */
    private void updateTabState() {
        boolean isMyInvestigate = ((DueDiligenceActivity) getActivity()).getMyInvestigateButton().isChecked();
        if (!isMyInvestigate) {
            ((DueDiligenceActivity) getActivity()).getGrabImage().setVisibility(View.GONE);
            ((DueDiligenceActivity) getActivity()).getGrabEndImage().setVisibility(View.GONE);
        }
    }

}
