/*
 * LinearLayout subclass with only the two XML-inflation constructors; it adds no behaviour of its
 * own.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view.evaluation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EvaluationCommonView extends LinearLayout {
    public EvaluationCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluationCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
