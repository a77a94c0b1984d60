/*
 * Adds a panel to the given content panel with a count of the borrower's certificate pictures and
 * a review choice among three results. setCertificate fills both from the bean and keeps it.
 * isValid then requires a choice and writes it back into that same bean, and getImageList reads
 * the investigator's pictures from it.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateEducationCertificateBean;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学历证明: the borrower's education certificate pictures and the investigator's review of them.
 */
public class CertificateUploadView {

    private final TextView borrowerImagesView;
    private final ResultChoice resultChoice;
    private InvestigateEducationCertificateBean certificate;

    public CertificateUploadView(LinearLayout contentPanel, int reportType, Activity activity) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        borrowerImagesView = new TextView(activity);
        panel.addView(borrowerImagesView);
        // Report type 1 titles the review as a student-status check and any other type as a degree
        // check; the labels pair by index with the bean's result codes.
        resultChoice = new ResultChoice(activity, panel, reportType == 1 ? "学籍证明审核结果" : "学历证明审核结果",
                new String[]{"核实无误", "资料不符", "补充资料"},
                new int[]{InvestigateEducationCertificateBean.RESULT_REAL, InvestigateEducationCertificateBean.RESULT_WRONG, InvestigateEducationCertificateBean.RESULT_ADD});
        contentPanel.addView(panel);
    }

    public void setCertificate(InvestigateEducationCertificateBean certificate) {
        this.certificate = certificate;
        // A null picture list counts as zero pictures.
        int count = certificate.getBorrowerImgList() == null ? 0 : certificate.getBorrowerImgList().size();
        borrowerImagesView.setText("借款人上传证明 " + count + " 张");
        resultChoice.setValue(certificate.getCheckResult());
    }

    public boolean isValid() {
        // -1 is how an unmade choice reads here, so saving is refused with a toast.
        if (resultChoice.getValue() == -1) {
            ToastUtil.showToast("请选择审核结果");
            return false;
        }
        // Without a bound certificate the choice is checked but stored nowhere.
        if (certificate != null) {
            certificate.setCheckResult(resultChoice.getValue());
        }
        return true;
    }

    /** The investigator's pictures of the certificate as they stand. */
    public List<PictureInfo> getImageList() {
        if (certificate == null || certificate.getInvestigationImgList() == null) {
            return new ArrayList<>();
        }
        return certificate.getInvestigationImgList();
    }

    public void disableEditing() {
        resultChoice.setEnabled(false);
    }
}
