/*
 * Shows one report row: a label, a value, and an optional status line with a leading icon, all
 * taken from an InvestigationItem by bind. applyTextColors restyles the label and value.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.InvestigationItem;
import com.raldefen.onlinefinance.util.StringUtil;

public class InvestigationReportLabelItemView extends LinearLayout {

    private TextView labelView;
    private TextView valueView;
    private TextView statusView;

    public InvestigationReportLabelItemView(Context context) {
        super(context);
        init();
    }

    public InvestigationReportLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvestigationReportLabelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.investigation_text_item_layout_295, this);
        labelView = (TextView) findViewById(R.id.tvLabel);
        valueView = (TextView) findViewById(R.id.tvValue);
        statusView = (TextView) findViewById(R.id.tvStatus);
    }

    public void applyTextColors() {
        // Color state lists are set here, so the colors can follow view state if the resources
        // define states.
        labelView.setTextColor(getResources().getColorStateList(R.color.color_4A4E52));
        valueView.setTextColor(getResources().getColorStateList(R.color.color_898989));
    }

    public void bind(InvestigationItem item) {
        // A null item leaves the row's earlier content in place.
        if (item != null) {
            labelView.setText(item.getLabel());
            valueView.setText(item.getValue());
            // The status shows only when there is both a non-zero icon resource and a non-empty
            // description. Example: an icon with an empty description hides the status line.
            if (item.getIconResId() != 0 && !StringUtil.isEmpty(item.getStatusDesc())) {
                statusView.setVisibility(VISIBLE);
                statusView.setText(item.getStatusDesc());
                statusView.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
            } else {
                statusView.setVisibility(GONE);
            }
        }
    }
}
