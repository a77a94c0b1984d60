/*
 * Builds a row of four equal-width sort tabs inside a given container and tracks which one is
 * selected. A tap recolors the tabs so only the tapped one is green. It then passes that tab's
 * index (0 default, 1 amount, 2 rate, 3 term) to the listener set through setOnSortSelectListener.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 排序条：默认、金额、利率、期限，点击回调排序类型
 */
public class SortPanel {
    public static final int DEFAULT_SORT = 0;
    private static final String[] NAMES = {"默认", "金额", "利率", "期限"};
    /**
     * One tab per name, indexed the same as NAMES; the index is the sort type.
     */
    private final TextView[] items = new TextView[NAMES.length];
    private OnSortSelectListener listener;
    private int selected = DEFAULT_SORT;

    public interface OnSortSelectListener {
        void onSortSelected(int type);
    }

    /**
     * @param container 放排序条的布局
     * @param enterType 进入的来源（排序项相同）
     */
    public SortPanel(Context context, View container, int enterType) {
        // The container must be a ViewGroup, or this cast throws ClassCastException. Horizontal
        // orientation is set only when the container is a LinearLayout.
        ViewGroup group = (ViewGroup) container;
        if (group instanceof LinearLayout) {
            ((LinearLayout) group).setOrientation(LinearLayout.HORIZONTAL);
        }
        // 10dp of vertical padding, converted to pixels.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            // Captured as final so each click handler reports its own index.
            final int type = i;
            TextView tv = new TextView(context);
            tv.setText(NAMES[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab that is already selected still calls the listener again.
                    select(type);
                    if (listener != null) {
                        listener.onSortSelected(type);
                    }
                }
            });
            // Zero width with weight 1 shares the row equally among the four tabs.
            group.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            items[i] = tv;
        }
        // Sets the initial highlight without calling the listener; no listener is set yet at this
        // point anyway.
        select(DEFAULT_SORT);
    }

    private void select(int type) {
        selected = type;
        for (int i = 0; i < items.length; i++) {
            items[i].setTextColor(i == selected ? Color.parseColor("#1ECC6E") : Color.parseColor("#404040"));
        }
    }

    public void setOnSortSelectListener(OnSortSelectListener listener) {
        this.listener = listener;
    }
}
