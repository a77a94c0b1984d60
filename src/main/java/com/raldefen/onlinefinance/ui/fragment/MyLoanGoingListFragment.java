/*
 * Shows the user's in-progress loans in a paged pull-to-refresh list and routes each row's actions
 * to detail screens, group chat, the contract page or repayment. Pages are requested through
 * LoanRequest2 and arrive later in onHandBack, which replaces the list for page 1 and appends for
 * later pages. pageNumber is advanced before a load-more request and rolled back when the device
 * is offline or the request fails, so a retry asks for the same page. Every response and error is
 * also handed to a lazily created RepayHelper, whose timer is closed in onDestroyView. Each
 * onResume reloads from page 1.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.KaolaImmediateRepaymentBean;
import com.raldefen.onlinefinance.bean.loan.MyLoanGoingBean;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanDetailBackDataActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanDetailConfirmActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.MyLoanAdapter;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.RepaymentCallback;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.helper.InvitePopWindowHelper;
import com.raldefen.onlinefinance.util.helper.RepayHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.fragment_my_loan_list)
public class MyLoanGoingListFragment extends BelvoRiaBaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2,
        MyLoanAdapter.OnLoanActionListener, ReloadTipsView.OnReloadDataListener {

    /**
     * Backing list handed to the adapter by reference; it is only changed in place and followed by
     * notifyDataSetChanged, so assigning a new list would leave the adapter showing the old one.
     */
    private List<MyLoanGoingBean> loanList = new ArrayList<>();
    /**
     * 1-based index of the page last asked for; onPullUpToRefresh raises it before the request,
     * and the offline and error paths lower it again.
     */
    private int pageNumber = 1;

    private ReloadTipsView reloadTipsView;
    @EWidget(id = R.id.refresh_lv_loan)
    PullToRefreshListView loanListView; //我的借款列表
    @EWidget(id = R.id.btn_to_loan)
    TextView toLoanButton;

    @EWidget(id = R.id.ll_no_data)
    LinearLayout noDataLayout;

    @EWidget(id = R.id.tv_none_tips)
    TextView noDataTipsView;

    private LoanRequest2 myLoanController;
    private MyLoanAdapter loanAdapter;

    private View headerView;

    @Override
    public void initView(View parentView, Bundle bundle) {

        super.initView(parentView, bundle);

        noDataTipsView.setText("你还没有任何借款项目");
        // Set below as the list's empty view, so its loading and network-error states show
        // whenever the list has no rows.
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());

        //下拉刷新和上拉加载更多
        loanListView.setMode(PullToRefreshBase.Mode.BOTH);
        loanListView.setEmptyView(reloadTipsView);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_loan_list_header, null);

        // On older Android versions addHeaderView must come before setAdapter, so this call has to
        // stay above the adapter assignment.
        loanListView.getRefreshableView().addHeaderView(headerView);

        myLoanController = new LoanRequest2(mediatorName);

        reloadTipsView.showLoading();
        toLoanButton.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
        loanListView.setOnRefreshListener(this);
        loanAdapter = new MyLoanAdapter(getActivity(), loanList, this);
        loanListView.getRefreshableView().setAdapter(loanAdapter);

        // The link-click callback is empty, so only the invite view's content is changed here.
        InvitePopWindowHelper.changeInivtieViewContent(getActivity(), 3, parentView.findViewById(R.id.layout_invite), new InvitePopWindowHelper.OnLineLinkUrLClickListener() {
            @Override
            public void onLineLinkUrlClick() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading page 1 on every resume refreshes the rows after returning from the detail,
        // contract or repayment screens started below.
        loadLoanList(1);
    }

    // mode 1: reload from the first page, 2: load the next page
    private void loadLoanList(int mode) {

        // Offline, nothing is sent: a load-more undoes the increment made by onPullUpToRefresh
        // (asking for page 3 leaves pageNumber at 2), and onRefreshComplete stops the pull gesture
        // from spinning.
        if (Tools.isNetWorkAvailable()) {
            if (mode == 1) {
                // Page 1 is what onHandBack checks to clear the old rows before adding the new
                // ones.
                pageNumber = 1;

            }
            myLoanController.queryMyLoanGoing(pageNumber);
        } else {
            if (mode == 2) {
                pageNumber--;
            }
            reloadTipsView.showNetworkError();
            loanListView.onRefreshComplete();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object object, int mediatorId) {
        super.onHandBack(object, mediatorId);
        // Both indicators are stopped for every callback, before the id is looked at.
        reloadTipsView.hideLoading();
        loanListView.onRefreshComplete();
        ResponseInfo responseInfo = (object == null) ? null : (ResponseInfo) object;
        // Every response, whatever its id, is also passed to the repay helper.
        getRepayHelper().onHandBack(responseInfo, mediatorId);
        switch (mediatorId) {
            case 18007:
                if (responseInfo != null && responseInfo.getData() != null) {
                    List<MyLoanGoingBean> loanGoingBean = (List<MyLoanGoingBean>) responseInfo.getData();
                    // After a pull-down, pageNumber is 1, so the old rows are dropped before the
                    // fresh page is added; later pages are appended.
                    if (pageNumber == 1) {
                        loanList.clear();
                    }
                    loanList.addAll(loanGoingBean);
                    // The empty state depends on the whole list, not the page: an empty page 1
                    // swaps in the no-data layout, while an empty later page keeps the rows and
                    // shows a last-page toast.
                    if (loanList.size() == 0) {
                        loanListView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        loanListView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        if (loanGoingBean.size() == 0) {
                            ToastUtil.showToast("已经是最后一页了");
                        }
                    }
                    loanAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onException(int mediatorId, int what, String errorCode, String exceptionMessage, String serviceUrl) {
        super.onException(mediatorId, what, errorCode, exceptionMessage, serviceUrl);

        switch (mediatorId) {
            // A failed list request stops the spinner and undoes a load-more increment; pageNumber
            // never goes below 1 here.
            case LoanRequest2.CODE_MY_LOAN_GOING:
                loanListView.onRefreshComplete();
                if (pageNumber > 1) {
                    pageNumber--;
                }
                break;
            case 18024:
                // getActivity is checked because the callback can arrive after the fragment is
                // detached; this error code gets a dialog saying the current period is already
                // repaid and full repayment must wait until the next day.
                if (errorCode != null && errorCode.equals("TRD21002") && getActivity() != null) {
                    DialogUtil.showDialogSimpleTips(getActivity(), "您已还本期，请次日再操作全额还款，谢谢。", "我知道了");
                }
                break;
        }
        // Errors reach the repay helper after the fragment's own handling, for every id.
        getRepayHelper().onException(mediatorId, errorCode, exceptionMessage, serviceUrl);
    }

    @Override
    public void onReloadData() {
        reloadTipsView.showLoading();
        loadLoanList(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadLoanList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The increment is done here, not in loadLoanList, so mode 2 depends on it; loadLoanList
        // and onException undo it on failure.
        pageNumber++;
        loadLoanList(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_loan:
                if (mBaseActivity != null) {
                    UIHelper.goFastLoan(mBaseActivity);
                }
                break;
        }
    }

    @Override
    public void onDetailClick(MyLoanGoingBean myLoanGoingBean) {
        if (myLoanGoingBean != null) {
            // subStatus 101, 107 or 108 opens the back-data screen, except for fromSource 4 or 5,
            // which gets a dialog telling the user to edit the loan in the client app where it was
            // started.
            if (myLoanGoingBean.subStatus == 101 ||
                    myLoanGoingBean.subStatus == 107 ||
                    myLoanGoingBean.subStatus == 108
                    ) {
                String channel = null;
                switch (myLoanGoingBean.fromSource) {
                    //融360
                    case 4:
                        channel = "融360";
                        break;
                    //卡牛
                    case 5:
                        channel = "卡牛";
                        break;
                    //其他渠道
                    default:
                        break;
                }
                if (channel != null) {
                    new BelvoriaCommonDialog.Builder(getActivity())
                            .setMessage("客官，您好，因您的借款是在" + channel + "客户端发起，请前往" + channel + "APP修改借款资料。")
                            .setConfirmText(getString(R.string.known_it))
                            .create().show();
                } else {
                    Intent intent = new Intent(context, MyLoanDetailBackDataActivity.class);
                    intent.putExtra("projectId", myLoanGoingBean.projectId);
                    context.startActivity(intent);
                }
            } else if (myLoanGoingBean.subStatus == 106 &&
                    !(myLoanGoingBean.fromSource == 4 || myLoanGoingBean.fromSource == 5)) {
                // subStatus 106 from a source other than 4 or 5 opens the confirm screen; every
                // other case, including 106 from source 4 or 5, opens the web detail page with
                // h5Url.
                Intent intent = new Intent(context, MyLoanDetailConfirmActivity.class);
                intent.putExtra("projectId", myLoanGoingBean.projectId);
                context.startActivity(intent);
            } else {
                UIHelper.uiMyLoanDetailHtml(getActivity(), myLoanGoingBean.h5Url, myLoanGoingBean.projectId);
            }
        }
    }

    @Override
    public void onGroupClick(String applyNo) {
        // An empty applyNo does nothing; a group cached for this id opens its chat directly,
        // otherwise ChatHelper is asked to reach the chat from the project id.
        if (!TextUtils.isEmpty(applyNo)) {
            group_info group = GroupCache.getInstance().findGroupByProjectId(applyNo);
            if (group != null) {
                toGroupChat(group.intValue(group.group_id));
            } else {
                ChatHelper.projectToGroupChat(applyNo);
            }
        }
    }

    @Override
    public void onContractClick(String loanContractUrl) {
        //合同
        if (!TextUtils.isEmpty(loanContractUrl)) {
            // The contract opens in a web view with a fixed title; an empty URL only shows a "no
            // contract yet" toast.
            Intent intent = new Intent(getActivity(), NWWebViewActivity.class);
            intent.putExtra("title", "示例平台借款合同");
            intent.putExtra("url", loanContractUrl);
            startActivity(intent);
        } else {
            ToastUtil.showToast("暂无合同");
        }
    }

    @Override
    public void onRepayClick(MyLoanGoingBean myLoanGoingBean) {
        // Only canRefund equal to 1 starts repayment; any other value shows a toast that the bank
        // is still processing, blocking a repeated submit. The matching channelCode takes the path
        // that reports back through the callback below.
        if (myLoanGoingBean.canRefund == 1) {
            if ("kaolalicai".equals(myLoanGoingBean.channelCode)) {
                getRepayHelper().handleImmediateRepayForKaola(this, myLoanGoingBean.projectId, getRepaymentCallback());
            } else {
                getRepayHelper().handleImmediateRepay(this, myLoanGoingBean.projectId);
            }
        } else {
            ToastUtil.showToast("您好，您的还款银行正在处理，请勿重复提交");
        }
    }

    /**
     * Built on first use and reused for every later repay click.
     */
    private RepaymentCallback mRepaymentDialogCallBackForKaola;

    private RepaymentCallback getRepaymentCallback() {
        if (mRepaymentDialogCallBackForKaola == null) {
            mRepaymentDialogCallBackForKaola = new RepaymentCallback() {
                @Override
                public void onImmediateRepayment(KaolaImmediateRepaymentBean kaolaImmediateRepaymentBean) {
                    super.onImmediateRepayment(kaolaImmediateRepaymentBean);
                    // A negative overdueDays only tells the user the card is debited on the due
                    // date and sends nothing; 0 or more also sends the repayment request, passing
                    // 0 when overdueDays is 0 and 2 otherwise (3 days overdue gives 2).
                    if (kaolaImmediateRepaymentBean.getOverdueDays() < 0) {
                        DialogUtil.showDialogSimpleTips(getActivity(), "请保证尾号" + kaolaImmediateRepaymentBean.getBankCard() + "银行卡余额大于" + kaolaImmediateRepaymentBean.getAmount() + ",系统将在还款日自动扣款", "我知道了");
                    } else {
                        DialogUtil.showDialogSimpleTips(getActivity(), "请保证尾号" + kaolaImmediateRepaymentBean.getBankCard() + "银行卡余额大于" + kaolaImmediateRepaymentBean.getAmount() + ",系统将在今天内自动扣款", "我知道了");
                        myLoanController.appRepaymentForKaola(kaolaImmediateRepaymentBean.getProjectId(), kaolaImmediateRepaymentBean.getOverdueDays() == 0 ? 0 : 2);
                    }
                }
            };
        }
        return mRepaymentDialogCallBackForKaola;
    }


    private RepayHelper repayHelper;
    /**
     * Request code given to RepayHelper and checked again in onNiWooActivityResult to recognise
     * the repayment screen's result.
     */
    private static final int REQUEST_REPAYMENT = 102;

    /**
     * Lazy creation means onHandBack and onException, which run before any repay click, always
     * have a helper to call.
     */
    private RepayHelper getRepayHelper() {
        if (repayHelper == null) {
            repayHelper = new RepayHelper(REQUEST_REPAYMENT);
        }
        return repayHelper;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper exists only if it was ever requested, so the null check avoids creating one
        // just to close it.
        if (repayHelper != null) {
            repayHelper.closeTimer();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful repayment result opens the success screen, using the URL from the
        // "data" extra.
        if (requestCode == REQUEST_REPAYMENT && resultCode == Activity.RESULT_OK) {
            String reapyUrl = data.getStringExtra("data");
            UIHelper.uiRechargeSuccess(context, reapyUrl);
        }
    }
}
