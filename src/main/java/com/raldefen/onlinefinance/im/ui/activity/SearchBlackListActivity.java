/*
 * Displays a paged list of projects that match a query string from the launching intent, starting
 * from a first ResultInfo that also arrives in the intent. Pull-down reloads page 1 and pull-up
 * fetches the next 10-item page through BidInvestRequester. The Handler given to it treats what
 * 100 as a failure and 448 as a loaded page. handleResult merges each page into the shared
 * projects list behind ProjectListAdapter, using shouldReplaceData to choose between replacing and
 * appending and totalPage to stop paging. Tapping a row opens InfoPublicityActivity with that
 * project's borrower details.
 */
package com.raldefen.onlinefinance.im.ui.activity;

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
import com.raldefen.onlinefinance.ui.activity.InfoPublicityActivity;
import com.raldefen.onlinefinance.ui.adapter.ProjectListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单搜索界面
 */
@ELayout(Layout=R.layout.activity_search_black_list)
public class SearchBlackListActivity extends BelvoRiaBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ProjectListAdapter.ProjectItemListener, ReloadTipsView.ReloadListener{

    @EWidget(id=R.id.layMain)
    private LinearLayout mainLayout;

    private PullToRefreshListView projectListView;
    private ProjectListAdapter projectAdapter;
    private BidInvestRequester projectListService;
    private int totalPage;
    /**
     * Intent extra keys read in onCreate: the query reused by every later page request, and the
     * first page's ResultInfo.
     */
    public static final String QUERY_STR_KEY = "queryStr";
    public static final String RESULT = "result";
    public static final int REQUEST_CODE = 0x3f5;
    private String queryStr;
    private TextView noPublicityText;
    private TextView publicityExplainText;
    private ImageView noDataImage;
    private ReloadTipsView reloadTipsView;
    /**
     * Passed as the first argument of requestProjectList to tell a page-1 refresh from a next-page
     * load.
     */
    private final int refreshRequestType = 1;
    private final int loadMoreRequestType = 2;
    /**
     * 1-based page number sent with each request; refreshData resets it to 1 and onPullUpToRefresh
     * advances it before making the request.
     */
    private int currentPage = 1;
    private List<Project> projects = new ArrayList<>();

    /**
     * True means the next non-empty page replaces projects instead of being appended. It starts
     * true so the intent's first result fills the list, refreshData sets it again, and
     * handleResult clears it after one replacement so later pages append.
     */
    private boolean shouldReplaceData = true;

    private Handler handler = new  Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every reply hides any loading view that onReloadData showed.
            reloadTipsView.hideLoading();
            switch (msg.what) {
                // request failed
                case 100:
                    projectListView.onRefreshComplete();
                    // Only a failure whose arg1 is 448 swaps the list for the reload tips; other
                    // failures just show the toast, with empty text when obj is null.
                    if (msg.arg1 == 448) {
                        reloadTipsView.showReloadTips();
                        projectListView.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast( msg.obj == null ? "" : msg.obj.toString());
                    break;

                // project list loaded
                case 448:
                    // The pull indicator closes one second later, while the list is shown and the
                    // page is merged right away.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            projectListView.onRefreshComplete();
                        }
                    }, 1000);
                    projectListView.setVisibility(View.VISIBLE);
                    handleResult((ResultInfo)msg.obj);
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        projectListService = new BidInvestRequester(this, handler);

        // initView must run first because handleResult below uses the adapter and views it sets
        // up. queryStr is kept for every later refresh and page request.
        queryStr = getIntent().getStringExtra(QUERY_STR_KEY);
        handleResult((ResultInfo)getIntent().getSerializableExtra(RESULT));
    }

    private void initView() {

        mainLayout.setOnClickListener(this);
        noDataImage = (ImageView) findViewById(R.id.image_nodata);
        noPublicityText = (TextView) findViewById(R.id.no_publicity);
        publicityExplainText = (TextView) findViewById(R.id.publicity_explain);
        projectListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
        reloadTipsView.setOnReloadDataListener(this);
        projectListView.setEmptyView(reloadTipsView);
        reloadTipsView.setBackgroundVisibility(View.GONE);
        projectListView.setMode(PullToRefreshBase.Mode.BOTH);
        projectListView.setOnRefreshListener(this);
        projectAdapter = new ProjectListAdapter(this, projects, this);
        projectListView.setAdapter(projectAdapter);

        projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int adapterPosition, long id) {
                // Adapter positions run one ahead of project indices, so position 0 is ignored;
                // for example, adapterPosition 3 opens project 2.
                int position = adapterPosition - 1;
                if (position >= 0) {
                    Project project = projectAdapter.getProject(position);
                    onProjectClick(project, false);
                }
            }
        });
    }

    private void refreshData() {
        // Offline, nothing is requested and the page state stays as it was. onRefreshComplete is
        // posted so it runs after the pull callback has returned.
        if (Tools.isNetWorkAvailable()) {
            shouldReplaceData = true;
            currentPage = 1;
            projectListService.requestProjectList(refreshRequestType, projectListService.getUserId(), currentPage, 10, queryStr);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    projectListView.onRefreshComplete();
                }
            });
            ToastUtil.showToast( R.string.common_network_is_not_avaliable);
        }
    }

    private void handleResult(ResultInfo result){
        if (result != null){
            // Rounds up: a total count of 25 gives (25 + 9) / 10 = 3 pages, 30 gives 3, and 31
            // gives 4.
            totalPage = (result.getTotalCount() + 9) / 10;

            // totalPage holds the number of 10-item pages in the result's total count, and onPullUpToRefresh compares currentPage
            // against it. A count of zero hides the list and shows the no-data image and texts.
            if (totalPage == 0 ){
                reloadTipsView.hideLoading();
                projectListView.setVisibility(View.GONE);
                noDataImage.setVisibility(View.VISIBLE);
                noPublicityText.setVisibility(View.VISIBLE);
                publicityExplainText.setVisibility(View.VISIBLE);
            }
            // A null or empty page leaves projects and the replace flag untouched, so the previous
            // rows stay until a non-empty page arrives.
            List<Project> list = (List<Project>)result.getData();
            if (list != null && !list.isEmpty()){
                if (projects != null && shouldReplaceData ) {
                    shouldReplaceData = false;
                    projects.clear();
                }

                projects.addAll(list);
                projectAdapter.notifyDataSetChanged();
            }
        }
        // This also runs for a null result, so a missing first result with an empty adapter hides
        // the list.
        updateListVisibility();

    }

    private void updateListVisibility() {
        // This only hides the list; it is made visible again only in the handler's 448 branch.
        if (projectAdapter.getCount() <= 0) {
            projectListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReloadData() {
        refreshData();
        // refreshData has already either sent a request or shown the offline toast. The loading
        // view appears only when a request went out, and the handler hides it on the reply.
        if (Tools.isNetWorkAvailable()) {
            reloadTipsView.showLoading();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With totalPage 3, pulls at pages 1 and 2 fetch pages 2 and 3, and a pull at page 3 shows
        // the last-page toast. totalPage stays 0 until a result arrives, so no page is fetched
        // before then.
        if (currentPage < totalPage) {
            if (Tools.isNetWorkAvailable()) {
                // currentPage advances before the reply arrives. The reply is appended unless
                // shouldReplaceData is still set.
                currentPage = currentPage + 1;
                projectListService.requestProjectList(loadMoreRequestType, projectListService.getUserId(), currentPage, 10, queryStr);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        projectListView.onRefreshComplete();
                    }
                });
                ToastUtil.showToast( R.string.common_network_is_not_avaliable);
            }
        }else {

            // A Handler on the current thread's looper defers completion, as in the offline
            // branch.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    projectListView.onRefreshComplete();
                }
            });
            ToastUtil.showToast("已经是最后一页");
        }
    }

    @Override
    public void onProjectClick(Project project, boolean isClickDetailsText) {
        // Row taps also reach this method, with isClickDetailsText false; the flag travels as the
        // isFoucsed extra. A null project opens nothing.
        if (project != null) {
            Intent intent = new Intent(this, InfoPublicityActivity.class);

            Bundle b = new Bundle();
            b.putString("ProjectId", project.getProjectId());
            b.putString("BorrowerUserId", project.getBorrowerUserId());
            b.putString("BorrowerHeadImage", project.getBorrowerHeadImage());
            b.putInt("BorrowerSex", project.getBorrowerSex());
            b.putString("BorrowerUserName", project.getBorrowerUserName());
            b.putBoolean("isFoucsed", isClickDetailsText);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layMain:
                // A tap on the main layout closes the screen when there are no rows or when the
                // reload tips root view is hidden.
                if (projectAdapter.getCount() == 0 || reloadTipsView.findViewById(R.id.rootView).getVisibility() == View.GONE)
                {
                    finish();
                }
                break;
            case R.id.btnCancle:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
