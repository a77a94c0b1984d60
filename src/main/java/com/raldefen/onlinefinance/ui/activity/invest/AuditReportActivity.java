/*
 * Reads the borrower and project ids from the intent and sends one of two report requests through
 * ProjectRequest. When the reply comes back to onHandBack, it fills a vertical layout with label
 * and value pairs. Both request codes share the same handling, so the only difference between
 * company and personal borrowers is the request chosen in loadData.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.loan.AuditReportBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;

/**
 * 风控评估（审核报告）。fromSource 为 2 时是企业借款人，请求企业风控；否则请求个人借款人资料及评估。
 */
public class AuditReportActivity extends BelvoRiaBaseActivity {
    private int fromSource;
    private String borrowUserId;
    private long projectId;
    private int projectType;
    /**
     * Shown as the final 资产来源 item; it comes from the intent, not from the report reply.
     */
    private String keyProvider;
    private int type;
    private ProjectRequest reportRequest;
    private LinearLayout reportLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_report);
        Intent intent = getIntent();
        fromSource = intent.getIntExtra("fromSource", 0);
        borrowUserId = intent.getStringExtra("borrowUserId");
        projectId = intent.getLongExtra("projectId", 0);
        projectType = intent.getIntExtra("projectType", 0);
        keyProvider = intent.getStringExtra("keyProvider");
        type = intent.getIntExtra("type", 0);

        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle("风控评估");
        reportLayout = (LinearLayout) findViewById(R.id.layout_report);
        // mediatorName routes the request's reply back to this activity's onHandBack.
        reportRequest = new ProjectRequest(mediatorName);
        loadData();
    }

    private void loadData() {
        showProgress(null);
        if (fromSource == 2) {
            reportRequest.queryCompanyAuditReport(borrowUserId, projectId, projectType);
        } else {
            reportRequest.queryAuditReport(borrowUserId, projectId, projectType);
        }
    }

    @Override
    public void onHandBack(Object result, int state) {
        // The progress indicator is dismissed for every state, including codes this page ignores.
        dismissProgress();
        switch (state) {
            case ProjectRequest.AUDIT_REPORT:
            case ProjectRequest.COMPANY_AUDIT_REPORT:
                ResponseInfo responseInfo = (ResponseInfo) result;
                // A null response, or data of another type, ends in the failure toast and leaves
                // the layout unchanged.
                if (responseInfo != null && responseInfo.getData() instanceof AuditReportBean) {
                    showReport((AuditReportBean) responseInfo.getData());
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
            default:
                break;
        }
    }

    private void showReport(AuditReportBean report) {
        // Cleared first so that a repeated reply replaces the items instead of appending a second
        // set.
        reportLayout.removeAllViews();
        addItem("借款说明", report.loanDesc);
        addItem("还款来源", report.repaymentSource);
        addItem("收入情况", report.income);
        addItem("财务状况", report.financialSituation);
        addItem("负债情况", report.debtSituation);
        addItem("授信基础", report.creditBasis);
        addItem("还款能力变化", report.repaymentAbilityChange);
        addItem("风控结论", report.riskResults);
        addItem("保障措施", report.safeguards);
        addItem("其他信息", report.otherInformation);
        addItem("资产来源", keyProvider);
    }

    private void addItem(String label, String value) {
        // Empty or null values are skipped. A report with only riskResults filled shows just the
        // 风控结论 pair, plus 资产来源 if keyProvider is set.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView labelView = new TextView(this);
        labelView.setText(label);
        TextView valueView = new TextView(this);
        valueView.setText(value);
        reportLayout.addView(labelView);
        reportLayout.addView(valueView);
    }
}
