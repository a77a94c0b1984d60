/*
 * A vertical, centered status block for a guarantee project: a status line, then a 0–100 progress
 * bar, then a small description. showProgress and showStatus switch between the in-progress layout
 * and the ended layout. Both record the caller's status code for getStatus.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 担保项目状态：进行中显示进度，其他状态显示状态文字和说明
 */
public class StrangeStatusView extends LinearLayout {
    private final TextView statusText;
    private final TextView descText;
    private final ProgressBar progressBar;
    /**
     * A caller-defined status code; this view only stores it and never interprets it.
     */
    private int status;

    public StrangeStatusView(Context context) {
        this(context, null);
    }

    public StrangeStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        descText = new TextView(context);
        descText.setGravity(Gravity.CENTER);
        descText.setTextSize(11);
        // Horizontal bar style; a max of 100 makes progress a percentage.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(statusText);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(descText);
    }

    public int getStatus() {
        return status;
    }

    /**
     * 进行中：进度文字和进度
     */
    public void showProgress(int status, String text, int progress) {
        this.status = status;
        statusText.setText(text);
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
        // The description is always hidden while progress is shown.
        descText.setVisibility(GONE);
    }

    /**
     * 结束类状态：状态文字和说明
     */
    public void showStatus(int status, String text, String desc) {
        this.status = status;
        statusText.setText(text);
        progressBar.setVisibility(GONE);
        descText.setText(desc);
        // A null or empty description hides the line, so no blank gap is left.
        descText.setVisibility(desc == null || desc.length() == 0 ? GONE : VISIBLE);
    }
}
