package com.raldefen.onlinefinance.ui.deudligence;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager of the card pager: a plain linear one (orientation 0 lays the cards out side by side).
 */
public class FullLayoutMananger extends LinearLayoutManager {

    public FullLayoutMananger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
