/*
 * Shows the details of one anonymous loan project. The project id comes from the launching intent,
 * and the data is fetched through AnoLoanBorrowMediator. Results come back asynchronously to
 * onHandBack, keyed by request code. The project-info result fills the amount fields, the
 * repayment history list and the two helper panels, then styles the status label and the "不再借了"
 * button by project status. Cancelling the loan, repayment replies and repayment-amount entry all
 * end in another loadData call, so the screen refreshes from the server after each change.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanHistoryBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanImmeidateMoneyBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanProjectInfoBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanRepaymentHistoryBean;
import com.raldefen.onlinefinance.anoloan.model.AnoloanImmeidateSuccessBean;
import com.raldefen.onlinefinance.anoloan.ui.AmountInputDialog;
import com.raldefen.onlinefinance.anoloan.ui.widget.BorrowHistoryPanel;
import com.raldefen.onlinefinance.anoloan.ui.widget.ImmediateMoneyDialog;
import com.raldefen.onlinefinance.anoloan.ui.widget.AnoLoanRepaymentSuccessDialog;
import com.raldefen.onlinefinance.anoloan.ui.widget.RepaymentPanel;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.view.ItemLabelView;
import com.raldefen.onlinefinance.ui.fragment.usercenter.panel.DetailPanelHost;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.ScrollViewListView;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

@ELayout(Layout = R.layout.activity_ano_loan_myloan_detail)
public class AnoLoanMyLoanDetailDataActivity extends BelvoRiaBaseActivity implements View.OnClickListener, RepaymentPanel.RepaymentPanelListener, DetailPanelHost.DetailPanelListener {

    @EWidget(id = R.id.tvanoLoanBorrowedAmount)
    private TextView borrowedAmountText;
    @EWidget(id = R.id.tvanoloanRemainingAmount)
    private TextView remainingAmountText;
    @EWidget(id = R.id.tvanoloanTips)
    private TextView tipsText;
    @EWidget(id = R.id.tvanolaonStatus)
    private TextView statusText;
    @EWidget(id = R.id.tv_borrow_flow)
    private TextView borrowFlowText;
    @EWidget(id = R.id.btnAnoLoanRecharge)
    private Button rechargeButton;
    @EWidget(id = R.id.anoloanAlreadyAmount, parentId = R.id.iLanoLoanAlready)
    private ItemLabelView alreadyAmountView;
    @EWidget(id = R.id.iLanoLoanAlready)
    private View alreadyRepaymentLayout;
    @EWidget(id = R.id.ILanoLoanOverdue)
    private View overdueLayout;
    @EWidget(id = R.id.ILanoLoanBorrowe)
    private View borrowingLayout;
    @EWidget(id = R.id.lvRepayment, parentId = R.id.iLanoLoanAlready)
    private ScrollViewListView repaymentListView;
    /**
     * Starts as an empty string rather than null, so the TextUtils.isEmpty checks in loadData and
     * confirmListener behave the same when the extra is absent.
     */
    private String mProjectId = "";
    /**
     * Replaced on every request-code 8702 reply. The cancel dialog reads its project id from here,
     * not from mProjectId.
     */
    private AnoLoanProjectInfoBean projectInfo;
    /**
     * Created lazily by the first showRepaymentList call and then reused, so later reloads only
     * swap its data.
     */
    private QuickAdapter repaymentAdapter;
    private BorrowHistoryPanel borrowHistoryPanel;
    private RepaymentPanel repaymentPanel;
    private AmountInputDialog amountInputDialog;
    private AnoLoanImmeidateMoneyBean immediateMoney;
    private AnoloanImmeidateSuccessBean immediateSuccess;
    /**
     * Issues every server request for this screen. Replies come back to onHandBack or onException
     * with the matching request code.
     */
    private AnoLoanBorrowMediator loanPresenter;


    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // The mediator must exist before loadData runs at the end of this method.
        loanPresenter = new AnoLoanBorrowMediator(mediatorName);
        // The project id is read before the panels are built and before the first request. The
        // later steps depend on mProjectId already being set.
        readProjectId();
        initViews();
        bindListeners();
        // The progress shown here is cleared by onHandBack, onException, or directly by loadData
        // when there is no project id.
        showProgress(null);
        loadData();
    }

    /**
     * Requests the project info again for the current id. Each refresh after a cancel or a
     * repayment goes through here.
     */
    private void loadData() {
        // With no id no request is sent, so the progress has to be dismissed here or it would stay
        // on screen.
        if (TextUtils.isEmpty(mProjectId)) {
            dismissProgress();
        } else {
            loanPresenter.getProjectInfo(mProjectId);
        }
    }

    private void bindListeners() {
        tipsText.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
    }

    private void initViews() {
        amountInputDialog = new AmountInputDialog(this);
        repaymentPanel = new RepaymentPanel(overdueLayout, this, this);
        borrowHistoryPanel = new BorrowHistoryPanel(borrowingLayout, this);
    }

    private void readProjectId() {
        // Falls back to an empty string when the "ProjectId" extra is missing. This leaves
        // loadData with nothing to request.
        mProjectId = getIntent().getExtras().getString("ProjectId", "");
    }

    /**
     * Handles every successful reply from the mediator. The request code picks the branch, and the
     * payload is cast to the bean type that branch expects.
     */
    @Override
    public void onHandBack(Object response, int requestCode) {
        // Progress is dismissed before anything else, so it also goes away for empty replies that
        // return early below.
        dismissProgress();
        ResponseInfo info = (ResponseInfo) response;
        if (info == null ||info.getData() == null)
            return;
        switch (requestCode) {
            // Request code 8702 carries the project info. A non-null bean redraws the whole screen
            // through showProjectInfo.
            case 8702:
                projectInfo = (AnoLoanProjectInfoBean) info.getData();
                if (projectInfo != null) {
                    showProjectInfo();
                }
                break;
            case 8704:
                immediateMoney = (AnoLoanImmeidateMoneyBean) info.getData();
                if (immediateMoney != null) {
                    // A new dialog is built for every 8704 reply. It gets this activity as both
                    // host and listener, plus the returned amount bean.
                    ImmediateMoneyDialog immediateDialog = new ImmediateMoneyDialog(this, this, immediateMoney);
                    // Every dialog on this screen uses a width of the dip300 dimension and a
                    // height that wraps its content.
                    immediateDialog.setAttribute(getResources().getDimensionPixelSize(R.dimen.dip300), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (immediateDialog.isShowing()) {
                        immediateDialog.dismiss();
                    } else
                        immediateDialog.show();
                }
                break;
            case 8705:
                immediateSuccess = (AnoloanImmeidateSuccessBean) info.getData();
                if (immediateSuccess != null) {
                    // Code 8705 returns a success bean, which is shown in a dialog built from the
                    // guarantee_repayment_success layout.
                    AnoLoanRepaymentSuccessDialog successDialog = new AnoLoanRepaymentSuccessDialog(this, R.layout.guarantee_repayment_success, immediateSuccess);
                    successDialog.setAttribute(getResources().getDimensionPixelSize(R.dimen.dip300), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (successDialog.isShowing()) {
                        successDialog.dismiss();
                    } else
                        successDialog.show();
                    // Reloads the project so the amounts and repayment list reflect the new state.
                    // No progress is shown during this reload, unlike the 9007 branch.
                    loadData();
                }
                break;
            // Code 9007 is handled as a successful cancellation. A toast is shown, command 9009 is
            // sent, and the project is reloaded with progress visible.
            case 9007:
                showToast("取消成功");
                sendCommand(new ICommand(9009));
                showProgress(null);
                loadData();
                break;
        }
    }

    /**
     * Runs on a failed request. After the base handling, it clears progress and shows sysErrorCode
     * as the toast text only when that code is non-empty.
     */
    @Override
    public void onException(int requestCode, int errorCode, String sysErrorCode, String title) {
        super.onException(requestCode, errorCode, sysErrorCode, title);
        dismissProgress();
        if (!TextUtils.isEmpty(sysErrorCode))
            showToast(sysErrorCode);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for confirmation first. Only the OK button sends the cancel request for the
            // loaded project's id, and its reply arrives as code 9007.
            case R.id.btnAnoLoanRecharge: //不再借了
                MessageDialog.create(this, DialogType.C_TYPE_TEXT)
                        .setWidth(
                                getResources().getDimensionPixelSize(R.dimen.dip300)
                        )
                        .setButtonListener(
                                new DialogButtonListener() {
                                    @Override
                                    public boolean okBtnClick(MessageDialog dialog) {
                                        showProgress(null);
                                        loanPresenter.cancelBorrow(projectInfo.getProjectId());
                                        return true;
                                    }
                                }
                        )
                        .show("", "确定不再借了?", "确认", "取消");
                break;
            case R.id.tvanoloanTips: //如何还款
                // Shows the repayment help text from the anoloan_rearchage_Amount resource. OK
                // opens WebActivity on the overdue-handling page with a fixed title, and Cancel
                // just closes the dialog.
                MessageDialog.create(this, DialogType.C_TYPE_TEXT)
                        .setWidth(
                                getResources().getDimensionPixelSize(R.dimen.dip300)
                        ).setButtonListener(new DialogButtonListener() {
                    @Override
                    public boolean okBtnClick(MessageDialog dialog) {
                        Intent  intent = new Intent(AnoLoanMyLoanDetailDataActivity.this, WebActivity.class);
                        intent.putExtra("url",AppUrls.ApiUrls.OVERDUE_HANDLING_URL);
                        intent.putExtra("title","逾期后处理");
                        startActivity(intent);
                        return true;
                    }

                    @Override
                    public boolean cancelBtnClick(MessageDialog dialog) {
                        // Returning true lets the dialog close on the close button.
                        return true;
                    }
                })
                        .show("如何还款",
                                getResources().getString(R.string.anoloan_rearchage_Amount),
                                "查看逾期后处理", "关闭");
                break;
        }
    }

    /**
     * Redraws the screen from projectInfo. The amount fields and panels are filled first, then the
     * switch applies the per-status label text, colour, icon and button state. A status outside -1
     * to 5 leaves the label and button as they were.
     */
    private void showProjectInfo() {
        borrowedAmountText.setText(FormatUtil.formatMoneySplit(projectInfo.getBorrowedAmount()));
        remainingAmountText.setText(FormatUtil.formatMoneySplit(projectInfo.getRemainingAmount()));
        statusText.setVisibility(View.VISIBLE);
        // The status label and overdue panel become visible on every load. The overdue panel stays
        // visible whatever the status.
        overdueLayout.setVisibility(View.VISIBLE);
        // The "already repaid" block appears only when the repayment list has at least one entry.
        // For example, an empty or null list hides it and never touches the adapter.
        if (projectInfo.getRepaymentList() != null && projectInfo.getRepaymentList().size() > 0) {
            alreadyRepaymentLayout.setVisibility(View.VISIBLE);
            alreadyAmountView.setValueText(FormatUtil.formatMoneySplit(projectInfo.getHadRepaymentAmount()) + "元");
            showRepaymentList(projectInfo.getRepaymentList());
        } else {
            alreadyRepaymentLayout.setVisibility(View.GONE);
        }

        // The null check here is redundant at this point, because initViews always builds the
        // panel before any reply can arrive.
        if (borrowHistoryPanel != null) {
            borrowHistoryPanel.setProjectInfo(projectInfo);
        }
        // Every branch passes projectInfo to repaymentPanel and the borrow-in list to
        // borrowHistoryPanel. The branches differ mainly in label text, colour, icon and button
        // handling.
        switch (projectInfo.getStatus()) {
            case -1: //审核中
                repaymentPanel.setProjectInfo(projectInfo);
                statusText.setText("审核中");
                statusText.setTextColor(getResources().getColor(R.color.font_orange));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_invest_detail_icon_6), null, null, null);
                List<AnoLoanHistoryBean> borrowInList = projectInfo.getBorrowInList();
                borrowHistoryPanel.setBorrowInList(borrowInList);
                rechargeButton.setEnabled(true);
                // The button is hidden in this state even though it is enabled. Only status 0
                // makes it visible.
                rechargeButton.setVisibility(View.GONE);
                break;
            case 0: //借款进行中
                repaymentPanel.setProjectInfo(projectInfo);
                statusText.setText("借款进行中");
                statusText.setTextColor(getResources().getColor(R.color.font_black));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_checked), null, null, null);
                List<AnoLoanHistoryBean> borrowInList1 = projectInfo.getBorrowInList();
                borrowHistoryPanel.setBorrowInList(borrowInList1);
                // Status 0 is the only case in which the button is visible, so it is the only
                // state in which the user can start a cancellation.
                rechargeButton.setVisibility(View.VISIBLE);
                rechargeButton.setEnabled(true);
                rechargeButton.setText("不再借了");
                break;
            case 2: //逾期
                // For overdue projects the "already repaid" block is hidden even if the list check
                // above had just shown it.
                alreadyRepaymentLayout.setVisibility(View.GONE);
                repaymentPanel.setProjectInfo(projectInfo);
                statusText.setText("还款逾期");
                statusText.setTextColor(getResources().getColor(R.color.font_orange));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_invest_detail_icon_6), null, null, null);
                List<AnoLoanHistoryBean> borrowInList2 = projectInfo.getBorrowInList();
                borrowHistoryPanel.setBorrowInList(borrowInList2);
                rechargeButton.setVisibility(View.GONE);
                rechargeButton.setEnabled(false);
                break;
            case 1: //正常计息
                repaymentPanel.setProjectInfo(projectInfo);
                statusText.setText("正常计息");
                statusText.setTextColor(getResources().getColor(R.color.font_black));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_checked), null, null, null);
                List<AnoLoanHistoryBean> borrowInList3 = projectInfo.getBorrowInList();
                borrowHistoryPanel.setBorrowInList(borrowInList3);
                rechargeButton.setVisibility(View.GONE);
                rechargeButton.setEnabled(false);
                break;
            case 5: //已过期
                repaymentPanel.setProjectInfo(projectInfo);
                statusText.setText("已过期");
                statusText.setTextColor(getResources().getColor(R.color.font_orange));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_invest_detail_icon_6), null, null, null);
                List<AnoLoanHistoryBean> borrowInList4 = projectInfo.getBorrowInList();
                borrowHistoryPanel.setBorrowInList(borrowInList4);
                rechargeButton.setEnabled(true);
                rechargeButton.setVisibility(View.GONE);
                break;
            case 3: //还款结束
                repaymentPanel.setProjectInfo(projectInfo);
                List<AnoLoanHistoryBean> borrowInList5 = projectInfo.getBorrowInList();
                borrowHistoryPanel.setBorrowInList(borrowInList5);
                statusText.setText("还款结束");
                statusText.setTextColor(getResources().getColor(R.color.font_green));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_checked), null, null, null);
                rechargeButton.setEnabled(false);
                rechargeButton.setVisibility(View.GONE);
                break;
            case 4: //已取消
                // For a cancelled project the repayment list is checked and bound again, and the
                // history panel is given projectInfo a second time, repeating the work done above
                // the switch.
                List<AnoLoanRepaymentHistoryBean> repaymentList = projectInfo.getRepaymentList();
                if (repaymentList != null && repaymentList.size() > 0) {
                    showRepaymentList(repaymentList);
                } else {
                    alreadyRepaymentLayout.setVisibility(View.GONE);
                }
                repaymentPanel.setProjectInfo(projectInfo);
                if (borrowHistoryPanel != null) {
                    borrowHistoryPanel.setProjectInfo(projectInfo);
                }
                // A cancel type of 2 or 3 labels the project as a failed listing and shows the
                // explanation text with a link. Any other cancel type is labelled as a manual
                // cancellation.
                if (projectInfo.getCancelType() == 2 || projectInfo.getCancelType() == 3) { //项目流标
                    statusText.setText("项目流标");
                    borrowFlowText.setVisibility(View.VISIBLE);
                    String str = projectInfo.getLoanUseDesc();
                    // The loan-use description is placed into the anoloan_borrow_flow resource
                    // string. The link covers the three characters that start 50 characters after
                    // the description's length. With a 4-character description, for example, the
                    // span is 54 to 57, so changing the resource text moves the link.
                    String text = getResources().getString(R.string.anoloan_borrow_flow, str);
                    SpannableString spannableString=new SpannableString(text);
                    // the clickable link sits at a fixed offset after the loan use description
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ds.linkColor);
                            ds.setUnderlineText(false);
                        }
                        @Override
                        public void onClick(View widget) {
                            tozhici();
                        }
                    },50+str.length(),50+str.length()+3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    borrowFlowText.setText(spannableString);
                    borrowFlowText.setLinkTextColor(getResources().getColor(R.color.blue_tips));
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan, and tozhici would never be called.
                    borrowFlowText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    statusText.setText("手动取消借款");
                }
                statusText.setTextColor(getResources().getColor(R.color.font_black));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_checked), null, null, null);
                List<AnoLoanHistoryBean> borrowInList6 = projectInfo.getBorrowInList();
                borrowHistoryPanel.setBorrowInList(borrowInList6);
                rechargeButton.setEnabled(false);
                rechargeButton.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Called from RepaymentPanel with a project id. An empty id is ignored; otherwise progress is
     * shown while the mediator fetches the repayment detail.
     */
    @Override
    public void requestRepayment(String projectId) {
        if (!TextUtils.isEmpty(projectId)) {
            showProgress("正在加载");
            loanPresenter.getRepaymentDetail(projectId);
        }
    }

    /**
     * Called from RepaymentPanel when the amount choice changes, and chooses between two dialog
     * modes.
     */
    @Override
    public void onAmountChecked(boolean checked, String amount) {
        if (checked) {
            if (!TextUtils.isEmpty(amount)) {
                // When checked, the dialog opens preset with the given amount. The string must
                // parse as a double, or Double.parseDouble throws NumberFormatException, and an
                // empty string shows nothing.
                amountInputDialog.showWithAmount(Double.parseDouble(amount));
            }
        } else {
            // When unchecked, the dialog opens for free entry and reports the typed amount to
            // confirmListener.
            amountInputDialog.showWithListener(confirmListener);
        }
    }

    /**
     * Receives the amount confirmed in amountInputDialog. It submits a repayment for this screen's
     * project, passing the amount unchanged as a string.
     */
    private DialogUtil.OnConfirmListener confirmListener = new DialogUtil.OnConfirmListener() {
        @Override
        public void confirm(String amount) {
            // A missing project id means no request is sent and no progress is shown.
            if (!TextUtils.isEmpty(mProjectId)) {
                showProgress(null);
                loanPresenter.submitRepayment(mProjectId, amount);
            }
        }
    };

    /**
     * Binds repayment records to the list. The first call creates and attaches the adapter, and
     * later calls only replace its data, so the ListView keeps a single adapter.
     */
    private void showRepaymentList(List<AnoLoanRepaymentHistoryBean> repaymentList) {
        if (repaymentAdapter != null) {
            repaymentAdapter.replaceAll(repaymentList);
        } else {
            repaymentAdapter = new QuickAdapter<AnoLoanRepaymentHistoryBean>(this, R.layout.item_ano_loan_overdue, repaymentList) {
                @Override
                protected void convert(BaseAdapterHelper helper, AnoLoanRepaymentHistoryBean item) {
                    bindRepayment(helper, item);
                }

                protected void bindRepayment(BaseAdapterHelper helper, AnoLoanRepaymentHistoryBean item) {
                    helper.setText(R.id.ano_repaymentData, item.getCreateTime());
                    // Each row shows the record's creation time and its amount, formatted with
                    // thousands separators and wrapped as "还款…元".
                    helper.setText(R.id.ano_repaymentAmount, "还款" + FormatUtil.formatMoneySplit(item.getAmount()) + "元");
                }
            };
            repaymentListView.setAdapter(repaymentAdapter);
        }
    }
}
