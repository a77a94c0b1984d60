package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.InvestigationReportDetailsVer2;

/**
 * A report page of version 2.95 and later: investigator, borrower, advice and ability index, the
 * saved items, and the investigator's guarantee (shown once the page is the current one).
 */
public class ReportPage295Holder extends ReportPageHolder {

    private final int position;
    private final TextView guaranteeView;
    private InvestigationReportDetailsVer2 details;

    public ReportPage295Holder(Context context, View contentView, int position) {
        super(context, contentView);
        this.position = position;
        guaranteeView = new TextView(context);
        guaranteeView.setVisibility(View.GONE);
        if (contentView instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) contentView).addView(guaranteeView);
        }
    }

    public void bindData(InvestigationReportDetailsVer2 details) {
        this.details = details;
        textView.setText(ReportPage275Holder.summary(details));
    }

    public void showGuaranteeStatus() {
        if (details == null) {
            return;
        }
        guaranteeView.setText((details.getInvestigationGuaranteeStatus() == InvestigationReportDetailsVer2.STATUS_GUARANTEE ? "已担保" + (Double.isNaN(details.getInvestigationGuaranteeAmount()) ? "" // not yet guaranteed (a preview)
                : " " + details.getInvestigationGuaranteeAmount() + "元") : "未担保")
                + (details.getInvestigationGuaranteeReason() == null ? "" : "  " + details.getInvestigationGuaranteeReason()));
        guaranteeView.setVisibility(View.VISIBLE);
    }
}
