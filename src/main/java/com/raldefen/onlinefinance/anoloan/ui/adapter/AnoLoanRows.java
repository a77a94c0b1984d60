/*
 * Builds or reuses a vertical row of two TextViews for the anoloan list adapters.
 */
package com.raldefen.onlinefinance.anoloan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 悄悄借列表的两行条目：标题与说明
 */
class AnoLoanRows {

    static View bind(Context context, View convertView, CharSequence title, CharSequence detail) {
        LinearLayout row;
        // Only a row built here, marked by this class object as its tag, is reused; any other
        // recycled view is ignored and a new row is made.
        if (convertView instanceof LinearLayout && convertView.getTag() == AnoLoanRows.class) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // The padding is 12 dp converted to pixels; for example, density 2.0 gives 24 px on
            // each side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
            row.setTag(AnoLoanRows.class);
        }
        ((TextView) row.getChildAt(0)).setText(title);
        ((TextView) row.getChildAt(1)).setText(detail);
        return row;
    }
}
