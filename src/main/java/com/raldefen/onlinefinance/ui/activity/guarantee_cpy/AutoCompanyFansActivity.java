/*
 * Shows a paged, pull-to-refresh list of a company's automatic follow fans, in one of two modes
 * chosen by the "type" intent extra. initView reads the extras, builds the adapter and requests
 * page 1. Pull-down and reload restart at page 1, while pull-up advances pageNo as long as it
 * stays within totalPages. Requests go through AutoFansManager, and replies arrive in onHandBack
 * (action 8300) or onException, which end the refresh, hide loading and switch between the count
 * header and the no-data layout. pageNo is shared state: it is advanced before a request and
 * stepped back when a request cannot be sent or fails.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.bean.guarantee_cpy.SilkNoodlesBean;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.util.TimeUtils;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司的自动跟保/跟投粉丝列表
 */
@ELayout(Layout = R.layout.activity_auto_fans)
public class AutoCompanyFansActivity extends BelvoRiaBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.titleView)
    private TitleView titleView;                //标题栏
    @EWidget(id = R.id.listView)
    private PullToRefreshListView listView;      //列表
    @EWidget(id = R.id.noNet)
    private ReloadTipsView noNetView;       //无网络
    @EWidget(id = R.id.tvCount)
    private TextView countText;          //数量
    @EWidget(id = R.id.autoFansTop)
    private RelativeLayout topLayout;      //头部数量布局
    @EWidget(id = R.id.layNoData)
    private View noDataLayout;

    private int pageNo = 1;     //页数
    private int pageSize = 10;          //页面大小
    /**
     * Overwritten by readIntentParams; a missing extra gives -1, which sets no title and is sent
     * by loadData the same way as mode 2.
     */
    private int type = 1;//1:他的自动跟保列表 2:他的自动跟投列表
    /**
     * Set only in bindData, so it stays 0 until the first reply and any earlier pull-up reports
     * the last page.
     */
    private int totalPages;     //总页数
    private QuickAdapter<SilkNoodlesBean.SilkNoodlesItemBean> fansAdapter;
    private SilkNoodlesBean fansInfo;
    private List<SilkNoodlesBean.SilkNoodlesItemBean> fansList;

    private AutoFansManager autoFansManager;

    private int companyId;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Must exist before loadData(3) below sends the first request.
        autoFansManager = new AutoFansManager(mediatorName);
        readIntentParams();
        initAdapter();

        listView.setOnRefreshListener(this);
        // The reload tips view is the list's empty view, so it shows whenever the adapter holds no
        // rows.
        listView.setEmptyView(noNetView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        noNetView.setOnReloadDataListener(this);
        noNetView.showLoading();
        loadData(3);
    }

    private void initAdapter() {
        fansList = new ArrayList<>();
        fansAdapter = new QuickAdapter<SilkNoodlesBean.SilkNoodlesItemBean>(this, R.layout.item_auto_fans, fansList) {

            @Override
            protected void convert(BaseAdapterHelper helper, SilkNoodlesBean.SilkNoodlesItemBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseAdapterHelper helper, SilkNoodlesBean.SilkNoodlesItemBean item) {
                helper.setImageUrl(R.id.ivAvatar, item.fansAvater);
                helper.setText(R.id.tvUserName, item.fansName);
                if (!TextUtils.isEmpty(item.fansAddress)) {
                    helper.setText(R.id.tvPosition, item.fansAddress);
                }
                TextView pos = (TextView) helper.getView(R.id.tvPosition);
                // Both icons are loaded for every row; sex 1 gets the male icon and any other
                // value, including 0, gets the female one.
                Drawable drawable = getResources().getDrawable(R.drawable.my_icon_male);
                Drawable drawable1 = getResources().getDrawable(R.drawable.my_icon_female);
                if (item.fansSex == 1) {
                    pos.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    pos.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                }
                pos.setCompoundDrawablePadding(Tools.dip2px(5));
                helper.setText(R.id.tvMaxMoney, FormatUtil.formatMoneySplit(item.MaxFollowAmount));
                String times = "";
                try{
                    if(!TextUtils.isEmpty(item.fansTime)){
                        // fansTime is read as a millisecond-style long; a non-numeric value
                        // throws, is caught here, and leaves the time text empty.
                        times = TimeUtils.formatTimeDetail(Long.valueOf(item.fansTime));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                helper.setText(R.id.tvTime,times);
                // Hides the divider only under the row at the last index of fansList, e.g. index 9
                // of 10 rows.
                if(fansList.size()-1 == helper.getPosition()){
                    helper.setVisibility(R.id.driver1,View.GONE);
                }else{
                    helper.setVisibility(R.id.driver1, View.VISIBLE);
                }
            }
        };
        listView.setAdapter(fansAdapter);
    }

    /**
     * @param state 3:刷新（从第一页加载） 4:加载更多
     */
    private void loadData(int state) {
        // -1 means the companyId extra was absent; then nothing is requested and the loading state
        // set in initView is left showing.
        if (companyId != -1) {
            if (state == 3) {
                pageNo = 1;
            }
            if (Tools.isNetWorkAvailable()) {
                // Maps type 1 to request mode 0 and every other type, including -1, to mode 1.
                autoFansManager.loadAutoFans(type == 1 ? 0 : 1, pageNo, companyId);
            } else {
                // Undoes the increment made in onPullUpToRefresh, so the failed page is asked for
                // again next time.
                if (state == 4) {
                    pageNo--;
                }
                // Ends the refresh on a later pass of the UI queue instead of inside the refresh
                // callback that led here.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                });
                noNetView.showNoNetwork();
                topLayout.setVisibility(View.GONE);
                showToast("网络访问失败");
            }
        }
    }

    private void readIntentParams() {
        // Both values come from the launching intent's extras bundle, with -1 when a key is
        // absent.
        type = getIntent().getExtras().getInt("type", -1);
        companyId = getIntent().getExtras().getInt("companyId", -1);
        updateTitle();
    }

    private void updateTitle() {
        if (type == 1) {
            titleView.setTitle("他的自动跟保列表");
        } else if (type == 2) {
            titleView.setTitle("他的自动跟投列表");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(3);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNo is raised before the check; with 23 fans and pageSize 10, totalPages is 3, so on
        // page 3 a pull-up makes pageNo 4 and only shows the last-page toast after 500 ms.
        pageNo++;
        if (pageNo <= this.totalPages) {
            loadData(4);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                    showToast("已经是最后一页");
                }
            }, 500);
        }
    }

    @Override
    public void onReloadData() {
        loadData(3);
    }

    @Override
    public void onHandBack(Object obj, int actironId) {
        super.onHandBack(obj, actironId);
        listView.onRefreshComplete();
        noNetView.hideLoading();

        // Every non-null callback object is cast to ResponseInfo; a null object or null data both
        // fall to the no-data layout.
        ResponseInfo responseInfo = obj == null ? null : (ResponseInfo) obj;
        if (responseInfo == null) {
            topLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            if (responseInfo.getData() == null) {
                topLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                switch (actironId) {
                    case 8300:
                        fansInfo = (SilkNoodlesBean) responseInfo.getData();
                        // On page 1 the old rows are cleared so a refresh replaces the list, while
                        // later pages are appended.
                        if (pageNo == 1) {
                            fansAdapter.clear();
                        }
                        bindData(fansInfo);
                        break;
                }

            }

        }
    }

    private void bindData(SilkNoodlesBean totalInfo) {
        if(totalInfo == null) {
            topLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        // totalFans is shown as the overall count, not the number of rows loaded so far.
        countText.setText("共" + totalInfo.totalFans + "位");
        // Ceiling division: 20 fans give 2 pages, 21 give 3.
        totalPages = totalInfo.totalFans % pageSize == 0 ? totalInfo.totalFans / pageSize : totalInfo.totalFans / pageSize + 1;
        List<SilkNoodlesBean.SilkNoodlesItemBean> temList = totalInfo.itemBeanList;
        // An empty page hides the header and shows no-data, even when earlier pages are already in
        // the adapter.
        if (temList != null && temList.size() > 0) {
            topLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            fansAdapter.addAll(temList);
        } else {
            topLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onException(int resultCode, int resultMsgId, String resultMsg, String ext) {
        super.onException(resultCode, resultMsgId, resultMsg, ext);
        listView.onRefreshComplete();
        noNetView.hideLoading();
        // The result code is compared with the same 8300 used as the action id in onHandBack.
        if(resultCode == 8300){
            // Steps back after a failed load-more, never below page 1, so the next pull-up asks
            // for the same page again.
            if (pageNo > 1) {
                pageNo--;
            }
            noDataLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
        }
    }

}
