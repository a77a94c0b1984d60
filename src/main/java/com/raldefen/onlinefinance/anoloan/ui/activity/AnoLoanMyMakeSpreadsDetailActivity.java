/*
 * Shows one spreads project, loaded by the "SpreadProjectId" intent extra, and splits the reply
 * across four view helpers for the original loan, earnings, borrowing and lending sections.
 * Replies arrive in onHandBack by handle type: the detail reply fills every section, while cancel
 * and repayment replies lead back to loadData so the page is rebuilt from fresh data. The cancel
 * button opens a confirmation dialog before the cancel request is sent. Repayment runs from the
 * borrow helper's callback through the fund-detail dialog and the amount dialog to the submission,
 * all keyed by mProjectId from the intent.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanImmeidateMoneyBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyMakeSpreadsDetailBean;
import com.raldefen.onlinefinance.anoloan.model.AnoloanImmeidateSuccessBean;
import com.raldefen.onlinefinance.anoloan.ui.view.LendProjectHelper;
import com.raldefen.onlinefinance.anoloan.ui.view.EarnSpreadsHelper;
import com.raldefen.onlinefinance.anoloan.ui.view.OriginalLoanHelper;
import com.raldefen.onlinefinance.anoloan.ui.view.BorrowProjectHelper;
import com.raldefen.onlinefinance.anoloan.ui.widget.ImmediateMoneyDialog;
import com.raldefen.onlinefinance.anoloan.ui.widget.AnoLoanRepaymentSuccessDialog;
import com.raldefen.onlinefinance.anoloan.ui.AmountInputDialog;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.fragment.usercenter.panel.DetailPanelHost;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 我的赚差价详情页面
 */
@ELayout(Layout = R.layout.activity_anoloan_my_make_spreads_detail)
public class AnoLoanMyMakeSpreadsDetailActivity extends BelvoRiaBaseActivity
        implements View.OnClickListener, BorrowProjectHelper.BorrowProjectListener
        , DetailPanelHost.DetailPanelListener {

    private Activity mActivity = this;
    /**
     * Last detail reply; fillDetail and its helpers read every section from it.
     */
    private AnoLoanMyMakeSpreadsDetailBean detailBean;
    private AnoLoanImmeidateMoneyBean immediateMoneyBean;
    private AnoloanImmeidateSuccessBean immediateSuccessBean;

    @EWidget(id = R.id.view_borrow_info)
    private View borrowInfoView;

    private LendProjectHelper lendProjectHelper;
    private EarnSpreadsHelper earnSpreadsHelper;
    private OriginalLoanHelper originalLoanHelper;
    private BorrowProjectHelper borrowProjectHelper;

    @EWidget(id = R.id.view_borrow_need)
    private View borrowNeedView;

    @EWidget(id = R.id.view_borrow_duein)
    private View borrowDueinView;

    @EWidget(id = R.id.btn_not_make)
    private Button noMakeButton;

    @EWidget(id = R.id.view_borrow_earn)
    private View borrowEarnView;

    /**
     * Project id from the intent, used for every request on this screen; when it is empty, no
     * detail load happens.
     */
    private String mProjectId;
    private AnoLoanBorrowMediator spreadsService;

    /**
     * One dialog reused for both repayment modes chosen in onRepayModeSelected.
     */
    private AmountInputDialog amountDialog;

    //图片加载
    private FinalBitmap bitmapHelper;
    private BitmapDisplayConfig displayConfig;

    @Override
    public void initView(View view, Bundle bundle) {
        super.initView(view, bundle);

        //图片加载
        bitmapHelper = FinalBitmap.create(this);
        displayConfig = bitmapHelper.loadDefautConfig();

        // Created before loadData, which sends through it.
        spreadsService = new AnoLoanBorrowMediator(getMediatorName());

        // The helpers exist before loadData because fillDetail calls them once the reply arrives.
        lendProjectHelper = new LendProjectHelper(this, borrowDueinView);
        earnSpreadsHelper = new EarnSpreadsHelper(this, borrowEarnView);
        //待还款
        borrowProjectHelper = new BorrowProjectHelper(this, borrowNeedView, this);
        originalLoanHelper = new OriginalLoanHelper(this, borrowInfoView);
        //默认都隐藏
        borrowNeedView.setVisibility(View.GONE);
        borrowDueinView.setVisibility(View.GONE);

        amountDialog = new AmountInputDialog(mActivity);

        // The id must be read before loadData, which skips the request when the id is empty.
        readIntent();
        bindListeners();
        loadData();
    }

    /**
     * 初始化接受Intent
     */
    private void readIntent() {
        if (this.getIntent() != null) {
            // Falls back to an empty string when the key is absent, and loadData treats that as
            // nothing to load.
            mProjectId = this.getIntent().getExtras()
                    .getString("SpreadProjectId", "");
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Does nothing without an id, and when offline it only shows a toast; the reply arrives as
        // 8709.
        if (!TextUtils.isEmpty(mProjectId)) {
            if (Tools.isNetWorkAvailable()) {
                showProgress(null);
                spreadsService.requestSpreadsDetail(mProjectId);
            } else {
                dismissProgress();
                showToast(R.string.common_network_is_not_avaliable);
            }
        }
    }

    /**
     * 绑定
     */
    private void bindListeners() {
        noMakeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 取消赚差价
            case R.id.btn_not_make:
                // Confirmation dialog; only the OK button sends the cancel request, and its reply
                // arrives as 9007.
                MessageDialog
                        .create(AnoLoanMyMakeSpreadsDetailActivity.this,
                                DialogType.C_TYPE_TEXT)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                        .setButtonListener(new DialogButtonListener() {
                            @Override
                            public boolean okBtnClick(MessageDialog messageDialog) {
                                showProgress(null);
                                spreadsService.cancelSpreads(mProjectId);
                                return true;
                            }
                        })
                        .showMessage("", getStringRes(R.string.anoloan_make_spreads_sure_no_make), getStringRes(R.string.common_confirm), getStringRes(R.string.common_cancel));
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandBack(Object object, int handleType) {
        dismissProgress();
        ResponseInfo mAnoLoanResponse = object == null ? null : (ResponseInfo) object;
        switch (handleType) {
            case 8709:

                // Only a reply with data fills the page; an empty reply leaves the previous
                // content in place.
                if ((mAnoLoanResponse != null)
                        && (mAnoLoanResponse.getData() != null)) {
                    detailBean = (AnoLoanMyMakeSpreadsDetailBean) mAnoLoanResponse
                            .getData();
                    if (detailBean != null) {
                        fillDetail();
                    }
                }
                break;
            case 8704:
                immediateMoneyBean = (AnoLoanImmeidateMoneyBean) mAnoLoanResponse
                        .getData();
                if (immediateMoneyBean != null) {
                    // The dialog reports the chosen repayment mode back through
                    // onRepayModeSelected.
                    ImmediateMoneyDialog dialog = new ImmediateMoneyDialog(
                            mActivity, this, immediateMoneyBean);
                    dialog.setAttribute(getResources().getDimensionPixelSize(R.dimen.dip300),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                }
                break;
            case 8705:
                immediateSuccessBean = (AnoloanImmeidateSuccessBean) mAnoLoanResponse
                        .getData();
                if (immediateSuccessBean != null) {
                    AnoLoanRepaymentSuccessDialog dialog = new AnoLoanRepaymentSuccessDialog(
                            mActivity, R.layout.guarantee_repayment_success,
                            immediateSuccessBean);
                    dialog.setAttribute(
                            getResources().getDimensionPixelSize(R.dimen.dip300),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                    // Reloads the detail after a successful repayment so the amounts and status
                    // reflect it.
                    loadData();
                }
                break;

            case 9007:
                showToast(getStringRes(R.string.anoloan_make_spreads_cancel_successful));
                // Progress stays up through the reload: loadData shows it again, and the 8709
                // reply dismisses it.
                showProgress(null);
                loadData();
                break;
        }
    }

    private void fillDetail() {
        // Resets the button and the two optional sections first, so a refill after a reload shows
        // only what the new data supports.
        noMakeButton.setVisibility(View.GONE);
        borrowDueinView.setVisibility(View.GONE);
        borrowNeedView.setVisibility(View.GONE);

        originalLoanHelper.fill(detailBean.getOriginalLoanInfo());
        earnSpreadsHelper.fill(detailBean);
        // Only status 0 makes the cancel button visible and enabled. Statuses 1 to 5 set its text
        // and disable it while it stays hidden from the reset above, and other values leave it
        // hidden.
        switch (detailBean.getEarnSpreadsInfo().getSpreadsLoanStatus()) {
            case 0:
                noMakeButton.setVisibility(View.VISIBLE);
                noMakeButton.setEnabled(true);
                noMakeButton.setText(R.string.anoloan_make_spreads_no_make);
                break;
            case 1:
                noMakeButton.setText(R.string.anoloan_make_spreads_normal_draw);  //一般放款
                noMakeButton.setEnabled(false);
                break;
            case 2:
                noMakeButton.setText(R.string.anoloan_make_spreads_repayment_overdue);  //还款逾期
                noMakeButton.setEnabled(false);
                break;
            case 3:
                noMakeButton.setEnabled(false);
                noMakeButton.setText(R.string.anoloan_make_spreads_repayment_over);  //还款逾期完成
                break;
            case 4:
            case 5:
                noMakeButton.setEnabled(false);
                noMakeButton.setText(R.string.anoloan_make_spreads_complete);  //项目完成
                break;
        }

        // The borrow and lend sections come last, and each decides its own visibility.
        fillBorrowInfo();
        fillLendInfo();
    }

    private void fillBorrowInfo() {
        if (detailBean.getBorrowProjectInfo() != null) {
            // Shown only when some repayment is due or already made; e.g. need 0.0 and had 0.0
            // keeps the section hidden and its helper unfilled.
            if (detailBean.getBorrowProjectInfo().getNeedRepaymentAmount() > 0.0 || detailBean.getBorrowProjectInfo().getHadRepaymentAmount() > 0.0) {
                borrowNeedView.setVisibility(View.VISIBLE);
                borrowProjectHelper.fill(detailBean.getBorrowProjectInfo(), detailBean.getEarnSpreadsInfo().getSpreadsLoanStatus(), mProjectId);
            }
        }

    }

    private void fillLendInfo() {
        if (detailBean.getLendProjectInfo() != null) {
            // Visibility depends on the amounts, but the helper is filled whenever lend info
            // exists; e.g. with both amounts at 0.0 the section is filled yet stays hidden.
            if (detailBean.getLendProjectInfo().getHadDueAmount()>0.0 ||detailBean.getLendProjectInfo().getNeedDueAmount()>0.0) {
                borrowDueinView.setVisibility(View.VISIBLE);
            }
            lendProjectHelper.fill(detailBean.getLendProjectInfo(), detailBean.getOriginalLoanInfo().getProjectStatus());
        }
    }

    @Override
    public void onException(int requestCode, int errorCode, String errorMsg,
                            String errorStatus) {
        // No paging state here; the handler only closes the progress dialog and shows any message.
        super.onException(requestCode, errorCode, errorMsg, errorStatus);
        dismissProgress();
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

    @Override
    public void onRepayModeSelected(boolean isDueintest, String dueinAmount) {
        // True shows the due amount parsed as a double; false opens free input whose confirmation
        // goes to confirmListener.
        if (isDueintest) {
            if (!TextUtils.isEmpty(dueinAmount)) {
                amountDialog.showAmount(Double.parseDouble(dueinAmount));
            }
        } else {
            amountDialog.showInput(confirmListener);
        }
    }

    @Override
    public void onImmediateRepay(String projectId) {
        // Requests go out for mProjectId read from the intent; the reply arrives as 8704.
        if (!TextUtils.isEmpty(mProjectId)) {
            showProgress(getStringRes(R.string.anoloan_make_spreads_loading));
            spreadsService.requestImmediateMoney(mProjectId);
        }
    }

    /**
     * Submits the typed amount for this project; the 8705 reply shows the success dialog and
     * reloads the page.
     */
    private DialogUtil.OnConfirmListener confirmListener = new DialogUtil.OnConfirmListener() {
        @Override
        public void confirm(String mAmount) {
            if (!TextUtils.isEmpty(mProjectId)) {
                showProgress(null);
                spreadsService.submitRepayment(mProjectId, mAmount);
            }
        }
    };

    private String getStringRes(int id) {
        return getResources().getString(id);
    }

}
