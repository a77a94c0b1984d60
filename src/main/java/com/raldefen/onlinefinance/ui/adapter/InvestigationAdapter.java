/*
 * Shows each investigation as a row with two text lines and an abandon button. getView builds the
 * row only once, as a LinearLayout whose first child is the inflated two-line item and whose
 * second child is the button. On every call it then rebinds the text, the button's visibility and
 * its click handler, so a recycled row always acts on the item it currently shows. Abandoning is
 * handed to the listener given at construction; the adapter changes no data itself.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.Investigation;

import java.util.List;

/**
 * 我的尽调/担保申请: title, amount, rate, term and dates of each application; an application still
 * being investigated (status 1) can be abandoned through the listener.
 */
public class InvestigationAdapter extends BaseAdapter {

    public interface OnAbandonListener {
        void abandonInvestigation(Investigation investigation);
    }

    private final Context context;
    private final List<Investigation> investigations;
    private final OnAbandonListener listener;

    public InvestigationAdapter(Context context, List<Investigation> investigations, OnAbandonListener listener) {
        this.context = context;
        this.investigations = investigations;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of failing.
        return investigations == null ? 0 : investigations.size();
    }

    @Override
    public Investigation getItem(int position) {
        return investigations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView == null) {
            row = new LinearLayout(context);
            // Width 0 with weight 1 lets the text block take all the width left beside the button.
            row.addView(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, row, false),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button abandon = new Button(context);
            abandon.setText("放弃");
            // In a ListView, a focusable button inside a row takes focus from the row, and the
            // row's own item click would stop firing.
            abandon.setFocusable(false);
            row.addView(abandon);
        } else {
            row = (LinearLayout) convertView;
        }
        final Investigation item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getAmount() + "  " + item.getGuarantorRate() + "  "
                + item.getDeadline() + "  " + item.getApplyDate());
        // Child 1 is the abandon button added when the row was built, so this index depends on
        // that add order.
        View abandon = row.getChildAt(1);
        // Only status 1 shows the button; GONE rather than INVISIBLE gives its width back to the
        // text.
        abandon.setVisibility(item.getStatusId() == 1 ? View.VISIBLE : View.GONE);
        // Set on every bind because a recycled row's old handler would still hold the previous
        // item.
        abandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.abandonInvestigation(item);
                }
            }
        });
        return row;
    }
}
