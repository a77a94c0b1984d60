/*
 * Handles the credit history step of an investigation, where three sub-views cover a credit
 * report, a P2P loan record and a SesameCreditScore section. initData picks titles by report type
 * and binds the views. fillData parses the server JSON into beans and hands each bean to its view.
 * submit reads the beans back, validates all three, refuses to send while images are uploading,
 * and posts the combined JSON through submitJson.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PersonalCreditBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateCreditReportBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateP2PLoanRecordBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateSesameCreditBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.CreditReportView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.PandaiView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.SesameCreditView;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestigateCreditHistoryActivity extends InvestigateItemBaseActivity {

    private CreditReportView creditView;
    private PandaiView pandaiView;
    private SesameCreditView sesameView;
    /**
     * Assigned only when CreditType is 2 and JsonCreditReport is non-empty. If a later fill has an
     * empty string, the earlier value stays.
     */
    private PersonalCreditBean personalCredit;
    private boolean isLoad = false;
    /**
     * Defaults to -1 when the key is absent.
     */
    private int CreditType;

    @Override
    int getContentLayoutId() {
        return R.layout.activity_credit_history;
    }

    @Override
    void initData() {
        String leftTitle;
        String midTitle;
        String rightTitle;
        // Student reports drop the credit report from the middle and right titles.
        if (isStudentReport()) {
            //根据不同的情况显示不同的文案
            leftTitle = "信用历史";
            midTitle = "借款人借贷记录、芝麻分";
            rightTitle = "借款人手机查看芝麻信用评分";
        } else {
            leftTitle = "信用历史";
            midTitle = "借款人征信报告、借贷记录、芝麻分";
            rightTitle = "借款人征信报告\n借款人手机查看芝麻信用评分";
        }
        setupTitles(leftTitle, midTitle, rightTitle);
        creditView = new CreditReportView(this, findViewById(R.id.creditReport), this);
        pandaiView = new PandaiView(this, findViewById(R.id.PandaiExpandableLayout));
        sesameView = new SesameCreditView(this, findViewById(R.id.CreditSesameExpandableLayout));

    }

    @Override
    void fillData(JSONObject job) {
        if (job != null) {
            try {
                // Works on a copy re-parsed from the text form of job. optJSONObject returns null
                // for missing keys, so the bean constructors below can receive null.
                JSONObject mCreditJson = new JSONObject(job.toString());

                InvestigateP2PLoanRecordBean investigateP2PLoanRecordBean = new InvestigateP2PLoanRecordBean(mCreditJson.optJSONObject("P2PLoanRecord"));
                InvestigateSesameCreditBean investigateSesameCreditBean = new InvestigateSesameCreditBean(mCreditJson.optJSONObject("SesameCreditScore"));

                pandaiView.showLoanRecord(investigateP2PLoanRecordBean);
                sesameView.showSesameCredit(investigateSesameCreditBean);

                CreditType = mCreditJson.optInt("CreditType", -1);
                if (isStudentReport()) {
                    //学生报告征信报告选项无效
                    creditView.setCreditReportEnabled(false);
                }
                // Only the values -1, 1 and 2 change the credit view. Any other value leaves it as
                // it was.
                if (CreditType == -1) {
                    creditView.showUnselected();
                } else if (CreditType == 2) {
                    creditView.setPersonalCreditMode(true);
                    // In mode 2 the report arrives as a JSON string, not as an object. A malformed
                    // string throws JSONException, which skips the rest of this branch and only
                    // prints the stack trace.
                    String JsonCreditReport = mCreditJson.optString("JsonCreditReport");
                    if (!TextUtils.isEmpty(JsonCreditReport)) {
                        personalCredit = new PersonalCreditBean(new JSONObject(JsonCreditReport));
                    }
                    if (personalCredit == null) {
                        creditView.showPersonalCredit(personalCredit);
                    } else {
                        creditView.showPersonalCredit(personalCredit);
                    }

                } else if (CreditType == 1) {
                    InvestigateCreditReportBean investigateCreditReportBean = new InvestigateCreditReportBean(mCreditJson.optJSONObject("CreditReport"));
                    creditView.setPersonalCreditMode(false);
                    creditView.showCreditReport(investigateCreditReportBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    void submit() {
        InvestigateCreditReportBean bean4 = creditView.getCreditReport();
        InvestigateSesameCreditBean bean2 = sesameView.getSesameCredit();
        InvestigateP2PLoanRecordBean bean1 = pandaiView.getLoanRecord();
        // The checks short-circuit in this order: credit report, P2P record, then
        // SesameCreditScore. When an earlier one fails, the later validators are not called.
        if (isCreditReportValid(bean4) && isP2PRecordValid(bean1) && isSesameCreditValid(bean2)) {
            // The upload check runs only after validation passes, and only the credit view's image
            // uploads are checked.
            boolean isLoading = creditView.getImageUploadView().isUploading();
            if (isLoading) {
                showToast("请等待所有图片上传完成");
            } else {
                try {
                    JSONObject json = new JSONObject();
                    json.put("P2PLoanRecord", InvestigateP2PLoanRecordBean.beanToJson(bean1));
                    json.put("SesameCreditScore", InvestigateSesameCreditBean.beanToJson(bean2));
                    json.put("CreditReport", InvestigateCreditReportBean.getJSONObject(bean4));

                    submitJson(json);
                } catch (Exception e) {
                }
            }
        }
    }

    private boolean isP2PRecordValid(InvestigateP2PLoanRecordBean bean1) {
        return pandaiView != null && pandaiView.validate(bean1);
    }

    private boolean isSesameCreditValid(InvestigateSesameCreditBean bean3) {
        return sesameView != null && sesameView.validate(bean3);
    }

    private boolean isCreditReportValid(InvestigateCreditReportBean creditReportBean) {
        return creditView != null && creditView.validate(creditReportBean);
    }

    @Override
    void applyReadOnly() {
        if (creditView != null) {
            creditView.setReadOnly();
        }
        if (pandaiView != null) {
            pandaiView.setReadOnly();
        }
        if (sesameView != null) {
            sesameView.setReadOnly();
        }
    }
}
