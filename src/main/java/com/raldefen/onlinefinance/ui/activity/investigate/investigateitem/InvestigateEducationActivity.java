/*
 * Handles the education step of an investigation, with one layout for student reports (reportType
 * 1) and another for all other reports. initData inflates only the matching ViewStub and then
 * builds the experience view and certificate upload view over the panel. fillData parses the
 * education info and certificate into beans and shows them. submit validates the certificate
 * images, saves the typed input, and posts both beans under the keys that match the report type.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.content.Intent;
import android.view.ViewStub;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.EducationInfoBase;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateEducationCertificateBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateEducationInfoBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateStudentEducationInfoBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.CertificateUploadView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.EducationExperienceView;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestigateEducationActivity extends InvestigateItemBaseActivity {

    private EducationInfoBase mEducationInfoBase;
    private InvestigateEducationCertificateBean certificateBean;
    private CertificateUploadView certificateUploadView;
    private EducationExperienceView experienceView;


    @Override
    void initData() {
        ViewStub salaryViewStub = (ViewStub) contentPanel.findViewById(R.id.viewStubSalary);
        ViewStub studentViewStub = (ViewStub) contentPanel.findViewById(R.id.viewStubStudent);
        String certificateTitle;
        // Only one stub is inflated, so views from the other layout never exist in contentPanel.
        // The views below are created after inflation because they work on contentPanel's
        // contents.
        if (reportType == 1) {//学生报告
            studentViewStub.inflate();
            certificateTitle = getString(R.string.investigate_certificate_student);

        } else {
            salaryViewStub.inflate();
            certificateTitle = getString(R.string.investigate_certificate);
        }

        experienceView = new EducationExperienceView(this, contentPanel, reportType);
        experienceView.setEducationInfo(null);
        certificateUploadView = new CertificateUploadView(contentPanel, reportType, this);

        setupTitles(getString(R.string.investigate_education_experience), getString(R.string.investigate_borrower_education_experience), certificateTitle);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.layout_content_investigate_education;
    }

    @Override
    void fillData(JSONObject job) {
        if (job != null) {
            try {
                // The info uses optJSONObject, so a missing key still reaches the constructor. The
                // certificate uses getJSONObject, which throws when its key is missing.
                if (reportType == 1) {
                    mEducationInfoBase = new InvestigateStudentEducationInfoBean(job.optJSONObject("StudentEducationInfo"));
                    certificateBean = new InvestigateEducationCertificateBean(job.getJSONObject("StudentEducationCertificate"));
                } else {
                    mEducationInfoBase = new InvestigateEducationInfoBean(job.optJSONObject("EducationInfo"));
                    certificateBean = new InvestigateEducationCertificateBean(job.getJSONObject("EducationCertificate"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On any JSONException both beans are replaced with empty ones, even if the info
                // had parsed. For example, a student job that has StudentEducationInfo but no
                // StudentEducationCertificate shows empty info as well.
                if (reportType == 1) {
                    mEducationInfoBase = new InvestigateStudentEducationInfoBean();
                } else {
                    mEducationInfoBase = new InvestigateEducationInfoBean();
                }
                certificateBean = new InvestigateEducationCertificateBean();
            }

            showEducationInfo(mEducationInfoBase);
            showCertificateInfo(certificateBean);

        }
    }

    private void showEducationInfo(EducationInfoBase baseRequestInfo) {
        experienceView.setEducationInfo(baseRequestInfo);
    }

    private void showCertificateInfo(InvestigateEducationCertificateBean info) {
        certificateUploadView.setCertificate(info);
    }

    @Override
    void submit() {
        try {
            // This requires fillData to have run with a non-null object, because certificateBean
            // and mEducationInfoBase are assigned only there. The casts below rely on reportType
            // matching the bean class that fillData chose.
            if (certificateUploadView.isValid()) {
                // saveInput runs before either bean is serialized, and the current image list is
                // copied into certificateBean before it is written.
                experienceView.saveInput();
                JSONObject json = new JSONObject();
                certificateBean.setInvestigationImgList(certificateUploadView.getImageList());
                if (reportType == 1) {
                    json.put("StudentEducationInfo", InvestigateStudentEducationInfoBean.getJsonObject((InvestigateStudentEducationInfoBean) mEducationInfoBase));
                    json.put("StudentEducationCertificate", InvestigateEducationCertificateBean.getJsonObject(certificateBean));
                } else {
                    json.put("EducationInfo", InvestigateEducationInfoBean.getJsonObject((InvestigateEducationInfoBean) mEducationInfoBase));
                    json.put("EducationCertificate", InvestigateEducationCertificateBean.getJsonObject(certificateBean));
                }

                submitJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    void applyReadOnly() {
        if (experienceView != null) {
            experienceView.disableEditing();
        }
        if (certificateUploadView != null) {
            certificateUploadView.disableEditing();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Activity results are passed on only to the experience view, and only after the base
        // class has handled them.
        if (experienceView != null) {
            experienceView.onActivityResult(requestCode, resultCode, data);
        }
    }


}
