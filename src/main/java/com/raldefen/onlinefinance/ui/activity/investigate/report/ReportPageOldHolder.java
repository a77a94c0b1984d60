/*
 * Binds an old-format report to the page's text view: the investigator's nickname and rank on one
 * line, the description beneath.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.view.View;

import com.raldefen.onlinefinance.bean.InvestigationReportDetails;

/**
 * A report page of the old format: investigator, level and description.
 */
public class ReportPageOldHolder extends ReportPageHolder {

    public ReportPageOldHolder(View contentView) {
        super(contentView.getContext(), contentView);
    }

    public void bindData(InvestigationReportDetails details) {
        // Null details leave the text as it was.
        if (details != null) {
            textView.setText("尽调人 " + details.getNickName() + "  " + details.getRankName() + "\n" + details.getDescription());
        }
    }
}
