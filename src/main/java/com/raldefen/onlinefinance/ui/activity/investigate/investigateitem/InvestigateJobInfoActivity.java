/*
 * Edits the borrower's job information through three panels: work experience, social insurance and
 * work certificate. fillData builds one bean from the loaded JSON and binds each panel only when
 * its part is present. submit collects the panels' JSON and sends it through the base class only
 * if the certificate and at least one work experience are present. The experience panel can ask
 * for a work address, which opens the address picker; the result is routed back to that panel.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.content.Intent;
import android.os.Bundle;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.SelectAddressActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateJobInfoBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateJobWokingCertificate;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateJobWorkExperience;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateSocietyInsuranceBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.SocialInsurancePanel;
import com.raldefen.onlinefinance.ui.activity.investigate.view.WorkCertificatePanel;
import com.raldefen.onlinefinance.ui.activity.investigate.view.WorkExperiencePanel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestigateJobInfoActivity extends InvestigateItemBaseActivity implements WorkExperiencePanel.WorkExperiencePanelListener {

    private WorkExperiencePanel workExperiencePanel;
    private SocialInsurancePanel socialInsurancePanel;
    private WorkCertificatePanel workCertificatePanel;
    private InvestigateJobInfoBean jobInfo;
    private static final int requestCodeAddress = 0x65;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.investigate_job_informantion;
    }

    @Override
    void initData() {
        setupTitles(getString(R.string.job_information),
                getString(R.string.label_borrower_job_info),
                getString(R.string.label_borrower_woking_certificate));
        // The activity serves as the context and the listener; openWorkAddress is the callback
        // that opens the address picker.
        workExperiencePanel = new WorkExperiencePanel(this, findViewById(R.id.lly_work_experience), this);
        socialInsurancePanel = new SocialInsurancePanel(findViewById(R.id.lly_society_insurance), this);
        workCertificatePanel = new WorkCertificatePanel(this, findViewById(R.id.lly_working_certificate), this);

    }

    @Override
    void fillData(JSONObject json) {
        if (json != null) {
            jobInfo = new InvestigateJobInfoBean(json);
            showWorkCertificate(jobInfo.mWokingCertificate);
            showWorkExperience(jobInfo.mWorkExperience);
            showSocialInsurance(jobInfo.mSocietyInsurance);
        }
    }

    private void showSocialInsurance(InvestigateSocietyInsuranceBean bean) {
        if (bean != null) {
            socialInsurancePanel.bindData(bean);
        }
    }

    private void showWorkCertificate(InvestigateJobWokingCertificate workCertificate) {
        if (workCertificate != null) {
            workCertificatePanel.bindData(workCertificate);
        }
    }

    private void showWorkExperience(List<InvestigateJobWorkExperience> workExperienceList) {
        // An empty list is treated like a missing one, so the panel keeps its initial state.
        if (workExperienceList != null && workExperienceList.size() > 0) {
            workExperiencePanel.bindData(workExperienceList);
        }
    }

    @Override
    void submit() {
        JSONObject json = new JSONObject();
        // Nothing is sent unless both the certificate panel and the insurance panel allow leaving
        // the screen.
        if (workCertificatePanel.canGoBack() && socialInsurancePanel.canGoBack()) {
            JSONObject jsonWork = InvestigateJobWokingCertificate.getJsonObject(workCertificatePanel.getCertificate());
            // A null certificate JSON stops the save without sending anything.
            if (jsonWork == null) {
                return;
            }
            JSONArray jsonWorkExperience = InvestigateJobWorkExperience.getJsonObject(workExperiencePanel.getWorkExperiences());
            // At least one work experience is required; with none, the save stops here.
            if (jsonWorkExperience == null || jsonWorkExperience.length() <= 0) {
                return;
            }
            JSONObject jsonInsurance = InvestigateSocietyInsuranceBean.getJsonObject(socialInsurancePanel.getInsurance());
            try {
                json.put("WorkExperience", jsonWorkExperience);
                // Social insurance is optional; its key is left out when the bean gives no JSON.
                if (jsonInsurance != null)
                    json.put("SocialInsurance", jsonInsurance);
                json.put("WorkCertificate", jsonWork);
            } catch (JSONException e) {
                // If a put fails, the request is still sent with the entries added before the
                // failure.
                e.printStackTrace();
            }
            submitJson(json);
        }
    }

    @Override
    void applyReadOnly() {
        if (workExperiencePanel != null) {
            workExperiencePanel.setReadOnly();
        }
        if (socialInsurancePanel != null) {
            socialInsurancePanel.setReadOnly();
        }
        if (workCertificatePanel != null) {
            workCertificatePanel.setReadOnly();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, so cancelling the picker leaves the panel's address
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == requestCodeAddress) {
                workExperiencePanel.onAddressSelected(data);
            }
        }
    }

    @Override
    public void openWorkAddress(Bundle bundle) {
        // The panel may pass null; a new bundle then carries only the labels, so the picker opens
        // with no address filled in.
        if (bundle == null){
            bundle = new Bundle();
        }
        bundle.putString("KEY_TITLE", "工作单位");
        bundle.putString("KEY_TIPS", "请填写借款人的工作地址");
        bundle.putString("KEY_EDIT_HINT", "请输入详细地址(具体到门牌号或室)");
        bundle.putString("KEY_BUTTON_TAG", "保存");
        changeViewForResult(SelectAddressActivity.class, bundle, requestCodeAddress);
    }
}
