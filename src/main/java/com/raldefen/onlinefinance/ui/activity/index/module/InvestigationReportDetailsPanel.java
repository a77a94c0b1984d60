/*
 * Builds one text view in code and rewrites its whole text from a ProjectMdl each time bindProject
 * or setData is called.
 */
package com.raldefen.onlinefinance.ui.activity.index.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.ProjectMdl;

/**
 * 尽调报告 panel of the bid detail pages: how many investigation reports the project has, how
 * many lots may still be investigated or guaranteed, and the investigation hours.
 */
public class InvestigationReportDetailsPanel extends LinearLayout {

    private final TextView summaryView;

    public InvestigationReportDetailsPanel(Context context) {
        this(context, null);
    }

    public InvestigationReportDetailsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        summaryView = new TextView(context);
        addView(summaryView);
    }

    public void bindProject(ProjectMdl project) {
        if (project == null) {
            // A null project hides the whole panel; the next non-null bind makes it visible again.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        StringBuilder text = new StringBuilder("尽调报告 ").append(project.ReportNum).append(" 份");
        // The two lot counts are nullable and get a line only when present, and the hours line
        // appears only when positive. A project with a report count of 2 and nothing else
        // therefore shows just 尽调报告 2 份.
        if (project.MaxInvestigateLot != null) {
            text.append("\n可尽调份数 ").append(project.MaxInvestigateLot);
        }
        if (project.MaxGuaranteeLot != null) {
            text.append("\n可担保份数 ").append(project.MaxGuaranteeLot);
        }
        if (project.InvestigationHours > 0) {
            text.append("\n尽调时限 ").append(project.InvestigationHours).append(" 小时");
        }
        summaryView.setText(text);
    }

    public void setData(ProjectMdl project) {
        bindProject(project);
    }
}
