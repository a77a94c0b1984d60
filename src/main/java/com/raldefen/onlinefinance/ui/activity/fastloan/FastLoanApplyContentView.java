/*
 * An empty custom view that adds nothing to View beyond the two-argument constructor used when a
 * layout inflates it.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FastLoanApplyContentView extends View {
    public FastLoanApplyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
