/*
 * Custom LinearLayout that inflates the repayment plan layout into itself and then looks up its
 * description, container, total, label and tips views. It has only constructors that take an
 * AttributeSet, which are the ones used when a view is built from XML.
 */
package com.raldefen.onlinefinance.ui.activity.index.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class RepaymentInfoPanel extends LinearLayout {

    private Context context;

    private TextView descText;
    private LinearLayout container;
    private TextView totalText;
    private TextView totalLabelText;
    private TextView centerLabelText;
    private TextView rightLabelText;
    private TextView tvTips;

    public RepaymentInfoPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepaymentInfoPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflation must come before init, because the lookups only search this view's own
        // children.
        inflate(getContext(), R.layout.layout_repayment_plan_activity, this);
        init();
    }

    private void init() {
        descText = (TextView) findViewById(R.id.tvDesc);
        container = (LinearLayout) findViewById(R.id.layoutContainer);
        totalText = (TextView) findViewById(R.id.tvTotal);
        totalLabelText = (TextView) findViewById(R.id.tvTotalLabel);
        tvTips= (TextView)findViewById(R.id.tvTips);
        centerLabelText = (TextView) findViewById(R.id.tvCenterLabel);
        rightLabelText = (TextView) findViewById(R.id.tvRightLabel);
    }
}
