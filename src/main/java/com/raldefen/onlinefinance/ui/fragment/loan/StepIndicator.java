/*
 * Rebuilds the given layout as three equal-width step labels and greys out the steps not yet
 * reached. setStep enables and selects each label whose index is below step, and the color list
 * switches it between dark and mid grey. The constructor starts at step 1.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 借款三步进度：填写借款信息、完善资料、提交结果。当前及之前的步骤高亮。
 */
public class StepIndicator {
    private static final String[] STEPS = {"1 借款信息", "2 完善资料", "3 提交成功"};
    /** 已到的步骤深色，未到的步骤中灰，在 #FAFAFA 上都读得清 */
    private static final ColorStateList STEP_COLORS = new ColorStateList(
            new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{0xFF666666, 0xFF333333});
    private View layout;
    private TextView[] stepViews = new TextView[STEPS.length];

    public StepIndicator(View layout) {
        this.layout = layout;
        // The layout must be a ViewGroup, and the weights below only apply if it is a
        // LinearLayout. Any existing children are removed first.
        ViewGroup group = (ViewGroup) layout;
        group.removeAllViews();
        for (int i = 0; i < STEPS.length; i++) {
            TextView stepView = new TextView(layout.getContext());
            stepView.setText(STEPS[i]);
            stepView.setTextColor(STEP_COLORS);
            group.addView(stepView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            stepViews[i] = stepView;
        }
        setStep(1);
    }

    /** step 从 1 开始 */
    public void setStep(int step) {
        for (int i = 0; i < stepViews.length; i++) {
            // i is 0-based, so step 2 marks the first two labels, 0 marks none, and any value
            // above 3 marks all three.
            stepViews[i].setSelected(i < step);
            stepViews[i].setEnabled(i < step);
        }
    }

    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }
}
