/*
 * Turns a version-2 report's details into one block of text for the page. The header gives
 * investigator, level, publish time, borrower, ability score and auditor advice, and each saved
 * item follows with its label-value lines. The static summary is also used by the 2.95 page
 * holder.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.content.Context;
import android.view.View;

import com.raldefen.onlinefinance.bean.InvestigationItem;
import com.raldefen.onlinefinance.bean.InvestigationItems;
import com.raldefen.onlinefinance.bean.InvestigationReportDetailsVer2;

/**
 * A report page of a version before 2.95.
 */
public class ReportPage275Holder extends ReportPageHolder {

    public ReportPage275Holder(Context context, View contentView) {
        super(context, contentView);
    }

    public void bindData(InvestigationReportDetailsVer2 details) {
        textView.setText(summary(details));
    }

    static String summary(InvestigationReportDetailsVer2 details) {
        // A missing report gives an empty page rather than text built from nulls.
        if (details == null) {
            return "";
        }
        return "尽调人 " + details.getInvestigationUserName() + "  " + details.getInvestigationLevel()
                + "\n发布时间 " + details.getPublishTime()
                + "\n借款人 " + details.getBorrowerUserName()
                + "\n能力指数 " + details.getAbilityIndexScore()
                + "\n审核意见 " + details.getAuditorAdvise() + items(details);
    }

    /** What each saved item holds: its name, then a line per label and value. */
    static String items(InvestigationReportDetailsVer2 details) {
        StringBuilder text = new StringBuilder();
        // A null item list is read as empty, so a report with no items ends right after the
        // auditor advice.
        for (InvestigationItems item : details.getInvestigationItems() == null
                ? new java.util.ArrayList<InvestigationItems>() : details.getInvestigationItems()) {
            text.append("\n\n").append(item.getItemName());
            for (InvestigationItem line : item.getItems()) {
                text.append("\n").append(line.getLabel()).append(" ").append(line.getValue());
            }
        }
        return text.toString();
    }
}
