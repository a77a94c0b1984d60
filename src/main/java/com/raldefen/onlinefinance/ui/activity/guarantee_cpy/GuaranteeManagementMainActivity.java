/*
 * Builds the guarantee management home screen from several view helpers fed by two kinds of
 * request. loadData asks for the main data and for repayment days of four consecutive months. The
 * main reply (command 8200) binds the header, the capability header, the optional status panel and
 * the repayment list. Each month reply (command 914) merges new entries into repaymentDates and
 * redraws the list. A 7008 command reloads everything, and activity results are forwarded to the
 * status panel.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.SocialShareBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.ManagementMainMdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.RepaymentDateBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.RepaymentDaysBean;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.ChangeViewUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.frame.util.intef.ELayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@ELayout(Layout = R.layout.activity_guarantee_management_main)
public class GuaranteeManagementMainActivity extends SocialShareBaseActivity implements CapabilityHeaderHelper.Listener{
    private RepaymentViewHelper repaymentListView;
    private ManagementInfoViewHelper headerView;
    private StatusViewHelper bottomPanel;
    private CapabilityHeaderHelper headerPresenter;

    private ManagementMainMdl managementData;
    private AutoFansManager presenter;
    private View statusLayout;
    /**
     * Read once in initView; a value of 1 keeps the status panel hidden whatever the company
     * status.
     */
    private int investigatorType = 0;
    /**
     * Collects entries across all month replies and reloads; it is only ever added to, never
     * cleared, while the screen lives.
     */
    private ArrayList<RepaymentDateBean> repaymentDates = new ArrayList<>();

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        headerPresenter = new CapabilityHeaderHelper(this, view, this);
        headerView = new ManagementInfoViewHelper(this, view);
        repaymentListView = new RepaymentViewHelper(this, view);
        bottomPanel = new StatusViewHelper(this, view);
        statusLayout = findViewById(R.id.layout_status);
        // Hidden until the main reply decides whether the status panel applies.
        statusLayout.setVisibility(View.GONE);
        presenter = new AutoFansManager(mediatorName);
        investigatorType = OnLineApplication.getMyInfo().getUserInfo().getInvestigatorType();
        loadData();
    }

    private void loadData() {
        showProgress(null);
        presenter.requestManagementMain();
        // Sent right after the main request without waiting for its reply, so month replies can be
        // handled before managementData is set.
        loadRepaymentMonths(4);

    }

    /**
     * Months run forward from the current one. Each pass formats the month as yyyy-MM, sends one
     * request, then adds a month. A count of 4 therefore covers the current month and the next
     * three, with one request each.
     */
    private void loadRepaymentMonths(int pastMonthCount) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        for (int i = 0; i < pastMonthCount; i++) {
            String month = df.format(date.getTime());
            presenter.requestRepaymentDays(month);
            date.add(Calendar.MONTH, 1);
        }

    }


    private void handleMainData(Object result) {
        if (result == null) {
            ToastUtil.showToast("获取数据失败");
        } else {
            ResponseInfo response = (ResponseInfo) result;
            // A reply without data counts as a failure and leaves managementData unchanged.
            if (response.getData() == null) {
                ToastUtil.showToast("获取数据失败");
            } else {
                managementData = (ManagementMainMdl) response.getData();

                headerView.bindData(managementData);
                headerPresenter.bindData(managementData.headerBean, managementData.CompanyStatus);
                // Investigator type 1 is checked first, then company status 6; the panel is shown
                // and bound only when neither holds.
                if (investigatorType == 1) {
                    statusLayout.setVisibility(View.GONE);
                } else if (managementData.CompanyStatus == 6) {
                    statusLayout.setVisibility(View.GONE);
                } else {
                    statusLayout.setVisibility(View.VISIBLE);
                    bottomPanel.bindData(managementData);
                }
                // The helper gets the shared repaymentDates list as it stands now; the 914 replies
                // that come later draw it again.
                repaymentListView.bindData(managementData, repaymentDates);
            }
        }
    }

    @Override
    public void onHandBack(Object result, int cmdId) {
        super.onHandBack(result, cmdId);
        // Runs on every reply, including each month reply, so the dialog closes on the first
        // answer even if other requests are still pending.
        dismissProgress();
        switch (cmdId) {
            case 8200:
                handleMainData(result);
                break;
            case 914:
                ResponseInfo response = (ResponseInfo) result;
                // A null reply or one without data shows the failure toast rather than reaching
                // the cast below.
                if (response == null || response.getData() == null) {
                    ToastUtil.showToast("获取数据失败");
                } else {
                    ArrayList<RepaymentDateBean> list = ((RepaymentDaysBean) response.getData()).RepaymentDays;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // contains uses the bean's equals, so an entry returned again after a
                            // reload is skipped only when equals matches the two.
                            if (!repaymentDates.contains(list.get(i))) {
                                repaymentDates.add(list.get(i));
                            }
                        }
                        // Redraws only when the reply added something to check. managementData is
                        // passed as it stands, which is still null if this reply comes before the
                        // 8200 one.
                        repaymentListView.bindData(managementData, repaymentDates);
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int cmdId, int status, String errormsg, String data) {
        super.onException(cmdId, status, errormsg, data);
        dismissProgress();
        // Only a failed main request shows a toast; failed month requests just close the dialog.
        switch (cmdId) {
            case 8200:
                ToastUtil.showToast(StringUtil.doEmpty(errormsg, "获取数据失败"));

                break;
            default:
                break;
        }
    }

    @Override
    public void onHandCommand(int cmdId, Object body) {
        super.onHandCommand(cmdId, body);
        switch (cmdId) {
            // Reloads the main data and all four months; repaymentDates keeps earlier entries and
            // relies on the contains check to skip repeats.
            case 7008:
                loadData();
                break;
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // 9000 is registered as well, but onHandCommand here acts only on 7008.
        return new int[]{7008, 9000};
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent i) {
        super.onNiWooActivityResult(requestCode, resultCode, i);
        if (bottomPanel != null) {
            bottomPanel.onActivityResult(requestCode, resultCode, i);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded because the helper is assigned only in initView.
        if (repaymentListView != null) {
            repaymentListView.onFinish();
        }
    }

    @Override
    public void openCapabilityIndex() {
        // Does nothing until the main reply has arrived, since the company id and status come from
        // it.
        if (managementData != null) {
            ChangeViewUtil.gotoCapabilityIndex(this, OnLineApplication.getLoginUser().getUserId(), managementData.BondingCompanyId, managementData.CompanyStatus);
        }
    }

    @Override
    public void onBottomPanelCancel() {

    }
}
