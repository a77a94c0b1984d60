/*
 * A description panel that collapses long text to six lines behind a toggle label. After a layout
 * pass, onLayout checks the text's line count: six or fewer hides the toggle for good, while more
 * posts ToggleRunnable. ToggleRunnable flips between six lines with the expand label and unlimited
 * lines with the collapse label. Clicking the label clears layoutDone and requests a layout, so
 * the same check runs again and posts the next flip.
 */
package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * 可折叠的TextView
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    static final int COLLAPSIBLE_STATE_NONE = 0;
    static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    static final int COLLAPSIBLE_STATE_SPREAD = 2;

    /**
     * Starts as spread so that the first posted toggle collapses the text.
     */
    private int mState = COLLAPSIBLE_STATE_SPREAD;
    private TextView descTextView;
    private TextView descOpTextView;//操作TextView
    /**
     * Guards onLayout so the line check runs once per requested layout, not on every layout pass.
     */
    private boolean layoutDone;

    private ToggleRunnable toggleTask = new ToggleRunnable();

    private String collapseText = "收起";
    private String expandText = "展开";

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.view_collapsible_textview, this);
        view.setPadding(0, -1, 0, 0);
        descTextView = (TextView) view.findViewById(R.id.desc_tv);
        descOpTextView = (TextView) view.findViewById(R.id.desc_op_tv);
        descOpTextView.setOnClickListener(this);
    }

    /**
     * 显示状态改变
     */
    @Override
    public void onClick(View v) {
        layoutDone = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!layoutDone) {
            layoutDone = true;
            if (descTextView.getLineCount() <= 6) {
                mState = COLLAPSIBLE_STATE_NONE;
                descOpTextView.setVisibility(GONE);
                descTextView.setMaxLines(7);
            } else {
                // Posted so the max-lines change happens after this layout pass, not during it.
                post(toggleTask);
            }
        }
    }

    /**
     * 状态切换
     */
    class ToggleRunnable implements Runnable {
        @Override
        public void run() {
            // In the none state neither branch matches, so a stray run changes nothing.
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                // 当前是展开状态
                descTextView.setMaxLines(6);
                descOpTextView.setVisibility(VISIBLE);
                descOpTextView.setText(expandText);
                mState = COLLAPSIBLE_STATE_SHRINKUP;
            } else if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
                // 当前是收缩状态
                descTextView.setMaxLines(Integer.MAX_VALUE);
                descOpTextView.setVisibility(VISIBLE);
                descOpTextView.setText(collapseText);
                mState = COLLAPSIBLE_STATE_SPREAD;
            }
        }
    }
}
