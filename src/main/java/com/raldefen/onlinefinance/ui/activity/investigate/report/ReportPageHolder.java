package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of an investigation report: the page's view, to which the holder adds the report's text.
 */
abstract class ReportPageHolder {

    protected final Context context;
    protected final View contentView;
    protected final TextView textView;

    ReportPageHolder(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        this.textView = new TextView(context);
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(textView);
        }
    }
}
