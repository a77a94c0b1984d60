/*
 * Shows a three-step progress bar whose layout gives each step an animated icon and a text label.
 * All constructors funnel into the three-argument one, so initView fills the icon and text arrays
 * before any setter can run. setStep stores the step and updates the icons: earlier steps show
 * static, the current step animates, and later steps are stopped.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.view.RealnameAnimView;

public class FastLoanStepIndicator extends LinearLayout {
    /**
     * Sizes the three arrays and bounds the loop in setTitles; initView fills exactly this many
     * slots from fixed view ids.
     */
    private static final int STEP_COUNT = 3;

    private int currentStep = 1;
    private View mRootView;

    private RealnameAnimView[] stepIcons = new RealnameAnimView[STEP_COUNT];
    private TextView[] stepTexts = new TextView[STEP_COUNT];

    private String[] titles = new String[STEP_COUNT];


    public FastLoanStepIndicator(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public FastLoanStepIndicator(Context context) {
        this(context, null);
    }

    public FastLoanStepIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The wrapContent flag is ignored, so this behaves exactly like the one-argument constructor.
     */
    public FastLoanStepIndicator(Context context, boolean wrapContent) {
        this(context, null);
    }

    /**
     * The resids array is never read; the call only re-applies the icon states for the stored
     * currentStep.
     */
    public void setResIconIds(int[] resids) {
        this.setStep(currentStep);
    }

    /**
     * The titles array needs at least three entries; only the first three are copied and shown, in
     * order.
     */
    public void setTitles(String[] titles) {
        for (int i=0;i<STEP_COUNT;i++) {
            this.titles[i] = titles[i];
            this.stepTexts[i].setText(this.titles[i]);
        }
    }

    private void initView(Context context) {
        // With this view passed as root, the layout's children attach to this LinearLayout and the
        // call returns the root, so the lookups below search this view's own children.
        this.mRootView = this.inflate(context, R.layout.fast_loan_step_indicator_layout, this);

        this.stepIcons[0] = (RealnameAnimView) this.mRootView.findViewById(R.id.ivStep1);
        this.stepIcons[1] = (RealnameAnimView) this.mRootView.findViewById(R.id.ivStep2);
        this.stepIcons[2] = (RealnameAnimView) this.mRootView.findViewById(R.id.ivStep3);
        this.stepTexts[0] = (TextView) this.mRootView.findViewById(R.id.tvStep1);
        this.stepTexts[1] = (TextView) this.mRootView.findViewById(R.id.tvStep2);
        this.stepTexts[2] = (TextView) this.mRootView.findViewById(R.id.tvStep3);
    }

    public void setStep(int step) {
        this.currentStep = step;

        // Any value outside 1 to 3 is still stored in currentStep but leaves every icon as it was.
        switch (step) {
            case 1:
                this.activateStep1();
                break;
            case 2:
                this.activateStep2();
                break;
            case 3:
                this.activateStep3();
                break;
        }
    }

    private void activateStep1() {
        this.stepIcons[0].startAnimation();
        this.stepIcons[1].stopAnimation();
        this.stepIcons[2].stopAnimation();
    }

    /**
     * For example, setStep(2) shows step one as static, animates step two and stops step three.
     */
    private void activateStep2() {
        this.stepIcons[0].showStatic();
        this.stepIcons[1].startAnimation();
        this.stepIcons[2].stopAnimation();
    }

    private void activateStep3() {
        this.stepIcons[0].showStatic();
        this.stepIcons[1].showStatic();
        this.stepIcons[2].startAnimation();
    }
}
