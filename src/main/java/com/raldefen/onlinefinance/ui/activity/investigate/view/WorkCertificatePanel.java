/*
 * Shows how many work certificate pictures the borrower uploaded and a two-way review choice,
 * writing the choice into the certificate object it holds. Before bindData that object is a fresh
 * certificate with checkResult -1; after it, the bound object is updated in place by
 * getCertificate, which should follow a passing canGoBack.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateJobWokingCertificate;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 工作证明: the borrower's work certificate pictures and the investigator's review of them
 * (verified by phone or papers, or more proof needed); a review must be chosen.
 */
public class WorkCertificatePanel {

    private final TextView borrowerImagesView;
    private final ResultChoice resultChoice;
    private InvestigateJobWokingCertificate certificate = new InvestigateJobWokingCertificate();

    public WorkCertificatePanel(Activity activity, View container, Activity host) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        borrowerImagesView = new TextView(activity);
        panel.addView(borrowerImagesView);
        resultChoice = new ResultChoice(activity, panel, "工作证明审核结果",
                new String[]{"电话或资料已核实", "继续补充工作证明"}, new int[]{1, 2});
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(panel);
        }
        // -1 marks no review yet, the same value ResultChoice.getValue gives when nothing is
        // checked.
        certificate.checkResult = -1;
    }

    public void bindData(InvestigateJobWokingCertificate certificate) {
        this.certificate = certificate;
        // A null picture list counts as 0 pictures.
        int count = certificate.getBorrowerImages() == null ? 0 : certificate.getBorrowerImages().size();
        borrowerImagesView.setText("借款人上传工作证明 " + count + " 张");
        // A checkResult other than 1 or 2 clears the choice.
        resultChoice.setValue(certificate.checkResult);
    }

    public boolean canGoBack() {
        if (resultChoice.getValue() == -1) {
            ToastUtil.showToast("请选择工作证明审核结果");
            return false;
        }
        return true;
    }

    public InvestigateJobWokingCertificate getCertificate() {
        // Stores -1 when called while nothing is chosen.
        certificate.checkResult = resultChoice.getValue();
        return certificate;
    }

    public void setReadOnly() {
        resultChoice.setEnabled(false);
    }
}
