/*
 * Adds a follow button to the right of each TwoLineAdapter row (creator over city and ability
 * index). Its visibility follows businessLogin, its text the item's attention flag, and a click
 * passes the item to the listener. Recycled rows are read by child index: child 0 is the inner row
 * handed back to TwoLineAdapter, child 1 the button.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.bean.guarantee_cpy.SquareMdl;

import java.util.List;

/**
 * The square of guarantee companies: creator, city and ability index, and a follow button shown to
 * a logged-in business user, clicked through the listener.
 */
public class SquareAdapter extends TwoLineAdapter<SquareMdl> {

    public interface OnAttentionListener {
        void onAttention(SquareMdl squareMdl);
    }

    private final OnAttentionListener listener;
    private boolean businessLogin;

    public SquareAdapter(Context context, List<SquareMdl> list, OnAttentionListener listener, boolean businessLogin) {
        super(context, list);
        this.listener = listener;
        this.businessLogin = businessLogin;
    }

    /**
     * No redraw here: rows already shown keep their button state until the list rebinds them.
     */
    public void setBusinessLogin(boolean businessLogin) {
        this.businessLogin = businessLogin;
    }

    public void refreshData(List<SquareMdl> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    CharSequence title(SquareMdl item) {
        return item.getCreatorName();
    }

    @Override
    CharSequence detail(SquareMdl item) {
        return item.getCity() + "  担保能力指数 " + item.getAbilityIndexScore();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        Button follow;
        if (convertView == null) {
            row = new LinearLayout(context);
            row.addView(super.getView(position, null, row), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            follow = new Button(context);
            // A focusable button inside a ListView row takes focus from the row and blocks row
            // item clicks.
            follow.setFocusable(false);
            row.addView(follow);
        } else {
            row = (LinearLayout) convertView;
            // The inner row is rebound in place; the return value is the same view.
            super.getView(position, row.getChildAt(0), row);
            follow = (Button) row.getChildAt(1);
        }
        final SquareMdl item = getItem(position);
        follow.setVisibility(businessLogin ? View.VISIBLE : View.GONE);
        // Only the text changes with isAttention; the button stays clickable, so the listener also
        // gets items already followed.
        follow.setText(item.isAttention() ? "已关注" : "关注");
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAttention(item);
                }
            }
        });
        return row;
    }
}
