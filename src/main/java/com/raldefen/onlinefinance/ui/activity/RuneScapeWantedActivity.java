/*
 * Lists projects in pages of 10, with pull-to-refresh at both ends, and opens a borrower's
 * information page when a project is tapped. requestFirstPage and onPullUpToRefresh send requests
 * through BidInvestRequester, and the replies come back to mHandler, which hands successes to
 * handleProjectResult. The refreshing flag set by requestFirstPage tells handleProjectResult to
 * clear mProjects before adding, while later pages are appended. The totalPage value from each
 * reply bounds pull-up. A search area opens SearchBlackListActivity for a result and hides the
 * title bar until it returns.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.im.ui.activity.SearchBlackListActivity;
import com.raldefen.onlinefinance.ui.adapter.ProjectListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class RuneScapeWantedActivity extends BelvoRiaBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ProjectListAdapter.ProjectItemListener, ReloadTipsView.ReloadListener {
    private TextView noPublicityView;
    private TextView publicityExplainView;
    private LinearLayout searchLayout;
    private BidInvestRequester projectMediator;
    private TitleView mTitleView;
    /**
     * Last page asked for. requestFirstPage sets it to 1, and it is raised before each pull-up
     * request.
     */
    private int currentPage;
    /**
     * Page count from the last reply, used as the bound for pull-up.
     */
    private int totalPage;
    /**
     * Set to true by a first-page request and cleared when a non-empty reply replaces mProjects.
     */
    private Boolean refreshing;
    private PullToRefreshListView listView;
    private ProjectListAdapter projectAdapter;
    /**
     * Mode passed with each request: 1 for a first-page load and 2 for a later page.
     */
    private final int MODE_REFRESH = 1;
    private final int MODE_LOAD_MORE = 2;
    private ImageView noDataImage;

    private ReloadTipsView reloadTipsView;


    //项目数据集合
    private List<Project> mProjects = new ArrayList<Project>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_blacklist);
        initView();
        projectMediator = new BidInvestRequester(this, mHandler);
        // The request goes out before the loading tips appear. With no network, a toast and the
        // failure tips are shown instead.
        requestFirstPage();
        if (Tools.isNetWorkAvailable()) {
            reloadTipsView.showLoading();
        } else {
            reloadTipsView.showFailure();
        }
    }

    private void initView() {
        noDataImage = (ImageView) findViewById(R.id.image_nodata);
        noPublicityView = (TextView) findViewById(R.id.no_publicity);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        mTitleView = (TitleView) findViewById(R.id.titleView);
        searchLayout.setOnClickListener(this);
        publicityExplainView = (TextView) findViewById(R.id.publicity_explain);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
        reloadTipsView.setOnReloadDataListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The reload tips double as the list's empty view.
        listView.setEmptyView(reloadTipsView);
        listView.setOnRefreshListener(this);
        // The adapter is built on mProjects, so handleProjectResult changes that list and then
        // notifies the adapter.
        projectAdapter = new ProjectListAdapter(this, mProjects, this);
        listView.setAdapter(projectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's click positions run one ahead of the adapter's, so position 1 opens
                // project 0 and position 0 is ignored.
                int pos = position - 1;
                if (pos >= 0) {
                    Project project = projectAdapter.getProject(pos);
                    onProjectClick(project, false);
                }
            }
        });
    }

    /**
     * 请求第一页数据
     */
    private void requestFirstPage() {
        if (Tools.isNetWorkAvailable()) {
            refreshing = true;
            currentPage = 1;
            projectMediator.requestProjects(MODE_REFRESH, projectMediator.getUserId(), currentPage, 10, "");
        } else {
            // With no network, the indicator is stopped in a posted task that runs after the
            // current callback returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    /**
     * 处理项目列表请求结果
     */
    private void handleProjectResult(Message msg) {
        if (msg != null) {
            ResultInfo result = msg.obj == null ? null : (ResultInfo) msg.obj;
            if (result != null) {
                // The total count returned by the server, in pages of 10, serves as the page limit
                // for pull-up. 0 switches to the no-publicity views instead of the list.
                totalPage = (result.getTotalCount() + 9) / 10;
                // For example, 25 items give (25+9)/10 = 3 pages. A count of 0 gives 0 pages, and
                // the no-publicity image and texts replace the list.
                if (totalPage == 0) {
                    reloadTipsView.hideTips();
                    listView.setVisibility(View.GONE);
                    noDataImage.setVisibility(View.VISIBLE);
                    noPublicityView.setVisibility(View.VISIBLE);
                    publicityExplainView.setVisibility(View.VISIBLE);
                }
                List<Project> projects = (List<Project>) result.getData();
                if (projects != null && !projects.isEmpty()) {
                    // Old items are dropped only when a non-empty reply follows a first-page
                    // request; later pages are appended.
                    if (mProjects != null && refreshing) {
                        refreshing = false;
                        mProjects.clear();
                    }
                    mProjects.addAll(projects);
                    projectAdapter.notifyDataSetChanged();
                }
            }
        }
        // Runs even when there is no usable result, so an empty adapter always hides the list.
        updateEmptyView();
    }

    //更新空页面
    private void updateEmptyView() {
        if (projectAdapter.getCount() <= 0) {
            listView.setVisibility(View.GONE);
        }
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each reply first hides the loading tips, whether it succeeded or failed.
            reloadTipsView.hideTips();
            switch (msg.what) {
                case 448://获取项目成功
                    // After a success the indicator stops one second later, while the list is
                    // shown and filled at once.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 1000);
                    listView.setVisibility(View.VISIBLE);
                    handleProjectResult(msg);
                    break;
                case 100://失败
                    listView.onRefreshComplete();
                    // A failure with arg1 448 swaps the list for the failure tips. Any failure
                    // stops the indicator and shows its message, or an empty toast when there is
                    // none.
                    if (msg.arg1 == 448) {
                        reloadTipsView.showFailure();
                        listView.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast(msg.obj == null ? "" : msg.obj.toString());
                    break;
            }
            return true;
        }
    });

    /**
     * 点击重新加载数据
     */
    @Override
    public void onReloadData() {
        // Loading tips show only when the network is available; otherwise requestFirstPage has
        // already shown the no-network toast.
        requestFirstPage();
        if (Tools.isNetWorkAvailable()) {
            reloadTipsView.showLoading();
        }
    }

    //下拉刷新回调
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestFirstPage();
    }

    //上拉加载回调
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With currentPage 2 and totalPage 3, page 3 is asked for. At currentPage 3 the last-page
        // toast shows instead.
        if (currentPage < totalPage) {
            if (Tools.isNetWorkAvailable()) {
                currentPage++;
                projectMediator.requestProjects(MODE_LOAD_MORE, projectMediator.getUserId(), currentPage, 10, "");
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                });
                ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            }
        } else {
            // The indicator is stopped in a posted task rather than inside this callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
            ToastUtil.showToast("已经是最后一页");
        }
    }

    /**
     * 跳转到借款人的信息公示界面
     *
     * @param attentionState 是否已关注
     */
    @Override
    public void onProjectClick(Project project, boolean attentionState) {
        // Passes the project and borrower fields as extras, with attentionState under the key
        // isFoucsed.
        if (null != project) {
            Intent intent = new Intent(RuneScapeWantedActivity.this, InfoPublicityActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ProjectId", project.getProjectId());
            bundle.putString("BorrowerUserId", project.getBorrowerUserId());
            bundle.putString("BorrowerHeadImage", project.getBorrowerHeadImage());
            bundle.putInt("BorrowerSex", project.getBorrowerSex());
            bundle.putString("BorrowerUserName", project.getBorrowerUserName());
            //设置关注与否
            bundle.putBoolean("isFoucsed", attentionState);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                //搜索
                if (mTitleView != null) {
                    // The title bar is hidden while search is open and shown again in
                    // onNiWooActivityResult when request 1013 returns.
                    mTitleView.hide();
                }
                changeViewForResult(SearchBlackListActivity.class, 1013);
                overridePendingTransition(R.anim.activity_anim_enter, R.anim.activity_anim_exit);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
       // A result for request 1013 brings the title back whatever its resultCode.
       if (requestCode == 1013) {
           mTitleView.show();
        }
    }
}
