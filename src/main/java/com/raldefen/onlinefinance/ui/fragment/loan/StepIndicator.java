package com.raldefen.onlinefinance.ui.fragment.loan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 借款三步进度：填写借款信息、完善资料、提交结果。当前及之前的步骤高亮。
 */
public class StepIndicator {
    private static final String[] STEPS = {"1 借款信息", "2 完善资料", "3 提交成功"};
    private View layout;
    private TextView[] stepViews = new TextView[STEPS.length];

    public StepIndicator(View layout) {
        this.layout = layout;
        ViewGroup group = (ViewGroup) layout;
        group.removeAllViews();
        for (int i = 0; i < STEPS.length; i++) {
            TextView stepView = new TextView(layout.getContext());
            stepView.setText(STEPS[i]);
            group.addView(stepView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            stepViews[i] = stepView;
        }
        setStep(1);
    }

    /** step 从 1 开始 */
    public void setStep(int step) {
        for (int i = 0; i < stepViews.length; i++) {
            stepViews[i].setSelected(i < step);
            stepViews[i].setEnabled(i < step);
        }
    }

    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }
}
