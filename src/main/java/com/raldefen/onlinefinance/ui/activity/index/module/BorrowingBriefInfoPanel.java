/*
 * Lays out six text rows in code and fills them from a ProjectMdl in bindProject; setData,
 * setProjectData and setSpecialTypeProjectData all route to that same binding. Two flags tune the
 * last row: setGuaranteeMode switches it to the amount that can still be guaranteed, and
 * setEnterFromBorrow hides it. updateDisplayMode reapplies that visibility.
 */
package com.raldefen.onlinefinance.ui.activity.index.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.ProjectInfoMdl;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 标的概要：借款金额、年化利率、期限、进度和剩余可投金额
 */
public class BorrowingBriefInfoPanel extends LinearLayout {
    private TextView titleView;
    private TextView amountView;
    private TextView rateView;
    private TextView deadlineView;
    private TextView progressView;
    private TextView remainView;
    private int projectType;
    private boolean enterFromBorrow;
    private boolean guaranteeMode;

    public BorrowingBriefInfoPanel(Context context) {
        this(context, null);
    }

    public BorrowingBriefInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = addText(context);
        amountView = addText(context);
        rateView = addText(context);
        deadlineView = addText(context);
        progressView = addText(context);
        // The order of the rows on screen follows the order of these calls.
        remainView = addText(context);
    }

    private TextView addText(Context context) {
        TextView view = new TextView(context);
        addView(view);
        return view;
    }

    public void setProgectType(int projectType) {
        this.projectType = projectType;
    }

    /** 从我的借款进入：不显示剩余可投 */
    public void setEnterFromBorrow() {
        // Nothing in this class sets the flag back to false, so once it is set the remaining row
        // stays hidden across later updateDisplayMode calls.
        enterFromBorrow = true;
        remainView.setVisibility(GONE);
    }

    /** 担保模式：显示可担保金额而非剩余可投 */
    public void setGuaranteeMode() {
        // Read only inside bindProject, so it must be set before binding; a panel that is already
        // bound keeps its old label until it is bound again.
        guaranteeMode = true;
    }

    public void updateDisplayMode() {
        remainView.setVisibility(enterFromBorrow ? GONE : VISIBLE);
    }

    public void setData(ProjectMdl project, int enterType) {
        bindProject(project, enterType);
    }

    public void setProjectData(ProjectMdl project, int enterType) {
        bindProject(project, enterType);
    }

    public void setSpecialTypeProjectData(ProjectMdl project, int enterType) {
        bindProject(project, enterType);
    }

    public void bindProject(ProjectMdl project, int enterType) {
        // A null project or a missing ProjectInfo leaves every row as it was.
        if (project == null || project.ProjectInfo == null) {
            return;
        }
        ProjectInfoMdl info = project.ProjectInfo;
        titleView.setText(info.Title);
        // Amounts go through FormatUtil.formatNumSplit2 before 元 is appended, both here and in the
        // last row.
        amountView.setText("借款金额 " + FormatUtil.formatNumSplit2(info.Amount) + "元");
        rateView.setText("年化利率 " + info.InterestRate + "%");
        // DeadlineUnit 1 means days and any other value means months, so Deadline 3 with unit 2
        // reads 借款期限 3个月.
        deadlineView.setText("借款期限 " + info.Deadline + (info.DeadlineUnit == 1 ? "天" : "个月"));
        progressView.setText("进度 " + info.Progress + "%");
        if (guaranteeMode) {
            remainView.setText("可担保金额 " + FormatUtil.formatNumSplit2(project.CanGuaranteeAmount) + "元");
        } else {
            remainView.setText("剩余可投 " + FormatUtil.formatNumSplit2(project.SurplusAmount) + "元");
        }
    }
}
