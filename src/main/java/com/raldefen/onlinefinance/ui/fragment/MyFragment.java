/*
 * Builds and drives the account ("my") page: it inflates the layout, wraps the header and content
 * areas in MyAccountHeader and MyCenterView, and routes their clicks to activities, web pages or
 * server checks. Requests go out through UserMediator, InvestApi and WithdrawRequest, and their
 * replies come back in onHandBack or onException keyed by command id. Each reply is cast to the
 * bean that branch expects and then updates the views. Login state from OnLineApplication decides,
 * on creation and each time the page becomes visible, whether the logged-out guide text or the
 * user's index data is loaded. pendingAction carries the clicked operation from onRechargeClick to
 * the reply that answers it.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.request.WithdrawRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bill.BillParamsBean;
import com.raldefen.onlinefinance.bean.invest.CreditorSwitchBean;
import com.raldefen.onlinefinance.bean.userdata.MyPageGuideLanguageBean;
import com.raldefen.onlinefinance.bean.userdata.MyselfIndexBean;
import com.raldefen.onlinefinance.bean.withdraw.RechargeResponseBean;
import com.raldefen.onlinefinance.bean.withdraw.WithdrawCheckResponseBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.data_point.DataPointHelper;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositSuccessActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee.GuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.ui.activity.login.RegisterNiwoActivity;
import com.raldefen.onlinefinance.ui.activity.myinvest.MyInvestTypeListActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanIndexActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyPersonalInfoActivity;
import com.raldefen.onlinefinance.ui.activity.setting.MySettingActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.activity.withdraw.MyWithDrawActivityForXW;
import com.raldefen.onlinefinance.ui.dialog.CommonDialogs;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.MyInformationActions;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.pulltozoom.PullToZoomBase;
import com.raldefen.onlinefinance.view.pulltozoom.PullToZoomScrollViewEx;

public class MyFragment extends BelvoRiaBaseFragment implements MyCenterView.MenuActionListener, MyAccountHeader.HeaderActionListener, DraggableFloatButton.FloatClickListener, MyInformationActions, PullToZoomBase.OnPullZoomListener {
    private MyAccountHeader headerView;
    private MyCenterView contentView;
    private MyselfIndexBean myselfIndex;
    /**
     * Maps a menu id to the navigation it triggers; filled once in initRunnables and read in
     * onMenuSelected, where an id with no entry does nothing.
     */
    private SparseArray<Runnable> runnables = new SparseArray<>();
    private PullToZoomScrollViewEx zoomScrollView;
    private UserMediator myPageRequest;
    private ImageView newUserImage;
    private InvestApi userInfoRequest;
    private static final String ACTION_WITHDRAW = "withdraw";
    private static final String ACTION_RECHARGE = "recharge";
    private CreditorSwitchBean creditorSwitchBean;
    private MyPageGuideLanguageBean pageGuideLanguage;
    /**
     * Starts empty, so a 16024 reply or error that arrives before any recharge click falls to the
     * default branch and does nothing; only onRechargeClick sets it.
     */
    private String pendingAction = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment, container, false);
        //init request
        myPageRequest = new UserMediator(mediatorName);
        userInfoRequest = new InvestApi(mediatorName);
        initRunnables();
        init(view);
        //add data point
        PointTracker.track("我的页面", "1", null);
        return view;
    }


    private void init(View view) {
        zoomScrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.my_zoom_scroll_view);
        newUserImage = (ImageView) view.findViewById(R.id.imgNewUser);
        zoomScrollView.getRootView().setVerticalScrollBarEnabled(false);
        zoomScrollView.setOnPullZoomListener(this);
        headerView = new MyAccountHeader(view.findViewById(R.id.my_fragment_header), this);
        contentView = new MyCenterView(view.findViewById(R.id.my_fragment_content), this);
        zoomScrollView.setHeaderLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        zoomScrollView.setZoomEnabled(false);  //关闭拉伸效果
        // The index bean cached in the application lets a logged-in user see data at once, before
        // any new reply arrives.
        myselfIndex = OnLineApplication.getMyselfIndexBean();
        // Logged out: only the guide text is fetched. Logged in with a cached bean: the views are
        // filled from it and the creditor switch is asked for. Logged in with no cached bean:
        // nothing is sent here.
        if (!OnLineApplication.isBusinessLogin()) {
            //not login
            myPageRequest.requestPageGuideLanguage();
        } else if (myselfIndex != null) {
            refreshMyInfo();
            //调用后更新是否有开通债权转让
            userInfoRequest.requestCreditorSwitch();
        }

        if (getActivity() != null) {
            // The button is handed this fragment as its click listener, so taps reach
            // onFloatClick.
            new DraggableFloatButton(getActivity(), newUserImage, this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before the view exists or after the fragment is detached; the
        // guard keeps the view fields and getActivity() from being used in that state.
        if (isVisibleToUser && getActivity() != null && getView() != null) {
            if (!OnLineApplication.isBusinessLogin()) {
                newUserImage.setVisibility(View.GONE);
                // Runs even when pageGuideLanguage is still null, so the header is reset first and
                // filled later by the 16033 reply.
                headerView.setGuideLanguage(pageGuideLanguage);
                if (pageGuideLanguage == null) {
                    myPageRequest.requestPageGuideLanguage();
                }
                contentView.showLoggedOutState();
                if(getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).showMyTabTip(false);
                }
            } else {
                ((MainActivity) getActivity()).onMyPageShown();
                // A logged-in user gets fresh index data and new-user task info on every visit;
                // the replies are handled under 16008 and 1700.
                myPageRequest.requestMyselfIndex();
                myPageRequest.requestNewerTaskInfo();
            }

            if (userInfoRequest != null){
                // Sent for both login states, so the content view's creditor setting is refreshed
                // on every visit.
                userInfoRequest.requestCreditorSwitch();
            }

            if(!((MainActivity)getActivity()).isNewerTaskEnabled()){
                // Hides the floating image whenever MainActivity reports new-user tasks as off,
                // even if a 1700 reply showed it earlier.
                newUserImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // 5000 is the only command this fragment subscribes to; onHandCommand handles it and
        // ignores anything else.
        return new int[]{5000};
    }

    @Override
    public void onHandCommand(int cmdId, Object object) {
        super.onHandCommand(cmdId, object);
        switch (cmdId) {
            case 5000:
                // Clears the header before the reload so old figures are not shown while
                // refreshData waits for the 16008 reply.
                headerView.resetHeader();
                refreshData();
                if(isBusinessLogin() && ((MainActivity)getActivity()).isNewerTaskEnabled()){
                    myPageRequest.requestNewerTaskInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-asks for new-user task info on each resume, but only when logged in and MainActivity
        // has the tasks enabled.
        if(isBusinessLogin() && ((MainActivity)getActivity()).isNewerTaskEnabled()){
            myPageRequest.requestNewerTaskInfo();
        }
    }

    private void refreshData() {
        // The progress shown here is dismissed at the top of onHandBack or onException when the
        // index reply or its error arrives.
        showProgress(null);
        myPageRequest.requestMyselfIndex();
    }

    @Override
    public void onHandBack(Object object, int cmdId) {
        super.onHandBack(object, cmdId);
        // Every reply dismisses the progress, whichever request showed it (index refresh, withdraw
        // check or recharge check).
        dismissProgress();
        switch (cmdId) {
            case 16008:
                // The index bean is stored even when the fragment is not attached, so a later
                // refreshMyInfo call can use it; views are only touched while added.
                myselfIndex = (MyselfIndexBean) object;
                if (isAdded()) {
                    refreshMyInfo();
                }
                break;
            case 16024:
                // The reply alone does not say which operation was checked, so the action saved
                // before the request picks the branch.
                String page = pendingAction;
                switch (page) {
                    case ACTION_WITHDRAW:
                        break;
                    case ACTION_RECHARGE:
                        //是否已开通电子账户
                        if (OnLineApplication.getContext().getUserBasicInfo() != null
                                && OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() < 1) {
                            DepositUtil.showDepositOpenAccount(getActivity(), DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
                        } else {
                            // Request code 100 links this page's result to the branch in
                            // onNiWooActivityResult that shows the success screen.
                            startActivityForResult(new Intent(getActivity(), NWWebViewActivity.class).putExtra("title", "充值").putExtra("url", OnlineConstant.H5PageUrls.RECHARGE_PAGE), 100);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 16033:
                pageGuideLanguage = (MyPageGuideLanguageBean) object;
                headerView.setGuideLanguage(pageGuideLanguage);
                break;
            case 13079:
                ResponseInfo info = (ResponseInfo)object;
                boolean onOffCreditor = false;
                if(info != null && info.getData() != null){
                    creditorSwitchBean =(CreditorSwitchBean) info.getData();
                    // Only a value of exactly 1 turns the switch on; a null reply or null data
                    // leaves it false, so the content view is always told something.
                    onOffCreditor = creditorSwitchBean.creditorSwitch == 1;
                }
                contentView.setCreditorSwitch(onOffCreditor);
                break;
            case 23001:
                WithdrawCheckResponseBean responseBean = (WithdrawCheckResponseBean) object;
                if(responseBean == null) break;
                // With no ban, no repayment due today and nothing overdue, the user goes straight
                // to withdrawal; otherwise each of the three checks below runs on its own, so more
                // than one dialog may open.
                if (!responseBean.isForbidWithdraw() && !responseBean.isHasTodayRepayment() && !responseBean.isHasOverdueRepayment()) {
                    changeView(MyWithDrawActivityForXW.class);
                    break;
                }
                // A ban with an empty message shows no dialog of its own.
                if(responseBean.isForbidWithdraw() && !TextUtils.isEmpty(responseBean.getForbidWithdrawMsg())){
                    showForbidMessage(responseBean.getForbidWithdrawMsg());
                }

                if(responseBean.isHasOverdueRepayment()){
                    // The ignore button has no callback, so it only closes the dialog; the confirm
                    // button opens the loan list.
                    CommonDialogs.showCommonAlert(getActivity(), "温馨提示", "您当前有逾期待还借款，是否还款完成后再发起提现？", "忽略", "我要还款",null, new CommonDialogs.ConfirmCallback() {
                        @Override
                        public void onConfirm(AlertDialog alertDialog) {
                            changeView(MyLoanListActivity.class);
                        }
                    });
                }
                if(responseBean.isHasTodayRepayment()){
                    // Here cancel still continues to the withdraw page and confirm goes to the
                    // loan list, so a repayment due today is a warning, not a block.
                    CommonDialogs.showCommonAlert(getActivity(), "温馨提示", "您当前有待还借款，是否还款完成后再发起提现？", "继续提现", "我要还款", new CommonDialogs.CancelCallback() {
                        @Override
                        public void onCancel(AlertDialog alertDialog) {
                            changeView(MyWithDrawActivityForXW.class);
                        }
                    }, new CommonDialogs.ConfirmCallback() {
                        @Override
                        public void onConfirm(AlertDialog alertDialog) {
                            changeView(MyLoanListActivity.class);
                        }
                    });
                }
                break;
          case 1700:
              int isShow = (int)object;
              boolean isHasNewTask = false;
              // The image appears only when the reply is 1 and MainActivity has new-user tasks
              // enabled; e.g. a reply of 1 with tasks off, or a reply of 0, both hide it.
              if(isShow == 1){
                  if(((MainActivity)getActivity()).isNewerTaskEnabled()){
                      isHasNewTask = true;
                  }else{
                      isHasNewTask = false;
                  }
              }

              if(isHasNewTask){
                  newUserImage.setVisibility(View.VISIBLE);
              }else{
                  newUserImage.setVisibility(View.GONE);
              }
              break;
            default:
                break;
        }
    }

    @Override
    public void onException(int cmdId, int code, String error, String errType, String tips) {
        dismissProgress();
        switch (cmdId) {
            case 16008:
                // SYS9999 on the index request clears the header and shows errType as a toast;
                // every other code on this request goes to the base handler.
                if (error.equals("SYS9999")) {
                    headerView.resetHeader();
                    showToast(errType);
                } else {
                    super.onException(cmdId, code, error, errType, tips);
                }
                break;
            case 16024:
                String page = pendingAction;
                switch (page) {
                    case ACTION_RECHARGE:
                        // Code -911 on the recharge check is left to the base handler; any other
                        // error text is shown through showForbidMessage, which may split out a
                        // number in brackets.
                        if (code == -911) {
                            super.onException(cmdId, code, error, errType, tips);
                            break;
                        }
                        showForbidMessage(errType);
                        break;
                    case ACTION_WITHDRAW:
                    default:
                        break;
                }
                break;
            default:
                // Errors from the other commands, including 13079 and 23001, get only the base
                // handling.
                super.onException(cmdId, code, error, errType, tips);
                break;
        }
    }

    private void refreshMyInfo() {
        headerView.setMyselfIndex(myselfIndex);
        contentView.setMyselfIndex(myselfIndex);
        // The flag key is suffixed with the user id, so each account on the device keeps its own
        // guarantee-clicked state.
        boolean isClicked = AdvancedSP.getInstance().loadBooleanPref("isClickedGuarantee" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), false);
        // Example: guaranteeRecordNum 2 with the flag unset gives true, so the tab tip shows even
        // when borrowTip and giftTip are 0.
        boolean isHaveGuaranteeTip = myselfIndex.guaranteeRecordNum > 0 && !isClicked;
        boolean isShowTip = myselfIndex.borrowTip == 1 || myselfIndex.giftTip == 1 || isHaveGuaranteeTip;
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).showMyTabTip(isShowTip);
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPullDownRefresh() {
        // Pull-to-refresh reloads only for a logged-in user; otherwise the pull is ignored.
        if (OnLineApplication.isBusinessLogin()) {
            refreshData();
        }
    }

    private void initRunnables() {
        // Each id is stored with a runnable built for that same id, since createJumpRunnable
        // switches on the id it is given.
        runnables.put(257, createJumpRunnable(257, MyLoanIndexActivity.class));
        runnables.put(258, createJumpRunnable(258, MyInvestTypeListActivity.class));
        runnables.put(259, createJumpRunnable(259, NWWebViewActivity.class));
        runnables.put(260, createJumpRunnable(260, NWWebViewActivity.class));
        runnables.put(267, createJumpRunnable(267, NWWebViewActivity.class));
        runnables.put(261, createJumpRunnable(261, NWWebViewActivity.class));
        runnables.put(264, createJumpRunnable(264, MySettingActivity.class));
        runnables.put(265, createJumpRunnable(265, GuaranteeActivity.class));
        runnables.put(266, createJumpRunnable(266, NWWebViewActivity.class));
    }

    private Runnable createJumpRunnable(final int menuId, final Class<?> activity) {
        return new Runnable() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                // Ids 260 and 267 return early through UIHelper; 259, 261 and 266 put a page url
                // in the bundle for the web view; the other ids start their activity with no
                // extras.
                Bundle bundle = null;
                switch (menuId) {
                    case 260:
                        UIHelper.jumpToAutoInvest(getActivity(), "auto");
                        return;
                    case 267:
                        UIHelper.jumpToDebtTransfer(getActivity());
                        return;
                    case 261:
                        bundle = new Bundle();
                        bundle.putString("url", OnlineConstant.H5PageUrls.CUSTOMER_SERVICE_HOME_PAGE);
                        break;
                    case 259:
                        bundle = new Bundle();
                        bundle.putString("url", OnlineConstant.H5PageUrls.MY_GIFT_PAGE);
                        break;
                    case 266:
                        bundle = new Bundle();
                        bundle.putString("url", OnlineConstant.H5PageUrls.INVITE_FRIEND_PAGE);
                        break;
                }
                Intent intent = new Intent(getActivity(), activity);
                // Both branches start the same intent; extras are attached only when the switch
                // above built a bundle.
                if (bundle != null) {
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    getActivity().startActivity(intent);
                }
            }
        };
    }


    @Override
    public void onUserInfoClick() {
        if (OnLineApplication.isBusinessLogin()) {
            startActivity(new Intent(getActivity(), MyPersonalInfoActivity.class));
        } else {
            gotoLogin();
        }
    }

    @Override
    public void onBillClick() {
        if(isBusinessLogin()){
            UIHelper.uiMyBillNew(context, new BillParamsBean.Builder().build());
        }else{
            gotoLogin();
        }
    }

    @Override
    public void onWealthClick() {
        // A deposit status of 1 or more counts as an opened account; below that, the
        // account-opening dialog is shown instead. The same test guards withdraw and recharge.
        if (OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() >= 1) {
            UIHelper.uiWealthCenter(context);
        } else {
            DepositUtil.showDepositOpenAccount(getActivity(), DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
        }
    }

    @Override
    public void onWithdrawCashClick() {
        if (OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() >= 1) {
            showProgress(null);
            // The withdraw check reply comes back as command 23001, which picks between going
            // straight to withdrawal and the warning dialogs.
            new WithdrawRequest(mediatorName).requestWithdrawCheck();
        } else {
            DepositUtil.showDepositOpenAccount(getActivity(), DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
        }
    }

    @Override
    public void onRechargeClick() {
        if (OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() >= 1) {
            showProgress(null);
            // The action has to be saved before the request, because the 16024 reply and error
            // handlers read it to choose their branch.
            pendingAction = ACTION_RECHARGE;
            myPageRequest.requestOperationCheck(pendingAction);
        } else {
            DepositUtil.showDepositOpenAccount(getActivity(), DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
        }
    }

    @Override
    public void onRegisterClick() {
        changeView(RegisterNiwoActivity.class);
    }

    @Override
    public void gotoLogin() {
        changeView(LoginActivity.class);
        getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    @Override
    public void onMenuSelected(int menuId) {

        // Only ids 264 and 261 open without login; any other id sends a logged-out user to login
        // and does not run its navigation.
        if (!OnLineApplication.isBusinessLogin() && menuId != 264 && menuId != 261) {
            gotoLoginForResult(menuId);
            return;
        }
        // Ids with no registered runnable are ignored.
        Runnable runnable = runnables.get(menuId);
        if (runnable != null) {
            runnable.run();
        }
    }

    private void gotoLoginForResult(int enterType) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        Bundle bundle = new Bundle();
        // The menu id goes with the login screen as enterType under request code 111; that result
        // reaches the base class through the default branch of onNiWooActivityResult.
        bundle.putInt("enterType", enterType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 111);
        getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    private void showForbidMessage(String message) {
        // text in [] is cut out of the message and handed to the dialog on its own
        if (message.contains("[") && message.contains("]")) {
            // Example: "A[123]B" gives one "A", two "B" and phone "123", so the dialog shows "AB"
            // and gets "123" as its number; this takes the first "[" and the first "]", so a "]"
            // that comes before the "[" would make the substring call throw.
            final String one = message.substring(0, message.indexOf("["));
            final String two = message.substring(message.indexOf("]") + 1);
            String phone = message.substring(message.indexOf("[") + 1, message.indexOf("]"));
            message = one + two;
            CommonDialogs.showLoginAlertWithCall(getActivity(), "", message, "", "我知道了", phone, null, null);
        } else {
            // Messages without both brackets are shown as they are, in a plain alert with a single
            // acknowledge button.
            CommonDialogs.showCommonAlert(getActivity(), "", message, "", "我知道了", null, null);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
             // Only a successful return from the recharge page is handled; the page is expected to
             // put JSON in the "data" extra, which is parsed into RechargeResponseBean.
             if(resultCode == Activity.RESULT_OK){
                    RechargeResponseBean rechargeResponseBean = JSON.parseObject(data.getStringExtra("data"), RechargeResponseBean.class);
                    if (rechargeResponseBean != null) {
                        // The amount is printed with two decimals, e.g. 12.5 becomes "12.50",
                        // after the bank name and the card ending number.
                        startActivity(new Intent(getActivity(), DepositSuccessActivity.class)
                                .putExtra("title", "充值")
                        .putExtra("type", "充值成功")
                                .putExtra("info",rechargeResponseBean.getBankName()+"(尾号"+rechargeResponseBean.getEndNum()+") 充值"+ String.format("%.2f", rechargeResponseBean.getAmount())+"元"));
                        // The recharge is reported for data tracking only after the success screen
                        // has been started.
                        DataPointHelper.reportRecharge(rechargeResponseBean);
                    }
                }
                break;
            default:
                // Other request codes, including 111 from gotoLoginForResult, are left to the base
                // class.
                super.onNiWooActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFloatClick() {
        // Tapping the floating image opens the novice task page in the web view, with no login
        // check here.
        startActivity(new Intent(getActivity(), NWWebViewActivity.class).
                putExtra("url", OnlineConstant.H5PageUrls.NOVICE_TASK_PAGE));
    }
}
