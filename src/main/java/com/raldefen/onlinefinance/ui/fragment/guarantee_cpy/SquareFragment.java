/*
 * Lists guarantee companies in a paged pull-to-refresh list, requested with a type from the
 * arguments, the coordinates stored in SharedPreference and the login state. initView reads the
 * type, wires the list to its adapter, creates both controllers and asks for the first page.
 * Replies come back to onHandBack or onException by task id: 8100 for the list and 8008 for
 * following a company. Pulling from the end loads the next page until pageInfo reports the last
 * one. A successful follow marks the row and opens that company's home page, and command 7007
 * updates the follow flag of every row with the same creator id.
 */
package com.raldefen.onlinefinance.ui.fragment.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.guarantee.CompanyInfoController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CpyPipContainer;
import com.raldefen.onlinefinance.bean.guarantee_cpy.SquareMdl;
import com.raldefen.onlinefinance.im.controller.http.AttentionController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCpyIntroActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCpyOneSelfHomePageActivity;
import com.raldefen.onlinefinance.ui.adapter.guarantee.SquareAdapter;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 微担保广场
 */
@ELayout(Layout = R.layout.fragment_gurantee_square)
public class SquareFragment extends BelvoRiaBaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,SquareAdapter.OnAttentionListener,ReloadTipsView.ReloadListener {
    @EWidget(id = R.id.listview)
    private PullToRefreshListView listView;
    @EWidget(id = R.id.errorView)
    private ReloadTipsView errorView;
    @EWidget(id = R.id.layNoData)
    private View emptyView;
    private SquareAdapter squareAdapter;
    private CompanyInfoController squareController;
    private AttentionController attentionController;
    /**
     * Backing list handed to the adapter; a first-page reply replaces its contents, and later
     * pages append to it.
     */
    private List<SquareMdl> dataList;
    /**
     * Paging state from the latest list reply, null until the first reply arrives.
     */
    private PageInfo pageInfo;
    //经度
    private double longitude;
    //纬度
    private double latitude;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_DEFAULT = 1;
    /**
     * Sent with each list request; it stays TYPE_DEFAULT when the "code" argument is absent.
     */
    private int mType = TYPE_DEFAULT;

    /**
     * The coordinates are read once here, so every later page uses the same location.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            mType=bundle.getInt("code",TYPE_DEFAULT);
        }
        emptyView.setVisibility(View.GONE);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        dataList = new ArrayList<>();
        squareAdapter = new SquareAdapter(getActivity(), dataList,this, OnLineApplication.isBusinessLogin());
        listView.setAdapter(squareAdapter);
        longitude = SharedPreference.getInstance().getLongitude();
        latitude = SharedPreference.getInstance().getLatitude();
        squareController=new CompanyInfoController(mediatorName);
        attentionController=new AttentionController(mediatorName);
        loadPage(0);
        errorView.setOnReloadDataListener(this) ;
        // Only a pull from the end triggers a request, since onPullDownToRefresh does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Each request carries mType, the page number, the stored coordinates and the current login
     * state.
     */
    private void loadPage(int pageIndex) {
        // page 0 stands for the first page
        if(pageIndex==0) pageIndex=1;
        if(pageIndex==0&&squareAdapter != null && squareAdapter.getCount() < 1){
            errorView.showLoading();
        }
        squareController.loadSquareList(mType, pageIndex,longitude, latitude,OnLineApplication.isBusinessLogin());
    }

    @Override
    public void onException(int taskId, int errorCode, String msg, String data) {
        super.onException(taskId, errorCode, msg, data);
        switch (taskId){
            case 8100:
                // A failed list load switches to the error view only when no rows are shown; rows
                // already loaded stay visible.
                if (squareAdapter.getCount() < 1) {
                    showEmptyState(true) ;
                }
                listView.onRefreshComplete();
                if (!StringUtil.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                }
                Logs.logPrint("微担保公司错误码Constant.HTTP_ID.SQUARE_GET_CPYLIST","taskId"+taskId+"---errorCode"+errorCode+"---msg"+msg+"---data"+data);
                break;
            // A failed follow falls back to a default message when the server gives none.
            case 8008:
                dismissProgress();
                if (StringUtil.isEmpty(msg)) {
                    msg="关注失败";
                }
                showToast(msg);
                Logs.logPrint("微担保公司错误码Constant.HTTP_ID.IM_ATTETION_USER","taskId"+taskId+"---errorCode"+errorCode+"---msg"+msg+"---data"+data);
                break;
        }
    }

    /**
     * 显示空数据状态和网络错误状态
     */
    private void showEmptyState(boolean isShowError){
        if( isShowError ){
            errorView.showError();
            emptyView.setVisibility(View.GONE);
        }else {
            errorView.hideTips();
            listView.setEmptyView(emptyView);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHandBack(Object content, int taskId) {
        switch (taskId) {
            case 8100:
                listView.onRefreshComplete();
                ResponseInfo resInfo = (ResponseInfo) content;
                pageInfo = resInfo.getPageInfo();
                List<SquareMdl> list = (List<SquareMdl>) resInfo.getData();
                // A first page clears the list so a reload replaces the rows, and later pages
                // append; if the adapter is still empty afterwards, the no-data state is shown.
                synchronized (dataList) {
                    if (pageInfo.isFirstPage()) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                    squareAdapter.refreshData(dataList);
                    if (squareAdapter.getCount() < 1) {
                        showEmptyState( false ) ;
                    } else {
                        errorView.hideTips();
                        emptyView.setVisibility(View.GONE);
                    }
                }
                break;
            // The follow reply carries a SquareMdl inside a CpyPipContainer. That row is marked
            // followed and the list is redrawn. Its home page then opens, flagged as the user's
            // own when the creator id matches the logged-in user.
            case 8008:
                dismissProgress();
                ResponseInfo info = (ResponseInfo) content;
                if(info.getPipData()!=null) {
                    CpyPipContainer pipContainer=(CpyPipContainer)info.getPipData();
                    SquareMdl squareMdl = (SquareMdl)pipContainer.pipData;
                    squareMdl.setAttention(true);
                    squareAdapter.refreshData(dataList);
                    Bundle bundle=new Bundle();
                    if(OnLineApplication.getBusinessUser().getUserId().equals(squareMdl.getCreatorId())){
                        bundle.putBoolean("OneselfHomePage",true);
                    }else{
                        bundle.putBoolean("OneselfHomePage",false);
                    }
                    bundle.putBoolean("TopDescShow",true);
                    bundle.putInt("BondingCompanyId",squareMdl.getCpyId());
                    bundle.putString("business_is",squareMdl.getCreatorId());
                    changeView(GuaranteeCpyOneSelfHomePageActivity.class,bundle);
                }
                break;
            default:
                break;
        }
        // Base handling runs after the local cases.
        super.onHandBack(content, taskId);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * A new PageInfo is created when no reply has arrived yet. On the last page, the refresh
     * indicator is closed by a Runnable posted to the handler, which runs after this callback
     * returns. Otherwise the next page is requested; for example, current index 2 loads page 3.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (pageInfo.isLastPage()) {
            ToastUtil.showToast("已经是最后一页");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        } else {
            loadPage(pageInfo.getCurrentIndex() + 1);
        }
    }

    /**
     * Refreshes the adapter's login flag, resets the pull mode and requests the first page again.
     */
    @Override
    public void onReloadData() {
        if(squareAdapter!=null) squareAdapter.setBusinessLogin(OnLineApplication.isBusinessLogin());
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadPage(0);
    }

    /**
     * A user who is not logged in is sent to login; otherwise progress shows until the 8008 reply
     * or error dismisses it.
     */
    @Override
    public void onAttention(SquareMdl squareMdl) {
        if (!OnLineApplication.isBusinessLogin()) {
            gotoLogin();
        } else {
            showProgress("关注中...");
            attentionController.attentionCpy(0, squareMdl.getCreatorId(), squareMdl, 0);
        }
    }

    /**
     * The position is reduced by one before indexing the adapter, and the chosen company id is
     * passed to the intro screen as a string under "cpy_id".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!OnLineApplication.isBusinessLogin()) {
            gotoLogin();
        } else {
            Intent intent = new Intent(getActivity(), GuaranteeCpyIntroActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cpy_id", String.valueOf(squareAdapter.getItem(position - 1).getCpyId()));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Subscribes to commands 7007 and 5015; only 7007 has a case in onHandCommand.
     */
    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{7007, 5015};
    }

    @Override
    public void onHandCommand(int cmdId, Object content) {
        super.onHandCommand(cmdId, content);
        switch (cmdId){
            case 7007:
                CpyPipContainer cpyPipContainer=(CpyPipContainer)content;
                String businessId=cpyPipContainer.creatorId;
                if(squareAdapter!=null){
                    for(int i=0;i<squareAdapter.getCount();i++){
                        if(squareAdapter.getItem(i).getCreatorId().equals(businessId)){
                            // An actionType of 1 marks the matching rows followed, and any other
                            // value marks them unfollowed; every row from that creator is updated,
                            // then the list redraws once.
                            if(cpyPipContainer.actionType==1){
                                squareAdapter.getItem(i).setAttention(true);
                            }else{
                                squareAdapter.getItem(i).setAttention(false);
                            }
                        }
                    }
                    squareAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
