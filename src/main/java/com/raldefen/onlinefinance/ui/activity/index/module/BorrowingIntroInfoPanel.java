/*
 * Two stacked text views built in code show a project's title and description; setData just
 * forwards to bindProject.
 */
package com.raldefen.onlinefinance.ui.activity.index.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.ProjectMdl;

/**
 * 借款说明：标题与借款描述
 */
public class BorrowingIntroInfoPanel extends LinearLayout {
    private TextView titleView;
    private TextView descriptionView;

    public BorrowingIntroInfoPanel(Context context) {
        this(context, null);
    }

    public BorrowingIntroInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        addView(titleView);
        // The title sits above the description because it is added first.
        addView(descriptionView);
    }

    public void setData(ProjectMdl project) {
        bindProject(project);
    }

    public void bindProject(ProjectMdl project) {
        // A null project or a missing ProjectInfo leaves the previous text in place rather than
        // clearing it.
        if (project == null || project.ProjectInfo == null) {
            return;
        }
        titleView.setText(project.ProjectInfo.Title);
        descriptionView.setText(project.ProjectInfo.Description);
    }
}
