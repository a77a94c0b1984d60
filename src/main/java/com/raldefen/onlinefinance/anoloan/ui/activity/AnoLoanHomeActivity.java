/*
 * Drives the nearby-loan home screen: it first checks the user's state, then shows a paged,
 * pull-to-refresh list of loan projects near the current location. checkUserState picks one of
 * several views through showState, which records the choice in currentState so the warm-note
 * button knows what to do. A load goes from requestProjects to a location fix if none is cached,
 * then to AnoLoanBorrowMediator. Results arrive in onHandBack under command 8710, where paging,
 * footer and refresh mode are updated. Commands 7002 and 7004 remove a project or change its
 * remaining amount in the projects list, and returned activity results re-check state or refresh.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowProjectBean;
import com.raldefen.onlinefinance.anoloan.ui.adapter.AnoLoanProjectAdapter;
import com.raldefen.onlinefinance.anoloan.util.AnoLoanEventHelper;
import com.raldefen.onlinefinance.anoloan.util.AnoLoanShareUtil;
import com.raldefen.onlinefinance.base.BaseLocationActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.UserInfo;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.AddPhoneContactActivity;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 借款首页
 */
@ELayout(Layout = R.layout.activity_anoloan_home)
public class AnoLoanHomeActivity extends BaseLocationActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.listview_borrow)
    private PullToRefreshListView borrowList;

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;

    @EWidget(id = R.id.linearlayout_warm_note)
    private View warmNoteLayout;

    @EWidget(id = R.id.linearlayout_borrow_empty)
    private View emptyLayout;

    /**
     * Footer telling the user there are no more projects; onHandBack attaches it only when the
     * last page has been reached.
     */
    private View footerView;

    @EWidget(id = R.id.tv_warm_note)
    private TextView warmNoteText;

    @EWidget(id = R.id.tv_how_add_friend)
    private TextView addFriendText;

    private AnoLoanProjectAdapter projectAdapter;

    private AnoLoanBorrowMediator projectLoader;
    private OperationVerifyUtil verifyUtil;
    /**
     * Last value passed to showState; the warm-note button in onClick branches on it.
     */
    private int currentState;
    private AnoLoanEventHelper eventHelper;
    private Handler mHandler;

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    @EWidget(id = R.id.btn_warm_note)
    private Button warmNoteButton;

    @EWidget(id = R.id.btn_borrow_money)
    private Button borrowButton;

    /**
     * Request code used when launching both the borrow form and the friend loan detail;
     * onNiWooActivityResult matches it as 10086 to refresh the list.
     */
    public final int requestCode = 10086;

    private final String TAG = AnoLoanHomeActivity.class.getSimpleName();

    /**
     * -1 marks that no location fix has arrived yet; requestProjects queries only once both values
     * differ from -1.
     */
    private double currentLatitude = -1d;   // 当前位置的纬度
    private double currentLongitude = -1d;  // 当前位置的经度
    /**
     * Becomes false once a page comes back short or the server reports at most one page; pull-up
     * then shows only the last-page toast.
     */
    private boolean hasMore = true;
    /**
     * List handed to the adapter at creation and again through setProjects after each load; paging
     * appends to it, and the command handlers remove or edit its entries in place.
     */
    private List<AnoLoanBorrowProjectBean> projects = new ArrayList<AnoLoanBorrowProjectBean>();

    /**
     * View states for showState; stateEmpty and stateList are reached only after a load, while the
     * others come from checkUserState, the location callbacks or a reload.
     */
    private final int stateBindPhone = 1;
    private final int stateContactPermission = 2;
    private final int stateInviteFriends = 4;
    private final int stateEmpty = 5;
    private final int stateList = 6;
    private final int stateReload = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLocation(false);
        super.onCreate(savedInstanceState);
        // Inflated once and reused, so it can be removed and re-added as the list footer without
        // building new views.
        footerView = LayoutInflater.from(this).inflate(R.layout.anoloan_not_more_project, null);
        eventHelper = new AnoLoanEventHelper(this);
        warmNoteButton.setOnClickListener(this);
        borrowButton.setOnClickListener(this);
        addFriendText.setOnClickListener(this);
        footerView.findViewById(R.id.tv_how_add_friend1).setOnClickListener(this);
        reloadView.setOnReloadDataListener(this);
        verifyUtil = new OperationVerifyUtil(this);
        projectAdapter = new AnoLoanProjectAdapter(this, projects);
        borrowList.setAdapter(projectAdapter);
        // Starts in BOTH mode; onHandBack narrows it to PULL_FROM_START when there are no more
        // pages.
        borrowList.setMode(PullToRefreshBase.Mode.BOTH);
        borrowList.setOnRefreshListener(this);
        borrowList.setOnItemClickListener(this);
        // A transparent selector hides the row press highlight.
        borrowList.getRefreshableView().setSelector(R.color.transparent);
        mHandler = new Handler();
        projectLoader = new AnoLoanBorrowMediator(mediatorName);
        // 检查用户当前状态
        checkUserState();
    }

    /**
     * 检查用户状态
     */
    private void checkUserState() {
        // Checks run in order: missing user info closes the screen, an unverified phone asks for
        // binding, no contact friends leads to a contacts or invite prompt, and only a user with
        // at least one friend gets the project list.
        UserInfo user = null;
        if (OnLineApplication.getMyInfo() != null) {
            user = OnLineApplication.getMyInfo().getUserInfo();
        }


        if (user != null) {
            boolean isValidateMobile = user.isIsValidateMobile();
            if (!isValidateMobile) {
                showState(stateBindPhone);
                // 用户没绑定手机号
            } else {
                // A count of zero or below means no friends from the phone contacts are known; the
                // contacts query below then decides between two prompts.
                int friendsCount = FriendCache.getInstance().getContactFriendsCount();
                if (friendsCount <= 0) {
                    if (!hasContacts()) {
                        showState(stateContactPermission);
                        // 用户没有授权通讯录
                    } else {
                        showState(stateInviteFriends);
                        // 用户通讯录中没有好友
                    }
                } else {
                    // 用户存在好友
                    Button btn = (Button) mTitleView.findViewById(R.id.right_btn);
                    btn.setText(R.string.anoloan_borrow_title);
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(this);
                    showState(stateReload);
                    reloadView.showLoading();
                    // Passing null asks for the first page.
                    requestProjects(null);
                }
            }
        } else {
            ToastUtil.showToast(getString(R.string.anoloan_borrow_waiting_for_get_userinfo));
            finish();
        }
    }

    /**
     * 检查是否存在通讯录
     */
    private boolean hasContacts() {
        // Any row in the contacts provider counts as having contacts. An empty result, a null
        // cursor, or an exception such as a SecurityException when the permission is not granted
        // all fall through to false, which checkUserState treats as missing permission.
        try {
            Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据用户不同状态,展示不同页面
     */
    private void showState(int state) {
        // All four containers are hidden first, so at most one is visible after the branch below;
        // a state matching none of them leaves everything hidden but is still stored.
        emptyLayout.setVisibility(View.GONE);
        reloadView.setVisibility(View.GONE);
        borrowList.setVisibility(View.GONE);
        warmNoteLayout.setVisibility(View.GONE);
        if (state == stateBindPhone) {
            warmNoteLayout.setVisibility(View.VISIBLE);
            warmNoteText.setText(R.string.anoloan_not_bind_phone);
            warmNoteButton.setText(R.string.anoloan_bind_phone);
            addFriendText.setVisibility(View.GONE);
        } else if (state == stateContactPermission) {
            warmNoteLayout.setVisibility(View.VISIBLE);
            warmNoteText.setText(R.string.anoloan_not_contact_permissions);
            warmNoteButton.setText(R.string.anoloan_get_contact_permissions);
            addFriendText.setVisibility(View.GONE);
        } else if (state == stateInviteFriends) {
            warmNoteLayout.setVisibility(View.VISIBLE);
            warmNoteText.setText(R.string.anoloan_not_contact_friend);
            warmNoteButton.setText(R.string.anoloan_invite_friends);
            addFriendText.setVisibility(View.VISIBLE);
        } else if (state == stateEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else if (state == stateList) {
            borrowList.setVisibility(View.VISIBLE);
        } else if (state == stateReload) {
            reloadView.setVisibility(View.VISIBLE);
        }

        currentState = state;
    }

    @Override
    public void onHandBack(Object object, int cmdId) {
        super.onHandBack(object, cmdId);
        Logs.logV(TAG, "onHandBack");
        if (cmdId == 8710) {
            ResponseInfo response = (ResponseInfo) object;
            if (response != null) {
                List<AnoLoanBorrowProjectBean> tempProjects = (List<AnoLoanBorrowProjectBean>) response.getData();
                // The mediator sends a first-page flag along with the data; on the first page the
                // old list is cleared, so a pull-down refresh replaces the items instead of
                // appending.
                boolean isFirstPage = (boolean) response.getPipData();
                if (isFirstPage) {
                    projects.clear();
                }
                // 不足一页或只有一页时,不再上拉加载更多
                if (tempProjects == null || tempProjects.size() < 10
                        || response.getPageInfo().getTotolPages() <= 1) {
                    // Ending the refresh and changing the mode are posted 100 ms later on the
                    // handler, so they run after this callback has updated the adapter below.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            borrowList.onRefreshComplete();
                            borrowList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }, 100);
                    hasMore = false;
                    borrowList.getRefreshableView().removeFooterView(footerView);
                    borrowList.getRefreshableView().addFooterView(footerView);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            borrowList.onRefreshComplete();
                            borrowList.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }, 100);

                    hasMore = true;
                    borrowList.getRefreshableView().removeFooterView(footerView);
                }
                // Items are appended after the paging decision; the mode and footer settings above
                // depend only on the page just received.
                if (tempProjects != null) {
                    projects.addAll(tempProjects);
                }
                projectAdapter.setProjects(projects);
                projectAdapter.notifyDataSetChanged();
                // The empty or list view is chosen from the whole merged list, not from the page
                // just received.
                if (projects.size() == 0) {
                    showState(stateEmpty);
                } else {
                    showState(stateList);
                }
            } else {
                // A null response shows the failure view only if the full-screen loader is up; the
                // pull gesture is ended either way.
                if (reloadView.getVisibility() == View.VISIBLE) {
                    reloadView.showLoadFailed();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        borrowList.onRefreshComplete();
                    }
                }, 100);
            }
        }

    }


    @Override
    public void onException(int errorCode, int cmdId, String errorMsg, String desc) {
        super.onException(errorCode, cmdId, errorMsg, desc);
        // While the full-screen loader is showing, it switches to its failure view; otherwise the
        // list's pull indicator is ended 500 ms later.
        if (reloadView.getVisibility() == View.VISIBLE) {
            reloadView.showLoadFailed();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    borrowList.onRefreshComplete();
                }
            }, 500);
        }
        // The server message is shown only when errorCode itself is 8710.
        if (errorCode == 8710) {
            ToastUtil.showToast(errorMsg);
        }
    }

    /**
     * 请求附近NOLOAN列表
     *
     * @param projectId 获取这个id的下一页的 如果为null表示取第一页
     */
    private void requestProjects(String projectId) {
        // Queries only once both coordinates hold a fix; otherwise it starts a location request,
        // and onLocationSuccess calls back here with null, so a page cursor passed while there is
        // no fix is dropped.
        if (currentLatitude != -1d && currentLongitude != -1.D) {
            projectLoader.loadProjects(currentLatitude, currentLongitude, projectId);
        } else {
            Logs.logV(TAG, "正在定位中");
            startLocation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_warm_note:
                // The same button does three different things, depending on the state showState
                // last stored.
                if (currentState == stateBindPhone) {
                    verifyUtil.validatePhoneTuandaiPwd();
                } else if (currentState == stateContactPermission) {
                    AnoLoanShareUtil.showHintDialog(
                            this,
                            getString(R.string.anoloan_get_contact_permissions_hint_title),
                            getString(R.string.anoloan_get_contact_permissions_hint)
                    );
                } else if (currentState == stateInviteFriends) {
                    Bundle args = new Bundle();
                    args.putInt("type_function", 2);
                    changeView(AddPhoneContactActivity.class, args);
                }
                break;
            case R.id.btn_borrow_money:
            // The borrow button and the title bar's right button both open the borrow form for a
            // result under requestCode.
            case R.id.right_btn:
                AnoLoanBorrowNormalActivity.launch(this, requestCode);
                break;
            case R.id.tv_how_add_friend:
            case R.id.tv_how_add_friend1:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", getString(R.string.url_green_hand_frind));
                intent.putExtra("title", getString(R.string.anoloan_how_add_friend_title));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLocationSuccess(String address, double latitude, double longitude,
                                     float locationAccuracy) {
        // Caches the fix so later refreshes and page loads skip locating, then loads the first
        // page.
        currentLongitude = longitude;
        currentLatitude = latitude;
        requestProjects(null);
        Logs.logV(TAG, "正在定位中  onLocationSuccess");
    }

    @Override
    protected void onLocationFailure() {
        // A failed fix shows the reload view in its failure state and offers the location settings
        // if the GPS provider is off.
        showState(stateReload);
        reloadView.showLoadFailed();
        checkGpsSetting();
        Logs.logV(TAG, "正在定位中  onLocationFailure");
    }

    @Override
    protected void onNetWorkUnable() {
        showState(stateReload);
        reloadView.showLoadFailed();
        Logs.logV(TAG, "正在定位中  onNetWorkUnable");
    }

    /**
     * 检查是否开启GPS定位功能
     */
    private void checkGpsSetting() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; the dialog's confirm callback opens the system
        // location settings and the other two callbacks do nothing.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            DialogUtil.showTwoButtonDialog(AnoLoanHomeActivity.this,
                    getString(R.string.alert), getString(R.string.gps_close),
                    getString(R.string.cancelBtn), getString(R.string.setting), new DialogUtil.OnNewConfirmListener() {

                        @Override
                        public void dismissed() {
                        }

                        @Override
                        public void confirm(String string) {
                            Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(mIntent);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
    }

    @Override
    public void onReloadData() {
        // Reload goes back to the full-screen loader and asks for the first page, which may start
        // a new location request.
        showState(stateReload);
        reloadView.showLoading();
        requestProjects(null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestProjects(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is keyed by the projectId of the last item in the adapter; with an empty
        // adapter it falls back to the first page.
        if (hasMore) {
            if (projectAdapter.getCount() > 0) {
                AnoLoanBorrowProjectBean projectLast = projectAdapter.getProject(projectAdapter.getCount() - 1);
                requestProjects(projectLast.getProjectId());
            } else {
                requestProjects(null);
            }
        } else {
            // With no more pages, the pull-up gesture is ended after 200 ms and a last-page toast
            // is shown instead of sending a request.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    borrowList.onRefreshComplete();
                }
            }, 200);
            ToastUtil.showToast(R.string.common_last_page);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter; when the list has a footer, that adapter wraps
        // the project adapter and returns null for the footer row, so tapping the no-more footer
        // is ignored.
        AnoLoanBorrowProjectBean project = (AnoLoanBorrowProjectBean) parent.getAdapter().getItem(position);
        if (project != null) {
            Bundle bundle = new Bundle();
            bundle.putString("projectId", project.getProjectId());
            // Own projects open the owner's detail screen; other projects open the friend detail
            // for a result, so a returned RESULT_OK under 10086 refreshes the list.
            if (project.getUserId().equals(OnLineApplication.getCurrentUser().getUserId())) {
                changeView(AnoLoanLoanDetailMineActivity.class, bundle);
            } else {
                changeViewForResult(AnoLoanLoanDetailFriendsActivity.class, bundle, requestCode);
            }
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 301 and 1006 re-run checkUserState after a successful result, so the screen can move
            // from a prompt to the project list.
            case 301:
            case 1006:
                if (resultCode == RESULT_OK) {
                    // 重新检查用户状态
                    checkUserState();
                }
                break;
            case 1000:
            case 1001:
            // 1000, 1001 and 1007 are passed to AnoLoanEventHelper and not handled here.
            case 1007:
                eventHelper.handleActivityResult(requestCode, resultCode);
                break;
            case 10086:
                if (resultCode == RESULT_OK) {
                    // Shows the pull indicator and reloads the first page so new or changed
                    // projects appear.
                    borrowList.setRefreshing(true);
                    requestProjects(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandCommand(int cmdId, Object object) {
        super.onHandCommand(cmdId, object);
        // Every received command goes to the event helper first, including those the switch below
        // does not handle.
        eventHelper.handleCommand(cmdId);
        switch (cmdId) {
            case 7002:
                String projectId = (String) object;
                removeProject(projectId);
                break;
            case 7004:
                // Command 7004 carries an array of the project id and its remaining amount; a
                // positive remainder updates the entry, and zero or less removes it.
                Object[] datas = (Object[]) object;
                String id = (String) datas[0];
                double remainder = (double) datas[1];
                if (remainder > 0) {
                    updateBorrowMoney(id, remainder);
                } else {
                    removeProject(id);
                }
                break;
            default:
                break;
        }
    }

    /**
     * List.remove uses equals, so this relies on the bean's equals matching a bean built from the
     * projectId alone. Removing the last item triggers onReloadData, which reloads from the
     * server.
     */
    private boolean removeProject(String projectId) {
        if (projects != null && projects.size() > 0) {
            boolean result = projects.remove(new AnoLoanBorrowProjectBean(projectId));
            projectAdapter.notifyDataSetChanged();
            if (projects.size() <= 0) {
                onReloadData();
            }
            return result;
        }
        return false;
    }

    /**
     * Updates only the first entry with the same projectId and refreshes the adapter; a null id or
     * no match leaves the list unchanged.
     */
    private void updateBorrowMoney(String projectId, double remainder) {
        if (projects != null && projects.size() > 0) {
            if (projectId != null) {
                for (int i = 0; i < projects.size(); i++) {
                    AnoLoanBorrowProjectBean project = projects.get(i);
                    if (projectId.equals(project.getProjectId())) {
                        project.setBorrowMoney(remainder);
                        projectAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Command ids this screen subscribes to; 7001 has no case in onHandCommand and reaches
        // only super and the event helper.
        return new int[]{
                7001,
                7002,
                7004
        };
    }

}
