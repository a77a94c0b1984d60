/*
 * Loads, shows and submits a student's personal qualifications: practice experience, winning
 * records and qualification certificates. initData wraps three layout blocks in helper views.
 * fillData parses the content into InvestigatePersonalNaturalBean and hands each non-empty list to
 * its view. submit reads the lists back from the views into one JSON object under three keys.
 * applyReadOnly switches each view to read-only.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.content.Intent;
import android.os.Bundle;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateAptitudePracticeExperience;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateAptitudeWinningRecords;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateJobQfCertificate;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigatePersonalNaturalBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.PracticeExperienceView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.QfCertificateView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.WinningRecordsView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资质
 */
public class InvestigatePersonalNaturalActivity extends InvestigateItemBaseActivity {

    private QfCertificateView qfCertificateView;
    private PracticeExperienceView practiceView;
    private WinningRecordsView winningRecordsView;
    /**
     * Set only by fillData, and stays null when no content arrives.
     */
    private InvestigatePersonalNaturalBean naturalBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    void initData() {
        setupTitles(getString(R.string.label_student_personal_qualifications)
                , getString(R.string.label_student_project_audits)
                , getString(R.string.label_student_need_info));
        practiceView = new PracticeExperienceView(this, findViewById(R.id.lly_practice_certificate));
        qfCertificateView = new QfCertificateView(this, findViewById(R.id.lly_qf_certificate), 1, this);
        winningRecordsView = new WinningRecordsView(this, findViewById(R.id.lly_winning_records), this);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.investigate_personal_qualifications;
    }

    @Override
    void fillData(JSONObject content) {
        if (content != null) {
            naturalBean = new InvestigatePersonalNaturalBean(content);
            // Each fill method ignores a null or empty list, leaving its view in its initial
            // state.
            fillPracticeExperiences(naturalBean.mPersonalNaturalList);
            fillWinningRecords(naturalBean.mWinningRecordsList);
            fillQfCertificates(naturalBean.mQfcertificateList);
        }
    }

    private void fillPracticeExperiences(List<InvestigateAptitudePracticeExperience> list) {
        if (list != null && list.size() > 0) {
            practiceView.setData(list);
        }
    }

    public void fillWinningRecords(List<InvestigateAptitudeWinningRecords> list) {
        if (list != null && list.size() > 0) {
            winningRecordsView.setData(list);
        }
    }

    public void fillQfCertificates(List<InvestigateJobQfCertificate> list) {
        if (list != null && list.size() > 0) {
            qfCertificateView.setData(list);
        }
    }

    @Override
    void submit() {
        JSONObject contentJson = new JSONObject();
        try {
            // The submit is abandoned when either winningRecordsView or qfCertificateView
            // returns false from canGoBack. Both must be true to continue.
            if (!winningRecordsView.canGoBack() || !qfCertificateView.canGoBack())
                return;

            // The practice list is not gated by canGoBack; only the winning-record and certificate
            // views can stop submit.
            JSONArray practicePexperiencejJson = InvestigateAptitudePracticeExperience.getJsonObject(practiceView.getData());
            JSONArray winningRecordsJson = InvestigateAptitudeWinningRecords.getJsonObject(winningRecordsView.getData());

            List<InvestigateJobQfCertificate> qfList = qfCertificateView.getData();
            JSONArray qfCertificateJson = InvestigateJobQfCertificate.getJsonObject(qfList);
            // A null certificate list ends submit without sending anything, even though the JSON
            // for it was already built.
            if (qfList == null)
                return;

            contentJson.put("PracticalExperience", practicePexperiencejJson);
            contentJson.put("WinningRecord", winningRecordsJson);
            contentJson.put("StudentQualificationCertificate", qfCertificateJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitJson(contentJson);
    }

    @Override
    void applyReadOnly() {
        // Null checks let this run even before initData has created the views.
        if (practiceView != null) practiceView.showReadOnly();
        if (qfCertificateView != null) qfCertificateView.showReadOnly();
        if (winningRecordsView != null) winningRecordsView.showReadOnly();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing to the base handling.
        super.onNiWooActivityResult(requestCode, resultCode, data);
    }

}
