/*
 * Shows the detail of one friend's loan project and drives the invest and resale actions from it.
 * initView builds the panels, takes the project id from saved state or the launching intent, and
 * asks the mediator for the detail. The detail response lands in onHandBack, which fills the
 * panels in showDetail and sends a follow-up command with the project id and remaining amount.
 * Button clicks only register an action listener on the AnoLoanEventHelper that showDetail
 * creates; commands and activity results are forwarded to that helper. A response carrying
 * investment data opens a confirmation popup, and confirming there leads through a password dialog
 * to confirmInvest.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.util.AnoLoanEventHelper;
import com.raldefen.onlinefinance.anoloan.util.AnoLoanShareUtil;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowerInfoBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanDetailDataBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanInvestmentBean;
import com.raldefen.onlinefinance.anoloan.ui.AnoLoanUiConst;
import com.raldefen.onlinefinance.anoloan.ui.view.AnoLoanBorrowerInfoView;
import com.raldefen.onlinefinance.anoloan.ui.view.AnoLoanDetailHeaderView;
import com.raldefen.onlinefinance.anoloan.ui.view.AnoLoanDetailInfoView;
import com.raldefen.onlinefinance.anoloan.ui.view.AnoLoanInvestConfirmView;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.fragment.helper.PopupRootHelper;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * The layout comes from ELayout, and contentView is never assigned in this class, so it is filled
 * through its EWidget annotation.
 */
@ELayout(Layout = R.layout.activity_anoloan_friends_loan_detail)
public class AnoLoanLoanDetailFriendsActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * 父容器
     */
    private ViewGroup contentParent;

    /**
     * Created in initView and used with displayConfig only to load the borrower avatar, with the
     * avatar drawable as both the loading and the load-failed image.
     */
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;

    private ReloadTipsView reloadTipsView;
    /**
     * Named with getMediatorName(); loadLoanDetail, sendInvest and confirmInvest are all requested
     * through it, and their replies come back through onHandBack or onException.
     */
    private AnoLoanBorrowMediator loanPresenter;

    @EWidget(id = R.id.layoutContent)
    private View contentView;

    /**
     * The last detail loaded; it stays null until the first successful detail response, and the
     * listeners and the resale button read the project id and borrower from it.
     */
    private AnoLoanDetailDataBean detailData;

    private AnoLoanDetailHeaderView friendsPanel;
    /**
     * 借款人信息面板
     */
    private AnoLoanBorrowerInfoView borrowerInfoView;
    private AnoLoanDetailInfoView investPanel;

    private View finishedView;
    private View buttonLayout;
    private TitleView titleView;

    private Animation zoomOutAnimation;
    private Animation zoomInAnimation;
    /**
     * A new helper is created on every showDetail, so each reload drops the old helper together
     * with any action listener registered on it.
     */
    private AnoLoanEventHelper controller;
    private PopupWindow popupWindow;

    /**
     * Replaced on every invest or resale click, so only the latest click's action is held.
     */
    private AnoLoanEventHelper.OnActionListener actionListener;

    /**
     * investAmount and payPassword keep the values given by the confirm view until the password
     * dialog's confirm callback passes them to confirmInvest.
     */
    private double investAmount;
    private String payPassword;

    /**
     * An empty id makes loadData a no-op, and onSaveInstanceState then stores nothing.
     */
    String projectId = "";

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Kept as the parent for inflating the popup layout and as the anchor the popup is shown
        // against.
        contentParent = (ViewGroup) view;
        bitmapLoader = FinalBitmap.create(this);
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        loanPresenter = new AnoLoanBorrowMediator(getMediatorName());
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadTips);
        reloadTipsView.setTextTip(getString(R.string.common_reload_tips));
        // Retrying from the tips view runs loadData again, with the same empty-id guard.
        reloadTipsView.setOnReloadDataListener(new ReloadTipsView.OnReloadDataListener() {
            @Override
            public void onReloadData() {
                loadData();
            }
        });

        friendsPanel = new AnoLoanDetailHeaderView(this, view, AnoLoanUiConst.LoanSource.FRIEND);
        investPanel = new AnoLoanDetailInfoView(view, AnoLoanUiConst.LoanSource.FRIEND);
        borrowerInfoView = new AnoLoanBorrowerInfoView(view, this);
        ((Button) findViewById(R.id.btnInvest)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnSale)).setOnClickListener(this);
        finishedView = findViewById(R.id.tvFinished);
        buttonLayout = findViewById(R.id.layoutButton);
        titleView = (TitleView) findViewById(R.id.titleView);

        // Saved state is checked first, so a recreated activity keeps its id even if the intent
        // differs; a missing key falls back to "".
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("projectId", "");
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            projectId = getIntent().getExtras().getString("projectId", "");
        }

        // showLoadState(true) hides the content and the button bar, and showLoading is called
        // after it, so the last call on the tips view is showLoading and not showError.
        showLoadState(true);
        reloadTipsView.showLoading();
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored only when non-empty; a restore without the key reads "" and loads nothing.
        if (!TextUtils.isEmpty(projectId)) {
            outState.putString("projectId", projectId);
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * With no project id, neither the progress indicator nor a request is started.
     */
    private void loadData() {
        if (!StringUtil.isEmpty(projectId)) {
            showProgress(null);
            loanPresenter.loadLoanDetail(projectId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes an open popup before the activity goes away so it is not left showing over a
        // destroyed window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onHandBack(Object data, int cmdId) {
        super.onHandBack(data, cmdId);
        switch (cmdId) {
            // Detail response: a null response or a null payload switches to the error state;
            // otherwise the payload is cached in detailData and rendered.
            case 8703: {
                dismissProgress();
                if (data == null) {
                    showLoadState(true);
                } else {
                    ResponseInfo resp = (ResponseInfo) data;
                    if (resp == null) {
                        showLoadState(true);
                    } else {
                        if (resp.getData() == null) {
                            showLoadState(true);
                        } else {
                            detailData = (AnoLoanDetailDataBean) resp.getData();
                            showDetail(detailData);
                        }
                    }
                }
                break;
            }
            // A payload is cast to AnoLoanInvestmentBean and opens the confirm popup; with no
            // payload only the progress indicator is dismissed.
            case 9005: {
                dismissProgress();
                if (data != null) {
                    ResponseInfo resp = (ResponseInfo) data;
                    if (resp != null && resp.getData() != null) {
                        showInvestPopup((AnoLoanInvestmentBean) resp.getData());
                    }
                }
                break;
            }
            // Closes the confirm popup and reloads, so the panels and the status buttons show the
            // project as it is after the reply.
            case 9006: {
                dismissProgress();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                loadData();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onException(int cmdId, int resultCode, String error, String exception) {
        super.onException(cmdId, resultCode, error, exception);
        dismissProgress();
        // This result code gets the network-error toast for every command, and for 8703 the screen
        // also switches to the error state.
        if (resultCode == -16777215) {
            ToastUtil.showToast(R.string.net_error_message);
            switch (cmdId) {
                case 8703: {
                    showLoadState(true);
                    break;
                }
                default:
                    break;
            }
        } else {
            // For other codes, 9006 shows the error text with an empty fallback, and a failed
            // LOAN_DETAIL request shows the error state.
            switch (cmdId) {
                case 9006: {
                    ToastUtil.showToast(StringUtil.doEmpty(error, ""));
                    break;
                }
                case AnoLoanBorrowMediator.LOAN_DETAIL: {
                    showLoadState(true);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Toggles only the tips view, the content and the button bar; finishedView is set separately
     * in showDetail.
     */
    private void showLoadState(boolean isError) {
        if (isError) {
            reloadTipsView.showError();
            contentView.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        } else {
            reloadTipsView.hide();
            contentView.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showDetail(AnoLoanDetailDataBean data) {
        if (data == null) {
            showLoadState(true);
        } else {
            showLoadState(false);
            //获取项目信息
            sendQueryCommand(data);
            // Created after showLoadState(false) has made the buttons visible, so the helper
            // exists before an invest or resale click can reach it.
            controller = new AnoLoanEventHelper(this);

            // Plain concatenation, so a null nickname shows as "null" in the title.
            titleView.setTitle(data.getNickName() + "的借条");
            friendsPanel.setData(data);
            borrowerInfoView.setBorrowerInfo(new AnoLoanBorrowerInfoBean(data.getBorrowerHeadImg(), data.getNickName(), data.getFriendCount(),
                    data.getLoanCount(), data.isBorrowerHasOverdue(), data.getTotalInAmount(), data.getTotalOutAmount()), bitmapLoader, displayConfig);
            investPanel.setData(data);
            // Status 0 shows the invest/sale buttons and hides the finished label; 1 to 5 do the
            // opposite. Any other value, say 7, leaves the button bar visible from
            // showLoadState(false) and finishedView as it was.
            switch (data.getProjectStatusId()) {
                case 0: {
                    buttonLayout.setVisibility(View.VISIBLE);
                    finishedView.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    buttonLayout.setVisibility(View.GONE);
                    finishedView.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    buttonLayout.setVisibility(View.GONE);
                    finishedView.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    buttonLayout.setVisibility(View.GONE);
                    finishedView.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    buttonLayout.setVisibility(View.GONE);
                    finishedView.setVisibility(View.VISIBLE);
                    break;
                }
                case 5: {
                    buttonLayout.setVisibility(View.GONE);
                    finishedView.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void sendQueryCommand(AnoLoanDetailDataBean loanDetailBean) {
        // The payload order is fixed: project id first, remaining amount second.
        ICommand command = new ICommand(7004);
        command.setData(new Object[]{loanDetailBean.getProjectId(), loanDetailBean.getRemainingAmount()});
        sendCommand(command);
    }

    private void showInvestPopup(AnoLoanInvestmentBean data) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // A new popup is built each time, and any one still showing is dismissed first, so at most
        // one is on screen.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(Tools.getScreenPixelsWidth(getApplicationContext()));
        int statusBarHeight = Tools.getStatusBarHeight(this);
        // Full screen width, and screen height minus the status bar height.
        popupWindow.setHeight(Tools.getScreenHeight(getApplicationContext()) - statusBarHeight);
        View contentView = getLayoutInflater().inflate(R.layout.anoloan_popup_confirm_invest, contentParent, false);
        // Taps on the backdrop go to onClick, which dismisses only for the rootPopup id; the null
        // listener on the inner layoutContent still makes that view clickable, so taps on the
        // panel stop there.
        contentView.setOnClickListener(this);
        contentView.findViewById(R.id.layoutContent).setOnClickListener(null);
        //内容填充
        new AnoLoanInvestConfirmView(contentView, this, investListener).bind(data);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true); // 使窗口获得焦点
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        // The zoom-out runs on the activity root each time the popup closes, undoing the zoom-in
        // started just before it is shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                zoomOutAnimation = AnimationUtils.loadAnimation(AnoLoanLoanDetailFriendsActivity.this, R.anim.zoom_out);
                getRootView().startAnimation(zoomOutAnimation);
            }
        });
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        getRootView().startAnimation(zoomInAnimation);
        new PopupRootHelper(this, (FrameLayout) contentView.findViewById(R.id.rootPopup)).show();
        popupWindow.setAnimationStyle(R.style.popup_zoom_animation);
        // Anchored to contentParent at the bottom with no offset.
        popupWindow.showAtLocation(contentParent, Gravity.BOTTOM, 0, 0);
    }

    private View getRootView() {
        return findViewById(R.id.rootView);
    }


    /**
     * Runs when the password dialog confirms; the dialog's text goes in as the third argument to
     * confirmInvest, with the amount and password saved by onInvest.
     */
    private DialogUtil.OnConfirmListener confirmListener = new DialogUtil.OnConfirmListener() {
        @Override
        public void confirm(String msg) {
            showProgress(null);
            loanPresenter.confirmInvest(detailData.getProjectId(), investAmount, msg, payPassword);
        }
    };

    /**
     * Wired into each confirm popup; onInvest keeps the amount and password and then opens the
     * password dialog instead of investing at once.
     */
    AnoLoanInvestConfirmView.OnInvestListener investListener = new AnoLoanInvestConfirmView.OnInvestListener() {
        @Override
        public void onInvest(double amount, String password) {
            investAmount = amount;
            payPassword = password;
            DialogUtil.showDialogEnterPasswordPayment(AnoLoanLoanDetailFriendsActivity.this, confirmListener);
        }

        @Override
        public void onViewProtocol(double amount) {
            // The protocol is opened with the chosen amount, the project's interest rate, the
            // current user's id and the project id.
            AnoLoanShareUtil.showProtocol(AnoLoanLoanDetailFriendsActivity.this, getString(R.string.anoloan_borrow_protocol_title), 2, "0", amount
                    , detailData.getInterestRate(), OnLineApplication.getCurrentUser().getUserId(), detailData.getProjectId());
        }
    };

    /**
     * Sends nothing itself; it registers a listener on the controller that shows progress and
     * calls sendInvest with the current project id.
     */
    private void requestInvest() {
        actionListener = new AnoLoanEventHelper.OnActionListener() {
            @Override
            public void onAction() {
                showProgress(null);
                loanPresenter.sendInvest(detailData.getProjectId());
            }
        };
        controller.setActionListener(actionListener);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Every result is passed to the controller after the base class has handled it.
        controller.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnInvest: {
                requestInvest();
                break;
            }
            case R.id.btnSale: {
                // Resale needs at least two contact friends; with one friend, for example, only
                // the refusal toast is shown and no listener is registered.
                if (FriendCache.getInstance().getContactFriendsCount() >= 2) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("borrow_user_id", detailData.getBorrowerUserId());
                    bundle.putString("project_id", detailData.getProjectId());
                    actionListener = new AnoLoanEventHelper.OnActionListener() {
                        @Override
                        public void onAction() {
                            // Request code 1001, with the borrower id and project id in the
                            // bundle.
                            changeViewForResult(AnoLoanBorrowAgainActivity.class, bundle, 1001);
                        }
                    };
                    controller.setActionListener(actionListener);
                } else {
                    ToastUtil.showToast(getString(R.string.anoloan_second_sale_refused_tip));
                }
                break;
            }
            case R.id.rootPopup: {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onHandCommand(int cmdId, Object data) {
        super.onHandCommand(cmdId, data);
        // Every command handled by the base class is also forwarded to the controller.
        controller.onCommand(cmdId);
    }

    @Override
    public int[] registerReceiveCmdId() {
        // 7001 is the only command id this activity registers to receive.
        return new int[]{7001};
    }

}
