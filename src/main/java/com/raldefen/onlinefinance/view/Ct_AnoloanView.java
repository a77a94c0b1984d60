/*
 * Inflates the ui_chatitem_anoloan layout into this RelativeLayout and keeps references to its
 * title, amount, rate, deadline and deadline-unit text views; nothing shown here writes to them.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class Ct_AnoloanView extends RelativeLayout {
    private TextView titleView;
    private TextView amountView;
    private TextView loanRateView;
    private TextView deadlineView;
    private TextView deadlineUnitView;

    public Ct_AnoloanView(Context context) {
        super(context);
        initView();
    }

    public Ct_AnoloanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Ct_AnoloanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * Every constructor calls this, so the child views exist however the view is created; inflate
     * attaches the layout with this view as its parent.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.ui_chatitem_anoloan, this);
        titleView = (TextView) view.findViewById(R.id.titleTv);
        amountView = (TextView) view.findViewById(R.id.tvAmount);
        loanRateView = (TextView) view.findViewById(R.id.tvLoanRate);
        deadlineView = (TextView) view.findViewById(R.id.tvDeadline);
        deadlineUnitView = (TextView) view.findViewById(R.id.tvDeadlineUnit);
    }
}
