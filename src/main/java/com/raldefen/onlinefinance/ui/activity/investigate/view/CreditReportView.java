/*
 * Builds a credit-report panel inside the container: an info line, a hidden credit history table,
 * a two-way review choice and an upload grid. Personal-credit mode shows the history table, which
 * showPersonalCredit fills. Otherwise showCreditReport counts the borrower's pictures and restores
 * any earlier review. getCreditReport writes the current choice into the held report, and validate
 * checks whichever report it is given, so passing it the result of getCreditReport checks the
 * choice on screen.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.PersonalCreditBean;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.CreditHistoryPanel;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateCreditReportBean;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.DisplayUploadGv;

/**
 * 征信报告: either the borrower's personal credit report (shown as its table) or the uploaded
 * credit report pictures with the investigator's review; the investigator's pictures go through
 * the upload grid.
 */
public class CreditReportView {

    private final TextView reportInfoView;
    private final CreditHistoryPanel historyPanel;
    private final ResultChoice resultChoice;
    private final DisplayUploadGv imageUploadView;
    private InvestigateCreditReportBean report;
    private boolean personalCreditMode;
    /**
     * Starts true and is changed only by setCreditReportEnabled; while it is false, validate skips
     * the review check.
     */
    private boolean enabled = true;

    public CreditReportView(Activity activity, View container, Activity host) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        reportInfoView = new TextView(activity);
        panel.addView(reportInfoView);
        historyPanel = new CreditHistoryPanel(activity);
        historyPanel.setVisibility(View.GONE);
        panel.addView(historyPanel);
        // Result code 1 means verified and 2 means more material is needed, following the label
        // order.
        resultChoice = new ResultChoice(activity, panel, "征信报告审核结果", new String[]{"核实无误", "继续补充"}, new int[]{1, 2});
        imageUploadView = new DisplayUploadGv(activity);
        panel.addView(imageUploadView);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(panel);
        }
    }

    public void setCreditReportEnabled(boolean enabled) {
        this.enabled = enabled;
        resultChoice.setEnabled(enabled);
    }

    public void showUnselected() {
        reportInfoView.setText("借款人未提供征信报告");
        // Clears the review choice to -1, a value validate rejects once it is copied into the
        // report.
        resultChoice.setValue(-1);
    }

    public void setPersonalCreditMode(boolean personalCreditMode) {
        this.personalCreditMode = personalCreditMode;
        historyPanel.setVisibility(personalCreditMode ? View.VISIBLE : View.GONE);
    }

    public void showPersonalCredit(PersonalCreditBean credit) {
        if (credit != null) {
            historyPanel.bindCreditBean(credit);
            reportInfoView.setText("个人信用报告");
        } else {
            reportInfoView.setText("借款人个人信用报告为空");
        }
    }

    public void showCreditReport(InvestigateCreditReportBean report) {
        this.report = report;
        int count = report.getBorrowerImages() == null ? 0 : report.getBorrowerImages().size();
        reportInfoView.setText("借款人上传征信报告 " + count + " 张");
        // A report with no saved result keeps whatever choice is already on screen.
        if (report.getCheckResult() != null) {
            resultChoice.setValue(report.getCheckResult());
        }
    }

    public InvestigateCreditReportBean getCreditReport() {
        // When no report was shown, a new empty bean is made and kept, so repeated calls return
        // the same object.
        if (report == null) {
            report = new InvestigateCreditReportBean();
        }
        report.setCheckResult(resultChoice.getValue());
        return report;
    }

    public DisplayUploadGv getImageUploadView() {
        return imageUploadView;
    }

    /** Outside the personal mode, an enabled report needs a review. */
    public boolean validate(InvestigateCreditReportBean report) {
        // For example, an enabled report outside personal mode with a result of null or -1 fails
        // with a toast, while the same report passes in personal mode or once disabled.
        if (!personalCreditMode && enabled && (report.getCheckResult() == null || report.getCheckResult() == -1)) {
            ToastUtil.showToast("请选择征信报告审核结果");
            return false;
        }
        return true;
    }

    public void setReadOnly() {
        resultChoice.setEnabled(false);
        imageUploadView.setEnabled(false);
    }
}
