/*
 * Lists the investigation items of one project, whose id comes from the "projectId" intent extra,
 * and drives report preview and submission. loadData asks InvestigatePresenter for the data, and
 * onHandBack with code 9999 stores it in informationInfo. showInformation then rebuilds mList and
 * may append a synthetic "ModifyLoan" row. Tapping a row opens that item's screen for a result,
 * and an OK result marks the row complete without a reload. The preview and publish buttons
 * require every counted row to be complete. Bus commands 12345, 7005 and 800002 trigger a reload,
 * close the screen, or change the modify-loan row. A successful submit is reported with code
 * 10012.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateBasicInfoActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateCreditHistoryActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateEducationActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateFamilyInfoActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateJobInfoActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateModifyLoanActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigatePerformanceAbilityActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigatePersonalNaturalActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.OverallEvaluationActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateInformationInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateInformationItemInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.report.BidInvestigationReportDetailActivity;
import com.raldefen.onlinefinance.ui.adapter.InvestigateItemAdapter;
import com.raldefen.onlinefinance.ui.fragment.guide.GuideHelper;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;

import java.util.ArrayList;
import java.util.List;

public class InvestigateInformationActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ReloadTipsView.ReloadListener {

    /**
     * Request code for the item screens started in openItemDetail, matched in
     * onNiWooActivityResult.
     */
    public static final int REQUEST_CODE = 0x111;

    private ImageView rightImage;
    private ReloadTipsView reloadView;
    private ListView mListView;
    /**
     * Latest server result; it stays null until the first load with data succeeds.
     */
    private InvestigateInformationInfo informationInfo;
    private List<InvestigateInformationItemInfo> mList;
    private InvestigateItemAdapter itemAdapter;
    private LinearLayout checkResultLayout;
    private LinearLayout buttonsLayout;
    private Button previewReportButton;
    private Button publishReportButton;
    private TextView checkResultText;

    private InvestigatePresenter investigatePresenter;
    private String projectId;
    /**
     * Adapter position of the last tapped row, read back when an item screen returns RESULT_OK.
     */
    private int selectedPosition;
    /**
     * reportType and reportStatus are copied from the last result by updateReportStatus and
     * forwarded to item screens.
     */
    private int reportType;
    private int reportStatus;
    /**
     * The synthetic modify-loan row, or null when the loan cannot be modified or after command
     * 800002 removes it. It must be the same object that sits in mList so that mList.remove can
     * find it.
     */
    private InvestigateInformationItemInfo modifyLoanItem;
    /**
     * Set by command 12345 and consumed once by the next showInformation.
     */
    private boolean scrollToBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investigate_information);
        // Stays null if the launching intent carries no "projectId" extra.
        projectId = getIntent().getStringExtra("projectId");
        investigatePresenter = new InvestigatePresenter(mediatorName);
        initViews();
        loadData();
        // The guide is anchored on rightImage, so initViews must run before this line.
        GuideHelper guideHelper = new GuideHelper(this, rightImage,
                getWindow().getDecorView().findViewById(R.id.content), "investigateItemList");
        guideHelper.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        rightImage = (ImageView) findViewById(R.id.titleView).findViewById(R.id.right_img_1);
        rightImage.setBackgroundResource(R.drawable.icon_investigate_helper_right_top);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
        reloadView = (ReloadTipsView) findViewById(R.id.reloadView);
        mListView = (ListView) findViewById(R.id.lvContent);
        checkResultLayout = (LinearLayout) findViewById(R.id.llCheckResult);
        checkResultText = (TextView) findViewById(R.id.tvCheckResult);
        buttonsLayout = (LinearLayout) findViewById(R.id.layoutButtons);
        previewReportButton = (Button) findViewById(R.id.btnPreviewReport);
        publishReportButton = (Button) findViewById(R.id.btnPublishReport);
        // The list starts empty behind its own adapter; showInformation later swaps in a new
        // adapter over the same list.
        mList = new ArrayList<InvestigateInformationItemInfo>();
        itemAdapter = new InvestigateItemAdapter(this, mList);
        mListView.setAdapter(itemAdapter);
        previewReportButton.setOnClickListener(this);
        publishReportButton.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        reloadView.setOnReloadDataListener(this);

    }

    private void loadData() {
        if (Tools.isNetWorkAvailable()) {
            reloadView.showLoading();
            investigatePresenter.loadInvestigateInformation(projectId);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            reloadView.showReloadTips();
        }
    }

    @Override
    public void onHandBack(Object o, int i) {
        // Progress is dismissed for every callback, which also closes the dialog shown by a direct
        // submit in onClick.
        super.onHandBack(o, i);
        dismissProgress();
        if (i == 9999) {
            reloadView.hideLoading();
            ResponseInfo responseInfo = (ResponseInfo) o;
            // A result without data still hides loading but leaves the current list unchanged.
            if (responseInfo.getData() != null) {
                informationInfo = (InvestigateInformationInfo) responseInfo.getData();
                showInformation();
            }
        } else if (i == 10012) {
            // On a successful submit the screen opens the success page and clears
            // ActivityManager's list. It then broadcasts 12345 and 7005, which this activity also
            // registers for, and finishes.
            startActivity(new Intent(getApplicationContext(), InvestigateSuccessActivity.class));
            ActivityManager.clearList();
            Facede.getInstance().sendCommand(new ICommand(12345));
            Facede.getInstance().sendCommand(new ICommand(7005));
            finish();
        }
    }

    @Override
    public void onException(int commandId, int eCode, String msg, String hander) {
        super.onException(commandId, eCode, msg, hander);
        if (commandId == 9999) {
            dismissProgress();
            reloadView.showReloadTips();
        } else if (commandId == 10012) {
            dismissProgress();
            // Shows the server message, with a fixed fallback text passed to StringUtil.doEmpty.
            ToastUtil.showToast(StringUtil.doEmpty(msg, "提交失败"));
        }
    }


    private void showInformation() {
        if (informationInfo != null) {
            // Must run before createModifyLoanItem, which reads the reportStatus set here.
            updateReportStatus(informationInfo);
            mList.clear();
            mList.addAll(informationInfo.getItems());
            // createModifyLoanItem is called twice; the second call makes a new row and stores it
            // in modifyLoanItem. The row that is added is therefore the one the field holds.
            if (createModifyLoanItem() != null) {
                mList.add(createModifyLoanItem());
                // The QR screen opens on every load that yields a modify-loan row with the QR flag
                // set, including reloads.
                openModifyLoanQRCode();
            }
            // A new adapter replaces the old one, so later getItemInfo calls read from this
            // instance.
            itemAdapter = new InvestigateItemAdapter(this, mList);
            mListView.setAdapter(itemAdapter);
            if(scrollToBottom)
            {
                mListView.setSelection(mListView.getBottom());
                scrollToBottom = false;
            }
            isAllItemsComplete();
        }
    }

    private InvestigateInformationItemInfo createModifyLoanItem() {
        // The field is reset first, so a reload in which modification is no longer allowed drops
        // the row.
        modifyLoanItem = null;
        if (informationInfo.isCanModifyLoan()) {
            modifyLoanItem = new InvestigateInformationItemInfo();
            modifyLoanItem.setItemName("修改借款内容");
            modifyLoanItem.setItemKey("ModifyLoan");
            // The status of the result object itself is rewritten. For example, adjust status 0
            // with reportStatus 3 becomes 4, and the row shows 4; with reportStatus 1 it stays 0.
            if (informationInfo.getAdjustAmountStatus() == 0 && reportStatus > 1) {
                informationInfo.setAdjustAmountStatus(4);
            }
            modifyLoanItem.setStatus(informationInfo.getAdjustAmountStatus());
        }
        return modifyLoanItem;
    }

    private void openModifyLoanQRCode() {
        if (informationInfo.isShowQRCode()) {
            Bundle bundle = new Bundle();
            bundle.putString("projectId", projectId);
            bundle.putString("BorrowerUserId", informationInfo.getBorrowerUserId());
            changeView(InvestigateModifyLoanQRCodeActivity.class, bundle);
        }
    }

    private void updateReportStatus(InvestigateInformationInfo informationInfo) {
        if (informationInfo != null) {
            reportStatus = informationInfo.getReportStatus();
            reportType = informationInfo.getReportType();
            // Only statuses 0, 1, 3 and 5 change the views. Any other status leaves the buttons
            // and the check-result area as they were.
            switch (reportStatus) {
                case 0:// 等待提交
                    buttonsLayout.setVisibility(View.VISIBLE);
                    publishReportButton.setText("提交报告");
                    break;
                case 1: // 待担保
                    // While the report waits for a guarantee, the button appears only when the
                    // guarantee status is 0.
                    if (informationInfo.getGuaranteeStatus() == 0) {
                        buttonsLayout.setVisibility(View.VISIBLE);
                        publishReportButton.setText("立即担保");
                    }
                    break;
                case 3: // 审核失败
                    checkResultLayout.setVisibility(View.VISIBLE);
                    checkResultText.setText(informationInfo.getReportReviewFailReason());
                    buttonsLayout.setVisibility(View.VISIBLE);
                    publishReportButton.setText("重新提交报告");
                    break;
                case 5: // 驳回
                    checkResultLayout.setVisibility(View.VISIBLE);
                    checkResultText.setText(informationInfo.getReportReviewFailReason());
                    break;
            }
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the tapped row is marked complete locally; no data is reloaded from the
                    // server.
                    if (mList != null && mList.size() != 0) {
                        mList.get(selectedPosition).setIsComplete(1); // 1是已完成，0是未完成
                        itemAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Counts rows until the first incomplete one. The modify-loan row is left out unless the QR
     * flag is set. Example: 8 server rows plus the modify row with the QR flag off gives
     * itemLength 8, so only the server rows are checked; with the flag on, all 9 are checked. An
     * empty list returns true.
     */
    private boolean isAllItemsComplete() {
        int itemLength;
        if (modifyLoanItem != null && !informationInfo.isShowQRCode()) {
            itemLength = mList.size() - 1;
        } else {
            itemLength = mList.size();
        }
        for (int i = 0; i < itemLength; i++) {
            if (mList.get(i).getIsComplete() == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onReload() {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position is used both as the list index and the adapter index, which assumes
        // the list view has no header rows.
        selectedPosition = i;
        InvestigateInformationItemInfo informationItemInfo = itemAdapter.getItemInfo(i);
        openItemDetail(informationItemInfo);
    }

    private void openItemDetail(InvestigateInformationItemInfo informationItemInfo) {
        String itemKey = informationItemInfo.getItemKey();
        Intent intent = null;
        Bundle bundle = new Bundle();
        // Maps each item key to its screen. Both education keys share
        // InvestigateEducationActivity.
        if (itemKey.equals("BasicInfo")) {
            intent = new Intent(this, InvestigateBasicInfoActivity.class);
        } else if (itemKey.equals("FamilyInfo")) {
            intent = new Intent(this, InvestigateFamilyInfoActivity.class);
        } else if (itemKey.equals("EducationalExperience") || itemKey.equals("StudentEducationalExperience")) {
            intent = new Intent(this, InvestigateEducationActivity.class);
        } else if (itemKey.equals("DepartmentInfo")) {
            intent = new Intent(this, InvestigateJobInfoActivity.class);
        } else if (itemKey.equals("PerformanceAbility")) {
            intent = new Intent(this, InvestigatePerformanceAbilityActivity.class);
        } else if (itemKey.equals("CreditInfo")) {
            intent = new Intent(this, InvestigateCreditHistoryActivity.class);
        } else if (itemKey.equals("InvestigationComment")) {
            intent = new Intent(getApplicationContext(), OverallEvaluationActivity.class);
        } else if (itemKey.equals("PersonalQualification")) {
            intent = new Intent(this, InvestigatePersonalNaturalActivity.class);
        } else if (itemKey.equals("ModifyLoan")) {
            // The modify-loan row opens its screen only when the result marks it clickable. It
            // returns early, so it skips the shared extras and the for-result start below.
            if(informationInfo.isClickableModifyLoan())
            {
                bundle.putString("projectId", projectId);
                bundle.putString("BorrowerUserId", informationInfo.getBorrowerUserId());
                bundle.putDouble("Amount", informationInfo.getAmount());
                bundle.putDouble("BorrowerCreditAmount", informationInfo.getBorrowerCreditAmount());
                bundle.putDouble("BorrowerRemainAmount", informationInfo.getBorrowerRemainAmount());
                bundle.putDouble("AdjustMaxAmount", informationInfo.getAdjustMaxAmount());
                bundle.putDouble("AdjustMinAmount", informationInfo.getAdjustMinAmount());
                bundle.putDouble("CompanyChangeAmountMaxRate", informationInfo.getCompanyChangeAmountMaxRate());
                bundle.putDouble("CompanyLeftGuaranteeAmount", informationInfo.getCompanyLeftGuaranteeAmount());
                bundle.putDouble("CompanyLeftChangeAmount", informationInfo.getCompanyLeftChangeAmount());
                bundle.putInt("deadLine", informationInfo.getDeadLine());
                bundle.putInt("repayType", informationInfo.getRepaymentTypeId());
                bundle.putDouble("guaranteeRate", informationInfo.getGuaranteeRate());
                bundle.putDouble("investmentRate", informationInfo.getInvestmentRate());
                bundle.putInt("horseFee", informationInfo.getHorseFee());
                changeView(InvestigateModifyLoanActivity.class, bundle);
            }
            return;
        }
        // Every other item gets the same extras and is started for REQUEST_CODE, so that
        // onNiWooActivityResult can mark it complete.
        bundle.putString("projectId", projectId);
        bundle.putString("itemKey", itemKey);
        bundle.putInt("investigateStatus", informationItemInfo.getIsComplete());
        bundle.putInt("reportStatus", reportStatus);
        bundle.putInt("reportType", reportType);
        intent.putExtras(bundle);
        startActivityForResult(intent, InvestigateInformationActivity.REQUEST_CODE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_img_1:
                toHelperChat();
                break;
            case R.id.btnPreviewReport: // 预览报告
                // Preview and publish share the completeness check; an incomplete list shows a
                // tips dialog and stops.
                if(!isAllItemsComplete())
                {
                    DialogUtil.showTipsDialog(this, null, "您好，请您完成所有项目的调查，全部调查完成后才可以预览报告", "继续调查", null);
                    return;
                }
                openReportDetail();
                break;
            case R.id.btnPublishReport: // 提交报告
                if(!isAllItemsComplete())
                {
                    DialogUtil.showTipsDialog(this, null, "您好，请您完成所有项目的调查，全部调查完成后才可以发布报告", "继续调查", null);
                    return;
                }
                // A failed-review student report is resubmitted directly with fixed arguments. The
                // outcome arrives as code 10012 in onHandBack or onException.
                if (informationInfo.getReportStatus() == 3 && informationInfo.isStudentReport()) {
                    investigatePresenter.submitReport(projectId, 1, "", "", "", "");
                    showProgress(null);
                    return;
                }
                // Any other publish opens the student or standard evaluation screen, which
                // receives projectId and reportStatus.
                Class c = informationInfo.isStudentReport() ? BidAddReportEvaluationStudentActivity.class :
                        BidAddReportEvaluationActivity.class;
                Intent intent = new Intent(getApplicationContext(), c);
                intent.putExtra("projectId", projectId);
                intent.putExtra("reportStatus", reportStatus);
                startActivity(intent);
                break;
        }

    }

    private void openReportDetail() {
        // Opens the report detail with extra "type" set to 1.
        startActivity(new Intent(getApplicationContext(), BidInvestigationReportDetailActivity.class).putExtra
                ("projectId", projectId).putExtra("type", 1));
    }


    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{12345, 7005, 800002};
    }

    @Override
    public void onHandCommand(int commandId, Object object) {
        super.onHandCommand(commandId, object);
        if (commandId == 7005) {
            finish();
        } else if (commandId == 12345) {
            // This reload skips the network check and the loading view, and marks the list to
            // scroll once the new data arrives.
            investigatePresenter.loadInvestigateInformation(projectId);
            scrollToBottom = true;
        } else if (commandId == 800002) {
            // The payload must be a boxed int. Status 10002 deletes the modify-loan row and clears
            // the can-adjust flag; any other value becomes the new adjust status.
            int status = (int) object;
            if (status == 10002) {// 删除修改借款
                mList.remove(modifyLoanItem);
                modifyLoanItem = null;
                informationInfo.setCanAdjustBorrowAmount(0);
            } else {
                // This branch needs both informationInfo and a modify-loan row to exist, since it
                // updates both.
                informationInfo.setAdjustAmountStatus(status);
                modifyLoanItem.setStatus(status);
            }
            itemAdapter.notifyDataSetChanged();
        }
    }
}
